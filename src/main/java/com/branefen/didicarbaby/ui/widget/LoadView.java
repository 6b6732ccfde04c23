/*
 * Wraps a cancelable dialog holding a message text and a frame animation, shown over an Activity.
 * The constructor builds the dialog and starts the animation. showView sets the text and shows the
 * dialog, and dismissView hides it.
 */
package com.branefen.didicarbaby.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.pushsdk.R;

public class LoadView {

    public Activity mActivity;
    public Dialog loadingDialog;
    public View loadingView;
    public TextView msgShow;

    public AnimationDrawable animationDrawable;

    @SuppressLint( "InflateParams" )
    public LoadView(Activity context) {
        mActivity = context;
        if (loadingDialog == null) {
            loadingDialog = new Dialog(mActivity, 2131820793);
            loadingDialog.setCancelable(true);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            loadingView = inflater.inflate(2131493129, null);
            loadingDialog.setContentView(loadingView);
        }
        msgShow = (TextView) loadingView.findViewById(R.id.msg);

        ImageView imageView = (ImageView) loadingView.findViewById(R.id.image);
        animationDrawable = (AnimationDrawable) imageView.getBackground();

        // Posted so the animation starts from the view's message queue after the constructor
        // finishes.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        });
    }

    public void dismissView() {
        loadingDialog.dismiss();
    }

    public void showView(String msg) {
        // Does nothing while the Activity is finishing.
        if (!mActivity.isFinishing()) {
            msgShow.setText(msg);
            loadingDialog.show();
        }
    }

    public void showView(String msg, boolean cancelable) {
        if (!mActivity.isFinishing()) {
            msgShow.setText(msg);
            // The cancelable setting persists for later showView(String) calls.
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        }
    }
}
