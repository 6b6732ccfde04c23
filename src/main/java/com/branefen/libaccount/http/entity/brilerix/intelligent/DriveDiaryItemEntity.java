/*
 * Holds a drive-diary record: an account id, a day number, a list of drive-day strings and an sn.
 * Unlike its wrapper, it does not extend CommonEntity, and its int fields read 0 when unset.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

import java.util.List;

public class DriveDiaryItemEntity{
	public int accountId;
	public int day;
	public List<String> driveDay;
	public String sn;
	public int getAccountId() {
		return accountId;
	}
	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public List<String> getDriveDay() {
		return driveDay;
	}
	public void setDriveDay(List<String> driveDay) {
		this.driveDay = driveDay;
	}
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	
}
