/*
 * Id and name of one note label together with a count, all stored as given.
 */
package com.raldara.iwork.module;

/**
 * 笔记标签及其笔记数
 */
public class NoteLabelModel {
	private String labelId;
	private String labelName;
	/**
	 * An int, so it reads 0 when never set.
	 */
	private int num;

	public String getLabelId() {
		return labelId;
	}

	public void setLabelId(String labelId) {
		this.labelId = labelId;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
