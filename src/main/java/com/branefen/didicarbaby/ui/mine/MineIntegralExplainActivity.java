/*
 * Static screen explaining how driving points are earned. onCreate sets its layout, sets the title
 * and makes the return view close it, so setUpViews has nothing to do.
 */
package com.branefen.didicarbaby.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.BaseActivity;

/**
 * 驾驶积分获取详情说明
 */
public class MineIntegralExplainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_integral_explain);

        initUI();
    }

    private void initUI() {

        findViewById(R.id.ll_return_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText("积分说明");
    }

    @Override
    public void setUpViews() {

    }

}
