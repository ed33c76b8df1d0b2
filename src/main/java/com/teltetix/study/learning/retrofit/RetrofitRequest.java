package com.teltetix.study.learning.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance that Apicall uses for every request (ApiRequest paths are
 * relative, e.g. "demoinstitute/StudentAppApi/LoginRestApi"). Replies are parsed with Gson.
 *
 * <p>The base URL comes from the system property {@value #BASE_URL_PROPERTY}, or
 * {@value #DEFAULT_BASE_URL} when it is unset or blank. A trailing "/" is added when missing. When
 * the property changes, the next call builds a new instance for the new URL, so a test that starts
 * a server on a new port only has to set the property. Replies are delivered on the main thread,
 * as the screens that receive them expect.
 */
public final class RetrofitRequest {

    /** System property that overrides the base URL. */
    public static final String BASE_URL_PROPERTY = "academy.base_url";

    /** Base URL used when the property is not set. */
    public static final String DEFAULT_BASE_URL = "https://academy.example/";

    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    private RetrofitRequest() {
    }

    public static synchronized Retrofit getRetrofitInstance() {
        String baseUrl = baseUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    private static String baseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            url = DEFAULT_BASE_URL;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }
}
