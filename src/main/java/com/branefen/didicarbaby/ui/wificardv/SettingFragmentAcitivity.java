/*
 * Hosts CameraSettingsFragment in the setting_fragment container and manages deeper settings pages
 * on the platform back stack. addFragment pushes a page under its class name. The return view and
 * the back key both call backToFristFragment, which unwinds the whole stack or finishes the
 * activity when the stack is empty.
 */
package com.branefen.didicarbaby.ui.wificardv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;

public class SettingFragmentAcitivity extends FragmentActivity{
	
	private LinearLayout backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_fragment);
		setUpViews();
	}
	
	@SuppressLint("NewApi")
	private void setUpViews(){
		TextView title = (TextView) findViewById(R.id.titleView);
		title.setText("设置");
		backLayout = (LinearLayout) findViewById(R.id.ll_return_view);
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backToFristFragment(SettingFragmentAcitivity.this);
			}
		});
		
		final CameraSettingsFragment settingsFragment = new CameraSettingsFragment();
	    final FragmentManager fragmentManager = (FragmentManager) getFragmentManager();
	    // After recreation the framework restores the fragment, so a second copy is added only
	    // when the container is empty.
	    if (fragmentManager.findFragmentById(R.id.setting_fragment) == null) {
	    final FragmentTransaction transaction2 = fragmentManager.beginTransaction();
	    transaction2.add(R.id.setting_fragment, settingsFragment);
	    transaction2.commit();
	    }
	}

    @SuppressLint("NewApi")
	public static void addFragment(Fragment mFragment, Fragment fragment) {  
        FragmentManager fragmentManager = mFragment.getActivity().getFragmentManager();  
        if (fragmentManager.getBackStackEntryCount() > 0) {  
            FragmentManager.BackStackEntry entry = fragmentManager  
                    .getBackStackEntryAt(fragmentManager  
                            .getBackStackEntryCount() - 1);  
            if (entry != null && entry.getName().equals(fragment.getClass().getName())) {  
                return;  
            }  
        }  
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(R.id.setting_fragment, fragment)
                .addToBackStack(fragment.getClass().getName());  
        transaction.commit();  
        // Running the commit at once updates the back stack count, so an immediate repeat call
        // sees the new entry.
        fragmentManager.executePendingTransactions();  
    }
    
    @SuppressLint("NewApi")
	public void backToFristFragment(Activity activity) {  
		FragmentManager fragmentManager = activity.getFragmentManager(); 
		if(fragmentManager.getBackStackEntryCount()==0){
			this.finish();
			return;
		}
		final FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(0);  
		if(backStackEntry==null){
			this.finish();
			return;
		}		
		// Popping inclusively from the first entry removes every pushed page and returns to the
		// fragment added in setUpViews; with three entries, all three go in one call.
		fragmentManager.popBackStack(backStackEntry.getId(),  
				FragmentManager.POP_BACK_STACK_INCLUSIVE);     
	}  
    
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event){  
       switch(keyCode){  
       case KeyEvent.KEYCODE_BACK:
			// The back key only unwinds pages or finishes; the default back handling is never
			// invoked for it.
			backToFristFragment(SettingFragmentAcitivity.this);
			return false;
       }  
		return super.onKeyDown(keyCode, event);  
    }  

}
