/*
 * Exercises the registered catalog listener against a copy of stubs/data in a temporary folder,
 * with the native settings pointed at that copy's database.json and storage folder. Each job goes
 * through run, which idles the main looper so that posted Task listeners finish before the
 * asserts. Results are read from BigFishNativeBridge.calls, the downloads folder, the
 * catalog_version2 preferences and the Catalog app's in-memory Firestore. After each test all
 * FirebaseApps are deleted and the static state is restored.
 */
package com.ralverex.firebase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ralverex.FriendsApplication;
import com.ralverex.bigfish.BigFishNativeBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.IntFunction;
import java.util.function.IntSupplier;
import java.util.stream.Stream;

import util.Installation;

@RunWith(RobolectricTestRunner.class)
public class FirestoreCatalogTest {
	private static final String LOADED = "OnCatalogLoadedFromFirebase";
	private static final String FAILED = "OnCatalogLoadingFailed";

	/**
	 * Each test gets a fresh folder, so a test may change or delete the copied remote files
	 * without affecting another.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Copied when the instance is made, before useCopyOfSampleData changes the settings; reset
	 * writes these values back.
	 */
	private final Properties saved = (Properties) BigFishNativeBridge.settings.clone();
	private final CatalogApi.Listener catalog = CatalogApi.getListener();
	private File remote;

