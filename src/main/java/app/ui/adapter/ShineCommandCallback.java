/*
 * Handles the reply to a like command for ShineListAdapter2 by reading and writing that adapter's
 * public fields. When commandPending is set, it shows a message and clears the flag. Otherwise a
 * failure shows the server's message and a success marks the item at currentPosition as liked.
 */
package app.ui.adapter;

import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.inface.shine.ShineDoCommandCallBack;

public class ShineCommandCallback implements ShineDoCommandCallBack {

    public final ShineListAdapter2 adapter;
    public ShineCommandCallback(ShineListAdapter2 adapter){
        this.adapter = adapter;
    }

    //晒图命令点赞失败
    @Override
    public void onGetShineDoCommandFailure(int code, String errMsg) {
        if(adapter.commandPending){
            adapter.showToast(adapter.activity.getString(R.string.shine_like_failed));
            adapter.commandPending = false;
        } else{
            Toast.makeText(adapter.activity, errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    //晒图命令点赞成功
    @Override
    public void onGetShineDoCommandSuccess(String msg) {
        if(adapter.commandPending){
            Toast.makeText(adapter.activity, msg, Toast.LENGTH_SHORT).show();
            adapter.commandPending = false;
        }else{
            // currentPosition was stored by the adapter's click handler before the command went
            // out, and status 0 means liked.
            adapter.shineItems.get(adapter.currentPosition)
                    .setCurCommentStatus(0);
        }
    }
}
