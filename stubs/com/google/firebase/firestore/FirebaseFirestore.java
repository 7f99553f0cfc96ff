/*
 * Stand-in for Firebase's Firestore client: each app's documents are kept in memory, by path.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
	private static final Map<FirebaseApp, FirebaseFirestore> instances = new HashMap<>();

	final Map<String, Map<String, Object>> documents = new HashMap<>();

	public static synchronized FirebaseFirestore getInstance(FirebaseApp app) {
		return FirebaseFirestore.instances.computeIfAbsent(app, (key) -> new FirebaseFirestore());
	}

	public CollectionReference collection(String path) {
		return new CollectionReference(this, path);
	}
}
