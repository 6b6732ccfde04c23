/*
 * Shows a car owner's account summary and driving statistics, and opens server web pages in
 * HomePageWedActivity from its buttons. onCreateView binds the views, registers this fragment as
 * click listener and asks BrileRixManager for the owner info with this fragment as the callback.
 * The success callback writes into the bound TextViews and progress view, so the views must be
 * bound before the request is sent. onClick sends each clickable id either to a page through
 * openUrl or to the cost dialog. A stored boolean under "duifuli_first_time" makes the first
 * level_lay tap show the dialog, whose OK then clears the flag and opens the shop page.
 */
package app.ui.carowner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.ui.activity.mine.HomePageWedActivity;
import com.branefen.didicarbaby.ui.widget.CircleProgressView;
import com.branefen.didicarbaby.ui.widget.dialogs.CostAnalyzeDialog;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.brilerix.service.GoodOwnerInformationItem;
import com.branefen.libaccount.http.inface.carbay.RequestGoodCarOwnerInfoCallBack;
import com.branefen.libaccount.util.Config;

import app.callback.ConfirmListener;
import app.net.util.AppUtils;
import app.ui.base.BaseFragment;
import com.branefen.didicarbaby.common.Logger;
import common.util.DensityUtils;

import java.text.DecimalFormat;

import me.yokeyword.fragmentation.ISupportActivity;

public class GoodOwnerInfoFragment extends BaseFragment implements View.OnClickListener, RequestGoodCarOwnerInfoCallBack {
    public static final String TAG = GoodOwnerInfoFragment.class.getSimpleName();
    public TextView balanceText;
    public TextView preWeekText;
    public TextView sumText;
    public TextView dayText;
    public TextView mileageText;
    public TextView driveTimeText;
    public TextView idlingText;
    public CircleProgressView progressView;
    /**
     * Set only by a level_lay tap while the first-time flag is still stored as true; it tells the
     * dialog's OK handler to clear that flag and open the shop page, and is reset there.
     */
    public boolean pendingFirstTime = false;
    /**
     * Created on first use in showCostDialog and reused for every later display.
     */
    public CostAnalyzeDialog costDialog = null;
    public ConfirmListener dialogCallback = new ConfirmListener() {
        @Override
        public void ok() {
            // OK pressed after the analyze button leaves this false, so only the first-time
            // level_lay path acts here.
            if (pendingFirstTime) {
                // Storing false makes later level_lay taps skip the dialog and open the shop page
                // directly.
                DensityUtils.putBoolean(DdhApp.instance, "duifuli_first_time", false);
                StringBuilder urlBuilder = new StringBuilder();
                String url = AppUtils.appendValues(urlBuilder, HttpConst.YUNFANGDAO, "/ddh-shopmall/shop/index.do");
                openUrl(url, Integer.valueOf(0), false);
                pendingFirstTime = false;
            }
        }

        @Override
        public void cancel() {

        }
    };

    public static GoodOwnerInfoFragment newInstance() {
        Bundle bundle = new Bundle();
        GoodOwnerInfoFragment fragment = new GoodOwnerInfoFragment();
        //保存参数
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Appends source, phone and version query parameters and starts HomePageWedActivity with the
     * result plus functionCode and loadFlag extras; a null or empty url starts nothing. Example:
     * "/gd/payRecord/index" becomes
     * "/gd/payRecord/index?source=android&phone=<mobile>&version=<code>".
     */
    public void openUrl(String url, Integer functionCode, boolean isNewPage) {
        Intent intent = new Intent(this.getContext(), HomePageWedActivity.class);
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(url)) {
            builder.append(url);
            // Chooses the separator so the first added parameter opens the query only when the url
            // has none yet; otherwise it is joined with "&".
            if (!url.contains("?")) {
                builder.append("?");
                builder.append("source=android");
            } else {
                builder.append("&source=android");
            }
            builder.append("&phone=").append(AccountManager.getInstance().getAccountMobile())
                    .append("&version=").append(Config.getVersonCode(this.getContext()));
            intent.putExtra("functionCode", functionCode);
            intent.putExtra("loadFlag", isNewPage);
            intent.putExtra("url", builder.toString());
            this.startActivity(intent);
        }
    }

