/*
 * Notice record with five public string fields. Each starts as "", so a field never set reads as
 * an empty string rather than null.
 */
package com.raldara.iwork.module;

import java.io.Serializable;

public class OfficeInfo implements Serializable {
	private static final long serialVersionUID = 2859164876374689217L;
	/** 公告标题 */
	public String title = "";
	/** 发布时间 */
	public String time = "";
	/** 内容 */
	public String content = "";
	/** 发布人 */
	public String creater = "";
	/** 发布部门 */
	public String dept = "";
}
