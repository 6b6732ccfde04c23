/*
 * Builds the app's styled pop-up dialogs. A Builder records title, message, button and listener
 * settings in its single AlertController, then one of four factory methods inflates a layout,
 * copies the stored text into its views, wires the buttons and sizes the window. Text is read once
 * when a factory method runs, but button listeners are read from the controller each time a button
 * is clicked. Because a factory method only reads the controller, one Builder can produce several
 * dialogs. Every button and close handler ends by dismissing the dialog.
 */
package com.branefen.didicarbaby.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.branefen.didicarbaby.R;

import java.util.Objects;

/**
 * A plain Dialog whose only additions are the size constants; all setup happens in Builder, which
 * constructs instances through the single-argument constructor.
 */
public class GlDialog extends Dialog implements DialogInterface {

    /**
     * Height in dp for createBindDialog, converted to pixels with dipToPx.
     */
    public static final int DIALOG_HEIGHT_BIND = 300;
    /**
     * Height in dp for createUpdateDialog, converted to pixels with dipToPx.
     */
    public static final int DIALOG_HEIGHT_UPDATE = 350;
    /**
     * Width in dp shared by createUpdateDialog and createBindDialog.
     */
    public static final int COMMON_DIALOG_WIDTH_DP = 270;
    /**
     * Fallback height in dp that create and createOnOkButton use when no positive pixel height was
     * set.
     */
    public static final int COMMON_DIALOG_HEIGHT_DP = 160;
    public static final int DIALOG_HEIGHT_LOADING_PROGRESS = 240;

    public GlDialog(Context context) {
        super(context);
    }


    public static class Builder {

        /**
         * Holds every setting. The click lambdas read listener fields from P when clicked, so
         * reassigning a button listener on this Builder also changes dialogs it has already
         * created.
         */
        public final AlertController P = new AlertController();

        /**
         * The context is used for string lookups, inflation, display metrics and as the dialog's
         * own context, so it must be set before any other call; a null context fails at its first
         * use.
         */
        public Builder(Context context) {
            P.mContext = context;
        }

        /**
         * @return 对话框上下文
         */
        public Context getContext() {
            return this.P.mContext;
        }

        /**
         * 设置标题
         *
         * @param title Dialog标题
         */
        public Builder setTitle(@StringRes int title) {
            // The resource is resolved immediately with getText, so any styling in the string
            // resource is kept and later edits to P.mContext do not change it.
            P.mTitle = P.mContext.getText(title);
            return this;
        }

        /**
         * 设置标题
         *
         * @param title Dialog标题
         */
        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        /**
         * 设置提示消息
         */
        public Builder setMessage(CharSequence message) {
            // Shown centered by create, createOnOkButton and createUpdateDialog; createBindDialog
            // ignores it.
            this.P.mMessageCenter = message;
            return this;
        }

        /**
         * 设置提示消息
         */
        public Builder setMessage(@StringRes int message) {
            this.P.mMessageCenter = P.mContext.getText(message);
            return this;
        }

        /**
         * 设置提示消息(左对齐)
         */
        public Builder setMessageGravityLeft(CharSequence message) {
            // Takes precedence over the centered message: when this is non-null, the factories
            // hide the centered view even if it also has text.
            this.P.mMessageLeft = message;
            return this;
        }

        /**
         * 设置提示消息(左对齐)
         */
        public Builder setMessageGravityLeft(@StringRes int message) {
            this.P.mMessageLeft = P.mContext.getText(message);

            return this;
        }

        /**
         * 是否隐藏标题
         *
         * @param IsHideTitle true 隐藏标题
         */
        public Builder setTitleHide(boolean IsHideTitle) {
            // Only create and createOnOkButton honour this; the other layouts always show their
            // title view.
            this.P.mIsHideTitle = IsHideTitle;
            return this;
        }


        /**
         * 设置取消按钮
         *
         * @param text     按钮的文字
         * @param listener 监听事件
         */
        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            // Only create applies the negative text and listener; createOnOkButton does not wire a
            // cancel action.
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * 设置取消按钮
         *
         * @param text     按钮的文字
         * @param listener 监听事件
         */
        public Builder setNegativeButton(@StringRes int text, OnClickListener listener) {
            this.P.mNegativeButtonText = P.mContext.getText(text);
            this.P.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * 设置确认按钮
         *
         * @param text     按钮文字
         * @param listener 监听事件
         */
        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            // Every factory method calls this listener from its confirm button, passing null as
            // the dialog and the button's view id as the second argument.
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }


        /**
         * 设置确认按钮
         *
         * @param text     按钮文字
         * @param listener 监听事件
         */
        public Builder setPositiveButton(@StringRes int text, OnClickListener listener) {
            this.P.mPositiveButtonText = P.mContext.getText(text);
            this.P.mPositiveButtonListener = listener;
            return this;
        }


