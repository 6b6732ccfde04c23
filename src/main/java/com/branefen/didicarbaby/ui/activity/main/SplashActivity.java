/*
 * Runs the launch sequence: a countdown over a start image, a three-page introduction on first
 * run, and an agreement step before MainActivity opens. onCreate reads the agreed and intro-shown
 * flags from stored preferences and posts the auto-login and countdown runnables to one Handler.
 * It also requests a new start image, whose address is saved for the next launch. When the
 * countdown ends or skip is pressed, finishSplash either shows the intro pages or moves to the
 * agreement step; the intro's start button also leads to the agreement step. Refusing the
 * agreement shows a refusal dialog, and closing it reopens the agreement dialog.
 */
package com.branefen.didicarbaby.ui.activity.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentStatePagerAdapter;
import common.util.DensityUtils;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.glpush.GLRegisterManager;
import com.branefen.didicarbaby.ui.widget.IndicatorView;
import com.branefen.didicarbaby.ui.widget.dialogs.AgreementDialog;
import com.branefen.didicarbaby.ui.widget.dialogs.CommonDialog;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.inface.LoginCallBack;
import com.branefen.libaccount.http.inface.carbay.StartAdCallBack;

import app.ui.level.LevelImageFragment;
import app.net.util.NetworkUtils;
import common.ToastUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

public class SplashActivity extends SupportActivity implements StartAdCallBack, View.OnClickListener, LoginCallBack {

    public final Handler         handler         = new Handler();

    /**
     * The first run of countdownRunnable happens at once and lowers this to 4. The label then
     * reads 4, 3, 2, 1 and 0 at one-second steps, and finishSplash is called about four seconds
     * after onCreate.
     */
    public int countdown         = 5;

    /**
     * Read once in onCreate; nothing in this class writes it back.
     */
    public boolean agreed;
    /**
     * finishSplash stores true in preferences but leaves this field as it was read.
     */
    public boolean introShown;

    public FrameLayout splashLayout;
    public ImageView   adImage;
    public RelativeLayout introLayout;

    public ViewPager  introPager;
    public IndicatorView introIndicator;
    public Button startButton;
    public Button skipButton;

