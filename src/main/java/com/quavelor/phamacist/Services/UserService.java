/*
 * Exposes the program's user-side remote calls (profile, orders and payment, credit, books,
 * questions, drafts, reports, consultations, surveys, password, contacts, balance, certificate and
 * messages) through one object built on ServiceBase. The constructor builds a UserServiceAdapter
 * implementation from the object getRetrofit() returns and stores it with setAdapter. Every other
 * method reads that adapter back through getAdapter() and forwards to the adapter method of the
 * same name. Request DTOs are unwrapped with getRequest() before forwarding, while the two upload
 * methods pass their multipart parts through unchanged. Nothing is sent here: each method hands
 * back a Retrofit Call for the caller to run.
 */
package com.quavelor.phamacist.Services;

import com.quavelor.phamacist.Dtos.UserCancelMyOrderRequest;
import com.quavelor.phamacist.Dtos.UserCancelMyOrderResponse;
import com.quavelor.phamacist.Dtos.UserGetBookListDataRequest;
import com.quavelor.phamacist.Dtos.UserGetBookListDataResponse;
import com.quavelor.phamacist.Dtos.UserGetCertificateInfoRequest;
import com.quavelor.phamacist.Dtos.UserGetCertificateInfoResponse;
import com.quavelor.phamacist.Dtos.UserGetConsultListDataRequest;
import com.quavelor.phamacist.Dtos.UserGetConsultListDataResponse;
import com.quavelor.phamacist.Dtos.UserGetContactDataRequest;
import com.quavelor.phamacist.Dtos.UserGetContactDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMessageDetailRequest;
import com.quavelor.phamacist.Dtos.UserGetMessageDetailResponse;
import com.quavelor.phamacist.Dtos.UserGetMessageListRequest;
import com.quavelor.phamacist.Dtos.UserGetMessageListResponse;
import com.quavelor.phamacist.Dtos.UserGetMyCardDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyCardDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyCreditDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyCreditDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyCreditFileDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyCreditFileDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyDraftDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyDraftDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyDraftTypeDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyDraftTypeDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyOrderDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyOrderDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyOrderPayRequest;
import com.quavelor.phamacist.Dtos.UserGetMyOrderPayResponse;
import com.quavelor.phamacist.Dtos.UserGetMyOrderPayStatusRequest;
import com.quavelor.phamacist.Dtos.UserGetMyOrderPayStatusResponse;
import com.quavelor.phamacist.Dtos.UserGetMyProfileBaseDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyProfileBaseDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyProfileDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyProfileDataResponse;
import com.quavelor.phamacist.Dtos.UserGetQuestionDataRequest;
import com.quavelor.phamacist.Dtos.UserGetQuestionDataResponse;
import com.quavelor.phamacist.Dtos.UserGetQuestionRecordDataRequest;
import com.quavelor.phamacist.Dtos.UserGetQuestionRecordDataResponse;
import com.quavelor.phamacist.Dtos.UserGetQuestionTypeDataRequest;
import com.quavelor.phamacist.Dtos.UserGetQuestionTypeDataResponse;
import com.quavelor.phamacist.Dtos.UserGetReportListDataRequest;
import com.quavelor.phamacist.Dtos.UserGetReportListDataResponse;
import com.quavelor.phamacist.Dtos.UserGetSurveyListDataRequest;
import com.quavelor.phamacist.Dtos.UserGetSurveyListDataResponse;
import com.quavelor.phamacist.Dtos.UserGetSurveyQuestionsDataRequest;
import com.quavelor.phamacist.Dtos.UserGetSurveyQuestionsDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitBookOrderDataRequest;
import com.quavelor.phamacist.Dtos.UserSubmitBookOrderDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitBookPayDataRequest;
import com.quavelor.phamacist.Dtos.UserSubmitBookPayDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitChangePwdDataRequest;
import com.quavelor.phamacist.Dtos.UserSubmitChangePwdDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitConsultDataRequest;
import com.quavelor.phamacist.Dtos.UserSubmitConsultDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitEditApplyRequest;
import com.quavelor.phamacist.Dtos.UserSubmitEditApplyResponse;
import com.quavelor.phamacist.Dtos.UserSubmitMyBasicProfileDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitMyDraftDataRequest;
import com.quavelor.phamacist.Dtos.UserSubmitMyDraftDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitMyFullProfileDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitMyOrderPayRequest;
import com.quavelor.phamacist.Dtos.UserSubmitMyOrderPayResponse;
import com.quavelor.phamacist.Dtos.UserSubmitMyProfileDataRequest;
import com.quavelor.phamacist.Dtos.UserSubmitMyUpdateCertificateInfoApplyRequest;
import com.quavelor.phamacist.Dtos.UserSubmitMyUpdateCertificateInfoApplyResponse;
import com.quavelor.phamacist.Dtos.UserSubmitQuestionAnswerDataRequest;
import com.quavelor.phamacist.Dtos.UserSubmitQuestionAnswerDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitReportDataRequest;
import com.quavelor.phamacist.Dtos.UserSubmitReportDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitSurveyAnswerDataRequest;
import com.quavelor.phamacist.Dtos.UserSubmitSurveyAnswerDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitUseBalanceDataRequest;
import com.quavelor.phamacist.Dtos.UserSubmitUseBalanceDataResponse;
import com.quavelor.phamacist.Dtos.UserUploadImagesDataResponse;
import com.quavelor.phamacist.Dtos.UserUploadMyAvatarDataResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Part;

