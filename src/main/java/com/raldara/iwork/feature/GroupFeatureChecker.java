/*
 * Decides whether a user may open a named screen. check is static and keeps no state, so it works
 * without init or the singleton.
 */
package com.raldara.iwork.feature;

import com.raldara.iwork.module.IWork_USER;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 版本功能检查: 0 可用, 2 未登录, 1 当前用户的版本没有该功能(正式版本功能).
 * 只有正式版本的用户(userType 不为 "0")可用下列界面.
 */
public final class GroupFeatureChecker {
	private static GroupFeatureChecker instance;

	private static final Set<String> FORMAL_FEATURES = new HashSet<String>(Arrays.asList(
			"NewsPageActivity", "YuqingListActivity", "IndustryNewsListActivity",
			"ContactsActivity", "CreateGroupActivity", "GroupListActivity"));

	public static synchronized GroupFeatureChecker getInstance() {
		if (instance == null) {
			instance = new GroupFeatureChecker();
		}
		return instance;
	}

	public static void init() {
		getInstance();
	}

	/**
	 * The screen is matched by exact, case-sensitive string; a user of type "0" asking for
	 * "ContactsActivity" gets 1, while the same user asking for a name outside the set gets 0.
	 */
	public static int check(IWork_USER user, String screen) {
		if (user == null) {
			return 2;
		}
		if (FORMAL_FEATURES.contains(screen) && "0".equals(user.getUserType())) {
			return 1;
		}
		return 0;
	}
}
