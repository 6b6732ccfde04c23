/*
 * Serializable response wrapper holding one ShineThemeEntityItem in results; ShineThemeEntity is
 * its counterpart that holds a list of the same item type.
 */
package com.branefen.libaccount.http.entity.shine;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.io.Serializable;

/**
 * 闪耀数据实体类
 *
 *
 */
public class FindShineThemeEntity extends CommonEntity implements Serializable {

	/**
	 * A fixed version id means recompiling the class does not change the value Java serialization
	 * checks on read.
	 */
	public static final long serialVersionUID =1L;

	public ShineThemeEntityItem results;

	public ShineThemeEntityItem getResults() {
		return results;
	}

	public void setResults(ShineThemeEntityItem results) {
		this.results = results;
	}
}
