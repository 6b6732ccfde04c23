/*
 * Builds a push-message dialog in code: a title, a message, a divider and two alternative button
 * areas, only one of which is visible at a time. The constructor shows the cancel/ok row and hides
 * the single button, and setVisibility swaps them. Both createDialog factories also turn the
 * window into an overlay type chosen by SDK level, so the dialog can appear above other windows.
 * onClick reports ok or cancel to the callback and always dismisses. The single button matches
 * neither, so it only closes the dialog.
 */
package com.branefen.didicarbaby.ui.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.glpush.PushUpdateClickCallback;

/**
 * The dialog that shows a push message (title and text) over whatever is on screen. With
 * setVisibility(true) it has a cancel and an ok button, which tell the callback given to setBack
 * before closing; with false it has a single button that only closes it.
 */
public class PushDialog extends Dialog implements View.OnClickListener {

    private final TextView titleView;
    private final TextView messageView;
    /**
     * Holds cancelView and okView, which setVisibility shows or hides as one unit.
     */
    private final LinearLayout twoButtons;
    /**
     * Hidden until setVisibility(false) is called; its clicks never reach the callback.
     */
    private final TextView singleButton;
    private final TextView okView;
    private final TextView cancelView;
    private PushUpdateClickCallback callback;

    public PushDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels. At density 3, pad is 48 px and the buttons use pad * 3 / 4 = 36 px.
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth((int) (280 * density));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(17);
        // The title has no bottom padding; the message's top padding provides the space between
        // the two.
        titleView.setPadding(pad, pad, pad, 0);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(0xFF666666);
        messageView.setTextSize(15);
        messageView.setPadding(pad, pad, pad, pad);
        root.addView(messageView);

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        twoButtons = new LinearLayout(context);
        twoButtons.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = button(context, "取消", 0xFF666666, pad * 3 / 4);
        okView = button(context, "确定", 0xFF2597F5, pad * 3 / 4);
        twoButtons.addView(cancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        twoButtons.addView(okView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(twoButtons);

        // Added after the two-button row, so when shown it takes the same place below the divider.
        singleButton = button(context, "知道了", 0xFF2597F5, pad * 3 / 4);
        singleButton.setVisibility(View.GONE);
        root.addView(singleButton);

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * All buttons share this dialog as their click listener; onClick compares views to tell them
     * apart.
     */
    private TextView button(Context context, String text, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * A dialog in its own overlay window, for a push that arrives with no activity to show it
     * in (the app needs the overlay permission for it to appear).
     */
    public static PushDialog createDialog() {
        PushDialog dialog = new PushDialog(DdhApp.getInstance());
        if (dialog.getWindow() != null) {
            // From Android O on, TYPE_APPLICATION_OVERLAY is the overlay type for apps; older
            // versions use TYPE_SYSTEM_ALERT. The type is set here, before any show, because it
            // has to be in place before the window is added.
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        return dialog;
    }

    /**
     * A dialog over other apps, built on the given context (the app needs the overlay
     * permission for it to appear).
     */
    public static PushDialog createDialog(Context context) {
        PushDialog dialog = new PushDialog(context);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        return dialog;
    }

    public PushDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * Sets the text of the title TextView. A String argument picks this overload over
     * Dialog.setTitle(CharSequence), and the window itself has no title bar because of
     * FEATURE_NO_TITLE.
     */
    public PushDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * May be null; clicks then only dismiss.
     */
    public void setBack(PushUpdateClickCallback back) {
        callback = back;
    }

    /**
     * true shows the cancel and ok buttons, false the single closing button.
     */
    public PushDialog setVisibility(boolean cancelEnable) {
        // For example, setVisibility(false) hides the row and shows the single button, so no click
        // can reach callback.ok or callback.cancel.
        twoButtons.setVisibility(cancelEnable ? View.VISIBLE : View.GONE);
        singleButton.setVisibility(cancelEnable ? View.GONE : View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // The callback is checked once for both buttons. A click on singleButton fails both view
        // tests and does nothing here.
        if (callback != null) {
            if (v == okView) {
                callback.ok();
            } else if (v == cancelView) {
                callback.cancel();
            }
        }
        // Always runs, so every button closes the dialog after the callback returns.
        dismiss();
    }
}
