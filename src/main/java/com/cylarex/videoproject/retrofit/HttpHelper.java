/*
 * Builds the single APIService behind all requests, lazily on the first call, with an interceptor
 * that stamps each request with the Token header. Retrofit pairs the RxJava call adapter, so
 * interface methods can return Observables, with a Gson converter for JSON bodies.
 */
package com.cylarex.videoproject.retrofit;

import com.cylarex.videoproject.AppApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 APIService（只建一次）；每个请求带上当前登录的 Token 头。
 */
public class HttpHelper {
    /**
     * volatile so a thread that sees it non-null also sees the fully built service.
     */
    private static volatile APIService apiService;

    public static APIService getApiService() {
        // The first check skips the lock once built; the second, under the lock, stops two racing
        // threads from each creating a service.
        if (apiService == null) {
            synchronized (HttpHelper.class) {
                if (apiService == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    // token 每次请求时读取，登录/退出后立即生效
                                    String token = AppApplication.getInstance().getToken();
                                    // header() replaces any Token header already present, and a
                                    // null token becomes "" so the header is always sent.
                                    Request request = chain.request().newBuilder()
                                            .header("Token", token == null ? "" : token)
                                            .build();
                                    return chain.proceed(request);
                                }
                            })
                            .build();
                    // Base URL, client and converters are fixed at build time; changing them later
                    // needs a new Retrofit instance, not this cached one.
                    apiService = new Retrofit.Builder()
                            .baseUrl(APIService.BASEURL)
                            .client(client)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(APIService.class);
                }
            }
        }
        return apiService;
    }
}
