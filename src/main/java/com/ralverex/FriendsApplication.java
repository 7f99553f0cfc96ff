package com.ralverex;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.google.firebase.FirebaseApp;
import com.ralverex.bigfish.BigFishNativeBridge;
import com.ralverex.firebase.CatalogApi;
import com.ralverex.firebase.FirestoreCatalog;

public class FriendsApplication extends Application {
	private static FriendsApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		FriendsApplication.instance = this;
		// The default app comes first, as on a device; the catalog adds its own "Catalog" app
		FirebaseApp.initializeApp(this);
		CatalogApi.setListener(new FirestoreCatalog());
	}

	public static Context getAppContext() {
		return FriendsApplication.instance;
	}

	// The store this build is for, as the native game's settings give it
	public static String getStore() {
		return BigFishNativeBridge.s0().get("Store");
	}

	// Google Play's data lives under "Android"
	public static boolean isGooglePlay() {
		return "GooglePlay".equals(getStore());
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getExternalFilesPath() {
		return FriendsApplication.instance.getExternalFilesDir(null).getPath();
	}
}
