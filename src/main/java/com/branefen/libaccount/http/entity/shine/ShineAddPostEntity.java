/*
 * Response to a post action whose only added data is the portraitUrl string, beside the inherited
 * CommonEntity fields.
 */
package com.branefen.libaccount.http.entity.shine;

import com.branefen.libaccount.http.entity.CommonEntity;

public class ShineAddPostEntity extends CommonEntity {
	public String portraitUrl;

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

}
