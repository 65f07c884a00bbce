/*
 * Builds a credit list screen whose content depends on the router's target URL. On "apply/credit"
 * it lists submitted credit applications from ApplyStore and adds two buttons that start a new
 * application. On "user/credit" it lists per-year credit totals from UserStore. onCreateView gets
 * both activity-scoped stores and calls setupTitleBar before setupSuperList, because the list is
 * constrained below titleBar's id. Rows are rebuilt from LiveData through observeWhileAttached,
 * with each response item mapped into a CreditItemModel. Add and edit flows load province data and
 * store a CreditFormModel in ApplyStore.CreditApplySubmitData before pushing the
 * "apply/credit/add" or "apply/credit/edit" route.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.CreditListAdapter;
import com.quavelor.phamacist.Components.CreditListComponent;
import com.quavelor.phamacist.Dtos.ApplyGetCreditAllowDataResponse;
import com.quavelor.phamacist.Dtos.ApplyGetCreditApplyDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserGetMyCreditDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserGetMyCreditFileDataRequest;
import com.quavelor.phamacist.Models.CreditFormModel;
import com.quavelor.phamacist.Models.CreditItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.ApplyStore;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

import java.util.ArrayList;
import java.util.List;

public class CreditListViewModel extends BaseViewModel {

    /**
     * Both stores come from the activity's ViewModelProviders, so data loaded into them here stays
     * in the same instances other screens of that activity obtain.
     */
    UserStore user;
    ApplyStore apply;

    private CommonTitleBar titleBar;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        user = ViewModelProviders.of(getActivity()).get(UserStore.class);
        apply = ViewModelProviders.of(getActivity()).get(ApplyStore.class);

        setupTitleBar();
        setupSuperList();
    }

    private void setupSuperList() {
        // The list component is added for both routes. Only its data source and the optional
        // action bar differ between them.
        CreditListComponent comp = new CreditListComponent(getContext());
        comp.setId(IdUtil.generateViewId());

        getRootView().addView(comp.getRootView());

        // The first layout pass runs for every route: the list fills the space from the title
        // bar's bottom to the parent's bottom, at full width.
        ConstraintSet set = new ConstraintSet();
        set.clone(getRootView());
        set.connect(comp.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(comp.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(comp.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(comp.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.constrainHeight(comp.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(comp.getId(), ConstraintSet.MATCH_CONSTRAINT);

        set.applyTo(getRootView());

        // Only the application route adds an action bar at the bottom of the screen.
        if (
                AppUtil.getRouter().getToUrl().equals("apply/credit")
        ) {
            // The layout is inflated without a parent, so its root's layout attributes are not
            // applied. Its size and position come from set2.
            View action = LayoutInflater.from(getContext()).inflate(R.layout.com_credit_action, null);
            action.setId(IdUtil.generateViewId());
            getRootView().addView(action);

            // set2 clones the layout that now includes the action view. It connects the list's
            // bottom to the action's top, replacing the parent-bottom connection from the first
            // set. The action is pinned to the parent bottom at full width and keeps its wrapped
            // height.
            ConstraintSet set2 = new ConstraintSet();
            set2.clone(getRootView());
            set2.connect(comp.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
            set2.connect(comp.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            set2.connect(comp.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set2.connect(comp.getId(), ConstraintSet.BOTTOM, action.getId(), ConstraintSet.TOP, 0);
            set2.constrainHeight(comp.getId(), ConstraintSet.MATCH_CONSTRAINT);
            set2.constrainWidth(comp.getId(), ConstraintSet.MATCH_CONSTRAINT);
            set2.connect(action.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            set2.connect(action.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set2.connect(action.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            set2.constrainHeight(action.getId(), ConstraintSet.WRAP_CONTENT);
            set2.constrainWidth(action.getId(), ConstraintSet.MATCH_CONSTRAINT);

            set2.applyTo(getRootView());

            // These buttons start the add flow for type "1" (outer) and type "2" (inner).
            Button btnOuter = (Button) action.findViewById(R.id.com_credit_action_btn_outer);
            Button btnInner = (Button) action.findViewById(R.id.com_credit_action_btn_inner);

            btnOuter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The loading indicator stays up until the allow check answers; the error
                    // callbacks show an error instead of hiding it.
                    showLoading("加载中");
                    // Asks whether a type "1" application may be submitted. The result lands in
                    // apply.CreditAllowData, and onSuccess reads it from there.
                    apply.loadCreditAllowData("1", new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {

                            hideLoading();

                            ApplyGetCreditAllowDataResponse data = apply.CreditAllowData.getValue();

                            // Only the exact string "no" blocks the flow and shows the server's
                            // NotAllowMsg. Any other value goes on to the province load.
                            if (data.AllowSubmit.equals("no")) {
                                showError(data.NotAllowMsg);
                                return;
                            }

                            // Provinces are loaded before the form is pushed, so the province data
                            // is in the store when the route changes.
                            apply.loadProvinceData(new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {

                                    // Every text field starts as an empty string with an empty id.
                                    // The only difference from btnInner's form is the type value.
                                    CreditFormModel Form = new CreditFormModel();
                                    // for add
                                    Form.setId("");
                                    Form.setType("1");
                                    Form.setForYear("");
                                    Form.setProvince("");
                                    Form.setOrganization("");
                                    Form.setCredits("");
                                    Form.setContent("");
                                    Form.setRemarks("");

                                    // The form is placed in the shared store before pushFragment,
                                    // so it is already set when the add route is entered.
                                    apply.CreditApplySubmitData.setValue(Form);
                                    AppUtil.getRouter().pushFragment("apply/credit/add");

                                    hideLoading();
                                }

                                @Override
                                public void onError(String msg) {
                                    showError(msg);
                                }

                                @Override
                                public void onFailed() {
                                    showError("加载失败, 请重试");
                                }
                            });
                        }

                        @Override
                        public void onError(String msg) {
                            showError(msg);
                        }

                        @Override
                        public void onFailed() {
                            showError("加载失败");
                        }
                    });

                }
            });

            // Same flow as btnOuter, except that both the allow check and the new form use type
            // "2".
            btnInner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showLoading("加载中");
                    apply.loadCreditAllowData("2", new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            hideLoading();

                            ApplyGetCreditAllowDataResponse data = apply.CreditAllowData.getValue();

                            if (data.AllowSubmit.equals("no")) {
                                showError(data.NotAllowMsg);
                                return;
                            }

                            apply.loadProvinceData(new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    CreditFormModel Form = new CreditFormModel();
                                    // for add
                                    Form.setId("");
                                    Form.setType("2");
                                    Form.setForYear("");
                                    Form.setProvince("");
                                    Form.setOrganization("");
                                    Form.setCredits("");
                                    Form.setContent("");
                                    Form.setRemarks("");

                                    apply.CreditApplySubmitData.setValue(Form);
                                    AppUtil.getRouter().pushFragment("apply/credit/add");

                                    hideLoading();
                                }

                                @Override
                                public void onError(String msg) {
                                    showError(msg);
                                }

                                @Override
                                public void onFailed() {
                                    showError("加载失败, 请重试");
                                }
                            });
                        }

                        @Override
                        public void onError(String msg) {
                            showError(msg);
                        }

                        @Override
                        public void onFailed() {
                            showError("加载失败");
                        }
                    });
                }
            });

            // Observed while this view is in the window. Each emission rebuilds all rows and
            // registers the item listener again.
            observeWhileAttached(apply.CreditApplyListData, list -> {

                // A null value returns early and leaves the current rows and item listener as they
                // were.
                if (list == null) {
                    return;
                }

                List<CreditItemModel> comps = new ArrayList<>();

                // Each application item becomes one row with the status shown and editing hidden
                // by default.
                for (ApplyGetCreditApplyDataResponseDataItem item: list) {
                    CreditItemModel model = new CreditItemModel();
                    model.setCreditsType(item.creditsType);
                    model.setShowEdit(false);
                    model.setShowStatus(true);
                    model.setYear(item.forYear);
                    // Only auditingType "1" turns on the advice and edit buttons for a row.
                    if (
                            item.auditingType.equals("1")
                    ) {
                        model.setShowAdvice(true);
                        model.setShowEdit(true);
                    }
                    // credits must be a decimal integer string; any other text makes parseInt
                    // throw NumberFormatException inside the observer. Application rows always
                    // carry 0 as the other credit.
                    model.setNeedCredit(Integer.parseInt(item.credits));
                    model.setOtherCredit(0);
                    // auditingType "-1", "0" and "1" each map to their own status label. Any other
                    // value shows an empty status.
                    model.setStatus(
                            item.auditingType.equals("-1") ? "待审核" :
                                    item.auditingType.equals("0") ? "审核通过" :
                                            item.auditingType.equals("1") ? "审核未通过" :
                                                    ""
                    );

                    comps.add(model);
                }

                // The listener is replaced on each emission, so onAdviceClick always refers to the
                // list from the latest emission.
                comp.getAdapter().setEventListener(new CreditListAdapter.EventListener() {
                    @Override
                    public void onItemClick(View v, int pos) {

                    }

                    @Override
                    public void onAdviceClick(View v, int pos) {
                        // pos indexes the same list the rows were built from, so row 2 shows the
                        // shOpinion of list item 2 in a dialog that closes on confirm.
                        showError(list.get(pos).shOpinion, "审核未通过原因", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onEditClick(View v, int pos) {

                        // pos is used as an index into the store's current application list.
                        ApplyGetCreditApplyDataResponseDataItem item = apply.CreditApplyListData.getValue().get(pos);

                        showLoading("加载中");
                        // A creditsType of exactly 自修 is checked as type "2", and anything else as
                        // type "1". The same mapping fills the form's type below.
                        apply.loadCreditAllowData(
                                item.creditsType.equals("自修") ? "2" : "1",
                                new BaseStore.CallBack() {
                                    @Override
                                    public void onSuccess() {

                                        hideLoading();

                                        // Unlike the add flows, the form carries the item's id and
                                        // its stored values.
                                        CreditFormModel Form = new CreditFormModel();
                                        // for edit
                                        Form.setId(item.id);
                                        Form.setForYear(item.forYear);
                                        Form.setProvince(item.province);
                                        Form.setOrganization(item.organization);
                                        Form.setCredits(item.credits);
                                        Form.setContent(item.content);
                                        Form.setRemarks(item.remarks);
                                        Form.setType(item.creditsType.equals("自修") ? "2" : "1");

                                        apply.CreditApplySubmitData.setValue(Form);
                                        // Loading was hidden when the allow check succeeded, so it
                                        // is shown again for the province request.
                                        showLoading("加载中");

                                        apply.loadProvinceData(new BaseStore.CallBack() {
                                            @Override
                                            public void onSuccess() {
                                                // The edit route is pushed only after both the allow
                                                // data and the province data have loaded.
                                                AppUtil.getRouter().pushFragment("apply/credit/edit");
                                                hideLoading();
                                            }

                                            @Override
                                            public void onError(String msg) {
                                                showError(msg);
                                            }

                                            @Override
                                            public void onFailed() {
                                                showError("加载失败, 请重试");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        showError(msg);
                                    }

                                    @Override
                                    public void onFailed() {
                                        showError("加载失败,请重试");
                                    }
                                });
                    }
                });

                comp.setItems(comps);
            });

        } else if (
                AppUtil.getRouter().getToUrl().equals("user/credit")
        ) {

            // Each emission maps one row per year. BiXiuCredits, ZiXiuCredits, LackPoint and
            // TotalPoint are each parsed as int into the need, other, remain and total credit
            // values. A non-numeric string throws NumberFormatException.
            observeWhileAttached(user.UserCreditData, list -> {
                List<CreditItemModel> comps = new ArrayList<>();

                for (UserGetMyCreditDataResponseDataItem item: list) {
                    CreditItemModel model = new CreditItemModel();
                    model.setShowEdit(false);
                    model.setShowStatus(false);
                    model.setYear(item.memberYear);
                    model.setNeedCredit(Integer.parseInt(item.BiXiuCredits));
                    model.setOtherCredit(Integer.parseInt(item.ZiXiuCredits));
                    model.setRemainCredit(Integer.parseInt(item.LackPoint));
                    model.setTotalCredit(Integer.parseInt(item.TotalPoint));

                    comps.add(model);
                }

                comp.setItems(comps);

                // In this branch the rows only react to item clicks; the advice and edit callbacks
                // are empty.
                comp.getAdapter().setEventListener(new CreditListAdapter.EventListener() {
                    @Override
                    public void onItemClick(View v, int pos) {

                        showLoading("加载中");

                        // The request carries only the clicked row's memberYear. The detail route
                        // is pushed only after that year's file data has loaded.
                        UserGetMyCreditDataResponseDataItem item = list.get(pos);
                        UserGetMyCreditFileDataRequest data = new UserGetMyCreditFileDataRequest();
                        data.setMemberYear(item.memberYear);

                        user.loadUserCreditFileData(data, new BaseStore.CallBack() {
                            @Override
                            public void onSuccess() {

                                AppUtil.getRouter().pushFragment("user/credit/detail");
                                hideLoading();

                            }

                            @Override
                            public void onError(String msg) {
                                showError(msg);
                            }

                            @Override
                            public void onFailed() {
                                showError("加载失败, 请重试");
                            }
                        });
                    }

                    @Override
                    public void onAdviceClick(View v, int pos) {

                    }

                    @Override
                    public void onEditClick(View v, int pos) {

                    }
                });
            });


        }

    }

    /**
     * Chooses one of two title bar views already in the root layout, based on the route. Each
     * branch returns after configuring its own view, so only one is set up. For any other route,
     * titleBar stays unassigned.
     */
    private void setupTitleBar() {

        if (
                AppUtil.getRouter().getToUrl().equals("user/credit")
        ) {

            // The user route uses the variant with a right text view. Its "全部" text is set but
            // then hidden with GONE.
            this.titleBar = (CommonTitleBar) getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
            this.titleBar.setVisibility(View.VISIBLE);
            this.titleBar.getCenterTextView().setText("我的学分");

            this.titleBar.getRightTextView().setText("全部");
            this.titleBar.getRightTextView().setVisibility(View.GONE);

            this.titleBar.getLeftImageButton().setImageResource(R.drawable.common_nav_back);

            this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    // 2: left back button, 3: right text
                    if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {

                        AppUtil.getRouter().back();

                    } else if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {

                        // The right-text action loads file data with a request on which no year is
                        // set, then pushes the same detail route that item clicks use.
                        showLoading("加载中");

                        user.loadUserCreditFileData(new UserGetMyCreditFileDataRequest(), new BaseStore.CallBack() {
                            @Override
                            public void onSuccess() {

                                AppUtil.getRouter().pushFragment("user/credit/detail");
                                hideLoading();

                            }

                            @Override
                            public void onError(String msg) {
                                showError(msg);
                            }

                            @Override
                            public void onFailed() {
                                showError("加载失败, 请重试");
                            }
                        });


                    }
                }
            });

            return;
        }

        if (
                AppUtil.getRouter().getToUrl().equals("apply/credit")
        ) {
            // The application route uses the variant without right text. Its listener still
            // handles a right-text action, using the same load-provinces-then-add flow as the
            // action buttons.
            this.titleBar = (CommonTitleBar) getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
            this.titleBar.setVisibility(View.VISIBLE);
            this.titleBar.getCenterTextView().setText("学分登记查询");

            this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    // 2: left back button, 3: right text
                    if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {

                        AppUtil.getRouter().back();

                    }

                    if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {

                        showLoading("加载中");
                        apply.loadProvinceData(new BaseStore.CallBack() {
                            @Override
                            public void onSuccess() {

                                // This form sets the same empty fields as the button flows. No
                                // type is set on it.
                                CreditFormModel Form = new CreditFormModel();
                                // for add
                                Form.setId("");
                                Form.setForYear("");
                                Form.setProvince("");
                                Form.setOrganization("");
                                Form.setCredits("");
                                Form.setContent("");
                                Form.setRemarks("");

                                apply.CreditApplySubmitData.setValue(Form);
                                AppUtil.getRouter().pushFragment("apply/credit/add");

                                hideLoading();
                            }

                            @Override
                            public void onError(String msg) {
                                showError(msg);
                            }

                            @Override
                            public void onFailed() {
                                showError("加载失败, 请重试");
                            }
                        });


                    }
                }
            });

            return;
        }


    }
}
