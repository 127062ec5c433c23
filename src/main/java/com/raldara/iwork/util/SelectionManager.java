/*
 * Keeps one shared selection state for picking people from the address book: an ordered list of
 * chosen users, a select-all flag and a message being acted on. Each change made through addUser,
 * setUsers, removeUser or setSelectAll notifies every registered SelectionListener synchronously.
 * The exception is addUser with a user already present, which changes nothing and notifies no one.
 */
package com.raldara.iwork.util;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.module.IWork_USER;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 通信录选择时的选择人员单例管理器
 *
 */
public final class SelectionManager {
 
	private boolean selectAll = false;
	private List<IWork_USER> selectedUsers = new ArrayList<IWork_USER>();
	private IMessage message;
	
	/**
	 * Static, and created together with the instance, so getInstance must run before addListener,
	 * removeListener or any notification, or those calls meet a null set.
	 */
	private static Set<SelectionListener> listeners;
	
	private SelectionManager() {};
	
	private static SelectionManager instance;
	
	public static SelectionManager getInstance() {
		if(instance==null){
			instance = new SelectionManager();
			listeners = new HashSet<SelectionListener>();
		}
		return instance;
	}
	
	public static void addListener(SelectionListener listener) {
		listeners.add(listener);
	}
	
	public static void removeListener(SelectionListener listener) {
		listeners.remove(listener);
	}
	
	
	private static void notifyListeners() {
		for(SelectionListener listener : listeners) {
			if(listener!=null)
				listener.onSelectionChanged();
		}
	}
	
	
	public final void setMessage(IMessage message) {
		this.message = message;
	}
	
	
	public final void addUser(IWork_USER user) {
		// Membership is decided by IWork_USER.equals, so an equal user is not added twice.
		if(!selectedUsers.contains(user)) {
			this.selectedUsers.add(user);
			notifyListeners();
		}
	}
	
	/**
	 * Drops any of these users already present, then appends them all, so existing entries move to
	 * the end instead of repeating. Listeners are notified even for an empty list.
	 */
	public final void setUsers(List<IWork_USER> users) {
		selectedUsers.removeAll(users);
		this.selectedUsers.addAll(users);
		notifyListeners();
	}
	
	/**
	 * Changing the flag either way also empties the explicit user list.
	 */
	public final void setSelectAll(boolean value) {
		selectAll = value;
		selectedUsers.clear();
		notifyListeners();
	}
	
	/**
	 * Returns the live list, so changes made through it reach no listener.
	 */
	public final List<IWork_USER> getSelectedUsers() {
		return selectedUsers;
	}
	
	public final void removeUser(IWork_USER user) {
		selectedUsers.remove(user);
		notifyListeners();
	}
	
	public final boolean isSelectAll() {
		return selectAll;
	}
	
	public final boolean containsUser(IWork_USER user) {
		return selectedUsers.contains(user);
	}
	
	public final IMessage getMessage() {
		return message;
	}

}
