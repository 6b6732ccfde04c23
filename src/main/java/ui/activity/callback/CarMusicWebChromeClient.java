/*
 * Asks the user through a modal dialog whether a web page origin may use location, and mirrors
 * page load progress on the host's progressBar. The CarSendMusicWebView passed in serves as both
 * the dialog's context and the owner of the bar, so it must still be alive while pages load.
 */
package ui.activity.callback;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.branefen.didicarbaby.ui.activity.service.CarSendMusicWebView;

public class CarMusicWebChromeClient extends WebChromeClient {

    /**
     * Host used as the dialog context and as the source of progressBar; fixed at construction.
     */
    public final CarSendMusicWebView webView;

    public CarMusicWebChromeClient(CarSendMusicWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // The dialog is not cancelable, so back or outside touches cannot dismiss it and the
        // request is answered only through one of the two buttons.
        new android.app.AlertDialog.Builder(webView)
                .setMessage(origin + " wants to use your location.")
                .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // The last argument, false, means the grant is not retained, so the same
                        // origin is prompted again on its next request.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden; any other value only moves the bar, and nothing here makes it
        // visible again, so a later load stays hidden unless the host restores it.
        if (newProgress == 100) {
            webView.progressBar.setVisibility(View.GONE);
        } else {
            webView.progressBar.setProgress(newProgress);
        }
    }
}
