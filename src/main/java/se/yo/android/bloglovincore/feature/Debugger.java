package se.yo.android.bloglovincore.feature;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Class to manage instructions about debugging
 */
public final class Debugger {

	public static void initStetho(Context applicationContext) {
	}

	/**
	 * With the system property bloglovin.server set (e.g. http://127.0.0.1:8080), every request is
	 * sent to that server, keeping its path and query. Without it the builder is returned unchanged.
	 */
	public static OkHttpClient.Builder initOKHttpIntercepter(OkHttpClient.Builder builder) {
		final HttpUrl server = HttpUrl.parse(System.getProperty("bloglovin.server", ""));
		if (server != null) {
			builder.addInterceptor(new Interceptor() {
				@Override
				public Response intercept(Chain chain) throws IOException {
					HttpUrl url = chain.request().url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
					return chain.proceed(chain.request().newBuilder().url(url).build());
				}
			});
		}
		return builder;
	}

}
