/*
 * Holds the single title text view of a list row for reuse.
 */
package app.brilerix.adapter;

import android.widget.TextView;

public class TitleHolder {
	public TextView title;
}
