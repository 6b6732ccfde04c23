/*
 * Feeds a TosGallery with centred TextViews, creating one on first use and reusing recycled views,
 * then setting each one's text and colour from the ColoredText at that position.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.didicarbaby.ui.widget.TosGallery;

import java.util.ArrayList;

public class TextGalleryAdapter extends BaseAdapter {
    /**
     * Stays null until set by the caller; getCount then reports 0, so no rows are requested.
     */
    public ArrayList<ColoredText> items = null;
    public int itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    public int itemHeight = 50;
    public Context context = null;

    public TextGalleryAdapter(Context c) {
        super();

        context = c;
        // Converts 50 dp to pixels; the compound assignment truncates, so density 2.625 gives 131
        // px.
        itemHeight *= context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getCount() {
        return (items != null) ? items.size() : 0;
    }

    /**
     * No item object or stable id is exposed: getItem returns null and getItemId 0 for every
     * position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        if (convertView == null) {
            textView = new TextView(context);

            // 创建自己的LayoutParams，并且按上面的成员变量设置好  
            TosGallery.LayoutParams lp = new TosGallery.LayoutParams(
                    itemWidth,
                    itemHeight);
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            textView.setTextColor(Color.BLACK);

            convertView = textView;
        }

        // Reached only for a recycled view, which must be a TextView created by this method.
        if (textView == null) {
            textView = (TextView) convertView;
        }

        ColoredText coloredText = items.get(position);
        //  显示text内容   
        textView.setText(coloredText.text);
        //  显示文本颜色   
        textView.setTextColor(coloredText.color);

        return convertView;
    }
}
