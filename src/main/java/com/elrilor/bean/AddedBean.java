/*
 * Carries one row of the added table between DBUtil.selectAdd and DBUtil.updateAdd. A new instance
 * holds null in every field; selectAdd fills them from the row, where the column defaults apply.
 */
package com.elrilor.bean;

/**
 * One user's lost-link, network and illegal alarm settings, as stored in the added table.
 */
public class AddedBean {
	/**
	 * Selects the row in updateAdd and is never written there as a column value.
	 */
	private String nameString;
	private String unline_item;
	private String unline_linkable;
	private String network_point;
	/**
	 * IP and port are kept as strings exactly as given; nothing here parses or checks them.
	 */
	private String network_ip;
	private String network_port;
	private String network_account;
	/**
	 * updateAdd writes this and every other field, so a field left null becomes NULL in its
	 * column.
	 */
	private String network_switch;
	private String illegal_switch;

	public String getNameString() {
		return nameString;
	}

	public void setNameString(String nameString) {
		this.nameString = nameString;
	}

	public String getUnline_item() {
		return unline_item;
	}

	public void setUnline_item(String unline_item) {
		this.unline_item = unline_item;
	}

	public String getUnline_linkable() {
		return unline_linkable;
	}

	public void setUnline_linkable(String unline_linkable) {
		this.unline_linkable = unline_linkable;
	}

	public String getNetwork_point() {
		return network_point;
	}

	public void setNetwork_point(String network_point) {
		this.network_point = network_point;
	}

	public String getNetwork_ip() {
		return network_ip;
	}

	public void setNetwork_ip(String network_ip) {
		this.network_ip = network_ip;
	}

	public String getNetwork_port() {
		return network_port;
	}

	public void setNetwork_port(String network_port) {
		this.network_port = network_port;
	}

	public String getNetwork_account() {
		return network_account;
	}

	public void setNetwork_account(String network_account) {
		this.network_account = network_account;
	}

	public String getNetwork_switch() {
		return network_switch;
	}

	public void setNetwork_switch(String network_switch) {
		this.network_switch = network_switch;
	}

	public String getIllegal_switch() {
		return illegal_switch;
	}

	public void setIllegal_switch(String illegal_switch) {
		this.illegal_switch = illegal_switch;
	}
}
