/*
 * setUpViews connects the GestureLockView to mPatternListener, so every finished drawing arrives
 * in onPatternDetected. The first valid drawing is kept as its text form in firstPattern, and the
 * next drawing is compared with it as text. A match is saved through PublicClass together with the
 * lock flag, and then the screen closes. Errors are shown on the grid and in the header, and
 * mClearPatternRunnable clears them two seconds later unless a new touch cancels it.
 */
package com.branefen.didicarbaby.ui.gesdurelock;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.gesdurelock.GestureLockView.Cell;
import com.branefen.didicarbaby.ui.gesdurelock.GestureLockView.DisplayMode;
import com.branefen.didicarbaby.ui.gesdurelock.GestureLockView.OnPatternListener;

import java.util.List;

/**
 * 设置手势密码: the pattern is drawn twice, and only two equal drawings of at least four dots are
 * saved, which also turns the gesture lock on.
 */
public class CreateGestureLockAcitivity extends BaseActivity implements View.OnClickListener {

    /**
     * Applies only to the first drawing; the second only has to equal the first, which already
     * meets the minimum.
     */
    private static final int MIN_CELLS = 4;

    private GestureLockView mLockPatternView;
    private TextView mHeadTextView;
    /** The first drawing, kept until the second one confirms or rejects it. */
    private String firstPattern = null;

    /**
     * showWrong posts this on the lock view; onPatternStart and onPatternCleared remove it, so a
     * pending clear cannot wipe a drawing that has already started.
     */
    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_gesdure_lock_activity);
    }

    @Override
    public void setUpViews() {
        mLockPatternView = (GestureLockView) findViewById(R.id.gesturepwd_unlock_lockview);
        mLockPatternView.setOnPatternListener(mPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);
        mHeadTextView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        mHeadTextView.setText("请绘制手势密码");
        findViewById(R.id.set_back).setOnClickListener(this);
    }

    private OnPatternListener mPatternListener = new OnPatternListener() {

        @Override
        public void onPatternStart() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        @Override
        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        @Override
        public void onPatternCellAdded(List<Cell> pattern) {
        }

        @Override
        public void onPatternDetected(List<Cell> pattern) {
            if (pattern == null) {
                return;
            }
            if (firstPattern == null) {
                if (pattern.size() < MIN_CELLS) {
                    showWrong("至少连接" + MIN_CELLS + "个点，请重新绘制");
                    return;
                }
                // String.valueOf uses the list's toString with Cell.toString, as in
                // "[(row=0,clmn=0), (row=0,clmn=1)]", so equal text means the same dots in the
                // same order.
                firstPattern = String.valueOf(pattern);
                mHeadTextView.setText("请再次绘制手势密码");
                mHeadTextView.setTextColor(getResources().getColor(R.color.gesdure_lock_text));
                // Clears the grid for the second drawing; a too-short first drawing instead leaves
                // firstPattern null, so the next drawing is checked as a first one again.
                mLockPatternView.clearPattern();
            } else if (firstPattern.equals(String.valueOf(pattern))) {
                PublicClass.saveGesdurePattern(CreateGestureLockAcitivity.this, pattern);
                PublicClass.saveGesdureFlag(CreateGestureLockAcitivity.this, true);
                doToast("手势密码设置成功");
                finish();
            } else {
                // A mismatch also drops the first drawing, so both drawings must be made again.
                firstPattern = null;
                showWrong("与上次绘制不一致，请重新绘制");
            }
        }
    };

    private void showWrong(String text) {
        // Wrong colours the drawn dots and lines red until the delayed clear sets the view back to
        // Correct.
        mLockPatternView.setDisplayMode(DisplayMode.Wrong);
        mHeadTextView.setText(text);
        mHeadTextView.setTextColor(getResources().getColor(R.color.gesdure_lock_text_error));
        // Clears the grid 2000 ms later unless a new drawing starts first.
        mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.set_back) {
            finish();
        }
    }
}
