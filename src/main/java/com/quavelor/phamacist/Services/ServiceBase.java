/*
 * Lazily builds one Retrofit instance shared by all ServiceBase objects, and holds a per-object
 * adapter of type T. On its first call, getRetrofit builds an OkHttp client carrying an
 * AuthInterceptor and uses the base_url string resource and Gson conversion. Later calls reuse the
 * same instance.
 */
package com.quavelor.phamacist.Services;

import com.google.gson.Gson;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.AuthInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceBase<T> {
    /**
     * Static, so every subclass and type argument shares this one client and base URL.
     */
    private static Retrofit retrofit;

    private T adapter;

    public Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new AuthInterceptor(new Gson()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppUtil.getResources().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }

    public T getAdapter() {
        return adapter;
    }

    public void setAdapter(T adapter) {
        this.adapter = adapter;
    }
}
