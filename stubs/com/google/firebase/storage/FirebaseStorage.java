/*
 * Stand-in for Firebase's Storage client: the bucket is the local folder that the app's storage bucket names.
 */
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
	private final File bucket;

	private FirebaseStorage(File bucket) {
		this.bucket = bucket;
	}

	public static FirebaseStorage getInstance(FirebaseApp app) {
		return new FirebaseStorage(new File(app.getOptions().getStorageBucket()));
	}

	public StorageReference getReference() {
		return new StorageReference(this.bucket);
	}
}
