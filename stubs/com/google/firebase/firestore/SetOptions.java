/*
 * Stand-in for Firebase's SetOptions: merge is the only option the code uses.
 */
package com.google.firebase.firestore;

public final class SetOptions {
	private SetOptions() {
	}

	public static SetOptions merge() {
		return new SetOptions();
	}
}
