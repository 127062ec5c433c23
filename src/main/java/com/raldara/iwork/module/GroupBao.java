/*
 * Pairs a group name with the list of User entries under it. The list is stored and returned by
 * reference, so changes to it by either side show up here.
 */
package com.raldara.iwork.module;

import java.util.ArrayList;

public class GroupBao {
	private String groupName;
	private ArrayList<User> chileList;
	
	
	
	/**
	 * Leaves both fields null until they are set.
	 */
	public GroupBao() {
		super();
	}
	public GroupBao(String groupName, ArrayList<User> chileList) {
		super();
		this.groupName = groupName;
		this.chileList = chileList;
	}
	public ArrayList<User> getChileList() {
		return chileList;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setChileList(ArrayList<User> chileList) {
		this.chileList = chileList;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	
}
