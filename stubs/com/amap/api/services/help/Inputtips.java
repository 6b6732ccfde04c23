// Stand-in for AMap search SDK's com.amap.api.services.help.Inputtips (the web service can't be
// had here): the tips for a keyword are the keyword itself and the places already named that
// contain it (com.amap.api.services.core.StandIn), handed to the listener on the main thread.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.StandIn;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    private final InputtipsListener listener;
    private InputtipsQuery query;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> list, int rCode);
    }

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public void setQuery(InputtipsQuery query) {
        this.query = query;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        String keyword = query == null ? null : query.getKeyword();
        // The query's city is never passed on, so tips ignore it in this stub, unlike AMap, whose
        // input tips use that city to narrow or rank the results.
        for (String name : StandIn.names(keyword, null)) {
            tips.add(new Tip(name, StandIn.district(), StandIn.place(name, null)));
        }
        final int code = keyword == null || keyword.trim().isEmpty()
                ? AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, code);
                }
            }
        });
    }
}
