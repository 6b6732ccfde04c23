/*
 * Moves focus to the box held in input_box_id_4 whenever the watched check-code box gets text, so
 * the last digit box is reached without a tap.
 */
package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.branefen.didicarbaby.ui.login.LoginCheckCodeActivity;

/**
 * Code input text watcher
 *
 */
public class CodeInput4FocusWatcher implements TextWatcher
{


    public final LoginCheckCodeActivity activity;

    /**
     * Constructor.
     *
     * @param act LoginCheckCodeActivity instance.
     */
    public CodeInput4FocusWatcher(LoginCheckCodeActivity act)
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
        // Empty text, such as after a backspace, is ignored and nothing takes focus.
        if (null == s || 0 == s.length())
        {
            return;
        }
        else
        {
            activity.input_box_id_4.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
