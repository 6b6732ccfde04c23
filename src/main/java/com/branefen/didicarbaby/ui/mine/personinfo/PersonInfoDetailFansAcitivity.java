/*
 * Shows a paged list of accounts linked to the account passed in the intent: type 1 loads the
 * people it follows and type 2 loads its fans. setUpViews reads the intent extras, wires the
 * pull-to-refresh view and an empty adapter, then sends the first page through request(). Both
 * request paths parse into the same entity class and report back through onSucess or onFailure.
 * The page field is shared state: a header refresh resets it to 0, a footer refresh raises it
 * before requesting, and an empty later page lowers it again. The collected item list is replaced
 * on page 0, appended to on later pages, and always handed whole to the adapter.
 */
package com.branefen.didicarbaby.ui.mine.personinfo;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.PersonInfoDetailFansAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.PersonInfoDetailAttentionEntity;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailAttentionEntityItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.widget.PullToRefreshView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoDetailFansAcitivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
    private TextView titleName;
    private ListView listview;
    private PullToRefreshView mPullToRefreshView;
    /**
     * Overwritten in setUpViews by the "accountId" extra, which is null when the intent lacks that
     * extra.
     */
    private String accountId = "0";
    /**
     * Zero-based; page 0 tells onSucess to replace the list instead of appending to it.
     */
    private int page = 0;
    /**
     * Sent with every request as the page size.
     */
    private int size = 10 ;
    private int type = 4;
    private ArrayList<PersonInfoDetailAttentionEntityItem> mPersonInfoDetailAttentionEntityItemList = new ArrayList<>();
    private PersonInfoDetailFansAdapter mPersonInfoDetailFansAdapter;
    private Handler handler = new Handler();
    private String name;
    private TextView pullText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_engagement_together);
    }

    @Override
    public void setUpViews() {
        accountId = getIntent().getStringExtra("accountId");
        // Picks both the title and the endpoint; a value other than 1 or 2 leaves the title unset
        // and makes request() send nothing.
        type = getIntent().getIntExtra("type", 1);//1关注和2粉丝
        // A missing name becomes empty so the title does not begin with "null".
        name = getIntent().getStringExtra("name") == null? "":getIntent().getStringExtra("name");
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        titleName  = (TextView)findViewById(R.id.titleView);
        mPullToRefreshView  = (PullToRefreshView)findViewById(R.id.my_message_refresh_view);
        pullText = (TextView)findViewById(R.id.push_msg_null);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        if(type ==1){
            titleName.setText(name+"关注的人");
        }else if(type ==2){
            titleName.setText(name+"的粉丝");
        }
        listview = (ListView)findViewById(R.id.listview);
        // Starts with no data; rows appear after the first successful response calls update.
        mPersonInfoDetailFansAdapter = new PersonInfoDetailFansAdapter(this,null);
        listview.setAdapter(mPersonInfoDetailFansAdapter);
        request();
    }

    private void request(){
        if(type ==1){
            requestGetAttentions();
        }else if(type ==2){
            requestGetFans();
        }
    }
    private void requestGetAttentions(){
        // The dialog is closed again in onSucess or onFailure.
        showLoadingDialog("");
        HttpRequest httpRequest = new HttpRequest();
        RequestParams params = Params.getAttentions(accountId, page, size);
        httpRequest.request(this,params, PersonInfoDetailAttentionEntity.class, this);
    }

    private void requestGetFans(){
        showLoadingDialog("");
        HttpRequest httpRequest = new HttpRequest();
        RequestParams params = Params.getFans(accountId, page, size);
        httpRequest.request(this,params, PersonInfoDetailAttentionEntity.class, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return_view:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSucess(EntityObject object, String requestUrl) {
        closeLoadingDialog();
        if(object.getErrorCode() ==0){
       PersonInfoDetailAttentionEntity mPersonInfoDetailAttentionEntity =  (PersonInfoDetailAttentionEntity)object;
            List<PersonInfoDetailAttentionEntityItem> results = mPersonInfoDetailAttentionEntity.getResults();
            if (results != null && results.size() > 0) {
                // Page 0 comes from the first load or a header refresh, so old rows are dropped to
                // avoid duplicates.
                if (page == 0) {
                    mPersonInfoDetailAttentionEntityItemList.clear();
                    mPersonInfoDetailAttentionEntityItemList.addAll(results);

                } else {
                    mPersonInfoDetailAttentionEntityItemList.addAll(results);

                }
                // The adapter receives the whole collected list, not only the new page.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPersonInfoDetailFansAdapter.update(mPersonInfoDetailAttentionEntityItemList);

                    }
                });

            } else {//没有内容
                // An empty first page swaps the list for the empty text. An empty later page
                // undoes the footer's increment: page 2 comes back empty, page returns to 1, and
                // the next pull asks for page 2 again.
                if (page == 0) {
                    mPullToRefreshView.setVisibility(View.GONE);
                    pullText.setVisibility(View.VISIBLE);
                } else {
                    doToast("没有了");
                    page--;
                }


            }

        }else{
            // A non-zero error code is handled the same way as an empty result, except that a
            // reload keeps a list already shown.
            if (page == 0 && mPersonInfoDetailAttentionEntityItemList.isEmpty()) {
                mPullToRefreshView.setVisibility(View.GONE);
                pullText.setVisibility(View.VISIBLE);
            } else if (page > 0) {
                doToast("没有了");
                page--;
            }

        }

    }

    @Override
    public void onFailure(int errorCode, String requestUrl) {
        closeLoadingDialog();
        doToast(requestUrl);
    }
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarts from the first page, so onSucess clears the old rows.
        page = 0;
        request();
        // The spinner closes after a fixed 500 ms, whether or not the response has arrived.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Raised before the request is sent; onSucess appends the rows or lowers it again if the
        // page is empty.
        page++;
        request();
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 500);
    }
}
