/*
 * Wraps android.util.Log with a fixed tag; get makes a new Logger per call, and each method logs
 * at its own level.
 */
package logging;

import android.util.Log;

public class Logger {
	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger get(String tag) {
		return new Logger(tag);
	}

	public void debug(String message) {
		Log.d(this.tag, message);
	}

	public void info(String message) {
		Log.i(this.tag, message);
	}

	public void error(String message) {
		Log.e(this.tag, message);
	}
}
