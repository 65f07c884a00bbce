/*
 * Builds the add and edit screen for an invoice header. It places a form under the title bar and
 * an action bar of up to three buttons into the root ConstraintLayout using ConstraintSets. The
 * router's target URL picks the title text and which buttons show. The form is filled from the
 * activity-scoped ApplyStore's InvoiceItemData. Each action reads the form back, checks it, builds
 * an ApplySubmitInvoiceDataRequest, puts it into SubmitInvoiceData, calls submitInvoiceData, and
 * goes back on success.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Components.InvoiceActionComponent;
import com.quavelor.phamacist.Components.InvoiceFormComponent;
import com.quavelor.phamacist.Dtos.ApplySubmitInvoiceDataRequest;
import com.quavelor.phamacist.Models.InvoiceItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.ApplyStore;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

public class InvoiceFormViewModel extends BaseViewModel {
    private CommonTitleBar titleBar;
    /**
     * Fetched with the activity as owner, so the invoice list screen in the same activity shares
     * this instance, including the InvoiceItemData it fills before opening this screen.
     */
    private ApplyStore apply;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // ViewModelProviders keyed on the activity returns the same ApplyStore for every fragment
        // of that activity, which is how the list screen hands data to this one.
        apply = ViewModelProviders.of(getActivity()).get(ApplyStore.class);
        // The order matters: setupSuperList anchors the form's top to titleBar's id, so titleBar
        // must already be found and assigned.
        setupTitleBar();
        setupSuperList();
    }

    private void setupSuperList() {
        InvoiceFormComponent component = new InvoiceFormComponent(getContext());
        // ConstraintSet addresses views only by id, so every added component needs a fresh
        // generated id before any constraint is written for it.
        component.setId(IdUtil.generateViewId());
        getRootView().addView(component.getRootView());
        ConstraintSet c1 = new ConstraintSet();
        // clone copies the constraints of the views that are children at that moment, so it has to
        // run after addView; applyTo then writes the full set back.
        c1.clone(getRootView());
        c1.connect(component.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        c1.connect(component.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        c1.connect(component.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        c1.connect(component.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // A size of 0 means match constraint: the form stretches from the title bar's bottom to
        // the parent's bottom, and across the full width.
        c1.constrainHeight(component.getId(), 0);
        c1.constrainWidth(component.getId(), 0);
        c1.applyTo(getRootView());

        // Null is skipped, so on the add route, where the list clears InvoiceItemData, the form
        // stays blank. The observer lives while the form is in the window.
        observeWhileAttached(this.apply.InvoiceItemData, model -> {
            if(model == null) return;

            component.setFormData(model);
        });

        InvoiceActionComponent component1 = new InvoiceActionComponent(getContext());
        component1.setId(IdUtil.generateViewId());
        // The action bar is only added here; it is positioned by the second ConstraintSet at the
        // end, after its labels and listener are set up.
        getRootView().addView(component1.getRootView());

        // Only the exact add route shows button 1 alone, labelled for adding. Only the exact edit
        // route hides button 1 and labels button 2 for deleting and button 3 for confirming. On
        // any other route the three buttons keep whatever the component gives them.
        if(AppUtil.getRouter().getToUrl().equals("user/invoice/add")) {
            component1.getBtn1().setText("添加");
            component1.getBtn2().setVisibility(View.GONE);
            component1.getBtn3().setVisibility(View.GONE);
        }else if(AppUtil.getRouter().getToUrl().equals("user/invoice/edit")) {
            component1.getBtn1().setVisibility(View.GONE);
            component1.getBtn2().setText("删除");
            component1.getBtn3().setText("确认修改");
        }
        component1.setEventListener(new InvoiceActionComponent.EventListener() {
            @Override
            public void onCreate(View view) {
                // The form is read at click time, so the request carries what the user has typed,
                // not what the observer first loaded.
                InvoiceItemModel model = component.getFormData();

                // Checks stop at the first empty field and show one error. Type "0" needs only the
                // title; any other type needs title, tax number, address, phone, bank and account
                // number, in that order. Example: type "1" with a title but an empty tax number
                // shows the tax-number error and submits nothing.
                if(model.getType().equals("0")) {
                    if(model.getTitle().equals("")) {
                        showError("名称不能为空");
                        return;
                    }
                }else {
                    if(model.getTitle().equals("")) {
                        showError("名称不能为空");
                        return;
                    }
                    if(model.getTaxNumber().equals("")) {
                        showError("税号不能为空");
                        return;
                    }
                    if(model.getAddress().equals("")) {
                        showError("企业地址不能为空");
                        return;
                    }
                    if(model.getPhoneNumber().equals("")) {
                        showError("电话号码不能为空");
                        return;
                    }
                    if(model.getBank().equals("")) {
                        showError("开户行不能为空");
                        return;
                    }
                    if(model.getBankNumber().equals("")) {
                        showError("银行账号不能为空");
                        return;
                    }
                }

                ApplySubmitInvoiceDataRequest dto = new ApplySubmitInvoiceDataRequest();
                // Adding sends an empty invoice id, while delete and edit send the form's id.
                dto.setOperation("add");
                dto.setInvoiceId("");
                dto.setUserName(model.getTitle());
                // Only type "1" copies the five company fields; for any other type they stay unset
                // on the request, so a personal header sends just name, type and default flag.
                if(model.getType().equals("1")) {
                    dto.setDutyParagraph(model.getTaxNumber());
                    dto.setAddress(model.getAddress());
                    dto.setPhoneNumber(model.getPhoneNumber());
                    dto.setOpenBank(model.getBank());
                    dto.setBankNumber(model.getBankNumber());
                }
                dto.setType(model.getType());
                dto.setIsDefault(model.getIsDefault());

                showLoading("提交中");
                // submitInvoiceData takes no request argument, so the request travels through the
                // store's SubmitInvoiceData, set just before the call.
                apply.SubmitInvoiceData.setValue(dto);
                // The three outcomes are handled the same way by all three actions: success goes
                // back to the previous route, a message from onError is shown as is, and onFailed
                // shows a generic retry message.
                apply.submitInvoiceData(new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        AppUtil.getRouter().back();
                        hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        showError(msg);
                    }

                    @Override
                    public void onFailed() {
                        showError("提交失败, 请重试");
                    }
                });
            }

            @Override
            public void onDelete(View view) {
                // Delete skips every field check and sends only the operation and the form's id;
                // the other request fields stay unset.
                InvoiceItemModel model = component.getFormData();

                ApplySubmitInvoiceDataRequest dto = new ApplySubmitInvoiceDataRequest();
                dto.setOperation("remove");
                dto.setInvoiceId(model.getId());

                showLoading("提交中");
                apply.SubmitInvoiceData.setValue(dto);
                apply.submitInvoiceData(new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        AppUtil.getRouter().back();
                        hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        showError(msg);
                    }

                    @Override
                    public void onFailed() {
                        showError("提交失败, 请重试");
                    }
                });
            }

            @Override
            public void onModify(View view) {
                // These are the same checks as in onCreate. The request differs only in operation
                // "edit" and in carrying the form's id instead of an empty one.
                InvoiceItemModel model = component.getFormData();

                if(model.getType().equals("0")) {
                    if(model.getTitle().equals("")) {
                        showError("名称不能为空");
                        return;
                    }
                }else {
                    if(model.getTitle().equals("")) {
                        showError("名称不能为空");
                        return;
                    }
                    if(model.getTaxNumber().equals("")) {
                        showError("税号不能为空");
                        return;
                    }
                    if(model.getAddress().equals("")) {
                        showError("企业地址不能为空");
                        return;
                    }
                    if(model.getPhoneNumber().equals("")) {
                        showError("电话号码不能为空");
                        return;
                    }
                    if(model.getBank().equals("")) {
                        showError("开户行不能为空");
                        return;
                    }
                    if(model.getBankNumber().equals("")) {
                        showError("银行账号不能为空");
                        return;
                    }
                }

                ApplySubmitInvoiceDataRequest dto = new ApplySubmitInvoiceDataRequest();
                dto.setOperation("edit");
                dto.setInvoiceId(model.getId());
                dto.setUserName(model.getTitle());
                if(model.getType().equals("1")) {
                    dto.setDutyParagraph(model.getTaxNumber());
                    dto.setAddress(model.getAddress());
                    dto.setPhoneNumber(model.getPhoneNumber());
                    dto.setOpenBank(model.getBank());
                    dto.setBankNumber(model.getBankNumber());
                }
                dto.setType(model.getType());
                dto.setIsDefault(model.getIsDefault());

                showLoading("提交中");
                apply.SubmitInvoiceData.setValue(dto);
                apply.submitInvoiceData(new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        AppUtil.getRouter().back();
                        hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        showError(msg);
                    }

                    @Override
                    public void onFailed() {
                        showError("提交失败, 请重试");
                    }
                });
            }
        });

        ConstraintSet c2 = new ConstraintSet();
        c2.clone(getRootView());
        // The scroll view's bottom is pulled 44dp, converted to pixels, above the parent's bottom,
        // which keeps that strip for the action bar pinned below it.
        c2.connect(getScrollView().getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dp2px(44.0F));

        c2.connect(component1.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        c2.connect(component1.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        c2.connect(component1.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // The action bar has no top constraint, so it sits on the parent's bottom edge at its own
        // wrapped height and full width.
        c2.constrainHeight(component1.getId(), ConstraintSet.WRAP_CONTENT);
        c2.constrainWidth(component1.getId(), 0);
        c2.applyTo(getRootView());
    }

    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);
        // Any route other than the exact add route gets the edit title, whereas the buttons change
        // only on the exact add and edit routes.
        if(AppUtil.getRouter().getToUrl().equals("user/invoice/add")) {
            titleBar.getCenterTextView().setText("新增发票");
        }else {
            titleBar.getCenterTextView().setText("修改发票");
        }

        // Only the left button is handled, and it pops the current route; any other title bar
        // action does nothing.
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: left button of the title bar
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
