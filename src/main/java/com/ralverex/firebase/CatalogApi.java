/*
 * Keeps one static Listener. getListener returns null until setListener runs, and a later
 * setListener replaces the earlier one.
 */
package com.ralverex.firebase;

/**
 * The catalog jobs that the native game calls; FriendsApplication registers their implementation.
 */
public final class CatalogApi {
	private static Listener listener;

	private CatalogApi() {
	}

	public static void setListener(Listener listener) {
		CatalogApi.listener = listener;
	}

	public static Listener getListener() {
		return CatalogApi.listener;
	}

	/**
	 * Callers read entries by index, from 0 up to one less than the matching count.
	 */
	public interface Listener {
		void loadCatalog();

		void loadGamesCatalog();

		int remoteEntryCount();

		String getRemoteEntry(int index);

		int firestoreEntryCount();

		String getFirestoreEntry(int index);

		void saveBoolean(String key, boolean value);

		void saveString(String key, String value);

		void incrementCounter(String field);

		void ensureUserDocument(String value);
	}
}
