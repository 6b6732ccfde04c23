/*
 * Builds a confirm dialog in code, with no layout file: a message, a one-pixel divider and a row
 * of two equally wide buttons on a white panel. The chained setters change the texts before the
 * dialog is shown. setBack picks which of two listener kinds hears the clicks. onClick sends a
 * button press to that listener and then always dismisses. Subclasses in this package can turn off
 * the cancel report through cancelNotifies, which onClick reads on every click.
 */
package com.branefen.didicarbaby.ui.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.ConfirmListener;

/**
 * A confirm dialog: a message with a cancel and an ok button. Either button closes the dialog
 * after telling the listener given to setBack (ConfirmListener: ok or cancel;
 * OnDialogBtnClickListener: clickOk or clickNo).
 */
public class OkOrNoDialog extends Dialog implements View.OnClickListener {

    /**
     * An alternative to ConfirmListener; the dialog keeps only one of the two kinds at a time.
     */
    public interface OnDialogBtnClickListener {
        void clickOk();

        void clickNo();
    }

    private final TextView messageView;
    private final TextView okView;
    private final TextView cancelView;
    /**
     * At most one of confirmListener and btnClickListener is non-null, because each setBack clears
     * the other. Both start null, so until setBack is called a click only closes the dialog.
     */
    private ConfirmListener confirmListener;
    private OnDialogBtnClickListener btnClickListener;
    /** Whether the cancel button tells the listener; OkOrNoDialog1 only closes. */
    boolean cancelNotifies = true;

    public OkOrNoDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes are given in dp and turned into pixels with the screen density. At density 2, pad
        // is 40 px, the buttons get 20 px of padding and the minimum width is 560 px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth((int) (280 * density));

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(0xFF333333);
        messageView.setTextSize(16);
        messageView.setPadding(pad, pad, pad, pad);
        root.addView(messageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // A plain View, one pixel high and stretched to full width, draws the grey rule between
        // the message and the buttons.
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = button(context, "取消", 0xFF666666, pad / 2);
        okView = button(context, "确定", 0xFF2597F5, pad / 2);
        // Width 0 with weight 1 splits the row evenly, so when cancel is GONE the ok button takes
        // the whole width.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        // The transparent window background replaces the default dialog frame, so only the white
        // panel shows.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Every button uses this dialog as its click listener, so onClick tells them apart by
     * comparing the clicked view with okView and cancelView.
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

    public static OkOrNoDialog createDialog(Context context) {
        return new OkOrNoDialog(context);
    }

    /**
     * Setters return this so calls chain, as in createDialog(context).setMessage(m).setOk(o).
     * setBack returns void, so it has to come last or stand alone.
     */
    public OkOrNoDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public OkOrNoDialog setOk(String ok) {
        okView.setText(ok);
        return this;
    }

    public OkOrNoDialog setCancel(String cancel) {
        cancelView.setText(cancel);
        return this;
    }

    /** Leaves only the ok button. */
    public OkOrNoDialog setCancelGone() {
        cancelView.setVisibility(View.GONE);
        return this;
    }

    /**
     * Replaces any OnDialogBtnClickListener, so a click is never reported to both kinds.
     */
    public void setBack(ConfirmListener back) {
        confirmListener = back;
        btnClickListener = null;
    }

    public void setBack(OnDialogBtnClickListener back) {
        btnClickListener = back;
        confirmListener = null;
    }

    @Override
    public void onClick(View v) {
        // ConfirmListener is checked first, though setBack leaves only one of the two set.
        if (v == okView) {
            if (confirmListener != null) {
                confirmListener.ok();
            } else if (btnClickListener != null) {
                btnClickListener.clickOk();
            }
        } else if (v == cancelView && cancelNotifies) {
            if (confirmListener != null) {
                confirmListener.cancel();
            } else if (btnClickListener != null) {
                btnClickListener.clickNo();
            }
        }
        // Runs for every click, with or without a listener, so a press always closes the dialog
        // after the listener has been called.
        dismiss();
    }
}
