/*
 * Each setter stores its argument in the public field of the same name, with no check and no
 * return value, so calls cannot be chained; fields never set stay null.
 */
package options;

/**
 * Collects the Catalog app's Firebase settings, one field each.
 */
public class FirebaseConfigBuilder {
	public String appId;
	public String gcmSenderId;
	public String apiKey;
	public String projectId;
	public String databaseUrl;
	public String storageBucket;

	public void appId(String appId) {
		this.appId = appId;
	}

	public void gcmSenderId(String gcmSenderId) {
		this.gcmSenderId = gcmSenderId;
	}

	public void apiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void projectId(String projectId) {
		this.projectId = projectId;
	}

	public void databaseUrl(String databaseUrl) {
		this.databaseUrl = databaseUrl;
	}

	public void storageBucket(String storageBucket) {
		this.storageBucket = storageBucket;
	}
}
