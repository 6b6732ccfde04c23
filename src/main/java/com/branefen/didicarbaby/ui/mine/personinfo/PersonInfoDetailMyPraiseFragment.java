/*
 * Shows the praises for one account, grouped by date and paged by a time cursor instead of a page
 * number. initRequest sends the first request once, updateHeaderDate resets the cursor to "0" and
 * reloads with a loading dialog, and a footer refresh sets the cursor from the last loaded date
 * group. Date groups from each response collect in mPersonInfoDetailPraiseDateEntityItem, which a
 * "0" cursor replaces and any other cursor extends. After every non-empty response the whole
 * collection goes through Tools.PersonInfoDetailPraiseItemList to produce the adapter's items.
 * Pull-down is disabled and onHeaderRefresh is empty, so updateHeaderDate is the only reload path.
 */
package com.branefen.didicarbaby.ui.mine.personinfo;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.PersonInfoDetailPraiseAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailPraiseDateEntityItem;
import com.branefen.didicarbaby.entity.PersonInfoDetailPraiseEntity;
import com.branefen.didicarbaby.entity.PersonInfoDetailPraiseItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseFragment;
import com.branefen.didicarbaby.ui.widget.PullToRefreshAllView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;

public class PersonInfoDetailMyPraiseFragment extends BaseFragment implements RequestResultCallBack,
PullToRefreshAllView.OnFooterRefreshListener, PullToRefreshAllView.OnHeaderRefreshListener {
	private View view;
	private PullToRefreshAllView mPullToRefreshAlllView;
	private ListView mListView;
	private PersonInfoDetailPraiseAdapter adapter;
	private Handler handler = new Handler();
	private TextView no_data_tv;
	private RelativeLayout nodata_rel;
	private String accountId = "";

	/**
	 * Must be set before initRequest or a footer refresh, because request() reads accountId at
	 * send time.
	 */
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.person_info_my_praise, container,false);
		setUpView();
		return view;
	}

	private void setUpView() {
		mPullToRefreshAlllView = (PullToRefreshAllView) view.findViewById(R.id.main_pull_refresh_view);
		mListView = (ListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
		no_data_tv = (TextView) view.findViewById(R.id.no_data_tv);
		nodata_rel = (RelativeLayout)view.findViewById(R.id.nodata_rel);
		// Pull-down is turned off; reloads come from updateHeaderDate instead.
		mPullToRefreshAlllView.setEnablePullTorefresh(false);
		mPullToRefreshAlllView.setOnHeaderRefreshListener(this);
		mPullToRefreshAlllView.setOnFooterRefreshListener(this);
		// Keeps one adapter for the life of the fragment, so a rebuilt view gets the same adapter
		// and its rows back.
		if(adapter==null)
			adapter = new PersonInfoDetailPraiseAdapter(getActivity(),null);
		mListView.setAdapter(adapter);
	}

	/**
	 * Makes initRequest fire only on its first call; later calls do nothing.
	 */
	private boolean isFirstFlag = true;
	public void initRequest() {
		if(isFirstFlag){
			isFirstFlag = false;
			request();
		}
	}

	/**
	 * "0" means load from the start; otherwise it holds the last group's date followed by "
	 * 00:00:00".
	 */
	private String sendTime = "0";
	private void request(){
		HttpRequest httpRequest = new HttpRequest();
		RequestParams params = Params.getPraises(accountId, sendTime);
		// No dialog is opened here, but the callbacks still close the one that updateHeaderDate
		// opens.
		httpRequest.request(getActivity(),params,PersonInfoDetailPraiseEntity.class, this);
	}

	@Override
	public void onSucess(EntityObject object, String requestUrl) {
		closeLoadingDialog();
		// A response of any other entity type is ignored.
		if(object instanceof PersonInfoDetailPraiseEntity){
			
		if (object.getErrorCode()==0) {
			ArrayList<PersonInfoDetailPraiseDateEntityItem> results = ((PersonInfoDetailPraiseEntity)object).getResults();
			if (results != null && results.size() > 0) {

				mPullToRefreshAlllView.setVisibility(View.VISIBLE);
				nodata_rel.setVisibility(View.GONE);
				// A "0" cursor replaces the loaded groups; any other cursor appends to them.
				if (sendTime == "0") {
					mPersonInfoDetailPraiseDateEntityItem.clear();
					mPersonInfoDetailPraiseDateEntityItem.addAll(results);

				} else {
					mPersonInfoDetailPraiseDateEntityItem.addAll(results);
				}
                // The adapter is rebuilt from every loaded group each time, not only from the new
                // ones.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<PersonInfoDetailPraiseItem> temp = new ArrayList<PersonInfoDetailPraiseItem>();
                        temp = Tools.PersonInfoDetailPraiseItemList(mPersonInfoDetailPraiseDateEntityItem);
						adapter.update(temp);
                    }
                });
			
				
			} else {
				
				if(mPersonInfoDetailPraiseDateEntityItem == null ||mPersonInfoDetailPraiseDateEntityItem.size()== 0){
					mPullToRefreshAlllView.setVisibility(View.GONE);
					nodata_rel.setVisibility(View.VISIBLE);
					no_data_tv.setText(R.string.no_dianzan);
				}
				
				
				// A "0" cursor with no results shows the no-data panel even if groups were loaded
				// earlier; a later cursor only shows a toast.
				if(sendTime == "0"){
					mPullToRefreshAlllView.setVisibility(View.GONE);
					nodata_rel.setVisibility(View.VISIBLE);
					no_data_tv.setText(R.string.no_dianzan);
					
				}else{
					doToast("没有了");
				}
				
			}
		}else{
			if(mPersonInfoDetailPraiseDateEntityItem == null ||mPersonInfoDetailPraiseDateEntityItem.size()== 0){
				mPullToRefreshAlllView.setVisibility(View.GONE);
				nodata_rel.setVisibility(View.VISIBLE);
				no_data_tv.setText(R.string.no_dianzan);
			}
			if(sendTime == "0"){
				mPullToRefreshAlllView.setVisibility(View.GONE);
				nodata_rel.setVisibility(View.VISIBLE);
				no_data_tv.setText(R.string.no_dianzan);

			}else{
				doToast("没有了");
			}
			
		}
		}
	}
	/**
	 * Date groups collected across pages; the callbacks above read and extend it.
	 */
	ArrayList<PersonInfoDetailPraiseDateEntityItem> mPersonInfoDetailPraiseDateEntityItem = new ArrayList<PersonInfoDetailPraiseDateEntityItem>();
	@Override
	public void onFailure(int errorCode, String requestUrl) {

		// A failure shows the no-data panel only when nothing is loaded, and it leaves sendTime
		// unchanged.
		if(mPersonInfoDetailPraiseDateEntityItem == null ||mPersonInfoDetailPraiseDateEntityItem.size()== 0){
			mPullToRefreshAlllView.setVisibility(View.GONE);
			nodata_rel.setVisibility(View.VISIBLE);
			no_data_tv.setText(R.string.no_dianzan);
		}
		closeLoadingDialog();

	}



	@Override
	public void onFooterRefresh(PullToRefreshAllView view) {
		// If no groups are loaded, or the last group's praise list is null or empty, the cursor
		// resets to "0" and reloads from the start. Otherwise a last group dated D gives a cursor
		// of "D 00:00:00".
		if (mPersonInfoDetailPraiseDateEntityItem == null || mPersonInfoDetailPraiseDateEntityItem.size() == 0 || mPersonInfoDetailPraiseDateEntityItem.get(mPersonInfoDetailPraiseDateEntityItem.size() - 1).getPraiseList() == null || mPersonInfoDetailPraiseDateEntityItem.get(mPersonInfoDetailPraiseDateEntityItem.size() - 1).getPraiseList().size() == 0) 
			sendTime ="0";
		else
			sendTime =  mPersonInfoDetailPraiseDateEntityItem.get(mPersonInfoDetailPraiseDateEntityItem.size() - 1).getGroupDate()+" 00:00:00";
		request();
		// The spinner closes after 500 ms, whatever the state of the request.
		mPullToRefreshAlllView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshAlllView.onFooterRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshAllView view) {
	}
	
	public void updateHeaderDate() {
		// Resetting the cursor makes onSucess replace the loaded groups instead of appending.
		sendTime = "0";
		showLoadingDialog("");
		request();
		
	}
	
	
}
