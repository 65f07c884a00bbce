/*
 * Builds one payment screen whose content depends on the router's current target route, read
 * through AppUtil.getRouter().getToUrl() when the view is created. onCreateView takes ApplyStore
 * and UserStore from the activity, sets up the title bar, and then builds the list, adding a
 * bottom action bar and a LiveData observer for the matching route. Each observer turns the store
 * data into PaymentListItemModel rows. Adapter events write edits back into the same LiveData, so
 * the observer runs again and the list is rebuilt. Payments start through UnifypayUtil and set
 * payStarted, and a confirmation dialog then comes from the activity's onPaymentSuccess callback
 * or from onResume. The scroll position is saved on every scroll and restored with the view state.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Activities.MainActivity;
import com.quavelor.phamacist.Adapters.PaymentListAdapter;
import com.quavelor.phamacist.Components.PaymentAction1Component;
import com.quavelor.phamacist.Components.PaymentAction2Component;
import com.quavelor.phamacist.Components.PaymentListComponent;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendOrderResponseData;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendPriceResponseData;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendPriceResponseDataYear;
import com.quavelor.phamacist.Dtos.ApplySubmitMemberFeeApplyResponseData;
import com.quavelor.phamacist.Dtos.UserGetMyOrderDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyOrderPayStatusRequest;
import com.quavelor.phamacist.Dtos.UserSubmitBookOrderDataResponseDataBook;
import com.quavelor.phamacist.Dtos.UserSubmitMyOrderPayRequest;
import com.quavelor.phamacist.Dtos.UserSubmitUseBalanceDataRequest;
import com.quavelor.phamacist.Dtos.UserSubmitUseBalanceDataResponse;
import com.quavelor.phamacist.Models.ApplyMemberFeeModel;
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
import java.util.Calendar;
import java.util.List;

/**
 * All per-route behaviour is chosen by comparing the router's target route with fixed strings.
 * Code that navigates between these routes therefore has to use exactly those strings, or the
 * screen stays empty.
 */
public class PaymentListViewModel extends BaseViewModel {

    /**
     * Set by setupTitleBar to one of two title-bar views in the root layout. The list's top edge
     * is constrained to its bottom, so it has to be assigned before setuptSuperList runs.
     */
    private CommonTitleBar titleBar;
    /**
     * Adapter position of the topmost attached row, updated on every scroll. It defaults to 0, so
     * a restore before any scroll returns to the top.
     */
    private int lastPosition;
    /**
     * Pixel offset of that row's top edge. It is negative when the row is partly scrolled off, and
     * it is passed back unchanged to scrollToPositionWithOffset.
     */
    private int lastOffset;

    /**
     * The one RecyclerView wrapper on this screen. Every route reuses it and replaces all of its
     * items from its own observer.
     */
    private PaymentListComponent list;

    /**
     * Activity-scoped store that holds the application data: member fee, attend fee, attend order
     * and member fee pay. The selection screens pushed from this one load their data through this
     * same instance.
     */
    ApplyStore apply;
    /**
     * Activity-scoped store for the book fee data, the balance deduction and the order and
     * pay-status requests.
     */
    private UserStore user;
    /**
     * Set to true just before payCloud on either fee pay route. onResume reads it and clears it,
     * so the confirmation dialog appears at most once for each payment that was started.
     */
    private boolean payStarted;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass has to create the root view first, because both setup methods add
        // children to getRootView() and look up views in it.
        super.onCreateView(inflater, container, savedInstanceState);

