/*
 * Runs one blocking GET on its own thread, buffers the whole body in memory, decodes it as UTF-8
 * and posts it to the handler's thread under the caller's type code. The caller must start() the
 * thread, and the handler then receives either one message or none.
 */
package app.common.net.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.branefen.didicarbaby.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one URL with GET off the main thread and hands the body to the handler: the message's
 * what is the request type given here, its data holds the body under "result".
 */
public class HttpRequestThread extends Thread {

    public final Handler handler;
    public final String url;
    public final int what;

    public HttpRequestThread(Handler handler, String url, int what) {
        this.handler = handler;
        this.url = url;
        this.what = what;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and for every read, so an unresponsive server ends
            // in the catch instead of holding the thread.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            conn.disconnect();
            Message msg = handler.obtainMessage(what);
            Bundle data = new Bundle();
            data.putString("result", out.toString("UTF-8"));
            msg.setData(data);
            handler.sendMessage(msg);
        } catch (Exception e) {
            // No message is sent on any failure, including a status of 400 or more that makes
            // getInputStream throw; only this log line records it.
            Logger.log("HttpRequestThread", "request failed: " + e.getMessage());
        }
    }
}
