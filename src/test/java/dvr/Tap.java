/*
 * Both helpers act on a view and then pump the looper for 500 ms, so listeners and any screen they
 * start have run before the test looks.
 */
package dvr;

import android.widget.AdapterView;

import start.Screen;

/**
 * Taps a list row or a view and lets the screen answer.
 */
final class Tap {

    private Tap() {
    }

    static void row(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Screen.pump(500);
    }

    static void view(String idName) {
        Screen.find(idName).performClick();
        Screen.pump(500);
    }
}
