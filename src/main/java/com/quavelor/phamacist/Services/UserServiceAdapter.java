/*
 * Declares the Retrofit interface the user-side services call to reach the backend; every method
 * is a POST to the same relative path, api.ashx, resolved against the base URL of whatever
 * Retrofit instance builds the implementation with create(). Because the path never varies, the
 * server can only tell operations apart by the form fields in the map, or by the parts of a
 * multipart body, that each caller supplies. Form methods encode each map entry as a field in the
 * request body, and Retrofit rejects a null key or null value with an IllegalArgumentException
 * when the request is built. Each method returns an unstarted Call, which runs only once execute()
 * or enqueue() is invoked, can run a single time, and needs clone() to be retried. The interface
 * is package-private, so only classes in this package can refer to it.
 */
package com.quavelor.phamacist.Services;

import com.quavelor.phamacist.Dtos.UserCancelMyOrderResponse;
import com.quavelor.phamacist.Dtos.UserGetBookListDataResponse;
import com.quavelor.phamacist.Dtos.UserGetCertificateInfoResponse;
import com.quavelor.phamacist.Dtos.UserGetConsultListDataResponse;
import com.quavelor.phamacist.Dtos.UserGetContactDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMessageDetailResponse;
import com.quavelor.phamacist.Dtos.UserGetMessageListResponse;
import com.quavelor.phamacist.Dtos.UserGetMyCardDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyCreditDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyCreditFileDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyDraftDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyDraftTypeDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyOrderDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyOrderPayResponse;
import com.quavelor.phamacist.Dtos.UserGetMyOrderPayStatusResponse;
import com.quavelor.phamacist.Dtos.UserGetMyProfileBaseDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyProfileDataResponse;
import com.quavelor.phamacist.Dtos.UserGetQuestionDataResponse;
import com.quavelor.phamacist.Dtos.UserGetQuestionRecordDataResponse;
import com.quavelor.phamacist.Dtos.UserGetQuestionTypeDataResponse;
import com.quavelor.phamacist.Dtos.UserGetReportListDataResponse;
import com.quavelor.phamacist.Dtos.UserGetSurveyListDataResponse;
import com.quavelor.phamacist.Dtos.UserGetSurveyQuestionsDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitBookOrderDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitBookPayDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitChangePwdDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitConsultDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitEditApplyResponse;
import com.quavelor.phamacist.Dtos.UserSubmitMyBasicProfileDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitMyDraftDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitMyFullProfileDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitMyOrderPayResponse;
import com.quavelor.phamacist.Dtos.UserSubmitMyUpdateCertificateInfoApplyResponse;
import com.quavelor.phamacist.Dtos.UserSubmitQuestionAnswerDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitReportDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitSurveyAnswerDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitUseBalanceDataResponse;
import com.quavelor.phamacist.Dtos.UserUploadImagesDataResponse;
import com.quavelor.phamacist.Dtos.UserUploadMyAvatarDataResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 用户接口适配器
 */
interface UserServiceAdapter {

