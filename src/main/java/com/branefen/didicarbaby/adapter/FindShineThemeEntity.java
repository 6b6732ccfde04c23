/*
 * Server response wrapper holding one ShineThemeEntityItem as its results, on top of what
 * EntityObject carries, and serializable with a fixed serialVersionUID of 1.
 */
package com.branefen.didicarbaby.adapter;

import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.shine.ShineThemeEntityItem;

import java.io.Serializable;

/**
 * 晒车主题实体
 */

public class FindShineThemeEntity extends EntityObject implements Serializable {

	private static final long serialVersionUID = 1L;
	
    private ShineThemeEntityItem results;

	public  ShineThemeEntityItem getResults() {
		return results;
	}

	public  void setResults(ShineThemeEntityItem results) {
		this.results = results;
	}
}
