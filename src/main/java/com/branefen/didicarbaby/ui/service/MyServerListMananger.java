/*
 * Holds one shared list of added services, newest first, and reports additions and removals to a
 * single listener. getInstance creates the holder on its first call, and services are matched by
 * their app id.
 */
package com.branefen.didicarbaby.ui.service;

import com.branefen.libaccount.http.entity.brilerix.intelligent.ServiceItemEntity;
import com.branefen.didicarbaby.iface.ServerListChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务管理
 */
public class MyServerListMananger {
	private static MyServerListMananger instance;
	private ServerListChangeListener mListener;
	private List<ServiceItemEntity> serviceDataList;
	
	public MyServerListMananger() {
		if (serviceDataList == null) {
			serviceDataList = new ArrayList<>();
		}
	}
	
	public static MyServerListMananger getInstance() {
		if (instance == null) {
			instance = new MyServerListMananger();
		}
		return instance;
	}
	
	public void addServiceItem(ServiceItemEntity item) {
		if (mListener != null) {
			// The item is inserted at index 0 so the newest service comes first, and nothing is
			// stored unless a listener has been registered.
			serviceDataList.add(0,item);
			mListener.add(item);
		}
	}
	
	public void removeServiceItem(ServiceItemEntity item) {
		for (ServiceItemEntity serItem : serviceDataList) {
			if (serItem.getAppId().equals(item.getAppId())) {
				// The break right after removal keeps the for-each loop from reading the list it
				// has just changed. Only the first item with a matching app id is removed.
				serviceDataList.remove(serItem);
				if (mListener != null) {
					mListener.remove(item);
				}
				break;
			}
		}
	}
	
	public void addListChangeListener(ServerListChangeListener listener){
		// This replaces any earlier listener, since only one is kept.
		mListener = listener;
	}

	
	/**
	 * 获取已添加的服务列表
	 */
	public List<ServiceItemEntity> getServiceDataList() {
		return serviceDataList;
	}

	/**
	 * 已添加服务列表
	 */
	public void setServiceDataList(List<ServiceItemEntity> serviceDataList) {
		this.serviceDataList = serviceDataList;
	}
	
	/**
	 * 判断服务是否已经被添加
	 * @param serviceId  服务id
	 */
	public boolean isServerAdded(String serviceId) {
		// setServiceDataList can leave the list null, and that case counts as not added.
		if (serviceDataList == null) {
			return false;
		}
		for (ServiceItemEntity item : serviceDataList) {
			if (item.getAppId().equals(serviceId)) {
				return true;
			}
		}
		return false;
	}
}