	@Before
	public void useCopyOfSampleData() throws IOException {
		this.remote = this.temp.getRoot();
		// Files.walk lists a folder before its contents, so each folder is made before its files;
		// stubs/data itself relativizes to an empty path, which resolves to the existing temp root
		// and is skipped.
		try (Stream<Path> paths = Files.walk(Paths.get("stubs/data"))) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Path target = this.remote.toPath().resolve(Paths.get("stubs/data").relativize(path).toString());
				if (!Files.exists(target)) {
					Files.copy(path, target);
				}
			}
		}
		// In these stubs the database URL is a file path and the bucket is a folder.
		BigFishNativeBridge.settings.setProperty("Firebase_DatabaseUrl", this.remote + "/database.json");
		BigFishNativeBridge.settings.setProperty("Firebase_StorageBucket", this.remote + "/storage");
		BigFishNativeBridge.calls.clear();
	}

	@After
	public void reset() {
		// Removes every app, including the default one; the stub Firestore keeps one store per app
		// object, so a new Catalog app starts with no documents.
		for (FirebaseApp app : FirebaseApp.getApps(RuntimeEnvironment.getApplication())) {
			app.delete();
		}
		// connected is static and would otherwise carry over into the next test.
		FirestoreCatalog.connected = false;
		BigFishNativeBridge.settings.putAll(this.saved);
	}

	@Test
	public void androidStartsTheAppWhichRegistersTheCatalog() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof FriendsApplication);
		assertTrue(this.catalog instanceof FirestoreCatalog);
	}

	@Test
	public void loadCatalogDownloadsFilesAndStoresHashes() throws IOException {
		this.run(this.catalog::loadCatalog);
		// A load shows the long-operation UI, hides it, then reports the result.
		assertEquals(List.of("ShowLongOperationUI", "HideLongOperationUI", LOADED), BigFishNativeBridge.calls);
		assertArrayEquals(this.bytes(this.remoteFile("CatalogVersion2/zipfiles/android.zip")), this.bytes(this.local("icons.zip")));
		assertArrayEquals(this.bytes(this.remoteFile("CatalogVersion2/zipfiles/catalog_free_table.csv")), this.bytes(this.local("catalog_free_table.csv")));
		assertEquals(20261201L, this.hashes().getLong("hash_zip", 0));
		assertEquals(20261202L, this.hashes().getLong("hash_csv", 0));
	}

	@Test
	public void loadCatalogAgainDownloadsOnlyWhatIsStaleOrMissing() throws IOException {
		this.run(this.catalog::loadCatalog);
		Files.write(this.local("icons.zip").toPath(), "kept".getBytes());
		// Both hashes are unchanged and both files are present, so nothing is downloaded and the
		// "kept" marker stays.
		this.run(this.catalog::loadCatalog);
		assertEquals("kept", new String(this.bytes(this.local("icons.zip"))));
		assertEquals(List.of(LOADED, LOADED), this.events());

		// With one file missing, the test expects both files to be fetched again, so the zip
		// marker is gone.
		this.local("catalog_free_table.csv").delete();
		this.run(this.catalog::loadCatalog);
		assertTrue(this.local("catalog_free_table.csv").exists());
		assertFalse("kept".equals(new String(this.bytes(this.local("icons.zip")))));

		Files.write(this.local("icons.zip").toPath(), "kept".getBytes());
		// Raises the remote zip hash from 20261201 to 20261205; the stale zip is fetched and the
		// new hash stored.
		this.setRemoteZipHash(20261205);
		this.run(this.catalog::loadCatalog);
		assertFalse("kept".equals(new String(this.bytes(this.local("icons.zip")))));
		assertEquals(20261205L, this.hashes().getLong("hash_zip", 0));
		assertEquals(List.of(LOADED, LOADED, LOADED, LOADED), this.events());
	}

	@Test
	public void failedDownloadSendsOneFailureAndKeepsOldHashes() throws IOException {
		this.run(this.catalog::loadCatalog);
		this.setRemoteZipHash(20261205);
		// The zip is stale and the csv is gone remotely, so the download fails: one
		// OnCatalogLoadingFailed, and hash_zip stays 20261201.
		this.remoteFile("CatalogVersion2/zipfiles/catalog_free_table.csv").delete();
		this.run(this.catalog::loadCatalog);
		assertEquals(List.of(LOADED, FAILED), this.events());
		assertEquals(20261201L, this.hashes().getLong("hash_zip", 0));

		// With both remote files gone the load still reports one failure, not one per file, and
		// hides the UI just before it.
		this.remoteFile("CatalogVersion2/zipfiles/android.zip").delete();
		this.run(this.catalog::loadCatalog);
		assertEquals(List.of(LOADED, FAILED, FAILED), this.events());
		assertEquals("HideLongOperationUI", BigFishNativeBridge.calls.get(BigFishNativeBridge.calls.size() - 2));
	}

	@Test
	public void offlineLoadsFailAtOnceWithoutUi() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, both loads report failure at once, without the looper idling and
		// without the UI calls.
		shadowOf(manager).setActiveNetworkInfo(null);
		this.catalog.loadCatalog();
		this.catalog.loadGamesCatalog();
		assertEquals(List.of(FAILED, FAILED), BigFishNativeBridge.calls);
	}

	@Test
	public void loadGamesCatalogFlattensDataAndDownloadsFilesUnderLowercaseNames() {
		this.run(this.catalog::loadGamesCatalog);
		assertEquals(List.of("ShowLongOperationUI", "HideLongOperationUI", LOADED), BigFishNativeBridge.calls);
		// Each game gives its key, then each field name followed by its value.
		assertEquals(List.of("garden_puzzle", "title", "Garden Puzzle", "version", "1.4", "harbor_quest", "title", "Harbor Quest", "version", "2.0"), this.entries(this.catalog::remoteEntryCount, this.catalog::getRemoteEntry));
		assertTrue(this.local("games.json").exists());
		assertTrue(this.local("news.txt").exists());
	}

	@Test
	public void loadGamesCatalogFetchesOnlyFilesWhoseSizeDiffers() throws IOException {
		// news.txt gets local text the test expects to be kept, while games.json gets {}, which
		// the test expects to be replaced.
		Files.write(this.local("news.txt").toPath(), "Harbor Quest is OUT now.\n".getBytes());
		Files.write(this.local("games.json").toPath(), "{}".getBytes());
		this.run(this.catalog::loadGamesCatalog);
		assertEquals("Harbor Quest is OUT now.\n", new String(this.bytes(this.local("news.txt"))));
		assertArrayEquals(this.bytes(this.remoteFile("Android/Games.json")), this.bytes(this.local("games.json")));
	}

	@Test
	public void loadGamesCatalogFailsOnceWhenTheDatabaseCannotBeRead() {
		// Without database.json the load fails once, and .info/connected reads false because the
		// file cannot be read.
		this.remoteFile("database.json").delete();
		this.run(this.catalog::loadGamesCatalog);
		assertEquals(List.of("ShowLongOperationUI", "HideLongOperationUI", FAILED), BigFishNativeBridge.calls);
		assertFalse(FirestoreCatalog.connected);
	}

	@Test
	public void catalogCallReportsTheConnection() {
		this.run(() -> this.catalog.saveString("player_name", "Robin"));
		assertTrue(FirestoreCatalog.connected);
	}

	@Test
	public void saveStringAndSaveBooleanMergeIntoTheUserDocument() {
		this.run(() -> this.catalog.saveString("player_name", "Robin"));
		this.run(() -> this.catalog.saveBoolean("tutorial_done", true));
		assertEquals(Map.of("player_name", "Robin", "tutorial_done", true), this.read(this.gameDocument()));
	}

	@Test
	public void incrementCounterFailsOnAMissingDocumentAndRaisesAnExistingOne() {
		// There is no user document yet, so the increment's update fails, nothing is created, and
		// the failure is logged under the FirestoreCatalog tag.
		this.run(() -> this.catalog.incrementCounter("sessions"));
		assertNull(this.read(this.gameDocument()));
		assertTrue(ShadowLog.getLogsForTag("FirestoreCatalog").stream().anyMatch((log) -> log.msg.startsWith("Uploading error - ")));

		// saveBoolean creates the document; sessions then goes from absent to 1 to 2, stored as a
		// Long.
		this.run(() -> this.catalog.saveBoolean("tutorial_done", true));
		this.run(() -> this.catalog.incrementCounter("sessions"));
		this.run(() -> this.catalog.incrementCounter("sessions"));
		assertEquals(2L, this.read(this.gameDocument()).get("sessions"));
	}

	@Test
	public void ensureUserDocumentAddsTheGameToTheUserDocumentOnce() {
		// Two games loads after one ensureUserDocument still give the pair garden_puzzle,
		// installed only once.
		this.run(() -> this.catalog.ensureUserDocument("installed"));
		this.run(this.catalog::loadGamesCatalog);
		this.run(this.catalog::loadGamesCatalog);
		assertEquals(List.of("garden_puzzle", "installed"), this.entries(this.catalog::firestoreEntryCount, this.catalog::getFirestoreEntry));
	}

	@Test
	public void emptyFirebaseSettingStopsTheCatalogApp() {
		// The call throws, and only the default app is left, so no Catalog app stays registered.
		BigFishNativeBridge.settings.setProperty("Firebase_ApiKey", "");
		assertThrows(IllegalArgumentException.class, () -> this.catalog.saveString("player_name", "Robin"));
		assertEquals(1, FirebaseApp.getApps(RuntimeEnvironment.getApplication()).size());
	}

	/**
	 * Idling runs every Task listener the job posted, so its results exist before the asserts.
	 */
	private void run(Runnable job) {
		job.run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> events() {
		List<String> events = new ArrayList<>(BigFishNativeBridge.calls);
		events.removeAll(List.of("ShowLongOperationUI", "HideLongOperationUI"));
		return events;
	}

	private List<String> entries(IntSupplier count, IntFunction<String> entry) {
		List<String> entries = new ArrayList<>();
		for (int index = 0; index < count.getAsInt(); index++) {
			entries.add(entry.apply(index));
		}
		return entries;
	}

	private DocumentReference gameDocument() {
		String userId = Installation.id(RuntimeEnvironment.getApplication());
		return FirebaseFirestore.getInstance(FirebaseApp.getInstance("Catalog")).collection("Android").document(userId).collection("garden_puzzle").document("user_document");
	}

	private Map<String, Object> read(DocumentReference document) {
		// A list holds the result because the lambda cannot assign a local; getData is null for a
		// missing document.
		List<Map<String, Object>> data = new ArrayList<>();
		document.get().addOnCompleteListener((task) -> data.add(task.getResult().getData()));
		shadowOf(Looper.getMainLooper()).idle();
		return data.get(0);
	}

	private void setRemoteZipHash(long hash) throws IOException {
		Path database = this.remoteFile("database.json").toPath();
		// Replaces every 20261201 in database.json as text, for example with 20261205.
		Files.write(database, new String(Files.readAllBytes(database)).replace("20261201", String.valueOf(hash)).getBytes());
	}

	private SharedPreferences hashes() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("catalog_version2", Context.MODE_PRIVATE);
	}

	private File remoteFile(String path) {
		// Paths starting with database sit in the temp root and the rest under storage, so
		// CatalogVersion2/zipfiles/android.zip becomes
		// <temp>/storage/CatalogVersion2/zipfiles/android.zip.
		return new File(this.remote, path.startsWith("database") ? path : "storage/" + path);
	}

	private File local(String name) {
		File base = FriendsApplication.isExternalStorageMounted() ? new File(FriendsApplication.getExternalFilesPath()) : RuntimeEnvironment.getApplication().getFilesDir();
		// Creates downloads so a test can write local files before any load.
		new File(base, "downloads").mkdirs();
		return new File(base, "downloads/" + name);
	}

	private byte[] bytes(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}
}
