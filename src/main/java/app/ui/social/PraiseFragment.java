/*
 * Shows a user's received praises as a list, fetching them through AccountManager with this
 * fragment as the callback and flattening the date-grouped results into typed adapter rows. Paging
 * uses a text cursor: "0" means the first page, and later pages use the date of the last loaded
 * group. onCreateView only builds views and does not start a request. The footer refresh is the
 * only place in this class that calls loadPraises. Both callbacks update the shared praises list
 * and switch between the list and the empty layout.
 */
package app.ui.social;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.widget.LoadView;
import com.branefen.didicarbaby.ui.widget.PullToRefreshAllView;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailPraiseDateEntityItem;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailPraiseEntity;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailPraiseEntityItem;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailPraiseItem;
import com.branefen.libaccount.http.inface.persion.GetPraisesCallBack;

import app.ui.adapter.PraiseAdapter;
import common.ToastUtils;

import java.util.ArrayList;

public class PraiseFragment extends Fragment implements GetPraisesCallBack, PullToRefreshAllView.OnFooterRefreshListener, PullToRefreshAllView.OnHeaderRefreshListener {
    public View rootView;
    public PullToRefreshAllView refreshView;
    public ListView listView;
    public PraiseAdapter adapter;
    public Handler handler = new Handler();
    public TextView emptyText;
    public RelativeLayout emptyLayout;
    public LoadView loadView;
    /**
     * Sent unchanged with every request, so it has to be set before the first load.
     */
    public String userId = "";
    public boolean firstLoad = true;
    /**
     * "0" asks for the first page and makes a success replace the list; any other value makes a
     * success append.
     */
    public String cursor = "0";
    /**
     * Date groups collected across all pages; every adapter rebuild starts from this whole list.
     */
    public ArrayList<PersonInfoDetailPraiseDateEntityItem> praises = new ArrayList<>();

    /**
     * The fragment is passed twice because it serves as both callback arguments of getPraises.
     */
    public final void loadPraises(){
        AccountManager.getInstance().getPraises(userId, cursor, PraiseFragment.this, PraiseFragment.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_praise, container, false);
        refreshView = rootView.findViewById(R.id.refreshView);
        listView = rootView.findViewById(R.id.listView);
        emptyText = rootView.findViewById(R.id.emptyText);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        refreshView.setEnablePullTorefresh(false);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        // The adapter is kept across view recreation, so rows already built survive a new view.
        if (adapter == null){
            adapter = new PraiseAdapter(getActivity(), null);
        }
        listView.setAdapter(adapter);
        loadView = new LoadView(getActivity());
        return rootView;
    }

    @Override
    public void onFooterRefresh(PullToRefreshAllView view) {
        // An empty list, or a last group with no praises, restarts from the first page. Otherwise
        // the cursor becomes "<groupDate> 00:00:00" for the last group.
        if (praises == null || praises.size() == 0 || praises.get(praises.size() - 1).getPraiseList() == null || praises.get(praises.size() - 1).getPraiseList().size() == 0){
            cursor = "0";
        }
        else{
            cursor = praises.get(praises.size() - 1).getGroupDate() + " 00:00:00";
        }
        loadPraises();
        // The footer spinner closes after 500 ms whether or not the request has answered.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.onFooterRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshAllView view) {

    }

