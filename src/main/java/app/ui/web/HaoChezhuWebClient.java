/*
 * Sends links tapped in the activity's WebView to one of three places: the external browser for
 * other hosts, the WebView itself, or the activity's static handleUrl. It also shows the progress
 * bar at each page start and clears the activity's isJsBack flag on load errors.
 */
package app.ui.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branefen.didicarbaby.ui.activity.haochezhu.HaoChezhuWebActivity;

/**
 * WebViewClient for HaoChezhuWebActivity.
 */
public class HaoChezhuWebClient extends WebViewClient {

    public final HaoChezhuWebActivity activity;

    public HaoChezhuWebClient(HaoChezhuWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Another host's pages open in the browser, away from the bridge; URLs containing
        // "DDHJiaoBao" are handled by the activity instead of the WebView
        String host = Uri.parse(url).getHost();
        // Only URLs with a host can leave the app here; a hostless URL such as "tel:123" falls
        // through to the DDHJiaoBao check and, without that text, is loaded by the WebView.
        if (host != null && !host.equalsIgnoreCase(Uri.parse(activity.url).getHost())) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else if (!url.contains("DDHJiaoBao")) {
            view.loadUrl(url);
        } else {
            HaoChezhuWebActivity.handleUrl(activity, url);
        }
        // Always true, so the WebView never loads a URL on its own; the loadUrl above is the only
        // path that loads one.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
        // The bar is shown and reset to zero on each page start.
        activity.progressBar.setProgress(0);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // A failed load sets isJsBack to false.
        activity.isJsBack = false;
    }
}
