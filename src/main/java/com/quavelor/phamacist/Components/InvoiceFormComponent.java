/*
 * Builds an invoice-details form as a vertical Flexbox: one category/default selector row followed
 * by six labelled text rows, each 50 dp tall. The selector's category callback shows the five
 * company rows for the company category and hides them for any other. setFormData fills the rows
 * from a server list item, and getFormData packs them back into an InvoiceItemModel, turning the
 * category and the default flag into "0"/"1" strings. Both methods use child components that exist
 * only after render has run. The invoice id goes in through setFormData and comes back out of
 * getFormData, so an edited entry keeps its id.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.Dtos.ApplyGetInvoiceListDataResponseDataItem;
import com.quavelor.phamacist.Models.InvoiceItemModel;

public class InvoiceFormComponent extends BaseComponent<FlexboxLayout> {

    public InvoiceFormComponent(Context context) {
        super(context);
    }

    /**
     * The category in this selector decides which rows below are shown and how getFormData encodes
     * the type.
     */
    private InvoiceFormItem1Component categoryItem;
    private InvoiceFormItem2Component titleItem;
    private InvoiceFormItem2Component taxNumItem;
    private InvoiceFormItem2Component addressItem;
    private InvoiceFormItem2Component phoneNumItem;
    private InvoiceFormItem2Component bankItem;
    private InvoiceFormItem2Component bankNumItem;

    /**
     * Copied from the server item by setFormData and stays null for a form that was never filled;
     * getFormData passes it on unchanged.
     */
    private String invoiceId;

    @Override
    public void render() {
        FlexboxLayout rootView = new FlexboxLayout(this.getContext());
        rootView.setFlexDirection(FlexDirection.COLUMN);

        this.categoryItem = new InvoiceFormItem1Component(this.getContext());
        rootView.addView(this.categoryItem.getRootView());
        // The cast works because addView has just given the child FlexboxLayout.LayoutParams.
        // Changing the height on that live params object takes effect at the next layout pass.
        FlexboxLayout.LayoutParams categoryItemParams = (FlexboxLayout.LayoutParams)this.categoryItem.getRootView().getLayoutParams();
        categoryItemParams.height = dp2px(50);

        this.titleItem = new InvoiceFormItem2Component(this.getContext());
        // Each text row gets a label and an input hint; this title row stays visible in both
        // categories.
        this.titleItem.setTitle("名称");
        this.titleItem.setHint("请输入抬头名称");
        rootView.addView(this.titleItem.getRootView());
        FlexboxLayout.LayoutParams titleItemParams = (FlexboxLayout.LayoutParams)this.titleItem.getRootView().getLayoutParams();
        titleItemParams.height = dp2px(50);

        this.taxNumItem = new InvoiceFormItem2Component(this.getContext());
        this.taxNumItem.setTitle("税号");
        this.taxNumItem.setHint("请输入纳税人识别号或社会统一信用代码");
        rootView.addView(this.taxNumItem.getRootView());
        FlexboxLayout.LayoutParams taxNumItemParams = (FlexboxLayout.LayoutParams)this.taxNumItem.getRootView().getLayoutParams();
        taxNumItemParams.height = dp2px(50);

        this.addressItem = new InvoiceFormItem2Component(this.getContext());
        this.addressItem.setTitle("企业地址");
        this.addressItem.setHint("请输入企业注册地址");
        rootView.addView(this.addressItem.getRootView());
        FlexboxLayout.LayoutParams addressItemParams = (FlexboxLayout.LayoutParams)this.addressItem.getRootView().getLayoutParams();
        addressItemParams.height = dp2px(50);

        this.phoneNumItem = new InvoiceFormItem2Component(this.getContext());
        this.phoneNumItem.setTitle("电话号码");
        this.phoneNumItem.setHint("请输入企业电话号码");
        rootView.addView(this.phoneNumItem.getRootView());
        FlexboxLayout.LayoutParams phoneNumItemParams = (FlexboxLayout.LayoutParams)this.phoneNumItem.getRootView().getLayoutParams();
        phoneNumItemParams.height = dp2px(50);

        this.bankItem = new InvoiceFormItem2Component(this.getContext());
        this.bankItem.setTitle("开户银行");
        this.bankItem.setHint("请输入企业开户银行");
        rootView.addView(this.bankItem.getRootView());
        FlexboxLayout.LayoutParams bankItemParams = (FlexboxLayout.LayoutParams)this.bankItem.getRootView().getLayoutParams();
        bankItemParams.height = dp2px(50);

        this.bankNumItem = new InvoiceFormItem2Component(this.getContext());
        this.bankNumItem.setTitle("银行账号");
        this.bankNumItem.setHint("请输入企业银行账号");
        rootView.addView(this.bankNumItem.getRootView());
        FlexboxLayout.LayoutParams bankNumItemParams = (FlexboxLayout.LayoutParams)this.bankNumItem.getRootView().getLayoutParams();
        bankNumItemParams.height = dp2px(50);

        // Only user taps reach this callback, because the selector's setCategory does not fire it,
        // so setFormData toggles visibility itself. GONE takes the rows out of the layout so the
        // column shrinks instead of leaving 50 dp gaps, and hidden rows keep their text.
        this.categoryItem.setEventListener(new InvoiceFormItem1Component.EventListener() {
            @Override
            public void onCategoryChanged(int category) {
                // Only CATEGORY_CORP shows the rows; any other value, including CATEGORY_USER,
                // hides them.
                if (category == InvoiceFormItem1Component.CATEGORY_CORP) {
                    ((ConstraintLayout)taxNumItem.getRootView()).setVisibility(View.VISIBLE);
                    ((ConstraintLayout)addressItem.getRootView()).setVisibility(View.VISIBLE);
                    ((ConstraintLayout)phoneNumItem.getRootView()).setVisibility(View.VISIBLE);
                    ((ConstraintLayout)bankItem.getRootView()).setVisibility(View.VISIBLE);
                    ((ConstraintLayout)bankNumItem.getRootView()).setVisibility(View.VISIBLE);
                } else {
                    ((ConstraintLayout)taxNumItem.getRootView()).setVisibility(View.GONE);
                    ((ConstraintLayout)addressItem.getRootView()).setVisibility(View.GONE);
                    ((ConstraintLayout)phoneNumItem.getRootView()).setVisibility(View.GONE);
                    ((ConstraintLayout)bankItem.getRootView()).setVisibility(View.GONE);
                    ((ConstraintLayout)bankNumItem.getRootView()).setVisibility(View.GONE);
                }
            }
        });

        this.setRootView(rootView);
    }

    public InvoiceItemModel getFormData() {
        InvoiceItemModel invoiceItem = new InvoiceItemModel();
        // CATEGORY_USER becomes "0" and any other category "1"; the default flag becomes "1" when
        // set and "0" otherwise. For example, a company entry marked default yields type "1" and
        // isDefault "1".
        invoiceItem.setType(this.categoryItem.getCategory() == InvoiceFormItem1Component.CATEGORY_USER ? "0" : "1");
        invoiceItem.setIsDefault(this.categoryItem.isDefault() ? "1" : "0");
        invoiceItem.setTitle(this.titleItem.getDetail());
        // The five company rows are read whatever the category. A personal entry therefore carries
        // whatever text they hold: empty after setFormData, or any text typed before the category
        // was switched.
        invoiceItem.setTaxNumber(this.taxNumItem.getDetail());
        invoiceItem.setAddress(this.addressItem.getDetail());
        invoiceItem.setPhoneNumber(this.phoneNumItem.getDetail());
        invoiceItem.setBank(this.bankItem.getDetail());
        invoiceItem.setBankNumber(this.bankNumItem.getDetail());
        invoiceItem.setId(this.getInvoiceId());

        return invoiceItem;
    }

    public void setFormData(ApplyGetInvoiceListDataResponseDataItem data) {
        // This reverses getFormData: type "0" selects CATEGORY_USER and any other string selects
        // CATEGORY_CORP, and only IsDefault "1" sets the flag. type and IsDefault must be
        // non-null, since equals is called on them.
        this.categoryItem.setCategory(data.type.equals("0") ? InvoiceFormItem1Component.CATEGORY_USER : InvoiceFormItem1Component.CATEGORY_CORP);
        this.categoryItem.setDefault(data.IsDefault.equals("1"));

        // UserName fills the title row in both categories.
        this.titleItem.setDetail(data.UserName);

        // The category is read back from the selector, so this branch matches what setCategory
        // just stored.
        if (this.categoryItem.getCategory() == InvoiceFormItem1Component.CATEGORY_USER) {
            this.taxNumItem.getRootView().setVisibility(View.GONE);
            this.addressItem.getRootView().setVisibility(View.GONE);
            this.phoneNumItem.getRootView().setVisibility(View.GONE);
            this.bankItem.getRootView().setVisibility(View.GONE);
            this.bankNumItem.getRootView().setVisibility(View.GONE);

            // Clearing the hidden rows keeps company text from an earlier fill out of a later
            // getFormData.
            this.taxNumItem.setDetail("");
            this.addressItem.setDetail("");
            this.phoneNumItem.setDetail("");
            this.bankItem.setDetail("");
            this.bankNumItem.setDetail("");

        } else {
            this.taxNumItem.getRootView().setVisibility(View.VISIBLE);
            this.addressItem.getRootView().setVisibility(View.VISIBLE);
            this.phoneNumItem.getRootView().setVisibility(View.VISIBLE);
            this.bankItem.getRootView().setVisibility(View.VISIBLE);
            this.bankNumItem.getRootView().setVisibility(View.VISIBLE);

            // DutyParagraph goes to the tax-number row and OpenBank to the bank row; the other
            // three fields map by name.
            this.taxNumItem.setDetail(data.DutyParagraph);
            this.addressItem.setDetail(data.Address);
            this.phoneNumItem.setDetail(data.PhoneNumber);
            this.bankItem.setDetail(data.OpenBank);
            this.bankNumItem.setDetail(data.BankNumber);
        }

        // Stored so the next getFormData returns the same id for an update.
        this.setInvoiceId(data.ID);
    }

    // setter and getter

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }
}
