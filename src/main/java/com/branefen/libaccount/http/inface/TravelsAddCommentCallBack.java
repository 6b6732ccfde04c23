/*
 * Hands the outcome of adding a comment to a travel note back to the caller, either as a
 * TravelsCommentBean or as an error code and message.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.travelnote.TravelsCommentBean;

/**
 * Callbacks of the travels add comment request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface TravelsAddCommentCallBack {
    /**
     * Receives the comment bean that was parsed from the reply.
     */
    void onAddTravelCommentSuccess(TravelsCommentBean travelsCommentBean);
    void onAddTravelCommentFailure(int errorCode, String errorMsg);
}