/**
 * Keeps no fields of its own, so all per-call data travels in the arguments and the only shared
 * state is the adapter held by ServiceBase; the type argument names the adapter interface this
 * class forwards to.
 */
public class UserService extends ServiceBase<UserServiceAdapter> {
    public UserService() {
        // The adapter has to be stored before any forwarding method runs, since each of them
        // begins with getAdapter(); create takes the interface's Class object and returns an
        // implementation of it, and this constructor makes a new one for each UserService
        // instance.
        setAdapter(getRetrofit().create(UserServiceAdapter.class));
    }

    /**
     * Every request-taking method follows this shape: call getRequest() on the DTO, then pass the
     * result to the adapter. A null request therefore throws NullPointerException here, before any
     * Call exists. The returned Call has not been sent; execute() runs it blocking and enqueue()
     * runs it with a callback, and because a Retrofit Call runs only once, a retry needs clone().
     */
    public Call<UserGetMyProfileDataResponse> getMyProfileData(UserGetMyProfileDataRequest request) {
        return getAdapter().getMyProfileData(request.getRequest());
    }

    /**
     * Takes the same request type as submitMyFullProfileData; the two differ only in which adapter
     * method receives the unwrapped request, so choosing between them picks the endpoint, not the
     * payload shape.
     */
    public Call<UserSubmitMyBasicProfileDataResponse> submitMyBasicProfileData(UserSubmitMyProfileDataRequest request) {
        return getAdapter().submitMyBasicProfileData(request.getRequest());
    }

    /**
     * Same input type as submitMyBasicProfileData, forwarded to the adapter's full-profile method
     * instead.
     */
    public Call<UserSubmitMyFullProfileDataResponse> submitMyFullProfileData(UserSubmitMyProfileDataRequest request) {
        return getAdapter().submitMyFullProfileData(request.getRequest());
    }

    /**
     * Unlike the DTO-based methods, nothing is unwrapped: the caller builds the MultipartBody.Part
     * list, for example with MultipartBody.Part.createFormData, and the list goes to the adapter
     * as given.
     */
    public Call<UserUploadMyAvatarDataResponse> uploadMyAvatarData(@Part List<MultipartBody.Part> files) {
        return getAdapter().uploadMyAvatarData(files);
    }

    /**
     * Forwards the same kind of part list as uploadMyAvatarData but to a separate adapter method,
     * so the choice between the two decides where the files are sent.
     */
    public Call<UserUploadImagesDataResponse> uploadImages(@Part List<MultipartBody.Part> files) {
        return getAdapter().uploadImages(files);
    }

    public Call<UserGetMyProfileBaseDataResponse> getMyProfileBaseData(UserGetMyProfileBaseDataRequest request) {
        return getAdapter().getMyProfileBaseData(request.getRequest());
    }

