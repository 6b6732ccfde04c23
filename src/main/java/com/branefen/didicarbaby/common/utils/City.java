/*
 * Serves the service city picker from a fixed table of initial and city name pairs. One shared
 * instance exists; every lookup scans the whole table and builds new entities.
 */
package com.branefen.didicarbaby.common.utils;

import com.branefen.didicarbaby.entity.CityListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The city index of the service city picker: cities by the initial of their pinyin name.
 */
public class City {

    /**
     * Output keeps the table order within a letter; letters with no entry here give an empty list.
     */
    private static final String[][] CITIES = {
            {"A", "安庆"}, {"A", "鞍山"},
            {"B", "北京"}, {"B", "保定"}, {"B", "包头"},
            {"C", "重庆"}, {"C", "成都"}, {"C", "长沙"}, {"C", "长春"}, {"C", "常州"},
            {"D", "大连"}, {"D", "东莞"},
            {"F", "福州"}, {"F", "佛山"},
            {"G", "广州"}, {"G", "贵阳"},
            {"H", "杭州"}, {"H", "合肥"}, {"H", "哈尔滨"}, {"H", "惠州"},
            {"J", "济南"}, {"J", "嘉兴"},
            {"K", "昆明"},
            {"L", "兰州"}, {"L", "洛阳"},
            {"N", "南京"}, {"N", "宁波"}, {"N", "南宁"}, {"N", "南昌"},
            {"Q", "青岛"}, {"Q", "泉州"},
            {"S", "上海"}, {"S", "深圳"}, {"S", "苏州"}, {"S", "沈阳"}, {"S", "石家庄"},
            {"T", "天津"}, {"T", "太原"},
            {"W", "武汉"}, {"W", "无锡"}, {"W", "温州"},
            {"X", "西安"}, {"X", "厦门"},
            {"Y", "扬州"}, {"Y", "烟台"},
            {"Z", "郑州"}, {"Z", "珠海"}, {"Z", "中山"},
    };

    private static City instance;

    /**
     * Lazily creates the single instance; synchronized so two threads cannot each create one.
     */
    public static synchronized City getInstance() {
        if (instance == null) {
            instance = new City();
        }
        return instance;
    }

    /**
     * The cities whose initial is letter (either case); an unknown letter gives an empty list.
     */
    public List<CityListEntity> getCityByLetter(String letter) {
        List<CityListEntity> cities = new ArrayList<>();
        for (String[] city : CITIES) {
            // equalsIgnoreCase returns false for null, so a null letter gives an empty list.
            if (city[0].equalsIgnoreCase(letter)) {
                CityListEntity entity = new CityListEntity();
                entity.setCity(city[1]);
                cities.add(entity);
            }
        }
        return cities;
    }
}
