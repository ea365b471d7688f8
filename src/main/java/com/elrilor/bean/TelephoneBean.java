/*
 * Carries the value columns of one telephone row from DBUtil.selectnum; the name and position stay
 * with the caller.
 */
package com.elrilor.bean;

/**
 * One phone-number slot: the number and its "0"/"1" alert flags.
 */
public class TelephoneBean {
	/**
	 * Filled from the number column. The flags below come from callnum, rfidnotice, callmess and
	 * cid, in that order.
	 */
	private String telephoneString;
	private String callTelephonBoolean;
	private String rFIDNoticeBoolean;
	private String callMessBoolean;
	private String cIDBoolean;

	public String getTelephoneString() {
		return telephoneString;
	}

	public void setTelephoneString(String telephoneString) {
		this.telephoneString = telephoneString;
	}

	public String getCallTelephonBoolean() {
		return callTelephonBoolean;
	}

	public void setCallTelephonBoolean(String callTelephonBoolean) {
		this.callTelephonBoolean = callTelephonBoolean;
	}

	public String getrFIDNoticeBoolean() {
		return rFIDNoticeBoolean;
	}

	public void setrFIDNoticeBoolean(String rFIDNoticeBoolean) {
		this.rFIDNoticeBoolean = rFIDNoticeBoolean;
	}

	public String getCallMessBoolean() {
		return callMessBoolean;
	}

	public void setCallMessBoolean(String callMessBoolean) {
		this.callMessBoolean = callMessBoolean;
	}

	public String getcIDBoolean() {
		return cIDBoolean;
	}

	public void setcIDBoolean(String cIDBoolean) {
		this.cIDBoolean = cIDBoolean;
	}
}
