/*
 * Keeps a user's account, profile, order, book, question, draft, report, consult, survey and
 * message data in MutableLiveData fields that screens observe, and fills them through Retrofit
 * calls to CommonService and UserService. Most operations enqueue a request DTO and count a
 * successful HTTP response whose body state is 0 as success, reporting through the CallBack
 * methods onSuccess, onError(message) or onFailed. Several writes chain a reload, so the callback
 * fires only after that reload: login leads to a token request, then loadUserProfileData, then
 * getCertificateInfo. Profile submits need UserProfileSubmitData filled by loadUserProfileData,
 * and certificate mapping needs loadUserProfileBaseData to run first. Session values go through
 * MMKVUtil.
 */
package com.quavelor.phamacist.Stores;

import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.nanchen.compresshelper.CompressHelper;
import com.quavelor.phamacist.Dtos.CommonBindRequest;
import com.quavelor.phamacist.Dtos.CommonBindResponse;
import com.quavelor.phamacist.Dtos.CommonCheckIdRequest;
import com.quavelor.phamacist.Dtos.CommonCheckIdResponse;
import com.quavelor.phamacist.Dtos.CommonGetAreaDataRequest;
import com.quavelor.phamacist.Dtos.CommonGetAreaDataResponse;
import com.quavelor.phamacist.Dtos.CommonGetAreaDataResponseDataItem;
import com.quavelor.phamacist.Dtos.CommonGetTokenRequest;
import com.quavelor.phamacist.Dtos.CommonGetTokenResponse;
import com.quavelor.phamacist.Dtos.CommonLoginRequest;
import com.quavelor.phamacist.Dtos.CommonLoginResponse;
import com.quavelor.phamacist.Dtos.CommonRegisterRequest;
import com.quavelor.phamacist.Dtos.CommonRegisterResponse;
import com.quavelor.phamacist.Dtos.CommonResetPwdRequest;
import com.quavelor.phamacist.Dtos.CommonResetPwdResponse;
import com.quavelor.phamacist.Dtos.CommonSendSmsRequest;
import com.quavelor.phamacist.Dtos.CommonSendSmsResponse;
import com.quavelor.phamacist.Dtos.UserCancelMyOrderRequest;
import com.quavelor.phamacist.Dtos.UserCancelMyOrderResponse;
import com.quavelor.phamacist.Dtos.UserGetBookListDataRequest;
import com.quavelor.phamacist.Dtos.UserGetBookListDataResponse;
import com.quavelor.phamacist.Dtos.UserGetBookListDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserGetCertificateInfoRequest;
import com.quavelor.phamacist.Dtos.UserGetCertificateInfoResponse;
import com.quavelor.phamacist.Dtos.UserGetCertificateInfoResponseData;
import com.quavelor.phamacist.Dtos.UserGetCertificateInfoResponseDataZhiChengCertItem;
import com.quavelor.phamacist.Dtos.UserGetCertificateInfoResponseDataZhiYeCertItem;
import com.quavelor.phamacist.Dtos.UserGetConsultListDataRequest;
import com.quavelor.phamacist.Dtos.UserGetConsultListDataResponse;
import com.quavelor.phamacist.Dtos.UserGetConsultListDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserGetContactDataRequest;
import com.quavelor.phamacist.Dtos.UserGetContactDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMessageDetailRequest;
import com.quavelor.phamacist.Dtos.UserGetMessageDetailResponse;
import com.quavelor.phamacist.Dtos.UserGetMessageDetailResponseDataItem;
import com.quavelor.phamacist.Dtos.UserGetMessageListRequest;
import com.quavelor.phamacist.Dtos.UserGetMessageListResponse;
import com.quavelor.phamacist.Dtos.UserGetMessageListResponseDataItem;
import com.quavelor.phamacist.Dtos.UserGetMyCardDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyCardDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyCardDataResponseData;
import com.quavelor.phamacist.Dtos.UserGetMyCreditDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyCreditDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyCreditDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserGetMyCreditFileDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyCreditFileDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyDraftDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyDraftDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyDraftDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserGetMyDraftTypeDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyDraftTypeDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyOrderDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyOrderDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyOrderDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserGetMyOrderPayRequest;
import com.quavelor.phamacist.Dtos.UserGetMyOrderPayResponse;
import com.quavelor.phamacist.Dtos.UserGetMyOrderPayResponseData;
import com.quavelor.phamacist.Dtos.UserGetMyOrderPayStatusRequest;
import com.quavelor.phamacist.Dtos.UserGetMyOrderPayStatusResponse;
import com.quavelor.phamacist.Dtos.UserGetMyProfileBaseDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyProfileBaseDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyProfileBaseDataResponseData;
import com.quavelor.phamacist.Dtos.UserGetMyProfileDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyProfileDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyProfileDataResponseData;
import com.quavelor.phamacist.Dtos.UserGetQuestionDataRequest;
import com.quavelor.phamacist.Dtos.UserGetQuestionDataResponse;
import com.quavelor.phamacist.Dtos.UserGetQuestionRecordDataRequest;
import com.quavelor.phamacist.Dtos.UserGetQuestionRecordDataResponse;
import com.quavelor.phamacist.Dtos.UserGetQuestionRecordDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserGetQuestionTypeDataRequest;
import com.quavelor.phamacist.Dtos.UserGetQuestionTypeDataResponse;
import com.quavelor.phamacist.Dtos.UserGetReportListDataRequest;
import com.quavelor.phamacist.Dtos.UserGetReportListDataResponse;
import com.quavelor.phamacist.Dtos.UserGetReportListDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserGetSurveyListDataRequest;
import com.quavelor.phamacist.Dtos.UserGetSurveyListDataResponse;
import com.quavelor.phamacist.Dtos.UserGetSurveyListDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserGetSurveyQuestionsDataRequest;
import com.quavelor.phamacist.Dtos.UserGetSurveyQuestionsDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitBookOrderDataRequest;
import com.quavelor.phamacist.Dtos.UserSubmitBookOrderDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitBookOrderDataResponseData;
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
import com.quavelor.phamacist.Dtos.UserSubmitMyProfileDataRequestCertData;
import com.quavelor.phamacist.Dtos.UserSubmitMyProfileDataRequestCertItem;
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
import com.quavelor.phamacist.Dtos.UserUploadImagesRequest;
import com.quavelor.phamacist.Dtos.UserUploadMyAvatarDataRequest;
import com.quavelor.phamacist.Dtos.UserUploadMyAvatarDataResponse;
import com.quavelor.phamacist.Models.DraftFilterItemModel;
import com.quavelor.phamacist.Services.CommonService;
import com.quavelor.phamacist.Services.UserService;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.FileUtil;
import com.quavelor.phamacist.Utils.MMKVUtil;
import com.quavelor.phamacist.Utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state beyond the LiveData fields and the two service objects below. Observers see a
 * value only after the matching load succeeds, and a failed load leaves the previous value in
 * place because no handler calls setValue on failure.
 */
public class UserStore extends BaseStore {

