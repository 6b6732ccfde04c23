package com.branefen.didicarbaby.common.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text from a format string, applying a color span and a size span over part of the
 * result.
 */
public class SpannableBuilderUtils {
    /**
     * @Description:对字符串修改为不同的颜色和文字大小
     * @param money     需要高亮的数字
     * @param mCalorie  格式化字符串
     * @param textSize  高亮字体的大小  -1代表字体不变(部分时候，需要对内容字体变大)
     * @param color     需要高亮的颜色  -1代表颜色不变
     */
    public static SpannableStringBuilder SpannableString(int money, String mCalorie, float textSize, int color) {
        // mCalorie must accept money as its one argument, for example %d.
        String moneyString = String.format(mCalorie, money);
        // indexOf finds the first occurrence of the digits, which can fall in the format's fixed
        // text.
        int[] startIndex = {moneyString.indexOf(money + "")};
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(moneyString);

        int strLength = 0;

        // The span starts at the number and ends after it. Example: "共%d元" with 25 gives
        // "共25元", start 1, end 3, so "25" is styled.
        if (money < 10) {
            strLength = startIndex[0] + 1;
        } else if (money >= 100) {
            strLength = startIndex[0] + String.valueOf(money).length();
        } else {
            strLength = startIndex[0] + 2;
        }
        // As an int, -1 is also opaque white (0xFFFFFFFF), so white is never applied.
        if (color != -1) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            // With EXCLUSIVE_INCLUSIVE, text inserted at the span's end takes the style, but text
            // inserted at its start does not.
            mSpannableStringBuilder.setSpan(colorSpan, startIndex[0], strLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        if (textSize != -1) {
            // The size is truncated to whole pixels.
            AbsoluteSizeSpan mAbs = new AbsoluteSizeSpan((int) textSize);
            mSpannableStringBuilder.setSpan(mAbs, startIndex[0], strLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return mSpannableStringBuilder;
    }

    /**
     * @Description:对字符串修改为不同的颜色和文字大小
     * @param search    需要处理的字符串
     * @param mString   格式化字符串
     * @param textSize  高亮字体的大小
     * @param textColor 高亮的颜色
     */
    public static SpannableStringBuilder SpannableString(String search, String mString, float textSize, int textColor) {
        String moneyString = String.format(mString, search);
        // The formatted text must contain search, or the index is -1.
        int[] startIndex = {moneyString.indexOf(search)};
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(moneyString);
        if (textColor != -1) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
            // As in the int overload, only the matched text is styled, from its start to start
            // plus search length.
            spannableStringBuilder.setSpan(colorSpan, startIndex[0], startIndex[0] + search.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (textSize != -1) {
            AbsoluteSizeSpan mAbs = new AbsoluteSizeSpan((int) textSize);
            spannableStringBuilder.setSpan(mAbs, startIndex[0], startIndex[0] + search.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }


}
