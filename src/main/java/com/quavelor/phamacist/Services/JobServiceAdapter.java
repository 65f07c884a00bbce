/*
 * Declares the Retrofit contract behind JobService. Each method becomes a POST whose body is the
 * given map sent as form-urlencoded fields, and whose reply body is converted into the declared
 * response type. Every method targets the same relative path, which is resolved against the base
 * URL of the Retrofit instance that creates the proxy. As a result, requests differ only in their
 * field maps and in how the reply is parsed.
 */
package com.quavelor.phamacist.Services;

import com.quavelor.phamacist.Dtos.JobCancelCollectDataResponse;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponse;
import com.quavelor.phamacist.Dtos.JobGetCollectDataResponse;
import com.quavelor.phamacist.Dtos.JobGetCompanyDataResponse;
import com.quavelor.phamacist.Dtos.JobGetGuideDataResponse;
import com.quavelor.phamacist.Dtos.JobGetIntentDataResponse;
import com.quavelor.phamacist.Dtos.JobGetIntentLetterResponse;
import com.quavelor.phamacist.Dtos.JobGetInviteDataResponse;
import com.quavelor.phamacist.Dtos.JobGetPositionDataResponse;
import com.quavelor.phamacist.Dtos.JobGetResumeDataResponse;
import com.quavelor.phamacist.Dtos.JobGetReviewDataResponse;
import com.quavelor.phamacist.Dtos.JobGetSearchDataResponse;
import com.quavelor.phamacist.Dtos.JobRefreshResumeDataResponse;
import com.quavelor.phamacist.Dtos.JobSubmitCollectDataResponse;
import com.quavelor.phamacist.Dtos.JobSubmitIntentLetterResponse;
import com.quavelor.phamacist.Dtos.JobSubmitJobApplyDataResponse;
import com.quavelor.phamacist.Dtos.JobSubmitResumeDataResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Package-private, so code outside this package reaches these endpoints only through JobService.
 */
interface JobServiceAdapter{

    /**
     * Retrofit turns each map entry into a form field, converting values to strings. A null map,
     * key or value makes the call fail with IllegalArgumentException when the request is built.
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<JobGetBaseDataResponse> getBaseData(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<JobGetResumeDataResponse>getResumeData(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<JobSubmitResumeDataResponse>submitResumeData(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<JobRefreshResumeDataResponse>refreshResumeData(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<JobGetSearchDataResponse>getSearchData(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<JobGetIntentDataResponse>getIntentData(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<JobSubmitIntentLetterResponse>submitIntentLetter(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<JobGetIntentLetterResponse>getIntentLetter(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<JobGetCollectDataResponse>getCollectData(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<JobGetInviteDataResponse> getInviteData(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<JobGetGuideDataResponse> getGuideData(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<JobGetPositionDataResponse> getPositionData(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<JobGetCompanyDataResponse> getCompanyData(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<JobGetReviewDataResponse> getReviewData(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<JobSubmitCollectDataResponse> submitCollectData(@FieldMap Map<String, Object> request);

    @POST("api.ashx")
    @FormUrlEncoded
    Call<JobCancelCollectDataResponse> cancelCollectData(@FieldMap Map<String, Object> request);

    /**
     * The method name is not sent to the server. Only the map's fields select what the endpoint
     * does, and only the generic type picks the converter target.
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<JobSubmitJobApplyDataResponse> submitJobApplyData(@FieldMap Map<String, Object> request);
}
