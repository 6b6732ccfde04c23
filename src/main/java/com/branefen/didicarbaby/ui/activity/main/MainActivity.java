/*
 * Hosts the home screen: it places the root HomeFragment inside a drawer layout, starts the shared
 * loading dialog and sets DdhApp.isLoadingFirstPageFlag. Each resume reports to the analytics
 * agent and opens any push messages queued in PublicClass.pushList, then empties that list. At the
 * root of the back stack, exiting needs two back presses within two seconds. Destroying the
 * activity stops the location manager.
 */
package com.branefen.didicarbaby.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import app.manager.LocationManager2;
import app.brilerix.home.HomeFragment;
import com.branefen.didicarbaby.common.Logger;

import me.yokeyword.fragmentation.SupportActivity;

public class MainActivity extends SupportActivity {

    public String logTag		= MainActivity.class.getSimpleName();

    public DrawerLayout  drawerLayout;
    /** 返回键时间 */
    public long lastBackPressTime = 0;

    @Override public void onStop() {
        super.onStop();
        Logger.d(logTag, "onStop..");
    }

    @Override public void onPause() {
        super.onPause();
        // Analytics pause and resume calls are paired across onPause and onResume.
        MobclickAgent.onPause(this);
    }

    @Override public void onResume() {
        super.onResume();
        Logger.d(logTag, "onResume..");
        MobclickAgent.onResume(this);
        // 首页加载完成前收到的推送消息, opened once each
        if (DdhApp.isLoadingFirstPageFlag && PublicClass.pushList != null) {
            // The flag is set at the end of onCreate, so the first onResume after creation already
            // drains the queue.
            for (int i = 0; i < PublicClass.pushList.size(); i++) {
                PublicClass.pushToIntent(this, PublicClass.pushList.get(i));
            }
            PublicClass.pushList.clear();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);

        // After the activity is recreated, the restored HomeFragment is found and reused, so a
        // second copy is not loaded.
        if (null == findFragment(HomeFragment.class)) {
            loadRootFragment(R.id.fl_container, HomeFragment.newInstance());
        }

        //init LoadingDialog
        LoadingDialog.getInstance().init(this);
        DdhApp.isLoadingFirstPageFlag = true;

    }

    /** 定制返回效果--连续点击两次退出软件 */
    @Override public void onBackPressedSupport() {

        long backPressedTime = System.currentTimeMillis();

        // With more than one back-stack entry, back simply pops a fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressedSupport();
        } else {
            // Presses at 0 ms and 1500 ms: the first shows the toast and records 0, and the second
            // differs by 1500 ≤ 2000, so the app exits. A second press at 2500 ms would instead
            // show the toast again and reset the timer.
            if (backPressedTime - lastBackPressTime > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = backPressedTime;
            } else {
                super.onBackPressedSupport();
            }
        }
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void closeDrawer() {
        // Only closes the drawer when it is open.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();

        // Stops location updates on the shared location manager instance when the home screen goes
        // away.
        LocationManager2.InstanceHolder.INSTANCE.stopLocation();

        Logger.d(logTag, "onDestroy..stopLocationClientListener");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }
}
