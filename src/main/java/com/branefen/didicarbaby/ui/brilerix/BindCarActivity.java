package com.branefen.didicarbaby.ui.brilerix;

import android.app.Activity;

/**
 * The car binding screen of an older version. The tree keeps only its name: the car type picker
 * (ui.mine.TypeCarActivity) compares its "from" extra with it. Nothing starts this screen.
 */
public class BindCarActivity extends Activity {
}
