/*
 * Shows a five-star rating with a text line. The constructor inflates a layout into this
 * LinearLayout and collects the five star images into stars. setStarCount then sets each star's
 * image and picks a grade text from the count, which overwrites any text set through
 * setDriveGrade.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;

public class StarView extends LinearLayout {

    public TextView mTvCarScore;
    public LinearLayout mLLScoreBg;
    public LinearLayout mLLScoreFlag;
    public TextView tv_star_info;

    public ImageView mIvStart1;
    public ImageView mIvStart2;
    public ImageView mIvStart3;
    public ImageView mIvStart4;
    public ImageView mIvStart5;

    /**
     * Holds the five star images in order so setStarCount can loop over them.
     */
    public final ImageView[] stars = new ImageView[5];

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as parent, so the findViewById calls in setUpViews find the
        // children.
        inflate(context, 2131493109, this);
        setUpViews();
    }

    private void setUpViews() {
        tv_star_info = (TextView) findViewById(R.id.tv_star_info);
        mIvStart1 = (ImageView) findViewById(R.id.iv_start_1);
        mIvStart2 = (ImageView) findViewById(R.id.iv_start_2);
        mIvStart3 = (ImageView) findViewById(R.id.iv_start_3);
        mIvStart4 = (ImageView) findViewById(R.id.iv_start_4);
        mIvStart5 = (ImageView) findViewById(R.id.iv_start_5);
        mLLScoreFlag = (LinearLayout) findViewById(R.id.ll_score_flag);

        stars[0] = mIvStart1;
        stars[1] = mIvStart2;
        stars[2] = mIvStart3;
        stars[3] = mIvStart4;
        stars[4] = mIvStart5;
    }

    /**
     * The next setStarCount call replaces this text with its own grade text.
     */
    public void setDriveGrade(String driveGrade) {
        tv_star_info.setText(driveGrade);
    }

    public void setStarCount(int count) {
        // Stars 1 to count get the first image and the rest get the second: count 3 sets the first
        // three. Counts above 5 set all five, and zero or below set none.
        for (int i = 1; i <= 5; i++) {
            if (i <= count) {
                stars[i - 1].setImageResource(2131231214);
            } else {
                stars[i - 1].setImageResource(2131231215);
            }
        }
        setDriverByGradeIfNeed(count);
    }

    /**
     * 司机等级
     */
    private void setDriverByGradeIfNeed(int grade) {
        // Grades outside 1 to 5 keep this default, the same text as grade 1.
        int resID = 2131755183;
        switch (grade) {
            case 1:
                resID = 2131755183;
                break;
            case 2:
                resID = 2131755213;
                break;
            case 3:
                resID = 2131755237;
                break;
            case 4:
                resID = 2131755185;
                break;
            case 5:
                resID = 2131755184;
                break;
        }
        tv_star_info.setText(resID);
    }
}
