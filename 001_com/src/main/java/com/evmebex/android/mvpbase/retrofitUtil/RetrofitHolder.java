package com.evmebex.android.mvpbase.retrofitUtil;

import com.evmebex.base.net.NetUserAgent;
import com.evmebex.android.AppConfig;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the main API. Its services answer on the same host as BaseService
 * (paths such as /loyouser/*), so the base is chosen the same way: the custom host when it is
 * enabled and set, else the main API host. A new client is made when the base changes, and the
 * calls of services made earlier follow it.
 */
public class RetrofitHolder {

    private static final String DEFAULT_HOST = "https://appv2.service.example";

    private static Retrofit retrofit;
    private static String retrofitBase;

    public static synchronized Retrofit getRetrofitInstance() {
        String base = getBaseUrl();
        if (retrofit == null || !base.equals(retrofitBase)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    // who is asking: the same Client-Info (uid and token) that BaseService sends
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .url(currentBase(chain.request().url(), HttpUrl.get(base)))
                            .header("Client-Info", NetUserAgent.getClientInfo()).build()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBase = base;
        }
        return retrofit;
    }

    /**
     * Services keep the client they were made with, so a call to this client's base goes to the
     * base chosen now.
     */
    private static HttpUrl currentBase(HttpUrl url, HttpUrl built) {
        if (!url.host().equals(built.host()) || url.port() != built.port()) {
            return url;
        }
        HttpUrl current = HttpUrl.get(getBaseUrl());
        return url.newBuilder().scheme(current.scheme()).host(current.host()).port(current.port()).build();
    }

    private static String getBaseUrl() {
        String host = DEFAULT_HOST;
        if (AppConfig.isCustomHostEnabled && !StringUtils.isEmpty(MyApplication.getInstance().getCustomHost())) {
            host = MyApplication.getInstance().getCustomHost();
        }
        return host.endsWith("/") ? host : host + "/";
    }
}
