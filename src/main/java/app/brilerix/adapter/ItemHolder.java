/*
 * Holds an icon and three text views so a list row can reuse them.
 */
package app.brilerix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemHolder {
	public ImageView icon;
	public TextView titleText;
	public TextView subtitleText;
	public TextView valueText;
}
