/*
 * Shows a province and city picker at the bottom of the screen. The constructor builds the views
 * and the Dialog once. showDialog only shows the dialog and sizes its window, so the same instance
 * can be shown again. The province wheel is filled from the province list, and every change on it
 * rebuilds the city wheel from that province's cities. Confirm reads both wheel positions and
 * passes the city name and the two indexes to the callback; either bar button closes the dialog.
 */
package com.branefen.didicarbaby.ui.widget.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.ui.widget.wheel_view.adapter.ArrayWheelAdapter;
import com.branefen.didicarbaby.ui.widget.wheel_view.callback.OnWheelChangedListener;
import com.branefen.didicarbaby.ui.widget.wheel_view.callback.SelectInterface;
import com.branefen.didicarbaby.ui.widget.wheel_view.view.WheelView;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanCityEntity;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanProvinceEntity;

import java.util.List;

/**
 * A bottom dialog with a province wheel and a wheel of that province's cities. Confirm reports
 * the city's name with funcId 2, the province's index and the city's index.
 */
public class SelectDefineDialog implements OnWheelChangedListener, View.OnClickListener {

    private final SelectInterface callback;
    private final List<LoanProvinceEntity> provinces;
    private final Dialog dialog;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final TextView confirmView;

    public SelectDefineDialog(Activity activity, SelectInterface callback, List<LoanProvinceEntity> provinces) {
        this.callback = callback;
        this.provinces = provinces;
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (14 * density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelView = barButton(activity, "取消", pad, Gravity.LEFT);
        confirmView = barButton(activity, "确定", pad, Gravity.RIGHT);
        bar.addView(cancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = new WheelView(activity);
        cityWheel = new WheelView(activity);
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        // A null province list gives an empty wheel instead of failing. Names keep the list's
        // order, so a wheel index equals a list index.
        String[] names = new String[provinces == null ? 0 : provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getProvinceName();
        }
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, names));
        provinceWheel.addChangingListener(this);
        // Fills the city wheel for the first province before anything is shown.
        fillCities();

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
    }

    private TextView barButton(Activity activity, String text, int pad, int gravity) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(0xFF2597F5);
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Returns null for a null or empty province list, so callers must check for null. Otherwise it
     * returns the city list of the province under the wheel, which may itself be null.
     */
    private List<LoanCityEntity> cities() {
        if (provinces == null || provinces.isEmpty()) {
            return null;
        }
        return provinces.get(provinceWheel.getCurrentItem()).getCityList();
    }

    /**
     * A null city list becomes an empty wheel. The city wheel's position is not set here after a
     * province change, so onClick clamps the city index.
     */
    private void fillCities() {
        List<LoanCityEntity> cities = cities();
        String[] names = new String[cities == null ? 0 : cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getCityName();
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(cityWheel.getContext(), names));
    }

    /**
     * Shows the dialog first, then sets the window: no decor padding, full width, content height,
     * pinned to the bottom.
     */
    public void showDialog() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the province wheel has a listener; a city change needs no rebuilding.
        if (wheel == provinceWheel) {
            fillCities();
        }
    }

    @Override
    public void onClick(View v) {
        List<LoanCityEntity> cities = cities();
        // Reports only when confirm was pressed and the current province has at least one city;
        // otherwise the click just closes the dialog.
        if (v == confirmView && callback != null && cities != null && !cities.isEmpty()) {
            // If the wheel is at index 7 but the province has 3 cities, index 2, the last city, is
            // reported.
            int city = Math.min(cityWheel.getCurrentItem(), cities.size() - 1);
            callback.selectedResult(cities.get(city).getCityName(), 2, provinceWheel.getCurrentItem(), city);
        }
        // Runs for every click, so both bar buttons close the dialog.
        dialog.dismiss();
    }
}
