/*
 * Feeds an ExpandableListView of services grouped by type. Each group row is a
 * ServiceTypeItemEntity from the data's results, and each child row is one ServiceItemEntity from
 * that type's list. update swaps in a new data object and triggers a redraw, after which the list
 * calls the count, item and view methods again. Group rows show the type name and an optional
 * city, while child rows show the service name, its description and a logo loaded through
 * ImageRequest. One ViewHolder class serves both row kinds, with each kind filling only its own
 * fields.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.animations.AnimaitonManager;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.libaccount.http.entity.brilerix.intelligent.ServiceItemEntity;
import com.branefen.didicarbaby.entity.ServiceTypeDataEntity;
import com.branefen.didicarbaby.entity.ServiceTypeItemEntity;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.ui.widget.CircleImageView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class AddServiceAdapter extends BaseExpandableListAdapter {
    private ServiceTypeDataEntity mdata;
    private Context context;

    public AddServiceAdapter(Context context, ServiceTypeDataEntity data) {
        this.context = context;
        this.mdata = data;
    }

    /**
     * Replaces the whole data set rather than merging. Null is accepted and shows an empty list,
     * because getGroupCount then returns 0.
     */
    public void update(ServiceTypeDataEntity d) {
        this.mdata = d;
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        if (mdata == null || mdata.getResults() == null) {
            return 0;
        }
        return mdata.getResults().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Does not check mdata itself; it relies on the list asking only for children of groups
        // that getGroupCount reported. A null type, or a type with no list, counts as zero
        // children.
        ServiceTypeItemEntity entity = (ServiceTypeItemEntity) mdata.getResults().get(groupPosition);
        if (entity == null) {
            return 0;
        }
        if (entity.getList() == null) {
            return 0;
        }
        return entity.getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mdata.getResults().get(groupPosition);
    }

    @Override
    public ServiceItemEntity getChild(int groupPosition, int childPosition) {
        // Both casts expect results to hold ServiceTypeItemEntity objects whose lists hold
        // ServiceItemEntity objects.
        return (ServiceItemEntity) ((ServiceTypeItemEntity) mdata.getResults().get(groupPosition)).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so an id is not tied to one item
        // across calls to update.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Shared by group and child rows. A group row's holder sets only tv_typeName, tv_cityName and
     * groupEntity; a child row's sets only the icon, title, description and childEntity.
     */
    class ViewHolder {
        TextView tv_typeName;
        TextView tv_cityName;
        ServiceTypeItemEntity groupEntity;
        ServiceItemEntity childEntity;
        CircleImageView iv_icon;
        TextView tv_appTitle;
        TextView tv_appdesc;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the group layout only when no recycled row is given, and keeps the holder in
        // the row's tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.all_service_title, parent, false);
            holder.tv_typeName = (TextView) convertView
                    .findViewById(R.id.tv_all_service_title_name);
            holder.tv_cityName = (TextView) convertView
                    .findViewById(R.id.tv_all_service_title_city);
            holder.tv_cityName.setTag(holder);
            holder.tv_typeName.setTag(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is set on every bind and does nothing. Because the row has its own click
        // listener, it handles the tap itself rather than passing it on to the list.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        holder.groupEntity = (ServiceTypeItemEntity) mdata.getResults().get(
                groupPosition);
        holder.tv_typeName.setText(holder.groupEntity.getTypeName());
        // A city that is null or only whitespace hides the city label. Otherwise the untrimmed
        // value is shown, so surrounding spaces are kept.
        if (holder.groupEntity.getCity() == null
                || Tools.isEmpty(holder.groupEntity.getCity().trim())) {
            holder.tv_cityName.setVisibility(View.GONE);
        } else {
            holder.tv_cityName.setVisibility(View.VISIBLE);
            holder.tv_cityName.setText(holder.groupEntity.getCity());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.all_service_optional, parent, false);
            holder.iv_icon = (CircleImageView) convertView
                    .findViewById(R.id.iv_service_icon);
            holder.tv_appTitle = (TextView) convertView
                    .findViewById(R.id.tv_all_service_name);
            holder.tv_appdesc = (TextView) convertView.findViewById(R.id.tv_all_service_desc);
            holder.iv_icon.setTag(holder);
            holder.tv_appTitle.setTag(holder);
            holder.tv_appdesc.setTag(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.childEntity = (ServiceItemEntity) ((ServiceTypeItemEntity) mdata.getResults().get(
                groupPosition)).getList().get(childPosition);
        // A new image request is made on every bind, including for recycled rows. The bitmap is
        // set only in onLoadCompleted, followed by a scale animation.
        ImageRequest imageRequest = new ImageRequest();
        imageRequest.getImgage(context, holder.iv_icon, holder.childEntity.getAppLogoUrl(), new ImageRequestCallBack() {
            @Override
            public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                ImageView imageView = (ImageView) view;
                imageView.setImageBitmap(bitmap);
                imageView.startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation(50L));
            }

            @Override
            public void onLoadFailed(View view, String uri, Drawable drawable) {
            }

            @Override
            public void onLoadProgress(long currentProgress, long currentMax) {

            }
        });
        holder.tv_appTitle.setText(holder.childEntity.getAppName());
        holder.tv_appdesc.setText(holder.childEntity.getAppDesc());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on child rows reach the list's child click listener.
        return true;
    }

}
