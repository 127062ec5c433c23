/*
 * Serializable holder of id, title, summary and creation time, all kept as strings with no parsing
 * or checks; IWork_OrgInfo reuses these fields unchanged.
 */
package com.raldara.iwork.module;

import java.io.Serializable;

/**
 * 列表信息(舆情、行业新闻、部门信息)的公共字段
 */
public class IWork_Entity implements Serializable {
	private String id;
	private String title;
	private String summary;
	/**
	 * Kept as the raw string from the source; no date format is checked.
	 */
	private String createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
