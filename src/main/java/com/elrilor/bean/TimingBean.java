/*
 * Carries one timing row as read by DBUtil.selectTiming, while DBUtil.updateTiming takes the same
 * values as separate strings rather than this bean. Every field is the raw string from the row,
 * with no parsing or range checks.
 */
package com.elrilor.bean;

/**
 * One timing slot: socket, HH:mm time, "0"/"1" weekday flags and on/off status.
 */
public class TimingBean {
	/**
	 * Filled from socketnum; it names a socket and is separate from the slot position.
	 */
	private String socketNumString;
	/**
	 * Holds the time column's text unchanged.
	 */
	private String timeString;
	private String monBoolean;
	private String tueBoolean;
	private String wedBoolean;
	/**
	 * thursBoolean and saturBoolean map to the thu and sat columns; the other weekdays use their
	 * column names.
	 */
	private String thursBoolean;
	private String friBoolean;
	private String saturBoolean;
	private String sunBoolean;
	/**
	 * Filled from the status column.
	 */
	private String isOpenBoolean;

	public String getSocketNumString() {
		return socketNumString;
	}

	public void setSocketNumString(String socketNumString) {
		this.socketNumString = socketNumString;
	}

	public String getTimeString() {
		return timeString;
	}

	public void setTimeString(String timeString) {
		this.timeString = timeString;
	}

	public String getMonBoolean() {
		return monBoolean;
	}

	public void setMonBoolean(String monBoolean) {
		this.monBoolean = monBoolean;
	}

	public String getTueBoolean() {
		return tueBoolean;
	}

	public void setTueBoolean(String tueBoolean) {
		this.tueBoolean = tueBoolean;
	}

	public String getWedBoolean() {
		return wedBoolean;
	}

	public void setWedBoolean(String wedBoolean) {
		this.wedBoolean = wedBoolean;
	}

	public String getThursBoolean() {
		return thursBoolean;
	}

	public void setThursBoolean(String thursBoolean) {
		this.thursBoolean = thursBoolean;
	}

	public String getFriBoolean() {
		return friBoolean;
	}

	public void setFriBoolean(String friBoolean) {
		this.friBoolean = friBoolean;
	}

	public String getSaturBoolean() {
		return saturBoolean;
	}

	public void setSaturBoolean(String saturBoolean) {
		this.saturBoolean = saturBoolean;
	}

	public String getSunBoolean() {
		return sunBoolean;
	}

	public void setSunBoolean(String sunBoolean) {
		this.sunBoolean = sunBoolean;
	}

	public String getIsOpenBoolean() {
		return isOpenBoolean;
	}

	public void setIsOpenBoolean(String isOpenBoolean) {
		this.isOpenBoolean = isOpenBoolean;
	}
}
