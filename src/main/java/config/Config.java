package config;

import java.util.Properties;

/**
 * Settings by name, as the native game hands them to the Java side.
 */
public class Config {
	private final Properties values;

	public Config(Properties values) {
		this.values = values;
	}

	public String get(String key) {
		return this.values.getProperty(key);
	}
}
