/*
 * The start: does the native game's part under Robolectric, which creates FriendsApplication from
 * src/main/AndroidManifest.xml. Each catalog job is called through CatalogApi and the main looper
 * idled; the game's events, the entries, the stored data and the log are printed.
 * Run: mvn -q test -Dtest=CatalogExample (plain mvn test leaves it out)
 */
package com.ralverex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ralverex.bigfish.BigFishNativeBridge;
import com.ralverex.firebase.CatalogApi;
import com.ralverex.firebase.FirestoreCatalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;

import util.Installation;

@RunWith(RobolectricTestRunner.class)
public class CatalogExample {
	/**
	 * Holds the listener that FriendsApplication.onCreate registered through
	 * CatalogApi.setListener.
	 */
	private final CatalogApi.Listener catalog = CatalogApi.getListener();

	@Test
	public void run() {
		// Sends android.util.Log output, such as the catalog's log lines, to standard output so it
		// prints with the rest.
		ShadowLog.stream = System.out;
		this.step("loadCatalog", this.catalog::loadCatalog);
		// Uses the external files folder when storage is mounted, else the internal files folder,
		// then its downloads subfolder.
		File downloads = new File(FriendsApplication.isExternalStorageMounted() ? new File(FriendsApplication.getExternalFilesPath()) : FriendsApplication.getAppContext().getFilesDir(), "downloads");
		// list() returns null while the folder does not exist, which prints as null.
		System.out.println("downloads: " + Arrays.toString(downloads.list()));
		System.out.println("stored hashes: " + FriendsApplication.getAppContext().getSharedPreferences("catalog_version2", Context.MODE_PRIVATE).getAll());
		System.out.println("connected: " + FirestoreCatalog.connected);

		// saveString creates the user document first, so the increments that follow find it:
		// sessions goes to 1, then 2.
		this.step("saveString(player_name, Robin)", () -> this.catalog.saveString("player_name", "Robin"));
		this.step("saveBoolean(tutorial_done, true)", () -> this.catalog.saveBoolean("tutorial_done", true));
		this.step("incrementCounter(sessions)", () -> this.catalog.incrementCounter("sessions"));
		this.step("incrementCounter(sessions)", () -> this.catalog.incrementCounter("sessions"));
		this.step("ensureUserDocument(installed)", () -> this.catalog.ensureUserDocument("installed"));
		String userId = Installation.id(FriendsApplication.getAppContext());
		// Relies on the calls above having registered the app named Catalog; getInstance throws
		// IllegalStateException otherwise.
		DocumentReference user = FirebaseFirestore.getInstance(FirebaseApp.getInstance("Catalog")).collection("Android").document(userId);
		// The listener is posted to the main looper and prints only at the idle below.
		user.collection(BigFishNativeBridge.GetCurrentGameAlias()).document("user_document").get().addOnCompleteListener((task) -> {
			// getData is null when the document does not exist.
			System.out.println("user_document: " + task.getResult().getData());
		});
		shadowOf(Looper.getMainLooper()).idle();

		this.step("loadGamesCatalog", this.catalog::loadGamesCatalog);
		System.out.println("downloads: " + Arrays.toString(downloads.list()));
		for (int index = 0; index < this.catalog.remoteEntryCount(); index++) {
			System.out.println("remote entry " + index + ": " + this.catalog.getRemoteEntry(index));
		}
		for (int index = 0; index < this.catalog.firestoreEntryCount(); index++) {
			System.out.println("firestore entry " + index + ": " + this.catalog.getFirestoreEntry(index));
		}
	}

	/**
	 * Prints the name, runs the job, then idles the main looper so every listener the job posted
	 * has run before the next step.
	 */
	private void step(String name, Runnable job) {
		System.out.println("== " + name);
		job.run();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
