/*
 * Stand-in for Firebase's StorageMetadata: the size of one stored file.
 */
package com.google.firebase.storage;

public class StorageMetadata {
	private final long sizeBytes;

	StorageMetadata(long sizeBytes) {
		this.sizeBytes = sizeBytes;
	}

	public long getSizeBytes() {
		return this.sizeBytes;
	}
}
