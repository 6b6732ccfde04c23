/*
 * Holds one shared copy of the delivery address list along with a single change listener, created
 * lazily on the first getInstance call. The list screen replaces the whole list after each load
 * and registers itself as the listener.
 */
package com.branefen.didicarbaby.ui.mine;

import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;
import com.branefen.didicarbaby.iface.MineUserAddressListChangeListener;

import java.util.ArrayList;
import java.util.List;

public class MineUserAddressManager {
    private static MineUserAddressManager instance;
    private List<MineUserAddrListEntityItem> serviceDataList;//收件人地址数据列表
    
    private MineUserAddressListChangeListener mListener;
    
    public MineUserAddressManager(){
        if(serviceDataList == null){
            serviceDataList = new ArrayList<MineUserAddrListEntityItem>();
        }
    }
    
    public static MineUserAddressManager getInstance() {
        if (instance == null) {
            instance = new MineUserAddressManager();
        }
        return instance;
    }
    
    /**
     * Nothing is added unless a listener is set; new items go to the front of the list.
     */
    public void addServiceItem(MineUserAddrListEntityItem item){
        if(mListener != null){
            serviceDataList.add(0, item);
            mListener.add(item);
        }
    }
    
    public void removeServiceItem(MineUserAddrListEntityItem item){
        // Only the first item equal to the argument is removed; the loop stops at once after
        // removing it, so it does not go on iterating the changed list.
        for(MineUserAddrListEntityItem bean : serviceDataList){
            if(bean.equals(item)){
                serviceDataList.remove(bean);
                if(mListener != null){
                    mListener.remove(item);
                }
                break;
            }
        }
    }
    
    public void addListChangeListener(MineUserAddressListChangeListener listener){
        mListener = listener;
    }
    
    public List<MineUserAddrListEntityItem> getServiceDataList(){
        return serviceDataList;
    }
    
    /**
     * Stores the given reference, not a copy, so later changes by the caller show up here.
     */
    public void setServiceDataList(List<MineUserAddrListEntityItem> list){
        this.serviceDataList = list;
    }
    
    public boolean isServerAdded(String serviceId){
        boolean flag = false;
        if(serviceDataList == null){
            return flag;
        }
        for(MineUserAddrListEntityItem bean : serviceDataList){
            // Compares the id's string form with serviceId, for example id 12 against "12"; a null
            // list gives false.
            if(String.valueOf(bean.getId()).equals(serviceId)){
                flag = true;
                break;
            }
        }
        return flag;
    }
}
