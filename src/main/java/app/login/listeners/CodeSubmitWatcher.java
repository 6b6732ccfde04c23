/*
 * Submits the four-digit check code once the watched box gets text, choosing the server call from
 * the activity's requestCodeType. It joins the text of input_box_id_1 through input_box_id_4 in
 * order, trims it, shows a loading dialog without a message and hands the code and phoneNumber to
 * LoginManager, with the activity as context and callback. Type 1 logs in by code. Type 2 logs in
 * when no account is logged in and otherwise checks a password-change code. Type 3 binds the phone
 * number to the stored unionId and openId.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.branefen.didicarbaby.ui.login.LoginCheckCodeActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.login.LoginManager;

/**
 * Code auto submit watcher
 *
 */
public class CodeSubmitWatcher implements TextWatcher
{


    public final LoginCheckCodeActivity activity;

    /**
     * Constructor.
     *
     * @param act LoginCheckCodeActivity instance.
     */
    public CodeSubmitWatcher(LoginCheckCodeActivity act)
    {
        this.activity = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Clearing the box also fires this callback; the early return keeps a deletion from
        // submitting.
        if (null == s || 0 == s.length())
        {
            return;
        }
        else
        {
            if (1 == activity.requestCodeType)
            {
                // Types 1 and 2 keep focus on the last box before submitting; type 3 skips this
                // step.
                activity.input_box_id_4.requestFocus();
                String checkCode = activity.input_box_id_1.getText().toString()
                        + activity.input_box_id_2.getText().toString()
                        + activity.input_box_id_3.getText().toString()
                        + activity.input_box_id_4.getText().toString();
                //执行登录操作
                LoadingDialog.getInstance().showLoadingDialogHideMeg();
                // trim removes only leading and trailing whitespace, so a space between digits
                // stays in the code.
                LoginManager.getInstance().commitLoginByCode(checkCode.trim(), activity.phoneNumber, activity, activity);
            }

            else if (2 == activity.requestCodeType)
            {
                activity.input_box_id_4.requestFocus();
                String checkCode = activity.input_box_id_1.getText().toString()
                        + activity.input_box_id_2.getText().toString()
                        + activity.input_box_id_3.getText().toString()
                        + activity.input_box_id_4.getText().toString();
                //执行校验操作
                LoadingDialog.getInstance().showLoadingDialogHideMeg();
                if (! AccountManager.getInstance().isLogin())
                {
                    LoginManager.getInstance().commitLoginByCode(checkCode.trim(), activity.phoneNumber, activity, activity);
                }
                else
                {
                    LoginManager.getInstance().commitCheckFixPwdCode(checkCode.trim(), activity.phoneNumber, activity, activity);
                }
            }
            else if (3 == activity.requestCodeType)
            {
                String checkCode = activity.input_box_id_1.getText().toString()
                        + activity.input_box_id_2.getText().toString()
                        + activity.input_box_id_3.getText().toString()
                        + activity.input_box_id_4.getText().toString();
                //电话号码和微信号绑定
                LoadingDialog.getInstance().showLoadingDialogHideMeg();
                // A requestCodeType other than 1, 2 or 3 submits nothing, and the typed digit
                // stays in the box.
                LoginManager.getInstance().relationPhonenumAndWeixin(activity.phoneNumber, checkCode.trim(), activity.unionId, activity.openId, activity, activity);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
