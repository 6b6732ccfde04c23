/*
 * Static introduction screen that shows the shop introduction layout, sets its title, and closes
 * itself when the back control is tapped.
 */
package com.branefen.didicarbaby.ui.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.pushsdk.R;

public class ShopIntroduceActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_introduce);
        initViews();
    }

    public void initViews() {
        TextView title = (TextView) findViewById(R.id.nav_title);
        title.setText(R.string.myShop);
        // Back only finishes this screen; nothing else is set up here.
        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
