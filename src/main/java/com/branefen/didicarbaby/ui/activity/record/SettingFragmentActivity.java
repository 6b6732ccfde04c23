/*
 * Shows the camera settings screen: a CameraSettingsFragment placed in the browsedirec container
 * under a fixed title. The back button and the hardware back key both call navigateBack. It
 * finishes the activity when the platform fragment back stack is empty; otherwise it pops every
 * entry back to the first one and leaves the activity open.
 */
package com.branefen.didicarbaby.ui.activity.record;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.record.fragment.CameraSettingsFragment;

@SuppressLint("Registered")
public class SettingFragmentActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings);

        TextView titleView = (TextView)findViewById(R.id.settings_title);
        titleView.setText("设置");

        LinearLayout returnBtnView = (LinearLayout) findViewById(R.id.backbtn);
        returnBtnView.setOnClickListener((v)->{
            navigateBack(SettingFragmentActivity.this);
        });

        CameraSettingsFragment settingsFragment = new CameraSettingsFragment();

        FragmentManager fragmentManager = getFragmentManager();
        // Adds the fragment only when the container is empty, so a recreated activity whose
        // fragment was restored does not get a second copy.
        if (fragmentManager.findFragmentById(R.id.browsedirec) == null) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.browsedirec,settingsFragment);
        transaction.commit();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is routed through navigateBack and returns false, so the default back handling
            // is not reached from here.
            navigateBack(SettingFragmentActivity.this);
            return false;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Popping by the id of entry 0 with POP_BACK_STACK_INCLUSIVE removes that entry and all above
     * it, so one back press clears the whole stack. It reads the passed activity's manager;
     * callers here pass this activity.
     */
    @SuppressLint("NewApi")
    public void navigateBack(android.app.Activity activity)
    {
        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() == 0)
        {
            finish();
        }
        else
        {
            android.app.FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(0);
            // A null first entry is treated like an empty stack and finishes the screen.
            if (entry == null)
                finish();
            else {
                int entryId = entry.getId();
                fragmentManager.popBackStack(entryId,android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

}
