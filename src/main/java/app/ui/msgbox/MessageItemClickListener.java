/*
 * Opens the detail screen for a tapped message row and clears that message's count. Type 10 goes
 * to VoicePhotographActivity with the type under "type". Every other type goes to
 * CarPushMsgActivity under "Message_Type". Both get the title.
 */
package app.ui.msgbox;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.branefen.didicarbaby.ui.activity.msg.CarPushMsgActivity;
import com.branefen.didicarbaby.ui.activity.msg.VoicePhotographActivity;

public class MessageItemClickListener implements AdapterView.OnItemClickListener {
    public final MessageBox box;

    public MessageItemClickListener(MessageBox messageBox) {
        box = messageBox;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
        // A null list, or a position beyond the box's current list, is ignored.
        if (box.messages != null && box.messages.size() > position) {
            if (box.messages.get(position).getMessageType() == 10) {
                Intent intent = new Intent();
                intent.putExtra("Title", box.messages.get(position).getTitle());
                intent.putExtra("type", box.messages.get(position).getMessageType());
                intent.setClass(box.context, VoicePhotographActivity.class);
                box.context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("Title", box.messages.get(position).getTitle());
                intent.putExtra("Message_Type", box.messages.get(position).getMessageType());
                intent.setClass(box.context, CarPushMsgActivity.class);
                box.context.startActivity(intent);
            }

            // The count is reset locally and the adapter is redrawn; nothing is sent to the server
            // here.
            box.messages.get(position).setCount(0);
            box.adapter.notifyDataSetChanged();
        }
    }
}