    @Override
    public void onGetPraisesSuccess(PersonInfoDetailPraiseEntity entity) {
        if (loadView != null){
            loadView.dismissView();
        }
        // A null or empty result goes to the else branch, which handles "nothing more".
        ArrayList<PersonInfoDetailPraiseDateEntityItem> rows = entity.getResults();
        if (rows != null && rows.size() > 0){
            refreshView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // This is a reference comparison with the "0" literal. It holds when the cursor was
            // set from that literal in onFooterRefresh, but not for a built date string.
            if (cursor == "0") {
                praises.clear();
                praises.addAll(rows);
            }
            else{
                praises.addAll(rows);
            }
            // Builds rows per date group in this order: one header row of type 0, one type 1 row
            // per car praise, then type 2 rows holding shine praises in pairs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    new ArrayList<>();
                    ArrayList<PersonInfoDetailPraiseItem> _praises = new ArrayList<>();
                    if (praises != null){
                        for (PersonInfoDetailPraiseDateEntityItem praiseDate : praises){
                            PersonInfoDetailPraiseItem _item = new PersonInfoDetailPraiseItem();
                            _item.setGroupDate(praiseDate.getGroupDate());
                            _item.setType(0);
                            _praises.add(_item);
                            ArrayList<PersonInfoDetailPraiseEntityItem> _cars = new ArrayList<>();
                            ArrayList<PersonInfoDetailPraiseEntityItem> _shines = new ArrayList<>();
                            if (praiseDate.getPraiseList() != null && praiseDate.getPraiseList().size() > 0){
                                for (PersonInfoDetailPraiseEntityItem praise : praiseDate.getPraiseList()){
                                    // Praises whose type is neither "1" nor "2" are dropped from
                                    // the display.
                                    if ("1".equals(praise.getType())){
                                        _cars.add(praise);
                                    }
                                    else if ("2".equals(praise.getType())){
                                        _shines.add(praise);
                                    }
                                }
                            }
                            if (_cars.size() > 0){
                                for (PersonInfoDetailPraiseEntityItem car : _cars){
                                    PersonInfoDetailPraiseItem _car = new PersonInfoDetailPraiseItem();
                                    _car.setCarPraiseList(car);
                                    _car.setType(1);
                                    _praises.add(_car);
                                }
                            }
                            boolean shineAdded = _shines.size() > 0 ? true : false;
                            if (shineAdded){
                                // Integer halving gives the number of full pairs. For example, 5
                                // shines give len 2, so the rows hold items (0,1) and (2,3).
                                for (int i = 0, len = _shines.size() / 2; i < len; i++){
                                    PersonInfoDetailPraiseItem _shine = new PersonInfoDetailPraiseItem();
                                    ArrayList<PersonInfoDetailPraiseEntityItem> _items = new ArrayList<>();
                                    _items.add(_shines.get(2 *i));
                                    _items.add(_shines.get(2 *i + 1));
                                    _shine.setShinePraiseList(_items);
                                    _shine.setType(2);
                                    _praises.add(_shine);
                                }
                                // An odd count leaves one item, such as item 4 of 5, which gets a
                                // one-item row of its own.
                                if (_shines.size() % 2 != 0){
                                    PersonInfoDetailPraiseItem _shine = new PersonInfoDetailPraiseItem();
                                    ArrayList<PersonInfoDetailPraiseEntityItem> _items = new ArrayList<>();
                                    _items.add(_shines.get(_shines.size() - 1));
                                    _shine.setShinePraiseList(_items);
                                    _shine.setType(2);
                                    _praises.add(_shine);
                                }
                            }
                        }
                    }
                    else{
                        _praises = null;
                    }
                    // The whole adapter list is replaced with rows rebuilt from every loaded
                    // group, not only the new page.
                    adapter.items = _praises;
                    adapter.notifyDataSetChanged();
                }
            });
        }
        else{
            // The empty layout appears only when nothing has ever loaded. An empty later page
            // keeps what is already shown.
            if (praises == null || praises.size() == 0){
                refreshView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.no_praises);
            }
            // An empty first page hides the list. An empty later page only shows a short toast.
            if (cursor == "0") {
                refreshView.setVisibility(View.GONE);
            }
            else{
                ToastUtils.show(getContext(), "没有了", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onGetPraisesFailure(int errorCode, String msg) {
        if (loadView != null){
            loadView.dismissView();
        }
        // A failure is handled exactly like an empty result, including the toast when paging.
        if (praises == null || praises.size() == 0){
            refreshView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.no_praises);
        }
        if (cursor == "0") {
            refreshView.setVisibility(View.GONE);
        }
        else{
            ToastUtils.show(getContext(), "没有了", Toast.LENGTH_SHORT);
        }
    }
}
