/*
 * Shows a loan-amount slider for a car whose valuation and repayment periods arrive in the
 * starting intent, together with a banner image. setUpViews reads the extras, sizes and loads the
 * banner, labels the upper limit, attaches the slider listener, builds one repayment row per
 * period, and only then sets the slider's progress. Each slider move turns progress into an
 * amount, counted in units of ten thousand, between 2 and the limit. It shows that amount and
 * recomputes every row's per-period payment. The click handler covers going back, opening the
 * dialer, opening the online service page and hiding the tips box.
 */
package com.branefen.didicarbaby.ui.carfastloan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanBannerdescBanner;
import com.branefen.didicarbaby.entity.LoanLimitObject;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.find.HomePageWedActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoanLimitActivity extends BaseActivity implements View.OnClickListener {

    private SeekBar loan_seekbar;
    private TextView loantextView;
    private TextView min_loan_tv;
    private TextView max_loan_tv;
    private LinearLayout addrviewlin;
    /**
     * Holds the total TextViews of the repayment rows, in the same order as data.getPeriodList().
     * It stays null when the period list is null, which the slider listener checks before using
     * it.
     */
    private List<TextView> textviewlist;

    private LoanLimitObject data;

    private ImageView flow_img;

    private LoanBannerdescBanner flowBanner;

    private LinearLayout loan_tips_lin;
    private ImageView loan_tips_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loanlimit_activity);
    }

    @Override
    public void setUpViews() {

        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.phone_tv).setOnClickListener(this);
        findViewById(R.id.customer_service_tv).setOnClickListener(this);
        findViewById(R.id.loan_tips_img).setOnClickListener(this);

        loan_tips_lin = (LinearLayout) findViewById(R.id.loan_tips_lin);

        // Both extras are cast without checks, and the rest of this method and onClick dereference
        // them, so the caller has to supply both.
        data = (LoanLimitObject) this.getIntent().getSerializableExtra("data");
        flowBanner = (LoanBannerdescBanner) this.getIntent().getSerializableExtra("flowBanner");

        loan_seekbar = (SeekBar) findViewById(R.id.loan_seekbar);
        loantextView = (TextView) findViewById(R.id.loantextView);
        min_loan_tv = (TextView) findViewById(R.id.min_loan_tv);
        max_loan_tv = (TextView) findViewById(R.id.max_loan_tv);
        addrviewlin = (LinearLayout) findViewById(R.id.addrviewlin);
        flow_img = (ImageView) findViewById(R.id.flow_img);

        PublicClass.setWidgetParaHomepage(flow_img, 690, 380, LoanLimitActivity.this, 1, 30, 0);
        ImageLoader.getInstance().displayImage(flowBanner.getImgUrl(), flow_img, DdhApp.options);


        // Valuations under 2.5 still get an upper label of 2.5, so the range is never shorter than
        // 2 to 2.5. The same threshold picks the formula in onProgressChanged.
        if (data.getValuationPrice() < 2.5) {
            max_loan_tv.setText(getResources().getString(R.string.most_loan) + 2.5 + getResources().getString(R.string.ten_thousand_r));
        } else {
            max_loan_tv.setText(getResources().getString(R.string.most_loan) + data.getValuationPrice() + getResources().getString(R.string.ten_thousand_r));
        }

        loan_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                double max = 0;
                // Maps progress to an amount starting at 2. Below the threshold each step adds
                // 0.005, so progress 100 gives 2.5. Otherwise the span from 2 to the valuation is
                // split into hundredths: valuation 10 at progress 50 gives (10 - 2) / 100 * 50 =
                // 4, plus 2 is 6.0.
                if (data.getValuationPrice() < 2.5) {
                    max = i * 0.005;
                    max = 2 + max;
                } else {
                    max = data.getValuationPrice() - 2;
                    max = max / 100 * i;
                    max = 2 + max;
                }
                // Rounds to one decimal through a string. Locale.US keeps the separator a dot, so
                // Double.parseDouble can read the text back even under locales that write a comma.
                double num = Double.parseDouble((new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US))).format(max));
                loantextView.setText(num + "");


                // The listener can run before the rows are built, and with no period list there is
                // nothing to update.
                if ((textviewlist != null) && (data.getPeriodList() != null)) {
                    for (int j = 0; j < textviewlist.size(); j++) {
                        // m turns the ten-thousand unit back into a plain amount. With num 6.0, m
                        // is 60000, and a row with 12 periods at monthly rate 0.01 gives 600 +
                        // 5000 = 5600.0. Index j is valid because the rows were built from this
                        // same list.
                        double m = num * 10000;
                        // monthly interest plus the principal share of one period
                        double r = m * data.getPeriodList().get(j).getMonthRate() + m / data.getPeriodList().get(j).getPeriods();
                        // This formatter uses the default locale, because its text is only
                        // displayed and never parsed back.
                        textviewlist.get(j).setText((new DecimalFormat("0.0")).format(r) + getResources().getString(R.string.rmb));
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Builds one row per period. The label shows the period count, and the total shows 0 until
        // the slider listener first fills it.
        if (data.getPeriodList() != null) {
            textviewlist = new ArrayList<TextView>();
            for (int i = 0; i < data.getPeriodList().size(); i++) {
                // Inflated without a parent so the row can be attached with addView just below.
                View view = LayoutInflater.from(this).inflate(R.layout.loanrepaymentplan, null, false);
                TextView pertv = (TextView) view.findViewById(R.id.repayment_plan_mon_tv);
                TextView pertotal = (TextView) view.findViewById(R.id.repayment_plan_total_tv);
                pertv.setText(data.getPeriodList().get(i).getPeriods() + getResources().getString(R.string.repayment_unit));
                pertotal.setText("0");
                textviewlist.add(pertotal);
                addrviewlin.addView(view);
            }
        }

        // Runs after the rows exist, so when this changes the progress, the listener fills in both
        // the amount and every row total. Below the threshold, progress 50 gives 2 + 0.25 = 2.25.
        loan_seekbar.setProgress(50);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.phone_tv:

                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call.
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "4000000000"));
                phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);

                break;

            case R.id.customer_service_tv:

                // Opens the online service URL carried in data inside HomePageWedActivity, with
                // functionCode 0 and loadFlag false.
                Intent intent = new Intent(LoanLimitActivity.this, HomePageWedActivity.class);
                intent.putExtra("functionCode", 0);
                intent.putExtra("loadFlag", false);
                intent.putExtra("url",data.getOnlineServiceUrl());
                startActivity(intent);

                break;

            case R.id.loan_tips_img:
                // Nothing in this class shows the tips box again once it is hidden.
                loan_tips_lin.setVisibility(View.GONE);
                break;
        }
    }
}
