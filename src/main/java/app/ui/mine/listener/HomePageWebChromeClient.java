/*
 * Drives the browser chrome of the home page web activity: it mirrors load progress into the
 * activity's bar, copies usable page titles into its title view, answers JavaScript alerts and
 * location prompts with modal dialogs, and turns file-chooser requests into a photo/camera overlay
 * menu. Every field it writes lives on the activity, which must also implement
 * View.OnClickListener for the menu.
 */
package app.ui.mine.listener;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.mine.HomePageWedActivity;

import com.branefen.didicarbaby.common.Logger;
import app.net.util.AppUtils;

/**
 * WebChromeClient for HomePageWedActivity.
 */
public class HomePageWebChromeClient extends WebChromeClient {

    public final HomePageWedActivity activity;

    public HomePageWebChromeClient(HomePageWedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                              android.webkit.JsResult result) {
        // Returning true means the alert is handled here; the page's script waits until
        // result.confirm() runs, and the non-cancelable dialog leaves OK as the only exit, so
        // confirm is always called.
        new android.app.AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> result.confirm())
                .setCancelable(false)
                .create()
                .show();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden rather than filled; the web client's onPageStarted shows it
        // again from 0.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // URL-like titles are skipped so the old heading stays, e.g. "page.html" or "a/b?id=1" is
        // ignored while "My orders" is shown.
        if (!android.text.TextUtils.isEmpty(title)
                && !title.contains("html")
                && !title.contains("/")
                && !title.contains("?")) {
            activity.titleView.setText(title);
        }
        // Separately from the title filter, a title the activity recognises as an error page
        // clears loadFlag.
        if (HomePageWedActivity.isErrorUrl(activity, title)) {
            activity.loadFlag = false;
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                    GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // Non-cancelable, so the callback is always answered by a button; the final false means
        // the choice is not retained.
        new android.app.AlertDialog.Builder(activity)
                .setMessage(origin + " wants to use your location.")
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> callback.invoke(origin, true, false))
                .setNegativeButton(android.R.string.cancel,
                        (dialog, which) -> callback.invoke(origin, false, false))
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public boolean onShowFileChooser(WebView view,
                                     android.webkit.ValueCallback<android.net.Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // The callback stays on the activity so its menu clicks can return files later; returning
        // true commits this code to answering it.
        activity.uploadCallbackArray = filePathCallback;
        activity.uploadMode = 2;
        Logger.debug(activity.tag, "OpenFile3");

        // The overlay is inflated and attached to the decor view once; later requests only replay
        // the animations and show it.
        if (activity.progressView == null) {
            android.view.LayoutInflater inflater = android.view.LayoutInflater.from(activity);
            activity.progressView = inflater.inflate(R.layout.layout_uploadphoto_menu, null);
            ((android.view.ViewGroup) activity.getWindow().getDecorView())
                    .addView(activity.progressView);
            activity.progressView.findViewById(R.id.tv_photo).setOnClickListener(activity);
            activity.progressView.findViewById(R.id.tv_camera).setOnClickListener(activity);
            activity.progressView.findViewById(R.id.btn_dismiss).setOnClickListener(activity);
            activity.progressView.findViewById(R.id.ll_upload).setOnClickListener(activity);
        }

        AppUtils.animateView(activity.progressView.findViewById(R.id.tv_photo));
        AppUtils.animateView(activity.progressView.findViewById(R.id.tv_camera));
        AppUtils.animateView(activity.progressView.findViewById(R.id.btn_dismiss));
        activity.progressView.setVisibility(View.VISIBLE);
        return true;
    }
}
