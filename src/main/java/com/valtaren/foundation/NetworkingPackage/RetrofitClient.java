package com.valtaren.foundation.NetworkingPackage;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {
    /**
     * The API server. The system property "api.base.url" points the app elsewhere, e.g. at the
     * stand-in in stubs/: -Dapi.base.url=http://127.0.0.1:8080/api/
     */
    private static final String BASE_URL = "https://api-host.example/api/";

    private static Retrofit retrofit;

    /**
     * Every call answers a plain String, delivered on the main thread as Retrofit does on a phone.
     */
    public static Retrofit getRetrofit() {
        String baseUrl = System.getProperty("api.base.url", BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}
