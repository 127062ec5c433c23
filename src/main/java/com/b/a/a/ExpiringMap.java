package com.b.a.a;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * This class provides a extended implementation of the {@link java.util.Map}
 * interface which come bundled with entry expiration control. Each value is
 * the expiry time in milliseconds; expired entries are removed on access.
 * 
 */
public final class ExpiringMap<K, V> extends ConcurrentHashMap
{
	// ------------------------- CONSTANTS
	private static final long serialVersionUID = 1;

	// ------------------------- CONSTRUCTOR

	public ExpiringMap()
	{
		// Initial capacity 0, load factor 0.75, concurrency level 16.
		super(0, 0.75f, 16);
	}

	// ------------------------- PRIVATE_METHODS

	private synchronized Long getIfNotExpired(Object key)
	{
		Long value = null;
		// containsKey drops an expired entry, so get returns null for it.
		if (containsKey(key))
		{
			value = (Long) super.get(key);
		}

		return value;
	}

	// ------------------------- PUBLIC_METHODS

	public final synchronized Long removeEntry(Object key)
	{
		return (Long) super.remove(key);
	}

	public final synchronized Long putWithExpiry(K key, Long value)
	{
		// An existing or expired entry is removed first, so the previous value returned by put is
		// null.
		if (containsKey(key))
		{
			removeEntry(key);
		}

		return (Long) super.put(key, value);
	}

	@Override
	public final synchronized void clear()
	{
		super.clear();
	}

	@Override
	public final synchronized boolean containsKey(Object key)
	{
		if (super.get(key) != null)
		{
			Long value = (Long) super.get(key);

			// Values are absolute expiry times in milliseconds; an entry whose time equals the
			// current time already counts as expired.
			if (value != null && System.currentTimeMillis() < value)
			{
				return true;
			}

			removeEntry(key);
		}

		return false;
	}

	@Override
	public final Object get(Object key)
	{
		return getIfNotExpired(key);
	}

	@Override
	public final Object put(Object key, Object value)
	{
		// The value must be a Long expiry time or the cast throws.
		return putWithExpiry((K) key, (Long) value);
	}

	@Override
	public final Object remove(Object key)
	{
		return removeEntry(key);
	}
}
