/*
 * Shows the user's saved invoice headers as a list, with an add button pinned at the bottom, and
 * shares the activity-scoped ApplyStore with the other apply screens. Whenever InvoiceListData
 * changes, its response items are mapped into InvoiceItemModel rows. A tapped row is either
 * returned as a pick to a fee application, or placed in InvoiceItemData and opened on the edit
 * route. The add button clears InvoiceItemData and opens the add route.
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
import com.quavelor.phamacist.Components.InvoiceListComponent;
import com.quavelor.phamacist.Dtos.ApplyGetInvoiceListDataResponseDataItem;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendPriceResponseData;
import com.quavelor.phamacist.Models.ApplyMemberFeeModel;
import com.quavelor.phamacist.Models.InvoiceItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.ApplyStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListViewModel extends BaseViewModel {
    private CommonTitleBar titleBar;
    private ApplyStore apply;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Scoping the store to the activity lets this screen, the invoice form and the fee screens
        // read and write the same LiveData fields.
        apply = ViewModelProviders.of(getActivity()).get(ApplyStore.class);
        setupTitleBar();
        setupSuperList();
    }

    private void setupSuperList() {
        InvoiceListComponent component = new InvoiceListComponent(getContext());
        component.setEventListener(new InvoiceListComponent.EventListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the store's raw list. It matches the tapped row because the
                // observer builds the rows from that same list, in the same order.
                ApplyGetInvoiceListDataResponseDataItem dto = apply.InvoiceListData.getValue().get(position);

                // The route this list was opened with decides what a tap does: three picker routes
                // each write a different target, and any other route opens the tapped header for
                // editing.
                if(AppUtil.getRouter().getToUrl().equals("apply/member/fee/invoice")) {
                    ApplyMemberFeeModel model = apply.MemberFeeApplyData.getValue();
                    model.setInvoiceId(dto.ID);
                    // The label is the header kind joined to the name: 个人 for type "0", 单位 for any
                    // other type. For example, type "1" with UserName "A" gives "单位-A".
                    model.setInvoiceText((dto.type.equals("0")?"个人":"单位")+"-"+dto.UserName);
                    // The same object is changed and then set again; setValue still notifies
                    // observers of MemberFeeApplyData about the change.
                    apply.MemberFeeApplyData.setValue(model);
                    AppUtil.getRouter().back();
                }else if(AppUtil.getRouter().getToUrl().equals("apply/attend/fee/member/invoice")) {
                    ApplySubmitAttendPriceResponseData data = apply.AttendFeeData.getValue();
                    // Member and training invoices are kept in separate fields of the one
                    // AttendFeeData object, so each picker route changes only its own id and text
                    // pair.
                    data.memberInvoiceId = dto.ID;
                    data.memberInvoiceText = (dto.type.equals("0")?"个人":"单位") + "-" + dto.UserName;
                    apply.AttendFeeData.setValue(data);
                    AppUtil.getRouter().back();
                }else if(AppUtil.getRouter().getToUrl().equals("apply/attend/fee/train/invoice")) {
                    ApplySubmitAttendPriceResponseData data = apply.AttendFeeData.getValue();
                    data.trainInvoiceId = dto.ID;
                    data.trainInvoiceText = (dto.type.equals("0")?"个人":"单位") + "-" + dto.UserName;
                    apply.AttendFeeData.setValue(data);
                    AppUtil.getRouter().back();
                }else {
                    // The raw response item is handed to the form through InvoiceItemData, which
                    // the form observes to fill itself before the edit route opens.
                    apply.InvoiceItemData.setValue(dto);
                    AppUtil.getRouter().pushFragment("user/invoice/edit");
                }
            }
        });

        observeWhileAttached(apply.InvoiceListData, data -> {
            if(data == null) return;

            // The rows are rebuilt from scratch on each change and replace the component's items,
            // so the list always mirrors the store's current list.
            List<InvoiceItemModel> list = new ArrayList<>();
            for(ApplyGetInvoiceListDataResponseDataItem dto : data) {
                InvoiceItemModel model = new InvoiceItemModel();
                model.setId(dto.ID);
                model.setType(dto.type);
                model.setTitle(dto.UserName);
                model.setTaxNumber(dto.DutyParagraph);
                model.setAddress(dto.Address);
                model.setPhoneNumber(dto.PhoneNumber);
                model.setBank(dto.OpenBank);
                model.setBankNumber(dto.BankNumber);
                model.setIsDefault(dto.IsDefault);
                list.add(model);
            }

            component.setItems(list);
        });

        InvoiceActionComponent component1 = new InvoiceActionComponent(getContext());
        component1.getBtn1().setText("新增抬头");
        component1.getBtn2().setVisibility(View.GONE);
        component1.getBtn3().setVisibility(View.GONE);
        component1.setEventListener(new InvoiceActionComponent.EventListener() {
            @Override
            public void onCreate(View view) {
                // The shared item is cleared first, so that a header opened for editing earlier
                // does not reach the add form.
                apply.InvoiceItemData.setValue(null);
                AppUtil.getRouter().pushFragment("user/invoice/add");
            }

            @Override
            public void onDelete(View view) {

            }

            @Override
            public void onModify(View view) {

            }
        });

        // Ids are set before the views are added and before clone, because ConstraintSet refers to
        // views by id and clone records only the current children.
        component.setId(IdUtil.generateViewId());
        component1.setId(IdUtil.generateViewId());
        getRootView().addView(component.getRootView());
        getRootView().addView(component1.getRootView());

        ConstraintSet c1 = new ConstraintSet();
        c1.clone(getRootView());
        c1.connect(component.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        c1.connect(component.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        c1.connect(component.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        c1.connect(component.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // The list fills the space from the title bar to the parent's bottom at full width. The
        // action bar is pinned to the bottom at its wrapped height and drawn over the list,
        // because it is added later.
        c1.constrainHeight(component.getId(), 0);
        c1.constrainWidth(component.getId(), 0);
        c1.connect(component1.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        c1.connect(component1.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        c1.connect(component1.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        c1.constrainHeight(component1.getId(), ConstraintSet.WRAP_CONTENT);
        c1.constrainWidth(component1.getId(), 0);
        c1.applyTo(getRootView());
    }

    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("发票抬头");

        // Only the left button is handled, and it pops back to the previous route.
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
