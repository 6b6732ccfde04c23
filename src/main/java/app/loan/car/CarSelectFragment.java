/*
 * Walks the user through three nested lists in one ListView: car brands, then the series of the
 * chosen brand, then the types of the chosen series. Each list is fetched through a request whose
 * success callback builds and caches an adapter for that level. The level field tells both back
 * handlers which list to step back to. Picking a type returns a Bundle as the fragment result and
 * pops the fragment, and finished marks that so the pop is not turned into a step back.
 */
package app.loan.car;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.widget.SideBar;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarBrandData;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarSystemList;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarTypeList;
import com.branefen.libaccount.http.inface.carbay.RequestLoanCarBrandCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestLoanCarSeriesCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestLoanCarTypeCallBack;

import app.ui.base.BaseFragment;
import app.loan.car.picker.BrandIndexAdapter;
import app.loan.car.picker.SeriesAdapter;
import app.loan.car.picker.YearAdapter;

import java.util.List;

import me.yokeyword.fragmentation.ISupportActivity;

public class CarSelectFragment extends BaseFragment implements View.OnClickListener,
        RequestLoanCarBrandCallBack, BrandIndexAdapter.OnBrandClickListener,
        RequestLoanCarSeriesCallBack, SeriesAdapter.OnSeriesClickListener,
        RequestLoanCarTypeCallBack, YearAdapter.OnTypeClickListener
{

    /**
     * Which list is showing: 1 for brands, 2 for series, 3 for types. The show methods set it, and
     * onBackPressedSupport and onClick read it.
     */
    public int level = 1;

    /**
     * Set once a type has been picked. While it is true, back presses leave the fragment instead
     * of stepping up a level. onCreateView resets it.
     */
    public boolean finished = false;

    /**
     * Id and name of the last brand and series requested. openSeriesList and onSeriesSelected
     * compare incoming ids against these to reuse the cached adapter, and the names feed the
     * adapter captions.
     */
    public String brandId = " ";
    public String brandName = " ";
    public String seriesId = " ";
    public String seriesName = " ";

    public TextView titleView;
    public ListView listView;
    public SideBar sideBar;
    public TextView letterPopup;
    public WindowManager windowManager;

    /**
     * Cached adapters, one per level, replaced only when a new non-empty list arrives.
     */
    public BrandIndexAdapter brandAdapter;
    public SeriesAdapter seriesAdapter;
    public YearAdapter typeAdapter;

    public static CarSelectFragment newInstance()
    {
        Bundle args = new Bundle();
        CarSelectFragment fragment = new CarSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSeriesSelected(String id, String name)
    {
        // Selecting the same series again, matched by id ignoring case, while types are already
        // loaded shows the cached type list with no new request. An empty id always triggers a
        // request.
        if (!TextUtils.isEmpty(id) && id.equalsIgnoreCase(seriesId) && null != typeAdapter)
        {
            showTypeList();
            return;
        }

        // Stored before the request so onRequestLoanCarTypeSuccess can build its caption from
        // brandName plus seriesName.
        seriesId = id;
        seriesName = name;

        BrileRixManager.getInstance().requestLoanCarTypeList(id, this, this);
    }

    /**
     * A failed type request changes nothing, so the series list and level stay as they are.
     */
    @Override
    public void onRequestLoanCarTypeFailure(int i, String s)
    {

    }

    @Override
    public void openSeriesList(String id, String name)
    {
        // Same reuse rule as onSeriesSelected, one level up: reopening the brand whose series are
        // cached skips the request.
        if (!TextUtils.isEmpty(id) && id.equalsIgnoreCase(brandId) && null != seriesAdapter)
        {
            showSeriesList();
            return;
        }

        brandId = id;
        brandName = name;

        BrileRixManager.getInstance().requestLoanCarSeriesList(id, this, this);
    }

    @Override
    public void onRequestLoanCarSeriesSuccess(List<LoanCarSystemList> systemList)
    {
        // A null or empty series list leaves the brand list showing and keeps the previous
        // seriesAdapter.
        if (systemList != null && systemList.size() > 0)
        {
            seriesAdapter = new SeriesAdapter(getContext(), systemList, brandName, this);
            showSeriesList();
        }
    }

    @Override
    public void onRequestLoanCarSeriesFailure(int i, String s)
    {

    }

    /**
     * 显示车型
     */
    public final void showTypeList()
    {
        // The side bar only indexes brands, so it is hidden at this level.
        titleView.setText(R.string.loanCarTypeTitle);
        listView.setAdapter(typeAdapter);
        level = 3;
        sideBar.setVisibility(View.GONE);
    }

    /**
     * 车系
     */
    public final void showSeriesList()
    {
        titleView.setText(R.string.loanCarSystemTitle);
        listView.setAdapter(seriesAdapter);
        level = 2;
        sideBar.setVisibility(View.GONE);
    }

    /**
     * 显示品牌
     */
    public final void showBrandList()
    {
        titleView.setText(R.string.loanCarBrandTitle);
        listView.setAdapter(brandAdapter);
        level = 1;

        // This runs on every return to level 1, so any popup added by an earlier call is detached
        // from the window first, before a fresh one is inflated and added.
        sideBar.setListView(listView);

        removeLetterPopup();

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        letterPopup = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.alphabet_sidebar_popup, null);
        letterPopup.setVisibility(View.INVISIBLE);

        // The popup sits in its own application window that takes no touches or focus, so it
        // floats over the list as a letter hint without blocking the side bar.
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        windowManager.addView(letterPopup, windowParams);
        sideBar.setTextView(letterPopup);
        sideBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onBackPressedSupport()
    {
        // At level 2 or 3 the press is consumed by stepping one list up (series to brands, types
        // to series) and returning true. At level 1, or after a type was picked, the default back
        // handling runs.
        if (!finished && 1 != level)
        {
            switch (level)
            {
                case 2:
                    showBrandList();
                    break;
                case 3:
                    showSeriesList();
                    break;
            }
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.headerTitleView:
            case R.id.backLayout:
            {
                // The header title and back button step up a level by swapping only the adapter
                // and level. At level 1, or after a selection, they go back through the activity
                // instead.
                if (!finished && 1 != level)
                {
                    switch (level)
                    {
                        case 2:
                            listView.setAdapter(brandAdapter);
                            level = 1;
                            break;
                        case 3:
                            listView.setAdapter(seriesAdapter);
                            level = 2;
                    }
                    return;
                }
                if (getActivity() != null)
                {
                    ((ISupportActivity)getActivity()).onBackPressed();
                }
            }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(R.layout.fragment_car_select, null);

        View backView = contentView.findViewById(R.id.backLayout);
        backView.setOnClickListener(this);
        titleView = (TextView) contentView.findViewById(R.id.headerTitleView);
        titleView.setOnClickListener(this);

        listView = (ListView) contentView.findViewById(R.id.brandListView);
        sideBar = (SideBar) contentView.findViewById(R.id.sideBar);

        // The brand list is the entry point; its success callback builds brandAdapter and shows
        // level 1.
        BrileRixManager.getInstance().requestLoanCarBrandList(this, this);

        finished = false;

        return contentView;
    }

    @Override
    public void onDestroyView()
    {
        // The popup was added to a window through WindowManager rather than to this view tree, so
        // it has to be removed by hand when the view goes away.
        removeLetterPopup();
        super.onDestroyView();
    }

    private void removeLetterPopup()
    {
        // getParent() is non-null only while the popup is attached, which keeps it from being
        // removed twice.
        if (letterPopup != null && windowManager != null && letterPopup.getParent() != null)
        {
            windowManager.removeViewImmediate(letterPopup);
        }
    }

    @Override
    public void onRequestLoanCarBrandSuccess(List<LoanCarBrandData> carBrandDataList)
    {
        // A null or empty brand list sets no adapter, so the list stays empty at level 1.
        if (carBrandDataList != null && carBrandDataList.size() > 0)
        {
            brandAdapter = new BrandIndexAdapter(getContext(), carBrandDataList, this);
            showBrandList();
        }
    }

    @Override
    public void onRequestLoanCarBrandFailure(int i, String s)
    {

    }

    @Override
    public void onRequestLoanCarTypeSuccess(List<LoanCarTypeList> systemList)
    {
        if (systemList != null && systemList.size() > 0)
        {
            // The caption joins the brand and series names with no separator; for example, brand
            // "A" and series "B" give "AB".
            typeAdapter = new YearAdapter(getContext(), systemList, brandName + seriesName, this);
            showTypeList();
        }
    }

    @Override
    public void onTypeSelected(String allName, String typeName, String typeId, int year)
    {
        // Sets finished before the back press so onBackPressedSupport, reached through the
        // activity, hands it to the default handler. The fragment then closes instead of returning
        // to the series list.
        getActivity().runOnUiThread(() -> {
            Bundle result = new Bundle();
            result.putString("allName", allName);
            result.putString("typeName", typeName);
            result.putString("typeId", typeId);
            result.putInt("year", year);

            setFragmentResult(RESULT_OK, result);

            finished = true;

            if (getActivity() != null)
            {
                ((ISupportActivity)getActivity()).onBackPressed();
            }
        });
    }
}
