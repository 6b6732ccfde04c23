/*
 * Builds the paged list of interaction messages shown inside CarErrorMessageBoxActivity, which it
 * also uses to show toasts. getView inflates the layout and requests page 1. Each pull on the
 * refresh frame raises mCurPage and appends the next page to mList, and a page that comes back
 * empty or fails rolls the counter back. The adapter reports a delete through
 * interactionMessageDelCallback, which stores the position in del_position and asks for
 * confirmation. A confirmed delete sends the request, and its success removes that index from
 * mList. mCurPage, mList and del_position are the state these steps share.
 */
package com.branefen.didicarbaby.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.InteractionMessageAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.InteractionMessage;
import com.branefen.didicarbaby.entity.InteractionMessageListEntity;
import com.branefen.didicarbaby.entity.InteractionMessage_del_Entity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.InteractionMessageDelCallback;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.ui.carintelligent.CarErrorMessageBoxActivity;
import com.branefen.didicarbaby.ui.widget.OkOrNoDialog;
import com.lidroid.xutils.http.RequestParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class InteractionMessageView implements RequestResultCallBack, View.OnClickListener, InteractionMessageDelCallback
{
    private Context context;
    /**
     * A 1-based page counter: it goes up only on a pull and back down when that page brings
     * nothing or fails, so it stays at the last page that held data.
     */
    private int mCurPage = 1;
    private ListView myList;
    private ProgressBar loadMorePro;
    private TextView loadMoreTitle;
    private View view, footer;
    private TextView no_data_tv;
    private RelativeLayout nodata_rel;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Holds every page loaded so far; the adapter is always given this whole list.
     */
    public List<InteractionMessage> mList = new ArrayList<>();
    private InteractionMessageAdapter myAdapter;
    private CarErrorMessageBoxActivity mCarErrorMessageBoxActivity;
    
    private boolean tag = true;
    private boolean moretag = false;
    
    /**
     * Holds the position of the one pending delete; both the request and its success handler read
     * it.
     */
    private int del_position;
    
    /**
     * The context is used for inflating views and sending requests, and the activity is used for
     * toasts.
     */
    public InteractionMessageView( Context context, CarErrorMessageBoxActivity mCarErrorMessageBoxActivity ) {
        this.context = context;
        this.mCarErrorMessageBoxActivity = mCarErrorMessageBoxActivity;
    }
    
    /**
     * 自定义view   return view
     */
    @SuppressLint( "InflateParams" )
    public View getView() {
        // Views exist only after this call, so getView must run before any other method touches
        // them.
        view = LayoutInflater.from( context ).inflate( R.layout.car_error_my_message_view, null );
        intViews();
        return view;
    }
    
    /**
     * 初始化View
     */
    private void intViews() {
        no_data_tv = (TextView) view.findViewById( R.id.no_data_tv );
        nodata_rel = (RelativeLayout) view.findViewById( R.id.nodata_rel );
        myList = (ListView) view.findViewById( R.id.my_message_list );
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById( R.id.store_house_ptr_frame );
        
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin( PtrFrameLayout mPtrFrameLayout )
            {
                // A pull loads the next page rather than reloading: after page 1, a pull requests
                // page 2 and appends its items.
                mCurPage++;
                requestMessage();
            }
            
            @Override
            public boolean checkCanDoRefresh( PtrFrameLayout frame, View content, View header )
            {
                // A refresh may start only when the content can be pulled down, that is, when the
                // list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown( frame, content, header );
            }
        });
        //防误触
        mPtrFrame.setResistance(4.7f);
        // 触发刷新的开始距离
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        // Keeps the header visible while the request runs; refreshComplete in onSucess then closes
        // it.
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        //上拉加载更多
        footer = LayoutInflater.from( context ).inflate( R.layout.shine_theme_loadmore, null );
        loadMoreTitle = (TextView) footer.findViewById( R.id.shine_load_more_title );
        loadMorePro = (ProgressBar) footer.findViewById( R.id.shine_load_more_pro );
        myList.addFooterView( footer );
        // The adapter starts with no data until the first reply; this object is passed as its
        // delete callback.
        myAdapter = new InteractionMessageAdapter( context, null, this );
        myList.setAdapter( myAdapter );
        
      
        // The first request uses mCurPage = 1.
        requestMessage();
    }
    
    @Override
    public void onClick( View arg0 ) { }
    
    @Override
    public void onSucess( EntityObject result, String json ) {
        // The header is closed on every reply, before the result is checked.
        mPtrFrame.refreshComplete();
        // A reply counts as data only if it is non-null, has error code 0 and is an
        // InteractionMessageListEntity; anything else goes to the else branch.
        if (result != null && 0 == result.getErrorCode() && result instanceof InteractionMessageListEntity) {
            mPtrFrame.setVisibility( View.VISIBLE );
            nodata_rel.setVisibility( View.GONE );
            List<InteractionMessage> currLoadResults = ((InteractionMessageListEntity)result).getResult();
            if (currLoadResults != null && currLoadResults.size() > 0)
            {
                // New items are appended, never used as a replacement, so the adapter receives all
                // pages together.
                mList.addAll( currLoadResults );
                myAdapter.update( mList );
            }
            else
            {
                // An empty later page undoes the increment: if page 3 is empty, mCurPage goes back
                // to 2, so the next pull asks for page 3 again.
                if (mCurPage > 1) {
                    mCurPage--;
                    mCarErrorMessageBoxActivity.doToast( "没有更多消息了" );
                } else {
                    // An empty first page hides the list frame and shows the no-message panel.
                    mPtrFrame.setVisibility( View.GONE );
                    nodata_rel.setVisibility( View.VISIBLE );
                    no_data_tv.setText( R.string.no_message );
                }
            }
            // The load-more footer is hidden after each reply that counts as data.
            laodMoreUIVisible();
        }
        else
        {
            // A rejected reply on a later page only rolls the counter back, and the list keeps its
            // items; on page 1 it shows the empty panel.
            if (mCurPage > 1) {
                mCurPage--;
            } else {
                mPtrFrame.setVisibility( View.GONE );
                nodata_rel.setVisibility( View.VISIBLE );
                no_data_tv.setText( R.string.no_message );
            }
        }
    }
    
    @Override
    public void onFailure( int statusCode, String error ) {
        // A failure rolls back a page increment, but the counter never goes below 1.
        if (mCurPage > 1) {
            mCurPage--;
        }
        mCarErrorMessageBoxActivity.doToast( "请求我的互动消息失败，请重试！" );
    }
    
    /**
     * 更新数据
     */
    public void updateData(CarErrorMessageBoxActivity mCarErrorMessageBoxActivity) {
        // Replaces the activity used for toasts, then asks again for the page mCurPage points to;
        // the reply goes through onSucess like any other.
        this.mCarErrorMessageBoxActivity = mCarErrorMessageBoxActivity;
        requestMessage();
    }
    
    /**
     * 请求互动消息列表
     */
    private void requestMessage() {
        HttpRequest mRequest = new HttpRequest();
        RequestParams mParams = Params.getInteractionMessageNewParam(mCurPage);
        mRequest.request( context, mParams, InteractionMessageListEntity.class, this );
    }
    
    /**
     * 删除互动消息
     */
    private void delInteractionMessage() {
        HttpRequest mRequest = new HttpRequest();
        // The message id is read from mList at the stored position when the request is built.
        RequestParams mParams = Params.delInteractionMessageParam(mList.get(del_position).getId());
        mRequest.request( context, mParams, InteractionMessage_del_Entity.class, new RequestResultCallBack() {
			
			@Override
			public void onSucess(EntityObject result, String json) {
				if (result != null && 0 == result.getErrorCode()) {
					mCarErrorMessageBoxActivity.doToast("删除成功");
					// Removes the entry at the same stored index and pushes the shortened list to
					// the adapter.
					mList.remove(del_position);
					myAdapter.update(mList);
				} else if (result == null) {
					mCarErrorMessageBoxActivity.doToast("删除消息失败，请重试！");
				} else {
					mCarErrorMessageBoxActivity.doToast(result.getMsg());
				}
				
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg) {
				mCarErrorMessageBoxActivity.doToast("删除消息失败，请重试！");
				
			}
		} );
    }
    
    /**
     * 上拉加载更多时，改变底部状态样式(显示值)
     */
    private void laodMoreUI()
    {
        footer.setVisibility( View.VISIBLE );/* 底部加载更多布局 */
    }
    
    /**
     * 上拉加载更多时，改变底部状态样式,去除底部UI(不显示值)
     */
    private void laodMoreUIVisible()
    {
        moretag = true;
        footer.setVisibility( View.GONE );/* 底部加载更多布局 */
    }

	@Override
	public void interactionMessageDelCallback(int del_position) {
		// Stored before the dialog opens so that ok() can delete that entry; cancel leaves the
		// list untouched.
		this.del_position = del_position;
		final OkOrNoDialog dialog = OkOrNoDialog.createDialog(context);
		dialog.setMessage("确定删除此消息吗？");
		dialog.setBack( new UpdateClickCallback() {

			@Override
			public void ok() {
				delInteractionMessage();
			}

			@Override
			public void cancel() {
				
			}
		} );
		dialog.show();
	}

	private void setMyNewMessage() {
		
	}
}
