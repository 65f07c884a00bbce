/*
 * Wraps the Retrofit-generated JobServiceAdapter so that callers pass typed request objects
 * instead of raw field maps. The constructor builds the adapter from the Retrofit instance
 * supplied by ServiceBase and stores it with setAdapter. Each method then fetches it with
 * getAdapter, unwraps its request through getRequest, and returns the adapter's Call unchanged.
 * Nothing is sent over the network here: the caller must execute or enqueue the returned Call,
 * which converts the reply body into the matching response type.
 */
package com.quavelor.phamacist.Services;

import com.quavelor.phamacist.Dtos.JobCancelCollectDataRequest;
import com.quavelor.phamacist.Dtos.JobCancelCollectDataResponse;
import com.quavelor.phamacist.Dtos.JobGetBaseDataRequest;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponse;
import com.quavelor.phamacist.Dtos.JobGetCollectDataRequest;
import com.quavelor.phamacist.Dtos.JobGetCollectDataResponse;
import com.quavelor.phamacist.Dtos.JobGetCompanyDataRequest;
import com.quavelor.phamacist.Dtos.JobGetCompanyDataResponse;
import com.quavelor.phamacist.Dtos.JobGetGuideDataRequest;
import com.quavelor.phamacist.Dtos.JobGetGuideDataResponse;
import com.quavelor.phamacist.Dtos.JobGetIntentDataRequest;
import com.quavelor.phamacist.Dtos.JobGetIntentDataResponse;
import com.quavelor.phamacist.Dtos.JobGetIntentLetterRequest;
import com.quavelor.phamacist.Dtos.JobGetIntentLetterResponse;
import com.quavelor.phamacist.Dtos.JobGetInviteDataRequest;
import com.quavelor.phamacist.Dtos.JobGetInviteDataResponse;
import com.quavelor.phamacist.Dtos.JobGetPositionDataRequest;
import com.quavelor.phamacist.Dtos.JobGetPositionDataResponse;
import com.quavelor.phamacist.Dtos.JobGetResumeDataRequest;
import com.quavelor.phamacist.Dtos.JobGetResumeDataResponse;
import com.quavelor.phamacist.Dtos.JobGetReviewDataRequest;
import com.quavelor.phamacist.Dtos.JobGetReviewDataResponse;
import com.quavelor.phamacist.Dtos.JobGetSearchDataRequest;
import com.quavelor.phamacist.Dtos.JobGetSearchDataResponse;
import com.quavelor.phamacist.Dtos.JobRefreshResumeDataRequest;
import com.quavelor.phamacist.Dtos.JobRefreshResumeDataResponse;
import com.quavelor.phamacist.Dtos.JobSubmitCollectDataRequest;
import com.quavelor.phamacist.Dtos.JobSubmitCollectDataResponse;
import com.quavelor.phamacist.Dtos.JobSubmitIntentLetterRequest;
import com.quavelor.phamacist.Dtos.JobSubmitIntentLetterResponse;
import com.quavelor.phamacist.Dtos.JobSubmitJobApplyDataRequest;
import com.quavelor.phamacist.Dtos.JobSubmitJobApplyDataResponse;
import com.quavelor.phamacist.Dtos.JobSubmitResumeDataRequest;
import com.quavelor.phamacist.Dtos.JobSubmitResumeDataResponse;

import retrofit2.Call;

/**
 * The type argument binds getAdapter to JobServiceAdapter, so the methods below call the adapter's
 * methods directly without a cast.
 */
public class JobService extends ServiceBase<JobServiceAdapter> {

    public JobService(){

        // Retrofit's create builds a proxy from the annotations on JobServiceAdapter. It has to be
        // stored before any method below runs, because each of them dereferences getAdapter() on
        // every call.
        setAdapter(getRetrofit().create(JobServiceAdapter.class));
    }

    /**
     * A null request throws NullPointerException here, before any Call exists. Every method below
     * follows the same unwrap-and-delegate pattern, pairing its request type with the adapter
     * method of the same name.
     */
    public Call<JobGetBaseDataResponse> getBaseData(final JobGetBaseDataRequest request){
        return getAdapter().getBaseData(request.getRequest());
    }

    public Call<JobGetResumeDataResponse> getResumeData(final JobGetResumeDataRequest request){
        return getAdapter().getResumeData(request.getRequest());
    }

    /**
     * Each invocation returns a fresh Call. A Retrofit Call can run only once, so a retried submit
     * needs clone() or another call to this method.
     */
    public Call<JobSubmitResumeDataResponse> submitResumeData(final JobSubmitResumeDataRequest request){
        return getAdapter().submitResumeData(request.getRequest());
    }

    public Call<JobRefreshResumeDataResponse> refreshResumeData(final JobRefreshResumeDataRequest request){
        return getAdapter().refreshResumeData(request.getRequest());
    }

    public Call<JobGetSearchDataResponse> getSearchData(final JobGetSearchDataRequest request){
        return getAdapter().getSearchData(request.getRequest());
    }

    public Call<JobGetIntentDataResponse> getIntentData(final JobGetIntentDataRequest request){
        return getAdapter().getIntentData(request.getRequest());
    }

    public Call<JobSubmitIntentLetterResponse> submitIntentLetter(final JobSubmitIntentLetterRequest request){
        return getAdapter().submitIntentLetter(request.getRequest());
    }

    public Call<JobGetIntentLetterResponse> getIntentLetter(final JobGetIntentLetterRequest request){
        return getAdapter().getIntentLetter(request.getRequest());
    }

    /**
     * All operations hit one endpoint, so only the fields in the map from getRequest tell this
     * read apart from submitCollectData and cancelCollectData below.
     */
    public Call<JobGetCollectDataResponse> getCollectData(final JobGetCollectDataRequest request){
        return getAdapter().getCollectData(request.getRequest());
    }


    public Call<JobGetInviteDataResponse> getInviteData(final JobGetInviteDataRequest request){
        return getAdapter().getInviteData(request.getRequest());
    }

    public Call<JobGetGuideDataResponse> getGuideData(final JobGetGuideDataRequest request){
        return getAdapter().getGuideData(request.getRequest());
    }

    public Call<JobGetPositionDataResponse> getPositionData(final JobGetPositionDataRequest request){
        return getAdapter().getPositionData(request.getRequest());
    }

    public Call<JobGetCompanyDataResponse> getCompanyData(final JobGetCompanyDataRequest request){
        return getAdapter().getCompanyData(request.getRequest());
    }

    public Call<JobGetReviewDataResponse> getReviewData(final JobGetReviewDataRequest request){
        return getAdapter().getReviewData(request.getRequest());
    }

    public Call<JobSubmitCollectDataResponse> submitCollectData(final JobSubmitCollectDataRequest request){
        return getAdapter().submitCollectData(request.getRequest());
    }

    public Call<JobCancelCollectDataResponse> cancelCollectData(final JobCancelCollectDataRequest request){
        return getAdapter().cancelCollectData(request.getRequest());
    }

    /**
     * Adding an operation means adding both an adapter method and a wrapper here, since the
     * adapter interface is package-private.
     */
    public Call<JobSubmitJobApplyDataResponse> submitJobApplyData(final JobSubmitJobApplyDataRequest request){
        return getAdapter().submitJobApplyData(request.getRequest());
    }
}
