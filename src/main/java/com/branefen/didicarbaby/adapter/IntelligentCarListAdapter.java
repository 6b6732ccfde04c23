/*
 * Adapts the two callbacks to the listener types that BannerAdapter takes. The OnValueListener
 * passes its string on to ToShopCallBack.toShop, and the OnPageSelectListener passes its int on to
 * ToDeviceBandCallBack.toBandActivity. All picture and row handling stays in BannerAdapter.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;

import com.branefen.didicarbaby.iface.ToDeviceBandCallBack;
import com.branefen.didicarbaby.iface.ToShopCallBack;
import com.branefen.libaccount.http.entity.brilerix.device.UserDeviceStatusImageurlItem;

import java.util.List;

import app.brilerix.adapter.BannerAdapter;
import app.home.listener.OnPageSelectListener;
import app.home.listener.OnValueListener;

/**
 * The picture list of a device type that is not bound yet (BannerAdapter): the first row's
 * buttons go to the shop link (ToShopCallBack) or to binding that device type
 * (ToDeviceBandCallBack).
 */
public class IntelligentCarListAdapter extends BannerAdapter {

    public IntelligentCarListAdapter(Context context, List<UserDeviceStatusImageurlItem> items, int deviceType,
                                     final ToShopCallBack shopCallBack, final ToDeviceBandCallBack bandCallBack) {
        super(context, items, deviceType, new OnValueListener() {
            @Override
            public void onValue(String value) {
                shopCallBack.toShop(value);
            }
        }, new OnPageSelectListener() {
            @Override
            public void onPageSelected(int type) {
                bandCallBack.toBandActivity(type);
            }
        });
    }
}
