/*
 * Serializable holder for a latitude/longitude pair, a city name and a distance, with a toString
 * for logging.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2Location implements Serializable {
	private static final long serialVersionUID = 8745552077019035149L;
	/**
	 * Until set, both coordinates and dis read -1 and city reads empty rather than null, so
	 * callers can spot unset values.
	 */
	private double latitude = -1;
	private double longtitude = -1;
	private String city = "";
	private double dis = -1; // 当前距离
	public String getCity() {
		return city;
	}
	public double getDis() {
		return dis;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongtitude() {
		return longtitude;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setDis(double dis) {
		this.dis = dis;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongtitude(double longtitude) {
		this.longtitude = longtitude;
	}

	@Override
	public String toString() {
		return "V2Location{"
				+ "latitude=" + latitude
				+ ", longtitude=" + longtitude
				+ ", city='" + city + '\''
				+ ", dis=" + dis
				+ '}';
	}
}
