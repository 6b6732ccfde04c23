package app.login.listeners;

import android.text.InputFilter;
import android.text.Spanned;

import com.branefen.didicarbaby.ui.login.LoginCheckCodeActivity;

/**
 * Input filter that drops a typed single space
 */
public class CodeNoSpaceFilter implements InputFilter
{
    /**
     * Constructor.
     *
     * @param activity LoginCheckCodeActivity instance
     */
    public CodeNoSpaceFilter(LoginCheckCodeActivity activity)
    {

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // Only a String equal to exactly " " is dropped; pasted text or spans containing spaces
        // pass unchanged.
        if (" ".equals(source))
        {
            // Returning an empty string rejects the insertion.
            source = "";
        }
        return source;
    }
}
