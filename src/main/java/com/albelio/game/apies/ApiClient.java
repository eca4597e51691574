package com.albelio.game.apies;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the search service. The base URL is the setting "api.url".
 */
public class ApiClient {
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", "http://127.0.0.1:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks reach the views on the main thread, as Retrofit does on Android.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