    public Call<UserGetMyCardDataResponse> getMyCardData(UserGetMyCardDataRequest request) {
        return getAdapter().getMyCardData(request.getRequest());
    }

    public Call<UserGetMyOrderDataResponse> getMyOrderData(UserGetMyOrderDataRequest request) {
        return getAdapter().getMyOrderData(request.getRequest());
    }

    /**
     * Order listing, pay status, pay submission, pay details and cancellation are independent
     * calls here; this class enforces no order, so any sequence, such as submitting payment before
     * polling its status, is kept by the caller.
     */
    public Call<UserGetMyOrderPayStatusResponse> getMyOrderPayStatusData(UserGetMyOrderPayStatusRequest request) {
        return getAdapter().getMyOrderPayStatusData(request.getRequest());
    }

    /**
     * Returns a Call, so building it cancels nothing; the remote request goes out only when the
     * caller runs it.
     */
    public Call<UserCancelMyOrderResponse> cancelMyOrderData(UserCancelMyOrderRequest request) {
        return getAdapter().cancelMyOrderData(request.getRequest());
    }

    public Call<UserSubmitMyOrderPayResponse> submitMyOrderPayData(UserSubmitMyOrderPayRequest request) {
        return getAdapter().submitMyOrderPayData(request.getRequest());
    }

    public Call<UserGetMyOrderPayResponse> getMyOrderPayData(UserGetMyOrderPayRequest request) {
        return getAdapter().getMyOrderPayData(request.getRequest());
    }

    public Call<UserGetMyCreditDataResponse> getMyCreditData(UserGetMyCreditDataRequest request) {
        return getAdapter().getMyCreditData(request.getRequest());
    }

    /**
     * Separate from getMyCreditData; each wraps its own request DTO and reaches its own adapter
     * method, with no data shared between the two.
     */
    public Call<UserGetMyCreditFileDataResponse> getMyCreditFileData(UserGetMyCreditFileDataRequest request) {
        return getAdapter().getMyCreditFileData(request.getRequest());
    }

    public Call<UserGetBookListDataResponse> getBookListData(UserGetBookListDataRequest request) {
        return getAdapter().getBookListData(request.getRequest());
    }

    /**
     * Book ordering and book payment are two separate calls; any data that links the payment to
     * the order must be carried into the UserSubmitBookPayDataRequest by the caller.
     */
    public Call<UserSubmitBookOrderDataResponse> submitBookOrderData(UserSubmitBookOrderDataRequest request) {
        return getAdapter().submitBookOrderData(request.getRequest());
    }

    public Call<UserSubmitBookPayDataResponse> submitBookPayData(UserSubmitBookPayDataRequest request) {
        return getAdapter().submitBookPayData(request.getRequest());
    }

    /**
     * The question methods are independent forwarders; if question data is meant to be filtered by
     * a type fetched here, the caller has to carry that value into the next request.
     */
    public Call<UserGetQuestionTypeDataResponse> getQuestionTypeData(UserGetQuestionTypeDataRequest request) {
        return getAdapter().getQuestionTypeData(request.getRequest());
    }

    public Call<UserGetQuestionDataResponse> getQuestionData(UserGetQuestionDataRequest request) {
        return getAdapter().getQuestionData(request.getRequest());
    }

    public Call<UserGetQuestionRecordDataResponse> getQuestionRecordData(UserGetQuestionRecordDataRequest request) {
        return getAdapter().getQuestionRecordData(request.getRequest());
    }

    /**
     * Submitting answers returns a fresh Call each time, so two submissions of the same request
     * are two separate remote calls; nothing here removes duplicates.
     */
    public Call<UserSubmitQuestionAnswerDataResponse> submitQuestionAnswerData(UserSubmitQuestionAnswerDataRequest request) {
        return getAdapter().submitQuestionAnswerData(request.getRequest());
    }

    public Call<UserGetMyDraftDataResponse> getMyDraftData(UserGetMyDraftDataRequest request) {
        return getAdapter().getMyDraftData(request.getRequest());
    }

    /**
     * Draft saving, like every submit method, only forwards the unwrapped request; checks on the
     * draft's content are left to the request DTO, the adapter or the server.
     */
    public Call<UserSubmitMyDraftDataResponse> submitMyDraftData(UserSubmitMyDraftDataRequest request) {
        return getAdapter().submitMyDraftData(request.getRequest());
    }

