/*
 * Holds push messages in memory. The constructor starts a background thread that fills
 * cachedMessages from Config.getMessageList. Until that thread finishes, the list may still be
 * empty, and a null result leaves it empty.
 */
package app.ui.msgbox;

import android.content.Context;

import com.branefen.libaccount.http.entity.msg.PushMessageItem;
import com.branefen.libaccount.util.Config;

import java.util.ArrayList;
import java.util.List;

public class PushMessageCache {
    public static PushMessageCache instance;
    public List<PushMessageItem> pushMessages = new ArrayList<>();
    public List<PushMessageItem> cachedMessages = new ArrayList<>();
    public Context context;

    public PushMessageCache(Context cxt) {
        new ArrayList<>();
        context = cxt;
        new Thread(){
            @Override
            public void run() {
                List<PushMessageItem> item = Config.getMessageList(context);
                if (item != null) {
                    cachedMessages.addAll(item);
                } else {
                    cachedMessages.clear();
                }
            }
        }.start();
    }
}
