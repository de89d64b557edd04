/*
 * Builds one shared Retrofit client for the app and hands out API service proxies from it.
 * getInstance creates the wrapper on the first call, and create then turns a Retrofit interface
 * into a proxy. Calls on that proxy run through the OkHttp client, which first appends the common
 * query parameters and then logs the request and response.
 */
package com.briveren.weilian.widget.library.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over OkHttp with the RxJava2 call adapter and the Gson converter. The system property
 * "weilian.api.url", when set, replaces the base URL (so runs reach a server on this machine).
 * The app's common parameters (LibraryListenerProvider) go on every request's query.
 */
public class RetrofitWrapper {
    /**
     * Set once by getInstance and returned by every later call.
     */
    private static RetrofitWrapper instance;
    private final Retrofit retrofit;

    private RetrofitWrapper(String baseUrl) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Interceptors run in the order they are added, so the logger sees the URL after the
        // common parameters have been appended.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    LibraryListenerProvider.OnParamsListener listener = LibraryListenerProvider.getInstance().getOnParamsListener();
                    // Without a listener the request is sent exactly as it came in.
                    if (listener == null) {
                        return chain.proceed(chain.request());
                    }
                    HttpUrl.Builder url = chain.request().url().newBuilder();
                    for (Map.Entry<String, String> entry : listener.getCommentParams().entrySet()) {
                        url.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                    return chain.proceed(chain.request().newBuilder().url(url.build()).build());
                })
                .addInterceptor(logging)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("weilian.api.url", baseUrl))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized so that two threads cannot each build a wrapper. Once the instance exists, the
     * baseUrl passed to later calls is ignored.
     */
    public static synchronized RetrofitWrapper getInstance(String baseUrl) {
        if (instance == null) {
            instance = new RetrofitWrapper(baseUrl);
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
