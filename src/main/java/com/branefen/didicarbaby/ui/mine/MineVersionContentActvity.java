/*
 * A static screen showing the installed app version. Setting up the views sets the title, reads
 * versionName from the package manager and shows it with a "V" prefix. The back row closes the
 * activity.
 */
package com.branefen.didicarbaby.ui.mine;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.update.UpdateNewVersion;
import com.branefen.didicarbaby.ui.BaseActivity;

/**
 * @Description: 版本更新内容
 */
public class MineVersionContentActvity extends BaseActivity implements View.OnClickListener {

    private TextView txvNewVersion;
    private TextView txvVersionUpdateDesc;
    private TextView txvNewText;
    private UpdateNewVersion mUpdateNewVersion;
    private Button btUpdateVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_version_content);
    }

    @Override
    public void setUpViews() {
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText(R.string.my_version_update_content);
        txvNewVersion = (TextView) findViewById(R.id.tv_new_version);
        txvVersionUpdateDesc = (TextView) findViewById(R.id.txv_update_content);
        try {
            // If the package lookup fails, the stack trace is printed and the version text keeps
            // its layout value.
            String version = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            txvNewVersion.setText("V" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        // The back row is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.ll_return_view:
                finish();
                break;
        }
    }
}
