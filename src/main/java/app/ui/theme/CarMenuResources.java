/*
 * Pairs menu labels with drawable icons by index: labels[i] goes with iconIds[i], so both arrays
 * must keep the same length and order.
 */
package app.ui.theme;

import com.branefen.didicarbaby.R;

public class CarMenuResources {
    public static final String[] labels = new String[] {
            "车身系统",
            "底盘系统",
            "动力系统",
            "网络通讯",
            "车辆损耗"
    };
    public static final int[] iconIds = new int[] {
            R.drawable.ic_menuicon_car, //车身系统
            R.drawable.ic_menuicon_chassis, //底盘系统
            R.drawable.ic_menuicon_power, //动力系统
            R.drawable.ic_menuicon_network, //网络通讯
            R.drawable.ic_menuicon_fuel //车辆损耗
    };
}
