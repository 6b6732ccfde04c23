// Stand-in for umeng share's com.umeng.socialize.shareboard.ShareBoardConfig.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public static final int BG_SHAPE_NONE = 0;

    private int menuItemBackgroundShape;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        // Only stored; no share board reads it here.
        this.menuItemBackgroundShape = shape;
        return this;
    }
}
