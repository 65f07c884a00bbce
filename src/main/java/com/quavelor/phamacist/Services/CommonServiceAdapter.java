package com.quavelor.phamacist.Services;

import com.quavelor.phamacist.Dtos.CommonBindResponse;
import com.quavelor.phamacist.Dtos.CommonCheckIdResponse;
import com.quavelor.phamacist.Dtos.CommonGetAreaDataResponse;
import com.quavelor.phamacist.Dtos.CommonGetTokenResponse;
import com.quavelor.phamacist.Dtos.CommonLoginResponse;
import com.quavelor.phamacist.Dtos.CommonRegisterResponse;
import com.quavelor.phamacist.Dtos.CommonResetPwdResponse;
import com.quavelor.phamacist.Dtos.CommonSendSmsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Package-private, reached only through CommonService. All eight methods post form fields to
 * "api.ashx", so the map contents alone select the operation. Retrofit throws on a null map, key
 * or value.
 */
interface CommonServiceAdapter {
    /**
     * 用户登录
     * @param request 用户名，密码
     * @return 登录结果
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<CommonLoginResponse> login(@FieldMap Map<String, Object> request);

    /**
     * 微信绑定
     * @param request 微信openId
     * @return 微信绑定
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<CommonBindResponse> bind(@FieldMap Map<String, Object> request);

    /**
     * 检查身份证
     * @param request 身份证
     * @return 是否已注册
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<CommonCheckIdResponse> checkid(@FieldMap Map<String, Object> request);

    /**
     * 生成AccessToken
     * @param request config，substitutionId
     * @return 生成AccessToken
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<CommonGetTokenResponse> getToken(@FieldMap Map<String, Object> request);

    /**
     * 发送验证码
     * @param request token，身份证
     * @return 发送成功，失败
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<CommonSendSmsResponse> sendSms(@FieldMap Map<String, Object> request);

    /**
     * 会员注册
     * @param request 身份证，密码，姓名，验证码
     * @return 注册成功，失败
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<CommonRegisterResponse> register(@FieldMap Map<String, Object> request);

    /**
     * 重置密码
     * @param request 身份证，密码，验证码
     * @return 重置成功，失败
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<CommonResetPwdResponse> resetPwd(@FieldMap Map<String, Object> request);

    /**
     * 获取区域列表
     * @param request userId,areaId
     * @return 区域列表
     */
    @POST("api.ashx")
    @FormUrlEncoded
    Call<CommonGetAreaDataResponse> getAreaData(@FieldMap Map<String, Object> request);
}
