/*
 * Shows posts as image tiles, each with a like count and a comment count. getView reuses rows
 * through ViewHolder tags and loads the thumbnail URL with Glide, with an error image but no
 * placeholder. It picks one of two like icons from the entity's current comment status. Zero or
 * missing counts show a fixed word instead of a number.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒车图片列表的适配器
 */
public class ShineListAdapter extends BaseAdapter {

	public Context context = null;
	public List<ShineItemEntity> shineItems;
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	public ShineListAdapter(Context context, List<ShineItemEntity> shineItems) {
		bitmaps.clear();
		this.context = context;
		this.shineItems = shineItems;
	}

	@Override
	public int getCount() {
		if (null == shineItems)
			return 0;
		return shineItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(2131493232, parent, false);
			holder = new ViewHolder();

			holder.image = (ImageView) convertView.findViewById(R.id.img_shine_pic);

			holder.praiseIcon = (ImageView) convertView.findViewById(R.id.img_comment);
			holder.praiseText = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.commentText = (TextView) convertView.findViewById(R.id.tv_shine_count);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShineItemEntity entity = shineItems.get(position);
		String smailUrl = shineItems.get(position).getSmailUrl();

        String praiseVal = "赞";
        // String.valueOf of a number is never empty, so only the non-zero test decides: 0 keeps
        // "赞", while 12 shows "12".
        if(!TextUtils.isEmpty(String.valueOf(entity.getInterestNum())) && entity.getInterestNum() != 0) {
            praiseVal = String.valueOf(entity.getInterestNum());
        }
        holder.praiseText.setText(praiseVal);

        // Status 0 selects one icon and any other value selects the other.
        if(entity.getCurCommentStatus() == 0){
            holder.praiseIcon.setImageDrawable(context.getResources().getDrawable(2131231101));
        }else{
            holder.praiseIcon.setImageDrawable(context.getResources().getDrawable(2131231100));
        }

        String commentVal = "评论";
        // The comment count arrives as a string; null, empty or "0" keep "评论", while "5" shows 5.
        if(!TextUtils.isEmpty(entity.getCommentNum()) && !entity.getCommentNum().equals("0")) {
            commentVal = entity.getCommentNum();
        }
		holder.commentText.setText(commentVal);

		
		// Glide cancels any earlier load aimed at a recycled ImageView, so a row does not end up
		// with the image of the post it showed before.
		RequestBuilder builder = Glide.with(context).load(smailUrl).error(2131231282);
		builder.into(holder.image);
		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
		public TextView commentText;
		public ImageView praiseIcon;
		public TextView praiseText;
	}

}
