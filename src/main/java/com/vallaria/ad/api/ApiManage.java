/*
 * Builds Retrofit service proxies from one shared OkHttp client builder held by a lazily created
 * singleton. init must run before any getApi call, because it stores the context and creates the
 * builder that every getApi call configures. The shorter getApi overloads all forward to the
 * four-argument one. That one picks the base URL, the JSON or string converter and the timeouts,
 * then builds a client and returns the proxy for the given interface.
 */
package com.vallaria.ad.api;

import android.content.Context;

import com.vallaria.ad.utils.converter.StringConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManage {
    public Context mContext;
    /**
     * Shared across calls. Each getApi call rewrites its timeouts before building, and build()
     * takes a snapshot, so clients built earlier keep their own timeouts.
     */
    public  OkHttpClient.Builder client;
    private static ApiManage apiManage;
    private static final int TIME_FIVE_SECOND = 5;
    private static final int NO_TIME_LIMIT = 0;
    private final  int timeout=2000;
    public ApiManage() {

    }
    public void init(Context context) {
        mContext = context;
        //初始化请求工具
        client = new OkHttpClient.Builder();

    }

    /**
     * Creates the instance on first use, rechecking for null inside the class lock.
     */
    public static ApiManage getInstance() {
        if (apiManage == null) {
            synchronized (ApiManage.class) {
                if (apiManage == null) {
                    apiManage = new ApiManage();
                }
            }
        }
        return apiManage;
    }

    public <T> T getApi(Class<T> tClass) {
        return getApi(null, TIME_FIVE_SECOND, tClass, true);
    }

    public <T> T getApi(Class<T> tClass, boolean converterFactory) {
        return getApi(null, TIME_FIVE_SECOND, tClass, converterFactory);
    }

    public <T> T getApi(String baseUrl, Class<T> tClass) {
        return getApi(baseUrl, TIME_FIVE_SECOND, tClass, true);
    }

    public <T> T getApi(int timeOutSecond, Class<T> tClass) {
        return getApi(null, timeOutSecond, tClass, true);
    }
    /**
     * Passes 0 as the timeout, so getApi takes its non-positive branch and uses the timeout field
     * instead of five seconds.
     */
    public <T> T getApi(String baseUrl, Class<T> tClass, boolean converterFactory) {
        return getApi(baseUrl, NO_TIME_LIMIT, tClass, converterFactory);
    }

    public <T> T getApi(String baseUrl, int timeOutSecond, Class<T> tClass, boolean converterFactory) {

        // A null baseUrl selects YoYoConfig.AD_HOST.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl == null ? YoYoConfig.AD_HOST : baseUrl)//设置远程地址
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        if (converterFactory) {
            builder.addConverterFactory(GsonConverterFactory.create());
        } else {
            builder.addConverterFactory(StringConverterFactory.create());
        }

        if (timeOutSecond > 0) {
            client.connectTimeout(timeOutSecond, TimeUnit.SECONDS)
                    .writeTimeout(timeOutSecond, TimeUnit.SECONDS)
                    .readTimeout(timeOutSecond, TimeUnit.SECONDS);
        } else {
            client.connectTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS);
        }
        builder.client(client.build());
        Retrofit retrofit = builder.build();
        return retrofit.create(tClass);
    }


}
