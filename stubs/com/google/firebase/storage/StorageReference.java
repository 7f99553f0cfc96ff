/*
 * Stand-in for Firebase's StorageReference: a file or folder under the local bucket folder.
 * listAll lists a folder's files, getMetadata gives a file's size, getFile copies it; a missing file fails.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageReference {
	private final File file;

	StorageReference(File file) {
		this.file = file;
	}

	public StorageReference child(String path) {
		return new StorageReference(new File(this.file, path));
	}

	public String getName() {
		return this.file.getName();
	}

	// A folder that does not exist lists as empty, as a missing prefix does in Storage
	public Task<ListResult> listAll() {
		return Task.call(() -> {
			List<StorageReference> items = new ArrayList<>();
			File[] files = this.file.listFiles(File::isFile);
			if (files != null) {
				Arrays.sort(files);
				for (File file : files) {
					items.add(new StorageReference(file));
				}
			}
			return new ListResult(items);
		});
	}

	public Task<StorageMetadata> getMetadata() {
		return Task.call(() -> new StorageMetadata(Files.size(this.file.toPath())));
	}

	public Task<Path> getFile(File destination) {
		return Task.call(() -> Files.copy(this.file.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING));
	}
}