    /**
     * 获取咨询列表接口
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetConsultListDataResponse> getConsultListData(@FieldMap Map<String, Object> paramMap);

    /**
     * 提交咨询接口
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserSubmitConsultDataResponse> submitConsultData(@FieldMap Map<String, Object> paramMap);

    /**
     * 获取问答列表接口
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetQuestionDataResponse> getQuestionData(@FieldMap Map<String, Object> paramMap);

    /**
     * 获取问答字典数据
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetQuestionTypeDataResponse> getQuestionTypeData(@FieldMap Map<String, Object> paramMap);

    /**
     * 提交问答答案数据
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserSubmitQuestionAnswerDataResponse> submitQuestionAnswerData(@FieldMap Map<String, Object> paramMap);

    /**
     * 获取用户问答记录数据
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetQuestionRecordDataResponse> getQuestionRecordData(@FieldMap Map<String, Object> paramMap);

    /**
     * 获取我的名片信息
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetMyCardDataResponse> getMyCardData(@FieldMap Map<String, Object> paramMap);

    /**
     * 提交我的完整资料
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserSubmitMyFullProfileDataResponse> submitMyFullProfileData(@FieldMap Map<String, Object> paramMap);

    /**
     * 提交我的基本资料
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserSubmitMyBasicProfileDataResponse> submitMyBasicProfileData(@FieldMap Map<String, Object> paramMap);

    /**
     * 获取我的基本资料
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetMyProfileBaseDataResponse> getMyProfileBaseData(@FieldMap Map<String, Object> paramMap);

    /**
     * 获取我的草稿信息
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetMyDraftDataResponse> getMyDraftData(@FieldMap Map<String, Object> paramMap);

    /**
     * 获取发送信息类型字典
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetMyDraftTypeDataResponse> getMyDraftTypeData(@FieldMap Map<String, Object> paramMap);

    /**
     * 提交我的草稿
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserSubmitMyDraftDataResponse> submitMyDraftData(@FieldMap Map<String, Object> paramMap);

    /**
     * 获取我的私信列表
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetMessageListResponse> getMessageList(@FieldMap Map<String, Object> paramMap);

    /**
     * 获取我的私信详情
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetMessageDetailResponse> getMessageDetail(@FieldMap Map<String, Object> paramMap);


    /**
     * 获取我的个人信息
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetMyProfileDataResponse> getMyProfileData(@FieldMap Map<String, Object> paramMap);


    /**
     * 获取我的订单
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetMyOrderDataResponse> getMyOrderData(@FieldMap Map<String, Object> paramMap);


    /**
     * 取消我的订单
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserCancelMyOrderResponse> cancelMyOrderData(@FieldMap Map<String, Object> paramMap);


    /**
     * 获取修改执业证书信息时原始信息
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetCertificateInfoResponse> getCertificateInfo(@FieldMap Map<String, Object> paramMap);


    /**
     * 修改执业证书申请
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserSubmitMyUpdateCertificateInfoApplyResponse> submitMyUpdateCertificateInfoApply(@FieldMap Map<String, Object> paramMap);


    /**
     * 提交我的订单支付数据
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserSubmitMyOrderPayResponse> submitMyOrderPayData(@FieldMap Map<String, Object> paramMap);

    /**
     * 获取我的订单支付结果数据
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetMyOrderPayResponse> getMyOrderPayData(@FieldMap Map<String, Object> paramMap);


    /**
     * 订单支付状态查询
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetMyOrderPayStatusResponse> getMyOrderPayStatusData(@FieldMap Map<String, Object> paramMap);


    /**
     * 提交评估数据
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserSubmitReportDataResponse> submitReportData(@FieldMap Map<String, Object> paramMap);

    /**
     * 获取评估列表
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetReportListDataResponse> getReportListData(@FieldMap Map<String, Object> paramMap);

    /**
     * 获取通信录
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetContactDataResponse> getContactData(@FieldMap Map<String, Object> paramMap);


    /**
     * 提交专家咨询订单
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserSubmitBookOrderDataResponse> submitBookOrderData(@FieldMap Map<String, Object> paramMap);

    /**
     * 获取专家咨询订单列表信息
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetBookListDataResponse> getBookListData(@FieldMap Map<String, Object> paramMap);

    /**
     * 提交专家咨询订单支付信息
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserSubmitBookPayDataResponse> submitBookPayData(@FieldMap Map<String, Object> paramMap);


    /**
     * 获取继续教育的调查问卷列表信息
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetSurveyListDataResponse> getSurveyListData(@FieldMap Map<String, Object> paramMap);


    /**
     * 获取我的学分信息
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetMyCreditDataResponse> getMyCreditData(@FieldMap Map<String, Object> paramMap);

    /**
     * 使用我的余额
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserSubmitUseBalanceDataResponse> submitUseBalanceData(@FieldMap Map<String, Object> paramMap);

    /**
     * 获取调查问卷题目
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetSurveyQuestionsDataResponse> getSurveyQuestionsData(@FieldMap Map<String, Object> paramMap);

    /**
     * Posts survey answers as URL-encoded form fields taken from the map and parses the reply into
     * UserSubmitSurveyAnswerDataResponse using the converter registered on the Retrofit instance.
     * As with every form method here, the path alone does not identify the operation, so the map
     * must carry whatever fields the server uses to route this request. Each map value is turned
     * into text before encoding, so an entry such as score mapped to the Integer 3 is sent as
     * score=3.
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserSubmitSurveyAnswerDataResponse> submitSurveyAnswerData(@FieldMap Map<String, Object> paramMap);


    /**
     * Fetches the user's credit file data with the same single-path, form-encoded pattern, and the
     * reply is read as UserGetMyCreditFileDataResponse. An empty map still produces a valid POST
     * with an empty body, but nothing in the request would then identify this operation to the
     * server. That makes the contents of the map, not the method choice, what decides the server
     * action. The method only fixes the type the response body is converted into.
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserGetMyCreditFileDataResponse> getMyCreditFileData(@FieldMap Map<String, Object> paramMap);


    /**
     * Sends a password change request, with the map encoded into the POST body rather than the
     * URL, so its fields do not appear in the query string. The reply is parsed as
     * UserSubmitChangePwdDataResponse. Retrofit reports HTTP error statuses through Response
     * rather than by throwing, so the caller has to check isSuccessful() and the parsed body
     * before treating the change as applied. Network failures surface separately, as an
     * IOException from execute() or onFailure for enqueue().
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserSubmitChangePwdDataResponse> submitChangePwdData(@FieldMap Map<String, Object> paramMap);


    /**
     * Submits an edit application as form fields and parses the reply as
     * UserSubmitEditApplyResponse. Like every form method in this interface, it builds a request
     * only when called, and the returned Call does nothing until executed. Reusing one Call object
     * for a second attempt throws IllegalStateException, so a retry must go through clone() or
     * call this method again with the map. Other requests from this interface are unaffected,
     * since each method returns its own Call.
     */
    @FormUrlEncoded
    @POST("api.ashx")
    Call<UserSubmitEditApplyResponse> submitEditApply(@FieldMap Map<String, Object> paramMap);


    /**
     * 上传图片数据
     */
    @Multipart
    @POST("api.ashx")
    Call<UserUploadImagesDataResponse> uploadImages(@Part List<MultipartBody.Part> list);

    /**
     * 上传个人头像图片
     */
    @Multipart
    @POST("api.ashx")
    Call<UserUploadMyAvatarDataResponse> uploadMyAvatarData(@Part List<MultipartBody.Part> list);

}
