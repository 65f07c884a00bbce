/*
 * Holds the job screens' state in LiveData fields and fills them from JobService calls made
 * through Retrofit. Each public method builds a request DTO, or takes one from the caller, and
 * enqueues it. On a 2xx response with state 0 it stores whatever result it keeps in its field and
 * calls onSuccess. A nonzero state passes the server's msg to onError, and a non-2xx status or a
 * transport failure calls onFailed. Some calls chain so that the last call of the chain settles
 * the caller's callback: loading base data continues into the resume load, and submitting or
 * cancelling a collect reloads the position. loadSearchData reads FilterData and SearchText, and
 * submitResumeData sends the SubmitResumeData object that loadResumeData fills, so those fields
 * must be set before those calls.
 */
package com.quavelor.phamacist.Stores;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.quavelor.phamacist.Dtos.JobCancelCollectDataRequest;
import com.quavelor.phamacist.Dtos.JobCancelCollectDataResponse;
import com.quavelor.phamacist.Dtos.JobGetBaseDataRequest;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponse;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponseData;
import com.quavelor.phamacist.Dtos.JobGetCollectDataRequest;
import com.quavelor.phamacist.Dtos.JobGetCollectDataResponse;
import com.quavelor.phamacist.Dtos.JobGetCollectDataResponseDataItem;
import com.quavelor.phamacist.Dtos.JobGetCompanyDataRequest;
import com.quavelor.phamacist.Dtos.JobGetCompanyDataResponse;
import com.quavelor.phamacist.Dtos.JobGetCompanyDataResponseDataItem;
import com.quavelor.phamacist.Dtos.JobGetGuideDataRequest;
import com.quavelor.phamacist.Dtos.JobGetGuideDataResponse;
import com.quavelor.phamacist.Dtos.JobGetIntentDataRequest;
import com.quavelor.phamacist.Dtos.JobGetIntentDataResponse;
import com.quavelor.phamacist.Dtos.JobGetIntentDataResponseDataItem;
import com.quavelor.phamacist.Dtos.JobGetIntentLetterRequest;
import com.quavelor.phamacist.Dtos.JobGetIntentLetterResponse;
import com.quavelor.phamacist.Dtos.JobGetInviteDataRequest;
import com.quavelor.phamacist.Dtos.JobGetInviteDataResponse;
import com.quavelor.phamacist.Dtos.JobGetInviteDataResponseDataItem;
import com.quavelor.phamacist.Dtos.JobGetPositionDataRequest;
import com.quavelor.phamacist.Dtos.JobGetPositionDataResponse;
import com.quavelor.phamacist.Dtos.JobGetPositionDataResponseData;
import com.quavelor.phamacist.Dtos.JobGetResumeDataRequest;
import com.quavelor.phamacist.Dtos.JobGetResumeDataResponse;
import com.quavelor.phamacist.Dtos.JobGetResumeDataResponseData;
import com.quavelor.phamacist.Dtos.JobGetReviewDataRequest;
import com.quavelor.phamacist.Dtos.JobGetReviewDataResponse;
import com.quavelor.phamacist.Dtos.JobGetReviewDataResponseDataItem;
import com.quavelor.phamacist.Dtos.JobGetSearchDataRequest;
import com.quavelor.phamacist.Dtos.JobGetSearchDataResponse;
import com.quavelor.phamacist.Dtos.JobGetSearchDataResponseDataItem;
import com.quavelor.phamacist.Dtos.JobRefreshResumeDataRequest;
import com.quavelor.phamacist.Dtos.JobRefreshResumeDataResponse;
import com.quavelor.phamacist.Dtos.JobSubmitCollectDataRequest;
import com.quavelor.phamacist.Dtos.JobSubmitCollectDataResponse;
import com.quavelor.phamacist.Dtos.JobSubmitJobApplyDataRequest;
import com.quavelor.phamacist.Dtos.JobSubmitJobApplyDataResponse;
import com.quavelor.phamacist.Dtos.JobSubmitResumeDataRequest;
import com.quavelor.phamacist.Dtos.JobSubmitResumeDataResponse;
import com.quavelor.phamacist.Models.JobFilterListModel;
import com.quavelor.phamacist.Services.JobService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The LiveData fields are public so screens can observe results and also write the inputs that
 * later calls read, namely SearchText, FilterData and SubmitResumeData.
 */
