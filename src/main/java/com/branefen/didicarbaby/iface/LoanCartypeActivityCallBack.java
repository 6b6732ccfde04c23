/*
 * Callback that delivers a car type selection as three strings plus the int carModelfromapi.
 */
package com.branefen.didicarbaby.iface;

public interface LoanCartypeActivityCallBack {
 void selectCarType(String carBrandid,String carSeriesid,String carModel,int carModelfromapi);
}
