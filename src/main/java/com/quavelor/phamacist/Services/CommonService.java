/*
 * Client facade over the account endpoints: login, WeChat binding, ID checks, token and SMS code
 * requests, registration, password reset and area lookup. The constructor creates a
 * CommonServiceAdapter proxy through Retrofit and stores it in ServiceBase. Each method converts
 * its DTO with getRequest and forwards the map unchanged. The returned Calls are not yet sent, so
 * the caller chooses between execute and enqueue and handles failures.
 */
package com.quavelor.phamacist.Services;

import com.quavelor.phamacist.Dtos.CommonBindRequest;
import com.quavelor.phamacist.Dtos.CommonBindResponse;
import com.quavelor.phamacist.Dtos.CommonCheckIdRequest;
import com.quavelor.phamacist.Dtos.CommonCheckIdResponse;
import com.quavelor.phamacist.Dtos.CommonGetAreaDataRequest;
import com.quavelor.phamacist.Dtos.CommonGetAreaDataResponse;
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

import retrofit2.Call;

public class CommonService extends ServiceBase<CommonServiceAdapter> {
    /**
     * Each method relies on the adapter that this constructor sets.
     */
    public CommonService() {
        setAdapter(getRetrofit().create(CommonServiceAdapter.class));
    }

    /**
     * 用户登录
     *
     * @param request 用户名，密码
     * @return 登录结果
     */
    public Call<CommonLoginResponse> login(CommonLoginRequest request) {
        // A null request throws NullPointerException before any Call exists. The resulting map is
        // sent form-encoded as the POST body.
        return getAdapter().login(request.getRequest());
    }

    /**
     * 微信绑定
     *
     * @param request 微信openId
     * @return 微信绑定
     */
    public Call<CommonBindResponse> bind(CommonBindRequest request) {
        return getAdapter().bind(request.getRequest());
    }

    /**
     * 检查身份证
     *
     * @param request 身份证
     * @return 是否已注册
     */
    public Call<CommonCheckIdResponse> checkid(CommonCheckIdRequest request) {
        return getAdapter().checkid(request.getRequest());
    }

    /**
     * 生成AccessToken
     *
     * @param request config，substitutionId
     * @return 生成AccessToken
     */
    public Call<CommonGetTokenResponse> getToken(CommonGetTokenRequest request) {
        // The token comes back in the response body only; nothing here stores it for later calls.
        return getAdapter().getToken(request.getRequest());
    }

    /**
     * 发送验证码
     *
     * @param request token，身份证
     * @return 发送成功，失败
     */
    public Call<CommonSendSmsResponse> sendSms(CommonSendSmsRequest request) {
        // Whatever the request DTO puts in its map is sent as is; this method adds no fields of
        // its own.
        return getAdapter().sendSms(request.getRequest());
    }

    /**
     * 会员注册
     *
     * @param request 身份证，密码，姓名，验证码
     * @return 注册成功，失败
     */
    public Call<CommonRegisterResponse> register(CommonRegisterRequest request) {
        return getAdapter().register(request.getRequest());
    }

    /**
     * 重置密码
     *
     * @param request 身份证，密码，验证码
     * @return 重置成功，失败
     */
    public Call<CommonResetPwdResponse> resetPwd(CommonResetPwdRequest request) {
        return getAdapter().resetPwd(request.getRequest());
    }

    /**
     * 获取区域列表
     *
     * @param request userId,areaId
     * @return 区域列表
     */
    public Call<CommonGetAreaDataResponse> getAreaData(CommonGetAreaDataRequest request) {
        // The same form POST as the others; only the DTO and the response type differ.
        return getAdapter().getAreaData(request.getRequest());
    }
}
