package com.quatevia.ms_sheet.NumberVerify;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the 2Factor SMS OTP service. The base URL is read from the
 * system property otp.base.url (it must end with "/") and defaults to the real service.
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "otp.base.url";
    public static final String DEFAULT_BASE_URL = "https://2factor.in/API/V1/";

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        // Rebuilt when the setting changes, so a test can point the app at a new local gateway.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers on the main thread (the callers show toasts and dialogs), as Retrofit
                    // does by itself only when it detects a Dalvik VM.
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}
