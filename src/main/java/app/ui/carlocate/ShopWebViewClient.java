/*
 * Keeps navigation inside the shop WebView and ties the activity's loading dialog to page loads
 * while its loadOnStart flag is set.
 */
package app.ui.carlocate;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branefen.didicarbaby.ui.activity.push.ShopWebActivity;

/**
 * WebViewClient for ShopWebActivity: every link opens inside the same WebView, and the loading
 * dialog shows while a page loads when the screen was opened with "load" true.
 */
public class ShopWebViewClient extends WebViewClient {

    public final ShopWebActivity activity;

    public ShopWebViewClient(ShopWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps the link in this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // loadOnStart is read at each page start and each finish, so the dialog is shown and
        // hidden in pairs as long as the flag does not change during a load.
        if (activity.loadOnStart) {
            activity.showLoading(null);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.loadOnStart) {
            activity.hideLoading();
        }
    }
}
