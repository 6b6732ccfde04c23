package services;

import static org.robolectric.Shadows.shadowOf;

import android.widget.AdapterView;

import start.Screen;

/**
 * Taps a view or a list row that opens another screen. Robolectric keeps an activity started from
 * an activity twice (in the activity's for-result list and in the application's list) and
 * Screen.follow opens both; the application's copy is dropped here so the screen opens once.
 */
final class Tap {

    private Tap() {
    }

    static void view(String idName) {
        Screen.find(idName).performClick();
        shadowOf(Screen.app()).getNextStartedActivity();
        Screen.pump(500);
    }

    static void row(String idName, int position) {
        AdapterView<?> list = (AdapterView<?>) Screen.find(idName);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Screen.app()).getNextStartedActivity();
        Screen.pump(500);
    }
}
