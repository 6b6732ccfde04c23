/*
 * Builds the app's stock dialogs: a system AlertDialog with optional title, message and buttons,
 * and several full-size loading dialogs inflated from dialog_loading_layout that differ only in
 * where the tip text comes from. It also builds a loading Toast with an image and a points notice
 * whose OK button reports to DialogListener. The dialog builders return their dialogs without
 * showing them, leaving show and dismiss to the caller. createLoadingDialogWithImg instead shows
 * its Toast itself.
 */
package com.branefen.didicarbaby.ui.widget.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.pushsdk.R;

import java.util.List;

public class DialogUtils {

    /**
     * Caller callbacks for an OK action and a cancel action; SureClickListener and
     * CancelClickListener adapt this interface to AlertDialog buttons.
     */
    public interface DialogListener{
        void requestSure();
        void requestCancle();
    }

    /**
     * Passing -1 for title or message leaves it out, and a null listener leaves out that button.
     * For example, createDialog(ctx, -1, R.string.points_tip, sure, null) gives a message with
     * only the positive button.
     */
    public static AlertDialog createDialog(Context context, int title,
            int message, DialogInterface.OnClickListener sureListener,
            DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != -1) {
            builder.setTitle(title);
        }
        if (message != -1) {
            builder.setMessage(message);
        }
        if (sureListener != null) {
            builder.setPositiveButton(R.string.sure, sureListener);
        }
        if (cancelListener != null) {
            builder.setNegativeButton(R.string.cancel, cancelListener);
        }
        return builder.create();
    }

    /**
     * Uses the loading1 string as the tip text. The layout is added with MATCH_PARENT in both
     * directions, so it fills the window of the style_dialog_nomal theme.
     */
    public static Dialog createLoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading_layout, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_linearLayout);// 加载布局
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        String loading = context.getResources().getString(R.string.loading1);
        tipTextView.setText(loading);
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.style_dialog_nomal);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    /**
     * Uses the same layout as the loading dialogs, makes the image visible and shows it as a short
     * Toast. The caller gets no reference to the Toast, which disappears on its own.
     */
    public static void createLoadingDialogWithImg(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading_layout, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_linearLayout);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        String loading = context.getResources().getString(R.string.loading_guide);
        tipTextView.setText(loading);
        spaceshipImage.setVisibility(View.VISIBLE);
        Toast toast = new Toast(context);
        toast.setView(v);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * msgId must be a string resource because it is read through getString; otherwise this matches
     * createLoadingDialog(Context).
     */
    public static Dialog createLoadingDialogWithTxt(Context context, int msgId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading_layout, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_linearLayout);// 加载布局
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        String loading = context.getResources().getString(msgId);
        tipTextView.setText(loading);
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.style_dialog_nomal);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    /**
     * The returned AlertDialog shows points_tip with one 确定 button that calls requestSure. The
     * listener is not null-checked, so it must be non-null once that button can be pressed.
     */
    public static Dialog createPointsDialog(final Context context, final DialogListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_points_layout, null);
        Button success = (Button) v.findViewById(R.id.ponts_success);
        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.requestSure();
            }
        });
        return new AlertDialog.Builder(context).setMessage(R.string.points_tip)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.requestSure();
                    }
                }).create();
    }

    /**
     * Takes the tip text directly as a String, so a null or empty msg leaves the TextView empty.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading_layout, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_linearLayout);// 加载布局
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        tipTextView.setText(msg);
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.style_dialog_nomal);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    public static Dialog createLoadingDialog(Context context, String msg, DialogListener listener) {
        LayoutInflater.from(context);
        throw null;
    }

    public static Dialog createLoadingDialog(Context context, int msgId, DialogListener listener, List<String> list) {
        LayoutInflater.from(context);
        return null;
    }
}
