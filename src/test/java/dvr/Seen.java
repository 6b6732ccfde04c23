/*
 * Scans Screen.texts() for a line equal to the text or ending in "] " plus the text, the form a
 * line has when it carries its view's id name.
 */
package dvr;

import start.Screen;

/** Whether the screen (or the dialog over it) shows a text, with or without its view's id name. */
final class Seen {

    private Seen() {
    }

    static boolean text(String text) {
        for (String line : Screen.texts()) {
            if (line.equals(text) || line.endsWith("] " + text)) {
                return true;
            }
        }
        return false;
    }
}
