/*
 * Holds a list row's date text and photo grid so the adapter can reuse them.
 */
package com.branefen.didicarbaby.ui.carcorder;

import android.widget.TextView;

import com.branefen.didicarbaby.ui.widget.NoScrollGridView;

public class ViewHolders {
	public TextView title;  
	public NoScrollGridView gv;  
}
