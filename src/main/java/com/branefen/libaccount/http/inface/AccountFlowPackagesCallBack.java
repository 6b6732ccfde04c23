/*
 * Callback for flow package requests; unlike most callbacks here, its failure passes the code as a
 * String.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.acountdata.FlowPackagesEntity;

/**
 * 功能：请求套餐及流量信息回调
 *
 */
public interface AccountFlowPackagesCallBack {
    void onAccountFlowPackagesSuccess(FlowPackagesEntity data);
    void onAccountFlowPackagesFailure(String code, String message);
}