        /**
         * 设置取消事件监听
         */
        public Builder setOnCancelListener(OnCancelListener listener) {
            P.mOnCancelListener = listener;
            return this;
        }

        /**
         * 设置Dismiss事件监听
         */
        public Builder setOnDismissListener(OnDismissListener listener) {
            P.mOnDismissListener = listener;
            return this;
        }

        /**
         * 设置按键事件监听
         */
        public Builder setOnKeyListener(OnKeyListener listener) {
            P.mOnKeyListener = listener;
            return this;
        }

        /**
         * 是否可以取消对话框
         */
        public Builder setCancelable(boolean val) {
            // True enables cancel on outside touch in create, createBindDialog and
            // createOnOkButton. False makes no call, so the Dialog's own default stays.
            // createUpdateDialog ignores this and always disables outside-touch cancel.
            P.mCancelable = val;
            return this;
        }

        /**
         * 设置对话框的宽度 单位px
         */
        public Builder setDialogWidth(int width) {
            // Pixels. Zero or negative makes create and createOnOkButton use 75% of the screen
            // width; the update and bind dialogs ignore it.
            P.mDialogWidth = width;
            return this;
        }

        /**
         * 设置对话框的高度 单位px
         */
        public Builder setDialogHeight(int height) {
            // Pixels. Zero or negative makes create and createOnOkButton use
            // COMMON_DIALOG_HEIGHT_DP converted to pixels.
            P.mDialogHeight = height;
            return this;
        }


        /**
         * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 270 dp at
         * density 2.625 is 708.75, plus 0.5 is 709.25, giving 709 instead of truncating to 708.
         */
        public static int dipToPx(Context context, float dip) {
            return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        /**
         * Null listeners are passed straight through, so an unset listener clears any listener the
         * dialog might already have.
         */
        private void applyListeners(GlDialog dialog) {
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            dialog.setOnKeyListener(P.mOnKeyListener);
        }


        /**
         * 创建Dialog
         *
         * @return 对话框实例
         */
        @SuppressLint("RtlHardcoded")
        public GlDialog create() {

            final View layout;

            int width;
            int height;
            LayoutInflater inflater = LayoutInflater.from(P.mContext);
            // Inflating with a null parent ignores the root's XML layout params; the window size
            // is set from LayoutParams at the end instead.
            layout = inflater.inflate(R.layout.gl_dialog_common_layout, null);
            // Forced visible first so that the title-hide check below is the only thing that can
            // remove it.
            layout.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);

            Button btnConfirm = layout.findViewById(R.id.btn_confirm);
            Button btnCancel = layout.findViewById(R.id.btn_cancel);
            TextView dialog_title_card = layout.findViewById(R.id.dialog_title);
            TextView mTvDialogNullTip = layout.findViewById(R.id.dialog_text_null_tip);
            TextView mTvDialogNullTipLeft = layout.findViewById(R.id.dialog_text_tip_left);
            height = P.mDialogHeight;
            width = P.mDialogWidth;

            // A null title leaves whatever text the layout itself defines; the same applies to the
            // messages and button texts below.
            if (P.mTitle != null) {
                dialog_title_card.setText(P.mTitle);
            }

            if (P.mIsHideTitle) {
                dialog_title_card.setVisibility(View.GONE);
            }

            if (P.mMessageCenter != null) {
                mTvDialogNullTip.setText(P.mMessageCenter);
            }

            // When both messages are set, only the left-aligned one is visible.
            if (P.mMessageLeft != null) {
                mTvDialogNullTip.setVisibility(View.GONE);
                mTvDialogNullTipLeft.setText(P.mMessageLeft);
                mTvDialogNullTipLeft.setVisibility(View.VISIBLE);
            }

            // 取消按钮
            if (P.mNegativeButtonText != null) {
                btnCancel.setText(P.mNegativeButtonText);
            }

            // 确认按钮
            if (P.mPositiveButtonText != null) {
                btnConfirm.setText(P.mPositiveButtonText);
            }

            // 创建对话框
            final GlDialog dialog = new GlDialog(P.mContext);
            dialog.setContentView(layout);
            // 设置对话框背景
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.rectangle_circular_bead_whites);
            applyListeners(dialog);
            // 取消键监听
            btnCancel.setOnClickListener(v -> {
                if (null != P.mNegativeButtonListener) {
                    P.mNegativeButtonListener.onClick(null, v.getId());
                }
                dialog.dismiss();
            });
            // 确认键监听
            btnConfirm.setOnClickListener(v -> {
                if (null != P.mPositiveButtonListener) {
                    P.mPositiveButtonListener.onClick(null, v.getId());
                }
                dialog.dismiss();
            });

            // Screen size in pixels, used for the 75% width fallback.
            final DisplayMetrics displayMetrics = P.mContext.getResources().getDisplayMetrics();
            final int screenWidth = displayMetrics.widthPixels;
            final int screenHeight = displayMetrics.heightPixels;

