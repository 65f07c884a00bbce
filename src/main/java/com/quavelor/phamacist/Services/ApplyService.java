/*
 * Client facade over the apply endpoints. The constructor has Retrofit build an
 * ApplyServiceAdapter proxy and stores it through ServiceBase. Each method turns its request DTO
 * into a field map with getRequest and passes it to the adapter method of the same name. Every
 * method returns an unexecuted Retrofit Call, so nothing is sent until the caller runs execute or
 * enqueue, and each Call can run only once. The credit application submit is the one exception: it
 * takes prebuilt multipart parts instead of a DTO.
 */
package com.quavelor.phamacist.Services;

import com.quavelor.phamacist.Dtos.ApplyGetAddressListDataRequest;
import com.quavelor.phamacist.Dtos.ApplyGetAddressListDataResponse;
import com.quavelor.phamacist.Dtos.ApplyGetCreditAllowDataRequest;
import com.quavelor.phamacist.Dtos.ApplyGetCreditAllowDataResponse;
import com.quavelor.phamacist.Dtos.ApplyGetCreditApplyDataRequest;
import com.quavelor.phamacist.Dtos.ApplyGetCreditApplyDataResponse;
import com.quavelor.phamacist.Dtos.ApplyGetInvoiceListDataRequest;
import com.quavelor.phamacist.Dtos.ApplyGetInvoiceListDataResponse;
import com.quavelor.phamacist.Dtos.ApplyGetProvinceDataRequest;
import com.quavelor.phamacist.Dtos.ApplyGetProvinceDataResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitAddressDataRequest;
import com.quavelor.phamacist.Dtos.ApplySubmitAddressDataResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendOrderRequest;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendOrderResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendPriceRequest;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendPriceResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitCreditApplyDataResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitInvoiceDataRequest;
import com.quavelor.phamacist.Dtos.ApplySubmitInvoiceDataResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitMemberFeeApplyRequest;
import com.quavelor.phamacist.Dtos.ApplySubmitMemberFeeApplyResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitMemberFeePayRequest;
import com.quavelor.phamacist.Dtos.ApplySubmitMemberFeePayResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Part;

/**
 * 申请 service
 */
public class ApplyService extends ServiceBase<ApplyServiceAdapter> {
    /**
     * Every method below reaches the adapter through getAdapter, so this is where the proxy they
     * depend on is set.
     */
    public ApplyService() {
        setAdapter(getRetrofit().create(ApplyServiceAdapter.class));
    }

    /**
     * 提交参会信息，返回价格
     *
     * @param request 请求参数
     * @return 价格
     */
    public Call<ApplySubmitAttendPriceResponse> submitAttendList(ApplySubmitAttendPriceRequest request) {
        // A null request throws NullPointerException here. The map from getRequest becomes the
        // form body, and Retrofit rejects a null map, key or value in it.
        return getAdapter().submitAttendList(request.getRequest());
    }

    /**
     * 根据参会id获取微信支付订单号
     *
     * @param request 参会id
     * @return 订单信息
     */
    public Call<ApplySubmitAttendOrderResponse> submitAttendOrder(ApplySubmitAttendOrderRequest request) {
        // The adapter posts all these operations to the same path, so the field map built by the
        // DTO is the only per-call content the adapter varies.
        return getAdapter().submitAttendOrder(request.getRequest());
    }

    /**
     * 申请入会，提交个人信息
     *
     * @param request 申请人信息
     * @return 结果
     */
    public Call<ApplySubmitMemberFeeApplyResponse> submitMemberFeeApply(ApplySubmitMemberFeeApplyRequest request) {
        return getAdapter().submitMemberFeeApply(request.getRequest());
    }

    /**
     * 根据申请id获取微信支付订单号
     *
     * @param request 申请id
     * @return 订单信息
     */
    public Call<ApplySubmitMemberFeePayResponse> submitMemberFeePay(ApplySubmitMemberFeePayRequest request) {
        return getAdapter().submitMemberFeePay(request.getRequest());
    }

    /**
     * 获取发票抬头列表
     *
     * @param request 申请id
     * @return 发票抬头列表
     */
    public Call<ApplyGetInvoiceListDataResponse> getInvoiceListData(ApplyGetInvoiceListDataRequest request) {
        // The returned Call is not yet sent; the caller reads the parsed invoice list from the
        // response after executing it.
        return getAdapter().getInvoiceListData(request.getRequest());
    }

    /**
     * 提交修改后的发票抬头
     *
     * @param request 新的发票抬头
     * @return 执行结果
     */
    public Call<ApplySubmitInvoiceDataResponse> submitInvoiceData(ApplySubmitInvoiceDataRequest request) {
        return getAdapter().submitInvoiceData(request.getRequest());
    }

    /**
     * 获取提货列表
     *
     * @param request 会员id，经销商id
     * @return 提货列表
     */
    public Call<ApplyGetAddressListDataResponse> getAddressListData(ApplyGetAddressListDataRequest request) {
        return getAdapter().getAddressListData(request.getRequest());
    }

    /**
     * 提交修改后的提货信息
     *
     * @param request 提货信息
     * @return 执行结果
     */
    public Call<ApplySubmitAddressDataResponse> submitAddressData(ApplySubmitAddressDataRequest request) {
        return getAdapter().submitAddressData(request.getRequest());
    }

    /**
     * 取得赊销申请信息
     *
     * @param request 经销商id，模块id，用户id
     * @return 赊销信息
     */
    public Call<ApplyGetCreditApplyDataResponse> getCreditApplyData(ApplyGetCreditApplyDataRequest request) {
        // Same forwarding pattern; which ids are sent depends entirely on what
        // ApplyGetCreditApplyDataRequest puts in its map.
        return getAdapter().getCreditApplyData(request.getRequest());
    }

    /**
     * 提交修改后的赊销申请信息
     *
     * @param parts 赊销申请信息，包括相应图片，图片名
     * @return 执行结果
     */
    public Call<ApplySubmitCreditApplyDataResponse> submitCreditApplyData(@Part List<MultipartBody.Part> parts) {
        // The list is passed as is, with no DTO step, to the adapter's multipart method, so
        // callers must build every field and image part themselves. The @Part here has no effect,
        // because Retrofit reads annotations only on the interface it creates.
        return getAdapter().submitCreditApplyData(parts);
    }

    /**
     * 取得省份列表
     *
     * @param request 经销商id
     * @return 省份列表
     */
    public Call<ApplyGetProvinceDataResponse> getProvinceData(ApplyGetProvinceDataRequest request) {
        return getAdapter().getProvinceData(request.getRequest());
    }

    /**
     * 取得赊销额度列表
     *
     * @param request 经销商id
     * @return 赊销额度列表
     */
    public Call<ApplyGetCreditAllowDataResponse> getCreditAllowData(ApplyGetCreditAllowDataRequest request) {
        // Like the other getters, this only builds the Call; the credit allowance list arrives
        // when the caller executes it.
        return getAdapter().getCreditAllowData(request.getRequest());
    }
}
