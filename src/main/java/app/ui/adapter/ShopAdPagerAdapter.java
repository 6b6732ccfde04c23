/*
 * Pager over ready-made advert views, with all paging done by ViewListPagerAdapter. The context
 * and HomeItemCallback are kept in public fields.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import ui.home.callback.HomeItemCallback;

/**
 * The shop's advert pages, ready-made views: page i is views.get(i).
 */
public class ShopAdPagerAdapter extends ViewListPagerAdapter {

    public Context context;
    public HomeItemCallback callback;

    public ShopAdPagerAdapter(Context context, List<View> views, HomeItemCallback callback) {
        super(views);
        this.context = context;
        this.callback = callback;
    }
}