    public MutableLiveData<String> CommandName = new MutableLiveData<>();
    /**
     * Set together with AuthCodeData by sendSms once the server accepts the SMS request. It holds
     * the number exactly as the caller passed it.
     */
    public MutableLiveData<String> MobileData = new MutableLiveData<>();
    /**
     * Holds the sms field of the send-SMS response body and is written only when that response has
     * state 0.
     */
    public MutableLiveData<String> AuthCodeData = new MutableLiveData<>();
    /**
     * Filled by loadUserCardData with the data part of the card response.
     */
    public MutableLiveData<UserGetMyCardDataResponseData> UserCardData = new MutableLiveData<>();
    /**
     * Holds the picURL returned by uploadUserAvatarData. It is set before the profile reload
     * starts, so it can change even if that reload later fails.
     */
    public MutableLiveData<String> UserAvatarData = new MutableLiveData<>();
    /**
     * Raw profile data from loadUserProfileData. The editable copy lives in UserProfileSubmitData.
     */
    public MutableLiveData<UserGetMyProfileDataResponseData> UserProfileData = new MutableLiveData<>();
    /**
     * Editable profile request shared by the profile flow. loadUserProfileData replaces it with a
     * fresh copy of the server profile, getCertificateInfo adds certificate items to that same
     * object, and both submit methods mutate it in place before sending. If it is null, either
     * submit throws.
     */
    public MutableLiveData<UserSubmitMyProfileDataRequest> UserProfileSubmitData = new MutableLiveData<>();
    /**
     * Lookup data from loadUserProfileBaseData. getCertificateInfo needs its CerMark list to group
     * certificates, and submitUserFullProfileData calls its getCertMardNameByCode whenever
     * ZhiCheng items carry data, so it has to be loaded before those run.
     */
    public MutableLiveData<UserGetMyProfileBaseDataResponseData> UserProfileBaseData = new MutableLiveData<>();
    /**
     * Order list written by loadUserOrderData, including the reload that follows a successful
     * cancelMyOrderData.
     */
    public MutableLiveData<List<UserGetMyOrderDataResponseDataItem>> UserOrderData = new MutableLiveData<>();
    public MutableLiveData<List<UserGetMyOrderDataResponseDataItem>> UserOrderFilterData = new MutableLiveData<>();
    /**
     * Written by loadUserCreditData with the data list of the response.
     */
    public MutableLiveData<List<UserGetMyCreditDataResponseDataItem>> UserCreditData = new MutableLiveData<>();
    /**
     * Holds the whole credit-file response body rather than only a data field.
     */
    public MutableLiveData<UserGetMyCreditFileDataResponse> UserCreditFileData = new MutableLiveData<>();
    /**
     * Written by loadMyOrderPayData. loadBookOrderPayData calls the same endpoint but leaves this
     * field untouched.
     */
    public MutableLiveData<UserGetMyOrderPayResponseData> UserOrderPayData = new MutableLiveData<>();
    /**
     * Written by loadBookListData with the data list of the response.
     */
    public MutableLiveData<List<UserGetBookListDataResponseDataItem>> BookListData = new MutableLiveData<>();
    /**
     * Search text that loadBookListData reads when it builds the request. A null value is sent as
     * an empty string.
     */
    public MutableLiveData<String> BookSearchText = new MutableLiveData<>();
    public MutableLiveData<UserGetBookListDataResponseDataItem> BookItemData = new MutableLiveData<>();
    /**
     * Data part of the book-order submit response, set by submitBookOrderData.
     */
    public MutableLiveData<UserSubmitBookOrderDataResponseData> BookFeeData = new MutableLiveData<>();
    public MutableLiveData<UserSubmitBookOrderDataResponse> BookFeePayData = new MutableLiveData<>();
    /**
     * Whole question-type response. It is written by loadQuestionTypeData, which loadQuestionData
     * also triggers.
     */
    public MutableLiveData<UserGetQuestionTypeDataResponse> QuestionTypeData = new MutableLiveData<>();
    /**
     * Whole question response from loadQuestionData, set before the type list is reloaded.
     */
    public MutableLiveData<UserGetQuestionDataResponse> QuestionData = new MutableLiveData<>();
    /**
     * Written by loadQuestionRecordData with the data list of the response.
     */
    public MutableLiveData<List<UserGetQuestionRecordDataResponseDataItem>> QuestionRecordData = new MutableLiveData<>();
    /**
     * Written by loadAreaData, which goes through commonService.
     */
    public MutableLiveData<List<CommonGetAreaDataResponseDataItem>> AreaData = new MutableLiveData<>();
    /**
     * Written by loadDraftListData, including the reload after submitDraftData.
     */
    public MutableLiveData<List<UserGetMyDraftDataResponseDataItem>> DraftListData = new MutableLiveData<>();
    /**
     * Draft search text that loadDraftListData reads when it builds the request. A null value is
     * sent as an empty string.
     */
    public MutableLiveData<String> DraftSearchText = new MutableLiveData<>();
    /**
     * Draft filters that loadDraftListData reads by position, and only when the list has exactly
     * four entries. See that method for the order.
     */
    public MutableLiveData<List<DraftFilterItemModel>> DraftFilterData = new MutableLiveData<>();
    public MutableLiveData<UserGetMyDraftDataResponseDataItem> DraftItemData = new MutableLiveData<>();
    /**
     * Whole draft-type response, set by loadDraftTypeData.
     */
    public MutableLiveData<UserGetMyDraftTypeDataResponse> DraftTypeData = new MutableLiveData<>();
    /**
     * Written by loadReportListData, including the reload after submitReportData.
     */
    public MutableLiveData<List<UserGetReportListDataResponseDataItem>> ReportListData = new MutableLiveData<>();
    /**
     * Report request prepared by the caller. submitReportData sends it as it stands.
     */
    public MutableLiveData<UserSubmitReportDataRequest> SubmitReportData = new MutableLiveData<>();
    /**
     * Written by loadConsultListData, including the reload after submitConsultData.
     */
    public MutableLiveData<List<UserGetConsultListDataResponseDataItem>> ConsultListData = new MutableLiveData<>();
    /**
     * Consult request prepared by the caller. submitConsultData sends it as it stands.
     */
    public MutableLiveData<UserSubmitConsultDataRequest> SubmitConsultData = new MutableLiveData<>();
    /**
     * Written by loadSurveyListData with the data list of the response.
     */
    public MutableLiveData<List<UserGetSurveyListDataResponseDataItem>> SurveyListData = new MutableLiveData<>();
    public MutableLiveData<UserGetSurveyListDataResponseDataItem> SurveyItemData = new MutableLiveData<>();
    /**
     * Whole survey-question response, set by loadSurveyQuestionsData.
     */
    public MutableLiveData<UserGetSurveyQuestionsDataResponse> SurveyQuestionsData = new MutableLiveData<>();
    /**
     * Whole contact response, set by loadContactData.
     */
    public MutableLiveData<UserGetContactDataResponse> ContactData = new MutableLiveData<>();
    /**
     * Whole use-balance response, set by submitUseBalanceData.
     */
    public MutableLiveData<UserSubmitUseBalanceDataResponse> UseBalanceData = new MutableLiveData<>();
    /**
     * Raw certificate data from getCertificateInfo. It is set before the conversion into
     * UserProfileSubmitData, and also when that conversion is skipped.
     */
    public MutableLiveData<UserGetCertificateInfoResponseData> UserCertificateInfoData = new MutableLiveData<>();
    /**
     * Written by getMessageList with the data list of the response.
     */
    public MutableLiveData<List<UserGetMessageListResponseDataItem>> UserGetMessageListData = new MutableLiveData<>();
    public MutableLiveData<String> MessageId = new MutableLiveData<>();
    /**
     * Written by getMessageDetail with the data list of the response.
     */
    public MutableLiveData<List<UserGetMessageDetailResponseDataItem>> UserGetMessageDetailData = new MutableLiveData<>();

    /**
     * Each store instance builds its own service objects. Login, token, SMS, registration, ID
     * check, binding, password reset and area requests go through commonService, and the rest go
     * through userService.
     */
    private CommonService commonService = new CommonService();
    private UserService userService = new UserService();

    /**
     * Binds a mobile number to an account id. Unlike most methods here, a non-2xx response and a
     * transport failure both end in onError with the fixed operation-failed text rather than
     * onFailed. Callers of this method therefore only ever see onSuccess or onError.
     */
    public void bind(String id, String mobile, final CallBack callBack) {
        CommonBindRequest request = new CommonBindRequest();
        request.setId(id);
        request.setMobile(mobile);
        commonService.bind(request).enqueue(new Callback<CommonBindResponse>() {
            @Override
            public void onResponse(Call<CommonBindResponse> call, Response<CommonBindResponse> response) {
                if (response.isSuccessful()) {
                    // The body is read without a null check. State 0 means success, and any other
                    // value passes the server's msg to onError, the rule most handlers in this
                    // class follow.
                    if(response.body().state == 0){
                        callBack.onSuccess();
                    }else {
                        callBack.onError(response.body().msg);
                    }
                }else {
                    callBack.onError("操作失败");
                }
            }

            @Override
            public void onFailure(Call<CommonBindResponse> call, Throwable t) {
                callBack.onError("操作失败");
            }
        });
    }