    public Call<UserGetMyDraftTypeDataResponse> getMyDraftTypeData(UserGetMyDraftTypeDataRequest request) {
        return getAdapter().getMyDraftTypeData(request.getRequest());
    }

    public Call<UserGetReportListDataResponse> getReportListData(UserGetReportListDataRequest request) {
        return getAdapter().getReportListData(request.getRequest());
    }

    /**
     * Mirrors getReportListData: a list call and a submit call with separate DTOs and no shared
     * state in this class.
     */
    public Call<UserSubmitReportDataResponse> submitReportData(UserSubmitReportDataRequest request) {
        return getAdapter().submitReportData(request.getRequest());
    }

    public Call<UserGetConsultListDataResponse> getConsultListData(UserGetConsultListDataRequest request) {
        return getAdapter().getConsultListData(request.getRequest());
    }

    public Call<UserSubmitConsultDataResponse> submitConsultData(UserSubmitConsultDataRequest request) {
        return getAdapter().submitConsultData(request.getRequest());
    }

    public Call<UserGetSurveyListDataResponse> getSurveyListData(UserGetSurveyListDataRequest request) {
        return getAdapter().getSurveyListData(request.getRequest());
    }

    /**
     * Survey questions and answer submission are separate calls; whatever identifies the survey
     * must be placed in each request by the caller.
     */
    public Call<UserGetSurveyQuestionsDataResponse> getSurveyQuestionsData(UserGetSurveyQuestionsDataRequest request) {
        return getAdapter().getSurveyQuestionsData(request.getRequest());
    }

    public Call<UserSubmitSurveyAnswerDataResponse> submitSurveyAnswerData(UserSubmitSurveyAnswerDataRequest request) {
        return getAdapter().submitSurveyAnswerData(request.getRequest());
    }

    /**
     * The password change goes through getRequest() like the other calls; this class neither reads
     * nor changes the values it forwards.
     */
    public Call<UserSubmitChangePwdDataResponse> submitChangePwdData(UserSubmitChangePwdDataRequest request) {
        return getAdapter().submitChangePwdData(request.getRequest());
    }

    public Call<UserGetContactDataResponse> getContactData(UserGetContactDataRequest request) {
        return getAdapter().getContactData(request.getRequest());
    }

    /**
     * Returns the Call without sending it, so no balance is used until the caller executes or
     * enqueues it.
     */
    public Call<UserSubmitUseBalanceDataResponse> submitUseBalanceData(UserSubmitUseBalanceDataRequest request) {
        return getAdapter().submitUseBalanceData(request.getRequest());
    }

    public Call<UserSubmitEditApplyResponse> submitEditApply(UserSubmitEditApplyRequest request) {
        return getAdapter().submitEditApply(request.getRequest());
    }

    /**
     * Reading certificate info and applying to update it (submitMyUpdateCertificateInfoApply) are
     * separate calls with separate DTOs.
     */
    public Call<UserGetCertificateInfoResponse> getCertificateInfo(UserGetCertificateInfoRequest request) {
        return getAdapter().getCertificateInfo(request.getRequest());
    }

    public Call<UserGetMessageListResponse> getMessageList(UserGetMessageListRequest request) {
        return getAdapter().getMessageList(request.getRequest());
    }

    /**
     * The message list and a message's detail are fetched by separate calls; passing the chosen
     * message's key from the list into this request is the caller's job.
     */
    public Call<UserGetMessageDetailResponse> getMessageDetail(UserGetMessageDetailRequest request) {
        return getAdapter().getMessageDetail(request.getRequest());
    }

    /**
     * Like every forwarder in this class, it returns at once with an unsent Call; failures surface
     * only when the caller runs it, through execute() throwing or the enqueue callback.
     */
    public Call<UserSubmitMyUpdateCertificateInfoApplyResponse> submitMyUpdateCertificateInfoApply(UserSubmitMyUpdateCertificateInfoApplyRequest request) {
        return getAdapter().submitMyUpdateCertificateInfoApply(request.getRequest());
    }
}
