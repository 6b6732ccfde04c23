/*
 * Keeps every link inside the same WebView, and at each page start shows the activity's progress
 * bar reset to 0; progressBar is read directly, so it must be set before any page loads.
 */
package ui.activity.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branefen.didicarbaby.ui.activity.service.CarSendMusicWebView;

/**
 * WebViewClient for CarSendMusicWebView: links open in the same view.
 */
public class PageWebViewClient extends WebViewClient {

    public final CarSendMusicWebView activity;

    public PageWebViewClient(CarSendMusicWebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView the URL was handled, so the loadUrl above is the only
        // load.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(0);
    }
}
