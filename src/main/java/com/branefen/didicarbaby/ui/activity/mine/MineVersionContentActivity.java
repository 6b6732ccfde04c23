/*
 * Shows a version number and its change description. The label starts as the installed app's
 * version. It is overwritten, together with the description, by the "item" UpdateNewVersion extra
 * when one is passed; without the extra the description stays as laid out.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.net.util.AppUtils;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.http.entity.update.UpdateNewVersion;

/**
 * 版本更新内容说明
 */

public class MineVersionContentActivity extends BaseActivity implements View.OnClickListener {
    public UpdateNewVersion updateInfo;
    public TextView versionText, descText;

    public void initViews() {
        // The extra is optional. MineVersionMsgActivity sends it only when the latest version is
        // newer than the installed one.
        if (getIntent() != null && getIntent().getExtras() != null) {
            updateInfo = (UpdateNewVersion) getIntent().getExtras().getSerializable("item");
        }
        findViewById(R.id.activity_back_imgview).setOnClickListener(this);
        TextView titleTextView = (TextView) findViewById(R.id.activity_title);
        titleTextView.setText(R.string.version_content_tip);
        versionText = (TextView) findViewById(R.id.version_text);
        descText = (TextView) findViewById(R.id.version_content_desc_text);
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // If the package lookup fails, the label keeps its layout text and the exception is
            // only printed.
            versionText.setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (updateInfo != null) {
            versionText.setText(AppUtils.newBuilder("V").append(updateInfo.getVersionName()).toString());
            descText.setText(AppUtils.newBuilder("").append(updateInfo.getVersionDesc()).toString());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back_imgview:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_content);
        initViews();
    }
}
