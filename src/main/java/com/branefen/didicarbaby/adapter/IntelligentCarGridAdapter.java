/*
 * Builds the grid through IntelligentCarMoreGridAdapter from the context and the device status
 * list.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;

import com.branefen.libaccount.http.entity.brilerix.device.UserDeviceStatusItem;

import java.util.List;

/**
 * The function grid of one bound device; the same grid as IntelligentCarMoreGridAdapter.
 */
public class IntelligentCarGridAdapter extends IntelligentCarMoreGridAdapter {

    public IntelligentCarGridAdapter(Context context, List<UserDeviceStatusItem> list, int deviceType) {
        super(context, list);
    }
}
