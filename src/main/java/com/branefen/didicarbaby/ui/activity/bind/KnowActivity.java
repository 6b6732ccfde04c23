/*
 * Menu of four help cards: tapping card n opens GuideDetailActivity with "guide" set to n, from 0
 * to 3. The back control or the title closes this menu with RESULT_OK.
 */
package com.branefen.didicarbaby.ui.activity.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branefen.didicarbaby.R;

import me.yokeyword.fragmentation.SupportActivity;

public class KnowActivity extends SupportActivity implements View.OnClickListener {

    public void initViews() {
        findViewById(R.id.guide_title_back).setOnClickListener(this);
        TextView titleView = findViewById(R.id.tv_title_name);
        titleView.setText(R.string.text_how_link);
        titleView.setOnClickListener(this);
        findViewById(R.id.layout_card_0).setOnClickListener(this);
        findViewById(R.id.layout_card_1).setOnClickListener(this);
        findViewById(R.id.layout_card_2).setOnClickListener(this);
        findViewById(R.id.layout_card_3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reuses the intent that launched this screen, so its other extras travel on to
        // GuideDetailActivity. setClass retargets it, and each tap overwrites "guide" with the
        // card's number.
        Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.tv_title_name:
            case R.id.guide_title_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.layout_card_0:
                intent.putExtra("guide", 0);
                intent.setClass(this, GuideDetailActivity.class);
                // All four cards share request code 0, so a returning result does not tell which
                // card was opened.
                startActivityForResult(intent, 0);
                break;
            case R.id.layout_card_1:
                intent.putExtra("guide", 1);
                intent.setClass(this, GuideDetailActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.layout_card_2:
                intent.putExtra("guide", 2);
                intent.setClass(this, GuideDetailActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.layout_card_3:
                intent.putExtra("guide", 3);
                intent.setClass(this, GuideDetailActivity.class);
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_device_bind_guide);
        initViews();
    }

}
