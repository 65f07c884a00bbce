/*
 * Shows the result screen reached by both the success and fail routes after a payment. The
 * router's target URL decides two things: whether the title and status read as success or failure,
 * and which of four payment flows supplies the item, description and order number. That data is
 * read from the activity-scoped ApplyStore or UserStore, which the payment screens filled. The
 * back button reloads the user's orders and always ends on user/order.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendOrderResponseData;
import com.quavelor.phamacist.Dtos.ApplySubmitMemberFeeApplyResponseData;
import com.quavelor.phamacist.Dtos.UserGetMyOrderDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyOrderPayResponseData;
import com.quavelor.phamacist.Dtos.UserSubmitBookOrderDataResponseData;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.ApplyStore;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

public class PaymentSuccessViewModel extends BaseViewModel {
    private CommonTitleBar titleBar;
    private ApplyStore apply;
    private UserStore user;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Activity-scoped, so these are the store instances already filled by the payment screens.
        this.apply = ViewModelProviders.of(getActivity()).get(ApplyStore.class);
        this.user = ViewModelProviders.of(getActivity()).get(UserStore.class);
        setupTitleBar();
        // Inflated without a parent; its size comes only from the constraints set below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.com_payment_success, null);
        view.setId(IdUtil.generateViewId());
        getRootView().addView(view);

        ConstraintSet set = new ConstraintSet();
        set.clone(getRootView());
        set.connect(view.getId(), ConstraintSet.TOP, this.titleBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(view.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(view.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // A size of 0 means match constraints, so the content fills everything below the title
        // bar.
        set.constrainHeight(view.getId(), 0);
        set.constrainWidth(view.getId(), 0);
        set.applyTo(getRootView());
        TextView item = view.findViewById(R.id.com_payment_success_tv_item);
        TextView desc = view.findViewById(R.id.com_payment_success_tv_desc);
        TextView sno = view.findViewById(R.id.com_payment_success_tv_sno);
        TextView status = view.findViewById(R.id.com_payment_success_tv_status);
        Button back = view.findViewById(R.id.com_payment_success_btn_back);
        // For example, "user/order/pay/success" shows the success text in the primary color, while
        // "user/order/pay/fail" has no "success" in it and shows the failure text in red.
        if (AppUtil.getRouter().getToUrl().contains("success")) {
            status.setText("支付成功!");
            status.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
        } else {
            status.setText("支付失败!");
            status.setTextColor(AppUtil.getResources().getColor(R.color.colorRed));
        }
        // The fragments are tested in order and the first match wins, so "user/order/pay/fail"
        // fills only from UserOrderPayData. If no fragment matches, the three text views keep
        // their layout defaults.
        if (AppUtil.getRouter().getToUrl().contains("apply/member/fee/pay")) {
            ApplySubmitMemberFeeApplyResponseData data = this.apply.MemberFeePayData.getValue();
            item.setText(data.payTitle);
            desc.setText(data.payDesc);
            sno.setText(data.merOrderId);
        } else if (AppUtil.getRouter().getToUrl().contains("apply/attend/fee/pay")) {
            ApplySubmitAttendOrderResponseData data = this.apply.AttendOrderData.getValue();
            item.setText(data.payTitle);
            desc.setText(data.payDesc);
            sno.setText(data.merOrderId);
        } else if (AppUtil.getRouter().getToUrl().contains("user/order/pay")) {
            UserGetMyOrderPayResponseData data = this.user.UserOrderPayData.getValue();
            item.setText(data.payTitle);
            desc.setText(data.payDesc);
            sno.setText(data.merOrderId);
        } else if (AppUtil.getRouter().getToUrl().contains("user/book/fee/pay")) {
            UserSubmitBookOrderDataResponseData data = this.user.BookFeeData.getValue();
            item.setText(data.payTitle);
            desc.setText(data.payDesc);
            sno.setText(data.merOrderId);
        }

        // All three outcomes hide loading and open user/order, so a failed reload still leaves the
        // screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading("加载中...");
                PaymentSuccessViewModel.this.user.loadUserOrderData(new UserGetMyOrderDataRequest(), new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        hideLoading();
                        AppUtil.getRouter().pushFragment("user/order");
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading();
                        AppUtil.getRouter().pushFragment("user/order");
                    }

                    @Override
                    public void onFailed() {
                        hideLoading();
                        AppUtil.getRouter().pushFragment("user/order");
                    }
                });
            }
        });
    }

    private void setupTitleBar() {
        this.titleBar = getRootView().findViewById(R.id.container_common_title_bar_none_text_none);
        this.titleBar.setVisibility(View.VISIBLE);
        // Uses the same "success" test as the status text, so the title and the status always
        // agree.
        if (AppUtil.getRouter().getToUrl().contains("success")) {
            this.titleBar.getCenterTextView().setText("支付成功");
        } else {
            this.titleBar.getCenterTextView().setText("支付失败");
        }
    }
}
