/*
 * User entry with public fields read and written directly. It keeps two unrelated department ids,
 * user_deptid (long) and deptid (int), which nothing here keeps in sync. The fixed
 * serialVersionUID keeps saved instances readable.
 */
package com.raldara.iwork.module;

import java.io.Serializable;

public class KM_USER implements Serializable {

	private static final long serialVersionUID = 1222828150857603001L;

	public String user_dept;

	public long user_deptid;

	public String hemail;

	public int order;

	public String kmid;

	public String user_imagec;

	public String title;

	public String mis_id;

	public String user_pinyin;

	public String user_name;

	public int deptid;

	public boolean isDept;

	public String user_type;

	public String mobile;

}