            final android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // 是否要求设置宽度
            if (width > 0) {
                p.width = width;
            } else {
                p.width = (int) (screenWidth * 0.75);
            }
            // 是否要求设置高度
            if (height > 0) {
                p.height = height;
            } else {
                p.height = (int) (screenHeight * 0.25);
            }

            if (width <= 0) {
                p.width = (int) (screenWidth * 0.75);
            }
            if (height <= 0) {
                p.height = dipToPx(P.mContext, COMMON_DIALOG_HEIGHT_DP);
            }
            // Only ever enables outside-touch cancel; it never turns it off.
            if (P.mCancelable) {
                dialog.setCanceledOnTouchOutside(P.mCancelable);
            }
            // The size changes take effect only when the modified attributes are written back to
            // the window here.
            dialog.getWindow().setAttributes(p);
            return dialog;
        }

        /**
         * Fixed-size layout with a close icon and one confirm button. It applies only the two
         * message fields and the positive listener; the title and button texts come from the
         * layout.
         */
        public GlDialog createUpdateDialog() {
            /*-----------------------定义Dialog布局和参数----------------------------*/
            View layout;
            LayoutInflater inflater = LayoutInflater.from(P.mContext);
            layout = inflater.inflate(R.layout.gl_user_manual_update, null);
            layout.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
            final ImageView closeView = layout.findViewById(R.id.btn_close);
            final Button btnConfirm = layout.findViewById(R.id.btn_confirm);
            TextView mTvDialogNullTip = layout.findViewById(R.id.dialog_text_null_tip);

            TextView mTvDialogNullTipLeft = layout.findViewById(R.id.dialog_text_tip_left);

            // 创建对话框
            final GlDialog dialog = new GlDialog(P.mContext);
            dialog.setContentView(layout);
            // 设置对话框背景
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.rectangle_circular_bead_whites);

            if (P.mMessageCenter != null) {
                mTvDialogNullTip.setText(P.mMessageCenter);
            }

            if (P.mMessageLeft != null) {
                mTvDialogNullTip.setVisibility(View.GONE);
                mTvDialogNullTipLeft.setText(P.mMessageLeft);
                mTvDialogNullTipLeft.setVisibility(View.VISIBLE);
            }
            // Close only dismisses and never calls a button listener; an OnDismissListener still
            // fires.
            closeView.setOnClickListener(v -> dialog.dismiss());
            applyListeners(dialog);

            // 升级按钮监听
            btnConfirm.setOnClickListener(v -> {
                if (null != P.mPositiveButtonListener) {
                    P.mPositiveButtonListener.onClick(null, v.getId());
                }
                dialog.dismiss();
            });


            final android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

            // A fixed 270 x 350 dp, which at density 2 is 540 x 700 px, whatever the width and
            // height set on the Builder.
            p.width = dipToPx(P.mContext, COMMON_DIALOG_WIDTH_DP);
            p.height = dipToPx(P.mContext, DIALOG_HEIGHT_UPDATE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(p);
            return dialog;
        }

        /**
         * Bind layout with a close icon and a confirm button. No builder text is applied, only the
         * listeners and the cancelable flag, and the size is a fixed 270 x 300 dp.
         */
        @SuppressLint("RtlHardcoded")
        public GlDialog createBindDialog() {

            View layout;

            LayoutInflater inflater = LayoutInflater.from(P.mContext);
            layout = inflater.inflate(R.layout.gl_card_dialog_bind_layout, null);
            layout.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);

            ImageView btnClose = layout.findViewById(R.id.btn_close);
            Button btnGo = layout.findViewById(R.id.btn_confirm);

