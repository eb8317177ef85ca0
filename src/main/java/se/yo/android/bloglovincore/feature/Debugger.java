package se.yo.android.bloglovincore.feature;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Class to manage instructions about debugging
 */
public final class Debugger {

	public static void initStetho(Context applicationContext) {
	}

	/**
	 * Returns the builder unchanged; no interceptor is added.
	 */
	public static OkHttpClient.Builder initOKHttpIntercepter(OkHttpClient.Builder builder) {
		return builder;
	}

}
