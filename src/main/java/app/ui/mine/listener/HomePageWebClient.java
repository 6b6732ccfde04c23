/*
 * Routes each link tapped in the home page WebView to the right place, shows a network error
 * screen instead when the activity's check says so, and drives the progress bar. It reads and
 * writes the activity's public fields directly (currentUrl, loadFlag, the layouts and progress
 * bar), so that state is shared with the activity.
 */
package app.ui.mine.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branefen.didicarbaby.ui.activity.mine.HomePageWedActivity;

import com.branefen.didicarbaby.common.Logger;

/**
 * WebViewClient for HomePageWedActivity.
 */
public class HomePageWebClient extends WebViewClient {

    public final HomePageWedActivity activity;

    public HomePageWebClient(HomePageWedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.info(activity.tag, "shouldOverrideUrlLoading,url = " + url);
        // Another host's pages open in the browser, away from the bridge
        String host = Uri.parse(url).getHost();
        // Hosts are compared case-insensitively, so "Example.com" matches "example.com"; a URL
        // with no host, such as "tel:123", skips this branch and reaches the scheme checks below.
        if (host != null && !host.equalsIgnoreCase(Uri.parse(activity.pageUrl).getHost())) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        // This is recorded before the network check, so currentUrl holds the last requested URL
        // even when the load is blocked.
        activity.currentUrl = url;

        // When checkNetwork() returns true, the error layout replaces the WebView, loadFlag is
        // cleared and the URL is not loaded or handed on.
        if (activity.checkNetwork()) {
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.webView.setVisibility(View.GONE);
            activity.loadFlag = false;
        } else {
            activity.errorLayout.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);

            // mailto:, geo: and tel: links go to other apps; "DDHJiaoBao" URLs to the activity
            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } else if (!url.contains("DDHJiaoBao")) {
                view.loadUrl(url);
            } else {
                activity.handleJumpUrl(url);
            }
        }
        // Returning true stops the WebView's own loading, so every same-host URL is loaded only
        // through the explicit loadUrl call or passed to the activity.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
        // Each new page resets the bar to zero and makes it visible again.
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
        // A failed load clears loadFlag, the same flag the network error path clears.
        activity.loadFlag = false;
    }
}
