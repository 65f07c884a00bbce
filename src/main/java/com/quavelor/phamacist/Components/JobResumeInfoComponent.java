/*
 * Builds a read-only resume view: a vertical FlexboxLayout holding a header with its preview,
 * refresh and edit buttons hidden, followed by four titled sections of label/value rows. render
 * creates every row with sample or "--" text and keeps each value row in a numbered field. setData
 * later overwrites only the value text of those rows from a JobGetResumeDataResponseData, so
 * render must run first or setData reaches null fields. Title rows are added straight to the root
 * and not kept, so only value rows can change after render.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.Dtos.JobGetResumeDataResponseData;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;

/**
 * 简历预览
 */
public class JobResumeInfoComponent extends BaseComponent<FlexboxLayout>{
    /**
     * Header shown above the sections; render creates it and adds its root view, and the getter
     * hands it out so callers can fill it.
     */
    private JobHeaderComponent header;
    /**
     * Value rows in display order: field1 to field9 basic info, field10 to field17 education,
     * field18 to field24 work, field25 to field34 job intention and contact. setData writes each
     * one by the same number, so adding or moving a row means changing both render and setData.
     */
    private FormItemFieldComponent field1;
    private FormItemFieldComponent field2;
    private FormItemFieldComponent field3;
    private FormItemFieldComponent field4;
    private FormItemFieldComponent field5;
    private FormItemFieldComponent field6;
    private FormItemFieldComponent field7;
    private FormItemFieldComponent field8;
    private FormItemFieldComponent field9;
    private FormItemFieldComponent field10;
    private FormItemFieldComponent field11;
    private FormItemFieldComponent field12;
    private FormItemFieldComponent field13;
    private FormItemFieldComponent field14;
    private FormItemFieldComponent field15;
    private FormItemFieldComponent field16;
    private FormItemFieldComponent field17;
    private FormItemFieldComponent field18;
    private FormItemFieldComponent field19;
    private FormItemFieldComponent field20;
    private FormItemFieldComponent field21;
    private FormItemFieldComponent field22;
    private FormItemFieldComponent field23;
    private FormItemFieldComponent field24;
    private FormItemFieldComponent field25;
    private FormItemFieldComponent field26;
    private FormItemFieldComponent field27;
    private FormItemFieldComponent field28;
    private FormItemFieldComponent field29;
    private FormItemFieldComponent field30;
    private FormItemFieldComponent field31;
    private FormItemFieldComponent field32;
    private FormItemFieldComponent field33;
    private FormItemFieldComponent field34;

