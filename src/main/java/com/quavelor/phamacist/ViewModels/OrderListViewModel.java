/*
 * Lists the user's orders from the activity-scoped UserStore beneath a title bar and a three-tab
 * strip, and lets each order be cancelled or paid. UserOrderData holds the full list; tab
 * selections publish a filtered copy into UserOrderFilterData, and the observer maps that copy
 * into OrderItemModel rows. The status field remembers the selected tab's order-status code so a
 * successful cancel can re-filter the same way. Setup runs title bar, tab strip, then list, since
 * each is constrained beneath the previous one's id. Positions from list events index into
 * UserOrderFilterData, the list the rows were built from.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Components.OrderListComponent;
import com.quavelor.phamacist.Dtos.UserGetMyOrderDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserGetMyOrderPayRequest;
import com.quavelor.phamacist.Models.OrderItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderListViewModel extends BaseViewModel {
    private CommonTitleBar titleBar;
    private NavigationTabStrip tabBar;
    private UserStore user;
    /**
     * Order-status code of the selected tab: -1 for the first tab (no filter), 0 and 2 for the
     * second and third, compared against OrderStatus as a string.
     */
    private int status = -1;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Keyed by the activity, so this is the same UserStore instance that other fragments of
        // the activity use; the setup methods below all read it.
        this.user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        setupTitleBar();
        setupTabBar();
        setupSuperList();
    }

    private void setupSuperList() {
        OrderListComponent superList = new OrderListComponent(getContext());
        superList.setEventListener(new OrderListComponent.EventListener() {

            @Override
            public void onItemDelete(View v, int position) {
                new MaterialDialog.Builder(getActivity())
                        .title("取消订单")
                        .content("确认取消订单?")
                        .positiveText("确认取消")
                        .onPositive((MaterialDialog dialog, DialogAction which) -> {
                            // The tapped row is looked up in the filtered list because the rows
                            // were built from UserOrderFilterData in the same order, so position
                            // lines up with it.
                            UserGetMyOrderDataResponseDataItem order = user.UserOrderFilterData.getValue().get(position);
                            showLoading("正在取消");
                            // OrderCategory is sent in its string form; the store's callback then
                            // runs one of onSuccess, onError or onFailed.
                            user.cancelMyOrderData(order.id, String.valueOf(order.OrderCategory), new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    // Re-derives the visible list from UserOrderData for the
                                    // current tab: status -1 republishes the full list, while 0 or
                                    // 2 keep only matching orders, e.g. with statuses "0", "2",
                                    // "2" and status 2 the two "2" orders are published.
                                    if (status == -1) {
                                        user.UserOrderFilterData.setValue(user.UserOrderData.getValue());
                                    } else if (status == 0) {
                                        List<UserGetMyOrderDataResponseDataItem> list = new ArrayList<>();
                                        for (UserGetMyOrderDataResponseDataItem iter: user.UserOrderData.getValue()) {
                                            // After a cancel, the unpaid tab keeps orders with
                                            // status "0", as the tab itself does.
                                            if (iter.OrderStatus.equals("0")) {
                                                list.add(iter);
                                            }
                                        }
                                        user.UserOrderFilterData.setValue(list);
                                    } else if (status == 2) {
                                        List<UserGetMyOrderDataResponseDataItem> list = new ArrayList<>();
                                        for (UserGetMyOrderDataResponseDataItem iter: user.UserOrderData.getValue()) {
                                            if (iter.OrderStatus.equals("2")) {
                                                list.add(iter);
                                            }
                                        }
                                        user.UserOrderFilterData.setValue(list);
                                    }

                                    // Shown after the filtered list is republished, so the
                                    // observer has already rebuilt the rows.
                                    showSuccess("取消成功");
                                }

                                @Override
                                public void onError(String message) {
                                    showError(message);
                                }

                                @Override
                                public void onFailed() {
                                    showError("操作失败, 请重试");
                                }
                            });
                        })
                        .positiveColor(AppUtil.getResources().getColor(R.color.colorPrimary))
                        .negativeText("再想想")
                        .show();
            }

            @Override
            public void onItemPay(View v, int position) {
                // As with cancel, the order comes from the filtered list at the tapped position,
                // and only its id goes into the pay request.
                UserGetMyOrderDataResponseDataItem order = user.UserOrderFilterData.getValue().get(position);
                UserGetMyOrderPayRequest request = new UserGetMyOrderPayRequest();
                request.setOrderRecordId(order.id);

                showLoading("加载中");
                user.loadMyOrderPayData(request, new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        // Navigates to the pay route only once the store reports success, then
                        // hides the spinner; the error paths show a message and stay on this page.
                        AppUtil.getRouter().pushFragment("user/order/pay");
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
                });
            }
        });

        observeWhileAttached(this.user.UserOrderFilterData, data -> {
            // UserOrderFilterData can hold null, since setupTabBar copies UserOrderData unchanged
            // even before any orders exist; returning leaves the current rows in place.
            if (data == null) {
                return;
            }

            List<OrderItemModel> list = new ArrayList<>();
            for (UserGetMyOrderDataResponseDataItem iter: data) {
                OrderItemModel order = new OrderItemModel();
                order.setOrderCategory(iter.OrderCategory);
                // Quantity is the number of entries in items, not a sum of per-item amounts.
                order.setQuantity(iter.items.size());
                order.setAmount(iter.payAmt);
                order.setItems(iter.items);
                order.setId(iter.id);
                order.setTime(iter.time);
                order.setOrderStatus(iter.OrderStatus);
                order.setTitle(iter.Title);
                list.add(order);
            }
            superList.setItems(list);
        });

        // The list needs a generated id before ConstraintSet can connect it; the observer above
        // does not depend on it.
        superList.setId(IdUtil.generateViewId());
        getRootView().addView(superList.getRootView());

        ConstraintSet set = new ConstraintSet();
        set.clone(getRootView());
        // The top hangs from the tab strip rather than the title bar, so setupTabBar must run
        // before this method.
        set.connect(superList.getId(), ConstraintSet.TOP, this.tabBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(superList.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(superList.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(superList.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.constrainHeight(superList.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(superList.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(getRootView());
    }

    private void setupTabBar() {
        this.tabBar = new NavigationTabStrip(getContext());
        this.tabBar.setTitles("全部", "未付款", "已完成");
        // Starts on the first tab, matching status -1 and the unfiltered list published further
        // down.
        this.tabBar.setTabIndex(0, true);
        this.tabBar.setTitleSize(dp2px(12));
        this.tabBar.setStripColor(Color.parseColor("#0070F5"));
        this.tabBar.setStripWeight(3);
        this.tabBar.setStripFactor(5);
        this.tabBar.setStripType(NavigationTabStrip.StripType.LINE);
        this.tabBar.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        this.tabBar.setTypeface("fonts/typeface.ttf");
        this.tabBar.setCornersRadius(3);
        this.tabBar.setAnimationDuration(300);
        this.tabBar.setActiveColor(Color.parseColor("#0070F5"));
        this.tabBar.setBackgroundResource(R.color.colorWhite);
        this.tabBar.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {

            }

            @Override
            public void onEndTabSelected(String title, int index) {
                // The first tab publishes UserOrderData's current list itself and resets status to
                // -1.
                if (index == 0) {
                    List<UserGetMyOrderDataResponseDataItem> list = user.UserOrderData.getValue();
                    user.UserOrderFilterData.setValue(list);
                    hideLoading();

                    status = -1;
                } else {
                    if (index == 1) {
                        status = 0;
                    } else if (index == 2) {
                        status = 2;
                    }

                    // With no orders loaded there is nothing to filter and UserOrderFilterData
                    // keeps its old value, but status was already updated so a later cancel
                    // filters for the new tab.
                    if (user.UserOrderData.getValue() == null) {
                        return;
                    }

                    List<UserGetMyOrderDataResponseDataItem> list = new ArrayList<>();
                    for (UserGetMyOrderDataResponseDataItem iter: user.UserOrderData.getValue()) {
                        // Example: status 0 becomes "0", so an order whose OrderStatus is "0" is
                        // kept and one with "2" is dropped.
                        if (iter.OrderStatus.equals(String.valueOf(status))) {
                            list.add(iter);
                        }
                    }
                    user.UserOrderFilterData.setValue(list);
                }
            }
        });

        // Seeds the filtered data with the full list so the first tab shows every order when the
        // screen opens.
        List<UserGetMyOrderDataResponseDataItem> list = this.user.UserOrderData.getValue();
        this.user.UserOrderFilterData.setValue(list);

        this.tabBar.setId(IdUtil.generateViewId());
        getRootView().addView(this.tabBar);

        ConstraintSet set = new ConstraintSet();
        set.clone(getRootView());
        // Placed 10dp below the title bar at a fixed 40dp height, full width; the order list is
        // then constrained beneath it.
        set.connect(this.tabBar.getId(), ConstraintSet.TOP, this.titleBar.getId(), ConstraintSet.BOTTOM, dp2px(10));
        set.connect(this.tabBar.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(this.tabBar.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.constrainHeight(this.tabBar.getId(), dp2px(40));
        set.constrainWidth(this.tabBar.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(getRootView());
    }

    private void setupTitleBar() {
        // Reuses the title bar from the root layout and swaps in the back icon for its left
        // button.
        this.titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        this.titleBar.setVisibility(View.VISIBLE);
        this.titleBar.getCenterTextView().setText("我的订单");
        this.titleBar.getLeftImageButton().setImageResource(R.drawable.common_nav_back);
        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    // Coming from a payment page goes back to home instead of the previous page
                    if (!AppUtil.getRouter().getFromUrl().contains("user/book/fee/pay")
                        && !AppUtil.getRouter().getFromUrl().contains("apply/attend/fee/pay")
                        && !AppUtil.getRouter().getFromUrl().contains("apply/member/fee/pay")
                        && !AppUtil.getRouter().getFromUrl().contains("user/order/pay")) {
                        // Any other origin pops back just one page.
                        AppUtil.getRouter().back();
                    } else {
                        AppUtil.getRouter().back("home");
                    }
                }
            }
        });
    }
}
