/*
 * Base ViewModel shared by the stores. It provides status dialogs built on the application
 * context, a token refresh that logs in again with the stored credentials, and the three-outcome
 * CallBack that every request method reports through. showSuccess and showFailed close the current
 * loading dialog before showing their own.
 */
package com.quavelor.phamacist.Stores;

import android.arch.lifecycle.ViewModel;

import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.quavelor.phamacist.Dtos.CommonGetTokenRequest;
import com.quavelor.phamacist.Dtos.CommonGetTokenResponse;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Services.CommonService;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.MMKVUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseStore extends ViewModel {
    private CommonService commonService = new CommonService();
    /**
     * Only loadingDialog is ever closed here; each show method replaces its reference with a new
     * dialog.
     */
    private LoadingDialog loadingDialog, successDialog, failedDialog;

    public void showLoading(String text) {
        // A new dialog is built on every call, so hideLoading can close only the one shown most
        // recently.
        loadingDialog = new LoadingDialog(AppUtil.getContext())
                .setLoadingText(text)
                .setInterceptBack(false)
                .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                .setRepeatCount(1)
                .setDrawColor(AppUtil.getResources().getColor(R.color.colorGray));
        loadingDialog.show();
    }

    public void hideLoading() {
        // Guards against hideLoading being called before any showLoading, for example from
        // showSuccess.
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    public void showSuccess(String text) {
        // The spinner is closed first so the result dialog takes its place; loadSuccess then
        // switches the new dialog into its success state.
        hideLoading();
        successDialog = new LoadingDialog(AppUtil.getContext())
                .setLoadingText(text)
                .setSuccessText(text)
                .setInterceptBack(false)
                .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                .setRepeatCount(0)
                .setDrawColor(AppUtil.getResources().getColor(R.color.colorGray));
        successDialog.show();
        successDialog.loadSuccess();
    }

    public void showFailed(String text) {
        // Closes the pending spinner, then shows a dialog that loadFailed puts straight into its
        // failure state.
        hideLoading();
        failedDialog = new LoadingDialog(AppUtil.getContext())
                .setLoadingText(text)
                .setFailedText(text)
                .setInterceptBack(false)
                .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                .setRepeatCount(0)
                .setDrawColor(AppUtil.getResources().getColor(R.color.colorGray));

        failedDialog.show();
        failedDialog.loadFailed();
    }

    public void refreshToken(final CallBack callBack) {
        // Logs in again with the user id and password kept in MMKV, so it only works once both
        // have been stored.
        String userId = MMKVUtil.getString(MMKVUtil.KEYS.USER_ID);
        String userPwd = MMKVUtil.getString(MMKVUtil.KEYS.USER_PWD);
        CommonGetTokenRequest request = new CommonGetTokenRequest();
        request.setUserId(userId);
        request.setUserPsw(userPwd);
        commonService.getToken(request).enqueue(new Callback<CommonGetTokenResponse>() {
            @Override
            public void onResponse(Call<CommonGetTokenResponse> call, Response<CommonGetTokenResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().state == 0) {
                        // The new token and the returned ID card number are saved before
                        // onSuccess, so a caller retrying its request reads the fresh token.
                        MMKVUtil.setString(MMKVUtil.KEYS.USER_TOKEN, response.body().data);
                        MMKVUtil.setString(MMKVUtil.KEYS.USER_IDNum, response.body().idCardNumber);
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.body().msg);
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
    }

    /**
     * Three outcomes for every store request: onSuccess when the server accepted it, onError with
     * the server's message when it replied with a nonzero state, and onFailed without a message on
     * an HTTP error or network failure.
     */
    public interface CallBack {
        public void onSuccess();

        public void onError(String message);

        public void onFailed();
    }
}
