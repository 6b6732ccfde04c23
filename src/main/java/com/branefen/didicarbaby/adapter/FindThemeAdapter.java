/*
 * Appends each page of themes to the themes list inherited from ThemeAdapter and redraws.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;

import com.branefen.libaccount.http.entity.shine.ShineThemeEntityItem;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.ThemeAdapter;

/**
 * The list of post themes (ThemeAdapter), filled page by page: refreshData with fresh 0 starts
 * the list again, with 1 adds the page to its end.
 */
public class FindThemeAdapter extends ThemeAdapter {

    public FindThemeAdapter(Context context) {
        super(context);
    }

    public void refreshData(List<ShineThemeEntityItem> list, int fresh) {
        // A null themes list is replaced as well, so appending works even before a first page.
        if (fresh == 0 || themes == null) {
            themes = new ArrayList<ShineThemeEntityItem>();
        }
        // A null page adds nothing but still triggers a redraw.
        if (list != null) {
            themes.addAll(list);
        }
        notifyDataSetChanged();
    }
}
