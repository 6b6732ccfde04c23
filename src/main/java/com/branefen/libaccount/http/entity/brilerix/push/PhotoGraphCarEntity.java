/*
 * Wrapper extending CommonEntity that holds one nested PhotoGraph, whose only data is an int
 * sendResult; both classes override toString to give readable output.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

import com.branefen.libaccount.http.entity.CommonEntity;

public class PhotoGraphCarEntity extends CommonEntity{
	public PhotoGraph results;

	public PhotoGraph getResult() {
		return results;
	}

	public void setResult(PhotoGraph result) {
		this.results = result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PhotoGraphCarEntity [result=");
		builder.append(results);
		builder.append("]");
		return builder.toString();
	}



	/**
	 * Non-static inner class, so creating one in code needs an enclosing PhotoGraphCarEntity
	 * instance, as in entity.new PhotoGraph().
	 */
	public class PhotoGraph {
		public int sendResult;

		public int getUrl() {
			return sendResult;
		}

		public void setUrl(int  sendResult) {
			this.sendResult = sendResult;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("MapUrl [sendResult=");
			builder.append(sendResult);
			return builder.toString();
		}
	}
}
