/*
 * Abstract base that keeps an Android Context in a public field for subclasses.
 */
package app.base;

import android.content.Context;

public abstract class ContextHolder {

    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

}
