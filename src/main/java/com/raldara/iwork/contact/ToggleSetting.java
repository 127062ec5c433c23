/*
 * Serializable holder for one toggleable item's title, key, sort order and badge count. Its shown
 * flag is persisted in shared preferences under "show_" plus the key. setShown writes through to
 * preferences at once, and restoreShown reloads the flag with a default of false, so the key must
 * be set before either is called.
 */
package com.raldara.iwork.contact;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.util.SharedPrefs;

import java.io.Serializable;

public final class ToggleSetting implements Serializable{
	
	private String title;
	private String key;
    private int sortIndex;
    private int badgeCount;
    private boolean shown;
    public final String getKey() {
		return key;
	}
	public final void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}
	public final void setKey(String key) {
		this.key = key;
	}
	public final boolean restoreShown() {
		IWorkApplication instance = IWorkApplication.getInstance();
		this.shown = SharedPrefs.getBoolean2(instance, "show_"+key, false);
		// Always returns true whatever the stored value; the result says nothing about whether a
		// value was found.
		return true;
	}
	public final void setShown(boolean shown) {
		IWorkApplication instance = IWorkApplication.getInstance();
		SharedPrefs.putValue(instance, "show_"+key, shown);
		this.shown = shown;
	}
	public final int getSortIndex() {
		return sortIndex;
	}
	public final void setBadgeCount(int badgeCount) {
		this.badgeCount = badgeCount;
	}
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	} 
}
