/*
 * Variant of the guide screen that always shows the box title and its three images, whatever
 * typeId it receives. Its setTitle leaves the introduce link's visibility unchanged.
 */
package com.branefen.didicarbady.ui.zxj.newfunction;

import com.branefen.didicarbaby.R;

public class DidiCarBox extends BdXingCheJlActivity{
    @Override
    public void setTitle(){
        tvTitle.setText("驾宝盒子");
    }
    @Override
    public void setImgData(){
        imageResIDs = new int[]{R.drawable.jb_page_3, R.drawable.jb_page_1, R.drawable.jb_page_2};
    }

}
