/*
 * Turns the given names into a Stream, in argument order.
 */
package util;

import java.util.stream.Stream;

public final class FileList {
	private FileList() {
	}

	public static Stream<String> of(String... names) {
		return Stream.of(names);
	}
}
