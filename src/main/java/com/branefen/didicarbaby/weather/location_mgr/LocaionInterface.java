/*
 * Callback that receives either a parsed weather result or a failure message.
 */
package com.branefen.didicarbaby.weather.location_mgr;

import com.branefen.didicarbaby.weather.enity.WeatherEntity;

public interface LocaionInterface {
	  void weatherResultSucess(WeatherEntity weatherEntity);
	  void weatherResultFailture(String sErrorMessage);
}
