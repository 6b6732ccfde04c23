/*
 * Caches the icon and three text views of one check group row for reuse.
 */
package com.branefen.didicarbaby.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one check group row of CheckAdapter.
 */
class checkHolder {
    ImageView carImgPro;
    TextView carTextName;
    TextView carCheckYC;
    TextView carCheckYN;
}
