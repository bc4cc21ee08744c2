/*
 * Builds one shared Retrofit instance on the first call and returns it on later calls. The
 * instance uses an OkHttp client whose network interceptor adds the bearer header, and Gson
 * converts the bodies.
 */
package az.connect.myconnect.utils;

import android.content.Context;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkClient {
    public static Retrofit retrofit = null;

    public static Retrofit getRetrofitClient(Context context) {
        // The instance is cached in a public static field, so setting that field to null makes the
        // next call build a new instance.
        if (retrofit == null) {
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            okHttpClient.addNetworkInterceptor(new AddHeaderInterceptor());

            retrofit = new retrofit2.Retrofit.Builder()
                    .baseUrl("https://api.example:8080")
                    .client(okHttpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
