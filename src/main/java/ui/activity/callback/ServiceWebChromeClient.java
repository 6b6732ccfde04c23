/*
 * Lets a page in ServiceWebActivity ask for location through a confirm dialog, and drives the
 * activity's progressBar from load progress. The activity is held for the listener's lifetime and
 * is used both as the dialog context and as the bar's owner.
 */
package ui.activity.callback;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.branefen.didicarbaby.ui.activity.service.ServiceWebActivity;

public class ServiceWebChromeClient extends WebChromeClient {

    /**
     * Activity that shows the dialog and owns progressBar.
     */
    public final ServiceWebActivity activity;

    public ServiceWebChromeClient(ServiceWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // setCancelable(false) below forces a choice, so the page's callback is answered only by
        // OK or Cancel, never left pending by a back press.
        new android.app.AlertDialog.Builder(activity)
                .setMessage(origin + " wants to use your location.")
                .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // Passing false as the retain flag makes each grant last for this request
                        // only, so the origin is asked again next time.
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
        // Progress 100 hides the bar; values below it only set the level, so once hidden the bar
        // stays hidden for later loads unless the activity shows it again.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setProgress(newProgress);
        }
    }
}