    /**
     * Only passes the context on; all views are built in render, not here.
     */
    public JobResumeInfoComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // A column flex direction stacks every added row top to bottom in the order of the addView
        // calls.
        FlexboxLayout rootView = new FlexboxLayout(getContext());
        rootView.setFlexDirection(FlexDirection.COLUMN);
        // The root must be set before any setupTitle call, because setupTitle adds its row through
        // getRootView rather than the local variable.
        this.setRootView(rootView);
        header = new JobHeaderComponent(getContext());
        // Hides all three header buttons so the header here only displays, and the next lines fix
        // its height at 140 dp across the full width.
        header.getPreviewButton().setVisibility(View.GONE);
        header.getRefreshButton().setVisibility(View.GONE);
        header.getEditButton().setVisibility(View.GONE);
        header.getRootView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dp2px(140)));
        // Adding the view makes the FlexboxLayout convert the FrameLayout params into its own
        // LayoutParams type, which is why the cast to FlexboxLayout.LayoutParams on the next line
        // only works after this addView; that line then puts 10 dp above the header.
        rootView.addView(header.getRootView());
        ((FlexboxLayout.LayoutParams)header.getRootView().getLayoutParams()).setMargins(0, this.dp2px(10), 0, 0);

        // Each section is a title row followed by its value rows; the order of setupTitle and
        // addView calls here is the on-screen order.
        this.setupTitle("基本信息");
        // These detail texts are placeholders that stay visible until setData replaces them.
        field1 = this.setupField("姓名", "张三");
        rootView.addView(field1.getRootView());
        field2 = this.setupField("性别", "女");
        rootView.addView(field2.getRootView());
        field3 = this.setupField("生日", "1987.08.14");
        rootView.addView(field3.getRootView());
        field4 = this.setupField("民族", "汉");
        rootView.addView(field4.getRootView());
        field5 = this.setupField("政治面貌", "党员");
        rootView.addView(field5.getRootView());
        field6 = this.setupField("婚姻状况", "未婚");
        rootView.addView(field6.getRootView());
        field7 = this.setupField("身高", "165cm");
        rootView.addView(field7.getRootView());
        field8 = this.setupField("户口所在地", "杭州");
        rootView.addView(field8.getRootView());
        field9 = this.setupField("类别", "在职");
        rootView.addView(field9.getRootView());

        this.setupTitle("教育情况");
        field10 = this.setupField("毕业学校", "在职");
        rootView.addView(field10.getRootView());
        field11 = this.setupField("毕业时间", "在职");
        rootView.addView(field11.getRootView());
        field12 = this.setupField("最高学历", "在职");
        rootView.addView(field12.getRootView());
        field13 = this.setupField("所属专业", "在职");
        rootView.addView(field13.getRootView());
        field14 = this.setupField("第一外语", "在职");
        rootView.addView(field14.getRootView());
        field15 = this.setupField("第二外语", "在职");
        rootView.addView(field15.getRootView());
        field16 = this.setupField("计算机", "在职");
        rootView.addView(field16.getRootView());
        field17 = this.setupField("职称", "在职");
        rootView.addView(field17.getRootView());

        this.setupTitle("工作情况");
        // From this section on, every value starts as "--" until setData fills it.
        field18 = this.setupField("参加工作时间", "--");
        rootView.addView(field18.getRootView());
        field19 = this.setupField("从事先工作时间", "--");
        rootView.addView(field19.getRootView());
        field20 = this.setupField("现工作单位", "--");
        rootView.addView(field20.getRootView());
        field21 = this.setupField("现单位性质", "--");
        rootView.addView(field21.getRootView());
        field22 = this.setupField("现工作岗位", "--");
        rootView.addView(field22.getRootView());
        field23 = this.setupField("现所属行业", "--");
        rootView.addView(field23.getRootView());
        field24 = this.setupField("现工作地区", "--");
        rootView.addView(field24.getRootView());

        this.setupTitle("求职意向/联系方式");
        field25 = this.setupField("欲应聘岗位", "--");
        rootView.addView(field25.getRootView());
        field26 = this.setupField("要求工作地区", "--");
        rootView.addView(field26.getRootView());
        field27 = this.setupField("应聘单位性质", "--");
        rootView.addView(field27.getRootView());
        field28 = this.setupField("收入要求", "--");
        rootView.addView(field28.getRootView());
        field29 = this.setupField("其他要求", "--");
        rootView.addView(field29.getRootView());
        field30 = this.setupField("联系人", "--");
        rootView.addView(field30.getRootView());
        field31 = this.setupField("联系电话", "--");
        rootView.addView(field31.getRootView());
        field32 = this.setupField("联系地址", "--");
        rootView.addView(field32.getRootView());
        field33 = this.setupField("邮政编码", "--");
        rootView.addView(field33.getRootView());
        field34 = this.setupField("电子邮箱", "--");
        rootView.addView(field34.getRootView());
    }

    /**
     * Makes one label/value row with a gray label, a black value and its bottom border hidden. It
     * does not attach the row, so the caller must add getRootView() to the layout itself, as
     * render does right after each call.
     */
    private FormItemFieldComponent setupField(String title, String detail){
        FormItemFieldComponent field = new FormItemFieldComponent(getContext());
        field.getTitleTextView().setText(title);
        field.getTitleTextView().setTextColor(AppUtil.getResources().getColor(R.color.colorGray));
        field.getDetailTextView().setText(detail);
        field.getDetailTextView().setTextColor(AppUtil.getResources().getColor(R.color.colorBlack));
        field.getBottomBorder().setVisibility(View.GONE);
        return field;
    }

    /**
     * Makes and attaches a section heading: label in the primary color, a fixed 50 dp height, the
     * gray bottom border kept visible as a divider, and a 10 dp top margin. The margin is set
     * after addView for the same reason as the header's: the cast needs the params the flex
     * container produces on add. Nothing is returned, so headings can't be changed later.
     */
    private void setupTitle(String title){
        FormItemFieldComponent titleField = new FormItemFieldComponent(getContext());
        titleField.getTitleTextView().setText(title);
        titleField.getTitleTextView().setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
        titleField.getRootView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dp2px(50)));
        titleField.getBottomBorder().setBackgroundColor(AppUtil.getResources().getColor(R.color.colorGray));
        this.getRootView().addView(titleField.getRootView());
        ((FlexboxLayout.LayoutParams)titleField.getRootView().getLayoutParams()).setMargins(0, this.dp2px(10), 0, 0);
    }

    /**
     * Copies the response values into the value rows created by render; labels and layout stay as
     * render left them. render must already have run, and data must not be null since every line
     * reads from it.
     */
    public void setData(JobGetResumeDataResponseData data) {
        field1.getDetailTextView().setText(data.name);
        field2.getDetailTextView().setText(data.sex_Text);
        field3.getDetailTextView().setText(data.timeBrith);
        field4.getDetailTextView().setText(data.nation_Text);
        field5.getDetailTextView().setText(data.political_Text);
        field6.getDetailTextView().setText(data.marriage_Text);
        // Appends the unit: a height of 165 is shown as "165cm".
        field7.getDetailTextView().setText(data.height+"cm");
        field8.getDetailTextView().setText(data.householdArea_Text);
        field9.getDetailTextView().setText(data.type_Text);

        field10.getDetailTextView().setText(data.graduationSchool);
        field11.getDetailTextView().setText(data.timeGraduation);
        field12.getDetailTextView().setText(data.education_Text);
        field13.getDetailTextView().setText(data.professional_Text);
        // Shows a language with its level in parentheses, so language A with level B becomes
        // "A(B)"; the second language on the next line uses the same pattern with its display-text
        // fields.
        field14.getDetailTextView().setText(data.languageOne+"("+data.languageOneLevel+")");
        field15.getDetailTextView().setText(data.languageTwo_Text+"("+data.languageTwoLevel_Text+")");
        field16.getDetailTextView().setText(data.computer_Text);
        field17.getDetailTextView().setText(data.zcLevel_Text);

        field18.getDetailTextView().setText(data.timeWork);
        field19.getDetailTextView().setText(data.nowWorkTime);
        field20.getDetailTextView().setText(data.nowCompany);
        field21.getDetailTextView().setText(data.nowCompanyNature_Text);
        field22.getDetailTextView().setText(data.nowJob);
        field23.getDetailTextView().setText(data.nowIndustry_Text);
        field24.getDetailTextView().setText(data.nowWorkArea_Text);

        field25.getDetailTextView().setText(data.jobType_Text);
        field26.getDetailTextView().setText(data.workArea_Text);
        field27.getDetailTextView().setText(data.companyNature_Text);
        field28.getDetailTextView().setText(data.salaryMonthBegin);
        field29.getDetailTextView().setText(data.otherRequire);
        field30.getDetailTextView().setText(data.contactPerson);
        field31.getDetailTextView().setText(data.contactPhone);
        field32.getDetailTextView().setText(data.contactAddress);
        field33.getDetailTextView().setText(data.contactZipcode);
        field34.getDetailTextView().setText(data.contactEmail);
    }

    public JobHeaderComponent getHeader() {
        return header;
    }

    /**
     * Replaces only the stored reference; the header view added in render stays in the layout, so
     * a header passed here is not shown unless the caller adds it.
     */
    public void setHeader(JobHeaderComponent header) {
        this.header = header;
    }
}
