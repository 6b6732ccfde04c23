/*
 * Shows a driving-score screen for the active device. onCreate binds the views, then
 * loadDriveScore requests the score for the device serial while a non-cancelable progress dialog
 * is shown. On success with an entity, the result is stored in brilerixScoreEntity and
 * runnableShowDriveScoreView, posted to mHander, fills the content layout. A null entity or
 * failure code 3000 switches to the empty layout through showEmptyState; any other failure shows
 * the returned message as a toast. Back and title clicks close the screen, and the help image
 * opens DrivingScoresActivity.
 */
package com.branefen.didicarbaby.ui.activity.track;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.manager.CarDeviceManager;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.CircleBar;
import com.branefen.didicarbaby.ui.widget.StarView;
import com.branefen.didicarbaby.ui.widget.dialogs.CustomProgressDialog;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.intelligent.BrilerixScoreEntity;
import com.branefen.libaccount.http.inface.carbay.RequestOBDDriverScoreAllCallback;

/**
 * State of carDetection,drive scoring data
 */
public class CarDetectionActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Toggled as a pair: once a response arrives, one of these is visible and the other is gone.
     */
    public LinearLayout contentLayout, emptyLayout;
    //date range
    public TextView dateRangeText;
    //Score
    public TextView socreText;
    //grade
    public TextView gradeText;
    //Total mileage
    public TextView mileageText;
    //Average speed
    public TextView avgSpeedText;
    //Total time
    public TextView totalTimeText;
    //Rapid acceleration count
    public TextView heightRPMText;
    //Rapid deceleration count
    public TextView idlespeedText;
    //Sharp turn count
    public TextView emergencyBrakeText;
    //grading
    public TextView skillText;
    //describe
    public TextView tipText;

    public StarView starView;
    public CircleBar circleBar;
    /**
     * Written by the success callback just before runnableShowDriveScoreView is posted, which
     * reads it without a null check.
     */
    public BrilerixScoreEntity brilerixScoreEntity;
    /**
     * Created with the activity, so posted runnables run on the looper of the thread that
     * constructs the activity.
     */
    public Handler mHander = new Handler();
    /**
     * Created lazily in loadDriveScore and set back to null after every response, so each later
     * load builds a fresh dialog.
     */
    public CustomProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492902);

        // Views must be bound before loading, because both response paths write to these view
        // fields.
        initViews();
        loadDriveScore();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * init views
     */
    public void initViews(){
        findViewById(R.id.common_back_button).setOnClickListener(this);
        TextView titleText = ((TextView) findViewById(R.id.common_title_text));
        titleText.setText("驾驶评分");
        titleText.setOnClickListener(this);
        findViewById(R.id.detection_help_image).setOnClickListener(this);
        //date range
        dateRangeText = (TextView) findViewById(R.id.detection_range_text);
        contentLayout = (LinearLayout) findViewById(R.id.detection_content_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.detection_empty_layout);
        tipText = (TextView) findViewById(R.id.detection_tip_text);
        circleBar = (CircleBar) findViewById(R.id.detection_bar);
        starView = (StarView) findViewById(R.id.detection_star_view);
        socreText = (TextView) findViewById(R.id.detection_score_text);
        gradeText = (TextView) findViewById(R.id.detection_grade_text);
        mileageText = (TextView) findViewById(R.id.detection_mileage_text);
        avgSpeedText = (TextView) findViewById(R.id.detection_speed_text);
        totalTimeText = (TextView) findViewById(R.id.detection_time_text);
        heightRPMText = (TextView) findViewById(R.id.detection_rpm_text);
        idlespeedText = (TextView) findViewById(R.id.detection_speed_one_text);
        emergencyBrakeText = (TextView) findViewById(R.id.detection_brake_text);
        skillText = (TextView) findViewById(R.id.detection_grading_text);
    }

    /**
     * Get the data score
     */
    public void loadDriveScore() {
        // With a null or empty serial nothing happens: no dialog, no request, and neither layout
        // is toggled.
        final String devSn = CarDeviceManager.getInstance().getActiveTypeOneSn();
        if (!TextUtils.isEmpty(devSn)) {
            // Reuses a dialog still alive from an earlier load instead of stacking a second one.
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createDialog(this);
                progressDialog.setMessage("加载中...");
                progressDialog.setCancelable(false);
            }
            progressDialog.show();

            BrileRixManager.getInstance().requestOBDDriverScoreAll(devSn, new RequestOBDDriverScoreAllCallback() {
                @Override
                public void onRequestOBDDriverScoreAllFailure(int i, String s) {
                    // Both callbacks dismiss and clear the dialog first, so it never outlives the
                    // response whatever the outcome.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // Code 3000 is handled as "no data" and shows the empty layout; every other
                    // code only toasts s and leaves the layouts as they were.
                    if (3000 == i) {
                        showEmptyState(CarDetectionActivity.this);
                    }else {
                        showToast(s);
                    }
                }

                @Override
                public void onRequestOBDDriverScoreAllSuccess(BrilerixScoreEntity brilerixScoreEntity) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    if (null != brilerixScoreEntity){
                        //There is data
                        CarDetectionActivity.this.brilerixScoreEntity = brilerixScoreEntity;
                        // Rendering is not done inline but posted to mHander, so it runs on the
                        // handler's looper after this callback returns.
                        mHander.post(runnableShowDriveScoreView);
                    }else {
                        showEmptyState(CarDetectionActivity.this);
                    }
                }
            },this);
        }
    }

    /**
     * Fills the content layout from brilerixScoreEntity, which must be non-null when this runs. The
     * score is truncated, not rounded: 87.9 shows as 87.
     */
    private Runnable runnableShowDriveScoreView = new Runnable() {
        @Override
        public void run() {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            // Joins the two time strings with a fixed separator, e.g. begin A and end B give "A 至
            // B".
            dateRangeText.setText(brilerixScoreEntity.getBeginTime() + " 至  " + brilerixScoreEntity.getEndTime());
            circleBar.update((int) brilerixScoreEntity.getDriveScore(), 1000);
            socreText.setText(String.valueOf((int) brilerixScoreEntity.getDriveScore()));
            // driveGrade must be a numeric string; it is parsed here for the star count and again
            // for the switch below.
            starView.setStarCount(Integer.parseInt(brilerixScoreEntity.getDriveGrade()));
            // The default equals the case 1 value, so a grade outside 1 to 5, e.g. 7, falls
            // through the switch and shows the same text as grade 1.
            int gradeString = 2131755183;
            switch (Integer.parseInt(brilerixScoreEntity.getDriveGrade())){
                case 1:
                    gradeString = 2131755183;
                    break;
                case 2:
                    gradeString = 2131755213;
                    break;
                case 3:
                    gradeString = 2131755237;
                    break;
                case 4:
                    gradeString = 2131755185;
                    break;
                case 5:
                    gradeString = 2131755184;
                    break;
            }
            // setText with an int looks up a string resource rather than printing the number.
            gradeText.setText(gradeString);
            mileageText.setText(brilerixScoreEntity.getMileage());
            avgSpeedText.setText(brilerixScoreEntity.getAverageSpeed());
            totalTimeText.setText(brilerixScoreEntity.getTotalTime());
            heightRPMText.setText(brilerixScoreEntity.getRushUpNO());
            idlespeedText.setText(brilerixScoreEntity.getRushSlowNO());
            emergencyBrakeText.setText(brilerixScoreEntity.getRushTurnNO());
            skillText.setText(brilerixScoreEntity.getDriveSkill());
        }
    };

    /**
     * display empty interface
     * @param activity
     */
    public static void showEmptyState(final CarDetectionActivity activity){
        // Static and given the activity explicitly; initViews must have run, since these view
        // fields are dereferenced directly.
        activity.contentLayout.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        // Besides swapping layouts, overwrites skillText and tipText with no-data messages from a
        // string resource and a literal.
        activity.skillText.setText(activity.getResources().getString(2131756246));
        activity.tipText.setText("开几公里试试吧~");
    }

    @Override
    public void onClick(View view) {
        // Back button and title text both close the screen.
        switch (view.getId()){
            case R.id.common_back_button:
            case R.id.common_title_text:
                finish();
                break;
            case R.id.detection_help_image:
                startActivity(new Intent(CarDetectionActivity.this, DrivingScoresActivity.class));
                break;
        }
    }
}
