/*
 * Stand-in for Firebase's FirebaseOptions: the database URL names a local JSON file, the storage
 * bucket a local folder. The other settings matter to Firebase's servers only.
 */
package com.google.firebase;

public final class FirebaseOptions {
	private String databaseUrl;
	private String storageBucket;

	public String getDatabaseUrl() {
		return this.databaseUrl;
	}

	public String getStorageBucket() {
		return this.storageBucket;
	}

	public static final class Builder {
		private final FirebaseOptions options = new FirebaseOptions();

		public Builder setApplicationId(String applicationId) {
			return this;
		}

		public Builder setGcmSenderId(String gcmSenderId) {
			return this;
		}

		public Builder setApiKey(String apiKey) {
			return this;
		}

		public Builder setProjectId(String projectId) {
			return this;
		}

		public Builder setDatabaseUrl(String databaseUrl) {
			this.options.databaseUrl = databaseUrl;
			return this;
		}

		public Builder setStorageBucket(String storageBucket) {
			this.options.storageBucket = storageBucket;
			return this;
		}

		public FirebaseOptions build() {
			return this.options;
		}
	}
}
