/*
 * Stand-in for the native game's bridge (C++ on a device, not here). Its settings come from
 * stubs/catalog.properties; what the Java side tells the game is printed and kept in calls.
 */
package com.ralverex.bigfish;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralverex.FriendsApplication;

import config.Config;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class BigFishNativeBridge {
	public static final Properties settings = load();
	public static final List<String> calls = new ArrayList<>();

	private BigFishNativeBridge() {
	}

	public static Config s0() {
		return new Config(settings);
	}

	public static String GetCurrentGameAlias() {
		return settings.getProperty("GameAlias");
	}

	public static boolean IsInternetConnectionPresent() {
		ConnectivityManager manager = (ConnectivityManager) FriendsApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	public static void ShowLongOperationUI() {
		tell("ShowLongOperationUI");
	}

	public static void HideLongOperationUI() {
		tell("HideLongOperationUI");
	}

	public static void B0(String event) {
		tell(event);
	}

	private static void tell(String call) {
		System.out.println("native game told: " + call);
		calls.add(call);
	}

	private static Properties load() {
		Properties properties = new Properties();
		try (Reader reader = new FileReader("stubs/catalog.properties")) {
			properties.load(reader);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return properties;
	}
}
