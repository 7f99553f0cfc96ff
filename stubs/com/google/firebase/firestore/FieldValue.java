/*
 * Stand-in for Firebase's FieldValue: an increment, added to the field's number on write.
 */
package com.google.firebase.firestore;

public final class FieldValue {
	private final long delta;

	private FieldValue(long delta) {
		this.delta = delta;
	}

	public static FieldValue increment(long delta) {
		return new FieldValue(delta);
	}

	// A field that holds no number starts from zero
	Object applyTo(Object current) {
		return current instanceof Long ? (Long) current + this.delta : this.delta;
	}
}
