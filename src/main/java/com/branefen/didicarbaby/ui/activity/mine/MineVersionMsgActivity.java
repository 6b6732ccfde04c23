/*
 * Shows the installed version, links to web pages and the app market, and offers an update.
 * initViews reads the installed version name into currentVersionName and starts an update check
 * with a VersionCheckCallback built on this activity. latestVersion is only read here; while it is
 * null, the update button does nothing and the content page opens without an item. The update
 * dialog stores the user's tip choice in Config, copies the version code and download URL into
 * ShareHelper's static fields, and starts UpdateDownloadService.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.callback.ConfirmListener;
import app.util.ShareHelper;
import app.ui.mine.listener.VersionCheckCallback;
import app.net.util.NetworkUtils;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.service.UpdateDownloadService;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.activity.main.WebActivity;
import com.branefen.libaccount.http.entity.update.UpdateNewVersion;
import com.branefen.libaccount.login.LoginManager;
import com.branefen.libaccount.util.Config;

/**
 * 版本信息
 */

public class MineVersionMsgActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleText;
    public TextView currentVersionText;
    public TextView latestVersionText;
    public Button updateButton;

    public String currentVersionName;//当前版本
    /**
     * Every click handler that uses this checks it for null first.
     */
    public UpdateNewVersion latestVersion;//最新版本

    /**
     * The only caller passes the version code as shareCount and the download URL as shareText.
     * listener may be null and is then skipped.
     */
    public void showUpdateDialog(String msg, int shareCount, String shareText, final ConfirmListener listener, boolean isGuide) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_dialog_item, null);
        TextView text = (TextView) view.findViewById(R.id.edit_text);
        text.setText(msg);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_logcheckbox);
        if (isGuide) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        checkBox.setVisibility(View.GONE);
        checkBox.setChecked(false);
        // 设置参数
        builder.setTitle(R.string.version_update);
        builder.setView(view);
        // Not cancelable, so the dialog closes only through one of the two buttons, and each
        // button writes the tip setting before acting.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (checkBox.isChecked()) {
                    // A checked box stores false for the tip flag along with the version code; an
                    // unchecked box stores true.
                    Config.setIsUpdateTip(MineVersionMsgActivity.this, false, shareCount);
                } else {
                    Config.setIsUpdateTip(MineVersionMsgActivity.this, true, shareCount);
                }
                // These statics are written before the service is started, so they already hold
                // this version's values when it runs.
                ShareHelper.shareText = shareText;
                ShareHelper.shareCount = shareCount;

                Intent intent = new Intent(MineVersionMsgActivity.this, UpdateDownloadService.class);
                // The download runs in UpdateDownloadService, apart from the dialog; the toast
                // only reports that it was started.
                startService(intent);
                showToastRes(R.string.downloading_update);
                if (listener != null) {
                    listener.ok();
                }
            }
        });
        builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (checkBox.isChecked()) {
                    Config.setIsUpdateTip(MineVersionMsgActivity.this, false, shareCount);
                } else {
                    Config.setIsUpdateTip(MineVersionMsgActivity.this, true, shareCount);
                }
                if (listener != null) {
                    listener.cancel();
                }

            }
        });
        builder.show();
    }

    /**
     * Index 0 opens the official site and 1 the service agreement; every other value, for example
     * 2 or 5, opens the privacy policy. The URL and title go to WebActivity as extras.
     */
    public final void openWebPage(int index) {
        String openUrl;
        String title;
        if (index == 0) {
            title = "官网";
            openUrl = "http://home.example";
        } else if (index == 1) {
            title = "《服务使用协议》";
            openUrl = "http://img.example/ai_sprite/agree.html";
        } else {
            title = "《隐私政策》";
            openUrl = "http://img.example/ai_sprite/private.html";
        }
        Intent intent = new Intent(MineVersionMsgActivity.this, WebActivity.class);
        intent.putExtra("WebLoadUrl", openUrl);
        intent.putExtra("WebLoadTitle", title);
        startActivity(intent);
    }

    public void initViews() {

        findViewById(R.id.activity_back_imgview).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.activity_title);
        titleText.setText(R.string.version_msg_tip);
        updateButton = (Button) findViewById(R.id.button);
        updateButton.setOnClickListener(this);

        findViewById(R.id.web_layout).setOnClickListener(this);
        findViewById(R.id.service_layout).setOnClickListener(this);
        findViewById(R.id.provacy_layout).setOnClickListener(this);

        currentVersionText = (TextView) findViewById(R.id.version_text_1);
        latestVersionText = (TextView) findViewById(R.id.version_text);
        findViewById(R.id.version_mark_layout).setOnClickListener(this);
        findViewById(R.id.version_content_layout).setOnClickListener(this);

        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            currentVersionText.setText("V" + versionName);
            // Stays null if the package lookup fails.
            currentVersionName = versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The check gets the package name, and the callback is constructed with this activity.
        LoginManager.getInstance().checkUpdate(getApplicationContext().getPackageName(), new VersionCheckCallback(this), this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back_imgview:
                finish();
                break;
            case R.id.version_content_layout:
                Intent intent = new Intent();
                //最新版本号要大于当前版本号才能传数据
                if (latestVersion != null && NetworkUtils.parseVersionCode(currentVersionName) < latestVersion.getVersionCode()) {
                    intent.putExtra("item", latestVersion);
                }
                intent.setClass(MineVersionMsgActivity.this, MineVersionContentActivity.class);
                startActivity(intent);
                break;
            case R.id.version_mark_layout:
                try {
                    // The market: scheme opens whichever store app handles it. If none is
                    // installed, startActivity throws ActivityNotFoundException and a toast is
                    // shown instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent comment = new Intent("android.intent.action.VIEW", uri);
                    comment.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(comment);
                } catch (ActivityNotFoundException e) {
                    showToast("没有找到相关的应用市场");
                }
                break;
            case R.id.button:
                if (latestVersion != null) {
                    // The dialog is shown whenever a latest version is known, without comparing it
                    // to the installed version.
                    showUpdateDialog( latestVersion.getVersionDesc(), latestVersion.getVersionCode(), latestVersion.getDownloadUrl(), null, false);
                }
                break;
            case R.id.web_layout:
                openWebPage(0);
                break;
            case R.id.service_layout:
                openWebPage(1);
                break;
            case R.id.provacy_layout:
                openWebPage(2);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        initViews();
    }


}
