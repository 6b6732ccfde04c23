/*
 * Shows a list of text labels in which one row, chosen by the public selectedPosition field, is
 * drawn with a highlighted color and background, while the other rows use the normal style. Each
 * getView call inflates a new row and rebuilds its holder, so the style is set from scratch for
 * every row.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.didicarbaby.R;

import app.net.util.AppUtils;

import java.util.List;

/**
 * 标签列表adapter
 *
 *
 */
@SuppressLint("InflateParams")
public class TextLabelAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    private List<String> labels = null;

    //记录索引，默认选中第一个
    public int selectedPosition = 0;

    /** constructor */
    public TextLabelAdapter(Context context, List<String> labels) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.labels = labels;
    }

    @Override
    public int getCount() {
        int num = 0;
        if (null != labels && labels.size() > 0) {
            num = labels.size();
        }
        return num;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        View v = inflater.inflate(R.layout.common_text_label_item, null);
        final LabelHolder labelHolder = new LabelHolder();
        labelHolder.labelView = (TextView) v
                .findViewById(R.id.item_txt_tv);
        v.setTag(labelHolder);

        // A change to selectedPosition shows only on rows drawn afterwards, for example after
        // notifyDataSetChanged.
        if(selectedPosition == position) {
            //选中
            AppUtils.setTextColorRes(context,R.color.text_color_23A8E0,labelHolder.labelView);
            labelHolder.labelView.setBackgroundResource(R.drawable.car_system_item_selected_bg);
        }else {
            //未选中
            AppUtils.setTextColorRes(context,R.color.text_color_333333,labelHolder.labelView);
            labelHolder.labelView.setBackgroundResource(R.drawable.label_bg);
        }

        String labelName = labels.get(position);
        // Concatenating with an empty string turns a null label into the text "null".
        labelHolder.labelView.setText(labelName+"");

        return v;
    }

    private static class LabelHolder {
        private TextView labelView = null;
    }
}
