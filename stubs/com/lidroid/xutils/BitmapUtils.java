// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a local file, the disk cache or the URL (through okhttp) on a background thread and reports
 * to the callback on the main thread. Its caller (http/ImageRequest) gives, for each picture, the
 * path the picture is kept at (AppPaths.imageDir + its file name), where other screens read it.
 */
public class BitmapUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final File diskCacheFile;
    private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context, String diskCachePath) {
        this.diskCacheFile = new File(diskCachePath);
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        callBack.onPreLoad(container, uri, defaultConfig);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                BitmapLoadFrom from = BitmapLoadFrom.URI;
                long total = 0;
                try {
                    if (uri != null && !uri.startsWith("http://") && !uri.startsWith("https://")) {
                        bitmap = BitmapFactory.decodeFile(uri.startsWith("file://") ? uri.substring(7) : uri);
                    } else if (uri != null) {
                        // The disk-cache path is a single file in this stub, so every URL
                        // downloads into that one file, and once it exists any later URL is
                        // decoded from it. In xUtils that path names a directory caching many
                        // pictures.
                        File cached = diskCacheFile;
                        if (cached.isFile()) {
                            from = BitmapLoadFrom.DISK_CACHE;
                        } else {
                            download(uri, cached);
                        }
                        total = cached.length();
                        // The file is decoded at full size in this stub, ignoring the config's
                        // maximum size, unlike xUtils, which scales pictures down to it.
                        bitmap = BitmapFactory.decodeFile(cached.getPath());
                    }
                } catch (IOException e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                final BitmapLoadFrom loadFrom = from;
                final long size = total;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callBack.onLoadFailed(container, uri, null);
                        } else {
                            callBack.onLoading(container, uri, defaultConfig, size, size);
                            callBack.onLoadCompleted(container, uri, result, defaultConfig, loadFrom);
                        }
                    }
                });
            }
        });
    }

    private void download(String uri, File target) throws IOException {
        Response response = CLIENT.newCall(new Request.Builder().url(uri).build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            byte[] bytes = response.body().bytes();
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("no cache dir " + dir);
            }
            FileOutputStream out = new FileOutputStream(target);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }
}
