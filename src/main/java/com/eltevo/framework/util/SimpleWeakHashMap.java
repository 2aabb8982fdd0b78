/*
 * Map whose keys and values can each be held weakly, as chosen at construction. Values are always
 * stored behind an IReference, which is weak or strong. Entries whose weak key or weak value has
 * been collected are removed only when put runs purge. Until then getValue returns null for a
 * collected value, the same as for a missing key. put, getValue and remove all synchronize on the
 * instance.
 */
package com.eltevo.framework.util;

import com.eltevo.framework.ref.FrameworkNormalReference;
import com.eltevo.framework.ref.FrameworkWeakReference;
import com.eltevo.framework.ref.IReference;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 简单的弱引用哈希表：键、值可分别弱持有；键或值被回收后，该项在下一次写入时清除
 */
public class SimpleWeakHashMap<K, V> {
	private final boolean weakKey;
	private final boolean weakValue;
	/**
	 * 弱键以 FrameworkWeakReference 存放（其 equals/hashCode 随被引用对象），强键直接存放
	 */
	private final Map<Object, IReference<V>> map = new HashMap<Object, IReference<V>>();

	public SimpleWeakHashMap(boolean weakKey, boolean weakValue) {
		this.weakKey = weakKey;
		this.weakValue = weakValue;
	}

	private Object makeKey(K key) {
		return weakKey ? new FrameworkWeakReference<K>(key) : key;
	}

	public synchronized void put(K key, V value) {
		purge();
		map.put(makeKey(key), weakValue ? new FrameworkWeakReference<V>(value) : new FrameworkNormalReference<V>(value));
	}

	public synchronized V getValue(K key) {
		// The key is wrapped the same way as in put, so a fresh weak reference finds the stored
		// one by its referent.
		IReference<V> reference = map.get(makeKey(key));
		return reference == null ? null : reference.get();
	}

	public synchronized void remove(K key) {
		map.remove(makeKey(key));
	}

	private void purge() {
		Iterator<Map.Entry<Object, IReference<V>>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Object, IReference<V>> entry = iterator.next();
			// An entry is dropped when its weak key's referent or its weak value's referent is
			// gone; a side held strongly is never checked.
			boolean keyGone = weakKey && ((IReference<?>) entry.getKey()).get() == null;
			if (keyGone || (weakValue && entry.getValue().get() == null)) {
				iterator.remove();
			}
		}
	}
}
