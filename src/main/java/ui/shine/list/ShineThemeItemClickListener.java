package ui.shine.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.branefen.didicarbaby.ui.activity.find.ShineThemeActivity;

public class ShineThemeItemClickListener implements AdapterView.OnItemClickListener{
    public final ShineThemeFragment fragment;

    public ShineThemeItemClickListener(ShineThemeFragment fragment) {
        this.fragment = fragment;
    }

        /**
         * Opens ShineThemeActivity with the clicked theme's id and "first" set to "no". The
         * position is looked up in fragment.adapter.themes, the rows the list shows; the footer
         * row has no entry there and opens nothing.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i >= fragment.adapter.getCount()) {
            return;
        }
        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("first", "no");
        bundle.putString("id", fragment.adapter.themes.get(i).getId());
        mIntent.putExtras(bundle);
        mIntent.setClass(fragment.getActivity(), ShineThemeActivity.class);
        fragment.startActivity(mIntent);

        }
    }
