/*
 * Stand-in for Firebase's ListResult: the files of one Storage folder.
 */
package com.google.firebase.storage;

import java.util.List;

public class ListResult {
	private final List<StorageReference> items;

	ListResult(List<StorageReference> items) {
		this.items = items;
	}

	public List<StorageReference> getItems() {
		return this.items;
	}
}
