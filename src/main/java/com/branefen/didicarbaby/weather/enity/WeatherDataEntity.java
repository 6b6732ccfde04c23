/*
 * Holds the display data for one kind of weather: a name, a large and a small icon string, a
 * WEATHER_TYPE value and a list of voice announcement strings. Every field is public and also has
 * a plain getter and setter. None of them validates its input, and the list setter stores the
 * caller's reference as it is.
 */
package com.branefen.didicarbaby.weather.enity;

import java.util.List;

/**
 * 功能:天气信息实体<br/>
 */

public class WeatherDataEntity{

	public String weatherName;//天气名称
	public String weatherBigIcon;//天气大图标
	public String weatherSmailIcon;//天气小图标
	/**
	 * No constructor sets this, so it stays null until setWeatherType is called or the public
	 * field is assigned.
	 */
	public WEATHER_TYPE weatherType;
	public List<String> weatherVoiceList;//天气播报语音列表

	public String getWeatherName() {
		return weatherName;
	}
	public void setWeatherName(String weatherName) {
		this.weatherName = weatherName;
	}
	public String getWeatherBigIcon() {
		return weatherBigIcon;
	}
	public void setWeatherBigIcon(String weatherBigIcon) {
		this.weatherBigIcon = weatherBigIcon;
	}
	public String getWeatherSmailIcon() {
		return weatherSmailIcon;
	}
	public void setWeatherSmailIcon(String weatherSmailIcon) {
		this.weatherSmailIcon = weatherSmailIcon;
	}
	public List<String> getWeatherVoiceList() {
		return weatherVoiceList;
	}
	public void setWeatherVoiceList(List<String> weatherVoiceList) {
		this.weatherVoiceList = weatherVoiceList;
	}
	public WEATHER_TYPE getWeatherType() {
		return weatherType;
	}
	public void setWeatherType(WEATHER_TYPE weatherType) {
		this.weatherType = weatherType;
	}
}
