/*
 * Interface with a success callback that receives the comment list and a failure callback with an
 * error code and message; an implementer must handle both outcomes.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.travelnote.TravelsCommentBean;

import java.util.ArrayList;

/**
 * Callbacks of the travel note comment list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface TravelNoteCommentListCallBack {
    void onRequestTravelNoteCommentListSuccess(ArrayList<TravelsCommentBean> comments);
    void onRequestTravelNoteCommentListFailure(int errorCode, String errorMsg);
}
