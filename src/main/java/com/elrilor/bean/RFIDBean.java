/*
 * Holds one rfid row's disarm and notice columns as read by DBUtil.selectrfid; the slot's name and
 * position are not kept here.
 */
package com.elrilor.bean;

/**
 * One RFID slot's "0"/"1" disarm and notice options.
 */
public class RFIDBean {
	private String isDisarmingBoolean;
	private String isNoticeBoolean;

	public String getIsDisarmingBoolean() {
		return isDisarmingBoolean;
	}

	public void setIsDisarmingBoolean(String isDisarmingBoolean) {
		this.isDisarmingBoolean = isDisarmingBoolean;
	}

	public String getIsNoticeBoolean() {
		return isNoticeBoolean;
	}

	public void setIsNoticeBoolean(String isNoticeBoolean) {
		this.isNoticeBoolean = isNoticeBoolean;
	}
}
