/*
 * Backs the apply screens: pages fill the LiveData fields with form input, call a submit or load
 * method, and read results back from the LiveData once their CallBack fires. Each method sends one
 * asynchronous Retrofit call through ApplyService and sorts the reply three ways. A successful
 * HTTP reply with state 0 stores its data and calls onSuccess, any other state calls onError with
 * the server's msg, and an HTTP error or transport failure calls onFailed. Calls must come in
 * order: submitAttendPrice fills AttendFeeData, which submitAttendOrder then reads. The invoice,
 * address and credit submits report success only after reloading their list.
 */
package com.quavelor.phamacist.Stores;

import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.nanchen.compresshelper.CompressHelper;
import com.quavelor.phamacist.Dtos.ApplyGetAddressListDataRequest;
import com.quavelor.phamacist.Dtos.ApplyGetAddressListDataResponse;
import com.quavelor.phamacist.Dtos.ApplyGetAddressListDataResponseDataItem;
import com.quavelor.phamacist.Dtos.ApplyGetCreditAllowDataRequest;
import com.quavelor.phamacist.Dtos.ApplyGetCreditAllowDataResponse;
import com.quavelor.phamacist.Dtos.ApplyGetCreditApplyDataRequest;
import com.quavelor.phamacist.Dtos.ApplyGetCreditApplyDataResponse;
import com.quavelor.phamacist.Dtos.ApplyGetCreditApplyDataResponseDataItem;
import com.quavelor.phamacist.Dtos.ApplyGetInvoiceListDataRequest;
import com.quavelor.phamacist.Dtos.ApplyGetInvoiceListDataResponse;
import com.quavelor.phamacist.Dtos.ApplyGetInvoiceListDataResponseDataItem;
import com.quavelor.phamacist.Dtos.ApplyGetProvinceDataRequest;
import com.quavelor.phamacist.Dtos.ApplyGetProvinceDataResponse;
import com.quavelor.phamacist.Dtos.ApplyGetProvinceDataResponseDataItem;
import com.quavelor.phamacist.Dtos.ApplySubmitAddressDataRequest;
import com.quavelor.phamacist.Dtos.ApplySubmitAddressDataResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendOrderRequest;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendOrderResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendOrderResponseData;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendPriceRequest;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendPriceResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendPriceResponseData;
import com.quavelor.phamacist.Dtos.ApplySubmitCreditApplyDataRequest;
import com.quavelor.phamacist.Dtos.ApplySubmitCreditApplyDataResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitInvoiceDataRequest;
import com.quavelor.phamacist.Dtos.ApplySubmitInvoiceDataResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitMemberFeeApplyRequest;
import com.quavelor.phamacist.Dtos.ApplySubmitMemberFeeApplyResponse;
import com.quavelor.phamacist.Dtos.ApplySubmitMemberFeeApplyResponseData;
import com.quavelor.phamacist.Dtos.ApplySubmitMemberFeePayRequest;
import com.quavelor.phamacist.Dtos.ApplySubmitMemberFeePayResponse;
import com.quavelor.phamacist.Models.ApplyAttendItemModel;
import com.quavelor.phamacist.Models.ApplyMemberFeeModel;
import com.quavelor.phamacist.Models.CreditFormModel;
import com.quavelor.phamacist.Services.ApplyService;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.FileUtil;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyStore extends BaseStore {
    /**
     * One service instance per store, shared by every request method below, so all calls of this
     * ViewModel go through the same client.
     */
    private ApplyService applyService = new ApplyService();


    // 继续学习申请
    public MutableLiveData<List<ApplyAttendItemModel>> AttendList = new MutableLiveData<>();
    /**
     * Filled by submitAttendPrice from the server's fee reply; submitAttendOrder copies its
     * invoice and address ids into the order, so this must be set first.
     */
    public MutableLiveData<ApplySubmitAttendPriceResponseData> AttendFeeData = new MutableLiveData<>();
    /**
     * Result of a successful submitAttendOrder; nothing in this class reads it back.
     */
    public MutableLiveData<ApplySubmitAttendOrderResponseData> AttendOrderData = new MutableLiveData<>();


    // 会员注册申请
    public MutableLiveData<ApplyMemberFeeModel> MemberFeeApplyData = new MutableLiveData<>();
    /**
     * Filled by submitMemberFeeApply; submitMemberFeePay does not read it and takes a request
     * built by its caller instead.
     */
    public MutableLiveData<ApplySubmitMemberFeeApplyResponseData> MemberFeePayData = new MutableLiveData<>();

    // 发票管理
    public MutableLiveData<ApplyGetInvoiceListDataResponseDataItem> InvoiceItemData = new MutableLiveData<>();
    public MutableLiveData<List<ApplyGetInvoiceListDataResponseDataItem>> InvoiceListData = new MutableLiveData<>();
    /**
     * The caller puts the complete create-or-edit request here; submitInvoiceData sends this
     * object unchanged.
     */
    public MutableLiveData<ApplySubmitInvoiceDataRequest> SubmitInvoiceData = new MutableLiveData<>();

    // 地址管理
    public MutableLiveData<ApplyGetAddressListDataResponseDataItem> AddressItemData = new MutableLiveData<>();
    public MutableLiveData<List<ApplyGetAddressListDataResponseDataItem>> AddressListData = new MutableLiveData<>();
    /**
     * The complete create-or-edit address request, which submitAddressData sends unchanged.
     */
    public MutableLiveData<ApplySubmitAddressDataRequest> SubmitAddressData = new MutableLiveData<>();

    //　学分申请
    public MutableLiveData<List<ApplyGetCreditApplyDataResponseDataItem>> CreditApplyListData = new MutableLiveData<>();
    /**
     * Form read by submitCreditApplyData; besides the text fields, its proof picture URI list is
     * walked with size(), so it has to be a list and not null.
     */
    public MutableLiveData<CreditFormModel> CreditApplySubmitData = new MutableLiveData<>();
    public MutableLiveData<List<ApplyGetProvinceDataResponseDataItem>> ProvinceData = new MutableLiveData<>();
    /**
     * Unlike the other results, this holds the whole response object rather than only its data
     * field.
     */
    public MutableLiveData<ApplyGetCreditAllowDataResponse> CreditAllowData = new MutableLiveData<>();

    // 提交继续教育申请项目和费用
    public void submitAttendPrice(final CallBack callBack) {
        // Sends whatever list AttendList holds right now, including null if the page never set it.
        ApplySubmitAttendPriceRequest request = new ApplySubmitAttendPriceRequest();
        request.setAttendList(AttendList.getValue());
        applyService.submitAttendList(request).enqueue(new Callback<ApplySubmitAttendPriceResponse>() {
            @Override
            public void onResponse(Call<ApplySubmitAttendPriceResponse> call, Response<ApplySubmitAttendPriceResponse> response) {
                if (response.isSuccessful()) {
                    // A state of 0 means the server accepted the request; other states still come
                    // back as HTTP success and carry a msg for the user.
                    if (response.body().state == 0) {
                        // The result is stored before onSuccess so the listener already sees the
                        // new value when it reads the LiveData; setValue is only allowed on the
                        // main thread.
                        AttendFeeData.setValue(response.body().data);
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                    }
                } else {
                    // A non-2xx HTTP status reports no message and is treated like a network
                    // failure.
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ApplySubmitAttendPriceResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    // 提交继续教育申请订单
    public void submitAttendOrder(final CallBack callBack) {
        ApplySubmitAttendOrderRequest request = new ApplySubmitAttendOrderRequest();
        // Set by a prior successful submitAttendPrice; if that step was skipped this is null and
        // the field reads below throw.
        ApplySubmitAttendPriceResponseData value = AttendFeeData.getValue();
        request.setMemberInvoiceId(value.memberInvoiceId);
        request.setMemberAddressId(value.memberAddressId);
        request.setTrainInvoiceType(value.trainInvoiceType);
        request.setTrainInvoiceId(value.trainInvoiceId);
        request.setTrainAddressId(value.trainAddressId);
        request.setMaterialAddressId(value.materialAddressId);
        // The same AttendList sent for pricing is sent again as the order's year data, so it must
        // not change between the two calls.
        request.setYearData(AttendList.getValue());
        Log.v("devtest", request.getParam());
        applyService.submitAttendOrder(request).enqueue(new Callback<ApplySubmitAttendOrderResponse>() {
            @Override
            public void onResponse(Call<ApplySubmitAttendOrderResponse> call, Response<ApplySubmitAttendOrderResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        AttendOrderData.setValue(response.body().data);
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ApplySubmitAttendOrderResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    // 提交会员注册申请
    public void submitMemberFeeApply(final CallBack callBack) {
        // The page must set the model first; year and invoice are always copied, the address only
        // when needed.
        ApplyMemberFeeModel value = MemberFeeApplyData.getValue();
        ApplySubmitMemberFeeApplyRequest request = new ApplySubmitMemberFeeApplyRequest();
        request.setMemberYear(value.getYear());
        request.setInvoiceId(value.getInvoiceId());
        if (value.isNeedAddress()) {
            request.setAddressId(value.getAddressId());
        } else {
            // When no address is needed an empty address id is sent, so an address left in the
            // model from earlier is not submitted.
            request.setAddressId("");
        }
        Log.v("devtest", request.getParam());
        applyService.submitMemberFeeApply(request).enqueue(new Callback<ApplySubmitMemberFeeApplyResponse>() {
            @Override
            public void onResponse(Call<ApplySubmitMemberFeeApplyResponse> call, Response<ApplySubmitMemberFeeApplyResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        MemberFeePayData.setValue(response.body().data);
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ApplySubmitMemberFeeApplyResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    // 提交会员注册费支付请求
    public void submitMemberFeePay(ApplySubmitMemberFeePayRequest request, final CallBack callBack) {
        // Only confirms payment: no LiveData is updated, and the request comes fully built from
        // the caller.
        applyService.submitMemberFeePay(request).enqueue(new Callback<ApplySubmitMemberFeePayResponse>() {
            @Override
            public void onResponse(Call<ApplySubmitMemberFeePayResponse> call, Response<ApplySubmitMemberFeePayResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
                    }
                } else {
                    callBack.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ApplySubmitMemberFeePayResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    // 获取发票列表
    public void loadInvoiceListData(final CallBack callBack) {
        // The list request is sent without setting any fields here.
        ApplyGetInvoiceListDataRequest request = new ApplyGetInvoiceListDataRequest();
        applyService.getInvoiceListData(request).enqueue(new Callback<ApplyGetInvoiceListDataResponse>() {
            @Override
            public void onResponse(Call<ApplyGetInvoiceListDataResponse> call, Response<ApplyGetInvoiceListDataResponse> response) {
                // Same three-way split as the submit methods, with the HTTP check done first.
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    InvoiceListData.setValue(response.body().data);
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<ApplyGetInvoiceListDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    // 提交发票创建/编辑
    public void submitInvoiceData(final CallBack callBack) {
        applyService.submitInvoiceData(SubmitInvoiceData.getValue()).enqueue(new Callback<ApplySubmitInvoiceDataResponse>() {
            @Override
            public void onResponse(Call<ApplySubmitInvoiceDataResponse> call, Response<ApplySubmitInvoiceDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    // On success the list is reloaded with the same callBack, so the caller's
                    // onSuccess fires only once InvoiceListData is fresh. A failing reload reports
                    // onFailed or onError even though the save itself went through.
                    loadInvoiceListData(callBack);
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<ApplySubmitInvoiceDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    // 获取地址列表
    public void loadAddressListData(final CallBack callBack) {
        ApplyGetAddressListDataRequest request = new ApplyGetAddressListDataRequest();
        applyService.getAddressListData(request).enqueue(new Callback<ApplyGetAddressListDataResponse>() {
            @Override
            public void onResponse(Call<ApplyGetAddressListDataResponse> call, Response<ApplyGetAddressListDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    AddressListData.setValue(response.body().data);
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<ApplyGetAddressListDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    // 提交地址创建/编辑
    public void submitAddressData(final CallBack callBack) {
        applyService.submitAddressData(SubmitAddressData.getValue()).enqueue(new Callback<ApplySubmitAddressDataResponse>() {
            @Override
            public void onResponse(Call<ApplySubmitAddressDataResponse> call, Response<ApplySubmitAddressDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    // Reloads AddressListData before signalling, passing the caller's callBack
                    // along; the outcome seen is that of the reload.
                    loadAddressListData(callBack);
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<ApplySubmitAddressDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Fetches the credit application list into CreditApplyListData; submitCreditApplyData also
     * calls it after a save.
     */
    public void loadCreditApplyData(final CallBack callBack) {
        ApplyGetCreditApplyDataRequest request = new ApplyGetCreditApplyDataRequest();
        applyService.getCreditApplyData(request).enqueue(new Callback<ApplyGetCreditApplyDataResponse>() {
            @Override
            public void onResponse(Call<ApplyGetCreditApplyDataResponse> call, Response<ApplyGetCreditApplyDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    CreditApplyListData.setValue(response.body().data);
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<ApplyGetCreditApplyDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Builds a multipart form from CreditApplySubmitData. Each proof picture that resolves to a
     * file becomes a file part, then four text fields are added, and the part list goes to the
     * service. A successful save ends with a reload of the list.
     */
    public void submitCreditApplyData(final CallBack callBack) {
        CreditFormModel value = CreditApplySubmitData.getValue();
        ApplySubmitCreditApplyDataRequest request = new ApplySubmitCreditApplyDataRequest();
        request.setId(value.getId());
        request.setType(value.getType());
        request.setForYear(value.getForYear());
        request.setProvince(value.getProvince());
        request.setOrganization(value.getOrganization());
        request.setCredits(value.getCredits());
        request.setContent(value.getContent());
        request.setRemarks(value.getRemarks());

        // FORM sets the body type to multipart/form-data, so text and file parts travel together.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        List<Uri> fileUris = value.getProvePicUris();
        // The loop index is part of each file field name: three pictures give imageUploadKey0,
        // imageUploadKey1 and imageUploadKey2. A skipped URI still uses up its index, so if the
        // second one fails the names are imageUploadKey0 and imageUploadKey2.
        for (int i = 0; i < fileUris.size(); i++) {
            File file1 = FileUtil.getFileByUri(fileUris.get(i));
            // A URI that does not map to a file is dropped silently: no part is added and its name
            // is not recorded in provePics.
            if (file1 == null) {
                continue;
            }
            //对图片进行压縮
            File fileNew = new CompressHelper.Builder(AppUtil.getContext())
                    .setQuality(60)
                    .setFileName(file1.getName())
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).getAbsolutePath()
                    ).build().compressToFile(file1);
            // The upload body is the recompressed copy (JPEG, quality 60, written into the public
            // Pictures directory under the original name), but the part's file name and the name
            // kept in provePics come from the original file.
            RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), fileNew); //添加一个图片的body  
            MultipartBody.Part.createFormData("multipartFiles", file1.getName(), image);
            builder.addFormDataPart("imageUploadKey" + i, file1.getName(), image);
            request.getProvePics().add(file1.getName());
        }
        // The text fields go in after all picture parts, so getParam is read only once every
        // picture name has been added to the request.
        builder.addFormDataPart("action", request.getAction());
        builder.addFormDataPart("userid", request.getUserId());
        builder.addFormDataPart("token", request.getToken());
        builder.addFormDataPart("param", request.getParam());
        Log.v("devtest", request.getParam());
        // Only the parts of the built body are passed on, so the service call receives them as a
        // list, pictures first and text fields last.
        List<MultipartBody.Part> parts = builder.build().parts();
        applyService.submitCreditApplyData(parts).enqueue(new Callback<ApplySubmitCreditApplyDataResponse>() {
            @Override
            public void onResponse(Call<ApplySubmitCreditApplyDataResponse> call, Response<ApplySubmitCreditApplyDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    // As with invoices and addresses, success is reported through the reload of
                    // CreditApplyListData.
                    loadCreditApplyData(callBack);
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<ApplySubmitCreditApplyDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Fetches the province list into ProvinceData, with the same outcome handling as the other
     * loads.
     */
    public void loadProvinceData(final CallBack callBack) {
        ApplyGetProvinceDataRequest request = new ApplyGetProvinceDataRequest();
        applyService.getProvinceData(request).enqueue(new Callback<ApplyGetProvinceDataResponse>() {
            @Override
            public void onResponse(Call<ApplyGetProvinceDataResponse> call, Response<ApplyGetProvinceDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    ProvinceData.setValue(response.body().data);
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<ApplyGetProvinceDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }

    /**
     * The given creditId is sent as the request's type field; on success the whole response is
     * stored in CreditAllowData.
     */
    public void loadCreditAllowData(String creditId, final CallBack callBack) {
        ApplyGetCreditAllowDataRequest request = new ApplyGetCreditAllowDataRequest();
        request.setType(creditId);
        applyService.getCreditAllowData(request).enqueue(new Callback<ApplyGetCreditAllowDataResponse>() {
            @Override
            public void onResponse(Call<ApplyGetCreditAllowDataResponse> call, Response<ApplyGetCreditAllowDataResponse> response) {
                if (!response.isSuccessful()) {
                    callBack.onFailed();
                } else if (response.body().state == 0) {
                    CreditAllowData.setValue(response.body());
                    callBack.onSuccess();
                } else {
                    callBack.onError(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<ApplyGetCreditAllowDataResponse> call, Throwable t) {
                callBack.onFailed();
            }
        });
    }
}
