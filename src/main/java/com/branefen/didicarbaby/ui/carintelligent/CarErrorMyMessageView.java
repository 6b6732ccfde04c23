/*
 * Builds the "my messages" page: a pull-to-refresh ListView backed by CarErrorMyMessageAdapter,
 * plus a no-data panel shown in its place. getView inflates the layout, wires up the refresh
 * handler and item clicks, and sends the first request at once. Pull-to-refresh and updateData
 * send the same request. HttpRequest answers through onSucess or onFailure on this object. Both
 * close the refresh header, and onSucess then either fills mList and the adapter or switches to
 * the no-data panel.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.CarErrorMyMessageNewEntity;
import com.branefen.didicarbaby.entity.CarErrorMyMessageNewItemEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.branefen.didicarbaby.ui.activity.msg.CarPushMsgActivity;
import com.branefen.didicarbaby.ui.activity.msg.VoicePhotographActivity;

import java.util.ArrayList;

public class CarErrorMyMessageView implements RequestResultCallBack, View.OnClickListener {
    private View view;
    private Context context;
    private ListView myList;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Public so the activity can check it for null or empty before asking for a reload. After a
     * non-empty response it is the same list the adapter shows.
     */
    public ArrayList<CarErrorMyMessageNewItemEntity> mList;
    private CarErrorMyMessageAdapter myAdapter;
    private View footer;
    private TextView loadMoreTitle;
    private ProgressBar loadMorePro;
    private TextView no_data_tv;
    private RelativeLayout nodata_rel;
    private boolean tag = true;
    private boolean moretag = false;
    private CarErrorMessageBoxActivity mCarErrorMessageBoxActivity;

    public CarErrorMyMessageView(Context context, CarErrorMessageBoxActivity myMsg) {
        this.context = context;
        this.mCarErrorMessageBoxActivity = myMsg;
    }

    @SuppressLint("InflateParams")
    public View getView() {
        // Each call inflates a fresh layout and sends a new request, so the activity calls it once
        // per page.
        view = LayoutInflater.from(context).inflate(R.layout.car_error_my_message_view, null);
        intViews();
        return view;
    }

    private void intViews() {

        no_data_tv = (TextView) view.findViewById(R.id.no_data_tv);
        nodata_rel = (RelativeLayout) view.findViewById(R.id.nodata_rel);
        myList = (ListView) view.findViewById(R.id.my_message_list);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.store_house_ptr_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // A pull sends the same full request as the first load; refreshComplete in either
                // callback closes the header.
                requestMessage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View arg1, View arg2) {
                // A refresh is allowed only when the list cannot scroll further up, so a pull in
                // mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, arg1, arg2);
            }
        });
        // The pull needs 1.2 header heights to trigger. With setPullToRefresh(false) the refresh
        // starts on release rather than mid-pull, and the header stays visible until
        // refreshComplete.
        mPtrFrame.setResistance(4.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        footer = LayoutInflater.from(context).inflate(R.layout.shine_theme_loadmore, null);
        loadMoreTitle = (TextView) footer.findViewById(R.id.shine_load_more_title);
        loadMorePro = (ProgressBar) footer.findViewById(R.id.shine_load_more_pro);
        // The footer is added before setAdapter and then hidden by laodMoreUIVisible after each
        // typed response, so it occupies the last list position without showing.
        myList.addFooterView(footer);
        // Starts with no list; getCount reports 0 until the first successful response calls
        // update.
        myAdapter = new CarErrorMyMessageAdapter(context, null);
        myList.setAdapter(myAdapter);
        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // The bound check also ignores taps on the footer row. With 3 messages, the footer
                // sits at position 3 and 3 > 3 is false.
                if (mList != null && mList.size() > position) {
                    // Type 10 opens VoicePhotographActivity with the extra "type". Every other
                    // type opens CarPushMsgActivity with the extra "Message_Type". Both activities
                    // receive the title.
                    if (mList.get(position).getMessageType() == 10) {
                        Intent intent = new Intent();
                        intent.putExtra("Title", mList.get(position).getTitle());
                        intent.putExtra("type", mList.get(position).getMessageType());
                        intent.setClass(context, VoicePhotographActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("Title", mList.get(position).getTitle());
                        intent.putExtra("Message_Type", mList.get(position).getMessageType());
                        intent.setClass(context, CarPushMsgActivity.class);
                        context.startActivity(intent);
                    }

                    // Clears the unread count only in the local entity and redraws, which hides
                    // the row's badge; no request is sent here.
                    mList.get(position).setCount(0);
                    myAdapter.notifyDataSetChanged();
                }

            }
        });

        requestMessage();

    }

    @Override
    public void onSucess(EntityObject object, String message) {
        // Called before any branch, so the refresh header closes whatever the outcome.
        mPtrFrame.refreshComplete();
        // A null object or a non-zero error code shows the no_message panel and leaves mList and
        // the adapter as they were.
        if (object == null || object.getErrorCode() != 0) {
            mPtrFrame.setVisibility(View.GONE);
            nodata_rel.setVisibility(View.VISIBLE);
            no_data_tv.setText(R.string.no_message);
            return;
        }
        if (object instanceof CarErrorMyMessageNewEntity) {
            mPtrFrame.setVisibility(View.VISIBLE);
            nodata_rel.setVisibility(View.GONE);
            CarErrorMyMessageNewEntity entity = (CarErrorMyMessageNewEntity) object;
            // mList is replaced by the response list, which may be null or empty. In that case the
            // adapter keeps its old list and the no-data panel covers it.
            mList = entity.getResults();
            if (mList != null && mList.size() > 0) {
                myAdapter.update(mList);
            } else {
                mPtrFrame.setVisibility(View.GONE);
                nodata_rel.setVisibility(View.VISIBLE);
                no_data_tv.setText(R.string.no_message);
            }
            // Runs for every response of the expected type, empty or not, hiding the footer.
            laodMoreUIVisible();

        } else {
            mPtrFrame.setVisibility(View.GONE);
            nodata_rel.setVisibility(View.VISIBLE);
            no_data_tv.setText(R.string.no_message);
        }

    }

    @Override
    public void onFailure(int failureCode, String errorMessage) {
        mPtrFrame.refreshComplete();
        // On failure the activity's loading dialog is closed and a toast is shown, while the page
        // keeps whatever it last displayed.
        mCarErrorMessageBoxActivity.closeLoadingDialog();
        mCarErrorMessageBoxActivity.doToast("请求我的消息失败，请尝试！");
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The activity calls this when the page is selected while mList is null or empty.
     */
    public void updateData(CarErrorMessageBoxActivity myMsg) {
        this.mCarErrorMessageBoxActivity = myMsg;
        requestMessage();
    }

    private void requestMessage() {
        HttpRequest request = new HttpRequest();
        // The response is parsed into CarErrorMyMessageNewEntity and delivered to this object's
        // callbacks.
        request.request(context, Params.getMyMessageNewParam(), CarErrorMyMessageNewEntity.class, this);
    }

    private void laodMoreUI() {
        footer.setVisibility(View.VISIBLE);
    }

    private void laodMoreUIVisible() {
        moretag = true;
        footer.setVisibility(View.GONE);
    }

    private void setMyNewMessage() {
    }

}
