/*
 * Serializable response wrapper holding a list of ShineThemeEntityItem in results;
 * FindShineThemeEntity wraps a single item of the same type instead.
 */
package com.branefen.libaccount.http.entity.shine;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 闪耀数据实体类
 */
public class ShineThemeEntity extends CommonEntity implements Serializable {

	public static final long serialVersionUID =1L;

	public List<ShineThemeEntityItem> results;

	public List<ShineThemeEntityItem> getResults() {
		return results;
	}

	public void setResults(List<ShineThemeEntityItem> results) {
		this.results = results;
	}

}
