/*
 * Serializable public-field department record with upDeptCode and a users list. Text fields start
 * empty, while users starts null until assigned.
 */
package com.raldara.iwork.module;

import java.io.Serializable;
import java.util.ArrayList;

public class IM_DEPT implements Serializable {
	private static final long serialVersionUID = 6764425335774807007L;
	public ArrayList<Serializable> users;
	public String upDeptCode = "";
	public String deptName = "";
	public String deptCode = "";
	public String enName = "";
	public String state = "";
	public String remark = "";
	public String deptClass = "";
	public String seq = "";

}
