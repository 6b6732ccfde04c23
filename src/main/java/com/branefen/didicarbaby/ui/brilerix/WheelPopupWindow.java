/*
 * Shows a full-width bottom popup with two wheels, the first filled from the car_bady_car_area
 * string array and the second from car_bady_car_letter, and mirrors the current pick onto the
 * button passed to the constructor. mAreaTxt and mLetterTxt hold the last chosen entry of each
 * wheel. When one wheel stops flinging, the shared listener replaces only that wheel's entry, and
 * the button then shows the area text followed by the letter text. prepareData seeds both picks
 * with each wheel's first entry during construction. Lifting a touch above the pop_layout area
 * dismisses the popup.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.WheelTextAdapter;
import com.branefen.didicarbaby.ui.widget.TosGallery;
import com.branefen.didicarbaby.ui.widget.WheelView;

import java.util.ArrayList;

/**
 * 汽车品牌选择弹框
 */
public class WheelPopupWindow extends PopupWindow {
    private Activity mContext;
    private View mMenuView;
    /**
     * Current pick of the area wheel; once the constructor returns, neither this nor mLetterTxt is
     * null, which the fling listener relies on when it joins both texts.
     */
    private TextInfo mAreaTxt;
    private TextInfo mLetterTxt;

    private WheelView mWheelArea;// 地域车
    private WheelView mWheelLetters;// 首字母
    /**
     * 地域车---第一个wheelview
     */
    private ArrayList<TextInfo> mAreaData = new ArrayList<TextInfo>();
    /**
     * 首字母---第二个wheelview
     */
    private ArrayList<TextInfo> mLetterData = new ArrayList<TextInfo>();
    private Button mBtnCarBrand;

    public WheelPopupWindow(Activity context, View.OnClickListener itemsOnClick, Button btnCarBrand) {
        super(context);
        // Assigned before prepareData runs, since that call already writes the default text onto
        // this button.
        mBtnCarBrand = btnCarBrand;
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.wheel_popupwindow, null);
        mWheelArea = (WheelView) mMenuView.findViewById(R.id.wheel_area);
        mWheelLetters = (WheelView) mMenuView.findViewById(R.id.wheel_letters);

        // Both wheels share one listener, which tells them apart by view id.
        mWheelArea.setOnEndFlingListener(mListener);
        mWheelLetters.setOnEndFlingListener(mListener);

        mWheelArea.setSoundEffectsEnabled(true);
        mWheelLetters.setSoundEffectsEnabled(true);

        // Adapters must be in place before prepareData, which casts each wheel's adapter to
        // WheelTextAdapter to hand it its list.
        mWheelArea.setAdapter(new WheelTextAdapter(mContext));
        mWheelLetters.setAdapter(new WheelTextAdapter(mContext));

        prepareData();

        // 设置PopupWindow的View
        this.setContentView(mMenuView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupWindow_Animation_Bottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 点击弹框内容区域上方时关闭弹框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Top of the inner pop_layout, compared with the event's y. For example, with a
                // top of 800 px a finger lifted at y = 300 lies above the content and dismisses
                // the popup, while y = 900 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every event is consumed, whether or not it dismisses, so touches on the content
                // view never fall through.
                return true;
            }
        });

    }

    private TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {

        @Override
        public void onEndFling(TosGallery v) {
            // pos indexes the same list the wheel displays, because prepareData gives each wheel's
            // adapter exactly the list read here.
            int pos = v.getSelectedItemPosition();
            if (v.getId() == R.id.wheel_area) {// 第一个地域车控件
                mAreaTxt = mAreaData.get(pos);
            } else if (v.getId() == R.id.wheel_letters) {// 第二个首字母控件
                mLetterTxt = mLetterData.get(pos);
            }
            // Area text comes first, then letter text, the same order prepareData uses for the
            // default.
            mBtnCarBrand.setText(mAreaTxt.mText.toString() + mLetterTxt.mText.toString());
        }

    };

    /**
     * 数据填充
     */
    private final void prepareData() {
        String[] areas = mContext.getResources().getStringArray(R.array.car_bady_car_area);
        // Entries are added in array order, so wheel position i shows areas[i].
        for (int i = 0; i < areas.length; i++) {
            // 设置数据进入mAreaData
            mAreaData.add(new TextInfo(i, areas[i], false));
        }

        String[] letters = mContext.getResources().getStringArray(R.array.car_bady_car_letter);
        for (int i = 0; i < letters.length; i++) {
            mLetterData.add(new TextInfo(i, letters[i], false));
        }

        ((WheelTextAdapter) mWheelArea.getAdapter()).setData(mAreaData);
        ((WheelTextAdapter) mWheelLetters.getAdapter()).setData(mLetterData);

        mWheelArea.setSelection(0);// 控制第一个地域车控件默认显示第一个
        mWheelLetters.setSelection(0);// 控制第二个首字母控件默认显示第一个

        // Both arrays need at least one entry, since get(0) on an empty list throws
        // IndexOutOfBoundsException and the popup could not be built.
        mAreaTxt = mAreaData.get(0);// 第一个地域车控件默认显示内容
        mLetterTxt = mLetterData.get(0);// 第二个首字母控件默认显示内容

        // The default label is the first area joined with the first letter, shown before any fling
        // happens.
        mBtnCarBrand.setText(mAreaTxt.mText.toString() + mLetterTxt.mText.toString());
    }

}
