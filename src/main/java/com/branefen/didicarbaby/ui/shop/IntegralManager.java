/*
 * Lazily created, process-wide single instance holding one int. getInstance is synchronized so two
 * threads cannot create two instances, but the total itself is read and written without locking
 * and reads 0 until it is set.
 */
package com.branefen.didicarbaby.ui.shop;

/**
 * Holds the user's points total, last read from the server, for the shop screens.
 */
public class IntegralManager {

	private static IntegralManager instance;

	private int totalIntegral;

	public static synchronized IntegralManager getInstance() {
		if (instance == null) {
			instance = new IntegralManager();
		}
		return instance;
	}

	private IntegralManager() {
	}

	public int getTotalIntegral() {
		return totalIntegral;
	}

	public void setTotalIntegral(int totalIntegral) {
		this.totalIntegral = totalIntegral;
	}
}
