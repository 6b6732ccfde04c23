/*
 * Shows the points explanation screen: it inflates the layout, sets the title text and gives the
 * back control a close listener built around this activity.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;

import app.ui.mine.listener.IntegralExplainCloseListener;

public class MineIntegralExplainActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_integral_explain);
        // Closing is left to IntegralExplainCloseListener, which is handed this activity.
        findViewById(R.id.left_text).setOnClickListener(new IntegralExplainCloseListener(this));
        TextView titleText = (TextView) findViewById(R.id.title_texts);
        titleText.setText("");
    }
}
