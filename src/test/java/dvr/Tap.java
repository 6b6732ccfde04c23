package dvr;

import static org.robolectric.Shadows.shadowOf;

import android.widget.AdapterView;

import start.Screen;

/**
 * Taps a list row or a view. Robolectric keeps an activity started from an activity twice (in the
 * activity's for-result list and in the application's list) and Screen.follow opens both; the
 * application's copy is dropped here so the screen opens once.
 */
final class Tap {

    private Tap() {
    }

    static void row(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Screen.app()).getNextStartedActivity();
        Screen.pump(500);
    }

    static void view(String idName) {
        Screen.find(idName).performClick();
        shadowOf(Screen.app()).getNextStartedActivity();
        Screen.pump(500);
    }
}
