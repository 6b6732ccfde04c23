/*
 * Hosts one BrilerixFragment as the car check screen. onCreate sets the layout, then initFragment
 * adds the fragment to the car_il_fragment container under the tag TAG_INTELLIGENT and commits,
 * and only after that is the same tag made current.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.os.Bundle;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.BaseFragmentActivity;
import com.branefen.didicarbaby.ui.brilerix.BrilerixFragment;

/**
 * 智能中心-爱车体检Activity
 *
 */
public class CarCheckAndGradeActivity extends BaseFragmentActivity {

    private BrilerixFragment checkAndGrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_check_and_grade);

        initFragment();

        // The tag must match the one given to addFragment in initFragment, and this call comes
        // after initFragment so the fragment is already added.
        setCurrentFramentByTag("TAG_INTELLIGENT");
    }

    private void initFragment() {
        checkAndGrade = new BrilerixFragment();
        addFragment(R.id.car_il_fragment, checkAndGrade, "TAG_INTELLIGENT");
        commit();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public void setUpViews() {

    }
}
