/*
 * Loads images into ImageView widgets through xUtils BitmapUtils, forwarding completion, failure
 * and progress to an ImageRequestCallBack. getImgage records its arguments and calls requestNet,
 * which builds a BitmapUtils whose disk cache path depends on the URL. LoadLocalImageAsyn decodes
 * a local file on the shared ThreadPool and reports back through a Handler.
 */
package com.branefen.didicarbaby.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.threadpool.ThreadPool;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class ImageRequest {
    /**
     * 大图显示的配置对象
     */
    private BitmapDisplayConfig bigPicDisplayConfig;
    private String mUrl;
    private Context mContext;
    private ImageView mImageView;
    private String tag="ImageRequest";

    /**
     * 加载图片的入口
     *
     * @param context
     * @param imageView
     * @param url
     * @param callBack
     */
    public void getImgage(Context context, ImageView imageView, String url, ImageRequestCallBack callBack) {
        this.mContext = context;
        this.mImageView = imageView;
        this.mUrl = url;
        requestNet(context, imageView, url, callBack);
    }

    /**
     * 请求网络获取数据
     *
     * @param context
     * @param imageView
     * @param url
     * @param callBack
     */
    private void requestNet(Context context, ImageView imageView, String url, final ImageRequestCallBack callBack) {
        // With no context nothing is loaded and callBack is never called.
        if (context == null) return;
        // A new BitmapUtils per call; its cache path is SDCARD_CACHE_IMG_PATH plus the file name
        // Tools extracts from url.
        BitmapUtils _bitmapUtils = new BitmapUtils(context, Common.SDCARD_CACHE_IMG_PATH+Tools.getFileNameFromUrl(url));
        Logger.i(tag, url);
         _bitmapUtils.display(imageView, url, new BitmapLoadCallBack<ImageView>() {

         @Override
         public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                     BitmapLoadFrom from) {
          // 加载完成
             Logger.i(tag, "onLoadCompleted");
             callBack.onLoadCompleted(container, uri, bitmap, config, from);
         }

         @Override
         public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
          // 加载失败
             Logger.i(tag, "onLoadFailed");
             callBack.onLoadFailed(container, uri, drawable);
         }

        @Override
        public void onPreLoad(ImageView container, String uri, BitmapDisplayConfig config) {
            Logger.i(tag, "onPreLoad");
            super.onPreLoad(container, uri, config);
        }

            @Override
        public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {
            // onLoadProgress receives current before total, the reverse of this method's argument
            // order.
            Logger.i(tag, current + " / " + total);
            super.onLoading(container, uri, config, total, current);
            callBack.onLoadProgress(current, total);
          // 加载进度的显示
         }
         });
        }


    /**
     * 得到大图的显示配置对象
     *
     * @return
     */
    public BitmapDisplayConfig getBitmapUtilConfig() {
        // Built lazily and reused. RGB_565 stores two bytes per pixel instead of four, and
        // decoding is capped at the screen size; mContext is assigned only in getImgage, so that
        // must run first.
        if (bigPicDisplayConfig == null) {
            bigPicDisplayConfig = new BitmapDisplayConfig();
            bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
            bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(mContext));
        }
        return bigPicDisplayConfig;
    }


    /**
     * Decodes a bitmap from a local path on the ThreadPool and delivers it through callBack, with
     * null config and load source.
     */
    class LoadLocalImageAsyn {

        private ImageRequestCallBack callBack;
        private Bitmap bitmap;
        private String localPath;
        private ImageView imageView;

        public LoadLocalImageAsyn(ImageView imageView, ImageRequestCallBack callBack, String localPath) {
            this.callBack = callBack;
            this.localPath = localPath;
            this.imageView=imageView;
        }

        @SuppressLint("HandlerLeak")
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                callBack.onLoadCompleted(imageView, localPath, bitmap, null, null);
            }
        };

        public void execute() {
            ThreadPool.getInstance().execThread(new DownloadImgThread());
        }

        class DownloadImgThread implements Runnable {

            @Override
            public void run() {
                // decodeFile returns null when the file is missing or undecodable, and the
                // callback then receives that null.
                bitmap = BitmapFactory.decodeFile(localPath);
                handler.sendEmptyMessage(0);
            }

        }
    }
}
