/*
 * Holds a vehicle's status as plain int codes for four doors, ACC, power system, ignition, central
 * lock, tail box, lights and the peripheral link. Each code has a getter and setter, and neither
 * checks the value stored. It does not extend EntityObject; CarDeviceStatuEntity holds one under
 * results.
 */
package com.branefen.didicarbaby.entity;

public class CarDeviceItemEntity {
	/**
	 * Fields without an initializer start at Java's default of 0, so a fresh object reads every
	 * door as 0, which the field comments map to open.
	 */
	private int rbdoorStatus;//后右门 0:开启 1:关闭
	private int lbdoorStatus;//后左门  0:开启 1:关闭
	private int rfdoorStatus;//前右门  0:开启 1:关闭
	private int lfdoorStatus;//前左门  0:开启 1:关闭
	/**
	 * The explicit 0 here and on lockStatus equals the int default, so connectStatus is the only
	 * field that starts anywhere else.
	 */
	private int acconStatus = 0;//车机状态acc状态  0/1/2：ACC OFF  ACC ON 车机必须处于试验模式
	private int gasonStatus;//动力系统（锁死）0/1：关闭/开启
	private int winvalidStatus;//点火状态（锁车状态） 0/1：有效/错误//0关0开
	private int lockStatus = 0;//车门锁状态：0：0关1开问题有待解决  中控锁状态0上锁/1解锁
	private int tailBoxStatus;//尾箱门状态
	private int lightStatus;//车灯状态
	/**
	 * -1 lies outside the 0/1 codes, so a value that is still -1 shows the field was never set.
	 */
	private int connectStatus = -1;// 0:周边设备未连接终端,1:连接  主要是以前的蓝牙  可能需要去掉
	
	public int getRbdoorStatus() {
		return rbdoorStatus;
	}
	public void setRbdoorStatus(int rbdoorStatus) {
		this.rbdoorStatus = rbdoorStatus;
	}
	public int getLbdoorStatus() {
		return lbdoorStatus;
	}
	public void setLbdoorStatus(int lbdoorStatus) {
		this.lbdoorStatus = lbdoorStatus;
	}
	public int getRfdoorStatus() {
		return rfdoorStatus;
	}
	public void setRfdoorStatus(int rfdoorStatus) {
		this.rfdoorStatus = rfdoorStatus;
	}
	public int getLfdoorStatus() {
		return lfdoorStatus;
	}
	public void setLfdoorStatus(int lfdoorStatus) {
		this.lfdoorStatus = lfdoorStatus;
	}
	public int getAcconStatus() {
		return acconStatus;
	}
	public void setAcconStatus(int acconStatus) {
		this.acconStatus = acconStatus;
	}
	public int getGasonStatus() {
		return gasonStatus;
	}
	public void setGasonStatus(int gasonStatus) {
		this.gasonStatus = gasonStatus;
	}
	public int getWinvalidStatus() {
		return winvalidStatus;
	}
	public void setWinvalidStatus(int winvalidStatus) {
		this.winvalidStatus = winvalidStatus;
	}
	public int getLockStatus() {
		return lockStatus;
	}
	public void setLockStatus(int lockStatus) {
		this.lockStatus = lockStatus;
	}
	public int getTailBoxStatus() {
		return tailBoxStatus;
	}
	public void setTailBoxStatus(int tailBoxStatus) {
		this.tailBoxStatus = tailBoxStatus;
	}
	public int getLightStatus() {
		return lightStatus;
	}
	public void setLightStatus(int lightStatus) {
		this.lightStatus = lightStatus;
	}
	public int getConnectStatus() {
		return connectStatus;
	}
	public void setConnectStatus(int connectStatus) {
		this.connectStatus = connectStatus;
	}
	
	
}
