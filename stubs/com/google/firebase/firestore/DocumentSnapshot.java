/*
 * Stand-in for Firebase's DocumentSnapshot: a copy of one document's fields, or null when it does not exist.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
	private final Map<String, Object> data;

	DocumentSnapshot(Map<String, Object> data) {
		this.data = data;
	}

	public boolean exists() {
		return this.data != null;
	}

	public Map<String, Object> getData() {
		return this.data;
	}
}
