/*
 * Builds and fills a scrolling job-position detail screen made of three white cards stacked in one
 * vertical FlexboxLayout: headline info, position description and requirements, then company
 * introduction. render creates every view and keeps the text fields in member fields with initial
 * text. setPositionData later overwrites those fields from a JobGetPositionDataResponseData, so it
 * has to run after render. Empty strings in the data are replaced by fixed fallback wording, and
 * only the first company entry is shown.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.quavelor.phamacist.Dtos.JobGetPositionDataResponseData;
import com.quavelor.phamacist.Dtos.JobGetPositionDataResponseDataCompanyItem;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;

/**
 * The root view is a ScrollView, so the stacked cards scroll when they are taller than the screen.
 */
public class JobPositionInfoComponent extends BaseComponent<ScrollView> {
    /**
     * Vertical container that all three cards are added to; each setup method reaches it through
     * getFlexboxLayout, so it must be set before they run.
     */
    private FlexboxLayout flexboxLayout;
    /**
     * Headline card fields; setPositionData fills them with name, salary, the joined
     * area/speciality/education line and the head count.
     */
    private TextView infoField1;
    private TextView infoField2;
    private TextView infoField3;
    private TextView infoField4;

    /**
     * Description card fields; the first holds the multi-line description and the other five sit
     * in the wrapping requirements row.
     */
    private TextView introField1;
    private TextView introField2;
    private TextView introField3;
    private TextView introField4;
    private TextView introField5;
    private TextView introField6;

    /**
     * Company card fields, filled only when the position data carries at least one company entry.
     */
    private TextView corpField1;
    private TextView corpField2;
    private TextView corpField3;
    private TextView corpField4;
    private TextView corpField5;
    private TextView corpField6;
    private TextView corpField7;
    private TextView corpField8;
    private TextView corpField9;
    private TextView corpField10;
    private TextView corpField11;
    private TextView corpField12;
    private TextView corpField13;

    /**
     * Last data passed to setPositionData; stays null until then.
     */
    private JobGetPositionDataResponseData positionData;

