package app.login.listeners;

import android.text.InputFilter;
import android.text.Spanned;

import com.branefen.didicarbaby.ui.login.LoginActivity;

/**
 * Input filter that drops a typed single space
 */
public class LoginNoSpaceFilter3 implements InputFilter
{
    /**
     * Constructor.
     *
     * @param activity LoginActivity instance
     */
    public LoginNoSpaceFilter3(LoginActivity activity)
    {

    }

    /**
     * Only a String equal to exactly " " is dropped; pasted text or spans containing spaces pass
     * unchanged.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        if (" ".equals(source))
        {
            // Returning an empty string rejects the insertion.
            source = "";
        }
        return source;
    }
}
