/*
 * Shows an instruction page whose title depends on the typeId extra. initViews must run first,
 * because it assigns titleText and sets the default instruction title. The switch then replaces
 * that title for types "1", "2", "7" and "12134", and any other value keeps the default. Callers
 * must pass typeId, because a switch on a null String throws. The left image and the title both
 * close the screen.
 */
package com.branefen.didicarbaby.ui.activity.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branefen.didicarbaby.R;

import me.yokeyword.fragmentation.SupportActivity;

public class DevicesBindExplainActivity extends SupportActivity implements View.OnClickListener {

    public TextView titleText;
    public String typeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices_bind_explain);
        initViews();
        typeId = getIntent().getStringExtra("typeId");

        switch (typeId){
            case "1":
                titleText.setText("OBD安装说明");
                break;
            case "2":
                titleText.setText("云导航");
                break;
            case "7":
                titleText.setText("智能钥匙");
                break;
            case "12134":
                titleText.setText("智能云镜");
                break;
        }
    }

    public void initViews() {
        findViewById(R.id.left_img).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(R.string.instruction);
        titleText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img:        //顶部左按钮
            case R.id.title:
                finish();
                break;
        }
    }
}
