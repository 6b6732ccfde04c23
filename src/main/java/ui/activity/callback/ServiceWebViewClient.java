/*
 * Routes URLs from the page: the mailto, geo and tel schemes go to an ACTION_VIEW intent for
 * another app, every other URL loads in the same WebView, and each page start resets the
 * activity's progress bar to 0.
 */
package ui.activity.callback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branefen.didicarbaby.ui.activity.service.ServiceWebActivity;

/**
 * WebViewClient for ServiceWebActivity: mail, map and phone links go to the system, other links
 * load in place; the progress bar restarts with each page.
 */
public class ServiceWebViewClient extends WebViewClient {

    public final ServiceWebActivity activity;

    public ServiceWebViewClient(ServiceWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The prefix checks are case-sensitive, so "TEL:" would load in the WebView.
        if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            view.loadUrl(url);
        }
        // Returns true in both branches, so the WebView never loads a URL on its own.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(0);
    }
}
