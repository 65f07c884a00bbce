/*
 * Shows the payment screen for a book fee order held in the shared user store, lets the user pick
 * one of two payment methods, and starts payment through the unified pay helper. The list rows are
 * rebuilt from the store's BookFeeData each time it changes, and picking a method writes its code
 * back into that same data, which redraws the list. Tapping pay registers a listener on the main
 * activity, sets payStarted and launches payment. The result is confirmed either by the activity's
 * payment-success event or, for method codes other than "1", by onResume when the screen comes
 * back. Either path shows a confirm dialog whose buttons both ask the server for the order's pay
 * status and open a success or failure page.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.Observer;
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
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Activities.MainActivity;
import com.quavelor.phamacist.Adapters.PaymentListAdapter;
import com.quavelor.phamacist.Components.PaymentAction2Component;
import com.quavelor.phamacist.Components.PaymentListComponent;
import com.quavelor.phamacist.Dtos.UserGetMyOrderDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyOrderPayStatusRequest;
import com.quavelor.phamacist.Dtos.UserSubmitBookOrderDataResponseData;
import com.quavelor.phamacist.Dtos.UserSubmitMyOrderPayRequest;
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

import static android.support.constraint.ConstraintSet.BOTTOM;
import static android.support.constraint.ConstraintSet.LEFT;
import static android.support.constraint.ConstraintSet.PARENT_ID;
import static android.support.constraint.ConstraintSet.RIGHT;
import static android.support.constraint.ConstraintSet.TOP;

/**
 * Screen built on BaseViewModel, which supplies the root constraint layout, the loading and error
 * display, and observeWhileAttached used below.
 */
public class PaymentBookPayViewModel extends BaseViewModel {

