/*
 * Carries one users row between DBUtil and its callers. The name is fixed by the constructor and
 * has no setter, because DBUtil uses it as the key of every users update. selectUser fills every
 * field, and each update method in DBUtil reads only its own group of fields. A bean built with
 * just a name can thus update one group without touching the others.
 */
package com.elrilor.bean;

/**
 * One user's host, password and alarm settings, as stored in the users table.
 */
public class UserBean {
	private String nameString;
	/**
	 * Written only by adduser, together with hostnum; no update method rewrites it.
	 */
	private String passwordString;
	/**
	 * Written at registration and again by updatehostnum.
	 */
	private String hostnumString;
	private String cIDnumString;
	/**
	 * nonoticeString and the three notice flags below are written as one group by
	 * updatedisarmingmess.
	 */
	private String nonoticeString;
	private String armnoticeBoolean;
	private String disarmimgnoticeBoolean;
	private String staynoticeBoolean;
	/**
	 * These four flags form the group written by updatedisarmingupload.
	 */
	private String unupdownloadBoolean;
	private String disarmingBoolean;
	private String armingBoolean;
	private String stayBoolean;
	/**
	 * Written alone by updatemessreply.
	 */
	private String messreplyBoolean;
	/**
	 * Written by updatesoundvolume; the column default for a new user is '5'.
	 */
	private String calltimelengthString;
	/**
	 * dateString and timeString are written together by updateSystime.
	 */
	private String dateString;
	private String timeString;
	/**
	 * Written by updatevibrate.
	 */
	private String vibrateString;
	/**
	 * delaycallString goes through adddelaycall and delayarmString through adddelayarming; both
	 * update the existing row rather than insert one.
	 */
	private String delaycallString;
	private String delayarmString;

	/**
	 * The name cannot change later, so a bean always addresses the row it was built for.
	 */
	public UserBean(String nameString) {
		this.nameString = nameString;
	}

	public String getNameString() {
		return nameString;
	}

	public String getPasswordString() {
		return passwordString;
	}

	public void setPasswordString(String passwordString) {
		this.passwordString = passwordString;
	}

	public String getHostnumString() {
		return hostnumString;
	}

	public void setHostnumString(String hostnumString) {
		this.hostnumString = hostnumString;
	}

	public String getcIDnumString() {
		return cIDnumString;
	}

	public void setcIDnumString(String cIDnumString) {
		this.cIDnumString = cIDnumString;
	}

	public String getNonoticeString() {
		return nonoticeString;
	}

	public void setNonoticeString(String nonoticeString) {
		this.nonoticeString = nonoticeString;
	}

	public String getArmnoticeBoolean() {
		return armnoticeBoolean;
	}

	public void setArmnoticeBoolean(String armnoticeBoolean) {
		this.armnoticeBoolean = armnoticeBoolean;
	}

	public String getDisarmimgnoticeBoolean() {
		return disarmimgnoticeBoolean;
	}

	public void setDisarmimgnoticeBoolean(String disarmimgnoticeBoolean) {
		this.disarmimgnoticeBoolean = disarmimgnoticeBoolean;
	}

	public String getStaynoticeBoolean() {
		return staynoticeBoolean;
	}

	public void setStaynoticeBoolean(String staynoticeBoolean) {
		this.staynoticeBoolean = staynoticeBoolean;
	}

	public String getUnupdownloadBoolean() {
		return unupdownloadBoolean;
	}

	public void setUnupdownloadBoolean(String unupdownloadBoolean) {
		this.unupdownloadBoolean = unupdownloadBoolean;
	}

	public String getDisarmingBoolean() {
		return disarmingBoolean;
	}

	public void setDisarmingBoolean(String disarmingBoolean) {
		this.disarmingBoolean = disarmingBoolean;
	}

	public String getArmingBoolean() {
		return armingBoolean;
	}

	public void setArmingBoolean(String armingBoolean) {
		this.armingBoolean = armingBoolean;
	}

	public String getStayBoolean() {
		return stayBoolean;
	}

	public void setStayBoolean(String stayBoolean) {
		this.stayBoolean = stayBoolean;
	}

	public String getMessreplyBoolean() {
		return messreplyBoolean;
	}

	public void setMessreplyBoolean(String messreplyBoolean) {
		this.messreplyBoolean = messreplyBoolean;
	}

	public String getCalltimelengthString() {
		return calltimelengthString;
	}

	public void setCalltimelengthString(String calltimelengthString) {
		this.calltimelengthString = calltimelengthString;
	}

	public String getDateString() {
		return dateString;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	public String getTimeString() {
		return timeString;
	}

	public void setTimeString(String timeString) {
		this.timeString = timeString;
	}

	public String getVibrateString() {
		return vibrateString;
	}

	public void setVibrateString(String vibrateString) {
		this.vibrateString = vibrateString;
	}

	public String getDelaycallString() {
		return delaycallString;
	}

	public void setDelaycallString(String delaycallString) {
		this.delaycallString = delaycallString;
	}

	public String getDelayarmString() {
		return delayarmString;
	}

	public void setDelayarmString(String delayarmString) {
		this.delayarmString = delayarmString;
	}
}
