/*
 * Shows an order's payment screen and drives the payment from it. The list rows are rebuilt from
 * the activity-wide user.UserOrderPayData each time it changes, and channel or balance choices
 * made in the list are written back into that same object. Pressing pay first submits how much
 * balance to use. It then either records a zero-amount payment directly or starts an external
 * payment through UnifypayUtil for the amount still due. Return from the external payment is
 * caught by the MainActivity listener or by onResume through paymentStarted. Either way the user
 * is asked to confirm, the server pay status is queried, and the route goes to the success or fail
 * screen.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Activities.MainActivity;
import com.quavelor.phamacist.Adapters.PaymentListAdapter;
import com.quavelor.phamacist.Components.PaymentAction2Component;
import com.quavelor.phamacist.Components.PaymentListComponent;
import com.quavelor.phamacist.Dtos.UserGetMyOrderDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyOrderPayResponseData;
import com.quavelor.phamacist.Dtos.UserGetMyOrderPayStatusRequest;
import com.quavelor.phamacist.Dtos.UserSubmitMyOrderPayRequest;
import com.quavelor.phamacist.Dtos.UserSubmitUseBalanceDataRequest;
import com.quavelor.phamacist.Dtos.UserSubmitUseBalanceDataResponse;
import com.quavelor.phamacist.Models.PaymentListItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.ApplyStore;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.UnifypayUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PaymentOrderPayViewModel extends BaseViewModel {
    private CommonTitleBar titleBar;
    private ApplyStore apply;
    private UserStore user;
    /**
     * Set to true just before payCloud starts an external payment. onResume reads it and clears
     * it, so the confirmation dialog appears once per started payment.
     */
    private boolean paymentStarted;
    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Both stores are scoped to the activity, so these are the same instances other screens
        // use, such as the result screen that reads UserOrderPayData.
        this.apply = ViewModelProviders.of(getActivity()).get(ApplyStore.class);
        this.user = ViewModelProviders.of(getActivity()).get(UserStore.class);
        // Must run before setupSuperList, because the list's top constraint is anchored to
        // titleBar's id.
        setupTitleBar();
        setupSuperList();
    }

    private void setupSuperList() {
        PaymentListComponent items = new PaymentListComponent(getContext());
        items.getAdapter().setEventListener(new PaymentListAdapter.EventListener() {
            @Override
            public void onSelectClick(String code, String payment) {

            }

            @Override
            public void onPickerSelected(String code, int pid, String text) {

            }

            @Override
            public void onPaymentSelect(String code, String payment) {
                // Only the channel rows built below carry code "order_pay_type". The passed string
                // becomes payType, and the observer compares payType with "1" and "2" to decide
                // which row is checked.
                if (code.equals("order_pay_type")) {
                    UserGetMyOrderPayResponseData data = PaymentOrderPayViewModel.this.user.UserOrderPayData.getValue();
                    data.payType = payment;
                    // The object is changed in place, but setValue is what notifies observers, so
                    // the list is rebuilt with the new check mark.
                    PaymentOrderPayViewModel.this.user.UserOrderPayData.setValue(data);
                }
            }

            @Override
            public void onDeductUse(String code, int use) {
                // The chosen deduction is kept in accountBalanceUse, which the observer passes
                // back into the row on rebuild and onPayment sends as useAccountAmount.
                if (code.equals("order_deduct_use")) {
                    UserGetMyOrderPayResponseData applyData = PaymentOrderPayViewModel.this.user.UserOrderPayData.getValue();
                    applyData.accountBalanceUse = use;
                    PaymentOrderPayViewModel.this.user.UserOrderPayData.setValue(applyData);
                }
            }
        });

        PaymentAction2Component action = new PaymentAction2Component(getContext());
        action.setEventListener(new PaymentAction2Component.EventListener() {
            @Override
            public void onPayment(View view) {
                // This snapshot is captured by every nested callback below, so they all see the
                // order as it was when pay was pressed.
                UserGetMyOrderPayResponseData payData = PaymentOrderPayViewModel.this.user.UserOrderPayData.getValue();
                UserSubmitUseBalanceDataRequest request = new UserSubmitUseBalanceDataRequest();
                request.setMerOrderId(payData.merOrderId);
                // Price and balance use are sent in the price's own units as plain strings, unlike
                // the cents string handed to UnifypayUtil further down.
                request.setTotalAmount(String.valueOf(payData.payPrice));
                request.setUseAccountAmount(String.valueOf(payData.accountBalanceUse));
                showLoading("提交中");
                // The balance submission must succeed before any payment starts, and on success
                // the amount still due is read from user.UseBalanceData.
                PaymentOrderPayViewModel.this.user.submitUseBalanceData(request, new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        // Used only on the zero-amount path: after the success alert it reloads
                        // the order list and then opens user/order.
                        BaseStore.CallBack callBack = new BaseStore.CallBack() {
                            @Override
                            public void onSuccess() {
                                AppUtil.getRouter().pushFragment("user/order");
                                hideLoading();
                            }

                            @Override
                            public void onError(String error) {
                                showError(error);
                            }

                            @Override
                            public void onFailed() {
                                showError("加载失败, 请重试");
                            }
                        };

                        // Attached to both dialog buttons, so answering either way runs the same
                        // server status check. The route to the success or fail screen depends on
                        // that check, not on the button pressed.
                        MaterialDialog.SingleButtonCallback positive = new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                UserGetMyOrderDataRequest orderDataRequest = new UserGetMyOrderDataRequest();
                                UserGetMyOrderPayStatusRequest requestDto = new UserGetMyOrderPayStatusRequest();
                                requestDto.setMerOrderId(payData.merOrderId);
                                UserSubmitMyOrderPayRequest submitRequest = new UserSubmitMyOrderPayRequest();
                                submitRequest.setMerOrderId(payData.merOrderId);
                                submitRequest.setPayAmount(String.valueOf(payData.payPrice));

                                PaymentOrderPayViewModel.this.user.loadUserOrderPayStatusData(requestDto, new BaseStore.CallBack() {
                                    @Override
                                    public void onSuccess() {
                                        hideLoading();
                                        AppUtil.getRouter().pushFragment("user/order/pay/success");
                                    }

                                    @Override
                                    public void onError(String error) {
                                        AppUtil.getRouter().pushFragment("user/order/pay/fail");
                                    }

                                    @Override
                                    public void onFailed() {
                                        AppUtil.getRouter().pushFragment("user/order/pay/fail");
                                    }
                                });
                            }
                        };
                        // Lets MainActivity report a finished external payment, which then opens
                        // the same confirmation dialog that onResume shows.
                        AppUtil.getMainActivity().setEventListener(new MainActivity.EventListener() {
                            @Override
                            public void onPaymentSuccess() {
                                new MaterialDialog.Builder(getActivity())
                                        .title("确认支付")
                                        .content("您是否已经支付成功?")
                                        .positiveText("已支付")
                                        .onPositive(positive)
                                        .onNegative(positive)
                                        .positiveColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                                        .negativeColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                                        .negativeText("未支付")
                                        .canceledOnTouchOutside(false).show();
                            }

                            @Override
                            public void onTakePhotoSuccess(Uri fileUri, Bitmap bitmap) {

                            }
                        });

                        if (!payData.payType.equals("1")) {
                            showLoading("正在支付");
                        } else {
                            showLoading("正在支付");
                        }
                        UnifypayUtil unifypay = new UnifypayUtil();
                        unifypay.setMerOrderId(payData.merOrderId);
                        unifypay.setPayType(payData.payType);
                        float payPrice = 0;
                        // A missing balance result falls back to the full order price. A
                        // payAmount of 0 means the balance covers the order.
                        UserSubmitUseBalanceDataResponse balanceData = PaymentOrderPayViewModel.this.user.UseBalanceData.getValue();
                        // A negative payAmount also falls back to the full price. For example,
                        // payAmount 12.3 on a 50 order charges 12.3, while payAmount 0 takes the
                        // zero-amount path below.
                        if (balanceData != null && balanceData.payAmount >= 0) {
                            payPrice = balanceData.payAmount;
                        } else {
                            payPrice = payData.payPrice;
                        }

                        // Nothing is left to pay, so no external payment starts. The order is
                        // submitted with amount "0" and success is shown once it is recorded.
                        if (payPrice <= 0) {
                            UserSubmitMyOrderPayRequest submitRequest = new UserSubmitMyOrderPayRequest();
                            submitRequest.setMerOrderId(payData.merOrderId);
                            submitRequest.setPayAmount("0");
                            // The order is recorded as paid with amount "0". Tapping the success
                            // alert reloads the orders, and callBack then navigates to user/order.
                            PaymentOrderPayViewModel.this.user.submitMyOrderPayData(submitRequest, new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    showSuccess("订单支付成功", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            PaymentOrderPayViewModel.this.user.loadUserOrderData(new UserGetMyOrderDataRequest(), callBack);
                                        }
                                    });
                                }

                                @Override
                                public void onError(String error) {
                                    showError(error);
                                }

                                @Override
                                public void onFailed() {
                                    showError("加载失败, 请重试");
                                }
                            });
                            return;
                        } else {
                            // The amount is sent in cents as an integer string, for example 25.5
                            // becomes "2550". The amount is rounded to the nearest cent.
                            unifypay.setAmount(String.valueOf(Math.round(payPrice * 100.00f)));
                            // Set before payCloud so that, when the user returns from the external
                            // payment, onResume knows a payment was started.
                            paymentStarted = true;
                            unifypay.payCloud();
                            // Loading is hidden right away; the outcome comes back later through
                            // onPaymentSuccess or onResume.
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        showError(error);
                    }

                    @Override
                    public void onFailed() {
                        showError("加载失败, 请重试");
                    }
                });
            }
        });

        // Generated ids are needed because ConstraintSet connects views by id.
        items.setId(IdUtil.generateViewId());
        getRootView().addView(items.getRootView());

        action.setId(IdUtil.generateViewId());
        getRootView().addView(action.getRootView());

        // The list fills the space from the bottom of the title bar down to the top of the action
        // bar, and the action bar sits at the bottom of the root.
        ConstraintSet set = new ConstraintSet();
        set.clone(getRootView());
        set.connect(items.getId(), ConstraintSet.TOP, this.titleBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(items.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(items.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(items.getId(), ConstraintSet.BOTTOM, action.getId(), ConstraintSet.TOP, 0);
        // A size of 0 means match constraints, so the list stretches between its anchors on both
        // axes.
        set.constrainHeight(items.getId(), 0);
        set.constrainWidth(items.getId(), 0);

        set.connect(action.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(action.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(action.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.constrainHeight(action.getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainWidth(action.getId(), 0);
        set.applyTo(getRootView());
        // Observed while this view is in the window. It runs on every setValue, including
        // channel and deduction changes, and rebuilds all rows each time.
        observeWhileAttached(user.UserOrderPayData, data -> {
            List<PaymentListItemModel> items1 = new ArrayList<>();
            // Gives at most two decimals and drops trailing zeros, so 25.5 becomes "25.5元", 25
            // becomes "25元" and 1234.567 becomes "1234.57元".
            DecimalFormat df = new DecimalFormat("##.##元");

            PaymentListItemModel item = new PaymentListItemModel();
            item.setViewType(1);
            item.setTitle("支付事项");
            item.setDetail(data.payTitle);
            item.setMarginTop(10);
            item.setUnderline(true);
            items1.add(item);

            item = new PaymentListItemModel();
            item.setViewType(1);
            item.setTitle("事项描述");
            item.setDetail(data.payDesc);
            item.setUnderline(true);
            items1.add(item);

            item = new PaymentListItemModel();
            item.setViewType(1);
            item.setTitle("总额");
            item.setDetail(df.format(data.payPrice));
            items1.add(item);

            // The deduction row appears only when there is a balance and a positive usable
            // maximum. Its current value is taken from accountBalanceUse, so a rebuild keeps the
            // user's choice.
            if (data.accountBalance > 0 && data.maxUseBalanceAccount > 0) {
                item = new PaymentListItemModel();
                item.setViewType(7);
                item.setTitle("");
                item.setCode("order_deduct_use");
                item.setMarginTop(10);
                item.setDeductTotal(data.accountBalance);
                item.setDeductMax(data.maxUseBalanceAccount);
                item.setDeductUse(data.accountBalanceUse);
                items1.add(item);
            }

            item = new PaymentListItemModel();
            item.setViewType(4);
            item.setMarginTop(10);
            items1.add(item);

            // A channel row's detail holds the code that onPaymentSelect receives. The row is
            // checked when it equals payType, so if payType is neither "1" nor "2", no row is
            // checked.
            item = new PaymentListItemModel();
            item.setTitle("银联闪付");
            item.setDetail("1");
            item.setCode("order_pay_type");
            item.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.payment_unipay));
            if (data.payType.equals("1")) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }

            item.setUnderline(true);
            item.setViewType(6);
            item.setMarginTop(10);
            items1.add(item);

            item = new PaymentListItemModel();
            item.setTitle("支付宝");
            item.setDetail("2");
            item.setCode("order_pay_type");
            item.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.payment_alipay));
            if (data.payType.equals("2")) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }

            item.setUnderline(true);
            item.setViewType(6);
            item.setMarginBottom(10);
            items1.add(item);

            // Replaces the whole list with the freshly built rows.
            items.setItems(items1);
        });
    }

    /**
     * The left button goes back one screen, and the right text goes back to "home".
     */
    private void setupTitleBar() {
        this.titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        this.titleBar.setVisibility(View.VISIBLE);
        this.titleBar.getCenterTextView().setText("支付");
        this.titleBar.getRightTextView().setText("关闭");

        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    AppUtil.getRouter().back("home");
                }
            }
        });
    }

    /**
     * Runs on every resume, but the dialog is shown only after a started payment whose channel is
     * not "1". For channel "1", confirmation comes only through MainActivity's onPaymentSuccess.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Read at resume time, so the status query uses the order id current when the user
        // returns.
        UserGetMyOrderPayResponseData payData = this.user.UserOrderPayData.getValue();
        BaseStore.CallBack callBack = new BaseStore.CallBack() {
            @Override
            public void onSuccess() {
                hideLoading();
                AppUtil.getRouter().pushFragment("user/order");
            }

            @Override
            public void onError(String error) {
                showError(error);
            }

            @Override
            public void onFailed() {
                showError("加载失败, 请重试");
            }
        };

        // Like the handler in onPayment, this runs for both buttons and routes by the server
        // status result.
        MaterialDialog.SingleButtonCallback positive = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                UserGetMyOrderDataRequest orderDataRequest = new UserGetMyOrderDataRequest();
                UserGetMyOrderPayStatusRequest requestDto = new UserGetMyOrderPayStatusRequest();
                requestDto.setMerOrderId(payData.merOrderId);
                UserSubmitMyOrderPayRequest submitRequest = new UserSubmitMyOrderPayRequest();
                submitRequest.setMerOrderId(payData.merOrderId);
                submitRequest.setPayAmount(String.valueOf(payData.payPrice));

                PaymentOrderPayViewModel.this.user.loadUserOrderPayStatusData(requestDto, new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        hideLoading();
                        AppUtil.getRouter().pushFragment("user/order/pay/success");
                    }

                    @Override
                    public void onError(String error) {
                        AppUtil.getRouter().pushFragment("user/order/pay/fail");
                    }

                    @Override
                    public void onFailed() {
                        AppUtil.getRouter().pushFragment("user/order/pay/fail");
                    }
                });
            }
        };

        if (paymentStarted && !payData.payType.equals("1")) {
            // Cleared before the dialog is shown, so later resumes do not ask again. The dialog
            // cannot be cancelled, which forces one of the two buttons.
            paymentStarted = false;
            hideLoading();
            new MaterialDialog.Builder(getActivity())
                    .title("确认支付")
                    .content("您是否已经支付成功?")
                    .positiveText("已支付")
                    .onPositive(positive)
                    .onNegative(positive)
                    .positiveColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                    .negativeColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                    .negativeText("未支付")
                    .cancelable(false)
                    .canceledOnTouchOutside(false).show();
        }
    }
}
