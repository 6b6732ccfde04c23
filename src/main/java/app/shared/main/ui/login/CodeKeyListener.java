/*
 * Limits the new-password field of the check-code login screen to ASCII letters and digits.
 * NumberKeyListener drops any other typed or pasted character, and getInputType asks the keyboard
 * for a plain text layout.
 */
package app.shared.main.ui.login;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import com.branefen.didicarbaby.ui.login.LoginCheckCodeActivity;

/**
 * Key listener of the new-password field: letters and digits only.
 */
public class CodeKeyListener extends NumberKeyListener
{
    public final LoginCheckCodeActivity activity;

    public CodeKeyListener(LoginCheckCodeActivity act)
    {
        this.activity = act;
    }

    @Override
    public int getInputType()
    {
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    protected char[] getAcceptedChars()
    {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }
}
