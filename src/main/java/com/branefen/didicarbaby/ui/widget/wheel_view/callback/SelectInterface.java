/*
 * funcId is a varargs array, so a caller passes the dialog id and the indexes as separate ints,
 * and funcId.length tells how many values came.
 */
package com.branefen.didicarbaby.ui.widget.wheel_view.callback;

/**
 * Receives the choice of a selection dialog. funcId[0] names the dialog (1 date, 2 city,
 * 3 list); the other values are the chosen indexes.
 */
public interface SelectInterface {
    void selectedResult(String arg, int... funcId);
}
