/*
 * Shows the anti-theft mode guide screen: setUpViews sets the title, makes the return row close
 * the screen, and passes each of the four guide images to PublicClass.setWidgetPara with the same
 * size arguments.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.ui.BaseActivity;

/**
 * 防盗模式指南界面
 *
 */
public class AntitheftmodeHelpActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private ImageView antitheftmodehelp_img1, antitheftmodehelp_img2, antitheftmodehelp_img3, antitheftmodehelp_img4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antitheftmodehelp);
    }

    @Override
    public void setUpViews() {
        title = (TextView) findViewById(R.id.titleView);
        title.setText(R.string.antitheftmodehelp_title);
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        antitheftmodehelp_img1 = (ImageView) findViewById(R.id.antitheftmodehelp_img1);
        antitheftmodehelp_img2 = (ImageView) findViewById(R.id.antitheftmodehelp_img2);
        antitheftmodehelp_img3 = (ImageView) findViewById(R.id.antitheftmodehelp_img3);
        antitheftmodehelp_img4 = (ImageView) findViewById(R.id.antitheftmodehelp_img4);

        // All four images get the same 1065 and 483 arguments, so changing the size means editing
        // all four calls.
        PublicClass.setWidgetPara(antitheftmodehelp_img1,1065,483,this);
        PublicClass.setWidgetPara(antitheftmodehelp_img2,1065,483,this);
        PublicClass.setWidgetPara(antitheftmodehelp_img3,1065,483,this);
        PublicClass.setWidgetPara(antitheftmodehelp_img4,1065,483,this);
    }

    @Override
    public void onClick(View v) {
        // Only the return row is registered with this listener, so any other view id falls through
        // and nothing happens.
        if (v.getId() == R.id.ll_return_view) {
            finish();
        }
    }
}
