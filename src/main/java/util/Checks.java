/*
 * Rejects a null or empty string by throwing IllegalArgumentException.
 */
package util;

public final class Checks {
	private Checks() {
	}

	public static void requireNonEmpty(String value) {
		if (value == null || value.isEmpty()) {
			throw new IllegalArgumentException("Required value is missing or empty");
		}
	}
}
