/*
 * Checks a drawn gesture pattern against the stored one through PublicClass.isOk. On a match it
 * either turns the gesture lock off, when the "close" extra is "close_gerture_lock", or opens
 * CreateGestureLockAcitivity so a new pattern can be set. Wrong patterns are counted, and the
 * fifth one starts attemptLockout, which disables the lock view for about 30 seconds and then
 * resets the count. The "forget" button shows a login dialog that passes the password to
 * UserManager.login. A login result with error code 0 also leads to CreateGestureLockAcitivity,
 * and the portrait is loaded into both avatar views through ImageRequest with this activity as
 * callback.
 */
package com.branefen.didicarbaby.ui.gesdurelock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.LoginData;
import com.branefen.didicarbaby.entity.MineMessageAllEntity;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.gesdurelock.GestureLockView.Cell;
import com.branefen.didicarbaby.ui.gesdurelock.GestureLockView.DisplayMode;
import com.branefen.didicarbaby.ui.gesdurelock.GestureLockView.OnPatternListener;
import com.branefen.didicarbaby.ui.widget.CircleImageView;
import com.branefen.didicarbaby.ui.widget.GesdureLoginDialog;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.List;

/**
 * 仅验证密码功能
 */
public class TestGestureLockAcitivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack,
        ImageRequestCallBack {

    private TextView mHeadTextView, accountName;

    private Animation mShakeAnim;
    private GestureLockView mLockPatternView;
    private Toast mToast;

    /**
     * Reuses a single Toast, so a new message replaces the text of the one already showing instead
     * of queueing another toast.
     */
    private void showToast(CharSequence message) {
        if (null == mToast) {
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(message);
        }

        mToast.show();
    }

    private CircleImageView headIcon, headIconMin;
    private LinearLayout layoutMin;
    private MineMessageAllEntity mineMsg; // 帐号信息实体
    /**
     * Only the value "close_gerture_lock" makes a correct pattern clear the saved gesture flag;
     * any other value, including null, leads to setting a new pattern.
     */
    private String closeGestureLock;// 判断是否是关闭手势密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_gesdure_lock_activity);

    }

    @Override
    public void setUpViews() {
        closeGestureLock = getIntent().getStringExtra("close");
        mLockPatternView = (GestureLockView) findViewById(R.id.gesturepwd_unlock_lockview);
        mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);

        mHeadTextView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        headIcon = (CircleImageView) findViewById(R.id.icon_max);
        headIconMin = (CircleImageView) findViewById(R.id.icon_min);
        layoutMin = (LinearLayout) findViewById(R.id.layout_min);
        accountName = (TextView) findViewById(R.id.account_name);
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);

        findViewById(R.id.set_back).setOnClickListener(this);
        findViewById(R.id.gesturepwd_unlock_forget).setOnClickListener(this);

        // Expects the user entity and both its detail and account parts to be loaded, because they
        // are dereferenced here without checks.
        mineMsg = UserManager.getInstance().getUserAllMsg();
        getHeadIcon(mineMsg.getUserDetailInfo().getPortrait());
        accountName.setText(mineMsg.getUserAccountInfo().getMobile());

        // Starts with the large avatar; the small avatar row is shown only after a wrong pattern
        // or during the lockout countdown.
        layoutMin.setVisibility(View.GONE);
        headIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Reset to 0 only in the countdown's onFinish; a correct pattern finishes the activity, so the
     * count is never carried past it.
     */
    private int mFailedPatternAttemptsSinceLastTimeout = 0;
    private CountDownTimer mCountdownTimer = null;
    private Handler mHandler = new Handler();

    /**
     * Posted 2 s after a wrong pattern to clear it; the listener removes it when a new drawing
     * starts or the pattern is cleared, so a stale clear cannot wipe a fresh drawing.
     */
    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    protected OnPatternListener mChooseNewLockPatternListener = new OnPatternListener() {

        @Override
        public void onPatternStart() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
            patternInProgress();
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
            if (pattern == null)
                return;

            // Example: the first wrong pattern gives retry 4, and the fifth gives retry 0, which
            // shows the lockout toast plus "0次". The view is then disabled, so retry never goes
            // negative under normal input.
            if (!PublicClass.isOk(pattern, TestGestureLockAcitivity.this)) {
                mLockPatternView.setDisplayMode(DisplayMode.Wrong);
                mFailedPatternAttemptsSinceLastTimeout++;
                int retry = 5 - mFailedPatternAttemptsSinceLastTimeout;

                if (retry >= 0) {
                    if (retry == 0) {
                        showToast("您已5次输错密码，请30秒后再试");
                    }
                    mHeadTextView.setText("密码错误，还可以再输入" + retry + "次");
                    mHeadTextView.setTextColor(getResources().getColor(R.color.gesdure_lock_text_error));
                    mHeadTextView.startAnimation(mShakeAnim);
                    layoutMin.setVisibility(View.VISIBLE);
                    headIcon.setVisibility(View.GONE);
                }

                // At five failures the lockout is posted after 10 ms instead of the 2 s clear, and
                // attemptLockout clears the pattern itself.
                if (mFailedPatternAttemptsSinceLastTimeout >= 5) {
                    mHandler.postDelayed(attemptLockout, 10);
                } else
                    mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
            } else {
                // Both branches end in finish(), so a correct pattern always closes this screen.
                if ("close_gerture_lock".equals(closeGestureLock)) {
                    showToast("关闭手势密码成功！");
                    PublicClass.saveGesdureFlag(TestGestureLockAcitivity.this, false);
                } else {
                    mLockPatternView.setDisplayMode(DisplayMode.Correct);
                    Intent intent = new Intent(TestGestureLockAcitivity.this, CreateGestureLockAcitivity.class);
                    intent.putExtra("from", "TestGestureLockAcitivity");
                    startActivity(intent);
                }
                finish();
            }
        }

        private void patternInProgress() {
        }
    };

    Runnable attemptLockout = new Runnable() {

        @Override
        public void run() {
            mLockPatternView.clearPattern();
            mLockPatternView.setEnabled(false);
            // Counts down 30001 ms in 1 s ticks. The first tick sees about 30001 ms, and
            // 30001/1000 − 1 gives 29 seconds shown. Once less than 2000 ms remain,
            // secondsRemaining reaches 0 and the normal prompt and large avatar come back before
            // onFinish runs.
            mCountdownTimer = new CountDownTimer(1 * 30000 + 1, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
                    if (secondsRemaining > 0) {
                        mHeadTextView.setText(secondsRemaining + " 秒后重试");
                        layoutMin.setVisibility(View.VISIBLE);
                        headIcon.setVisibility(View.GONE);
                    } else {
                        mHeadTextView.setText("请绘制手势密码");
                        mHeadTextView.setTextColor(getResources().getColor(R.color.gesdure_lock_text));
                        layoutMin.setVisibility(View.GONE);
                        headIcon.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onFinish() {
                    // Re-enables drawing and zeroes the counter, so the next five wrong attempts
                    // are counted from scratch.
                    mLockPatternView.setEnabled(true);
                    mFailedPatternAttemptsSinceLastTimeout = 0;
                }
            }.start();
        }

    };
    /**
     * Starts two loads of the same portrait, one per avatar view; each completion arrives in
     * onLoadCompleted with its own target view.
     */
    private void getHeadIcon(String account) {
        ImageRequest request = new ImageRequest();// 头像下载
        request.getImgage(this, headIcon, account, this);
        request.getImgage(this, headIconMin, account, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running lockout timer so its ticks do not update views after the activity is
        // destroyed.
        if (mCountdownTimer != null)
            mCountdownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_back:
                finish();
                break;

            case R.id.gesturepwd_unlock_forget:
                startDetailDialog();// 显示登录对话框
                break;
        }
    }

    private GesdureLoginDialog mGesdureLoginDialog = null;

    /**
     * Builds the dialog once, makes it non-cancelable and hands it mLoginDateBack.
     * stopDetailDialog nulls the field, so the next "forget" click builds a fresh dialog.
     */
    private void startDetailDialog() {
        if (null == mGesdureLoginDialog) {
            mGesdureLoginDialog = GesdureLoginDialog.createDialog(this);
            mGesdureLoginDialog.setCancelable(false);
            mGesdureLoginDialog.mLoginDateBack = mLoginDateBack;
        }
        mGesdureLoginDialog.show();
    }

    /**
     * 关闭登录框
     */
    private void stopDetailDialog() {
        if (null != mGesdureLoginDialog) {
            mGesdureLoginDialog.dismiss();
            mGesdureLoginDialog = null;
        }
    }

    private void requestLogin(String password) {
        // Falls back to an empty account id when none is stored, so login is still called with a
        // non-null string.
        String accountID = Config.getAccountInfo(this).getAccountId() == null ? ""
                : Config.getAccountInfo(this).getAccountId();
        // The loading dialog is closed again in onSucess or onFailure.
        showLoadingDialog(getString(R.string.login_loading)); // 等待提示
        UserManager.getInstance().login(this, accountID, password, this);
    }

    /**
     * 提交登录的数据
     */
    LoginDateBack mLoginDateBack = new LoginDateBack() {

        @Override
        public void loginDate(String pass) {
            requestLogin(pass);
        }
    };

    @Override
    public void onSucess(EntityObject obect, String action) {
        closeLoadingDialog();

        if (obect instanceof LoginData) {
            LoginData ret = (LoginData) obect;

            // Error code 0 closes the login dialog and moves on to setting a new pattern. Codes
            // 1100 and 1102 have dedicated messages, and any other code shows the server message.
            if (ret.getErrorCode() == 0) {// 0-成功
                stopDetailDialog();// 退出登录对话框

                Intent intent = new Intent(this, CreateGestureLockAcitivity.class);
                intent.putExtra("from", "TestGestureLockAcitivity");
                startActivity(intent);
                finish();
            } else if (ret.getErrorCode() == 1100)// 用户不存在
            {
                doToast(R.string.login_account_not_exit);
            } else if (ret.getErrorCode() == 1102) // 密码错误
            {
                doToast(R.string.login_account_pwd_error);
            } else// 其他异常
            {
                doToast(ret.getMsg());
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        // A network failure only hides the loading dialog, and the login dialog stays open for
        // another try.
        closeLoadingDialog();
    }

    @Override
    public void onLoadCompleted(View view, String arg1, Bitmap bitmap, BitmapDisplayConfig arg3,
            BitmapLoadFrom arg4) {
        // Sets the bitmap on whichever of the two avatar views finished loading, and expects that
        // view to be an ImageView.
        ImageView imageView = (ImageView)view;

        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(View arg0, String arg1, Drawable arg2) {
    }

    @Override
    public void onLoadProgress(long arg0, long arg1) {
    }
}
