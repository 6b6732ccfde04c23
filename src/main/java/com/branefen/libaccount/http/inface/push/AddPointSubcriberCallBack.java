/*
 * Reports adding a point subcriber; success returns a LoadSubscriptionPointDetailEntity, so the
 * caller receives point detail data from an add request.
 */
package com.branefen.libaccount.http.inface.push;

import com.branefen.libaccount.http.entity.brilerix.push.LoadSubscriptionPointDetailEntity;

/**
 * Callbacks of the add point subcriber request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface AddPointSubcriberCallBack {
    void onAddPointSubcriberSuccess(LoadSubscriptionPointDetailEntity loadSubscriptionPointDetailEntity);
    void onAddPointSubcriberFailure(int errorCode, String errorMsg);
}