    /**
     * Sets message, title and the shared callback on every call, so the reused dialog always shows
     * the latest text and routes OK to dialogCallback.
     */
    public final void showCostDialog(String message, String title) {
        if (costDialog == null) {
            costDialog = CostAnalyzeDialog.createDialog(getContext());
        }
        costDialog.setMessage(message, title);
        costDialog.setBack(dialogCallback);
        costDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Passed as functionCode for every page opened from this handler.
        Integer integer = 0;
        switch (view.getId()) {
            case R.id.back:
            case R.id.title_name: {
                if (getActivity() != null) {
                    ((ISupportActivity) getActivity()).onBackPressed();
                }
                break;
            }
            case R.id.balance: {
                StringBuilder urlBuilder = new StringBuilder();
                String url = AppUtils.appendValues(urlBuilder, HttpConst.HAOCHEZHU_URL, "/gd/payRecord/index");
                openUrl(url, integer, false);
                break;
            }
            case R.id.analyze: {
                String message = getResources().getString(R.string.cost_analyze_dlg_msg);
                String title = getResources().getString(R.string.cost_analyze_dlg_title);
                showCostDialog(message, title);
                break;
            }
            case R.id.yellow_coupon: {
                StringBuilder urlBuilder = new StringBuilder();
                String url = AppUtils.appendValues(urlBuilder, HttpConst.HAOCHEZHU_URL, "/gd/redpackets/load");
                openUrl(url, integer, false);
                break;
            }
            case R.id.level_lay: {
                // The default of true means a tap before any value has been stored counts as the
                // first one.
                if (DensityUtils.getBoolean(DdhApp.instance, "duifuli_first_time", true)) {
                    pendingFirstTime = true;
                    String message = getResources().getString(R.string.cost_analyze_dlg_msg);
                    String title = getResources().getString(R.string.cost_analyze_dlg_title);
                    showCostDialog(message, title);
                } else {
                    StringBuilder urlBuilder = new StringBuilder();
                    String url = AppUtils.appendValues(urlBuilder, HttpConst.YUNFANGDAO, "/ddh-shopmall/shop/index.do");
                    openUrl(url, integer, false);
                }
                break;
            }
            case R.id.driveReport: {
                StringBuilder urlBuilder = new StringBuilder();
                String url = AppUtils.appendValues(urlBuilder, HttpConst.HAOCHEZHU_URL, "/gd/drivereport/daily");
                // Only the drive report passes true as loadFlag; the other pages pass false.
                openUrl(url, integer, true);
                break;
            }
            // Ids without a case here, such as details, do nothing.
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated without a parent, so no container supplies layout parameters for the root view.
        View view = layoutInflater.inflate(R.layout.fragment_good_owner_info, null);

        // title
        view.findViewById(R.id.back).setOnClickListener(this);
        TextView title = view.findViewById(R.id.title_name);
        title.setOnClickListener(this);
        title.setText(R.string.good_car_owner);
        view.findViewById(R.id.analyze).setOnClickListener(this);

        // body
        balanceText = view.findViewById(R.id.balance);
        balanceText.setOnClickListener(this);
        preWeekText = view.findViewById(R.id.pre_week);
        sumText = view.findViewById(R.id.sum);
        dayText = view.findViewById(R.id.date_day);
        // Cleared so no date shows until the owner info request succeeds.
        dayText.setText("");
        mileageText = view.findViewById(R.id.mileage);
        driveTimeText = view.findViewById(R.id.drive_time);
        idlingText = view.findViewById(R.id.idling_time);
        view.findViewById(R.id.details).setOnClickListener(this);
        view.findViewById(R.id.yellow_coupon).setOnClickListener(this);
        view.findViewById(R.id.level_lay).setOnClickListener(this);

        LinearLayout levelLayout = view.findViewById(R.id.level_layout);
        LinearLayout driveReportLayout = view.findViewById(R.id.driveReport);
        driveReportLayout.setOnClickListener(this);
        progressView = view.findViewById(R.id.progress);
        progressView.setmTxtHint2("驾驶评分");
        // The drive report entry is shown and the level layout hidden, while level_lay keeps the
        // click listener set above.
        driveReportLayout.setVisibility(View.VISIBLE);
        levelLayout.setVisibility(View.GONE);

        // The request is sent on every view creation; its result arrives through the two callback
        // methods below.
        Logger.info(TAG, "requestGoodOwnerInformation");
        // 请求好车主信息
        BrileRixManager.getInstance().requestGoodCarOwnerInfo(this, this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestGoodCarOwnerInfoFailure(int i, String s) {
        Logger.info(TAG, "onRequestGoodCarOwnerInfoFailure");
        // Shows the server message s as a toast; the code i is not used.
        this.showToast(s);
    }

    @Override
    public void onRequestGoodCarOwnerInfoSuccess(GoodOwnerInformationItem goodOwnerInformationItem) {
        Logger.info(TAG, "onRequestGoodCarOwnerInfoSuccess");
        // A null item leaves every view as it is.
        if (goodOwnerInformationItem != null) {
            balanceText.setText(goodOwnerInformationItem.getBalencedb());
            preWeekText.setText(goodOwnerInformationItem.getPreWeekdb());
            sumText.setText(goodOwnerInformationItem.getSumdb());
            dayText.setText(goodOwnerInformationItem.getDateDay());
            mileageText.setText(goodOwnerInformationItem.getMileage());
            DecimalFormat format = new DecimalFormat("0.00");
            // driveTime is parsed as a number, divided by 60 and formatted with two decimals, e.g.
            // "135" gives 2.25 and "100" gives 1.67.
            double time = Double.parseDouble(goodOwnerInformationItem.getDriveTime());
            driveTimeText.setText(format.format(time / 60));
            idlingText.setText(goodOwnerInformationItem.getIdlingTime());
            double score = Double.parseDouble(goodOwnerInformationItem.getScore());
            // The cast drops the fraction, so a score of "87.9" sets progress to 87.
            progressView.setProgress((int) score);
        }
    }
}
