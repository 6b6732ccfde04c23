/*
 * A page showing a driving score. The constructor inflates brilerix_car_score, finds the views,
 * first shows the score cached by Config, and then asks for a fresh score with this page as the
 * callback. setDriveScoreData either shows the circle, number, stars and a description taken from
 * the config file, or hides them and shows the zero view. A successful reply is saved to Config
 * before it is displayed. The start button's clicks go to the parent fragment.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.CarCofigItem;
import com.branefen.didicarbaby.entity.BrilerixScoreEntity;
import com.branefen.didicarbaby.entity.ConfigMsgEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.OBDDriverAllScoreData;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.brilerix.BrilerixFragment;

public class DriveScorePageWidget  extends BasePageWidget implements RequestResultCallBack{

	private final String TAG = "DriveScorePageWidget";
	private Context mContext;
	private BrilerixFragment mParent;
	private final View mView;
    private BrilerixScoreEntity scoreData;

    private Button btnStartScore;
    private FrameLayout layout;
    private CircleBar scoreCircle;
    private StarView startView;
    private TextView scoreView;
    private TextView scoreDesView;
    private TextView zore;

	public DriveScorePageWidget(BrilerixFragment parent) {
        mParent = parent;
        mContext = parent.getActivity();
        mView = LayoutInflater.from(mContext).inflate(R.layout.brilerix_car_score, null);
        setUpView();
        showCarInfoDefault();
	}

    private void setUpView() {
        layout = (FrameLayout) mView.findViewById(R.id.car_score_lay);
        btnStartScore = (Button) mView.findViewById(R.id.btn_start_score);
        // Clicks are handled by the parent fragment, not by this widget.
        btnStartScore.setOnClickListener(mParent);

        scoreCircle = (CircleBar) mView.findViewById(R.id.circle);
        startView = (StarView) mView.findViewById(R.id.sv_score_flag);
        scoreView = (TextView) mView.findViewById(R.id.tv_drive_score);
        scoreDesView=(TextView) mView.findViewById(R.id.tv_drive_des);

        zore=(TextView) mView.findViewById(R.id.drive_zore);

        //从本地读取历史数据
        readDriveScoreData();
        // The cached score is shown first so the page has content while the request is pending.
        requestScoreData();
    }

    private void readDriveScoreData() {
		setDriveScoreData(Config.getODBDriveScore(mContext));
    }

    public void setDriveScoreData(BrilerixScoreEntity srcOri){
		// A missing entity or a score of 0 or less shows the zero view in place of the score
		// layout.
		if (srcOri != null && srcOri.getDriveScore() > 0){
			layout.setVisibility(View.VISIBLE);
			zore.setVisibility(View.GONE);
			System.out.println(" bu wei null"+srcOri.getDriveScore());
            int lastScore = (int) srcOri.getDriveScore();
            scoreCircle.update(lastScore,1000);
            scoreView.setText(mContext.getString(R.string.car_bady_score_txt,String.valueOf(lastScore)));
            // This overwrites the formatted text set just above, so only the plain number is
            // shown.
            scoreView.setText(String.valueOf(lastScore));

            // An empty grade is set to "0" on the entity itself so Integer.valueOf below can parse
            // it; a grade that is not a number would make Integer.valueOf throw.
            if(Tools.isEmpty(srcOri.getDriveGrade())){
                srcOri.setDriveGrade("0");
            }

            startView.setStarCount(Integer.valueOf(srcOri.getDriveGrade()));
            ConfigMsgEntity configMsgEntity = Config.getConfigFile(mContext);
            if (configMsgEntity != null){
                // The grade code selects the config item whose memo supplies the description text.
                CarCofigItem carCofigItem = configMsgEntity.getDriveGradeItemByCode(String.valueOf(srcOri.getDriveGrade()));
                if (carCofigItem != null){

                    String memo = carCofigItem.getMemo();
                    // The memo is split on the full-width comma. The first piece is dropped, the
                    // second is followed by a newline, and the rest are joined with no separator,
                    // so "A，B，C，D" becomes "B\nCD". A memo with no comma gives empty text.
                    String[] split = memo.split("，");

                    int length = split.length;
                    StringBuffer str = new StringBuffer();
                    for (int j = 0; j < length; j++) {
                        if (j == 0) {
                            continue;
                        } else if (j == 1) {
                            str.append(split[j] + "\n");
                        } else {
                            str.append(split[j]);
                        }
                    }
                    scoreDesView.setText(str.toString());
                }
            }
        }else {
			layout.setVisibility(View.GONE);
			zore.setVisibility(View.VISIBLE);
		}
	}

    public void showCarInfoDefault() {
    }

	@Override
	public View getView() {
		return mView;
	}

	//请求驾驶评分
	public void requestScoreData() {
        // The reply arrives later through onSucess or onFailure.
        new HttpRequest().request(mContext,Params.get_OBD_Driver_Score_All_Params(), BrilerixScoreEntity.class, this);
    }

    public final void showDrivingScoreData(OBDDriverAllScoreData scoreEntity) {
    }

	@Override
	public void onSucess(EntityObject bean, String stastusCode) {
        // Only a BrilerixScoreEntity is accepted. It is saved before being displayed, so the next
        // readDriveScoreData() shows it.
        if (bean instanceof BrilerixScoreEntity){
            scoreData =  (BrilerixScoreEntity)bean;
            Config.saveODBDriveScore(mContext,scoreData);
            setDriveScoreData((BrilerixScoreEntity)bean);
        }
	}

    /**
     * Nothing happens on failure, so the cached score stays on screen.
     */
    @Override
    public void onFailure(int stastusCode, String obdStatus) {
    }
}
