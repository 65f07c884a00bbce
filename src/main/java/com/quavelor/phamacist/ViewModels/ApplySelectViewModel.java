/*
 * Builds the application menu screen: a fixed three-row list under a title bar, where each row's
 * button leads into one flow. Every row first checks that an ID number is stored locally, and
 * shows a binding prompt instead of navigating when it is empty. Row 0 opens the attendance flow
 * directly. Row 1 places a new member-fee request in the shared ApplyStore before opening the fee
 * screen. Row 2 loads credit data through the store and navigates only after that load succeeds.
 * The list is built inside setupFlexboxLayout, after the base class has created its scroll view,
 * and is constrained below the title bar.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Models.ApplyMemberFeeModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.ApplyStore;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.MMKVUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.ArrayList;
import java.util.Calendar;

public class ApplySelectViewModel extends BaseViewModel {
    private ApplyStore apply;
    private CommonTitleBar titleBar;

    /**
     * The list is added during the base layout step rather than in onCreateView; super runs first,
     * so the base scroll view is already in the root view when the list is added after it.
     */
    @Override
    public void setupFlexboxLayout() {
        super.setupFlexboxLayout();

        // Same activity-scoped store as the other apply screens, so values set here stay in the
        // store that later screens in this activity obtain.
        apply = ViewModelProviders.of(getActivity()).get(ApplyStore.class);

        // Must run before the constraints below, which attach the list's top edge to
        // titleBar.getId().
        setupTitleBar();

        SuperListComponent<String> item = new SuperListComponent<>(getContext());
        SuperListDelegate delegate = new SuperListDelegate() {
            @Override
            public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TextView title = holder.itemView.findViewById(R.id.com_apply_item_tv_title);
                View underline = holder.itemView.findViewById(R.id.com_apply_item_v_underline);
                Button button = holder.itemView.findViewById(R.id.com_apply_item_btn_action);
                TextView tip = holder.itemView.findViewById(R.id.com_apply_item_tv_tip);

                // Row content is chosen only by position. Row 0 keeps the texts and colours of the
                // inflated layout and only gets a click handler. Rows 1 and 2 overwrite the title,
                // tip visibility, underline colour and button look.
                switch (position) {
                    case 0:
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Proceeds only when a non-empty ID number is stored under
                                // USER_IDNum; rows 1 and 2 use the same check and the same prompt.
                                if (!MMKVUtil.getString(MMKVUtil.KEYS.USER_IDNum).equals("")) {
                                    AppUtil.getRouter().pushFragment("apply/attend");
                                }
                                else {
                                    showError("您未绑定信息，无法进行此操作，请您尽快到我的-绑定信息后操作");
                                }


                            }
                        });
                        break;
                    case 1:
                        tip.setVisibility(View.GONE);
                        title.setText("单独会员费缴纳");
                        underline.setBackgroundColor(Color.parseColor("#B9DEF4"));
                        button.setText("我要缴费");
                        button.setBackground(AppUtil.getResources().getDrawable(R.drawable.apply_btn_bg_blue));
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!MMKVUtil.getString(MMKVUtil.KEYS.USER_IDNum).equals("")) {
                                    // The request starts with the current calendar year as a
                                    // string and empty address and invoice ids, and it is set on
                                    // the store before the fee screen is opened.
                                    ApplyMemberFeeModel memberFeeData = new ApplyMemberFeeModel();
                                    memberFeeData.setYear(String.valueOf(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
                                    memberFeeData.setAddressId("");
                                    memberFeeData.setInvoiceId("");
                                    apply.MemberFeeApplyData.setValue(memberFeeData);
                                    AppUtil.getRouter().pushFragment("apply/member/fee");
                                }
                                else {
                                    showError("您未绑定信息，无法进行此操作，请您尽快到我的-绑定信息后操作");
                                }
                            }
                        });
                        break;
                    case 2:
                        tip.setVisibility(View.GONE);
                        title.setText("学分转入登记");
                        underline.setBackgroundColor(Color.parseColor("#F6E2AD"));
                        button.setText("我要登记");
                        button.setBackground(AppUtil.getResources().getDrawable(R.drawable.apply_btn_bg_yellow));
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!MMKVUtil.getString(MMKVUtil.KEYS.USER_IDNum).equals("")) {
                                    // The loading dialog covers the credit data request. It is
                                    // closed after navigation on success, and replaced by an error
                                    // dialog on error or failure.
                                    showLoading("加载中");

                                    apply.loadCreditApplyData(new BaseStore.CallBack() {
                                        @Override
                                        public void onSuccess() {
                                            // Navigation waits for the callback, so the credit
                                            // screen opens only after the store reports a
                                            // successful load.
                                            AppUtil.getRouter().pushFragment("apply/credit");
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
                                    });
                                }
                                else {
                                    showError("您未绑定信息，无法进行此操作，请您尽快到我的-绑定信息后操作");
                                }
                            }
                        });
                        break;
                }
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                // Inflated with attachToRoot false, so the RecyclerView attaches the row itself
                // when it lays the row out.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_apply_item, parent, false);
                return new SuperListItemViewHolder(itemView);
            }

            @Override
            public void addItemSpace(RecyclerView view, RecyclerViewItemSpace space) {
                // Both offsets use 20dp converted through dp2px, so the spacing scales with screen
                // density; the decoration is then attached to the list view here.
                space.setDefaultOffset(0, 0, dp2px(20), 0);
                space.addSpecialItemOffset(0, dp2px(20), 0, dp2px(20), 0);
                view.addItemDecoration(space);
            }

            @Override
            public int getItemCount() {
                // Fixed at three to match the three cases in bindViewHolder; any position above 2
                // would get no texts and no click handler.
                return 3;
            }

            @Override
            public int getItemViewType(int position) {
                // A single view type, so every row is inflated from the com_apply_item layout.
                return 0;
            }
        };

        item.setDelegate(delegate);
        // The list is given an empty item list; every value the delegate shows comes from the row
        // position, not from list items.
        item.setItems(new ArrayList<>());

        // A generated id is needed before the constraint set below can refer to the list.
        item.setId(IdUtil.generateViewId());
        getRootView().addView(item.getRootView());

        ConstraintSet constraints = new ConstraintSet();
        // Cloned after addView, so the set contains the newly added list; applyTo at the end
        // commits the four connections and sizes.
        constraints.clone(getRootView());

        constraints.connect(item.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraints.connect(item.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraints.connect(item.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraints.connect(item.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // MATCH_CONSTRAINT_SPREAD lets the list fill the space from the title bar down to the
        // parent's bottom, edge to edge horizontally.
        constraints.constrainHeight(item.getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        constraints.constrainWidth(item.getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        constraints.applyTo(getRootView());
    }

    private void setupTitleBar() {
        // The title bar is looked up in the root view, so a layout containing this id must already
        // be inflated into it.
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_none_text_none);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("示例平台");
    }
}
