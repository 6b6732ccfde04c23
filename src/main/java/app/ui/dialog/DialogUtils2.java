/*
 * Builds, shows and returns an AlertDialog with a title, a message and up to two buttons. Outside
 * touches and the back key do not close it. A static flag decides which platform button slot each
 * button takes.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public final class DialogUtils2 {

    /**
     * 用于指定对话框添加按钮的次序时应该正序排列
     */
    public static boolean positiveFirst;

    static {
        // With the default true, posText goes in the positive slot and negText in the negative;
        // false swaps the two slots.
        positiveFirst = true;
    }

    /**
     * 建立一个普通对话框
     *
     * @param context
     *              上下文
     * @param title
     *              标题
     * @param message
     *              消息内容
     * @param negText
     *              取消按钮文字
     * @param negLis
     *              取消按钮点击监听
     * @param posText
     *              确定按钮文字
     * @param posLis
     *              确定按钮点击监听
     * @return 建立的对话框
     */
    public static Dialog createDialog(Context context, String title,
                                      String message, String negText, DialogInterface.OnClickListener negLis,
                                      String posText, DialogInterface.OnClickListener posLis) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (positiveFirst) {
            // A button is added only when its text is non-empty and its listener is non-null, so a
            // null on either side leaves that button out.
            if (!TextUtils.isEmpty(posText) && posLis != null) {
                builder.setPositiveButton(posText, posLis);
            }
            if (!TextUtils.isEmpty(negText) && negLis != null) {
                builder.setNegativeButton(negText, negLis);
            }
        } else {
            // The negative text and listener go on the positive button here, which reverses the
            // order in which the two buttons appear.
            if (!TextUtils.isEmpty(negText) && negLis != null) {
                builder.setPositiveButton(negText, negLis);
            }
            if (!TextUtils.isEmpty(posText) && posLis != null) {
                builder.setNegativeButton(posText, posLis);
            }
        }

        builder.setTitle(title);
        builder.setMessage(message);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // BackKeyListener reports back-key events as handled, so together with the line above, the
        // dialog cannot be dismissed except through its buttons or by code.
        dialog.setOnKeyListener(new BackKeyListener());
        dialog.show();
        return dialog;
    }
}
