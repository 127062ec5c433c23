/*
 * Holds the description of one application package: package name, label, icon, launch intent,
 * version data, task count and update flag. Instances are mutable beans that are filled through
 * setters and read through getters. The icon and intent are transient, so a serialized copy
 * carries only the text and numeric fields, and those two fields come back null after
 * deserialization.
 */
package com.raldara.iwork.module;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ApkInfo implements Serializable{

	/**
	 * Explicit serial version; if it changes, earlier serialized instances fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String packageName;
	private transient Drawable icon;
	private transient Intent intent;
	private CharSequence label;
	private String name;
	/**
	 * Kept as a String rather than a number, so a count can be stored and returned as text without
	 * parsing.
	 */
	private String taskNum;
	private String summary;
	private int version;
	private String versionName;
	private String iconUrl;
	private String shouldupdate;
	private String versionName_cur;
	
	/**
	 * Normalizes missing input so getTaskNum returns "0" rather than null after this call. For
	 * example, null or "" stores "0", while "3" stores "3". By contrast, setTaskNum below stores
	 * its argument as given, including null.
	 */
	public void setTaskNumOrDefault(String taskNum) {
		if (taskNum != null && !"".equals(taskNum)) {
			this.taskNum = taskNum;
		} else {
			this.taskNum = "0";
		}
	}
	
	public Drawable getIcon() {
		return icon;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public Intent getIntent() {
		return intent;
	}
	public CharSequence getLabel() {
		return label;
	}
	public String getName() {
		return name;
	}
	public String getPackageName() {
		return packageName;
	}
	public String getShouldupdate() {
		return shouldupdate;
	}
	public String getSummary() {
		return summary;
	}
	public String getTaskNum() {
		return taskNum;
	}
	public int getVersion() {
		return version;
	}
	public String getVersionName() {
		return versionName;
	}
	public String getVersionName_cur() {
		return versionName_cur;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setIntent(Intent intent) {
		this.intent = intent;
	}
	public void setLabel(CharSequence label) {
		this.label = label;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setShouldupdate(String shouldupdate) {
		this.shouldupdate = shouldupdate;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setTaskNum(String taskNum) {
		this.taskNum = taskNum;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public void setVersionName_cur(String versionName_cur) {
		this.versionName_cur = versionName_cur;
	}
	@Override
	public String toString() {
		// Prints icon and intent through their own toString. It leaves out iconUrl and
		// versionName_cur, so those two never appear in log output built from this.
		return "ApkInfo [packageName=" + packageName + ", icon=" + icon
				+ ", intent=" + intent + ", name=" + name + ", label=" + label
				+ ", taskNum=" + taskNum + ", summary=" + summary
				+ ", version=" + version + ", versionName=" + versionName + ", shouldupdate=" + shouldupdate
				+ "]";
	}

}
