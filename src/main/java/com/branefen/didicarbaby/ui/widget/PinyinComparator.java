/*
 * Compares any two objects by the String.valueOf text of each, turned into a pinyin key. The keys
 * are ordered with String.compareTo, which works by char code, so upper case sorts before lower
 * case.
 */
package com.branefen.didicarbaby.ui.widget;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Comparator;

/**
 * Orders names by their pinyin spelling: each Chinese character counts as its first pinyin
 * reading (with tone number), other characters as themselves.
 */
public class PinyinComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        return toPinyin(String.valueOf(o1)).compareTo(toPinyin(String.valueOf(o2)));
    }

    private static String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // pinyin4j returns null for a character that is not Chinese, and that character is
            // kept as it is. For a character with several readings, only the first is used.
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
            if (readings != null && readings.length > 0) {
                sb.append(readings[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
