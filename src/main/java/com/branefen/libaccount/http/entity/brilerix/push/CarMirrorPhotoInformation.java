/*
 * Groups an address, an int distance and a list of CarMirrorPhotoInformationItem entries into one
 * serializable record, carried as CarMirrorPhotoInformationEntity.results.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

import com.branefen.libaccount.http.entity.message.CarMirrorPhotoInformationItem;

import java.io.Serializable;
import java.util.List;

public class CarMirrorPhotoInformation implements Serializable{

	/**
	 * Serialization version constant; the other serializable classes in this package also use 1.
	 */
	public static final long serialVersionUID = 1L;
	
	public String address;
	public int distance;
	public List<CarMirrorPhotoInformationItem> list;
	public String getAddress() {
		return address;
	}
	public int getDistance() {
		return distance;
	}
	public List<CarMirrorPhotoInformationItem> getList() {
		return list;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public void setList(List<CarMirrorPhotoInformationItem> list) {
		this.list = list;
	}
	

}