    /**
     * Found in setupTitleBar; its id is the top anchor for the list, so it must be set before
     * setupSuperList builds constraints.
     */
    private CommonTitleBar titleBar;
    private ApplyStore apply;
    /**
     * Activity-scoped store whose BookFeeData supplies the order shown, the chosen pay type, and
     * the merOrderId and price sent for payment.
     */
    private UserStore user;
    /**
     * Set just before the gateway call and cleared in onResume when the confirm dialog opens, so
     * that dialog appears once per payment attempt rather than on every resume.
     */
    private boolean payStarted;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Both stores come from the activity, not the fragment, so they are the same instances
        // other screens in that activity use; BookFeeData is expected to be filled before this
        // screen opens.
        apply = ViewModelProviders.of(getActivity()).get(ApplyStore.class);
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);
        // Title bar first, because setupSuperList connects the list's top edge to titleBar's id.
        setupTitleBar();
        setupSuperList();
    }

    /**
     * Creates the list and action components, adds them to the root layout, constrains them, and
     * binds the list to BookFeeData.
     */
    private void setupSuperList() {
        PaymentListComponent paymentListComponent = new PaymentListComponent(getContext());
        paymentListComponent.getAdapter().setEventListener(new PaymentListAdapter.EventListener() {
            @Override
            public void onSelectClick(String code, String value) {

            }

            @Override
            public void onPickerSelected(String code, int index, String value) {

            }

            // Only rows with code "book_pay_type" are handled; value is that row's detail, "1" or
            // "2" as set in the observer below.
            @Override
            public void onPaymentSelect(String code, String value) {
                if (code.equals("book_pay_type")) {
                    //设置订单类型
                    UserSubmitBookOrderDataResponseData bookOrderData = user.BookFeeData.getValue();
                    bookOrderData.payType = value;
                    user.BookFeeData.setValue(bookOrderData);
                }
            }

            @Override
            public void onDeductUse(String code, int index) {

            }
        });
        PaymentAction2Component paymentAction2Component = new PaymentAction2Component(getContext());
        paymentAction2Component.setEventListener(new PaymentAction2Component.EventListener() {
            @Override
            public void onPayment(View view) {

                // Read once per tap; the dialog callback below uses this object's merOrderId
                // later, after the user has gone through payment.
                UserSubmitBookOrderDataResponseData payData = user.BookFeeData.getValue();

                BaseStore.CallBack callBack = new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        AppUtil.getRouter().pushFragment("user/order");
                        hideLoading();
                    }

                    @Override
                    public void onError(String message) {
                        showError(message);
                    }

                    @Override
                    public void onFailed() {
                        showError("加载失败, 请重试");
                    }
                };

                // Bound to both dialog buttons, so "paid" and "not paid" run the same server
                // check; the page opened depends only on the pay-status reply: success page on
                // onSuccess, fail page on onError or onFailed.
                MaterialDialog.SingleButtonCallback singleButtonCallback  = new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {


                        UserGetMyOrderDataRequest userGetMyOrderDataRequest = new UserGetMyOrderDataRequest();

                        UserGetMyOrderPayStatusRequest userGetMyOrderPayStatusRequest = new UserGetMyOrderPayStatusRequest();
                        // The status query carries only merOrderId.
                        userGetMyOrderPayStatusRequest.setMerOrderId(payData.merOrderId);

                        UserSubmitMyOrderPayRequest userSubmitMyOrderPayRequest = new UserSubmitMyOrderPayRequest();
                        userSubmitMyOrderPayRequest.setMerOrderId(payData.merOrderId);
                        userSubmitMyOrderPayRequest.setPayAmount(String.valueOf(payData.payPrice));
                        user.loadUserOrderPayStatusData(userGetMyOrderPayStatusRequest, new BaseStore.CallBack() {
                            @Override
                            public void onSuccess() {
                                AppUtil.getRouter().pushFragment("user/book/fee/pay/success");
                            }

                            @Override
                            public void onError(String message) {
                                AppUtil.getRouter().pushFragment("user/book/fee/pay/fail");
                            }

                            @Override
                            public void onFailed() {
                                AppUtil.getRouter().pushFragment("user/book/fee/pay/fail");
                            }
                        });
                    }
                };





                //监听接收
                AppUtil.getMainActivity().setEventListener(new MainActivity.EventListener() {
                    // Runs when the main activity reports a payment-success event; it asks the
                    // user to confirm and then checks the status through singleButtonCallback.
                    @Override
                    public void onPaymentSuccess() {
                        // Tapping outside does not close this dialog, so a button press, and with
                        // it the status check, is expected.
                        new MaterialDialog.Builder(getActivity())
                            .title("确认支付")
                            .content("您是否已经支付成功?")
                            .positiveText("已支付")
                            .onPositive(singleButtonCallback)
                            .onNegative(singleButtonCallback)
                            .positiveColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                            .negativeColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                            .negativeText("未支付")
                            .canceledOnTouchOutside(false)
                            .show();

                    }

                    @Override
                    public void onTakePhotoSuccess(Uri tempUri, Bitmap mBitmap) {

                    }
                });

                // Both pay types show the same loading message before the gateway is called.
                if (payData.payType.equals("1")) {
                    showLoading("正在支付");
                } else {
                    showLoading("正在支付");
                }
                // The helper gets the order id, the method code and the amount before payCloud
                // starts the payment.
                UnifypayUtil unifypayUtil = new UnifypayUtil();

                unifypayUtil.setMerOrderId(payData.merOrderId);
                unifypayUtil.setPayType(payData.payType);
                // The gateway takes the amount in cents as a whole-number string: payPrice 12.5
                // becomes "1250". The value is rounded to the nearest cent.
                unifypayUtil.setAmount(String.valueOf(Math.round(payData.payPrice * 100)));
                // Set before payCloud so that, if payment takes the user out of this screen and it
                // resumes afterwards, onResume sees a started payment.
                payStarted = true;
                unifypayUtil.payCloud();
                hideLoading();

            }
        });


        // Ids are assigned before the views are added and the set is cloned, because ConstraintSet
        // stores its constraints by view id.
        paymentListComponent.setId(IdUtil.generateViewId());
        getRootView().addView(paymentListComponent.getRootView());

        paymentAction2Component.setId(IdUtil.generateViewId());
        getRootView().addView(paymentAction2Component.getRootView());

        // Cloning after both addView calls makes the set include the new children as well as the
        // existing title bar.
        ConstraintSet set = new ConstraintSet();
        set.clone(getRootView());

        // The list fills the space from the title bar's bottom to the action bar's top; a size of
        // 0 means match constraints, so it stretches between those anchors and across the parent.
        set.connect(paymentListComponent.getId(), TOP, titleBar.getId(), BOTTOM, 0);
        set.connect(paymentListComponent.getId(), LEFT, PARENT_ID, LEFT, 0);
        set.connect(paymentListComponent.getId(), RIGHT, PARENT_ID, RIGHT, 0);
        set.connect(paymentListComponent.getId(), BOTTOM, paymentAction2Component.getId(), TOP, 0);
        set.constrainHeight(paymentListComponent.getId(), 0);
        set.constrainWidth(paymentListComponent.getId(), 0);

        // The action bar is pinned to the bottom edge at full width and takes its own content
        // height, leaving the rest of the screen to the list.
        set.connect(paymentAction2Component.getId(), LEFT, PARENT_ID, LEFT, 0);
        set.connect(paymentAction2Component.getId(), RIGHT, PARENT_ID, RIGHT, 0);
        set.connect(paymentAction2Component.getId(), BOTTOM, PARENT_ID, BOTTOM, 0);
        set.constrainHeight(paymentAction2Component.getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainWidth(paymentAction2Component.getId(), 0);
        set.applyTo(getRootView());


        // Every change to BookFeeData rebuilds the whole row list, so all rows, including the
        // checked state of the method rows, always reflect the latest data.
        observeWhileAttached(user.BookFeeData, new Observer<UserSubmitBookOrderDataResponseData>() {
            @Override
            public void onChanged(UserSubmitBookOrderDataResponseData userSubmitBookOrderDataResponseData) {
                List<PaymentListItemModel> paymentListItemModelList = new ArrayList<>();

                // No grouping, at most two decimals, trailing zeros dropped, then the yuan suffix:
                // 30.0 gives "30元", 12.5 gives "12.5元", 1234.567 gives "1234.57元".
                DecimalFormat myformat = new DecimalFormat("###.##元");

                PaymentListItemModel payTitle = new PaymentListItemModel();
                // The first five rows share view type 1 and carry a title with a detail string
                // taken from the order data.
                payTitle.setViewType(1);
                payTitle.setTitle("支付事项");
                payTitle.setDetail(userSubmitBookOrderDataResponseData.payTitle);
                payTitle.setMarginTop(10);
                payTitle.setUnderline(true);
                paymentListItemModelList.add(payTitle);

                PaymentListItemModel payDesc = new PaymentListItemModel();
                payDesc.setViewType(1);
                payDesc.setTitle("事项描述");
                payDesc.setDetail(userSubmitBookOrderDataResponseData.payDesc);
                payDesc.setUnderline(true);
                paymentListItemModelList.add(payDesc);

                PaymentListItemModel bookPrice = new PaymentListItemModel();
                bookPrice.setViewType(1);
                bookPrice.setTitle("书籍费用");
                bookPrice.setDetail(myformat.format(userSubmitBookOrderDataResponseData.bookTotalFee));
                paymentListItemModelList.add(bookPrice);

                PaymentListItemModel bookFreight = new PaymentListItemModel();
                bookFreight.setViewType(1);
                bookFreight.setTitle("邮寄费用");
                // postFee is shown as it comes, not through myformat like the book fee and the
                // total.
                bookFreight.setDetail(userSubmitBookOrderDataResponseData.postFee);
                paymentListItemModelList.add(bookFreight);

                PaymentListItemModel tGoodsPrice = new PaymentListItemModel();
                tGoodsPrice.setViewType(1);
                tGoodsPrice.setTitle("总额");
                tGoodsPrice.setDetail(myformat.format(userSubmitBookOrderDataResponseData.payPrice));
                paymentListItemModelList.add(tGoodsPrice);

                // A view type 4 row carrying only a top margin separates the order summary from
                // the payment methods.
                PaymentListItemModel paymentDivider = new PaymentListItemModel();
                paymentDivider.setViewType(4);
                paymentDivider.setMarginTop(10);
                paymentListItemModelList.add(paymentDivider);

                // Both method rows use code "book_pay_type", which onPaymentSelect matches; their
                // details "1" and "2" are the values passed back and stored as payType.
                PaymentListItemModel unipayPayment = new PaymentListItemModel();
                unipayPayment.setTitle("银联闪付");
                unipayPayment.setDetail("1");
                unipayPayment.setCode("book_pay_type");
                unipayPayment.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.payment_unipay));
                // The checked state follows payType, so one row is checked when payType is "1" or
                // "2" and neither otherwise; payType must not be null here.
                if (userSubmitBookOrderDataResponseData.payType.equals("1")) {
                    unipayPayment.setChecked(true);
                } else {
                    unipayPayment.setChecked(false);
                }
                unipayPayment.setUnderline(true);
                unipayPayment.setViewType(6);
                unipayPayment.setMarginTop(10);
                paymentListItemModelList.add(unipayPayment);

                PaymentListItemModel alipayPayment = new PaymentListItemModel();
                alipayPayment.setTitle("支付宝");
                alipayPayment.setDetail("2");
                alipayPayment.setCode("book_pay_type");
                alipayPayment.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.payment_alipay));
                if (userSubmitBookOrderDataResponseData.payType.equals("2")) {
                    alipayPayment.setChecked(true);
                } else {
                    alipayPayment.setChecked(false);
                }
                alipayPayment.setViewType(6);
                alipayPayment.setMarginBottom(10);
                paymentListItemModelList.add(alipayPayment);

                // The rebuilt rows replace whatever the list showed before.
                paymentListComponent.setItems(paymentListItemModelList);
            }
        });
    }

    /**
     * Uses the title bar already present in the root layout, makes it visible, and sets its centre
     * text to "支付" (pay) and its right text to "关闭" (close).
     */
    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("支付");
        titleBar.getRightTextView().setText("关闭");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {

                // left button
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    // The left button goes back one screen.
                    AppUtil.getRouter().back();
                }

                // right text
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    // The right "close" text goes back to the "home" route instead of the previous
                    // screen.
                    AppUtil.getRouter().back("home");
                }
            }
        });
    }

    /**
     * Confirms payments whose result arrives by the screen resuming rather than by the main
     * activity's success event.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Read on every resume, but dereferenced below only when payStarted is true, so an empty
        // BookFeeData causes no error before a payment has started.
        UserSubmitBookOrderDataResponseData payData = user.BookFeeData.getValue();

        BaseStore.CallBack callBack = new BaseStore.CallBack() {
            @Override
            public void onSuccess() {
                hideLoading();
                AppUtil.getRouter().pushFragment("user/order");

            }

            @Override
            public void onError(String message) {
                showError(message);
            }

            @Override
            public void onFailed() {
                showError("加载失败, 请重试");
            }
        };

        // Same check as in the pay handler: either button queries the status by merOrderId and
        // opens the success or fail page.
        MaterialDialog.SingleButtonCallback singleButtonCallback  = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {



                UserGetMyOrderDataRequest userGetMyOrderDataRequest = new UserGetMyOrderDataRequest();

                UserGetMyOrderPayStatusRequest userGetMyOrderPayStatusRequest = new UserGetMyOrderPayStatusRequest();
                userGetMyOrderPayStatusRequest.setMerOrderId(payData.merOrderId);

                UserSubmitMyOrderPayRequest userSubmitMyOrderPayRequest = new UserSubmitMyOrderPayRequest();
                userSubmitMyOrderPayRequest.setMerOrderId(payData.merOrderId);
                userSubmitMyOrderPayRequest.setPayAmount(String.valueOf(payData.payPrice));
                user.loadUserOrderPayStatusData(userGetMyOrderPayStatusRequest, new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        AppUtil.getRouter().pushFragment("user/book/fee/pay/success");
                    }

                    @Override
                    public void onError(String message) {
                        AppUtil.getRouter().pushFragment("user/book/fee/pay/fail");
                    }

                    @Override
                    public void onFailed() {
                        AppUtil.getRouter().pushFragment("user/book/fee/pay/fail");
                    }
                });
            }
        };

        // Applies only when payType is not "1". The flag is cleared first so later resumes do not
        // reopen the dialog. Example: payType "2", payment started, screen resumes, so the dialog
        // opens once; with payType "1" nothing happens here and confirmation waits for the
        // activity's event.
        if (payStarted && !payData.payType.equals("1")) {
            payStarted = false;
            hideLoading();
            // With cancelable(false) and no cancelling on outside touch, the dialog stays until a
            // button is pressed, so the status check always runs.
            new MaterialDialog.Builder(getActivity())
                    .title("确认支付")
                    .content("您是否已经支付成功?")
                    .positiveText("已支付")
                    .onPositive(singleButtonCallback)
                    .onNegative(singleButtonCallback)
                    .positiveColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                    .negativeColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                    .negativeText("未支付")
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .show();
        }
    }
}
