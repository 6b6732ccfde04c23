/*
 * Base class for fragment screens that reports pause and resume to MobclickAgent and passes
 * activity results and teardown to UMShareAPI. Every setContentView variant calls the superclass
 * first, then initFragmentManager, then the abstract setupViews. Subclasses can therefore look up
 * views of the new layout inside setupViews. onDestroy calls releaseResources, an empty hook for
 * subclasses, before releasing the share API.
 */
package com.branefen.didicarbaby.ui.activity.push;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.branefen.didicarbaby.ui.widget.LoadView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

@SuppressLint({ "NewApi", "CommitTransaction" })
public abstract class BaseFragmentActivity extends FragmentActivity {
    public FragmentManager fragmentManager;

    Map<Fragment, Integer> fragments = new HashMap<Fragment, Integer>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoadView loadView = new LoadView(this);
    };

    /**
     * 屏幕停滞
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclass cleanup runs before the share API is released.
        releaseResources();
        UMShareAPI.get(this).release();
    }

    public void releaseResources() {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void initFragmentManager() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is set first so that views looked up in setupViews exist. fragmentManager is
        // assigned before setupViews runs.
        super.setContentView(layoutResID);
        initFragmentManager();
        setupViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initFragmentManager();
        setupViews();
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initFragmentManager();
        setupViews();
    }

    /**
     * 描述：初始化布局；
     */
    public abstract void setupViews();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to UMShareAPI after the superclass has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