    /**
     * Called by login when the logged-in account has no mobile number on record. When a listener
     * is given, this call is the only signal and none of the callback methods run.
     */
    public interface OnNeedMobileListener {
        public void needMobile();
    }

    /**
     * Logs in and, if the account has a mobile number, fetches a token using that number as user
     * id before loading the profile. The caller's callback is passed down the chain and is
     * completed by getCertificateInfo through loadUserProfileData, or by the first step that
     * fails. Login HTTP and transport failures both report onFailed.
     */
    public void login(String loginId, final String password, final CallBack callBack, final OnNeedMobileListener onNeedMobile) {
        CommonLoginRequest request = new CommonLoginRequest();
        request.setLoginID(loginId);
        request.setUserPsw(password);
        commonService.login(request).enqueue(new Callback<CommonLoginResponse>() {
            @Override
            public void onResponse(Call<CommonLoginResponse> call, Response<CommonLoginResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        // Saved before the mobile check, so the password, database id and ID card
                        // number are in MMKV even when the flow stops at needMobile.
                        MMKVUtil.setString(MMKVUtil.KEYS.USER_PWD, password);
                        MMKVUtil.setString(MMKVUtil.KEYS.USER_DB_ID, response.body().data.id);
                        MMKVUtil.setString(MMKVUtil.KEYS.USER_IDNum, response.body().data.idCardNumber);
                        if (StringUtil.isNullOrEmpty(response.body().data.ownMobiePhone)) {
                            if (onNeedMobile != null) {
                                onNeedMobile.needMobile();
                            return;
                            }
                        }else {
                            // The account's mobile number, not the loginId passed in, becomes
                            // USER_ID and the user id of the token request. The same password is
                            // sent with it.
                            MMKVUtil.setString(MMKVUtil.KEYS.USER_ID, response.body().data.ownMobiePhone);
                            CommonGetTokenRequest request1 = new CommonGetTokenRequest();
                            request1.setUserId(response.body().data.ownMobiePhone);
                            request1.setUserPsw(password);
                            commonService.getToken(request1).enqueue(new Callback<CommonGetTokenResponse>() {
                                @Override
                                public void onResponse(Call<CommonGetTokenResponse> call, Response<CommonGetTokenResponse> response) {
                                    if (response.isSuccessful()) {
                                        if (response.body().state == 0) {
                                            // The token and the logged-in flag are saved before
                                            // the profile load starts. A failed profile load
                                            // afterwards does not clear them.
                                            MMKVUtil.setString(MMKVUtil.KEYS.USER_TOKEN, response.body().data);
                                            MMKVUtil.setBoolean(MMKVUtil.KEYS.USER_LOGIN, true);
                                            loadUserProfileData(callBack);
                                        } else {
                                            // A refused token request reports onFailed without the
                                            // server msg, unlike a refused login, which passes msg
                                            // to onError.
                                            callBack.onFailed();
                                        }
                                    } else {
                                        callBack.onFailed();
                                    }
                                }

                                @Override
                                public void onFailure(Call<CommonGetTokenResponse> call, Throwable t) {
                                    callBack.onFailed();
                                }
                            });
                            // Returning here keeps the profile load below from starting before the
                            // token arrives. The token callback starts that load instead.
                            return;
                        }
                        // Reached only when the mobile number is empty and no listener was
                        // supplied. In that case the profile load runs without any token request
                        // in this flow.
                        loadUserProfileData(callBack);
                    } else {
                        callBack.onError(response.body().msg);
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<CommonLoginResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Requests an SMS code for a mobile number. No request is sent when validation fails.
     */
    public void sendSms(final String mobile, final CallBack callBack) {
        // Rejects null input, blank input, and any input whose length is not exactly 11. The
        // length is counted on the untrimmed string, so surrounding spaces count toward the 11.
        if (mobile == null || mobile.trim().equals("") || mobile.length() != 11) {
            callBack.onError("请输入11位手机号");
            return;
        }

        CommonSendSmsRequest request = new CommonSendSmsRequest();
        request.setMobile(mobile);
        // The current router target decides needCheck. It is "1" for the forgot-password mobile
        // screen and "-1" for the registration mobile screen, and stays unset for any other
        // screen.
        if (AppUtil.getRouter().getToUrl().equals("user/auth/forget/mobile")) {
            request.setNeedCheck("1");
        }
        if (AppUtil.getRouter().getToUrl().equals("user/auth/reg/mobile")) {
            request.setNeedCheck("-1");
        }
        commonService.sendSms(request).enqueue(new Callback<CommonSendSmsResponse>() {
            @Override
            public void onResponse(Call<CommonSendSmsResponse> call, Response<CommonSendSmsResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        // Both values are stored before onSuccess, so an observer or the next
                        // screen can read the number and the server's sms value as soon as success
                        // is reported.
                        MobileData.setValue(mobile);
                        AuthCodeData.setValue(response.body().sms);
                        callBack.onSuccess();
                    }else {
                        callBack.onError(response.body().msg);
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<CommonSendSmsResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Checks a name against an ID card number on the server. As in bind, both HTTP and transport
     * failures go to onError with the fixed operation-failed text.
     */
    public void checkid(String name, String idCardNumber, final CallBack callBack) {
        CommonCheckIdRequest request = new CommonCheckIdRequest();
        request.setName(name);
        request.setIdCardNumber(idCardNumber);
        commonService.checkid(request).enqueue(new Callback<CommonCheckIdResponse>() {
            @Override
            public void onResponse(Call<CommonCheckIdResponse> call, Response<CommonCheckIdResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                    }
                } else {
                    callBack.onError("操作失败");
                }
            }

            @Override
            public void onFailure(Call<CommonCheckIdResponse> call, Throwable t) {
                callBack.onError("操作失败");
            }
        });
    }

    /**
     * Registers with a mobile number and password, plus the name and ID card number read from MMKV
     * TEMP_NAME and TEMP_IDNUM, which must be stored beforehand; loadUserProfileData is one writer
     * of them. If either value is empty, the method reports onError with a field-specific message
     * and sends no request.
     */
    public void register(String mobile, String psw, final CallBack callBack) {
        String name = MMKVUtil.getString(MMKVUtil.KEYS.TEMP_NAME);
        String idNum = MMKVUtil.getString(MMKVUtil.KEYS.TEMP_IDNUM);
        if (StringUtil.isNullOrEmpty(name)) {
            callBack.onError("姓名不能为空");
            return;
        }
        if (StringUtil.isNullOrEmpty(idNum)) {
            callBack.onError("身份证号不能为空");
            return;
        }

        CommonRegisterRequest request = new CommonRegisterRequest();
        request.setMobile(mobile);
        request.setPsw(psw);
        request.setName(name);
        request.setIdCardNumber(idNum);
        commonService.register(request).enqueue(new Callback<CommonRegisterResponse>() {
            @Override
            public void onResponse(Call<CommonRegisterResponse> call, Response<CommonRegisterResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0){
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<CommonRegisterResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Resets the password for a mobile number. The handler tests HTTP failure first, then state 0,
     * which gives the same three outcomes as the nested form used in login.
     */
    public void resetPwd(String mobile, String psw, final CallBack callBack) {
        CommonResetPwdRequest request = new CommonResetPwdRequest();
        request.setMobile(mobile);
        request.setPsw(psw);
        commonService.resetPwd(request).enqueue(new Callback<CommonResetPwdResponse>() {
            @Override
            public void onResponse(Call<CommonResetPwdResponse> call, Response<CommonResetPwdResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<CommonResetPwdResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads the profile, publishes it, rebuilds UserProfileSubmitData from it, and then chains
     * getCertificateInfo with the same callback. This method never calls onSuccess itself: success
     * is reported only when the certificate request finishes, so a caller waiting on it sees both
     * steps done.
     */
    public void loadUserProfileData(final CallBack callBack) {
        UserGetMyProfileDataRequest request = new UserGetMyProfileDataRequest();
        userService.getMyProfileData(request).enqueue(new Callback<UserGetMyProfileDataResponse>() {
            @Override
            public void onResponse(Call<UserGetMyProfileDataResponse> call, Response<UserGetMyProfileDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    // item and response.body().data are the same object. item is used only to copy
                    // fields into the submit request below.
                    UserGetMyProfileDataResponseData item = response.body().data;

                    UserProfileData.setValue(response.body().data);

                    // A fresh request is built on each successful load. Edits left in the previous
                    // UserProfileSubmitData, including its certificate items, are replaced rather
                    // than merged.
                    UserSubmitMyProfileDataRequest submitRequest = new UserSubmitMyProfileDataRequest();
                    submitRequest.setName(item.name);
                    submitRequest.setIDCardNumber(item.idCardNumber);
                    // The ID card number in MMKV is refreshed here, overwriting the value stored
                    // at login.
                    MMKVUtil.setString(MMKVUtil.KEYS.USER_IDNum, item.idCardNumber);
                    submitRequest.setSex(item.sex);
                    submitRequest.setTimeBrith(item.timeBrith);
                    submitRequest.setNation(item.nation);
                    submitRequest.setPolitical(item.political);
                    submitRequest.setEducation(item.education);
                    submitRequest.setProfessional(item.professional);
                    submitRequest.setGraduationSchool(item.graduationSchool);
                    submitRequest.setTimeGraduation(item.timeGraduation);
                    submitRequest.setHouseholdProvince(item.householdProvince);
                    submitRequest.setTimeReg(item.timeReg);
                    submitRequest.setRegCompany(item.regCompany);
                    submitRequest.setTimeWork(item.timeWork);
                    submitRequest.setPraticRange(item.praticRange);
                    submitRequest.setPraticType(item.praticType);
                    submitRequest.setPraticArea(item.praticArea);
                    submitRequest.setCompany(item.company);
                    submitRequest.setCompanyJob(item.companyJob);
                    submitRequest.setOwnTelephone(item.ownTelephone);
                    // Must be set before getCertificateInfo runs, because that method reads this
                    // value and attaches the certificate items to the same object.
                    UserProfileSubmitData.setValue(submitRequest);

                    getCertificateInfo(new UserGetCertificateInfoRequest(), callBack);

                    // These writes run on any successful profile response, whatever later happens
                    // to the certificate request. register reads both keys.
                    MMKVUtil.setString(MMKVUtil.KEYS.TEMP_NAME, item.appRegName);
                    MMKVUtil.setString(MMKVUtil.KEYS.TEMP_IDNUM, item.appRegIDCardNumber);
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserGetMyProfileDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads profile lookup data into UserProfileBaseData and reports success directly, with no
     * follow-up load. Without this data, getCertificateInfo skips its conversion and
     * submitUserFullProfileData cannot name ZhiCheng certificates.
     */
    public void loadUserProfileBaseData(final CallBack callBack) {
        UserGetMyProfileBaseDataRequest request = new UserGetMyProfileBaseDataRequest();
        userService.getMyProfileBaseData(request).enqueue(new Callback<UserGetMyProfileBaseDataResponse>() {
            @Override
            public void onResponse(Call<UserGetMyProfileBaseDataResponse> call, Response<UserGetMyProfileBaseDataResponse> response) {

                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    UserGetMyProfileBaseDataResponseData item = response.body().data;
                    UserProfileBaseData.setValue(item);
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserGetMyProfileBaseDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Uploads a new avatar by resolving the Uri to a File, compressing it, and sending it as
     * multipart form data with the action, userid, token and param fields. On state 0 it publishes
     * the returned picURL and reloads the profile with the same callback. A Uri that does not
     * resolve ends in onFailed and sends no request.
     */
    public void uploadUserAvatarData(Uri uri, final CallBack callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        File file = FileUtil.getFileByUri(uri);
        if (file == null) {
            callBack.onFailed();
            return;
        }
        // Compression writes a JPEG at quality 60, keeping the original file name, into the public
        // Pictures directory. The compressed file is what gets uploaded.
        File newFile = new CompressHelper.Builder(AppUtil.getContext()).
                setQuality(60).
                setFileName(file.getName()).
                setCompressFormat(Bitmap.CompressFormat.JPEG).
                setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).
                        getAbsolutePath()).
                build().
                compressToFile(file);
        // the compressed file is uploaded under the original file's name
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), newFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("imgUploadKey1", file.getName(), requestBody);

        UserUploadMyAvatarDataRequest request = new UserUploadMyAvatarDataRequest();
        // The DTO itself is never sent. Its getters supply the values of the four metadata fields
        // added after the file field.
        request.setHeadImage(file.getName());

        builder.addFormDataPart("imgUploadKey1", file.getName(), requestBody);
        builder.addFormDataPart("action", request.getAction());
        builder.addFormDataPart("userid", request.getUserId());
        builder.addFormDataPart("token", request.getToken());
        builder.addFormDataPart("param", request.getParam());
        List<MultipartBody.Part> parts = builder.build().parts();
        userService.uploadMyAvatarData(parts).enqueue(new Callback<UserUploadMyAvatarDataResponse>() {
            @Override
            public void onResponse(Call<UserUploadMyAvatarDataResponse> call, Response<UserUploadMyAvatarDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    // picURL is published before the profile reload, so the avatar can update even
                    // if the reload fails.
                    UserAvatarData.setValue(response.body().picURL);
                    loadUserProfileData(callBack);
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserUploadMyAvatarDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Builds an upload of several images and returns the Call without starting it, so the caller
     * must enqueue or execute it and handle the response. Each Uri that resolves to a File is
     * compressed like the avatar and added under a field named from its list index.
     */
    public Call<UserUploadImagesDataResponse> uploadImages(String newImgPrefix, List<Uri> uriList) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        List<String> imgNames = new ArrayList<>();
        for (int i = 0; i < uriList.size(); i++) {
            File file = FileUtil.getFileByUri(uriList.get(i));
            // A Uri that does not resolve is skipped, but the index i keeps counting, so field
            // names can have gaps. For example, with three Uris where the second fails, the fields
            // are imageUploadKey0 and imageUploadKey2, and imgNames has two entries.
            if (file == null) {
                continue;
            }
            File newFile = new CompressHelper.Builder(AppUtil.getContext()).
                    setQuality(60).
                    setFileName(file.getName()).
                    setCompressFormat(Bitmap.CompressFormat.JPEG).
                    setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).
                            getAbsolutePath()).
                    build().
                    compressToFile(file);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), newFile);
            // imgNames keeps the original file names in upload order. It is handed to the request
            // DTO, whose getters supply the metadata fields added after the loop.
            imgNames.add(file.getName());

            builder.addFormDataPart("imageUploadKey" + i, file.getName(), requestBody);
        }
        // If the Uri list is empty, or none of its Uris resolve, the call still goes out carrying
        // only the four metadata fields.
        UserUploadImagesRequest request = new UserUploadImagesRequest();
        request.setNewImgPrefix(newImgPrefix);
        request.setImgNames(imgNames);

        builder.addFormDataPart("action", request.getAction());
        builder.addFormDataPart("userid", request.getUserId());
        builder.addFormDataPart("token", request.getToken());
        builder.addFormDataPart("param", request.getParam());
        List<MultipartBody.Part> parts = builder.build().parts();
        Call<UserUploadImagesDataResponse> call = userService.uploadImages(parts);
        return call;
    }

    /**
     * Submits the whole profile with certificates. It mutates the object held in
     * UserProfileSubmitData, which must not be null, flattening the grouped items built by
     * getCertificateInfo into the flat ZhiChengCert and ZhiYeCert lists. On state 0 it reloads the
     * profile, which replaces the request object and completes the callback.
     */
    public void submitUserFullProfileData(final CallBack callBack) {
        UserSubmitMyProfileDataRequest request = UserProfileSubmitData.getValue();
        // The action stays on the shared object until the object is replaced.
        // submitUserBasicProfileData sets its own action before sending.
        request.setAction("C5_SubmitMyFullProfile");
        // When there are no ZhiCheng groups, ZhiChengCert is left as it was rather than cleared.
        if (request.getZhiChengCertItem() != null && request.getZhiChengCertItem().size() > 0) {
            // The flat list is recreated on each submit, so submitting twice does not duplicate
            // entries. For example, groups holding two and one certificates give a list of three,
            // in group order.
            request.setZhiChengCert(new ArrayList<UserSubmitMyProfileDataRequestCertData>());
            for (UserSubmitMyProfileDataRequestCertItem item : request.getZhiChengCertItem()) {
                if (item.getCertData() != null && item.getCertData().size() > 0) {
                    List<UserSubmitMyProfileDataRequestCertData> oldData = request.getZhiChengCert();
                    for (UserSubmitMyProfileDataRequestCertData newItem : item.getCertData()) {
                        // Each ZhiCheng entry gets its name from UserProfileBaseData by mark code,
                        // which needs that base data loaded. This overwrites the name that
                        // getCertificateInfo copied from cerMarkText.
                        newItem.setCerName(UserProfileBaseData.getValue().getCertMardNameByCode(newItem.getCerMark()));
                        oldData.add(newItem);
                    }
                    request.setZhiChengCert(oldData);
                }
            }
        }

        // ZhiYe entries come from a single item and are copied without a name lookup. When that
        // item has no entries, ZhiYeCert stays unchanged.
        if (request.getZhiYeCertItem() != null && request.getZhiYeCertItem().getCertData() != null && request.getZhiYeCertItem().getCertData().size() > 0) {
            List<UserSubmitMyProfileDataRequestCertData> oldData = new ArrayList<>();
            for (UserSubmitMyProfileDataRequestCertData newItem : request.getZhiYeCertItem().getCertData()) {
                oldData.add(newItem);
            }
            request.setZhiYeCert(oldData);
        }

        Call<UserSubmitMyFullProfileDataResponse> call = userService.submitMyFullProfileData(request);
        // Logs the request's param string at verbose level under the tag lynntest.
        Log.v("lynntest", request.getParam());
        call.enqueue(new Callback<UserSubmitMyFullProfileDataResponse>() {
            @Override
            public void onResponse(Call<UserSubmitMyFullProfileDataResponse> call, Response<UserSubmitMyFullProfileDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    loadUserProfileData(callBack);
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserSubmitMyFullProfileDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }
    /**
     * Sends the same shared request with the basic-profile action, without rebuilding any
     * certificate lists, and reloads the profile on state 0. UserProfileSubmitData must hold a
     * request.
     */
    public void submitUserBasicProfileData(final CallBack callBack) {
        UserSubmitMyProfileDataRequest request = UserProfileSubmitData.getValue();
        request.setAction("C5_SubmitMyBasicProfile");
        userService.submitMyBasicProfileData(request).enqueue(new Callback<UserSubmitMyBasicProfileDataResponse>() {
            @Override
            public void onResponse(Call<UserSubmitMyBasicProfileDataResponse> call, Response<UserSubmitMyBasicProfileDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    loadUserProfileData(callBack);
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserSubmitMyBasicProfileDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads card data into UserCardData. A nonzero state passes msg to onError, and an HTTP or
     * transport failure gives onFailed.
     */
    public void loadUserCardData(final CallBack callBack) {
        UserGetMyCardDataRequest request = new UserGetMyCardDataRequest();
        userService.getMyCardData(request).enqueue(new Callback<UserGetMyCardDataResponse>() {
            @Override
            public void onResponse(Call<UserGetMyCardDataResponse> call, Response<UserGetMyCardDataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        UserCardData.setValue(response.body().data);
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                        return;
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<UserGetMyCardDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads orders for the caller's request into UserOrderData. cancelMyOrderData also calls this,
     * passing a new default request.
     */
    public void loadUserOrderData(UserGetMyOrderDataRequest request, final CallBack callBack) {
        userService.getMyOrderData(request).enqueue(new Callback<UserGetMyOrderDataResponse>() {
            @Override
            public void onResponse(Call<UserGetMyOrderDataResponse> call, Response<UserGetMyOrderDataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        UserOrderData.setValue(response.body().data);
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                        return;
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<UserGetMyOrderDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Checks an order's payment status. Success needs both state 0 and OrderStatus.payStatus equal
     * to "0"; any other payStatus goes to onError with the server's payMsg. For example, state 0
     * with payStatus "1" reports payMsg as an error even though the request itself succeeded.
     */
    public void loadUserOrderPayStatusData(UserGetMyOrderPayStatusRequest request, final CallBack callBack) {
        userService.getMyOrderPayStatusData(request).enqueue(new Callback<UserGetMyOrderPayStatusResponse>() {
            @Override
            public void onResponse(Call<UserGetMyOrderPayStatusResponse> call, Response<UserGetMyOrderPayStatusResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    if (response.body().OrderStatus.payStatus.equals("0")) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().OrderStatus.payMsg);
                    }
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserGetMyOrderPayStatusResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Cancels an order by id and type, then reloads the order list with a new default request
     * rather than whatever request loaded it before. That reload completes the callback.
     */
    public void cancelMyOrderData(String id, String type, final CallBack callBack) {
        UserCancelMyOrderRequest request = new UserCancelMyOrderRequest();
        request.setId(id);
        request.setType(type);
        userService.cancelMyOrderData(request).enqueue(new Callback<UserCancelMyOrderResponse>() {
            @Override
            public void onResponse(Call<UserCancelMyOrderResponse> call, Response<UserCancelMyOrderResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    loadUserOrderData(new UserGetMyOrderDataRequest(), callBack);
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserCancelMyOrderResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Submits an order payment and reports only the outcome. Nothing is stored.
     */
    public void submitMyOrderPayData(UserSubmitMyOrderPayRequest request, final CallBack callBack) {
        userService.submitMyOrderPayData(request).enqueue(new Callback<UserSubmitMyOrderPayResponse>() {
            @Override
            public void onResponse(Call<UserSubmitMyOrderPayResponse> call, Response<UserSubmitMyOrderPayResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserSubmitMyOrderPayResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads payment data for an order into UserOrderPayData.
     */
    public void loadMyOrderPayData(UserGetMyOrderPayRequest request, final CallBack callBack) {
        userService.getMyOrderPayData(request).enqueue(new Callback<UserGetMyOrderPayResponse>() {
            @Override
            public void onResponse(Call<UserGetMyOrderPayResponse> call, Response<UserGetMyOrderPayResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    UserOrderPayData.setValue(response.body().data);
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserGetMyOrderPayResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads the credit list into UserCreditData.
     */
    public void loadUserCreditData(final CallBack callBack) {
        UserGetMyCreditDataRequest request = new UserGetMyCreditDataRequest();
        userService.getMyCreditData(request).enqueue(new Callback<UserGetMyCreditDataResponse>() {
            @Override
            public void onResponse(Call<UserGetMyCreditDataResponse> call, Response<UserGetMyCreditDataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        UserCreditData.setValue(response.body().data);
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                        return;
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<UserGetMyCreditDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads credit-file data and publishes the whole response body rather than a data field.
     */
    public void loadUserCreditFileData(UserGetMyCreditFileDataRequest request, final CallBack callBack) {
        userService.getMyCreditFileData(request).enqueue(new Callback<UserGetMyCreditFileDataResponse>() {
            @Override
            public void onResponse(Call<UserGetMyCreditFileDataResponse> call, Response<UserGetMyCreditFileDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    UserCreditFileData.setValue(response.body());
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserGetMyCreditFileDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads books filtered by type and bought flag. The search text is taken from BookSearchText
     * at the moment of the call.
     */
    public void loadBookListData(String type, String isBought, final CallBack callBack) {
        UserGetBookListDataRequest request = new UserGetBookListDataRequest();
        request.setType(type);
        request.setIsBought(isBought);
        request.setSearchText(BookSearchText.getValue() == null ? "" : BookSearchText.getValue());
        userService.getBookListData(request).enqueue(new Callback<UserGetBookListDataResponse>() {
            @Override
            public void onResponse(Call<UserGetBookListDataResponse> call, Response<UserGetBookListDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    BookListData.setValue(response.body().data);
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserGetBookListDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Submits a book order after logging its param string. On state 0 it publishes the returned
     * fee data into BookFeeData before reporting success.
     */
    public void submitBookOrderData(UserSubmitBookOrderDataRequest request, final CallBack callBack) {
        Log.v("lynntest", request.getParam());
        userService.submitBookOrderData(request).enqueue(new Callback<UserSubmitBookOrderDataResponse>() {
            @Override
            public void onResponse(Call<UserSubmitBookOrderDataResponse> call, Response<UserSubmitBookOrderDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    BookFeeData.setValue(response.body().data);
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserSubmitBookOrderDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Calls the same order-pay endpoint as loadMyOrderPayData but only reports the outcome.
     * UserOrderPayData is left unchanged.
     */
    public void loadBookOrderPayData(UserGetMyOrderPayRequest request, final CallBack callBack) {
        userService.getMyOrderPayData(request).enqueue(new Callback<UserGetMyOrderPayResponse>() {
            @Override
            public void onResponse(Call<UserGetMyOrderPayResponse> call, Response<UserGetMyOrderPayResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserGetMyOrderPayResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Submits a book payment and reports the outcome without storing anything.
     */
    public void submitBookPayData(UserSubmitBookPayDataRequest request, final CallBack callBack) {
        userService.submitBookPayData(request).enqueue(new Callback<UserSubmitBookPayDataResponse>() {
            @Override
            public void onResponse(Call<UserSubmitBookPayDataResponse> call, Response<UserSubmitBookPayDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserSubmitBookPayDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads question categories into QuestionTypeData as the whole response body.
     */
    public void loadQuestionTypeData(final CallBack callBack) {
        UserGetQuestionTypeDataRequest request = new UserGetQuestionTypeDataRequest();
        userService.getQuestionTypeData(request).enqueue(new Callback<UserGetQuestionTypeDataResponse>() {
            @Override
            public void onResponse(Call<UserGetQuestionTypeDataResponse> call, Response<UserGetQuestionTypeDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    QuestionTypeData.setValue(response.body());
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserGetQuestionTypeDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads questions for a type and two category levels, publishes them, and then chains
     * loadQuestionTypeData so the callback fires only after the categories load too. A failed
     * category load reports failure even though QuestionData was already updated.
     */
    public void loadQuestionData(String typeQues, String firstLevelId, String secondLevelId, final CallBack callBack) {
        UserGetQuestionDataRequest request = new UserGetQuestionDataRequest();
        request.setTypeQues(typeQues);
        request.setFirstLevelId(firstLevelId);
        request.setSecondLevelId(secondLevelId);

        Log.v("lynntest", request.getParam());

        userService.getQuestionData(request).enqueue(new Callback<UserGetQuestionDataResponse>() {
            @Override
            public void onResponse(Call<UserGetQuestionDataResponse> call, Response<UserGetQuestionDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    QuestionData.setValue(response.body());
                    loadQuestionTypeData(callBack);
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserGetQuestionDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads the answer record filtered by search text and a right-or-wrong flag. A nonzero state
     * ends in onFailed here, without the server msg.
     */
    public void loadQuestionRecordData(String searchText, String rightOrWrong, final CallBack callBack) {
        UserGetQuestionRecordDataRequest request = new UserGetQuestionRecordDataRequest();
        request.setSearchText(searchText);
        request.setRightOrWrong(rightOrWrong);
        userService.getQuestionRecordData(request).enqueue(new Callback<UserGetQuestionRecordDataResponse>() {
            @Override
            public void onResponse(Call<UserGetQuestionRecordDataResponse> call, Response<UserGetQuestionRecordDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    QuestionRecordData.setValue(response.body().data);
                    callBack.onSuccess();
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<UserGetQuestionRecordDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Records an answer. When the server accepts it and isSuccess is "0", the callback gets
     * onError with a fixed wrong-answer message, so a wrong answer is reported through the error
     * path; any other isSuccess value gives onSuccess. isSuccess must not be null, because equals
     * is called on it.
     */
    public void submitQuestionAnswerData(String questionId, final String isSuccess, final CallBack callBack) {
        UserSubmitQuestionAnswerDataRequest request = new UserSubmitQuestionAnswerDataRequest();
        request.setQuestionId(questionId);
        request.setIsSuccess(isSuccess);
        userService.submitQuestionAnswerData(request).enqueue(new Callback<UserSubmitQuestionAnswerDataResponse>() {
            @Override
            public void onResponse(Call<UserSubmitQuestionAnswerDataResponse> call, Response<UserSubmitQuestionAnswerDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    if (isSuccess.equals("0")) {
                        callBack.onError("很遗憾, 回答错误!");
                    } else {
                        callBack.onSuccess();
                    }
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserSubmitQuestionAnswerDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads area data into AreaData through commonService.
     */
    public void loadAreaData(final CallBack callBack) {
        CommonGetAreaDataRequest request = new CommonGetAreaDataRequest();
        commonService.getAreaData(request).enqueue(new Callback<CommonGetAreaDataResponse>() {
            @Override
            public void onResponse(Call<CommonGetAreaDataResponse> call, Response<CommonGetAreaDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    AreaData.setValue(response.body().data);
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<CommonGetAreaDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads drafts using the current DraftSearchText and, when present, the four filters from
     * DraftFilterData. These are read when the request is built, not when the response arrives.
     */
    public void loadDraftListData(final CallBack callBack) {
        UserGetMyDraftDataRequest request = new UserGetMyDraftDataRequest();
        request.setSearchText(DraftSearchText.getValue() == null ? "" : DraftSearchText.getValue());
        // Filters apply only when exactly four are present, read by position: index 0 is isCheck,
        // 1 is isShow, 2 is isUse and 3 is isDistrib. A null list, or a list of any other size,
        // sends no filter fields at all.
        if (DraftFilterData.getValue() != null && DraftFilterData.getValue().size() == 4) {
            List<DraftFilterItemModel> filterData = DraftFilterData.getValue();
            request.setIsCheck(filterData.get(0).getSelectedCode());
            request.setIsShow(filterData.get(1).getSelectedCode());
            request.setIsUse(filterData.get(2).getSelectedCode());
            request.setIsDistrib(filterData.get(3).getSelectedCode());
        }
        userService.getMyDraftData(request).enqueue(new Callback<UserGetMyDraftDataResponse>() {
            @Override
            public void onResponse(Call<UserGetMyDraftDataResponse> call, Response<UserGetMyDraftDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    DraftListData.setValue(response.body().data);
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserGetMyDraftDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads draft-type data into DraftTypeData as the whole response body.
     */
    public void loadDraftTypeData(final CallBack callBack) {
        UserGetMyDraftTypeDataRequest request = new UserGetMyDraftTypeDataRequest();
        userService.getMyDraftTypeData(request).enqueue(new Callback<UserGetMyDraftTypeDataResponse>() {
            @Override
            public void onResponse(Call<UserGetMyDraftTypeDataResponse> call, Response<UserGetMyDraftTypeDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    DraftTypeData.setValue(response.body());
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserGetMyDraftTypeDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Submits a draft and, on state 0, reloads the list with the current search and filter state.
     * That reload completes the callback.
     */
    public void submitDraftData(UserSubmitMyDraftDataRequest request, final CallBack callBack) {
        userService.submitMyDraftData(request).enqueue(new Callback<UserSubmitMyDraftDataResponse>() {
            @Override
            public void onResponse(Call<UserSubmitMyDraftDataResponse> call, Response<UserSubmitMyDraftDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    loadDraftListData(callBack);
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserSubmitMyDraftDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads reports into ReportListData.
     */
    public void loadReportListData(final CallBack callBack) {
        UserGetReportListDataRequest request = new UserGetReportListDataRequest();
        userService.getReportListData(request).enqueue(new Callback<UserGetReportListDataResponse>() {
            @Override
            public void onResponse(Call<UserGetReportListDataResponse> call, Response<UserGetReportListDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    ReportListData.setValue(response.body().data);
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserGetReportListDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Sends the request held in SubmitReportData, which the caller must have set, and reloads the
     * report list on state 0.
     */
    public void submitReportData(final CallBack callBack) {
        userService.submitReportData(SubmitReportData.getValue()).enqueue(new Callback<UserSubmitReportDataResponse>() {
            @Override
            public void onResponse(Call<UserSubmitReportDataResponse> call, Response<UserSubmitReportDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    loadReportListData(callBack);
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserSubmitReportDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads consults for the caller's request into ConsultListData, logging the request's param
     * string before the call is enqueued.
     */
    public void loadConsultListData(UserGetConsultListDataRequest request, final CallBack callBack) {
        Call<UserGetConsultListDataResponse> call = userService.getConsultListData(request);
        Log.v("lynntest", request.getParam());
        call.enqueue(new Callback<UserGetConsultListDataResponse>() {
            @Override
            public void onResponse(Call<UserGetConsultListDataResponse> call, Response<UserGetConsultListDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    ConsultListData.setValue(response.body().data);
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserGetConsultListDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Sends SubmitConsultData as it stands. On state 0 it reloads the consult list with IsMy set
     * to "1", whatever request last loaded that list.
     */
    public void submitConsultData(final CallBack callBack) {
        userService.submitConsultData(SubmitConsultData.getValue()).enqueue(new Callback<UserSubmitConsultDataResponse>() {
            @Override
            public void onResponse(Call<UserSubmitConsultDataResponse> call, Response<UserSubmitConsultDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    UserGetConsultListDataRequest getConsultListDataRequest = new UserGetConsultListDataRequest();
                    getConsultListDataRequest.setIsMy("1");
                    loadConsultListData(getConsultListDataRequest, callBack);
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserSubmitConsultDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads surveys for the caller's request into SurveyListData.
     */
    public void loadSurveyListData(UserGetSurveyListDataRequest request, final CallBack callBack) {
        userService.getSurveyListData(request).enqueue(new Callback<UserGetSurveyListDataResponse>() {
            @Override
            public void onResponse(Call<UserGetSurveyListDataResponse> call, Response<UserGetSurveyListDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    SurveyListData.setValue(response.body().data);
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserGetSurveyListDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads survey questions into SurveyQuestionsData as the whole response body.
     */
    public void loadSurveyQuestionsData(UserGetSurveyQuestionsDataRequest request, final CallBack callBack) {
        userService.getSurveyQuestionsData(request).enqueue(new Callback<UserGetSurveyQuestionsDataResponse>() {
            @Override
            public void onResponse(Call<UserGetSurveyQuestionsDataResponse> call, Response<UserGetSurveyQuestionsDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    SurveyQuestionsData.setValue(response.body());
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserGetSurveyQuestionsDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Submits survey answers and reports only the outcome.
     */
    public void submitSurveyAnswerData(UserSubmitSurveyAnswerDataRequest request, final CallBack callBack) {
        userService.submitSurveyAnswerData(request).enqueue(new Callback<UserSubmitSurveyAnswerDataResponse>() {
            @Override
            public void onResponse(Call<UserSubmitSurveyAnswerDataResponse> call, Response<UserSubmitSurveyAnswerDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserSubmitSurveyAnswerDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Changes the password and reports only the outcome. The password stored under USER_PWD at
     * login is not updated here.
     */
    public void submitChangePwdData(UserSubmitChangePwdDataRequest request, final CallBack callBack) {
        userService.submitChangePwdData(request).enqueue(new Callback<UserSubmitChangePwdDataResponse>() {
            @Override
            public void onResponse(Call<UserSubmitChangePwdDataResponse> call, Response<UserSubmitChangePwdDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserSubmitChangePwdDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads contact data into ContactData as the whole response body.
     */
    public void loadContactData(UserGetContactDataRequest request, final CallBack callBack) {
        userService.getContactData(request).enqueue(new Callback<UserGetContactDataResponse>() {
            @Override
            public void onResponse(Call<UserGetContactDataResponse> call, Response<UserGetContactDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    ContactData.setValue(response.body());
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserGetContactDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Submits a balance use and stores the whole response body in UseBalanceData on state 0.
     */
    public void submitUseBalanceData(UserSubmitUseBalanceDataRequest request, final CallBack callBack) {
        userService.submitUseBalanceData(request).enqueue(new Callback<UserSubmitUseBalanceDataResponse>() {
            @Override
            public void onResponse(Call<UserSubmitUseBalanceDataResponse> call, Response<UserSubmitUseBalanceDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    UseBalanceData.setValue(response.body());
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserSubmitUseBalanceDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Submits an edit application and reports only the outcome.
     */
    public void submitUserEditApply(UserSubmitEditApplyRequest request, final CallBack callBack) {
        userService.submitEditApply(request).enqueue(new Callback<UserSubmitEditApplyResponse>() {
            @Override
            public void onResponse(Call<UserSubmitEditApplyResponse> call, Response<UserSubmitEditApplyResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserSubmitEditApplyResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Submits a certificate-update application. On state 0 it reloads the profile, which also
     * refetches certificates and rebuilds UserProfileSubmitData.
     */
    public void submitMyUpdateCertificateInfoApply(UserSubmitMyUpdateCertificateInfoApplyRequest request, final CallBack callBack) {
        userService.submitMyUpdateCertificateInfoApply(request).enqueue(new Callback<UserSubmitMyUpdateCertificateInfoApplyResponse>() {
            @Override
            public void onResponse(Call<UserSubmitMyUpdateCertificateInfoApplyResponse> call, Response<UserSubmitMyUpdateCertificateInfoApplyResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    loadUserProfileData(callBack);
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserSubmitMyUpdateCertificateInfoApplyResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Fetches the user's certificates, publishes the raw data, and converts it into the grouped
     * items that UserProfileSubmitData carries for submitUserFullProfileData. The conversion needs
     * UserProfileBaseData; without it, the method reports success after publishing only the raw
     * data. Whenever base data is loaded, UserProfileSubmitData must hold a request.
     */
    public void getCertificateInfo(UserGetCertificateInfoRequest request, final CallBack callBack) {
        userService.getCertificateInfo(request).enqueue(new Callback<UserGetCertificateInfoResponse>() {
            @Override
            public void onResponse(Call<UserGetCertificateInfoResponse> call, Response<UserGetCertificateInfoResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    UserCertificateInfoData.setValue(response.body().data);
                    UserGetMyProfileBaseDataResponseData baseDataResponseData = UserProfileBaseData.getValue();
                    // When base data is missing, the raw certificate data stays published but
                    // UserProfileSubmitData gets no certificate items.
                    if (baseDataResponseData == null) {
                        callBack.onSuccess();
                        return;
                    }
                    // The conversion edits this existing object in place, normally the one
                    // loadUserProfileData has just built.
                    UserSubmitMyProfileDataRequest profileSubmitData = UserProfileSubmitData.getValue();
                    List<UserSubmitMyProfileDataRequestCertItem> zhiChengList = new ArrayList<>();
                    List<UserSubmitMyProfileDataRequestCertItem> zhiYeList = new ArrayList<>();

                    // First pass over ZhiCheng certificates: one group item per distinct mark
                    // code, kept in order of first appearance. For example, marks A, B, A give two
                    // groups, A then B.
                    for (UserGetCertificateInfoResponseDataZhiChengCertItem certItem : response.body().data.ZhiChengCert) {
                        UserSubmitMyProfileDataRequestCertItem certItem1 = new UserSubmitMyProfileDataRequestCertItem();
                        // A mark's number is its position in the base CerMark list plus 2, so the
                        // first key gives 2 and the fourth gives 5. The loop does not stop at a
                        // match, so if a key repeats in the list, the last position wins.
                        for (int i = 0; i < baseDataResponseData.CerMark.size(); i++) {
                            if (baseDataResponseData.CerMark.get(i).key.equals(certItem.cerMark)) {
                                certItem1.setCerMark(i + 2);
                                certItem1.setCerMarkKey(certItem.cerMark);
                            }
                        }
                        // Only the first certificate with a given mark adds a group. Later
                        // certificates with the same mark contribute data only in the second pass.
                        boolean existCerMark = false;
                        for (UserSubmitMyProfileDataRequestCertItem existItem : zhiChengList) {
                            if (existItem.getCerMarkKey().equals(certItem.cerMark)) {
                                existCerMark = true;
                            }
                        }
                        if (existCerMark == false) {
                            zhiChengList.add(certItem1);
                        }
                    }

                    // Second pass: each certificate is appended to the group whose mark key
                    // matches. Each group gets an empty data list on its first visit, even a group
                    // that never matches.
                    for (UserGetCertificateInfoResponseDataZhiChengCertItem certItem : response.body().data.ZhiChengCert) {
                        for (UserSubmitMyProfileDataRequestCertItem certItem1 : zhiChengList) {
                            if (certItem1.getCertData() == null) {
                                certItem1.setCertData(new ArrayList<>());
                            }

                            if (certItem1.getCerMarkKey().equals(certItem.cerMark)) {
                                // StudyType2 depends on the group's size before the append. An
                                // empty group takes 1 for study type "C1" and 2 otherwise, and a
                                // group that already holds a certificate takes 3. For example, a
                                // group that receives a C1 certificate and then another
                                // certificate ends with 3.
                                if (certItem1.getCertData().size() == 0) {
                                    if (certItem.studyType.equals("C1")) {
                                        certItem1.setStudyType2(1);
                                    } else {
                                        certItem1.setStudyType2(2);
                                    }
                                } else {
                                    certItem1.setStudyType2(3);
                                }

                                // Fields are copied from the server item. imgUrls keeps the full
                                // picture URLs, while imgs gets only the part after the last
                                // slash.
                                UserSubmitMyProfileDataRequestCertData certData = new UserSubmitMyProfileDataRequestCertData();
                                certData.setCerMark(certItem.cerMark);
                                certData.setCerName(certItem.cerMarkText);
                                certData.setCerNumber(certItem.cerNumber);
                                certData.setGetByCompany(certItem.getByCompany);
                                certData.setTimeGet(certItem.timeGet);
                                certData.setStudyType(certItem.studyType);
                                certData.setImgUrls(certItem.pictures);

                                List<String> imgList = new ArrayList<>();
                                for (String temp : certItem.pictures) {
                                    // For example, "a/b/photo.jpg" gives "photo.jpg". A string
                                    // without a slash has lastIndexOf -1, so substring starts at 0
                                    // and keeps the whole string.
                                    imgList.add(temp.substring(temp.lastIndexOf("/") + 1));
                                }
                                certData.setImgs(imgList);
                                certItem1.getCertData().add(certData);
                            }
                        }
                    }

                    // ZhiYe certificates are not grouped by mark; all of them go into this single
                    // item. The item is attached even when there are none, and its certData stays
                    // null in that case.
                    UserSubmitMyProfileDataRequestCertItem zhiYeItem = new UserSubmitMyProfileDataRequestCertItem();

                    for (UserGetCertificateInfoResponseDataZhiYeCertItem certItem : response.body().data.ZhiYeCert) {
                        if (zhiYeItem.getCertData() == null) {
                            zhiYeItem.setCertData(new ArrayList<>());
                        }
                        // The same StudyType2 rule applies here across the whole ZhiYe list: the
                        // first certificate gets 1 for "C1" or 2 otherwise, and the item gets 3
                        // once it holds more than one.
                        if (zhiYeItem.getCertData().size() == 0) {
                            if (certItem.studyType.equals("C1")) {
                                zhiYeItem.setStudyType2(1);
                            } else {
                                zhiYeItem.setStudyType2(2);
                            }
                        } else {
                            zhiYeItem.setStudyType2(3);
                        }

                        UserSubmitMyProfileDataRequestCertData certData = new UserSubmitMyProfileDataRequestCertData();
                        certData.setCerMark(certItem.cerMark);
                        certData.setCerName(certItem.cerMarkText);
                        certData.setCerNumber(certItem.cerNumber);
                        certData.setGetByCompany(certItem.getByCompany);
                        certData.setTimeGet(certItem.timeGet);
                        certData.setStudyType(certItem.studyType);
                        certData.setImgUrls(certItem.pictures);

                        List<String> imgList = new ArrayList<>();
                        for (String temp : certItem.pictures) {
                            imgList.add(temp.substring(temp.lastIndexOf("/") + 1));
                        }
                        certData.setImgs(imgList);
                        zhiYeItem.getCertData().add(certData);
                    }

                    // Any certificate items already on the request are replaced by these new
                    // lists.
                    profileSubmitData.setZhiChengCertItem(zhiChengList);
                    profileSubmitData.setZhiYeCertItem(zhiYeItem);
                    // Setting the same object again notifies observers that certificate items have
                    // been added.
                    UserProfileSubmitData.setValue(profileSubmitData);
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<UserGetCertificateInfoResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Loads the message list. An unsuccessful HTTP response and a transport failure both end in
     * onError with a fixed query-failed message, never onFailed.
     */
    public void getMessageList(UserGetMessageListRequest request, final CallBack callBack) {
        userService.getMessageList(request).enqueue(new Callback<UserGetMessageListResponse>() {
            @Override
            public void onResponse(Call<UserGetMessageListResponse> call, Response<UserGetMessageListResponse> response) {
                // The outer if has no braces. The first else belongs to the state check, and the
                // second belongs to isSuccessful.
                if (response.isSuccessful())
                    if (response.body().state == 0) {
                        UserGetMessageListData.setValue(response.body().data);
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                    }
                else {
                    callBack.onError("查询失败");
                }
            }

            @Override
            public void onFailure(Call<UserGetMessageListResponse> call, Throwable t) {
                callBack.onError("查询失败");
            }
        });
    }

    /**
     * Loads message detail into UserGetMessageDetailData, with the same error mapping and brace
     * layout as getMessageList.
     */
    public void getMessageDetail(UserGetMessageDetailRequest request, final CallBack callBack) {
        userService.getMessageDetail(request).enqueue(new Callback<UserGetMessageDetailResponse>() {
            @Override
            public void onResponse(Call<UserGetMessageDetailResponse> call, Response<UserGetMessageDetailResponse> response) {
                if (response.isSuccessful())
                    if (response.body().state == 0) {
                        UserGetMessageDetailData.setValue(response.body().data);
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                    }
                else {
                    callBack.onError("查询失败");
                }
            }

            @Override
            public void onFailure(Call<UserGetMessageDetailResponse> call, Throwable t) {
                callBack.onError("查询失败");
            }
        });
    }
}
