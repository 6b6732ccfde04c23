/*
 * Caches the text view of one fault row for reuse.
 */
package com.branefen.didicarbaby.adapter;

import android.widget.TextView;

/**
 * View of one fault row of CheckAdapter.
 */
class checkChildsHolder {
    TextView carCheckChild;
}
