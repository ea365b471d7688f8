package com.elrilor.bean;

/**
 * One RFID slot's message text.
 */
public class RFIDMessBean {
	private String messString;

	public String getMessString() {
		return messString;
	}

	public void setMessString(String messString) {
		this.messString = messString;
	}
}
