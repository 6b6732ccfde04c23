/*
 * Serializable response wrapper holding a list of ShineItemEntity in results, the list form of the
 * single item that FindShineDetailEntity carries.
 */
package com.branefen.libaccount.http.entity.shine;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 闪耀数据实体类
 */
public class ShineDataEntity extends CommonEntity implements Serializable {

	public static final long serialVersionUID =1L;

	public List<ShineItemEntity> results;

	public List<ShineItemEntity> getResults() {
		return results;
	}

	public void setResults(List<ShineItemEntity> results) {
		this.results = results;
	}
}
