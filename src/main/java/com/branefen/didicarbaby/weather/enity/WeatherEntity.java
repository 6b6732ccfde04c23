package com.branefen.didicarbaby.weather.enity;

import com.branefen.didicarbaby.entity.EntityObject;

/**
 * Answer of a weather request (setting/getWeather.action).
 */
public class WeatherEntity extends EntityObject {
}
