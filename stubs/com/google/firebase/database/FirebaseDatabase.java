/*
 * Stand-in for Firebase's Realtime Database client: the database is the JSON file that the app's
 * database URL names, read afresh at each request.
 */
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseDatabase {
	private final File file;

	private FirebaseDatabase(File file) {
		this.file = file;
	}

	public static FirebaseDatabase getInstance(FirebaseApp app) {
		return new FirebaseDatabase(new File(app.getOptions().getDatabaseUrl()));
	}

	public DatabaseReference getReference() {
		return new DatabaseReference(this.file, "");
	}

	public DatabaseReference getReference(String path) {
		return this.getReference().child(path);
	}
}
