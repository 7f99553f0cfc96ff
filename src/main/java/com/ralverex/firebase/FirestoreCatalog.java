/*
 * Syncs a game catalog from a secondary Firebase app named "Catalog" and writes per-user values to
 * Firestore. loadCatalog compares version hashes from the Realtime Database with copies kept in
 * SharedPreferences, and downloads the zip and CSV into a downloads folder when they differ or are
 * missing. loadGamesCatalog lists a per-platform Storage folder, fetches files whose size changed,
 * and reads Realtime Database and Firestore data into flat string lists. Every asynchronous step
 * raises pendingTasks before it starts and settles it through finishLoad, which runs pendingAction
 * and signals BigFishNativeBridge once the count reaches zero. initFirebase must run before any
 * "Catalog" instance is looked up, so each public entry point calls it first.
 */
package com.ralverex.firebase;

import config.Config;

import util.Checks;

import util.FileList;

import util.Installation;

import util.Setters;

import logging.Logger;

import options.FirebaseConfigBuilder;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralverex.FriendsApplication;
import com.ralverex.bigfish.BigFishNativeBridge;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirestoreCatalog implements CatalogApi.Listener {
	/**
	 * Written only by the listener that watchConnection registers, so it stays false until that
	 * listener first reports.
	 */
	public static boolean connected = false;

	private final Logger logger = Logger.get("FirestoreCatalog");

	/**
	 * Flattened Realtime Database data filled by onDatabaseLoaded and read by index through
	 * getRemoteEntry.
	 */
	private final List remoteEntries = new ArrayList();
	/**
	 * Flat key, value, key, value sequence from the user's Firestore document, filled by
	 * onFirestoreLoaded.
	 */
	private final List firestoreEntries = new ArrayList();

	// Runs once all pending tasks have completed successfully
	private Runnable pendingAction;
	// Number of outstanding Firebase tasks; Integer.MIN_VALUE once loading has finished
	private int pendingTasks = 0;

	final String csvFileName = "catalog_free_table.csv";
	final String zipFileName = "icons.zip";
	/**
	 * Storage folder and database path for the platform, for example "/Android/" when
	 * FriendsApplication.isGooglePlay() is true.
	 */
	final String remoteDir = FriendsApplication.isGooglePlay() ? "/Android/" : String.format("/%s/", FriendsApplication.getStore());
	/**
	 * Top-level Firestore collection name; getPlatformKey lowercases it for the hash key and the
	 * zip name.
	 */
	final String platformName = FriendsApplication.isGooglePlay() ? "Android" : FriendsApplication.getStore();

	@Override
	public int remoteEntryCount() {
		return this.remoteEntries.size();
	}

	@Override
	public String getRemoteEntry(int index) {
		return (String) this.remoteEntries.get(index);
	}

	@Override
	public void saveBoolean(String key, boolean value) {
		Context context = FriendsApplication.getAppContext();
		initFirebase();
		FirebaseFirestore firestore = FirebaseFirestore.getInstance(FirebaseApp.getInstance("Catalog"));
		String userId = Installation.id(context);
		String gameAlias = BigFishNativeBridge.GetCurrentGameAlias();
		this.logger.debug("CATALOG :: uniqueIdentifier = " + userId);
		DocumentReference document = firestore.collection(this.platformName).document(userId).collection(gameAlias).document("user_document");
		Map values = new HashMap();
		values.put(key, value);
		// Merge keeps the document's other fields and creates the document if it is absent; the
		// outcome is only logged.
		document.set(values, SetOptions.merge()).addOnCompleteListener((task) -> {
			this.onBoolSaved(task);
		});
	}

	@Override
	public int firestoreEntryCount() {
		return this.firestoreEntries.size();
	}

	@Override
	public String getFirestoreEntry(int index) {
		return (String) this.firestoreEntries.get(index);
	}

	@Override
	public void incrementCounter(String field) {
		Context context = FriendsApplication.getAppContext();
		initFirebase();
		FirebaseFirestore firestore = FirebaseFirestore.getInstance(FirebaseApp.getInstance("Catalog"));
		String userId = Installation.id(context);
		String gameAlias = BigFishNativeBridge.GetCurrentGameAlias();
		this.logger.debug("CATALOG :: uniqueIdentifier = " + userId);
		// Firestore update fails when user_document does not exist yet, and onIncrementDone then
		// logs the error, so a counter can only grow on a document that saveBoolean or saveString
		// already created.
		firestore.collection(this.platformName).document(userId).collection(gameAlias).document("user_document").update(field, FieldValue.increment(1L)).addOnCompleteListener((task) -> {
			this.onIncrementDone(task);
		});
	}

	@Override
	public void ensureUserDocument(String value) {
		Context context = FriendsApplication.getAppContext();
		initFirebase();
		FirebaseFirestore firestore = FirebaseFirestore.getInstance(FirebaseApp.getInstance("Catalog"));
		String userId = Installation.id(context);
		String gameAlias = BigFishNativeBridge.GetCurrentGameAlias();
		this.logger.debug("CATALOG :: uniqueIdentifier = " + userId);
		DocumentReference document = firestore.collection(this.platformName).document(userId);
		// The document is read first; whether it exists or not, onDocumentRefLoaded then
		// merge-writes gameAlias mapped to value onto it.
		document.get().addOnCompleteListener((task) -> {
			this.onDocumentRefLoaded(firestore, userId, document, gameAlias, value, task);
		});
	}

	@Override
	public void loadCatalog() {
		// Offline, the failure event is sent at once without showing the long-operation UI, so no
		// Hide call is needed.
		if (!BigFishNativeBridge.IsInternetConnectionPresent()) {
			this.logInfo("No internet; using offline version");
			BigFishNativeBridge.B0("OnCatalogLoadingFailed");

		} else {
			BigFishNativeBridge.ShowLongOperationUI();
			this.initFirebase();
			// Resets the counter, which an earlier load may have left at Integer.MIN_VALUE. Only
			// the hash request is counted here; file downloads are added later by
			// verifyCatalogFiles if needed.
			this.pendingTasks = 0;
			this.fetchRemoteHashes();
		}
	}

	@Override
	public void saveString(String key, String value) {
		Context context = FriendsApplication.getAppContext();
		initFirebase();
		FirebaseFirestore firestore = FirebaseFirestore.getInstance(FirebaseApp.getInstance("Catalog"));
		String userId = Installation.id(context);
		String gameAlias = BigFishNativeBridge.GetCurrentGameAlias();
		this.logger.debug("CATALOG :: uniqueIdentifier = " + userId);
		DocumentReference document = firestore.collection(this.platformName).document(userId).collection(gameAlias).document("user_document");
		Map values = new HashMap();
		values.put(key, value);
		document.set(values, SetOptions.merge()).addOnCompleteListener((task) -> {
			this.onStringSaved(task);
		});
	}

	@Override
	public void loadGamesCatalog() {
		if (!BigFishNativeBridge.IsInternetConnectionPresent()) {
			this.logInfo("No internet; using offline version");
			BigFishNativeBridge.B0("OnCatalogLoadingFailed");

		} else {
			this.logInfo("LoadGamesCatalog");
			Context context = FriendsApplication.getAppContext();
			this.initFirebase();
			FirebaseApp app = FirebaseApp.getInstance("Catalog");
			FirebaseDatabase database = FirebaseDatabase.getInstance(app);
			FirebaseFirestore firestore = FirebaseFirestore.getInstance(app);
			DatabaseReference rootRef = database.getReference();
			BigFishNativeBridge.ShowLongOperationUI();
			// Resets the counter, which an earlier load may have left at Integer.MIN_VALUE, so the
			// three requests below count up from zero.
			this.pendingTasks = 0;
			this.listRemoteFiles();
			this.incrementPending();
			rootRef.child(this.remoteDir).get().addOnCompleteListener((task) -> {
				this.onDatabaseLoaded(task);
			});
			this.incrementPending();
			String userId = Installation.id(context);
			firestore.collection(this.platformName).document(userId).get().addOnCompleteListener((task) -> {
				this.onFirestoreLoaded(task);
			});
		}
	}

	private void fetchRemoteHashes() {
		DatabaseReference rootRef = FirebaseDatabase.getInstance(FirebaseApp.getInstance("Catalog")).getReference();
		String platformKey = this.getPlatformKey();
		// Counted before the request starts, so finishLoad cannot reach zero while it is still in
		// flight.
		this.incrementPending();
		rootRef.child("/CatalogVersion2/hash/").get().addOnCompleteListener((task) -> {
			this.onRemoteHashesLoaded(platformKey, task);
		});
	}

	private void onRemoteHashesLoaded(String platformKey, Task task) {
		if (!this.checkTaskSuccess(task, "LoadRemoteHashes()")) {
			this.finishLoad(true);

		} else {
			DataSnapshot snapshot = (DataSnapshot) task.getResult();
			// Missing children come back as null and become 0 in VersionHashes, which never counts
			// as matching.
			Object zipHash = snapshot.child(platformKey).getValue();
			Object csvHash = snapshot.child("csv").getValue();
			// Must run before onTaskSucceeded: any downloads it starts add to the counter first,
			// so settling the hash task does not reach zero and end the load early.
			this.verifyCatalogFiles(new VersionHashes(zipHash, csvHash));
			this.onTaskSucceeded();
		}
	}

	private void verifyCatalogFiles(VersionHashes remoteHashes) {
		VersionHashes storedHashes = this.readStoredHashes();
		boolean hashesMatch = remoteHashes.matches(storedHashes);
		File downloadsDir = this.getDownloadsDir();
		// Both local files must exist; a missing one forces a download even when the hashes agree.
		boolean filesExist = FileList.of(this.zipFileName, this.csvFileName).allMatch((name) -> {
			return fileExists(downloadsDir, name);
		});
		if (hashesMatch) {
			this.logInfo("Loaded Remote Hashes. Hashes are same");

		} else {
			this.logInfo("Loaded Remote Hashes. Hashes are not same. Need to download files");
		}

		if (!filesExist) {
			this.logInfo("Files in 'downloads' are not exist");
		}

		if (!hashesMatch || !filesExist) {
			// Runs only if both downloads succeed; on failure finishLoad drops it, so the old
			// hashes stay stored and the next load downloads again.
			this.pendingAction = () -> {
				this.onFilesDownloaded(remoteHashes);
			};
			this.downloadAllFiles();
		}
	}

	private void downloadAllFiles() {
		StorageReference root = FirebaseStorage.getInstance(FirebaseApp.getInstance("Catalog")).getReference();
		File downloadsDir = this.getDownloadsDir();
		StorageReference zipDir = root.child("/CatalogVersion2/zipfiles/");
		// The zip name comes from the platform, e.g. "android.zip" for platform "Android".
		String[] names = new String[]{this.getZipName(), this.csvFileName};

		for (String name : names) {
			this.incrementPending();
			// The platform zip is stored locally as icons.zip
			String localName = name.endsWith(".zip") ? this.zipFileName : name;
			File localFile = new File(downloadsDir, localName);
			zipDir.child("/" + name).getFile(localFile).addOnCompleteListener((task) -> {
				this.onCatalogFileDownloaded(name, task);
			});
		}

	}

	private void onCatalogFileDownloaded(String name, Task task) {
		if (!this.checkTaskSuccess(task, "Downloading item error: " + name)) {
			this.finishLoad(true);

		} else {
			this.onTaskSucceeded();
		}
	}

	private void onFilesDownloaded(VersionHashes hashes) {
		this.logInfo("Files are downloaded");
		this.saveHashes(hashes);
	}

	private void saveHashes(VersionHashes hashes) {
		Context context = FriendsApplication.getAppContext();
		// Stores the remote hashes; commit writes synchronously before returning.
		context.getSharedPreferences("catalog_version2", Context.MODE_PRIVATE).edit().putLong("hash_zip", hashes.zipHash).putLong("hash_csv", hashes.csvHash).commit();
	}

	private VersionHashes readStoredHashes() {
		Context context = FriendsApplication.getAppContext();
		SharedPreferences prefs = context.getSharedPreferences("catalog_version2", Context.MODE_PRIVATE);
		// A missing key reads as 0, which makes the stored hashes unset so matches returns false
		// and the first load always downloads.
		long zipHash = prefs.getLong("hash_zip", 0L);
		long csvHash = prefs.getLong("hash_csv", 0L);
		return new VersionHashes(zipHash, csvHash);
	}

	private static boolean fileExists(File dir, String name) {
		return new File(dir, name).exists();
	}

	private File getDownloadsDir() {
		File internalDir = FriendsApplication.getAppContext().getFilesDir();
		// The base directory is chosen by FriendsApplication.isExternalStorageMounted(); either way
		// files land in a "downloads" subfolder created on demand.
		File baseDir = FriendsApplication.isExternalStorageMounted() ? new File(FriendsApplication.getExternalFilesPath()) : internalDir;
		File targetDir = new File(baseDir, "downloads");
		if (!targetDir.exists()) {
			targetDir.mkdirs();
		}
		return targetDir;
	}

	public static void initFirebase() {
		Context context = FriendsApplication.getAppContext();
		List<FirebaseApp> apps = FirebaseApp.getApps(context);
		// Register the secondary "Catalog" app only once
		if (apps.size() < 2) {
			FirebaseApp.initializeApp(context, buildFirebaseOptions(), "Catalog");
			watchConnection();
		}
	}

	private static FirebaseOptions buildFirebaseOptions() {
		final FirebaseConfigBuilder builder = new FirebaseConfigBuilder();
		// Maps each config key to the builder field it fills; iteration order does not matter
		// because every setter writes a different field.
		final Map<String, Setters.Setter<String>> fieldMap = new HashMap<String, Setters.Setter<String>>() {
			{
				put("Firebase_ApplicationId", appId -> builder.appId(appId));
				put("Firebase_GcmSenderId", senderId -> builder.gcmSenderId(senderId));
				put("Firebase_ApiKey", apiKey -> builder.apiKey(apiKey));
				put("Firebase_ProjectId", projectId -> builder.projectId(projectId));
				put("Firebase_DatabaseUrl", url -> builder.databaseUrl(url));
				put("Firebase_StorageBucket", bucket -> builder.storageBucket(bucket));
			}
		};
		Config config = BigFishNativeBridge.s0();
		for (String key : fieldMap.keySet()) {
			String value = config.get(key);
			// Each of the six config values goes through Checks.requireNonEmpty before its setter
			// copies it into the builder.
			Checks.requireNonEmpty(value);
			fieldMap.get(key).set(value);
		}
		FirebaseOptions.Builder options = new FirebaseOptions.Builder()
				.setApplicationId(builder.appId)
				.setGcmSenderId(builder.gcmSenderId)
				.setApiKey(builder.apiKey)
				.setStorageBucket(builder.storageBucket)
				.setDatabaseUrl(builder.databaseUrl)
				.setProjectId(builder.projectId);

		return options.build();
	}

	private static void watchConnection() {
		// Firebase's ".info/connected" path reports the client's link to the Realtime Database and
		// updates on every change.
		FirebaseDatabase.getInstance(FirebaseApp.getInstance("Catalog")).getReference(".info/connected").addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				Boolean isConnected = snapshot.getValue(Boolean.class);
				// A null or non-true value counts as disconnected.
				FirestoreCatalog.connected = Boolean.TRUE.equals(isConnected);
				Log.i("FirestoreCatalog", "Connected status: " + FirestoreCatalog.connected);
			}

			@Override
			public void onCancelled(DatabaseError error) {
				FirestoreCatalog.connected = false;
				Log.i("FirestoreCatalog", "Connected status: " + FirestoreCatalog.connected);
			}
		});
	}

	private void onRemoteListed(File localDir, Task task) {
		if (!this.checkTaskSuccess(task, "Downloading list error")) {
			this.finishLoad(true);

		} else {
			ListResult listResult = (ListResult)task.getResult();
			if (listResult == null) {
				this.logger.error("Downloading list error - result = null");
				this.finishLoad(true);

			} else {
				for (StorageReference item : listResult.getItems()) {
					// Names are lowercased, so local copies always use lowercase file names
					// whatever the remote case.
					String name = item.getName().toLowerCase();
					File localFile = new File(localDir, name);
					this.incrementPending();
					item.getMetadata().addOnCompleteListener((metadataTask) -> {
						this.onFileMetadata(name, localFile, item, metadataTask);
					});
				}

				// Settles the listing itself once each listed item is counted, so an empty listing
				// that completes last still ends the load.
				this.onTaskSucceeded();
			}
		}
	}

	private void onDatabaseLoaded(Task task) {
		if (!this.checkTaskSuccess(task, "databaseref child")) {
			this.finishLoad(true);

		} else {
			// Cleared first so a repeat load does not append to the previous result.
			this.remoteEntries.clear();
			for (DataSnapshot child : ((DataSnapshot)task.getResult()).getChildren()) {
				// Flattens each child as its key followed by its field pairs, e.g. child "g1"
				// holding {title: "A"} adds "g1", "title", "A".
				this.remoteEntries.add(child.getKey());

				Map values = (Map)child.getValue();
                for (Object key : values.keySet()) {
                    // Each field value is cast to String, so a non-string value throws
                    // ClassCastException inside this callback.
                    String value = (String) values.get(key);
                    this.remoteEntries.add(key);
                    this.remoteEntries.add(value);
                }
			}

			this.onTaskSucceeded();
		}
	}

	private void onFirestoreLoaded(Task task) {
		if (!this.checkTaskSuccess(task, "")) {
			this.finishLoad(true);

		} else {
			DocumentSnapshot snapshot = (DocumentSnapshot)task.getResult();
			// Cleared first so a repeat load does not append to the previous result; a missing
			// document adds nothing but still counts as a successful task.
			this.firestoreEntries.clear();
			if (snapshot.exists()) {
				Map data = snapshot.getData();

                for (Object key : data.keySet()) {
                    this.firestoreEntries.add(key);
					String value = (String) data.get(key);
					this.firestoreEntries.add(value);
				}
			}

			this.onTaskSucceeded();
		}
	}

	private void onBoolSaved(Task task) {
		if (!this.checkTaskSuccess(task, "Uploading error")) {
			return;
		}
		this.logger.debug("Document successfully written!");
	}

	private void onStringSaved(Task task) {
		if (!this.checkTaskSuccess(task, "Uploading error")) {
			return;
		}
		this.logger.debug("Document successfully written!");
	}

	private void onDocumentRefLoaded(FirebaseFirestore firestore, String userId, DocumentReference document, String gameAlias, String value, Task task) {
		if (!this.checkTaskSuccess(task, "GetDocumentReference")) {
			return;
		}
		DocumentSnapshot snapshot = (DocumentSnapshot)task.getResult();
		if (snapshot != null && !snapshot.exists()) {
			firestore.collection(this.platformName).document(userId);
		}

		// Merge-set creates the top-level user document if needed and keeps its other game
		// entries.
		document.set(Collections.singletonMap(gameAlias, value), SetOptions.merge()).addOnCompleteListener((writeTask) -> {
			this.onWriteDone(writeTask);
		});
	}

	private void onIncrementDone(Task task) {
		if (!this.checkTaskSuccess(task, "Uploading error")) {
			return;
		}
		this.logger.debug("Document successfully written!");
	}

	private void onWriteDone(Task task) {
		if (!this.checkTaskSuccess(task, "Uploading error")) {
			return;
		}
		this.logger.debug("Document successfully written!");
	}

	private void listRemoteFiles() {

		StorageReference storageRef = FirebaseStorage.getInstance(FirebaseApp.getInstance("Catalog")).getReference().child(this.remoteDir);
		File localDir = this.getDownloadsDir();
		this.incrementPending();
		storageRef.listAll().addOnCompleteListener((task) -> {
			this.onRemoteListed(localDir, task);
		});
	}

	private void onFileMetadata(String name, File localFile, StorageReference item, Task task) {
		if (!this.checkTaskSuccess(task, "Metadata error: " + name)) {
			this.finishLoad(true);

		} else {
			// A missing local file counts as size 0, so any non-empty remote file is fetched; e.g.
			// local 1024 bytes against remote 2048 triggers a download.
			long localSize = localFile.exists() ? localFile.length() : 0L;
			// Download only when the local size differs from the remote one
			if (localSize != ((StorageMetadata)task.getResult()).getSizeBytes()) {
				this.incrementPending();
				item.getFile(localFile).addOnCompleteListener((downloadTask) -> {
					this.onFileDownloaded(name, downloadTask);
				});

			} else {
				this.incrementPending();
				this.onTaskSucceeded();
			}
		}

		this.onTaskSucceeded();
	}

	private void onFileDownloaded(String name, Task task) {
		if (!this.checkTaskSuccess(task, "Downloading item error: " + name)) {
			this.finishLoad(true);

		} else {
			this.onTaskSucceeded();
		}
	}

	private void onTaskSucceeded() {
		this.finishLoad(false);
	}

	/**
	 * Lowers the counter first, then either completes or aborts; every counted task must end by
	 * calling this exactly once, directly or through onTaskSucceeded.
	 */
	private void finishLoad(boolean failed) {
		// Once the load has ended, later callbacks leave the pinned counter alone and send nothing
		if (this.pendingTasks == Integer.MIN_VALUE) {
			return;
		}
		this.decrementPending();
		// A failure is never reported as success, even when the failed task was the last one
		if (this.pendingTasks == 0 && !failed) {
			if (this.pendingAction != null) {
				// pendingAction runs before the loaded event, so the hashes are saved by the time
				// the native side hears of success.
				this.pendingAction.run();
				this.pendingAction = null;
			}

			// Pinning the counter stops later callbacks from firing a second event.
			this.pendingTasks = Integer.MIN_VALUE;
			BigFishNativeBridge.HideLongOperationUI();
			BigFishNativeBridge.B0("OnCatalogLoadedFromFirebase");

		} else if (failed) {
			this.pendingAction = null;
			// Aborts while other tasks are still outstanding; their later callbacks land on the
			// pinned counter and send nothing more.
			this.pendingTasks = Integer.MIN_VALUE;
			BigFishNativeBridge.HideLongOperationUI();
			this.logInfo("Some errors when loading; using offline version");
			BigFishNativeBridge.B0("OnCatalogLoadingFailed");
		}

	}

	private boolean checkTaskSuccess(Task task, String message) {
		if (!task.isSuccessful()) {
			Exception exception = task.getException();
			// The log line is the message, " - ", then the exception text, or nothing after the
			// dash when the task has no exception.
			String detail;
			if (exception != null) {
				detail = exception.toString();
			} else {
				detail = "";
			}

			this.logger.error(message + " - " + detail);
			return false;

		} else {
			return true;
		}
	}

	private void logInfo(String message) {
		this.logger.info(message);
	}

	private void incrementPending() {
		++this.pendingTasks;
	}

	private void decrementPending() {
		--this.pendingTasks;
	}

	private String getPlatformKey() {
		// Example: "Android" becomes "android", used as the hash child key and as "android.zip".
		return this.platformName.toLowerCase();
	}

	private String getZipName() {
		return this.getPlatformKey() + ".zip";
	}

	/**
	 * Holds one pair of version numbers for the zip and the CSV, either read from the database or
	 * from preferences.
	 */
	private static class VersionHashes {
		private final long zipHash;
		private final long csvHash;

		public VersionHashes(long zipHash, long csvHash) {
			this.zipHash = zipHash;
			this.csvHash = csvHash;
		}

		public VersionHashes(Object zipValue, Object csvValue) {
			// Realtime Database numbers arrive as Long; a missing value becomes 0.
			this.zipHash = zipValue != null ? (Long)zipValue : 0L;
			this.csvHash = csvValue != null ? (Long)csvValue : 0L;
		}

		public boolean isUnset() {
			return this.zipHash == 0L && this.csvHash == 0L;
		}

		public boolean matches(VersionHashes other) {
			// If either side has both hashes at 0 the pair never matches, so unset data always
			// leads to a fresh download.
			if (!this.isUnset() && !other.isUnset()) {
				return this.zipHash == other.zipHash && this.csvHash == other.csvHash;

			} else {
				return false;
			}
		}
	}
}
