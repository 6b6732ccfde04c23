package app.filebrowser.fragment;

/**
 * Shows a dialog and keeps whether its button was pressed, for the work the dialog follows to
 * read.
 */
public class DialogHost {

    /** Set by DismissFlagListener when the dialog's button is pressed. */
    public boolean dismissFlag = false;
}
