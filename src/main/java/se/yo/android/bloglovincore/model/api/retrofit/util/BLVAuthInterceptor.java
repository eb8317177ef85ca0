package se.yo.android.bloglovincore.model.api.retrofit.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import se.yo.android.bloglovincore.singleton.BloglovinUser;

/**
 * Carries the stored session token on every request as "Authorization: Bearer <token>". Without a
 * token the request goes out unchanged, signed by RetrofitApi with user, hash and timestamp.
 */
public class BLVAuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = BloglovinUser.getToken();
        if (!token.isEmpty()) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
