/*
 * Shows message push settings as rows with a title and an on/off toggle image, and changes a
 * setting on the server when its toggle is tapped. The click stores the row position and the
 * requested state in two fields, then sends the update through AccountManager with this adapter as
 * the callback. The success callback later writes that state into the row and redraws the list.
 * The local item changes only after success, and only the most recent request is tracked.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.entity.message.MessageSettingItem;
import com.branefen.libaccount.http.inface.message.UpdateMessagePushConfigCallBack;
import com.branefen.pushsdk.R;

import java.util.List;

public class MessageSettingAdapter extends BaseAdapter implements UpdateMessagePushConfigCallBack {

	/** Activity */
	private AppCompatActivity activity = null;

	/** 设置LayoutInflater */
	private LayoutInflater inflater = null;

    /**
     * Row and new push state of the request in flight. A second tap before the callback arrives
     * overwrites both fields.
     */
    private int pendingPosition = 0;

    private int pendingPushState = 0;

	/** 设置数据源 */
    public List<MessageSettingItem> settings = null;

	public MessageSettingAdapter(AppCompatActivity activity, List<MessageSettingItem> settings) {
		this.activity = activity;
		this.settings = settings;
		this.inflater = LayoutInflater.from(this.activity);
	}

	@Override
	public int getCount() {
		return null != settings ? settings.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return settings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SettingHolder holder = null;

		if (null == convertView) {
			holder = new SettingHolder();
			convertView = this.inflater.inflate(com.branefen.didicarbaby.R.layout.message_setting_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.toggleView = (ImageView) convertView.findViewById(com.branefen.didicarbaby.R.id.toggle_flag);
			convertView.setTag(holder);
		} else {
			holder = (SettingHolder) convertView.getTag();
		}

        final MessageSettingItem data = settings.get(position);
		holder.titleView.setText(data.getTitle());
		// An isPush of 0 draws the off image; any other value draws the on image.
		if(data.getIsPush() == 0){
            holder.toggleView.setImageResource(com.branefen.didicarbaby.R.drawable.toggle_off);
        }else {
            holder.toggleView.setImageResource(com.branefen.didicarbaby.R.drawable.toggle_on);
        }
        holder.toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingPosition = position;
                MessageSettingItem item = settings.get(pendingPosition);

                // Flips the state: 0 becomes 1, and any other value becomes 0.
                if (item.getIsPush() == 0) {
                    pendingPushState = 1;
                } else {
                    pendingPushState = 0;
                }

                AccountManager.getInstance().updateMessagePushConfig(item.getType(), pendingPushState, MessageSettingAdapter.this, activity);
            }
        });

		return convertView;
	}

    @Override
    public void onUpdateMessagePushConfigFailure(int errorCode, String errorMsg) {
        // The item keeps its old state, so the toggle image stays as it was.
        Toast.makeText(activity, "修改状态失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateMessagePushConfigSuccess() {
        Toast.makeText(activity, "修改状态成功！", Toast.LENGTH_SHORT).show();
        // Applies the stored request. For example, a tap on row 2 while it is off writes isPush 1
        // into row 2, and the redraw then shows its toggle on.
        settings.get(pendingPosition).setIsPush(pendingPushState);
        this.notifyDataSetChanged();
    }

    private static class SettingHolder {
		private TextView titleView = null;
        private ImageView toggleView = null;
	}

}
