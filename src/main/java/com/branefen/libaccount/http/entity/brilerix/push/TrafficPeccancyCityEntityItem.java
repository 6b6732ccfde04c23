/*
 * Represents one province, by id, provinId and provinName, with its TrafficPeccancyEntityItemCity
 * cities in city; TrafficPeccancyCityEntity collects these into a list.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

import java.util.List;

public class TrafficPeccancyCityEntityItem {
	/**
	 * Named in the singular, but it holds the whole city list for this province.
	 */
	public List<TrafficPeccancyEntityItemCity> city;
	public String id;
	public String provinId;
	public String provinName;
	
	public List<TrafficPeccancyEntityItemCity> getCity() {
		return city;
	}
	public String getId() {
		return id;
	}
	public String getProvinId() {
		return provinId;
	}
	public String getProvinName() {
		return provinName;
	}
	public void setCity(List<TrafficPeccancyEntityItemCity> city) {
		this.city = city;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setProvinId(String provinId) {
		this.provinId = provinId;
	}
	public void setProvinName(String provinName) {
		this.provinName = provinName;
	}
	
}
