/*
 * Provides the browser chrome for the say web activity: it mirrors load progress into the
 * activity's bar, copies URL-free titles into its title view, asks before granting location
 * access, and replaces the system file chooser with a photo/camera overlay menu. The chooser
 * callback and upload mode are left on the activity, whose click handling serves the menu, so it
 * must implement View.OnClickListener and own the fields written here.
 */
package app.ui.web;

import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.haochezhu.SayWebActivity;

import com.branefen.didicarbaby.common.Logger;
import app.net.util.AppUtils;

/**
 * WebChromeClient for SayWebActivity.
 */
public class SayWebChromeClient extends WebChromeClient {

    public final SayWebActivity activity;

    public SayWebChromeClient(SayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden instead of shown full.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title containing "html", "/" or "?" is treated as a URL or file name, e.g.
        // "index.html" keeps the old heading while "Feedback" replaces it.
        if (!android.text.TextUtils.isEmpty(title)
                && !title.contains("html")
                && !title.contains("/")
                && !title.contains("?")) {
            activity.titleView.setText(title);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                    GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // Final copies are captured by the anonymous listeners below.
        final String requestOrigin = origin;
        final GeolocationPermissions.Callback requestCallback = callback;
        new android.app.AlertDialog.Builder(activity)
                .setMessage(requestOrigin + " wants to use your location.")
                .setPositiveButton(android.R.string.ok,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                requestCallback.invoke(requestOrigin, true, false);
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                requestCallback.invoke(requestOrigin, false, false);
                            }
                        })
                .setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(android.content.DialogInterface dialog) {
                        requestCallback.invoke(requestOrigin, false, false);
                    }
                })
                .show();
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Stored so the activity's menu clicks can return the chosen files later; returning true
        // below commits this code to answering it.
        activity.filePathCallbacks = filePathCallback;
        activity.uploadMode = 2;
        Logger.debug(SayWebActivity.TAG, "OpenFile3");

        // The overlay is inflated and attached to the decor view once; later requests only replay
        // the animations and show it again.
        if (activity.overlayView == null) {
            android.view.LayoutInflater inflater = android.view.LayoutInflater.from(activity);
            activity.overlayView = inflater.inflate(R.layout.layout_uploadphoto_menu, null);
            ((android.view.ViewGroup) activity.getWindow().getDecorView())
                    .addView(activity.overlayView);
            activity.overlayView.findViewById(R.id.tv_photo).setOnClickListener(activity);
            activity.overlayView.findViewById(R.id.tv_camera).setOnClickListener(activity);
            activity.overlayView.findViewById(R.id.btn_dismiss).setOnClickListener(activity);
            activity.overlayView.findViewById(R.id.ll_upload).setOnClickListener(activity);
        }

        AppUtils.animateView(activity.overlayView.findViewById(R.id.tv_photo));
        AppUtils.animateView(activity.overlayView.findViewById(R.id.tv_camera));
        AppUtils.animateView(activity.overlayView.findViewById(R.id.btn_dismiss));
        activity.overlayView.setVisibility(View.VISIBLE);
        return true;
    }
}
