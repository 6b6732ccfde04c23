/*
 * Adds a message count and a list of message-id items to Entry.
 * GLPushManager.buildGetOffLineDetailData reads the list, then resets count to 0 and the list to
 * null after sending.
 */
package com.branefen.pushsdk.model;

import java.util.List;

public class GetOfflLineDataResult extends Entry {
    
    // 	离线消息列表数量
    public int count;
    
    
    public List<GetOffLineIdItem> mListMsgId;
    
    
    public int getCount() {
    
        return count;
    }
    
    
    public void setCount(int count) {
    
        this.count = count;
    }
    
    
    public List<GetOffLineIdItem> getmListMsgId() {
    
        return mListMsgId;
    }
    
    
    public void setmListMsgId(List<GetOffLineIdItem> mListMsgId) {
    
        this.mListMsgId = mListMsgId;
    }
    
    
}
