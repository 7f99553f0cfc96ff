/*
 * Stand-in for Firebase's DatabaseReference: a path into the local JSON file, objects read as Map and
 * whole numbers as Long. ".info/connected" tells whether the file can be read.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {
	private final File file;
	private final String path;

	DatabaseReference(File file, String path) {
		this.file = file;
		this.path = path;
	}

	public DatabaseReference child(String path) {
		// Any path is accepted here, with only the slashes collapsed; Firebase rejects paths
		// containing characters such as . # $ [ ].
		return new DatabaseReference(this.file, (this.path + "/" + path).replaceAll("/+", "/").replaceAll("^/|/$", ""));
	}

	public Task<DataSnapshot> get() {
		return Task.call(this::read);
	}

	// Tells the listener the value once, when it is registered
	public void addValueEventListener(ValueEventListener listener) {
		this.get().addOnCompleteListener((task) -> {
			if (task.isSuccessful()) {
				listener.onDataChange(task.getResult());
			} else {
				listener.onCancelled(new DatabaseError());
			}
		});
	}

	private DataSnapshot read() throws Exception {
		if (this.path.equals(".info/connected")) {
			return new DataSnapshot("connected", this.file.canRead());
		}
		DataSnapshot snapshot = new DataSnapshot(null, toJava(new JSONTokener(new String(Files.readAllBytes(this.file.toPath()), StandardCharsets.UTF_8)).nextValue()));
		for (String name : this.path.split("/")) {
			if (!name.isEmpty()) {
				snapshot = snapshot.child(name);
			}
		}
		return snapshot;
	}

	private static Object toJava(Object json) throws Exception {
		if (json instanceof JSONObject) {
			JSONObject object = (JSONObject) json;
			Map<String, Object> map = new LinkedHashMap<>();
			for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
				String name = keys.next();
				map.put(name, toJava(object.get(name)));
			}
			return map;
		}
		// JSON arrays stay JSONArray here; Firebase gives them as a List.
		return json instanceof Integer ? Long.valueOf((Integer) json) : json;
	}
}
