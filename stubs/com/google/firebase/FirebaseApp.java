/*
 * Stand-in for Firebase's FirebaseApp, whose Android client is not on Maven Central: apps kept by name.
 */
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseApp {
	private static final String DEFAULT_APP_NAME = "[DEFAULT]";
	private static final Map<String, FirebaseApp> apps = new LinkedHashMap<>();

	private final String name;
	private final FirebaseOptions options;

	private FirebaseApp(String name, FirebaseOptions options) {
		this.name = name;
		this.options = options;
	}

	// On a device the default app's options come from the app's resources; nothing here reads them
	public static synchronized FirebaseApp initializeApp(Context context) {
		FirebaseApp app = FirebaseApp.apps.get(DEFAULT_APP_NAME);
		return app != null ? app : initializeApp(context, new FirebaseOptions.Builder().build(), DEFAULT_APP_NAME);
	}

	public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
		if (FirebaseApp.apps.containsKey(name)) {
			throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
		}
		FirebaseApp app = new FirebaseApp(name, options);
		FirebaseApp.apps.put(name, app);
		return app;
	}

	public static synchronized FirebaseApp getInstance(String name) {
		FirebaseApp app = FirebaseApp.apps.get(name);
		if (app == null) {
			throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
		}
		return app;
	}

	public static synchronized List<FirebaseApp> getApps(Context context) {
		return new ArrayList<>(FirebaseApp.apps.values());
	}

	public FirebaseOptions getOptions() {
		return this.options;
	}

	/**
	 * In Firebase, delete also marks the app deleted so later calls on it throw; this stub only
	 * drops it from the list of apps.
	 */
	public void delete() {
		synchronized (FirebaseApp.class) {
			FirebaseApp.apps.remove(this.name);
		}
	}
}
