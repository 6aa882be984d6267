package com.vallaria.ad.api;

import com.vallaria.ad.bean.AdConfigListBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface IAdApi {

    @GET("ad/config")
    Observable<List<AdConfigListBean>> qryAdConfigList();

    @POST("ad/statistics")
    Observable<ResponseBody> addStatistics(@Body RequestBody json);

    @FormUrlEncoded
    @POST("ad/bounded")
    Observable<ResponseBody> addBounded(@Field("isBounded") boolean isBounded, @Field("boundedTime") String boundedTime,
                                        @Field("positions") String positions, @Field("ads") String ads);
}
