/*
 * Stand-in for Firebase's DataSnapshot: one key and the value read under it.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
	private final String key;
	private final Object value;

	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return this.key;
	}

	public Object getValue() {
		return this.value;
	}

	/**
	 * Only casts here, so reading a Long as Integer throws; Firebase converts the value.
	 */
	public <T> T getValue(Class<T> type) {
		return type.cast(this.value);
	}

	public DataSnapshot child(String key) {
		return new DataSnapshot(key, this.value instanceof Map ? ((Map) this.value).get(key) : null);
	}

	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> children = new ArrayList<>();
		if (this.value instanceof Map) {
			for (Object key : ((Map) this.value).keySet()) {
				children.add(this.child((String) key));
			}
		}
		return children;
	}
}
