/*
 * Single-method listener that receives a PushJlySysMsgBean for each video play message.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.msg.PushJlySysMsgBean;

public interface IVideoPlayMsgCallBack {
    void onRecvVideoPlayMsg(PushJlySysMsgBean jlySysMsgBean);
}
