/*
 * Callback for driver data reports: success delivers a DriverDataReportAPIEntity, failure a code
 * and description.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.remote.DriverDataReportAPIEntity;

public interface DriverDataReportCallBack {
    void onDriverDataReportSuccess(DriverDataReportAPIEntity entity);
    void onDriverDataReportFailure(int resultcode, String desccode);
}
