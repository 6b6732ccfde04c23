/*
 * Shows a driving score. onCreate requests the score only when an OBD device is bound and has a
 * serial number, and shows a progress dialog while the request runs. A successful response fills
 * the score layout, error code 3000 switches to the no-score layout, and other errors show a busy
 * toast. Tapping the path text opens DrivingScoresActivity.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem;
import com.branefen.didicarbaby.entity.BrilerixScoreEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.activity.track.DrivingScoresActivity;
import com.branefen.didicarbaby.ui.widget.CircleBar;
import com.branefen.didicarbaby.ui.widget.dialogs.CustomProgressDialog;
import com.branefen.didicarbaby.ui.widget.StarView;

/**
 * 驾驶评分
 *
 */
public class CarDetectionActivity extends BaseActivity implements RequestResultCallBack, View.OnClickListener {
    /**
     * Used only to post DataUI from the success callback.
     */
    private Handler handler = new Handler();
    /**
     * Created on demand in startProgressDialog and set back to null in stopProgressDialog, so each
     * request builds a new dialog.
     */
    private CustomProgressDialog progressDialog = null;

    private ImageView back;
    // 驾驶评分
    private LinearLayout scoreLayout;
    // 暂时没有评分
    private LinearLayout noScoreLayout;
    // 评分界面
    private TextView nTime, alertTx;
    private CircleBar nScoreBar;
    private StarView nstarView;
    private TextView nScore, nTitle, nMileage, nAvgSpeed, nDriveTime, nrushSpeed, nbrake, nswerve, nSuggest;
    private TextView path;
    //获取数据
    private BrilerixScoreEntity scoreEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detection);

        requestScoreData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void setUpViews() {
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleView)).setText("驾驶评分");

        path = (TextView) findViewById(R.id.new_score_path);
        path.setOnClickListener(this);

        nTime = (TextView) findViewById(R.id.newtv_time);
        scoreLayout = (LinearLayout) findViewById(R.id.ll_score_layout);
        noScoreLayout = (LinearLayout) findViewById(R.id.ll_noscore_layout);
        alertTx = (TextView) findViewById(R.id.tv_sc_flag);
        nScoreBar = (CircleBar) findViewById(R.id.newcircle);
        nstarView = (StarView) findViewById(R.id.newsv_score_flags);
        nScore = (TextView) findViewById(R.id.new_tv_drive_score);
        nTitle = (TextView) findViewById(R.id.newtv_content);

        nMileage = (TextView) findViewById(R.id.new_score_mileage);
        nAvgSpeed = (TextView) findViewById(R.id.new_score_avgspeed);
        nDriveTime = (TextView) findViewById(R.id.new_score_drivetime);
        nrushSpeed = (TextView) findViewById(R.id.new_score_rushspeed);
        nbrake = (TextView) findViewById(R.id.new_score_brake);
        nswerve = (TextView) findViewById(R.id.new_score_swerve);
        nSuggest = (TextView) findViewById(R.id.new_score_suggest);

    }

    /**
     * Maps grades 2 to 5 to their own strings. Grade 1 and any other value, such as 0 or 7, fall
     * back to the first-grade string.
     */
    private final void setDriverByGradeIfNeed(TextView pDriverdegreetxt,
                                              int pGrade) {
        int id = R.string.car_bady_first_stat_driver_txt;
        switch (pGrade) {
            case 2:
                id = R.string.car_bady_second_stat_driver_txt;
                break;
            case 3:
                id = R.string.car_bady_third_stat_driver_txt;
                break;
            case 4:
                id = R.string.car_bady_four_stat_driver_txt;
                break;
            case 5:
                id = R.string.car_bady_five_stat_driver_txt;
                break;
            case 1:
            default:
                break;
        }
        pDriverdegreetxt.setText(id);
    }

    /**
     * 有评分界面
     */
    private void DataUI() {
        // Shows the score layout and fills every field from scoreEntity. The drive score is cut to
        // an int for the bar and the label, so 87.6 shows as 87. The grade string is parsed for
        // the star count and the title text, so a non-numeric grade throws NumberFormatException.
        scoreLayout.setVisibility(View.VISIBLE);
        noScoreLayout.setVisibility(View.GONE);
        nTime.setText(scoreEntity.getBeginTime() + " 至  " + scoreEntity.getEndTime());
        nScoreBar.update((int) scoreEntity.getDriveScore(), 1000);
        nScore.setText(String.valueOf((int) scoreEntity.getDriveScore()));
        nstarView.setStarCount(Integer.valueOf(scoreEntity.getDriveGrade()));
        setDriverByGradeIfNeed(nTitle, Integer.parseInt(scoreEntity.getDriveGrade()));
        nMileage.setText(scoreEntity.getMileage());
        nAvgSpeed.setText(scoreEntity.getAverageSpeed());
        nDriveTime.setText(scoreEntity.getTotalTime());
        nrushSpeed.setText(scoreEntity.getRushUpNO());
        nbrake.setText(scoreEntity.getRushSlowNO());
        nswerve.setText(scoreEntity.getRushTurnNO());

        nSuggest.setText(scoreEntity.getDriveSkill());
    }

    /**
     * 暂时没有评分界面
     */
    private void nullDataUI() {
        // Hides the score layout and shows the placeholder suggestion and prompt text instead.
        scoreLayout.setVisibility(View.GONE);
        noScoreLayout.setVisibility(View.VISIBLE);
        nSuggest.setText(getResources().getString(R.string.sugment_content));
        alertTx.setText("开几公里试试吧~");
    }

    /**
     * 请求驾驶评分数据
     */
    public void requestScoreData() {
        //判断obd是否绑定和已添加的
        CarDeviceBindInfoItem item = Config.getOBDDevice();
        // Only bind status 1 with a non-null serial number triggers a request. Otherwise no dialog
        // appears and both layouts keep their initial layout-file state.
        if (item != null && item.getBindStatus() == 1
                && item.getSn() != null) {
            startProgressDialog();
            new HttpRequest().request(this, Params.get_OBD_Driver_Score_All_Params(),
                    BrilerixScoreEntity.class, CarDetectionActivity.this);
        }

    }

    /**
     * 获取评分
     *
     * @param entityObj
     * @param requestUrl
     */
    @Override
    public void onSucess(EntityObject entityObj, String requestUrl) {
        // The dialog is dismissed before the error code is checked, so it closes for every
        // response.
        stopProgressDialog();
        if (entityObj.getErrorCode() == 0) {
            scoreEntity = (BrilerixScoreEntity) entityObj;
            // DataUI is posted to the handler, so the views are filled after this callback
            // returns; the no-score branch updates the views directly.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    DataUI();
                }
            });

        } else if (entityObj.getErrorCode() == 3000) {
            nullDataUI();
        } else {
            doToast("系统忙，请稍后再试~");
        }

    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        // Network failure shows the same busy toast as an unknown error code.
        doToast("系统忙，请稍后再试~");
        stopProgressDialog();
    }

    /**
     * 加载
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog
                    .createDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * 停止加载
     */
    private void stopProgressDialog() {
        // Both dismissing and clearing the dialog are needed, so that the next startProgressDialog
        // builds a new one.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return_view:
                finish();
                break;

            case R.id.new_score_path:
                startActivity(new Intent(CarDetectionActivity.this, DrivingScoresActivity.class));
                break;

            default:
                break;
        }
    }
}
