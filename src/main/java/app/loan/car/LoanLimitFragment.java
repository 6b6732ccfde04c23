/*
 * Shows a loan quote for one car: an image sized to the screen, the valuation, one row per
 * repayment period, and a seek bar that picks the loan amount. newInstance keeps the quote object
 * and image URL in fields rather than in the arguments Bundle. onCreateView builds one
 * monthly-payment TextView per period into monthlyPaymentViews, in the same order as the period
 * list. The seek bar listener then recomputes every row from that list whenever the progress
 * changes.
 */
package app.loan.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import common.util.DensityUtils;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanLimitObject;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanLimtiPeriod;

import app.ui.base.BaseFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.yokeyword.fragmentation.ISupportActivity;

/**
 * 获取额度
 */

public class LoanLimitFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set only by newInstance. loanLimit may be null, and each use of it is guarded by a null
     * check.
     */
    public String imageUrl;
    public LoanLimitObject loanLimit;
    public ImageView carImage;
    public TextView rateText;
    public SeekBar rateSeekBar;
    public TextView valuationText;
    public LinearLayout periodContainer;
    public LinearLayout tipLayout;

    /**
     * Index i holds the payment view for period i of loanLimit's period list. The list is created
     * only when that period list is non-empty.
     */
    public List<TextView> monthlyPaymentViews;

    public static LoanLimitFragment newInstance(LoanLimitObject res, String imgUrl)
    {
        Bundle args = new Bundle();
        LoanLimitFragment fragment = new LoanLimitFragment();
        fragment.imageUrl = imgUrl;
        fragment.loanLimit = res;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(R.layout.fragment_page_loan_limit, null);

        View backView = contentView.findViewById(R.id.backLayout);
        backView.setOnClickListener(this);
        TextView titleView = contentView.findViewById(R.id.headerTitleView);
        titleView.setOnClickListener(this);
        titleView.setText(R.string.getLimitTitle);

        rateText = contentView.findViewById(R.id.loanRateText);
        rateSeekBar = contentView.findViewById(R.id.loanRateSeekBar);
        valuationText = contentView.findViewById(R.id.loanValuationText);
        periodContainer = contentView.findViewById(R.id.loanPeriodContainer);
        carImage = contentView.findViewById(R.id.carImage);
        tipLayout = contentView.findViewById(R.id.loanTipLayout);

        View closeTipView = contentView.findViewById(R.id.loanCloseTipView);
        closeTipView.setOnClickListener(this);

        contentView.findViewById(R.id.ic_reservation_phone).setOnClickListener(this);
        contentView.findViewById(R.id.ic_after_service).setOnClickListener(this);

        ImageView imageView = carImage;
        Context ctx = getContext();
        if (ctx != null && imageView != null)
        {
            //获得屏幕宽度
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) ctx).getWindowManager()
                    .getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;

            //将比例图片设置成屏幕宽度1倍
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The image spans the screen width minus 30dp and keeps a 690:380 width-to-height
            // ratio. For example, a 1080 px screen with 30dp equal to 90 px gives width 990 and
            // height (int)(380 / 690 × 990) = 545.
            layoutParams.width =(width - DensityUtils.dp2px(ctx, 30)) / 1;
            layoutParams.height = (int) ((double) 380 / (double) 690 * layoutParams.width) - DensityUtils.dp2px(ctx,0);
            imageView.setLayoutParams(layoutParams);
        }
        loadImage(imageUrl, carImage, R.drawable.ic_loan_car_default);

        // the shown valuation is at least 2.5
        if (loanLimit != null)
        {
            double valuationPrice = loanLimit.getValuationPrice();
            double shownValuation = 2.5 > valuationPrice ? 2.5 : valuationPrice;
            String valTxtFullResId = String.format(getResources().getString(R.string.valuationNotice), String.valueOf(shownValuation));
            valuationText.setText(valTxtFullResId);
        }

        // load items to view
        if (loanLimit != null)
        {
            List<LoanLimtiPeriod> periodList = loanLimit.getPeriodList();
            if (periodList != null && periodList.size() > 0)
            {
                // Each period gets an inflated row added to periodContainer. Its payment text
                // starts at "0" until the seek bar listener fills it in.
                int size = periodList.size();
                monthlyPaymentViews = new ArrayList<>();
                for (int index = 0; index < size; index++)
                {
                    // add children;
                    View container = LayoutInflater.from(getContext()).inflate(R.layout.item_loan_rate_pay_term, null, false);
                    TextView pTerm = container.findViewById(R.id.loanTextPayTerm);
                    TextView pMothlyPay = container.findViewById(R.id.loanTextPayMonthly);

                    pTerm.setText(periodList.get(index).getPeriods() + "期|个月");
                    pMothlyPay.setText("0");
                    monthlyPaymentViews.add(pMothlyPay);
                    periodContainer.addView(container);
                }
            }
        }

        // The listener is attached first so that setting the progress to 50 runs the calculation
        // whenever that changes the value.
        rateSeekBar.setOnSeekBarChangeListener(seekBarListener);
        rateSeekBar.setProgress(50);
        return contentView;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.headerTitleView:
            case R.id.backLayout:
                if (getActivity() != null)
                {
                    ((ISupportActivity)getActivity()).onBackPressed();
                }
                break;
            case R.id.loanCloseTipView:
                tipLayout.setVisibility(View.GONE);
                break;
            case R.id.ic_reservation_phone:
                String phone = "tel:4001234567";
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(phone));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ic_after_service:
                // The service page needs loanLimit for its URL, so with no quote the click does
                // nothing.
                if (loanLimit != null)
                {
                    openWebPage(loanLimit.getOnlineServiceUrl());
                }
                break;
        }
    }

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // Without a quote there is no valuation or period list to compute from, so the labels
            // keep their current text.
            if (loanLimit == null) {
                return;
            }
            // calculate the base rate
            double dtBaseRate;
            double dtCustom;

            double val = loanLimit.getValuationPrice();
            // The amount starts at 2. Below a 2.5 valuation each progress step adds 0.005, so
            // progress 40 gives 2 + 0.2 = 2.2. Otherwise the step is (valuation − 2) / 100, so a
            // valuation of 12 at progress 50 gives 2 + 50 × 0.1 = 7.0.
            if (val < 2.5)
            {
                dtCustom = (double)progress * 0.005;
                dtBaseRate = 2f + dtCustom;
            } else {
                double dtRange = (val - 2f) / 100f;
                dtCustom = (double)progress * dtRange;
                dtBaseRate = 2f + dtCustom;
            }
            // Rounded to one decimal with US symbols so the dot separator parses back with
            // Double.parseDouble. The payments below use this rounded value, matching what
            // rateText shows.
            DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
            String rate = df.format(dtBaseRate);

            double dtfRate = Double.parseDouble(rate);

            rateText.setText(String.valueOf(dtfRate));
            List<LoanLimtiPeriod> periodList = loanLimit.getPeriodList();
            if (periodList != null && monthlyPaymentViews != null)
            {
                double dtMonthlyInterest;
                int nCount;
                double dtFee;

                // Loops by the view count, which equals the period list size at the time the views
                // were built.
                int nSize = monthlyPaymentViews.size();
                for (int nIdx = 0; nIdx < nSize; nIdx++)
                {
                    dtMonthlyInterest = periodList.get(nIdx).getMonthRate();
                    nCount = periodList.get(nIdx).getPeriods();

                    // The principal is the rounded amount × 10000, and each payment is one month's
                    // interest on the whole principal plus an equal share of it. For example,
                    // amount 7.0, month rate 0.01 and 12 periods give 0.01 × 70000 + 70000 / 12 =
                    // 700 + 5833.33, shown as 6533.3 plus the currency unit.
                    dtFee = 10000 * dtfRate;
                    dtFee = dtMonthlyInterest * dtFee + dtFee / (double)nCount;

                    // This formatter uses the default locale's symbols, unlike df above.
                    DecimalFormat dff = new DecimalFormat("0.0");
                    String monthlyPayment = dff.format(dtFee);
                    String strMonthlyPay = monthlyPayment + "元";

                    monthlyPaymentViews.get(nIdx).setText(strMonthlyPay);
                }
            }
        }

        // Only progress changes drive the calculation, so touch start and stop need no handling.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {

        }
    };
}