        // Scoping to getActivity() instead of the fragment lets this screen see values written by
        // earlier screens of the same activity, such as the submitted attend order.
        apply = ViewModelProviders.of(getActivity()).get(ApplyStore.class);
        // Both stores must be set before setuptSuperList, because its listeners and observers
        // dereference them.
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        // The title bar has to exist before the list is built, because the list's top constraint
        // uses titleBar.getId().
        setupTitleBar();
        setuptSuperList();
    }

    /**
     * Adds the list under the title bar and installs the default adapter listener. It then takes
     * one route branch that adds an action bar at the bottom and observes one store value. If no
     * branch matches, there is no action bar and no observer, so the list stays empty.
     */
    private void setuptSuperList() {
        // list
        list = new PaymentListComponent(getContext());
        // Records the position on every scroll, so onViewStateRestored has the latest values and
        // no separate save step is needed.
        list.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getPositionAndOffset casts the layout manager without checking it, so this guard
                // stops a null manager from reaching that cast.
                if(list.getRecyclerView().getLayoutManager() != null){
                    getPositionAndOffset();
                }
            }
        });

        // ConstraintSet refers to views only by id, so the list needs a generated id before any
        // constraint can point at it.
        list.setId(IdUtil.generateViewId());
        getRootView().addView(list.getRootView());

        // Cloning the root's current constraints first keeps the constraints of views already in
        // the layout, such as the title bar, when applyTo writes the set back.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(getRootView());
        // Places the list directly below whichever title bar setupTitleBar made visible.
        constraintSet.connect(list.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(list.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT,0);
        constraintSet.connect(list.getId(), ConstraintSet.RIGHT,ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,0);
        constraintSet.connect(list.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // MATCH_CONSTRAINT makes height and width fill the space between the connected edges, so
        // the list grows down to the parent's bottom. Two routes later move that bottom up to the
        // action bar.
        constraintSet.constrainHeight(list.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(list.getId(), ConstraintSet.MATCH_CONSTRAINT);

        constraintSet.applyTo(getRootView());

        // Default handler for row events. Each branch gets the current LiveData value, changes it
        // in place and calls setValue. setValue is needed even though the object is already
        // changed, because only setValue notifies observers and makes the list rebuild. A code
        // that matches no branch is ignored.
        list.getAdapter().setEventListener(new PaymentListAdapter.EventListener() {
            @Override
            public void onPickerSelected(String code, int selectIndex, String selectText) {
                // The year picker stores the chosen text itself, not its index, so the year row's
                // indexOf lookup can find it again on the next rebuild.
                if(code.equals("member_fee_year")){
                    ApplyMemberFeeModel model = apply.MemberFeeApplyData.getValue();
                    model.setYear(selectText);
                    apply.MemberFeeApplyData.setValue(model);
                }else if(code.equals("member_fee_need_address")){
                    ApplyMemberFeeModel model = apply.MemberFeeApplyData.getValue();
                    // Two-choice pickers are read by index: index 0 becomes false and any other
                    // index becomes true. For example, choosing the second option (index 1) turns
                    // address mailing on.
                    model.setNeedAddress((selectIndex == 0 ? false : true));
                    apply.MemberFeeApplyData.setValue(model);
                }else if(code.equals("attend_fee_member_need_address")){
                    ApplySubmitAttendPriceResponseData model = apply.AttendFeeData.getValue();
                    model.memberNeedAddress = (selectIndex == 0 ? false : true);
                    apply.AttendFeeData.setValue(model);
                }else if(code.equals("attend_fee_train_need_address")){
                    ApplySubmitAttendPriceResponseData model = apply.AttendFeeData.getValue();
                    model.trainNeedAddress = (selectIndex == 0 ? false : true);
                    apply.AttendFeeData.setValue(model);
                }else if(code.equals("attend_fee_train_invoice_type")){
                    ApplySubmitAttendPriceResponseData model = apply.AttendFeeData.getValue();
                    // The invoice type is stored as the index string. Index 0 gives "0", which the
                    // attend list shows as the electronic general invoice; any other index shows
                    // the paper special invoice.
                    model.trainInvoiceType = String.valueOf(selectIndex);
                    apply.AttendFeeData.setValue(model);
                }else if(code.equals("attend_fee_material_need_address")){
                    ApplySubmitAttendPriceResponseData model = apply.AttendFeeData.getValue();
                    model.materialNeedAddress = (selectIndex == 0 ? false : true);
                    apply.AttendFeeData.setValue(model);
                }
            }

            @Override
            public void onSelectClick(String code, String toUrl) {
                // One callback shared by every branch below. On success it navigates to the row's
                // target URL and then hides loading. On error or failure it reports the problem
                // and stays on this screen.
                BaseStore.CallBack loadCallBack = new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        AppUtil.getRouter().pushFragment(toUrl);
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

                // Invoice codes load the invoice list and address codes load the address list, and
                // each navigates only after its load succeeds. Every select row built in this file
                // is given the code member_fee_select, which matches only the last branch and
                // navigates at once without loading.
                if(code.equals("attend_fee_member_invoice")){
                    showLoading("加载中");
                    apply.loadInvoiceListData(loadCallBack);
                }else if(code.equals("attend_fee_member_address")){
                    showLoading("加载中");
                    apply.loadAddressListData(loadCallBack);
                }else if(code.equals("attend_fee_train_invoice")){
                    showLoading("加载中");
                    apply.loadInvoiceListData(loadCallBack);
                }else if(code.equals("attend_fee_train_address")) {
                    showLoading("加载中");
                    apply.loadAddressListData(loadCallBack);
                }else if(code.equals("attend_fee_material_address")) {
                    showLoading("加载中");
                    apply.loadAddressListData(loadCallBack);
                }else if(code.equals("member_fee_invoice")){
                    showLoading("加载中");
                    apply.loadInvoiceListData(loadCallBack);
                }else if(code.equals("member_fee_address")) {
                    showLoading("加载中");
                    apply.loadAddressListData(loadCallBack);
                }else if(code.equals("member_fee_select")){
                    AppUtil.getRouter().pushFragment(toUrl);
                }
            }

            @Override
            public void onPaymentSelect(String code, String payType) {
                // Stores the chosen pay type on the attend order or on the member fee pay data.
                // The pay-route observer then re-marks which method row is checked.
                if(code.equals("attend_pay_type")){
                    ApplySubmitAttendOrderResponseData model = apply.AttendOrderData.getValue();
                    model.payType = payType;
                    apply.AttendOrderData.setValue(model);
                }else if(code.equals("member_pay_type")){
                    ApplySubmitMemberFeeApplyResponseData model = apply.MemberFeePayData.getValue();
                    model.payType = payType;
                    apply.MemberFeePayData.setValue(model);
                }
            }

            @Override
            public void onDeductUse(String code, int accountBalanceUse) {
                // Only the attend pay route creates a row with this code, so it is the only route
                // where changing the balance to use does anything.
                if(code.equals("attend_deduct_use")){
                    ApplySubmitAttendOrderResponseData model = apply.AttendOrderData.getValue();
                    model.accountBalanceUse = accountBalanceUse;
                    apply.AttendOrderData.setValue(model);
                }
            }
        });

        // Book fee summary route. Its action bar shows one total and a pay button. Unlike the
        // attend fee route, the list's bottom stays on the parent, so the bar sits over the lower
        // edge of the list.
        if(AppUtil.getRouter().getToUrl().equals("user/book/fee")) {
            // action
            PaymentAction1Component action = new PaymentAction1Component(getContext());
            action.setId(IdUtil.generateViewId());
            // The second total and the deduct text are hidden, because book orders here show only
            // a single total.
            action.getTvTotal2().setVisibility(View.GONE);
            action.getTvDeduct().setVisibility(View.GONE);
            action.setEventListener(new PaymentAction1Component.EventListener() {
                @Override
                public void onPayment(View view) {
                    // Leads to the book pay route, which this same class handles through another
                    // branch.
                    AppUtil.getRouter().pushFragment("user/book/fee/pay");
                }
            });
            getRootView().addView(action.getRootView());

            // The action view was added before cloning, so the cloned set already contains it and
            // the constraints below apply to it.
            ConstraintSet constraintSet1 = new ConstraintSet();
            constraintSet1.clone(getRootView());
            constraintSet1.connect(action.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT,0);
            constraintSet1.connect(action.getId(), ConstraintSet.RIGHT,ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,0);
            constraintSet1.connect(action.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            constraintSet1.constrainHeight(action.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet1.constrainWidth(action.getId(), ConstraintSet.MATCH_CONSTRAINT);

            constraintSet1.applyTo(getRootView());

            // data
            observeWhileAttached(user.BookFeeData, model -> {
                // convert
                List<PaymentListItemModel> items = new ArrayList<>();
                // Formats with a leading currency sign and at most two decimal places, dropping
                // trailing zeros. For example, 30 becomes "￥30" and 12.5 becomes "￥12.5".
                DecimalFormat df = new DecimalFormat("￥###.##");
                // bookTotalFee and postFee are strings parsed with Double.valueOf, so they have to
                // be numeric text. For example, "20" and "8.5" add up to 28.5 and display as
                // "￥28.5".
                action.setTotalAmount(df.format(Double.valueOf(model.bookTotalFee) + Double.valueOf(model.postFee)));

                // book fee
                PaymentListItemModel item4 = new PaymentListItemModel();
                // View type 1 is used in this file for every row that shows only a title and a
                // detail text.
                item4.setViewType(1);
                item4.setTitle("药师书店订单");
                item4.setMarginTop(10);
                item4.setUnderline(true);
                items.add(item4);

                // Each book adds two rows: its name, then an underlined row with price and
                // quantity. An empty list of books leaves only the header and the summary rows.
                for (UserSubmitBookOrderDataResponseDataBook bookinfo : model.boolInfoDetail) {
                    PaymentListItemModel itema = new PaymentListItemModel();
                    itema.setViewType(1);
                    itema.setTitle(bookinfo.name);
                    itema.setDetail("");
                    items.add(itema);

                    PaymentListItemModel itemb = new PaymentListItemModel();
                    itemb.setViewType(1);
                    // The price is parsed from a string like the totals, so "45" shows as "￥45".
                    itemb.setTitle("价格:" + df.format(Double.valueOf(bookinfo.price)));
                    itemb.setDetail("数量:" + bookinfo.amount+ "本");
                    itemb.setUnderline(true);
                    items.add(itemb);
                }

                PaymentListItemModel item5 = new PaymentListItemModel();
                item5.setViewType(1);
                item5.setTitle("书费:");
                // The book, postage and total rows repeat the same parsing, so their values match
                // the action bar's total.
                item5.setDetail(df.format(Double.valueOf(model.bookTotalFee)));
                items.add(item5);

                PaymentListItemModel item6 = new PaymentListItemModel();
                item6.setViewType(1);
                item6.setTitle("邮费:");
                item6.setDetail(df.format(Double.valueOf(model.postFee)));
                item6.setUnderline(true);
                items.add(item6);

                PaymentListItemModel item7 = new PaymentListItemModel();
                item7.setViewType(1);
                item7.setTitle("总计:");
                // The same sum as the action bar total, computed again here so the last row and
                // the bar show identical text.
                item7.setDetail(df.format(Double.valueOf(model.bookTotalFee) + Double.valueOf(model.postFee)));
                items.add(item7);

                // set
                list.setItems(items);
            });
        }else if(AppUtil.getRouter().getToUrl().equals("user/book/fee/pay")){
            // action
            PaymentAction2Component action = new PaymentAction2Component(getContext());
            action.setEventListener(new PaymentAction2Component.EventListener() {
                @Override
                public void onPayment(View view) {
                }
            });
            action.setId(IdUtil.generateViewId());
            getRootView().addView(action.getRootView());

            ConstraintSet constraintSet1 = new ConstraintSet();
            constraintSet1.clone(getRootView());
            constraintSet1.connect(action.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT,0);
            constraintSet1.connect(action.getId(), ConstraintSet.RIGHT,ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,0);
            constraintSet1.connect(action.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            constraintSet1.constrainHeight(action.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet1.constrainWidth(action.getId(), ConstraintSet.MATCH_CONSTRAINT);

            constraintSet1.applyTo(getRootView());

            // data
            observeWhileAttached(user.BookFeeData, model -> {
                // convert
                List<PaymentListItemModel> items = new ArrayList<>();
                // Formats with at most two decimals and a trailing yuan sign, so 58.5 becomes
                // "58.5元". payPrice is formatted directly as a number here, not parsed from text.
                DecimalFormat df = new DecimalFormat("##.##元");

                PaymentListItemModel item1 = new PaymentListItemModel();
                item1.setViewType(1);
                item1.setTitle("支付事项");
                item1.setDetail(model.payTitle);
                item1.setMarginTop(10);
                item1.setUnderline(true);
                items.add(item1);

                PaymentListItemModel item2 = new PaymentListItemModel();
                item2.setViewType(1);
                item2.setTitle("事项描述");
                item2.setDetail(model.payDesc);
                item2.setUnderline(true);
                items.add(item2);

                PaymentListItemModel item3 = new PaymentListItemModel();
                item3.setViewType(1);
                item3.setTitle("总额");
                item3.setDetail(df.format(model.payPrice));
                items.add(item3);

                PaymentListItemModel item4 = new PaymentListItemModel();
                // A row of type 4 with no title or detail. The two fee pay routes place the same
                // kind of row just before their payment-method rows.
                item4.setViewType(4);
                item4.setMarginTop(10);
                items.add(item4);

                // set
                list.setItems(items);
            });
        }else if(AppUtil.getRouter().getToUrl().equals("apply/attend/fee")) {
            // action
            PaymentAction1Component action = new PaymentAction1Component(getContext());
            action.setId(IdUtil.generateViewId());
            action.setEventListener(new PaymentAction1Component.EventListener() {
                @Override
                public void onPayment(View view) {
                    // Checks run in order, and the first one that fails shows its message and
                    // stops the submit. The order is: member invoice, member address if mailing is
                    // on, training invoice, training address if mailing is on, then material
                    // address if there is material.
                    ApplySubmitAttendPriceResponseData model = apply.AttendFeeData.getValue();
                    // Only the exact string "0" skips the member-fee checks, matching the
                    // condition that hides the member fee rows in the observer.
                    if(!model.memberFee.equals("0")) {
                        if (model.memberInvoiceId.equals("")) {
                            showError("会员费发票信息不能为空");
                            return;
                        }

                        if (model.memberNeedAddress && model.memberAddressId.equals("")) {
                            showError("会员费发票邮寄地址不能为空");
                            return;
                        }
                    }

                    // The training invoice is required on every submit; here both null and an
                    // empty id count as missing.
                    if(model.trainInvoiceId == null || model.trainInvoiceId.equals("")){
                        showError("培训、教材费发票信息不能为空");
                        return;
                    }

                    if(model.trainNeedAddress && model.trainAddressId.equals("")){
                        showError("培训、教材费邮寄地址不能为空");
                        return;
                    }

                    if(model.haveMaterail && model.materialAddressId.equals("")){
                        showError("教材邮寄地址不能为空");
                        return;
                    }

                    // submit order
                    showLoading("正在提交");
                    // On success the route moves to the attend pay screen, which renders
                    // AttendOrderData. On error or failure the user stays here and can submit
                    // again.
                    apply.submitAttendOrder(new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            hideLoading();
                            AppUtil.getRouter().pushFragment("apply/attend/fee/pay");
                        }

                        @Override
                        public void onError(String message) {
                            showError(message);
                        }

                        @Override
                        public void onFailed() {
                            showError("提交失败, 请重试");
                        }
                    });
                }
            });
            getRootView().addView(action.getRootView());

            ConstraintSet constraintSet1 = new ConstraintSet();
            constraintSet1.clone(getRootView());
            // This route moves the list's bottom up to the action bar's top, so the last rows are
            // not hidden behind the bar. The action view must already be in the root before clone,
            // which is why addView comes first.
            constraintSet1.connect(list.getId(), ConstraintSet.BOTTOM, action.getId(), ConstraintSet.TOP, 0);
            constraintSet1.connect(action.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT,0);
            constraintSet1.connect(action.getId(), ConstraintSet.RIGHT,ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,0);
            constraintSet1.connect(action.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            constraintSet1.constrainHeight(action.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet1.constrainWidth(action.getId(), ConstraintSet.MATCH_CONSTRAINT);

            constraintSet1.applyTo(getRootView());

            // data
            observeWhileAttached(apply.AttendFeeData, model -> {
                // Installs a narrower listener only if the adapter has none. That listener handles
                // the member need-address picker and the member invoice and address loads, and
                // ignores pay-type and deduct events.
                if(list.getAdapter().getEventListener() == null) {
                    list.getAdapter().setEventListener(new PaymentListAdapter.EventListener() {
                        @Override
                        public void onPickerSelected(String code, int selectIndex, String selectText) {
                            if (code.equals("attend_fee_member_need_address")) {
                                ApplySubmitAttendPriceResponseData model = apply.AttendFeeData.getValue();
                                model.memberNeedAddress = (selectIndex == 0 ? false : true);
                                apply.AttendFeeData.setValue(model);
                            }
                        }

                        @Override
                        public void onSelectClick(String code, String toUrl) {
                            BaseStore.CallBack loadCallBack = new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    AppUtil.getRouter().pushFragment(toUrl);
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

                            if (code.equals("attend_fee_member_invoice")) {
                                showLoading("加载中");
                                apply.loadInvoiceListData(loadCallBack);
                            } else if (code.equals("attend_fee_member_address")) {
                                showLoading("加载中");
                                apply.loadAddressListData(loadCallBack);
                            }
                        }

                        @Override
                        public void onPaymentSelect(String code, String payType) {
                        }

                        @Override
                        public void onDeductUse(String code, int accountBalanceUse) {
                        }
                    });
                }

                // convert
                List<PaymentListItemModel> items = new ArrayList<>();
                DecimalFormat df = new DecimalFormat("##.##元");
                // totalPrice is a number, unlike memberFee. For example, 360.5 shows on the action
                // bar as "360.5元".
                double totalPrice = model.totalPrice;
                action.setTotalAmount(df.format(totalPrice));

                PaymentListItemModel item1 = new PaymentListItemModel();
                item1.setViewType(1);
                item1.setTitle("报名时间");
                item1.setDetail(model.attendTime);
                item1.setMarginTop(10);
                items.add(item1);

                // memberFee is text and is shown with the unit appended as received. The row is
                // left out when the text is exactly "0".
                if(!model.memberFee.equals("0")) {
                    PaymentListItemModel item2 = new PaymentListItemModel();
                    item2.setViewType(1);
                    item2.setTitle("会员费");
                    item2.setDetail(model.memberFee + "元");
                    item2.setMarginTop(10);
                    items.add(item2);
                }

                // Each year adds a year header, selected credits and training fee. It adds a
                // material fee row only when that fee is above 0, then an untitled total row in
                // the primary colour. A year with material fee 0 therefore gives four rows, and
                // one with 50 gives five.
                for (ApplySubmitAttendPriceResponseDataYear year : model.yearData){
                    PaymentListItemModel item3 = new PaymentListItemModel();
                    item3.setViewType(1);
                    item3.setTitle("年份");
                    item3.setMarginTop(10);
                    item3.setUnderline(true);
                    item3.setDetail(year.forYear);
                    items.add(item3);

                    PaymentListItemModel item4 = new PaymentListItemModel();
                    item4.setViewType(1);
                    item4.setTitle("选报学分");
                    item4.setDetail(String.valueOf(year.selectedCredits));
                    item4.setUnderline(true);
                    items.add(item4);

                    PaymentListItemModel item5 = new PaymentListItemModel();
                    item5.setViewType(1);
                    item5.setTitle("培训费");
                    item5.setDetail(df.format(year.trainingFee));
                    item5.setUnderline(true);
                    items.add(item5);

                    if(year.materialFee > 0){
                        PaymentListItemModel item51 = new PaymentListItemModel();
                        item51.setViewType(1);
                        item51.setTitle("教材费");
                        item51.setDetail(df.format(year.materialFee));
                        item51.setUnderline(true);
                        items.add(item51);
                    }

                    PaymentListItemModel item6 = new PaymentListItemModel();
                    item6.setViewType(1);
                    item6.setTitle("");
                    // The colour is passed as a resource id, not a resolved colour value.
                    item6.setDetailColor(R.color.colorPrimary);
                    item6.setDetail(df.format(year.yearTotalFee));
                    items.add(item6);
                }

                PaymentListItemModel item7 = new PaymentListItemModel();
                item7.setViewType(1);
                // The red notice marks the invoice rows below it as required, matching the checks
                // in onPayment.
                item7.setTitle("* 提示: 以下发票信息必填");
                item7.setTitleColor(R.color.colorRed);
                item7.setMarginTop(10);
                items.add(item7);

                // The member invoice summary joins the invoice text with either the mailing
                // address or the no-mail label. It shows the choose prompt while no invoice id is
                // set. memberInvoiceId is compared with equals, so it must not be null when a
                // member fee is present.
                if(!model.memberFee.equals("0")) {
                    PaymentListItemModel item8 = new PaymentListItemModel();
                    item8.setTitle("会员费发票");
                    item8.setCode("member_fee_select");
                    if (!model.memberInvoiceId.equals("")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(model.memberInvoiceText);
                        if (model.memberNeedAddress) {
                            builder.append(" ");
                            builder.append(model.memberAddressText);
                        } else {
                            builder.append(" ");
                            builder.append("无需邮寄");
                        }

                        item8.setDetail(builder.toString());
                    } else {
                        item8.setDetail("请选择");
                    }
                    item8.setViewType(2);
                    item8.setUnderline(true);
                    item8.setSelect(true);
                    // The select URL is what onSelectClick receives for this row and pushes
                    // directly, because the code is member_fee_select.
                    item8.setSelectUrl("apply/attend/fee/member/select");
                    item8.setMarginTop(10);
                    items.add(item8);
                }

                PaymentListItemModel item9 = new PaymentListItemModel();
                item9.setTitle("培训、教材费发票");
                item9.setCode("member_fee_select");
                if(!model.trainInvoiceId.equals("")){
                    StringBuilder builder = new StringBuilder();
                    // trainInvoiceType holds the picker index as text. "0" gives the electronic
                    // general invoice label, and any other value gives the paper special invoice
                    // label.
                    if(model.trainInvoiceType.equals("0")){
                        builder.append("电子普通发票");
                        builder.append(" ");
                    }else{
                        builder.append("纸质专用发票");
                        builder.append(" ");
                    }

                    builder.append(model.trainInvoiceText);
                    // Adds the address text when mailing is on, otherwise the no-mail label. Both
                    // follow a space after the invoice text.
                    if(model.trainNeedAddress){
                        builder.append(" ");
                        builder.append(model.trainAddressText);
                    }else{
                        builder.append(" ");
                        builder.append("无需邮寄");
                    }

                    item9.setDetail(builder.toString());
                }else{
                    item9.setDetail("请选择");
                }
                item9.setViewType(2);
                item9.setUnderline(true);
                item9.setSelect(true);
                item9.setSelectUrl("apply/attend/fee/train/select");
                item9.setMarginTop(10);
                items.add(item9);

                // The material address row exists only when the order includes material. With no
                // address id chosen, it shows the no-mail label instead of a prompt.
                if(model.haveMaterail){
                    PaymentListItemModel item10 = new PaymentListItemModel();
                    item10.setTitle("教材邮寄地址");
                    item10.setCode("member_fee_select");
                    if(!model.materialAddressId.equals("")){
                        item10.setDetail(model.materialAddressText);
                    }else{
                        item10.setDetail("无需邮寄");
                    }
                    item10.setViewType(2);
                    item10.setUnderline(true);
                    item10.setSelect(true);
                    item10.setSelectUrl("apply/attend/fee/material/address");
                    item10.setMarginTop(10);
                    // The bottom margin is set because this is the last row whenever material is
                    // present.
                    item10.setMarginBottom(10);
                    items.add(item10);
                }

                // set
                list.setItems(items);
            });
        }else if(AppUtil.getRouter().getToUrl().equals("apply/attend/fee/pay")) {
            // action
            PaymentAction2Component action = new PaymentAction2Component(getContext());
            action.setId(IdUtil.generateViewId());
            ApplySubmitAttendPriceResponseData paydata = apply.AttendFeeData.getValue();
            action.setEventListener(new PaymentAction2Component.EventListener() {
                @Override
                public void onPayment(View view) {
                    // Read at click time, so the pay type and balance use chosen on this screen
                    // through the adapter events are included.
                    ApplySubmitAttendOrderResponseData payData = apply.AttendOrderData.getValue();

                    // submit use balance
                    UserSubmitUseBalanceDataRequest useBalanceDataRequest = new UserSubmitUseBalanceDataRequest();
                    // All three values are sent as strings. For example, payPrice 100.0 becomes
                    // "100.0" and an accountBalanceUse of 30 becomes "30".
                    useBalanceDataRequest.setMerOrderId(payData.merOrderId);
                    useBalanceDataRequest.setTotalAmount(String.valueOf(payData.payPrice));
                    useBalanceDataRequest.setUseAccountAmount(String.valueOf(payData.accountBalanceUse));
                    // Only after the balance step succeeds does the payment continue. On error or
                    // failure a message is shown and no payment starts.
                    user.submitUseBalanceData(useBalanceDataRequest, new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            // callback
                            BaseStore.CallBack paySettingCallback = new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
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

                            // Both dialog buttons share this handler, and the pressed button is
                            // not checked. Either answer asks the server for the order's pay
                            // status, which alone decides between the success and fail screens.
                            MaterialDialog.SingleButtonCallback dialogAction = new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    UserGetMyOrderDataRequest userOrderRequest = new UserGetMyOrderDataRequest();
                                    UserGetMyOrderPayStatusRequest request = new UserGetMyOrderPayStatusRequest();
                                    request.setMerOrderId(payData.merOrderId);

                                    // user submit order pay
                                    UserSubmitMyOrderPayRequest payRequest = new UserSubmitMyOrderPayRequest();
                                    payRequest.setMerOrderId(payData.merOrderId);
                                    payRequest.setPayAmount(String.valueOf(payData.payPrice));

                                    // A successful status query leads to the success screen. Error
                                    // and failure both lead to the fail screen without a message.
                                    user.loadUserOrderPayStatusData(request, new BaseStore.CallBack() {
                                        @Override
                                        public void onSuccess() {
                                            hideLoading();
                                            AppUtil.getRouter().pushFragment("apply/attend/fee/pay/success");
                                        }

                                        @Override
                                        public void onError(String message) {
                                            AppUtil.getRouter().pushFragment("apply/attend/fee/pay/fail");
                                        }

                                        @Override
                                        public void onFailed() {
                                            AppUtil.getRouter().pushFragment("apply/attend/fee/pay/fail");
                                        }
                                    });
                                }
                            };

                            // Replaces the activity's event listener with one that, on
                            // onPaymentSuccess, hides loading and opens the confirmation dialog.
                            // canceledOnTouchOutside(false) keeps taps outside from closing it;
                            // unlike the onResume dialog, the back key is not blocked.
                            AppUtil.getMainActivity().setEventListener(new MainActivity.EventListener() {
                                @Override
                                public void onPaymentSuccess() {
                                    hideLoading();
                                    new MaterialDialog.Builder(getActivity())
                                        .title("确认支付")
                                        .content("您是否已经支付成功?")
                                        .positiveText("已支付")
                                        .onPositive(dialogAction)
                                        .onNegative(dialogAction)
                                        .positiveColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                                        .negativeColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                                        .negativeText("未支付")
                                        .canceledOnTouchOutside(false)
                                        .show();
                                }

                                @Override
                                public void onTakePhotoSuccess(Uri photo, Bitmap photoBitmap) {
                                }
                            });

                            float amount = 0;
                            if(payData.payType.equals("1")) {
                                showLoading("正在支付");
                            }else{
                                showLoading("正在支付");
                            }

                            // unipay
                            UnifypayUtil unipay = new UnifypayUtil();
                            // The merchant order id and pay type go to the payment request first;
                            // the amount is set later and only on the path where money is still
                            // owed.
                            unipay.setMerOrderId(payData.merOrderId);
                            unipay.setPayType(payData.payType);

                            // 不能直接支付的处理
                            UserSubmitUseBalanceDataResponse userSubmitUseBalanceDataResponse = user.UseBalanceData.getValue();
                            // The balance call may leave a remaining amount in UseBalanceData. Its
                            // payAmount there is what still has to be paid; 0 means the balance
                            // covers the order. If there is no response, the full payPrice is
                            // used instead. For example, payPrice 100 with 30 deducted and
                            // payAmount 70 charges 70.
                            if (userSubmitUseBalanceDataResponse != null && userSubmitUseBalanceDataResponse.payAmount >= 0) {
                                amount = userSubmitUseBalanceDataResponse.payAmount;
                            } else {
                                amount = payData.payPrice;
                            }
                            // A remaining amount of zero or less means the balance covers the
                            // order, so no external payment starts. The success dialog's button
                            // then records the order as paid with amount "0".
                            if (amount <= 0) {
                                showSuccess("订单支付成功", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // user submit order pay
                                        UserSubmitMyOrderPayRequest payRequest = new UserSubmitMyOrderPayRequest();
                                        payRequest.setMerOrderId(payData.merOrderId);
                                        payRequest.setPayAmount("0");

                                        // pay callback
                                        BaseStore.CallBack payCallBack = new BaseStore.CallBack() {
                                            @Override
                                            public void onSuccess() {
                                                // load order data
                                                user.loadUserOrderData(new UserGetMyOrderDataRequest(), paySettingCallback);
                                            }

                                            @Override
                                            public void onError(String message) {
                                                // load order data
                                                user.loadUserOrderData(new UserGetMyOrderDataRequest(), paySettingCallback);
                                            }

                                            @Override
                                            public void onFailed() {
                                                // load order data
                                                user.loadUserOrderData(new UserGetMyOrderDataRequest(), paySettingCallback);
                                            }
                                        };

                                        user.submitMyOrderPayData(payRequest, payCallBack);
                                    }
                                });
                            } else {
                                // The payment request takes the amount in hundredths as a
                                // whole-number string. The product is rounded to the nearest
                                // whole number, so 12.5 becomes "1250" and 0.5 becomes "50".
                                unipay.setAmount(String.valueOf(Math.round(amount * 100)));
                                // The flag is set before payCloud, so the onResume that follows
                                // the return from the payment flow sees it already set.
                                payStarted = true;
                                unipay.payCloud();
                                // Loading is hidden right after payCloud on this route; the
                                // confirmation step then runs through the activity callback or
                                // onResume.
                                hideLoading();
                            }
                        }

                        @Override
                        public void onError(String message) {
                            showError(message);
                        }

                        @Override
                        public void onFailed() {
                            showError("提交失败, 请重试");
                        }
                    });
                }
            });

            getRootView().addView(action.getRootView());

            ConstraintSet constraintSet1 = new ConstraintSet();
            constraintSet1.clone(getRootView());
            // As on the attend fee route, the list ends at the top of the action bar.
            constraintSet1.connect(list.getId(), ConstraintSet.BOTTOM, action.getId(), ConstraintSet.TOP, 0);
            constraintSet1.connect(action.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT,0);
            constraintSet1.connect(action.getId(), ConstraintSet.RIGHT,ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,0);
            constraintSet1.connect(action.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            constraintSet1.constrainHeight(action.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet1.constrainWidth(action.getId(), ConstraintSet.MATCH_CONSTRAINT);

            constraintSet1.applyTo(getRootView());

            // data
            observeWhileAttached(apply.AttendOrderData, model -> {
                // convert
                List<PaymentListItemModel> items = new ArrayList<>();

                PaymentListItemModel item1 = new PaymentListItemModel();
                item1.setViewType(1);
                item1.setTitle("支付事项");
                item1.setDetail(model.payTitle);
                item1.setMarginTop(10);
                item1.setUnderline(true);
                items.add(item1);

                PaymentListItemModel item2 = new PaymentListItemModel();
                item2.setViewType(1);
                item2.setTitle("事项描述");
                item2.setDetail(model.payDesc);
                item2.setUnderline(true);
                items.add(item2);

                // The same two-decimal yuan format as the other attend rows, so 100 shows as
                // "100元".
                DecimalFormat df = new DecimalFormat("##.##元");
                PaymentListItemModel item3 = new PaymentListItemModel();
                item3.setViewType(1);
                item3.setTitle("总额");
                item3.setDetail(String.valueOf(df.format(model.payPrice)));
                items.add(item3);

                // The deduct row appears only when both the balance and the allowed maximum are
                // above 0. For example, a balance of 50 with a maximum of 0 hides it.
                if(model.accountBalance > 0
                    && model.maxUseBalanceAccount > 0) {
                    PaymentListItemModel item31 = new PaymentListItemModel();
                    item31.setViewType(7);
                    item31.setTitle("");
                    item31.setCode("attend_deduct_use");
                    item31.setMarginTop(10);
                    item31.setDeductTotal(model.accountBalance);
                    item31.setDeductMax(model.maxUseBalanceAccount);
                    // The current use comes from the model, so the chosen deduction survives each
                    // rebuild that onDeductUse's setValue triggers.
                    item31.setDeductUse(model.accountBalanceUse);
                    items.add(item31);
                }

                PaymentListItemModel item4 = new PaymentListItemModel();
                item4.setViewType(4);
                item4.setMarginTop(10);
                items.add(item4);

                // Each method row carries its pay type value in detail: "1" here and "2" for the
                // next row. It is checked only when the model's payType equals that value, so any
                // other payType leaves both rows unchecked.
                PaymentListItemModel item5 = new PaymentListItemModel();
                item5.setTitle("银联闪付");
                item5.setDetail("1");
                item5.setCode("attend_pay_type");
                item5.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.payment_unipay));
                if(model.payType.equals("1")) {
                    item5.setChecked(true);
                }else{
                    item5.setChecked(false);
                }

                item5.setUnderline(true);
                item5.setViewType(6);
                item5.setMarginTop(10);
                items.add(item5);

                PaymentListItemModel item6 = new PaymentListItemModel();
                item6.setTitle("支付宝");
                item6.setDetail("2");
                item6.setCode("attend_pay_type");
                item6.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.payment_alipay));
                if(model.payType.equals("2")) {
                    item6.setChecked(true);
                }else{
                    item6.setChecked(false);
                }
                item6.setUnderline(true);
                item6.setViewType(6);
                item6.setMarginBottom(10);
                items.add(item6);

                // set
                list.setItems(items);
            });
        }else if(AppUtil.getRouter().getToUrl().equals("apply/member/fee")) {
            // action
            PaymentAction2Component action = new PaymentAction2Component(getContext());
            action.getBtn().setText("立即支付");
            action.setEventListener(new PaymentAction2Component.EventListener() {
                @Override
                public void onPayment(View view) {
                    // The invoice id is required. An address is also required when mailing is on,
                    // the same rule as the attend checks.
                    ApplyMemberFeeModel model = apply.MemberFeeApplyData.getValue();
                    if(model.getInvoiceId().equals("")){
                        showError("发票信息不能为空");
                        return;
                    }

                    if(model.isNeedAddress() && model.getAddressId().equals("")){
                        showError("邮寄地址不能为空");
                        return;
                    }

                    // submit order
                    showLoading("正在提交");
                    // On success it navigates to the member pay route, which renders
                    // MemberFeePayData. Failures keep the user here with a message.
                    apply.submitMemberFeeApply(new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            AppUtil.getRouter().pushFragment("apply/member/fee/pay");
                            hideLoading();
                        }

                        @Override
                        public void onError(String message) {
                            showError(message);
                        }

                        @Override
                        public void onFailed() {
                            showError("提交失败, 请重试");
                        }
                    });
                }
            });
            action.setId(IdUtil.generateViewId());
            getRootView().addView(action.getRootView());

            ConstraintSet constraintSet1 = new ConstraintSet();
            constraintSet1.clone(getRootView());
            constraintSet1.connect(action.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT,0);
            constraintSet1.connect(action.getId(), ConstraintSet.RIGHT,ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,0);
            constraintSet1.connect(action.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            constraintSet1.constrainHeight(action.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet1.constrainWidth(action.getId(), ConstraintSet.MATCH_CONSTRAINT);

            constraintSet1.applyTo(getRootView());

            // data
            observeWhileAttached(apply.MemberFeeApplyData, model -> {
                // convert
                List<PaymentListItemModel> items = new ArrayList<>();

                PaymentListItemModel item1 = new PaymentListItemModel();
                item1.setCode("member_fee_year");
                item1.setTitle("年份");
                item1.setDetail(model.getYear());
                item1.setViewType(2);
                item1.setMarginTop(10);
                item1.setPicker(true);
                // The year picker gets a fresh list each time, so options never pile up across
                // rebuilds.
                item1.setPickerOption1Items(new ArrayList<>());
                Calendar cal = Calendar.getInstance();
                int currentYear = cal.get(Calendar.YEAR);
                // Offers the current year from the device clock and the nine years before it,
                // newest first. With current year Y, the options are Y down to Y-9.
                for(int i = 0; i < 10; i++){
                    item1.getPickerOption1Items().add(String.valueOf(currentYear - i));
                }
                // indexOf gives the stored year's position, or -1 when the year is empty or not
                // among the ten options.
                item1.setPickerOption1(item1.getPickerOption1Items().indexOf(model.getYear()));
                items.add(item1);

                PaymentListItemModel item2 = new PaymentListItemModel();
                item2.setViewType(1);
                item2.setTitle("* 提示: 以下发票信息必填");
                item2.setTitleColor(R.color.colorRed);
                item2.setMarginTop(10);
                items.add(item2);

                PaymentListItemModel item3 = new PaymentListItemModel();
                item3.setTitle("发票及邮寄地址信息");
                item3.setCode("member_fee_select");
                // Same summary rule as the attend invoice rows: invoice text plus address or the
                // no-mail label, or the choose prompt while no invoice is set.
                if(!model.getInvoiceId().equals("")){
                    StringBuilder builder = new StringBuilder();
                    builder.append(model.getInvoiceText());
                    if(model.isNeedAddress()){
                        builder.append(" ");
                        builder.append(model.getAddressText());
                    }else{
                        builder.append(" ");
                        builder.append("无需邮寄");
                    }

                    item3.setDetail(builder.toString());
                }else{
                    item3.setDetail("请选择");
                }
                item3.setViewType(2);
                item3.setUnderline(true);
                item3.setSelect(true);
                item3.setSelectUrl("apply/member/fee/select");
                item3.setMarginTop(10);
                items.add(item3);

                // set
                list.setItems(items);
            });
        }else if(AppUtil.getRouter().getToUrl().equals("apply/member/fee/pay")) {
            // action
            PaymentAction2Component action = new PaymentAction2Component(getContext());
            action.setEventListener(new PaymentAction2Component.EventListener() {
                @Override
                public void onPayment(View view) {
                    // Read at click time, so the pay type chosen through onPaymentSelect is used.
                    ApplySubmitMemberFeeApplyResponseData payData = apply.MemberFeePayData.getValue();

                    // callback
                    BaseStore.CallBack paySettingCallback = new BaseStore.CallBack() {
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

                    // Both buttons run this same status query. The server's answer, not the
                    // pressed button, picks the success or fail screen.
                    MaterialDialog.SingleButtonCallback dialogAction = new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            UserGetMyOrderDataRequest userOrderRequest = new UserGetMyOrderDataRequest();
                            UserGetMyOrderPayStatusRequest request = new UserGetMyOrderPayStatusRequest();
                            request.setMerOrderId(payData.merOrderId);

                            // user submit order pay
                            UserSubmitMyOrderPayRequest payRequest = new UserSubmitMyOrderPayRequest();
                            payRequest.setMerOrderId(payData.merOrderId);
                            payRequest.setPayAmount(String.valueOf(payData.payPrice));

                            user.loadUserOrderPayStatusData(request, new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    hideLoading();
                                    AppUtil.getRouter().pushFragment("apply/member/fee/pay/success");
                                }

                                @Override
                                public void onError(String message) {
                                    AppUtil.getRouter().pushFragment("apply/member/fee/pay/fail");
                                }

                                @Override
                                public void onFailed() {
                                    AppUtil.getRouter().pushFragment("apply/member/fee/pay/fail");
                                }
                            });
                        }
                    };

                    // The same activity-callback dialog as on the attend pay route. It also lacks
                    // cancelable(false), so the back key can dismiss it.
                    AppUtil.getMainActivity().setEventListener(new MainActivity.EventListener() {
                        @Override
                        public void onPaymentSuccess() {
                            hideLoading();
                            new MaterialDialog.Builder(getActivity())
                                .title("确认支付")
                                .content("您是否已经支付成功?")
                                .positiveText("已支付")
                                .onPositive(dialogAction)
                                .onNegative(dialogAction)
                                .positiveColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                                .negativeColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                                .negativeText("未支付")
                                .canceledOnTouchOutside(false)
                                .show();
                        }

                        @Override
                        public void onTakePhotoSuccess(Uri photo, Bitmap photoBitmap) {
                        }
                    });

                    if(payData.payType.equals("1")) {
                        showLoading("正在支付");
                    }else{
                        showLoading("正在支付");
                    }

                    // unipay
                    UnifypayUtil unipay = new UnifypayUtil();
                    unipay.setMerOrderId(payData.merOrderId);
                    unipay.setPayType(payData.payType);
                    // The amount goes in hundredths as a whole-number string, so a payPrice of 200
                    // becomes "20000" and 12.34 becomes "1234".
                    unipay.setAmount(String.valueOf(Math.round(payData.payPrice * 100)));
                    // Unlike the attend pay route, loading is not hidden after payCloud here. It
                    // stays visible until onPaymentSuccess or onResume hides it.
                    payStarted = true;
                    unipay.payCloud();
                }
            });
            action.setId(IdUtil.generateViewId());
            getRootView().addView(action.getRootView());

            ConstraintSet constraintSet1 = new ConstraintSet();
            constraintSet1.clone(getRootView());
            constraintSet1.connect(action.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT,0);
            constraintSet1.connect(action.getId(), ConstraintSet.RIGHT,ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,0);
            constraintSet1.connect(action.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            constraintSet1.constrainHeight(action.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet1.constrainWidth(action.getId(), ConstraintSet.MATCH_CONSTRAINT);

            constraintSet1.applyTo(getRootView());

            // data
            observeWhileAttached(apply.MemberFeePayData, model -> {
                // convert
                List<PaymentListItemModel> items = new ArrayList<>();

                // The same three detail rows and two method rows as the attend pay route, but
                // without a deduct row.
                PaymentListItemModel item1 = new PaymentListItemModel();
                item1.setViewType(1);
                item1.setTitle("支付事项");
                item1.setDetail(model.payTitle);
                item1.setMarginTop(10);
                item1.setUnderline(true);
                items.add(item1);

                PaymentListItemModel item2 = new PaymentListItemModel();
                item2.setViewType(1);
                item2.setTitle("事项描述");
                item2.setDetail(model.payDesc);
                item2.setUnderline(true);
                items.add(item2);

                PaymentListItemModel item3 = new PaymentListItemModel();
                item3.setViewType(1);
                item3.setTitle("总额");
                // The total is printed with String.valueOf, not with DecimalFormat, so a whole
                // floating amount keeps its ".0", for example "200.0元".
                item3.setDetail(String.valueOf(model.payPrice) + "元");
                items.add(item3);

                PaymentListItemModel item4 = new PaymentListItemModel();
                item4.setViewType(4);
                item4.setMarginTop(10);
                items.add(item4);

                PaymentListItemModel item5 = new PaymentListItemModel();
                item5.setTitle("银联闪付");
                item5.setDetail("1");
                // The member_pay_type code sends method choices to MemberFeePayData instead of the
                // attend order.
                item5.setCode("member_pay_type");
                item5.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.payment_unipay));
                if(model.payType.equals("1")) {
                    item5.setChecked(true);
                }else{
                    item5.setChecked(false);
                }
                item5.setUnderline(true);
                item5.setViewType(6);
                item5.setMarginTop(10);
                items.add(item5);

                PaymentListItemModel item6 = new PaymentListItemModel();
                item6.setTitle("支付宝");
                item6.setDetail("2");
                item6.setCode("member_pay_type");
                item6.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.payment_alipay));
                if(model.payType.equals("2")) {
                    item6.setChecked(true);
                }else{
                    item6.setChecked(false);
                }
                item6.setUnderline(true);
                item6.setViewType(6);
                items.add(item6);

                // set
                list.setItems(items);
            });
        }
    }

    /**
     * Picks and shows one of two title-bar views in the root layout based on the route. The left
     * button always goes back; on the three pay routes a right text goes back to the home route.
     * Routes outside these groups leave titleBar unassigned.
     */
    private void setupTitleBar(){
        if(AppUtil.getRouter().getToUrl().equals("apply/member/fee")
            || AppUtil.getRouter().getToUrl().equals("user/book/fee")) {
            // The book fee and member fee summaries share the title bar with only a left image,
            // and both use the same title.
            titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.getCenterTextView().setText("缴费");
            titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                        AppUtil.getRouter().back();
                    }
                }
            });
        }else if(AppUtil.getRouter().getToUrl().equals("apply/attend/fee")){
            // The attend fee summary uses the same title-bar view as the routes above, with its
            // own title.
            titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.getCenterTextView().setText("网上报名缴费");
            titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                        AppUtil.getRouter().back();
                    }
                }
            });
        }else if(AppUtil.getRouter().getToUrl().equals("apply/attend/fee/pay")
                || AppUtil.getRouter().getToUrl().equals("apply/member/fee/pay")
                || AppUtil.getRouter().getToUrl().equals("user/book/fee/pay")){
            // Pay routes use the title-bar variant with right text, so the user can close the
            // payment and return home.
            titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.getCenterTextView().setText("支付");
            titleBar.getRightTextView().setText("关闭");
            titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                        AppUtil.getRouter().back();
                    }

                    if(action == CommonTitleBar.ACTION_RIGHT_TEXT){
                        // back("home") is the only route-specific back in this file; every other
                        // back call goes one step.
                        AppUtil.getRouter().back("home");
                    }
                }
            });
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A layout manager has to be present before the cast. The position check skips a stored -1
        // from getPosition, while the default of 0 restores to the top.
        if (list.getRecyclerView().getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) list.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }

        Log.v("devtest", "PaymentListViewModel - onViewStateRestored");
    }

    @Override
    public void onResume() {
        // The pay-route checks run after the superclass, so onResume's default handling is done
        // before any dialog opens.
        super.onResume();

        Log.v("devtest", "PaymentListViewModel - onResume");
        // Builds the same status-confirmation dialog as the onPayment path, for returns from a
        // payment started on this route.
        if(AppUtil.getRouter().getToUrl().equals("apply/member/fee/pay")) {
            // May be read before any payment has started. It is dereferenced only after payStarted
            // is checked, or later inside the dialog handler.
            ApplySubmitMemberFeeApplyResponseData payData = apply.MemberFeePayData.getValue();

            // callback
            BaseStore.CallBack paySettingCallback = new BaseStore.CallBack() {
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

            MaterialDialog.SingleButtonCallback dialogAction = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    UserGetMyOrderDataRequest userOrderRequest = new UserGetMyOrderDataRequest();
                    UserGetMyOrderPayStatusRequest request = new UserGetMyOrderPayStatusRequest();
                    request.setMerOrderId(payData.merOrderId);

                    // user submit order pay
                    UserSubmitMyOrderPayRequest payRequest = new UserSubmitMyOrderPayRequest();
                    payRequest.setMerOrderId(payData.merOrderId);
                    payRequest.setPayAmount(String.valueOf(payData.payPrice));

                    // On this path only onFailed hides loading before leaving for the fail screen;
                    // success and error navigate directly.
                    user.loadUserOrderPayStatusData(request, new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            AppUtil.getRouter().pushFragment("apply/member/fee/pay/success");
                        }

                        @Override
                        public void onError(String message) {
                            AppUtil.getRouter().pushFragment("apply/member/fee/pay/fail");
                        }

                        @Override
                        public void onFailed() {
                            hideLoading();
                            AppUtil.getRouter().pushFragment("apply/member/fee/pay/fail");
                        }
                    });
                }
            };

            // With any pay type other than "1", the confirmation dialog appears when this fragment
            // resumes after a payment was started on this route. cancelable(false) blocks the
            // back key, so the user has to pick one of the two buttons.
            if(payStarted && !payData.payType.equals("1")) {
                // Cleared before the dialog opens, so a later resume, for example after the
                // dialog's own navigation returns here, does not open it again.
                payStarted = false;
                hideLoading();
                new MaterialDialog.Builder(getActivity())
                        .title("确认支付")
                        .content("您是否已经支付成功?")
                        .positiveText("已支付")
                        .onPositive(dialogAction)
                        .onNegative(dialogAction)
                        .positiveColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                        .negativeColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                        .negativeText("未支付")
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .show();
            }
        }

        // The attend pay route's copy of the member pay check; it reads AttendOrderData instead.
        if(AppUtil.getRouter().getToUrl().equals("apply/attend/fee/pay")) {
            // Holds the order id and pay type that the check below and the dialog's status query
            // use.
            ApplySubmitAttendOrderResponseData payData = apply.AttendOrderData.getValue();

            // callback
            BaseStore.CallBack paySettingCallback = new BaseStore.CallBack() {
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

            MaterialDialog.SingleButtonCallback dialogAction = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    UserGetMyOrderDataRequest userOrderRequest = new UserGetMyOrderDataRequest();
                    UserGetMyOrderPayStatusRequest request = new UserGetMyOrderPayStatusRequest();
                    request.setMerOrderId(payData.merOrderId);

                    // user submit order pay
                    UserSubmitMyOrderPayRequest payRequest = new UserSubmitMyOrderPayRequest();
                    payRequest.setMerOrderId(payData.merOrderId);
                    payRequest.setPayAmount(String.valueOf(payData.payPrice));

                    // Success leads to the attend success screen, and error and failure both lead
                    // to the attend fail screen.
                    user.loadUserOrderPayStatusData(request, new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            AppUtil.getRouter().pushFragment("apply/attend/fee/pay/success");
                        }

                        @Override
                        public void onError(String message) {
                            AppUtil.getRouter().pushFragment("apply/attend/fee/pay/fail");
                        }

                        @Override
                        public void onFailed() {
                            AppUtil.getRouter().pushFragment("apply/attend/fee/pay/fail");
                        }
                    });
                }
            };

            // Same rule as the member fee route: for pay types other than "1", the resume after a
            // started payment asks whether payment finished. The back key cannot dismiss the dialog.
            if (payStarted && !payData.payType.equals("1")) {
                // The flag is cleared first, the same way as on the member route, so each started
                // payment is confirmed only once.
                payStarted = false;
                hideLoading();
                new MaterialDialog.Builder(getActivity())
                        .title("确认支付")
                        .content("您是否已经支付成功?")
                        .positiveText("已支付")
                        .onPositive(dialogAction)
                        .onNegative(dialogAction)
                        .positiveColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                        .negativeColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                        .negativeText("未支付")
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .show();
            }
        }
    }

    /**
     * Saves the scroll state as the first attached child's adapter position and top offset. For
     * example, if row 7 is scrolled 40 pixels above the list top, it stores position 7 and offset
     * -40, and the restore puts that row back at that position. When the list has no children, the
     * previous values are kept.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getRecyclerView().getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        // An empty list has no child at index 0, so nothing is updated and the last saved position
        // stays in place.
        if(topView != null){
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
        }
    }
}
