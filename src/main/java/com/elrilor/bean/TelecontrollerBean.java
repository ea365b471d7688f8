/*
 * Carries the sound column of one telecontrol row, filled by DBUtil.selectTelecontrol.
 */
package com.elrilor.bean;

/**
 * One remote-controller slot: "1" sound, "0" silent.
 */
public class TelecontrollerBean {
	private String isSoundBoolean;

	public String getIsSoundBoolean() {
		return isSoundBoolean;
	}

	public void setIsSoundBoolean(String isSoundBoolean) {
		this.isSoundBoolean = isSoundBoolean;
	}
}
