/*
 * Runs AppUtils.clearAllCache and discards any exception it throws.
 */
package com.raldara.iwork.activity;

import com.raldara.iwork.util.AppUtils;

final class CleanCacheRunnable implements Runnable{
	/**
	 * 清除缓存
	 */
	final SettingActivity activity;

	CleanCacheRunnable(SettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			AppUtils.clearAllCache();
		} catch (Exception e) {
			
		}
		
	}

}
