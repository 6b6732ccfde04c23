package com.branefen.didicarbaby.common.download;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into a directory of the external storage.
 */
public class HttpDownloader {

    /**
     * Saves url as dir + fileName under the external storage (dir like "/Download/").
     * Returns 0 when saved, 1 when the file is there already, -1 when the download failed.
     */
    public int downloadFiles(String url, String dir, String fileName) {
        File folder = new File(Environment.getExternalStorageDirectory().getPath() + dir);
        File file = new File(folder, fileName);
        if (file.exists()) {
            return 1;
        }
        HttpURLConnection connection = null;
        try {
            folder.mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return 0;
        } catch (Exception e) {
            file.delete();
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
