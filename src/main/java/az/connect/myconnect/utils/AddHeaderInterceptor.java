/*
 * Attaches a bearer token to every outgoing OkHttp request, reading the token from
 * AppController.prefs under "token" each time a request passes through.
 */
package az.connect.myconnect.utils;

import az.connect.myconnect.AppController;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddHeaderInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        // Request customization: add request headers
        Request.Builder requestBuilder = original.newBuilder()
                .addHeader("Authorization", "Bearer "+ AppController.prefs.getString("token", null));

        // Requests are immutable, so the header goes on a rebuilt copy, and that copy is what
        // continues down the chain.
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
