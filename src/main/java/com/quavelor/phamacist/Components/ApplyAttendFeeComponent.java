/*
 * Builds a fixed, read-only fee summary form followed by a pay bar. render stacks the labelled
 * rows into one column, wraps that column in a ScrollView of fixed height, and places the pay
 * action below it. Every row's text is a literal set here, so nothing on screen changes unless a
 * caller reaches a row through its getter and edits it. render runs once, from the BaseComponent
 * constructor, and fills every field before the constructor returns.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.ScreenUtil;

public class ApplyAttendFeeComponent extends BaseComponent<FlexboxLayout> {
    /**
     * Each field holds a row built in render; since render runs from the superclass constructor,
     * none of these fields may get an initializer, or it would overwrite the row render just
     * stored.
     */
    private FormItemFieldComponent titleField;
    private FormItemFieldComponent attendIdField;
    private FormItemFieldComponent attendTimeField;
    private FormItemFieldComponent yearField;
    private FormItemFieldComponent creditField;
    private FormItemFieldComponent memberFeeField;
    private FormItemFieldComponent materialFeeField;
    private FormItemFieldComponent trainFeeField;
    private FormItemFieldComponent totalFeeField;
    private FormActionPayComponent payAction;

    public ApplyAttendFeeComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // boxRoot stacks the scroll area above the pay bar; boxHead holds every form row because a
        // ScrollView accepts only one direct child.
        FlexboxLayout boxRoot = new FlexboxLayout(getContext());
        boxRoot.setFlexDirection(FlexDirection.COLUMN);

        FlexboxLayout boxHead = new FlexboxLayout(getContext());
        boxHead.setFlexDirection(FlexDirection.COLUMN);

        titleField = new FormItemFieldComponent(getContext());
        titleField.setTitle("网上报名费");
        titleField.setDetail("");
        titleField.setBottomBorderColor(R.color.colorGray);
        boxHead.addView(titleField.getRootView());

        // The cast only works after addView: the FlexboxLayout parent gives the child its own
        // LayoutParams type when it is added, so casting before that would fail.
        FlexboxLayout.LayoutParams lpTitle = (FlexboxLayout.LayoutParams) titleField.getRootView().getLayoutParams();
        lpTitle.setMargins(0, this.dp2px(10), 0, 0);

        attendIdField = new FormItemFieldComponent(getContext());
        attendIdField.setTitle("编号");
        attendIdField.setDetail("99019");
        attendIdField.setBottomBorderColor(R.color.colorGray);
        boxHead.addView(attendIdField.getRootView());

        attendTimeField = new FormItemFieldComponent(getContext());
        attendTimeField.setTitle("报名时间");
        attendTimeField.setDetail("2018-05-04 11:11");
        attendTimeField.setBottomBorderColor(R.color.colorGray);
        boxHead.addView(attendTimeField.getRootView());

        yearField = new FormItemFieldComponent(getContext());
        yearField.setTitle("年份");
        yearField.setDetail("2018");
        yearField.setBottomBorderColor(R.color.colorGray);
        boxHead.addView(yearField.getRootView());

        // A 10dp top margin on the year row opens a second group of rows below the heading rows.
        FlexboxLayout.LayoutParams lpYear = (FlexboxLayout.LayoutParams) yearField.getRootView().getLayoutParams();
        lpYear.setMargins(0, this.dp2px(10), 0, 0);

        creditField = new FormItemFieldComponent(getContext());
        creditField.setTitle("选报学分");
        creditField.setDetail("15");
        creditField.setBottomBorderColor(R.color.colorGray);
        boxHead.addView(creditField.getRootView());

        memberFeeField = new FormItemFieldComponent(getContext());
        memberFeeField.setTitle("会员费");
        memberFeeField.setDetail("60元");
        memberFeeField.setBottomBorderColor(R.color.colorGray);
        boxHead.addView(memberFeeField.getRootView());

        trainFeeField = new FormItemFieldComponent(getContext());
        trainFeeField.setTitle("培训费");
        trainFeeField.setDetail("240元");
        trainFeeField.setBottomBorderColor(R.color.colorGray);
        boxHead.addView(trainFeeField.getRootView());

        materialFeeField = new FormItemFieldComponent(getContext());
        materialFeeField.setTitle("教材费");
        materialFeeField.setDetail("30元");
        materialFeeField.setBottomBorderColor(R.color.colorGray);
        boxHead.addView(materialFeeField.getRootView());

        //leave empty
        totalFeeField = new FormItemFieldComponent(getContext());
        // The total detail is a literal, not computed from the fee rows: 60 + 240 + 30 gives the
        // 330 it shows, but editing any fee detail leaves this text unchanged.
        totalFeeField.setTitle("");
        totalFeeField.setDetail("合计: 330元");
        totalFeeField.setBottomBorderColor(R.color.colorGray);
        totalFeeField.setDetailTextColor(R.color.colorPrimary);
        boxHead.addView(totalFeeField.getRootView());

        // The three select rows are locals with no getters, so callers cannot reach them once
        // render returns.
        FormItemSelect1Component membershipInvoiceSelect = new FormItemSelect1Component(getContext());
        membershipInvoiceSelect.setTitleText("会员费发票");
        membershipInvoiceSelect.setDetailText("个人-无需邮寄");
        boxHead.addView(membershipInvoiceSelect.getRootView());

        FlexboxLayout.LayoutParams lpMembershipInvoice = (FlexboxLayout.LayoutParams) membershipInvoiceSelect.getRootView().getLayoutParams();
        lpMembershipInvoice.setMargins(0, this.dp2px(10), 0, 0);

        FormItemSelect1Component trainingInvoiceSelect = new FormItemSelect1Component(getContext());
        trainingInvoiceSelect.setTitleText("培训、教材费发票");
        trainingInvoiceSelect.setDetailText("个人-电子普通发票");
        boxHead.addView(trainingInvoiceSelect.getRootView());

        FlexboxLayout.LayoutParams lpTrainingInvoice = (FlexboxLayout.LayoutParams) trainingInvoiceSelect.getRootView().getLayoutParams();
        lpTrainingInvoice.setMargins(0, this.dp2px(10), 0, 0);

        FormItemSelect1Component addressSelect = new FormItemSelect1Component(getContext());
        addressSelect.setTitleText("教材邮寄地址");
        addressSelect.setDetailText("张三(示例省-示例市-示例区)");
        boxHead.addView(addressSelect.getRootView());

        FlexboxLayout.LayoutParams lpAddress = (FlexboxLayout.LayoutParams) addressSelect.getRootView().getLayoutParams();
        // Only the address row also gets a 10dp bottom margin, which leaves space under the last
        // row inside the scrolled content.
        lpAddress.setMargins(0, this.dp2px(10), 0, this.dp2px(10));

        // The scroll area gets a fixed height of the screen height minus 119dp, and the pay bar
        // sits in the space below it; at a density where dp2px(119) gives 357, a 1920px screen
        // yields 1563px.
        int scrollHeight = ScreenUtil.getScreenHeightPixels(getContext());
        int minusHeight = dp2px(119);

        ScrollView boxScroll = new ScrollView(getContext());
        boxScroll.addView(boxHead);
        // These FrameLayout params are converted by the FlexboxLayout parent when the ScrollView
        // is added, keeping the MATCH_PARENT width and the computed height.
        boxScroll.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, scrollHeight - minusHeight));
        boxRoot.addView(boxScroll);

        // The pay action is added after the scroll area, so it appears below it; no click handler
        // is attached here, so a caller must reach the bar through getPayAction.
        payAction = new FormActionPayComponent(getContext());
        boxRoot.addView(payAction.getRootView());

        // getRootView returns null until this line runs, so the root must be set last, after every
        // child has been attached.
        this.setRootView(boxRoot);
    }

    public FormItemFieldComponent getTitleField() {
        return titleField;
    }

    /**
     * Like every setter in this class, this only swaps the stored reference; the layout still
     * holds the row created in render, so the screen does not change.
     */
    public void setTitleField(FormItemFieldComponent titleField) {
        this.titleField = titleField;
    }

    public FormItemFieldComponent getAttendIdField() {
        return attendIdField;
    }

    public void setAttendIdField(FormItemFieldComponent attendIdField) {
        this.attendIdField = attendIdField;
    }

    public FormItemFieldComponent getAttendTimeField() {
        return attendTimeField;
    }

    public void setAttendTimeField(FormItemFieldComponent attendTimeField) {
        this.attendTimeField = attendTimeField;
    }

    public FormItemFieldComponent getYearField() {
        return yearField;
    }

    public void setYearField(FormItemFieldComponent yearField) {
        this.yearField = yearField;
    }

    public FormItemFieldComponent getCreditField() {
        return creditField;
    }

    public void setCreditField(FormItemFieldComponent creditField) {
        this.creditField = creditField;
    }

    public FormItemFieldComponent getMemberFeeField() {
        return memberFeeField;
    }

    public void setMemberFeeField(FormItemFieldComponent memberFeeField) {
        this.memberFeeField = memberFeeField;
    }

    public FormItemFieldComponent getMaterialFeeField() {
        return materialFeeField;
    }

    public void setMaterialFeeField(FormItemFieldComponent materialFeeField) {
        this.materialFeeField = materialFeeField;
    }

    public FormItemFieldComponent getTrainFeeField() {
        return trainFeeField;
    }

    public void setTrainFeeField(FormItemFieldComponent trainFeeField) {
        this.trainFeeField = trainFeeField;
    }

    public FormItemFieldComponent getTotalFeeField() {
        return totalFeeField;
    }

    public void setTotalFeeField(FormItemFieldComponent totalFeeField) {
        this.totalFeeField = totalFeeField;
    }

    public FormActionPayComponent getPayAction() {
        return payAction;
    }

    public void setPayAction(FormActionPayComponent payAction) {
        this.payAction = payAction;
    }
}