    public JobPositionInfoComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // The ScrollView and inner container are created fresh on every call, so calling render
        // again builds new views and replaces all the field references.
        ScrollView scrollView = new ScrollView(this.getContext());
        flexboxLayout = new FlexboxLayout(this.getContext());
        // ScrollView is a FrameLayout, so FrameLayout params fit here; WRAP_CONTENT height lets
        // the content grow past the viewport and scroll.
        flexboxLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        flexboxLayout.setFlexDirection(FlexDirection.COLUMN);
        scrollView.addView(this.flexboxLayout);
        setRootView(scrollView);
        // The call order sets the on-screen order, because each card is appended to the same
        // column.
        this.setupInfoView();
        this.setupIntroView();
        this.setupCorpView();
    }

    /**
     * Builds the company card; the initial text on each field stays on screen unless
     * setPositionData finds a company entry.
     */
    private void setupCorpView() {
        FlexboxLayout layout = new FlexboxLayout(this.getContext());
        layout.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));
        layout.setPadding(dp2px(16), dp2px(16), dp2px(16), dp2px(16));
        layout.setFlexDirection(FlexDirection.COLUMN);

        addTitle(layout, "企业介绍");
        addSubTitle(layout, "公司简介");

        // Multi-line so a long introduction wraps instead of being cut to one line.
        this.corpField1 = new TextView(this.getContext());
        this.corpField1.setSingleLine(false);
        this.corpField1.setText("公司简介公司简介公司简介公司简介公司简介公司简介公司简介公司简介公司简介公司简介公司简介公司简介公司简介公司简介公司简介");
        layout.addView(this.corpField1);

        addSubTitle(layout, "招聘单位基本情况");

        this.corpField2 = new TextView(this.getContext());
        this.corpField2.setText("单位性质: 有限责任");
        layout.addView(this.corpField2);

        this.corpField3 = new TextView(this.getContext());
        this.corpField3.setText("员工人数: 27");
        layout.addView(this.corpField3);

        this.corpField4 = new TextView(this.getContext());
        this.corpField4.setText("营业执照: 9133333333333333333333");
        layout.addView(this.corpField4);

        this.corpField5 = new TextView(this.getContext());
        this.corpField5.setText("注册资本: 一百零一万元");
        layout.addView(this.corpField5);

        this.corpField6 = new TextView(this.getContext());
        this.corpField6.setText("公司地址: 中山南路111号");
        layout.addView(this.corpField6);

        this.corpField7 = new TextView(this.getContext());
        this.corpField7.setText("传真: 0571-2222222222");
        layout.addView(this.corpField7);

        this.corpField8 = new TextView(this.getContext());
        this.corpField8.setText("邮政编码: 215000");
        layout.addView(this.corpField8);

        this.corpField9 = new TextView(this.getContext());
        this.corpField9.setText("联系人: 张经理");
        layout.addView(this.corpField9);

        this.corpField10 = new TextView(this.getContext());
        this.corpField10.setText("联系电话: 18888888888");
        layout.addView(this.corpField10);

        this.corpField11 = new TextView(this.getContext());
        this.corpField11.setText("电子邮箱: contact@mail.example");
        layout.addView(this.corpField11);

        this.corpField12 = new TextView(this.getContext());
        this.corpField12.setText("网址: www.baidu.com");
        layout.addView(this.corpField12);

        addSubTitle(layout, "产品介绍");

        this.corpField13 = new TextView(this.getContext());
        this.corpField13.setSingleLine(false);
        this.corpField13.setText("产品介绍产品介绍产品介绍产品介绍产品介绍产品介绍产品介绍产品介绍产品介绍产品介绍产品介绍产品介绍产品介绍产品介绍");
        layout.addView(this.corpField13);

        // The margins are set only after addView, because the view has no layout params until it
        // is added; FlexboxLayout then supplies its own LayoutParams type, which the cast relies
        // on. This card is the only one with a bottom margin, leaving space below the last card.
        this.getFlexboxLayout().addView(layout);
        ((FlexboxLayout.LayoutParams) layout.getLayoutParams()).setMargins(
                0,
                dp2px(10),
                0,
                dp2px(10)
        );
    }

    /**
     * Builds the description card: a title, the free-text description, then the requirement items
     * in a wrapping row.
     */
    private void setupIntroView() {
        FlexboxLayout layout = new FlexboxLayout(this.getContext());
        layout.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));
        layout.setPadding(dp2px(16), dp2px(16), dp2px(16), dp2px(16));
        layout.setFlexDirection(FlexDirection.COLUMN);

        addTitle(layout, "岗位描述");

        addSubTitle(layout, "岗位描述");

        this.introField1 = new TextView(this.getContext());
        this.introField1.setSingleLine(false);
        this.introField1.setText("岗位描述岗位描述岗位描述岗位描述岗位描述岗位描述岗位描述岗位描述岗位描述岗位描述位描述岗位描述岗位描述岗位描述岗位描述位描述岗位描述岗位描述岗位描述岗位描述位描述岗位描述岗位描述岗位描述岗位描述");
        layout.addView(this.introField1);

        addSubTitle(layout, "岗位要求");

        // WRAP lets the requirement items flow onto further lines when they do not all fit across
        // the card.
        FlexboxLayout wrapLayout = new FlexboxLayout(this.getContext());
        wrapLayout.setFlexWrap(FlexWrap.WRAP);

        this.introField2 = new TextView(this.getContext());
        this.introField2.setText("性别: 不限");
        // Each item gets the same fixed width, so items line up in columns and the number per line
        // depends on the card width.
        this.introField2.setWidth(dp2px(100));
        wrapLayout.addView(this.introField2);

        this.introField3 = new TextView(this.getContext());
        this.introField3.setText("年龄: 不限");
        this.introField3.setWidth(dp2px(100));
        wrapLayout.addView(this.introField3);

        this.introField4 = new TextView(this.getContext());
        this.introField4.setText("学历: 大专");
        this.introField4.setWidth(dp2px(100));
        wrapLayout.addView(this.introField4);

        this.introField5 = new TextView(this.getContext());
        this.introField5.setText("职称: 不限");
        this.introField5.setWidth(dp2px(100));
        wrapLayout.addView(this.introField5);

        this.introField6 = new TextView(this.getContext());
        this.introField6.setText("专业: 中药学");
        this.introField6.setWidth(dp2px(100));
        wrapLayout.addView(this.introField6);

        layout.addView(wrapLayout);

        this.getFlexboxLayout().addView(layout);
        ((FlexboxLayout.LayoutParams) layout.getLayoutParams()).setMargins(
                0,
                dp2px(10),
                0,
                0
        );
    }

    /**
     * Builds the top card with the position name, the salary line and a row holding
     * location/requirements and head count.
     */
    private void setupInfoView() {
        FlexboxLayout layout = new FlexboxLayout(this.getContext());
        layout.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));
        layout.setPadding(dp2px(16), dp2px(16), dp2px(16), dp2px(16));
        layout.setFlexDirection(FlexDirection.COLUMN);

        this.infoField1 = new TextView(this.getContext());
        this.infoField1.setText("执业中药师(嘉兴地区)");
        this.infoField1.setTextColor(AppUtil.getResources().getColor(R.color.colorBlack));
        this.infoField1.setTextSize(dp2px(10));
        layout.addView(this.infoField1);

        this.infoField2 = new TextView(this.getContext());
        this.infoField2.setText("6000-8000元/月");
        this.infoField2.setTextColor(AppUtil.getResources().getColor(R.color.colorOranage));
        this.infoField2.setTextSize(dp2px(8));
        // A fixed height with vertical centring gives the salary line a band of space above and
        // below its text.
        this.infoField2.setHeight(dp2px(40));
        this.infoField2.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(this.infoField2);

        this.infoField3 = new TextView(this.getContext());
        this.infoField3.setText("嘉兴 | 秀洲 | 专业不限 | 中专");

        this.infoField4 = new TextView(this.getContext());
        this.infoField4.setText("招收: 2人");

        // SPACE_BETWEEN puts infoField3 at the start and infoField4 at the end of this row, with
        // the free space between them.
        FlexboxLayout jobRowLayout = new FlexboxLayout(this.getContext());
        jobRowLayout.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        jobRowLayout.addView(this.infoField3);
        jobRowLayout.addView(this.infoField4);

        layout.addView(jobRowLayout);

        this.getFlexboxLayout().addView(layout);
        ((FlexboxLayout.LayoutParams) layout.getLayoutParams()).setMargins(
                0,
                dp2px(10),
                0,
                0
        );
    }

    /**
     * Adds a section header: a small coloured bar followed by the title text, laid out side by
     * side in a row.
     */
    private void addTitle(FlexboxLayout layout, String title) {
        FlexboxLayout titleLayout = new FlexboxLayout(this.getContext());

        View divLine = new View(this.getContext());
        divLine.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorPrimary));
        // These FrameLayout params are converted by FlexboxLayout when the bar is added, keeping
        // the dp2px(3) by dp2px(10) size, which is why the cast below succeeds.
        divLine.setLayoutParams(new FrameLayout.LayoutParams(
                dp2px(3),
                dp2px(10)
        ));

        TextView title1 = new TextView(this.getContext());
        title1.setText(title);
        title1.setTextColor(AppUtil.getResources().getColor(R.color.colorBlack));
        title1.setTextSize(dp2px(8));

        // The right margin on the bar separates it from the title text.
        titleLayout.addView(divLine);
        ((FlexboxLayout.LayoutParams) divLine.getLayoutParams()).setMargins(
                0,
                0,
                dp2px(10),
                0
        );
        titleLayout.addView(title1);

        layout.addView(titleLayout);
    }

    /**
     * Adds a smaller heading in the primary colour, centred vertically in a fixed dp2px(40) band.
     */
    private void addSubTitle(FlexboxLayout layout, String subTitle) {
        TextView title1 = new TextView(this.getContext());
        title1.setText(subTitle);
        title1.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
        title1.setHeight(dp2px(40));
        title1.setGravity(Gravity.CENTER_VERTICAL);

        layout.addView(title1);
    }

    public FlexboxLayout getFlexboxLayout() {
        return flexboxLayout;
    }

    /**
     * Only swaps the reference; the new layout is not attached to the ScrollView, and later setup
     * calls would add cards to it instead.
     */
    public void setFlexboxLayout(FlexboxLayout flexboxLayout) {
        this.flexboxLayout = flexboxLayout;
    }

    public JobGetPositionDataResponseData getPositionData() {
        return positionData;
    }

    /**
     * Must be called after render, because the text fields are created there; a null argument
     * throws a NullPointerException at the first field read.
     */
    public void setPositionData(JobGetPositionDataResponseData positionData) {
        this.positionData = positionData;
        this.infoField1.setText(positionData.name);
        this.infoField2.setText(this.positionData.salaryRange);
        // Each empty part falls back to its own text, for example workArea "", pfRequire "中药学",
        // educationRequire "本科" gives "不限|中药学|本科". A null value is not equal to "", so string
        // concatenation prints it as "null".
        this.infoField3.setText(
                ("".equals(this.positionData.workArea) ? "不限" : this.positionData.workArea) + "|" +
                        ("".equals(this.positionData.pfRequire) ? "专业不限" : this.positionData.pfRequire) + "|" +
                        ("".equals(this.positionData.educationRequire) ? "学历不限" : this.positionData.educationRequire)
        );
        // personNum is concatenated as it is, so 3 gives "招收: 3人".
        this.infoField4.setText("招收: " + this.positionData.personNum + "人");

        this.introField1.setText(this.positionData.description);
        // Each requirement label keeps its prefix and shows 不限 when the value is an empty string.
        this.introField2.setText("".equals(this.positionData.sexRequire) ? "性别: 不限" : "性别: " + this.positionData.sexRequire);
        this.introField3.setText("".equals(this.positionData.ageRequire) ? "年龄: 不限" : "年龄: " + this.positionData.ageRequire);
        this.introField4.setText("".equals(this.positionData.educationRequire) ? "学历: 不限" : "学历: " + this.positionData.educationRequire);
        this.introField5.setText("".equals(this.positionData.zcRequire) ? "职称: 不限" : "职称: " + this.positionData.zcRequire);
        this.introField6.setText("".equals(this.positionData.pfRequire) ? "专业: 不限" : "专业: " + this.positionData.pfRequire);

        // With a null or empty company list the company card keeps whatever text it already shows.
        if(this.positionData.companyInfo != null && this.positionData.companyInfo.size() > 0) {
            // Only the first entry is used; any further company entries are ignored.
            JobGetPositionDataResponseDataCompanyItem corpInfo = this.positionData.companyInfo.get(0);
            // The company name and introduction share one multi-line field, separated by a CRLF
            // line break.
            this.corpField1.setText(corpInfo.name + "\r\n" + corpInfo.introduction);
            this.corpField2.setText("单位性质: " + ("".equals(corpInfo.nature) ? "未填写" : corpInfo.nature));
            this.corpField3.setText("员工人数: " + ("".equals(corpInfo.staffNumber) ? "未填写" : corpInfo.staffNumber));
            this.corpField4.setText("营业执照: " + ("".equals(corpInfo.licenseNumber) ? "未填写" : corpInfo.licenseNumber));
            this.corpField5.setText("注册资本: " + ("".equals(corpInfo.registeredCapital) ? "未填写" : corpInfo.registeredCapital));
            this.corpField6.setText("公司地址: " + ("".equals(corpInfo.contactAddress) ? "未填写" : corpInfo.contactAddress));
            this.corpField7.setText("传真: " + ("".equals(corpInfo.faxNumber) ? "未填写" : corpInfo.faxNumber));
            this.corpField8.setText("邮政编码: " + ("".equals(corpInfo.zipcode) ? "未填写" : corpInfo.zipcode));
            this.corpField9.setText("联系人: " + ("".equals(corpInfo.contactPerson) ? "未填写" : corpInfo.contactPerson));
            this.corpField10.setText("联系电话: " + ("".equals(corpInfo.contactPhone) ? "未填写" : corpInfo.contactPhone));
            this.corpField11.setText("电子邮箱: " + ("".equals(corpInfo.email) ? "未填写" : corpInfo.email));
            this.corpField12.setText("网址: " + ("".equals(corpInfo.website) ? "未填写" : corpInfo.website));
            // Unlike the other company fields, an empty product description shows 无 alone, with no
            // label prefix.
            this.corpField13.setText("".equals(corpInfo.productDescription) ? "无" : corpInfo.productDescription);
        }
    }
}
