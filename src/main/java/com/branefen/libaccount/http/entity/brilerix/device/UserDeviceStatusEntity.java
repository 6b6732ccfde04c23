/*
 * Response wrapper whose list of UserDeviceStatusTypeItem entries is stored in the field result
 * but read and replaced through getList and setList.
 */
package com.branefen.libaccount.http.entity.brilerix.device;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

public class UserDeviceStatusEntity extends CommonEntity
{
	public ArrayList<UserDeviceStatusTypeItem> result;

	public ArrayList<UserDeviceStatusTypeItem> getList() {
		return result;
	}

	public void setList(ArrayList<UserDeviceStatusTypeItem> result) {
		this.result = result;
	}

}