            // 创建对话框
            final GlDialog dialog = new GlDialog(P.mContext);
            dialog.setContentView(layout);
            // 设置对话框背景
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.rectangle_circular_bead_whites);
            // As in the update dialog, closing dismisses without calling the positive listener.
            btnClose.setOnClickListener(v -> dialog.dismiss());
            applyListeners(dialog);

            // 确认按钮
            btnGo.setOnClickListener(v -> {
                if (null != P.mPositiveButtonListener) {
                    P.mPositiveButtonListener.onClick(null, v.getId());
                }
                dialog.dismiss();
            });

            final android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

            p.width = dipToPx(P.mContext, COMMON_DIALOG_WIDTH_DP);
            p.height = dipToPx(P.mContext, DIALOG_HEIGHT_BIND);
            if (P.mCancelable) {
                dialog.setCanceledOnTouchOutside(P.mCancelable);
            }
            dialog.getWindow().setAttributes(p);
            return dialog;
        }

        /**
         * 控制对话框窗口显示
         */
        public GlDialog show() {
            // Always uses the two-button create layout; callers who want another variant call that
            // factory method and show the result themselves.
            final GlDialog dialog = this.create();
            dialog.show();
            return dialog;
        }

        /**
         * Same flow and sizing rules as create, but on a layout with only a confirm button;
         * negative text and listener are not applied.
         */
        @SuppressLint("RtlHardcoded")
        public GlDialog createOnOkButton() {

            View layout;

            int width;
            int height;
            LayoutInflater inflater = LayoutInflater.from(P.mContext);
            layout = inflater.inflate(R.layout.gl_dialog_common_only_ok_button_layout, null);
            layout.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);

            Button btnCancel = layout.findViewById(R.id.btn_cancel);
            Button btnConfirm = layout.findViewById(R.id.btn_confirm);
            TextView dialog_title_card = layout.findViewById(R.id.dialog_title);
            TextView mTvDialogNullTip = layout.findViewById(R.id.dialog_text_null_tip);
            TextView mTvDialogNullTipLeft = layout.findViewById(R.id.dialog_text_tip_left);
            height = P.mDialogHeight;
            width = P.mDialogWidth;

            // A null title keeps the layout's default; the hide flag below overrides any text set
            // here.
            if (P.mTitle != null) {
                dialog_title_card.setText(P.mTitle);
            }

            if (P.mIsHideTitle) {
                dialog_title_card.setVisibility(View.GONE);
            }

            if (P.mMessageCenter != null) {
                mTvDialogNullTip.setText(P.mMessageCenter);
            }

            // As in create, a left-aligned message hides the centered one.
            if (P.mMessageLeft != null) {
                mTvDialogNullTip.setVisibility(View.GONE);
                mTvDialogNullTipLeft.setText(P.mMessageLeft);
                mTvDialogNullTipLeft.setVisibility(View.VISIBLE);
            }

            // 确认按钮
            if (P.mPositiveButtonText != null) {
                btnConfirm.setText(P.mPositiveButtonText);
            }

            // 创建对话框
            final GlDialog dialog = new GlDialog(P.mContext);
            dialog.setContentView(layout);
            // 设置对话框背景
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.rectangle_circular_bead_whites);
            applyListeners(dialog);

            // 确认键监听
            btnConfirm.setOnClickListener(v -> {
                if (null != P.mPositiveButtonListener) {
                    P.mPositiveButtonListener.onClick(null, v.getId());
                }
                dialog.dismiss();
            });

            final DisplayMetrics displayMetrics = P.mContext.getResources().getDisplayMetrics();
            final int screenWidth = displayMetrics.widthPixels;
            final int screenHeight = displayMetrics.heightPixels;

            final android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // 是否要求设置宽度
            if (width > 0) {
                p.width = width;
            } else {
                p.width = (int) (screenWidth * 0.75);
            }
            // 是否要求设置高度
            if (height > 0) {
                p.height = height;
            } else {
                p.height = (int) (screenHeight * 0.25);
            }

            if (width <= 0) {
                p.width = (int) (screenWidth * 0.75);
            }
            if (height <= 0) {
                p.height = dipToPx(P.mContext, COMMON_DIALOG_HEIGHT_DP);
            }
            // Only enables outside-touch cancel; false leaves the Dialog default.
            if (P.mCancelable) {
                dialog.setCanceledOnTouchOutside(P.mCancelable);
            }
            dialog.getWindow().setAttributes(p);
            return dialog;
        }

        /**
         * A mutable settings holder. Its private constructor means only code inside GlDialog can
         * create one, and each Builder creates exactly one.
         */
        public static class AlertController {
            public Context mContext;       // 上下文环境
            public CharSequence mTitle;    // 标题
            public CharSequence mMessageCenter;    // 文本提示 （中间）
            public CharSequence mMessageLeft;  // 文本提示 （左边）
            public boolean mIsHideTitle;   // 是否隐藏标题栏
            public CharSequence mNegativeButtonText;   // 取消按钮文本
            public CharSequence mPositiveButtonText;   // 确认按钮文本
            /**
             * Defaults to false, so factory methods that check it make no outside-touch call
             * unless it is enabled.
             */
            public boolean mCancelable;    // 点击外部可以取消对话框
            /**
             * Zero, the default, selects the automatic sizing in create and createOnOkButton; the
             * same holds for the height below.
             */
            public int mDialogWidth = 0;   // 对话框的宽
            public int mDialogHeight = 0;  // 对话框的高
            public OnClickListener mNegativeButtonListener;    // 取消按钮监听事件
            public OnClickListener mPositiveButtonListener;    // 确定按钮监听事件
            public OnCancelListener mOnCancelListener; // 取消监听事件
            public OnDismissListener mOnDismissListener;   // Dismiss监听事件
            public OnKeyListener mOnKeyListener;   // 键盘监听事件

            private AlertController() {
            }
        }

    }
}
