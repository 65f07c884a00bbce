/*
 * Retrofit contract behind NewsService: each method POSTs its map as form-urlencoded fields to one
 * shared relative path. The declared response type chooses how the reply is parsed.
 */
package com.quavelor.phamacist.Services;

import com.quavelor.phamacist.Dtos.NewsGetArticleListResponse;
import com.quavelor.phamacist.Dtos.NewsGetHeadPicsResponse;
import com.quavelor.phamacist.Dtos.NewsGetInfoDetailByIdResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface NewsServiceAdapter {

    /**
     * The same path as every other method here, so the request fields alone select the operation.
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<NewsGetHeadPicsResponse> getHeadPics(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<NewsGetArticleListResponse> getArticleList(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<NewsGetInfoDetailByIdResponse> getInfoDetailById(@FieldMap Map<String, Object> request);
}
