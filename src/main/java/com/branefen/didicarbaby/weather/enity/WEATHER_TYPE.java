package com.branefen.didicarbaby.weather.enity;

/**
 * Kind of weather of a WeatherDataEntity.
 */
public enum WEATHER_TYPE {
}