public class JobStore extends BaseStore {
    public MutableLiveData<String> CommandName = new MutableLiveData<>();
    public MutableLiveData<JobGetBaseDataResponseData> BaseData = new MutableLiveData<>();
    public MutableLiveData<JobGetResumeDataResponseData> ResumeData = new MutableLiveData<>();
    /**
     * Editable resume request built by loadResumeData from the loaded resume and sent unchanged by
     * submitResumeData, so it must hold a value before a submit.
     */
    public MutableLiveData<JobSubmitResumeDataRequest> SubmitResumeData = new MutableLiveData<>();
    /**
     * Accumulates search results across pages: loadSearchData replaces it on page 0 and extends
     * the same list on later pages.
     */
    public MutableLiveData<List<JobGetSearchDataResponseDataItem>> SearchData = new MutableLiveData<>();
    /**
     * Input to loadSearchData; while null, no search text is put on the request.
     */
    public MutableLiveData<String> SearchText = new MutableLiveData<>();
    /**
     * Input to loadSearchData; while null, no filter or salary fields are put on the request.
     */
    public MutableLiveData<JobFilterListModel> FilterData = new MutableLiveData<>();
    public MutableLiveData<List<JobGetIntentDataResponseDataItem>> IntentData = new MutableLiveData<>();
    public MutableLiveData<List<JobGetCollectDataResponseDataItem>> CollectData = new MutableLiveData<>();
    public MutableLiveData<List<JobGetInviteDataResponseDataItem>> InviteData = new MutableLiveData<>();
    public MutableLiveData<JobGetPositionDataResponseData> PositionData = new MutableLiveData<>();
    public MutableLiveData<List<JobGetCompanyDataResponseDataItem>> CompanyData = new MutableLiveData<>();
    public MutableLiveData<List<JobGetReviewDataResponseDataItem>> ReviewData = new MutableLiveData<>();
    /**
     * The guide arrives as one string and is stored as it is.
     */
    public MutableLiveData<String> GuideData = new MutableLiveData<>();
    public MutableLiveData<String> JobId = new MutableLiveData<>();
    /**
     * Filled from the content field of the intent letter response, not from a data field like the
     * others.
     */
    public MutableLiveData<String> JobIntentApplyData = new MutableLiveData<>();

    /**
     * One service serves every call of this store; each method asks it for a new Call, since a
     * Retrofit Call can be enqueued only once.
     */
    private JobService jobService = new JobService();

