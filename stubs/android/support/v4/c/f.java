/*
 * Passes get and put to android.util.LruCache and sizes each entry with c.
 */
package android.support.v4.c;

import android.util.LruCache;

/**
 * Stand-in for the support library's LruCache under its one-letter name; it hands on to
 * android.util.LruCache, with c as its sizeOf.
 */
public class f {

	private final LruCache<Object, Object> cache;

	public f(int maxSize) {
		cache = new LruCache<Object, Object>(maxSize) {
			@Override
			protected int sizeOf(Object key, Object value) {
				return c(value);
			}
		};
	}

	// size of an entry
	protected int c(Object value) {
		return 1;
	}

	public final Object get(Object key) {
		return cache.get(key);
	}

	public final Object put(Object key, Object value) {
		return cache.put(key, value);
	}
}
