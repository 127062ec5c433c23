package com.a.a.a.a;

/**
 * Share Group Manager Holder
 * 
 */
public final class ShareGroupManagerHolder
{
	/**
	 * Created when this class is first initialized, on first access; the JVM makes that
	 * initialization thread-safe.
	 */
	static final ShareGroupManager INSTANCE = new ShareGroupManager();
}
