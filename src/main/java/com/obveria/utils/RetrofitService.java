/*
 * Caches one Retrofit instance with a lenient Gson converter and rebuilds it whenever
 * Class_Global.BASE_URL changes. Services made before a change keep the old URL.
 */
package com.obveria.utils;

import com.obveria.Class_Global;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitService {

    private static Retrofit retrofit;

    /** One Retrofit on Class_Global.BASE_URL, made again only when that setting changes. */
    public static Retrofit getRetrofit() {
        // The built URL's text is compared with BASE_URL; a setting not in HttpUrl's normal form,
        // such as one lacking the trailing slash, never matches and forces a rebuild on every
        // call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(Class_Global.BASE_URL)) {
            retrofit = new Retrofit.Builder().baseUrl(Class_Global.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .build();
        }
        return retrofit;
    }
}
