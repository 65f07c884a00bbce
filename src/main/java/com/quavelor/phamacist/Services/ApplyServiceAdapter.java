package com.quavelor.phamacist.Services;

import com.quavelor.phamacist.Dtos.ApplyGetAddressListDataResponse;
import com.quavelor.phamacist.Dtos.ApplyGetCreditAllowDataResponse;
import com.quavelor.phamacist.Dtos.ApplyGetCreditApplyDataResponse;
import com.quavelor.phamacist.Dtos.ApplyGetInvoiceListDataResponse;
import com.quavelor.phamacist.Dtos.ApplyGetProvinceDataResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitAddressDataResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendOrderResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendPriceResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitCreditApplyDataResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitInvoiceDataResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitMemberFeeApplyResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitMemberFeePayResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

interface ApplyServiceAdapter {

    /**
     * 提交参会信息，返回价格
     * @param request 参会信息
     * @return 价格
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<ApplySubmitAttendPriceResponse> submitAttendList(@FieldMap Map<String, Object> request);

    /**
     * 根据参会id获取微信支付订单号
     * @param request 参会id
     * @return 订单信息
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<ApplySubmitAttendOrderResponse> submitAttendOrder(@FieldMap Map<String, Object> request);

    /**
     * 申请入会，提交个人信息
     * @param request 申请人信息
     * @return 结果
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<ApplySubmitMemberFeeApplyResponse> submitMemberFeeApply(@FieldMap Map<String, Object> request);

    /**
     * 根据申请id获取微信支付订单号
     * @param request 申请id
     * @return 订单信息
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<ApplySubmitMemberFeePayResponse> submitMemberFeePay(@FieldMap Map<String, Object> request);

    /**
     * 获取发票抬头列表
     * @param request 申请id
     * @return 发票抬头列表
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<ApplyGetInvoiceListDataResponse> getInvoiceListData(@FieldMap Map<String, Object> request);

    /**
     * 提交修改后的发票抬头
     * @param request 新的发票抬头
     * @return 执行结果
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<ApplySubmitInvoiceDataResponse> submitInvoiceData(@FieldMap Map<String, Object> request);

    /**
     * 获取提货列表
     * @param request 会员id，经销商id
     * @return 提货列表
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<ApplyGetAddressListDataResponse> getAddressListData(@FieldMap Map<String, Object> request);

    /**
     * 提交修改后的提货信息
     * @param request 提货信息
     * @return 执行结果
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<ApplySubmitAddressDataResponse> submitAddressData(@FieldMap Map<String, Object> request);

    /**
     * 取得赊销申请信息
     * @param request 经销商id，模块id，用户id
     * @return 赊销信息
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<ApplyGetCreditApplyDataResponse> getCreditApplyData(@FieldMap Map<String, Object> request);

    /**
     * 提交修改后的赊销申请信息
     * @param parts 赊销申请信息，包括相应图片，图片名
     * @return 执行结果
     */
    @POST("api.ashx")
    @Multipart
    Call<ApplySubmitCreditApplyDataResponse> submitCreditApplyData(@Part List<MultipartBody.Part> parts);

    /**
     * 取得省份列表
     * @param request 经销商id
     * @return 省份列表
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<ApplyGetProvinceDataResponse> getProvinceData(@FieldMap Map<String, Object> request);

    /**
     * 取得赊销额度列表
     * @param request 经销商id
     * @return 赊销额度列表
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<ApplyGetCreditAllowDataResponse> getCreditAllowData(@FieldMap Map<String, Object> request);
}