    public Runnable countdownRunnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            Log.d("SplashActivity", "runnable run()...");
            countdown--;
            if (countdown > 0) {
                skipButton.setText(countdown + "  跳过");
                // Reschedules itself each second until the count reaches zero.
                handler.postDelayed(this, 1000);
            }else if(countdown == 0){
                skipButton.setText(countdown + "  跳过");
                finishSplash();
            }
        }
    };

    /**
     * Runs on the main thread; the outcome arrives in onLoginSuccess or onLoginFailure, since this
     * activity is passed as the callback.
     */
    public Runnable autoLoginRunnable = () -> {
        Log.d("SplashActivity", "autoLoginRunnable run()...");
        AccountManager.getInstance().autoLogin(SplashActivity.this, SplashActivity.this);
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        agreed = DensityUtils.getBoolean(DdhApp.instance, "IS_AGREE", false);
        introShown = DensityUtils.getBoolean(DdhApp.instance, "IS_SHOW_INTRODUCE", false);

        splashLayout = (FrameLayout) findViewById(R.id.splash_layout);
        adImage      = (ImageView) findViewById(R.id.adImage);

        introLayout  = (RelativeLayout) findViewById(R.id.introLayout);
        introPager   = (ViewPager) findViewById(R.id.introPager);
        introIndicator  = (IndicatorView) findViewById(R.id.introIndicator);
        // Fixed at 3 to match the three intro fragments added below.
        introIndicator.setIndicatorCount(3);
        startButton = (Button) findViewById(R.id.startButton);
        startButton.setOnClickListener(this);
        skipButton = (Button) findViewById(R.id.skipButton);
        skipButton.setOnClickListener(this);

        // Both runnables go through the same Handler, so they run in posting order after onCreate
        // returns: auto-login first, then the first countdown tick.
        handler.post(autoLoginRunnable);

        // add for count down 5s
        handler.post(countdownRunnable);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(LevelImageFragment.newInstance(0));
        fragmentList.add(LevelImageFragment.newInstance(1));
        fragmentList.add(LevelImageFragment.newInstance(2));
        IntroPagerAdapter mAdapter = new IntroPagerAdapter(getSupportFragmentManager(), fragmentList);
        introPager.setAdapter(mAdapter);
        introPager.addOnPageChangeListener(pageChangeListener);
        // A limit equal to the page count keeps all three intro fragments alive while swiping.
        introPager.setOffscreenPageLimit(fragmentList.size());

        // Stays hidden unless a start image is found below.
        adImage.setVisibility(View.GONE);
        String startImage = DensityUtils.getString(DdhApp.instance, "SPLASH_IMAGE_PATH", "");
        if(!TextUtils.isEmpty(startImage)) {
            Bitmap imgBitmap = null;
            try {
                Log.d("SplashActivity", "Get startImage is =" + startImage);
                // Treats the stored value as a file path. A missing file is caught and logged,
                // which leaves imgBitmap null and the image hidden.
                imgBitmap = BitmapFactory.decodeStream(new FileInputStream(startImage));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if(null != imgBitmap){
                adImage.setImageBitmap(imgBitmap);
                adImage.setVisibility(View.VISIBLE);
            }
        }

        // The same stored string is also handed to Glide, which makes the view visible and shows
        // the default drawable while loading or on error.
        if (!TextUtils.isEmpty(startImage)) {
            adImage.setVisibility(View.VISIBLE);

            com.bumptech.glide.Glide.with(this)
                       .load(startImage)
                       .placeholder(R.drawable.drawble_default_image)
                       .error(R.drawable.drawble_default_image)
                       .centerCrop()
                       .into(adImage);
        }

        //请求开机启动广告图
        BrileRixManager.getInstance().getStartADPage(this, this);
    }

    @Override
    protected void onDestroy() {
        // Removes any pending countdown tick so finishSplash is not reached after the activity is
        // gone.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    /**
     * Pages come from a fixed fragment list; POSITION_NONE makes the pager rebuild every page
     * whenever the adapter is told its data changed.
     */
    public static class IntroPagerAdapter extends FragmentStatePagerAdapter {
        public List<Fragment> fragmentList;

        public IntroPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int p) {
            introIndicator.setCurIndicatorIndex(p);

            // Page 2 is the last of the three, so it swaps the indicator for the start button.
            if (2 == p) {
                introIndicator.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
            } else {
                introIndicator.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
            }
        }
    };

    public final void finishSplash() {
        // On first run the intro pages replace the splash, and the stored flag keeps later
        // launches from showing them again.
        if (introShown) {
            showAgreementDialog(agreed);
        } else {
            splashLayout.setVisibility(View.GONE);
            introLayout.setVisibility(View.VISIBLE);
            DensityUtils.putBoolean(DdhApp.instance, "IS_SHOW_INTRODUCE", true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skipButton:
                // Removes the pending tick so the countdown cannot call finishSplash a second
                // time.
                handler.removeCallbacks(countdownRunnable);
                finishSplash();
                break;
            case R.id.startButton:
                showAgreementDialog(agreed);
                break;
        }
    }

    public final void startMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }

    public final void showRefuseDialog() {
        CommonDialog dialog = new CommonDialog(SplashActivity.this, R.style.ImgeThemeDialog, "", new CommonDialog.OnCloseListener()
        {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                // Closing the refusal dialog always reopens the agreement dialog, so the user can
                // only proceed by confirming.
                delegateAgreement(SplashActivity.this, false);
            }
        });
        dialog.show();
    }

    public final void showAgreementDialog(final boolean isAgree) {

        // When isAgree is true, the dialog is skipped and MainActivity opens at once.
        if (!isAgree) {

            AgreementDialog dialog = new AgreementDialog(SplashActivity.this, R.style.ImgeThemeDialog, new AgreementDialog.OnCloseListener() {
                @Override
                public void onClickConfirm(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        enterMainAfterAgree(SplashActivity.this);
                    } else {
                        dialog.dismiss();
                        onAgreementRefused(SplashActivity.this);
                    }
                }

                /**
                 *  aType  0为服务协议，1为隐私政策
                 */
                @Override
                public void onClickLinkText(Dialog dialog, int aType) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                        // Type 0 opens the service agreement and type 1 the privacy policy; any
                        // other value starts WebActivity without these extras.
                        if (aType == 0) {
                            intent.putExtra("WebLoadUrl", "http://img01.vendor.example/ai_sprite/agree.html");
                            intent.putExtra("WebLoadTitle", "《服务使用协议》");
                        } else if (1 == aType) {
                            intent.putExtra("WebLoadUrl", "http://img01.vendor.example/ai_sprite/private.html");
                            intent.putExtra("WebLoadTitle", "《隐私政策》");
                        }
                        startActivity(intent);
                    } else {
                        // Without a network, only a toast is shown and no page opens.
                        ToastUtils.showToast(SplashActivity.this, com.branefen.pushsdk.R.string.network_error);
                    }
                }
            });

            dialog.show();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * These static helpers forward from the dialog callbacks to the activity's own methods.
     */
    public static void enterMainAfterAgree(SplashActivity self) {
        self.startMainActivity();
    }

    public static void onAgreementRefused(SplashActivity self) {
        self.showRefuseDialog();
    }

    public static void delegateAgreement(SplashActivity self, boolean agree) {
        self.showAgreementDialog(agree);
    }

    @Override
    public void onRequestStartAdFailure(int statusCode, String responseString) {

    }

    @Override
    public void onRequestStartAdSuccess(String imageUrl) {
        //保存启动图地址
        DensityUtils.putString(DdhApp.instance, "SPLASH_IMAGE_PATH", imageUrl);
    }

    @Override
    public void onLoginSuccess() {
        Log.d("SplashActivity", "autoLoginRunnable run()...onLoginSuccess");

        // Both login outcomes send the account id to the push registration manager when one is
        // present.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccountId())) {
            GLRegisterManager.getInstance().updateUserFlag(AccountManager.getInstance().getAccountId());
        }
    }

    @Override
    public void onLoginFailure(int code, String errMsg) {
        Log.d("SplashActivity", "autoLoginRunnable run()...onLoginFailure");

        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccountId())) {
            GLRegisterManager.getInstance().updateUserFlag(AccountManager.getInstance().getAccountId());
        }
    }
}