    /**
     * First step of a two-step chain: the same callback is passed on to loadResumeData, so the
     * caller's onSuccess fires only once BaseData and ResumeData are both set. An error in either
     * step ends the chain through onError or onFailed, and in that case BaseData may already be
     * set while ResumeData is not.
     */
    public void loadBaseData(final CallBack callBack) {
        JobGetBaseDataRequest request = new JobGetBaseDataRequest();

        jobService.getBaseData(request).enqueue(new Callback<JobGetBaseDataResponse>() {
            @Override
            public void onResponse(Call<JobGetBaseDataResponse> call, Response<JobGetBaseDataResponse> response) {
                // isSuccessful means a 2xx status, the only case where Retrofit parses body().
                // state 0 is this server's success marker, so the two checks separate transport
                // errors from errors the server reports.
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        // LiveData.setValue must run on the main thread; Retrofit on Android
                        // delivers enqueue callbacks there by default.
                        BaseData.setValue(response.body().data);
                        // Base data is followed by the resume, which completes the callback
                        loadResumeData(callBack);
                    }
                    else {
                        callBack.onError(response.body().msg);
                    }
                }
                else {
                    // A non-2xx status has no parsed body and so no msg, which is why onFailed is
                    // used here rather than onError.
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<JobGetBaseDataResponse> call, Throwable throwable) {
                // Network or conversion failure: nothing is stored, and BaseData keeps its
                // previous value.
                callBack.onFailed();
            }
        });
    }

    /**
     * Called alone or as the second step of loadBaseData, and its outcome is the one the caller of
     * either method sees. On success it sets ResumeData and builds SubmitResumeData from it.
     */
    public void loadResumeData(final CallBack callBack) {
        JobGetResumeDataRequest request = new JobGetResumeDataRequest();

        jobService.getResumeData(request).enqueue(new Callback<JobGetResumeDataResponse>() {
            @Override
            public void onResponse(Call<JobGetResumeDataResponse> call, Response<JobGetResumeDataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        JobGetResumeDataResponseData data = response.body().data;

                        ResumeData.setValue(data);

                        // Prefill the editable submit request with the loaded resume
                        JobSubmitResumeDataRequest submitRequest = new JobSubmitResumeDataRequest();

                        // Every field is copied one to one, so a field added to the resume
                        // response and to the submit request must also be added here, or it will
                        // not be prefilled.
                        submitRequest.setName(data.name);
                        submitRequest.setSex(data.sex);
                        submitRequest.setTimeBrith(data.timeBrith);
                        submitRequest.setNation(data.nation);
                        submitRequest.setPolitical(data.political);
                        submitRequest.setMarriage(data.marriage);
                        submitRequest.setHeight(data.height);
                        submitRequest.setHouseholdArea(data.householdArea);
                        submitRequest.setType(data.type);
                        submitRequest.setGraduationSchool(data.graduationSchool);
                        submitRequest.setTimeGraduation(data.timeGraduation);
                        submitRequest.setEducation(data.education);
                        submitRequest.setProfessional(data.professional);
                        submitRequest.setLanguageOne(data.languageOne);
                        submitRequest.setLanguageOneLevel(data.languageOneLevel);
                        submitRequest.setLanguageTwo(data.languageTwo);
                        submitRequest.setLanguageTwoLevel(data.languageTwoLevel);
                        submitRequest.setComputer(data.computer);
                        submitRequest.setZcLevel(data.zcLevel);
                        submitRequest.setTimeWork(data.timeWork);
                        submitRequest.setNowWorkTime(data.nowWorkTime);
                        submitRequest.setNowCompany(data.nowCompany);
                        submitRequest.setNowCompanyNature(data.nowCompanyNature);
                        submitRequest.setNowJob(data.nowJob);
                        submitRequest.setNowIndustry(data.nowIndustry);
                        submitRequest.setNowWorkArea(data.nowWorkArea);
                        submitRequest.setJobType(data.jobType);
                        submitRequest.setWorkArea(data.workArea);
                        submitRequest.setCompanyNature(data.companyNature);
                        submitRequest.setSalaryMonthBegin(data.salaryMonthBegin);
                        submitRequest.setSalaryMonthEnd(data.salaryMonthEnd);
                        submitRequest.setOtherRequire(data.otherRequire);
                        submitRequest.setContactPerson(data.contactPerson);
                        submitRequest.setContactPhone(data.contactPhone);
                        submitRequest.setContactAddress(data.contactAddress);
                        submitRequest.setContactEmail(data.contactEmail);
                        submitRequest.setContactZipcode(data.contactZipcode);

                        // The submit request is a separate object from ResumeData, so the form can
                        // be edited and sent without replacing ResumeData.
                        SubmitResumeData.setValue(submitRequest);

                        // Logs the parameters of the request just stored, read back from the
                        // LiveData.
                        Log.v("debugtest", SubmitResumeData.getValue().getParam());
                        // Reported only after both fields are set, so code reacting to onSuccess
                        // can read ResumeData and SubmitResumeData together.
                        callBack.onSuccess();
                    }
                    else {
                        callBack.onError(response.body().msg);
                    }
                }
                else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<JobGetResumeDataResponse> call, Throwable throwable) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Sends the current SubmitResumeData value as the request. It must already hold a request,
     * filled by loadResumeData and possibly edited, because getParam is called on it before the
     * call is enqueued. Nothing is stored on success.
     */
    public void submitResumeData(final CallBack callBack) {
        Call<JobSubmitResumeDataResponse> call = jobService.submitResumeData(SubmitResumeData.getValue());

        Log.v("debugtest", SubmitResumeData.getValue().getParam());
        call.enqueue(new Callback<JobSubmitResumeDataResponse>() {
            @Override
            public void onResponse(Call<JobSubmitResumeDataResponse> call, Response<JobSubmitResumeDataResponse> response) {
                // The status is checked first so that body() is read only when Retrofit has parsed
                // one.
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                }
                else if (response.body().state == 0) {
                    callBack.onSuccess();
                }
                else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<JobSubmitResumeDataResponse> call, Throwable throwable) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Asks the server to refresh the resume and stores nothing, so ResumeData stays as last loaded
     * until loadResumeData runs again.
     */
    public void refreshResumeInfo(final CallBack callBack) {
        JobRefreshResumeDataRequest request = new JobRefreshResumeDataRequest();

        jobService.refreshResumeData(request).enqueue(new Callback<JobRefreshResumeDataResponse>() {
            @Override
            public void onResponse(Call<JobRefreshResumeDataResponse> call, Response<JobRefreshResumeDataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        callBack.onSuccess();
                    }
                    else {
                        callBack.onError(response.body().msg);
                    }
                }
                else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<JobRefreshResumeDataResponse> call, Throwable throwable) {
                callBack.onFailed();
            }
        });
    }

    /**
     * currentPage is final because the callback reads it to choose between replacing and
     * appending. countPerPage is used only while building the request.
     */
    public void loadSearchData(final int currentPage, int countPerPage, final CallBack callBack) {
        JobGetSearchDataRequest request = new JobGetSearchDataRequest();

        request.setPageNo(currentPage);
        request.setCountPerPage(countPerPage);

        // With no filter model, the request carries only paging and any search text.
        if (FilterData.getValue() != null) {
            JobFilterListModel value = FilterData.getValue();

            // The model turns each selection category into a query string under its key; the four
            // keys here are jobType, workArea, education and zcLevel.
            request.setJobTypes(value.getQueryString("jobType"));
            request.setWorkAreas(value.getQueryString("workArea"));
            request.setEducationRequire(value.getQueryString("education"));
            request.setZcRequire(value.getQueryString("zcLevel"));
            // The salary bounds are turned into text with String.valueOf before they are set on
            // the request.
            request.setSalaryBegin(String.valueOf(value.getSalaryBegin()));
            request.setSalaryEnd(String.valueOf(value.getSalaryEnd()));
        }

        if (SearchText.getValue() != null) {
            request.setSearchText(SearchText.getValue());
        }

        Log.v("debugtest", request.getParam());
        jobService.getSearchData(request).enqueue(new Callback<JobGetSearchDataResponse>() {
            @Override
            public void onResponse(Call<JobGetSearchDataResponse> call, Response<JobGetSearchDataResponse> response) {
                if (response.isSuccessful()) {
                    // Each page's items land in SearchData only when the server reports state 0;
                    // any other state leaves the accumulated list unchanged.
                    if (response.body().state == 0) {
                        // The first page replaces the list, later pages are appended
                        if (currentPage == 0) {
                            SearchData.setValue(response.body().data);
                        }
                        else {
                            // For a page above 0 the list must already exist from a page 0 load.
                            // The list is extended in place and set again so observers are
                            // notified; for example, page 0 with 20 items and then page 1 with 20
                            // items leaves 40 in SearchData.
                            List<JobGetSearchDataResponseDataItem> searchList = SearchData.getValue();

                            searchList.addAll(response.body().data);
                            SearchData.setValue(searchList);
                        }

                        // Reported after SearchData holds the new page, so a list shown from it
                        // already includes the page.
                        callBack.onSuccess();
                    }
                    else {
                        callBack.onError(response.body().msg);
                    }
                }
                else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<JobGetSearchDataResponse> call, Throwable throwable) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Sends an empty request; on success the returned list replaces IntentData as a whole.
     */
    public void loadIntentData(final CallBack callBack) {
        JobGetIntentDataRequest request = new JobGetIntentDataRequest();

        jobService.getIntentData(request).enqueue(new Callback<JobGetIntentDataResponse>() {
            @Override
            public void onResponse(Call<JobGetIntentDataResponse> call, Response<JobGetIntentDataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        IntentData.setValue(response.body().data);
                        callBack.onSuccess();
                    }
                    else {
                        callBack.onError(response.body().msg);
                    }
                }
                else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<JobGetIntentDataResponse> call, Throwable throwable) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Replaces CollectData with the server's list. submitCollectData and cancelCollectData reload
     * PositionData, not this list, so it must be reloaded to reflect a change.
     */
    public void loadCollectData(final CallBack callBack) {
        JobGetCollectDataRequest request = new JobGetCollectDataRequest();

        jobService.getCollectData(request).enqueue(new Callback<JobGetCollectDataResponse>() {
            @Override
            public void onResponse(Call<JobGetCollectDataResponse> call, Response<JobGetCollectDataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        CollectData.setValue(response.body().data);
                        callBack.onSuccess();
                    }
                    else {
                        callBack.onError(response.body().msg);
                    }
                }
                else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<JobGetCollectDataResponse> call, Throwable throwable) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Sends an empty request; on success the returned list replaces InviteData as a whole.
     */
    public void loadInviteData(final CallBack callBack) {
        JobGetInviteDataRequest request = new JobGetInviteDataRequest();

        jobService.getInviteData(request).enqueue(new Callback<JobGetInviteDataResponse>() {
            @Override
            public void onResponse(Call<JobGetInviteDataResponse> call, Response<JobGetInviteDataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        InviteData.setValue(response.body().data);
                        callBack.onSuccess();
                    }
                    else {
                        callBack.onError(response.body().msg);
                    }
                }
                else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<JobGetInviteDataResponse> call, Throwable throwable) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads the guide text with an empty request and stores the string in GuideData.
     */
    public void loadGuideData(final CallBack callBack) {
        JobGetGuideDataRequest request = new JobGetGuideDataRequest();

        jobService.getGuideData(request).enqueue(new Callback<JobGetGuideDataResponse>() {
            @Override
            public void onResponse(Call<JobGetGuideDataResponse> call, Response<JobGetGuideDataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        GuideData.setValue(response.body().data);
                        callBack.onSuccess();
                    }
                    else {
                        callBack.onError(response.body().msg);
                    }
                }
                else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<JobGetGuideDataResponse> call, Throwable throwable) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Also the final step of submitCollectData and cancelCollectData, which pass their jobId and
     * callback through. PositionData therefore holds the position from the most recent successful
     * load by any of the three methods.
     */
    public void loadPositionData(final String jobId, final CallBack callBack) {
        JobGetPositionDataRequest request = new JobGetPositionDataRequest();

        request.setJobId(jobId);

        jobService.getPositionData(request).enqueue(new Callback<JobGetPositionDataResponse>() {
            @Override
            public void onResponse(Call<JobGetPositionDataResponse> call, Response<JobGetPositionDataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        PositionData.setValue(response.body().data);
                        callBack.onSuccess();
                    }
                    else {
                        callBack.onError(response.body().msg);
                    }
                }
                else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<JobGetPositionDataResponse> call, Throwable throwable) {
                callBack.onFailed();
            }
        });
    }

    /**
     * The caller builds the request, so its fields are whatever the caller set; on success the
     * returned list replaces CompanyData.
     */
    public void loadCompanyData(JobGetCompanyDataRequest request, final CallBack callBack) {
        jobService.getCompanyData(request).enqueue(new Callback<JobGetCompanyDataResponse>() {
            @Override
            public void onResponse(Call<JobGetCompanyDataResponse> call, Response<JobGetCompanyDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                }
                else if (response.body().state == 0) {
                    CompanyData.setValue(response.body().data);
                    callBack.onSuccess();
                }
                else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<JobGetCompanyDataResponse> call, Throwable throwable) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Sends an empty request; on success the returned list replaces ReviewData.
     */
    public void loadReviewData(final CallBack callBack) {
        JobGetReviewDataRequest request = new JobGetReviewDataRequest();

        jobService.getReviewData(request).enqueue(new Callback<JobGetReviewDataResponse>() {
            @Override
            public void onResponse(Call<JobGetReviewDataResponse> call, Response<JobGetReviewDataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        ReviewData.setValue(response.body().data);
                        callBack.onSuccess();
                    }
                    else {
                        callBack.onError(response.body().msg);
                    }
                }
                else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<JobGetReviewDataResponse> call, Throwable throwable) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Collects the job and then reloads that job's position with the same callback. Success is
     * reported only after PositionData is refreshed, and a failed reload is reported as onError or
     * onFailed even though the collect went through.
     */
    public void submitCollectData(final String jobId, final CallBack callBack) {
        JobSubmitCollectDataRequest request = new JobSubmitCollectDataRequest();

        request.setJobId(jobId);

        jobService.submitCollectData(request).enqueue(new Callback<JobSubmitCollectDataResponse>() {
            @Override
            public void onResponse(Call<JobSubmitCollectDataResponse> call, Response<JobSubmitCollectDataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        // Reload the position so its collect state is up to date
                        loadPositionData(jobId, callBack);
                    }
                    else {
                        callBack.onError(response.body().msg);
                    }
                }
                else {
                    // The collect request itself failed, so the position is not reloaded and
                    // PositionData stays as it was.
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<JobSubmitCollectDataResponse> call, Throwable throwable) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Removes the collect on the job and then reloads the position with the same jobId and
     * callback. The reporting is the same as in submitCollectData: the reload's outcome is what
     * the caller sees.
     */
    public void cancelCollectData(final String jobId, final CallBack callBack) {
        JobCancelCollectDataRequest request = new JobCancelCollectDataRequest();

        request.setJobId(jobId);

        // Logs the parameters of the cancel request before sending.
        Log.v("debugtest", request.getParam());
        jobService.cancelCollectData(request).enqueue(new Callback<JobCancelCollectDataResponse>() {
            @Override
            public void onResponse(Call<JobCancelCollectDataResponse> call, Response<JobCancelCollectDataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        // Reload the position so its collect state is up to date
                        loadPositionData(jobId, callBack);
                    }
                    else {
                        callBack.onError(response.body().msg);
                    }
                }
                else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<JobCancelCollectDataResponse> call, Throwable throwable) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Submits a request built by the caller and stores nothing, so the callback alone reports the
     * result.
     */
    public void submitJobApplyData(JobSubmitJobApplyDataRequest request, final CallBack callBack) {
        jobService.submitJobApplyData(request).enqueue(new Callback<JobSubmitJobApplyDataResponse>() {
            @Override
            public void onResponse(Call<JobSubmitJobApplyDataResponse> call, Response<JobSubmitJobApplyDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                }
                else if (response.body().state == 0) {
                    callBack.onSuccess();
                }
                else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<JobSubmitJobApplyDataResponse> call, Throwable throwable) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Calls getIntentLetter with a request built by the caller and keeps the returned letter text
     * in JobIntentApplyData.
     */
    public void loadJobApplyData(JobGetIntentLetterRequest request, final CallBack callBack) {
        jobService.getIntentLetter(request).enqueue(new Callback<JobGetIntentLetterResponse>() {
            @Override
            public void onResponse(Call<JobGetIntentLetterResponse> call, Response<JobGetIntentLetterResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                }
                else if (response.body().state == 0) {
                    // The text is read from the response's content field, unlike the other
                    // responses here, which are read from data.
                    JobIntentApplyData.setValue(response.body().content);
                    callBack.onSuccess();
                }
                else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<JobGetIntentLetterResponse> call, Throwable throwable) {
                callBack.onFailed();
            }
        });
    }
}
