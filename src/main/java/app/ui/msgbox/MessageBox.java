/*
 * Loads the message summary list for the active device into a list adapter and switches between
 * the list and an empty layout. requestMessages sends the request with this object as the
 * callback. The success callback hands the entities to the adapter and keeps them in messages,
 * which MessageItemClickListener reads by row position. The view fields are not assigned in this
 * class and must be set before a reply arrives.
 */
package app.ui.msgbox;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.manager.CarDeviceManager;
import app.ui.adapter.MyMessageAdapter;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.msg.CarErrorMessageBoxActivity;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.entity.message.MyMessageNewItemEntity;
import com.branefen.libaccount.http.inface.NewMessageCallBack;

import common.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public class MessageBox implements NewMessageCallBack, View.OnClickListener {
    public Context context;
    public CarErrorMessageBoxActivity activity;
    public MyMessageAdapter adapter;
    public View footerView;
    public TextView emptyText;
    public View rootView;
    public PtrClassicFrameLayout ptrFrame;
    public RelativeLayout emptyLayout;
    public ListView listView;

    public MessageBox(AppCompatActivity appCompatActivity, CarErrorMessageBoxActivity carErrorActivity) {
        context = appCompatActivity;
        activity = carErrorActivity;
    }

    /**
     * Replaced by every successful reply, even with null or an empty list.
     */
    public ArrayList<MyMessageNewItemEntity> messages;

    /**
     * Static entry point used by the refresh handler; it only forwards to requestMessages.
     */
    public static void loadMessages(MessageBox messageBox) {
        messageBox.requestMessages();
    }

    @Override
    public void onRequestNewMessageFailure(int i, String str) {
        activity.hideLoading();
        ToastUtils.show(context, "请求我的消息失败，请尝试！", Toast.LENGTH_SHORT);
        ptrFrame.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.goto_get_devices);
    }

    @Override
    public void onRequestNewMessageSuccess(ArrayList<MyMessageNewItemEntity> entities) {
        // Ends the pull-to-refresh animation before the list is made visible.
        ptrFrame.refreshComplete();
        ptrFrame.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        messages = entities;

        // Only a non-empty reply reaches the adapter. An empty one swaps to the empty layout and
        // leaves the adapter's previous list in place.
        if (messages != null && messages.size() > 0) {
            adapter.messages = messages;
            adapter.notifyDataSetChanged();
        } else {
            ptrFrame.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.goto_get_devices);
        }
        footerView.setVisibility(View.GONE);
    }

    public final void requestMessages() {
        AccountManager.getInstance().getMyNewMessageForDdh(CarDeviceManager.getInstance().getActiveTypeOneSn(), this, activity);
    }

    @Override
    public void onClick(View v) {
    }
}
