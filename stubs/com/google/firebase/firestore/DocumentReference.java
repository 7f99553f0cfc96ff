/*
 * Stand-in for Firebase's DocumentReference: reads and writes one document of the in-memory Firestore.
 * Set merges (SetOptions.merge is the only option here); update fails on a missing document.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
	private final FirebaseFirestore firestore;
	private final String path;

	DocumentReference(FirebaseFirestore firestore, String path) {
		this.firestore = firestore;
		this.path = path;
	}

	public CollectionReference collection(String path) {
		return new CollectionReference(this.firestore, this.path + "/" + path);
	}

	public Task<DocumentSnapshot> get() {
		return Task.call(() -> {
			Map<String, Object> data = this.firestore.documents.get(this.path);
			return new DocumentSnapshot(data == null ? null : new HashMap<>(data));
		});
	}

	public Task<Void> set(Map<String, ?> values, SetOptions options) {
		return Task.call(() -> {
			this.write(this.firestore.documents.computeIfAbsent(this.path, (key) -> new HashMap<>()), values);
			return null;
		});
	}

	/**
	 * A dotted field is one literal key here; Firestore's update reads the dots as a path into
	 * nested maps.
	 */
	public Task<Void> update(String field, Object value) {
		return Task.call(() -> {
			Map<String, Object> data = this.firestore.documents.get(this.path);
			if (data == null) {
				throw new IllegalStateException("NOT_FOUND: No document to update: " + this.path);
			}
			this.write(data, Map.of(field, value));
			return null;
		});
	}

	private void write(Map<String, Object> data, Map<String, ?> values) {
		for (Map.Entry<String, ?> entry : values.entrySet()) {
			Object value = entry.getValue();
			data.put(entry.getKey(), value instanceof FieldValue ? ((FieldValue) value).applyTo(data.get(entry.getKey())) : value);
		}
	}
}
