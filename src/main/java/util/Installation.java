package util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * A random id for this installation, made on first use and kept in the app's files folder.
 */
public final class Installation {
	private Installation() {
	}

	public static synchronized String id(Context context) {
		File file = new File(context.getFilesDir(), "INSTALLATION");
		try {
			if (!file.exists()) {
				Files.write(file.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
			}
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
