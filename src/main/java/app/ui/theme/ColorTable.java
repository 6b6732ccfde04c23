/*
 * Holds thirteen keys, 5 to 125 in steps of 10, and the color ints at the same indexes, so
 * colors[i] belongs to keys[i].
 */
package app.ui.theme;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class ColorTable {
    public static int[] keys = {5, 15, 25, 35, 45, 55, 65, 75, 85, 95, 105, 115, 125};
    public static int[] colors = {-270308, -270308, -1972712, -1972712, -8519936, -8519935, -8519934, -8519933, -8519932, -8519931, -8519930, -8519929, -2216960};
    public static HashMap<Integer, Integer> colorMap;

    @SuppressLint("UseSparseArrays")
    public static void initColorMap(){
        colorMap = new HashMap<>();
        colorMap.put(5, colors[0]);
        colorMap.put(15, colors[1]);
        colorMap.put(25, colors[2]);
        colorMap.put(35, colors[3]);
        colorMap.put(45, colors[4]);
        colorMap.put(55, colors[5]);
        colorMap.put(65, colors[6]);
        colorMap.put(75, colors[7]);
        colorMap.put(85, colors[8]);
        colorMap.put(95, colors[9]);
        colorMap.put(105, colors[10]);
        colorMap.put(115, colors[11]);
        colorMap.put(125, colors[12]);
    }
}
