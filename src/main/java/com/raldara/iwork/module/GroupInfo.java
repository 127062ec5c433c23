/*
 * Public-field group record; every field starts as an empty string rather than null.
 */
package com.raldara.iwork.module;

public class GroupInfo {
	public String groupName = "";
	public String displayName = "";
	public String showInRoster = "";
	public String admin = "";
	public String synopsis = "";
	public String grade = "";
	public String createtime = "";
	public String note = "";
	public String groupList = "";

}
