/*
 * Shows car series names sorted by pinyin, puts a letter header above the first row of each
 * initial, and answers section lookups for an alphabet index. updata must run before names appear:
 * it fills nickName with the sorted names and rebuilds the row list in the same order. getView and
 * getPositionForSection read names from nickName, while getCount reads the list.
 * converterToFirstSpell turns a name into pinyin initials, and the first of them is the section
 * letter.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.libaccount.http.entity.brilerix.car.CarSeriesData;
import com.branefen.didicarbaby.ui.widget.PinyinComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 车系显示adapter
 */
public class CarSeriesListAdapter extends BaseAdapter implements SectionIndexer {
    public final String TAG = "CarSeriesListAdapter";
    private Context context;
    List<CarSeriesData> list;
    /**
     * Sorted names, index for index with list after updata; null before that, in which case
     * getView leaves the header and name untouched.
     */
    private String[] nickName = null;

    public CarSeriesListAdapter(Context context, List<CarSeriesData> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The list passed in is emptied: items are removed from it during reordering and it is cleared
     * at the end, so callers must not rely on its contents afterwards.
     */
    public void updata(List<CarSeriesData> list) {
        this.list = list;
        nickName = new String[list.size()];
        for (int j = 0; j < list.size(); j++) {
            nickName[j] = list.get(j).getCarseries();
        }
        Logger.e("TAG", "leng  = " + nickName.length);
        Arrays.sort(nickName, new PinyinComparator());//按拼音对名字排序，再按排序后的名字重排list中的数据
        List<CarSeriesData> list_data = new ArrayList<>();
        // For each sorted name, the first remaining item with that series name is moved into the
        // new list; because it is removed, two items with the same name are taken once each, in
        // their original order.
        for (int i = 0; i < nickName.length; i++) {
            for (int j = 0; j < this.list.size(); j++) {
                if (nickName[i].equals(this.list.get(j).getCarseries())) {
                    list_data.add(this.list.remove(j));
                    break;
                }
            }
        }
        this.list.clear();
        this.list = list_data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderCarSeriesView holder;
        if(null!=convertView){
            holder = (HolderCarSeriesView) convertView
                    .getTag();
        }else{
            convertView = View.inflate(context, R.layout.activity_brand_car_list_item, null);
            holder = new HolderCarSeriesView();
            holder.tvCatalog = (TextView) convertView.findViewById(R.id.tv_catalog);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_car_brand);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_car_brand);
            convertView.setTag(holder);
        }

        if (nickName != null && nickName.length > 0) {
            // The header letter is the first pinyin initial of this row's name.
            String catalog = converterToFirstSpell(nickName[position]).substring(0, 1);
            // A header shows on row 0 and on any row whose initial differs from the row above:
            // initials A, A, B give headers on rows 0 and 2 only.
            if (position == 0) {
                holder.tvCatalog.setVisibility(View.VISIBLE);
                holder.tvCatalog.setText(catalog.toUpperCase());
            } else {
                String lastCatalog = converterToFirstSpell(nickName[position - 1]).substring(0, 1);
                if (catalog.equalsIgnoreCase(lastCatalog)) {
                    holder.tvCatalog.setVisibility(View.GONE);
                } else {
                    holder.tvCatalog.setVisibility(View.VISIBLE);
                    holder.tvCatalog.setText(catalog.toUpperCase());
                }

            }
            holder.tvName.setText(nickName[position]);
        }
        return convertView;
    }


    /**
     * 取中文拼音的每个首字母，非中文字符原样保留
     */
    public static String converterToFirstSpell(String str) {
        // Characters above code 128 go through pinyin4j and contribute the first letter of their
        // first reading; one with no reading (null result) is dropped, and all other characters
        // are kept as they are, so ab中 gives abZ.
        char[] nameChar = str.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        String pinyinName = "";
        for (int i = 0; i < nameChar.length; i++) {
            if (nameChar[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    if (temp != null) {
                        pinyinName += temp[0].charAt(0);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        return pinyinName;
    }


    @Override
    public int getPositionForSection(int section) {
        // section is compared as a char code, so 66 matches names whose uppercase initial is B;
        // the first such row is returned, and -1 means no match or updata has not run yet.
        if (nickName != null) {
            for (int i = 0; i < nickName.length; i++) {
                String l = converterToFirstSpell(nickName[i]).substring(0, 1).toUpperCase();
                char firstChar = l.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    /**
     * 车系名称
     */
    static class HolderCarSeriesView {
        TextView tvCatalog;
        TextView tvName;
        ImageView ivAvatar;
    }

}
