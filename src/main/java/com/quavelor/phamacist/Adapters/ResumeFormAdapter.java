/*
 * Shows a resume editing form in a RecyclerView, picking one of four layouts by comparing
 * AppUtil.getRouter().getToUrl() with the basic, edu and work routes; any other route gets a
 * job-intent and contact form. getItemCount, getItemViewType, onBindViewHolder and setBaseData
 * each repeat that route test. Their position tables must agree, because binding casts each holder
 * to the type chosen for its position. Text rows are read back through getters from holders kept
 * in fields. Picker rows write keys or yyyy-MM-dd dates into the shared formData and pass it to
 * EventListener, so setBaseData, setFormData and setEventListener must all come before any tap.
 */
package com.quavelor.phamacist.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponseData;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponseKeyValue;
import com.quavelor.phamacist.Dtos.JobSubmitResumeDataRequest;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Adapter whose rows are fixed form fields rather than items of a list, so each position always
 * means the same field for a given route.
 */
public class ResumeFormAdapter extends RecyclerView.Adapter {
    /**
     * Both type constants are public, static and not final. Their values must stay distinct,
     * because onCreateViewHolder tests only for INPUT_TYPE and treats every other type as a picker
     * row.
     */
    public static int PICKER_TYPE=1;
    /**
     * Never assigned in the shown code, so it keeps the int default 0, which differs from
     * PICKER_TYPE's 1.
     */
    public static int INPUT_TYPE;

    /**
     * Object that picker callbacks write chosen keys and dates into, and that binding reads to
     * fill rows; null until setFormData is called.
     */
    private JobSubmitResumeDataRequest formData;
    /**
     * Option lists of key and label pairs; binding looks labels up in them, and setBaseData builds
     * the pickers from them.
     */
    private JobGetBaseDataResponseData baseData;
    /**
     * Receives formData after every picker choice; it is called without a null check, so it must
     * be set before the user picks anything.
     */
    private ResumeFormAdapter.EventListener eventListener;

    /**
     * Holder last bound at each basic-form position, kept so the getters and the computer picker
     * callback can reach the row's views. Each field stays null until its position has been bound
     * under the basic route.
     */
    private InputItemViewHolder basicItem0;
    private PickerItemViewHolder basicItem1;
    private PickerItemViewHolder basicItem2;
    private PickerItemViewHolder basicItem3;
    private PickerItemViewHolder basicItem4;
    private PickerItemViewHolder basicItem5;
    private InputItemViewHolder basicItem6;
    private PickerItemViewHolder basicItem7;
    private PickerItemViewHolder basicItem8;
    /**
     * Pickers numbered after the basic row that opens them. Rows 0 and 6 are text rows and have no
     * picker. setBaseData creates these only under the basic route, so they are null under other
     * routes and before that call.
     */
    private OptionsPickerView basicPicker1;
    private TimePickerView basicPicker2;
    private OptionsPickerView basicPicker3;
    private OptionsPickerView basicPicker4;
    private OptionsPickerView basicPicker5;
    private OptionsPickerView basicPicker7;
    private OptionsPickerView basicPicker8;

    /**
     * Edu holders: row 0 is text, and rows 1 to 9 open the eduPicker with the same number.
     */
    private InputItemViewHolder eduItem0;
    private PickerItemViewHolder eduItem1;
    private PickerItemViewHolder eduItem2;
    private PickerItemViewHolder eduItem3;
    private PickerItemViewHolder eduItem4;
    private PickerItemViewHolder eduItem5;
    private PickerItemViewHolder eduItem6;
    private PickerItemViewHolder eduItem7;
    private PickerItemViewHolder eduItem8;
    private PickerItemViewHolder eduItem9;
    /**
     * eduPicker1 picks the graduation date; eduPicker2 to eduPicker9 are single-column option
     * pickers, all built by setBaseData under the edu route.
     */
    private TimePickerView eduPicker1;
    private OptionsPickerView eduPicker2;
    private OptionsPickerView eduPicker3;
    private OptionsPickerView eduPicker4;
    private OptionsPickerView eduPicker5;
    private OptionsPickerView eduPicker6;
    private OptionsPickerView eduPicker7;
    private OptionsPickerView eduPicker8;
    private OptionsPickerView eduPicker9;

    /**
     * Work holders: rows 2, 4 and 6 are text rows, rows 0 and 1 open date pickers, and rows 3 and
     * 5 open option pickers.
     */
    private PickerItemViewHolder workItem0;
    private PickerItemViewHolder workItem1;
    private InputItemViewHolder workItem2;
    private PickerItemViewHolder workItem3;
    private InputItemViewHolder workItem4;
    private PickerItemViewHolder workItem5;
    private InputItemViewHolder workItem6;
    private TimePickerView workPicker0;
    private TimePickerView workPicker1;
    private OptionsPickerView workPicker3;
    private OptionsPickerView workPicker5;

    /**
     * Holders for the fallback intent and contact form; this form has no picker fields.
     */
    private PickerItemViewHolder intentItem0;
    private PickerItemViewHolder intentItem1;
    private PickerItemViewHolder intentItem2;
    private InputItemViewHolder intentItem3;
    private InputItemViewHolder intentItem4;
    private InputItemViewHolder intentItem5;
    private InputItemViewHolder intentItem6;
    private InputItemViewHolder intentItem7;
    private InputItemViewHolder intentItem8;
    private InputItemViewHolder intentItem9;


    /**
     * Picks the layout by view type alone: INPUT_TYPE gets the EditText row and any other type
     * gets the picker row. onBindViewHolder later casts the holder made here, so this choice and
     * getItemViewType must agree.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == INPUT_TYPE){
            // attachToRoot is false because RecyclerView attaches item views itself; parent is
            // still passed so the root's layout params are resolved against it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_resume_form_item1,parent,false);
            return new InputItemViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_resume_form_item2,parent,false);
            return new PickerItemViewHolder(view);
        }
    }

    /**
     * Fills one row by route and position. It sets the title and prompt and adds a click handler
     * that shows the row's picker. If formData is set, it then replaces the prompt with the stored
     * value; for option rows that is the label looked up from the stored key, or the prompt when
     * no entry matches. The holder is also saved in a field.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The route is read again on every bind. It must match the route getItemViewType saw when
        // the holder was made, or the casts below can fail with ClassCastException.
        if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/basic")){
            switch (position){
                case 0:{
                    // getItemViewType returns INPUT_TYPE for basic positions 0 and 6, which is
                    // what makes this cast valid.
                    basicItem0 = (InputItemViewHolder) holder;
                    basicItem0.tvTitle.setText("姓名");
                    basicItem0.etDetail.setHint("填写姓名");
                    // Without formData the hint stays visible; with formData the stored name
                    // replaces any text left from an earlier bind of this holder.
                    if (formData != null)
                        basicItem0.etDetail.setText(formData.getName());
                    break;
                }
                case 1:{
                    basicItem1 = (PickerItemViewHolder)holder;
                    basicItem1.tvTitle.setText("性别");
                    // The prompt is set before the optional lookup, so a row bound while formData
                    // is null shows the prompt rather than text left from an earlier bind.
                    basicItem1.tvDetail.setText("请选择");
                    // Each bind sets a new listener. basicPicker1 is read at tap time, not now, so
                    // setBaseData may run after binding but must run before the first tap.
                    basicItem1.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            basicPicker1.show();
                        }
                    });
                    if (formData != null) {
                        // Turns the stored key into its label; for example, key "2" against
                        // entries ("1","A") and ("2","B") gives "B". baseData is dereferenced
                        // here, so setBaseData must come before any bind that has formData.
                        String value = getOptionValue(formData.getSex(), baseData.sex);
                        basicItem1.tvDetail.setText(value != "" ? value : "请选择");
                    }
                    break;
                }
                case 2:{
                    basicItem2 = (PickerItemViewHolder)holder;
                    basicItem2.tvTitle.setText("出生年月");
                    basicItem2.tvDetail.setText("请选择");
                    basicItem2.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            basicPicker2.show();
                        }
                    });
                    // Birth dates are stored already formatted as yyyy-MM-dd by basicPicker2's
                    // callback, so the string is shown as it is, with no lookup.
                    if (formData != null)
                        basicItem2.tvDetail.setText(formData.getTimeBrith());
                    break;
                }
                case 3:
                {
                    basicItem3 = (PickerItemViewHolder)holder;
                    basicItem3.tvTitle.setText("民族");
                    basicItem3.tvDetail.setText("请选择");
                    basicItem3.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            basicPicker3.show();
                        }
                    });
                    if (formData != null) {
                        // Same key-to-label lookup as row 1, but against the nation list.
                        String value = getOptionValue(formData.getNation(), baseData.nation);
                        basicItem3.tvDetail.setText(value != "" ? value : "请选择");
                    }
                    break;
                }
                case 4:
                {
                    basicItem4 = (PickerItemViewHolder)holder;
                    basicItem4.tvTitle.setText("政治面貌");
                    basicItem4.tvDetail.setText("请选择");
                    basicItem4.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            basicPicker4.show();
                        }
                    });
                    if (formData != null) {
                        // Political status uses the same lookup against baseData.political.
                        String value = getOptionValue(formData.getPolitical(), baseData.political);
                        basicItem4.tvDetail.setText(value != "" ? value : "请选择");
                    }
                    break;
                }
                case 5:
                {
                    basicItem5 = (PickerItemViewHolder)holder;
                    basicItem5.tvTitle.setText("婚姻状况");
                    basicItem5.tvDetail.setText("请选择");
                    basicItem5.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            basicPicker5.show();
                        }
                    });
                    if (formData != null) {
                        // Marriage status uses the same lookup against baseData.marriage.
                        String value = getOptionValue(formData.getMarriage(), baseData.marriage);
                        basicItem5.tvDetail.setText(value != "" ? value : "请选择");
                    }
                    break;
                }
                case 6:{
                    // Height is a free-text row. Nothing in this adapter writes it into formData,
                    // so callers read it through getHeight.
                    basicItem6 = (InputItemViewHolder) holder;
                    basicItem6.tvTitle.setText("身高");
                    basicItem6.etDetail.setHint("填写身高");
                    if (formData != null)
                        basicItem6.etDetail.setText(formData.getHeight());
                    break;
                }
                case 7:{
                    basicItem7 = (PickerItemViewHolder)holder;
                    basicItem7.tvTitle.setText("户口所在地");
                    basicItem7.tvDetail.setText("请选择");
                    basicItem7.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            basicPicker7.show();
                        }
                    });
                    if (formData != null){
                        // Household area is offered as one flat list, because its picker has a
                        // single column, so one key covers the whole area.
                        String value = getOptionValue(formData.getHouseholdArea(),baseData.householdArea);
                        basicItem7.tvDetail.setText(value != "" ? value : "请选择");
                    }
                    break;
                }
                case 8:
                {
                    basicItem8 = (PickerItemViewHolder)holder;
                    basicItem8.tvTitle.setText("类别");
                    basicItem8.tvDetail.setText("请选择");
                    basicItem8.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            basicPicker8.show();
                        }
                    });
                    if (formData != null) {
                        // Category uses the same lookup against baseData.type.
                        String value = getOptionValue(formData.getType(), baseData.type);
                        basicItem8.tvDetail.setText(value != "" ? value : "请选择");
                    }
                    break;
                }
            }
        }else if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/edu")){
            // Edu form: ten rows, with the school name as text and every other field chosen from a
            // picker.
            switch (position){
                case 0:{
                    eduItem0 = (InputItemViewHolder) holder;
                    eduItem0.tvTitle.setText("毕业学校");
                    eduItem0.etDetail.setHint("填写学校名称");
                    if (formData != null)
                        eduItem0.etDetail.setText(formData.getGraduationSchool());
                    break;
                }
                case 1:{
                    eduItem1 = (PickerItemViewHolder) holder;
                    eduItem1.tvTitle.setText("毕业时间");
                    eduItem1.tvDetail.setText("请选择");
                    eduItem1.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eduPicker1.show();
                        }
                    });
                    // The graduation date is stored as yyyy-MM-dd by eduPicker1 and shown without
                    // conversion.
                    if (formData != null)
                        eduItem1.tvDetail.setText(formData.getTimeGraduation());
                    break;
                }
                case 2:
                {
                    eduItem2 = (PickerItemViewHolder) holder;
                    eduItem2.tvTitle.setText("最高学历");
                    eduItem2.tvDetail.setText("请选择");
                    eduItem2.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eduPicker2.show();
                        }
                    });
                    if (formData != null) {
                        String value = getOptionValue(formData.getEducation(), baseData.education);
                        eduItem2.tvDetail.setText(value != "" ? value : "请选择");
                    }
                    break;
                }
                case 3:
                {
                    eduItem3 = (PickerItemViewHolder) holder;
                    eduItem3.tvTitle.setText("所属专业");
                    eduItem3.tvDetail.setText("请选择");
                    eduItem3.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eduPicker3.show();
                        }
                    });
                    if (formData != null) {
                        String value = getOptionValue(formData.getProfessional(), baseData.professional);
                        eduItem3.tvDetail.setText(value != "" ? value : "请选择");
                    }
                    break;
                }
                case 4:
                {
                    eduItem4 = (PickerItemViewHolder) holder;
                    eduItem4.tvTitle.setText("第一外语");
                    eduItem4.tvDetail.setText("请选择");
                    eduItem4.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eduPicker4.show();
                        }
                    });
                    if (formData != null) {
                        // Both language rows look up in baseData.language, and both level rows
                        // look up in baseData.languageLevel; only the formData field read differs.
                        String value = getOptionValue(formData.getLanguageOne(), baseData.language);
                        eduItem4.tvDetail.setText(value != "" ? value : "请选择");
                    }
                    break;
                }
                case 5:
                {
                    eduItem5 = (PickerItemViewHolder) holder;
                    eduItem5.tvTitle.setText("熟练程度");
                    eduItem5.tvDetail.setText("请选择");
                    eduItem5.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eduPicker5.show();
                        }
                    });
                    if (formData != null) {
                        String value = getOptionValue(formData.getLanguageOneLevel(), baseData.languageLevel);
                        eduItem5.tvDetail.setText(value != "" ? value : "请选择");
                    }
                    break;
                }
                case 6:
                {
                    eduItem6 = (PickerItemViewHolder) holder;
                    eduItem6.tvTitle.setText("第二外语");
                    eduItem6.tvDetail.setText("请选择");
                    eduItem6.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eduPicker6.show();
                        }
                    });
                    if (formData != null) {
                        String value = getOptionValue(formData.getLanguageTwo(), baseData.language);
                        eduItem6.tvDetail.setText(value != "" ? value : "请选择");
                    }
                    break;
                }
                case 7:
                {
                    eduItem7 = (PickerItemViewHolder) holder;
                    // Rows 5 and 7 share this title, so which language a level belongs to follows
                    // only from its position.
                    eduItem7.tvTitle.setText("熟练程度");
                    eduItem7.tvDetail.setText("请选择");
                    eduItem7.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eduPicker7.show();
                        }
                    });
                    if (formData != null) {
                        String value = getOptionValue(formData.getLanguageTwoLevel(), baseData.languageLevel);
                        eduItem7.tvDetail.setText(value != "" ? value : "请选择");
                    }
                    break;
                }
                case 8:
                {
                    eduItem8 = (PickerItemViewHolder) holder;
                    eduItem8.tvTitle.setText("计算机");
                    eduItem8.tvDetail.setText("请选择");
                    eduItem8.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eduPicker8.show();
                        }
                    });
                    if (formData != null) {
                        String value = getOptionValue(formData.getComputer(), baseData.computer);
                        eduItem8.tvDetail.setText(value != "" ? value : "请选择");
                    }
                    break;
                }
                case 9:
                {
                    eduItem9 = (PickerItemViewHolder) holder;
                    eduItem9.tvTitle.setText("职称");
                    eduItem9.tvDetail.setText("请选择");
                    eduItem9.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eduPicker9.show();
                        }
                    });
                    if (formData != null) {
                        String value = getOptionValue(formData.getZcLevel(), baseData.zcLevel);
                        eduItem9.tvDetail.setText(value != "" ? value : "请选择");
                    }
                    break;
                }
            }
        }else if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/work")){
            // Work form: seven rows made of two date pickers, two option pickers and three text
            // rows.
            switch (position){
                case 0:{
                    workItem0 = (PickerItemViewHolder) holder;
                    workItem0.tvTitle.setText("参加工作时间");
                    // The placeholder is the earliest date the work pickers accept, not a prompt,
                    // so an untouched row reads as that date.
                    workItem0.tvDetail.setText("1900-01-01");
                    workItem0.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            workPicker0.show();
                        }
                    });
                    // Start-of-work dates are stored formatted by workPicker0 and shown as they
                    // are.
                    if (formData != null)
                        workItem0.tvDetail.setText(formData.getTimeWork());
                    break;
                }
                case 1:{
                    workItem1 = (PickerItemViewHolder) holder;
                    workItem1.tvTitle.setText("现工作时间");
                    workItem1.tvDetail.setText("1900-01-01");
                    workItem1.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            workPicker1.show();
                        }
                    });
                    if (formData != null)
                        workItem1.tvDetail.setText(formData.getNowWorkTime());
                    break;
                }
                case 2:{
                    workItem2 = (InputItemViewHolder)holder;
                    workItem2.tvTitle.setText("现工作单位");
                    workItem2.etDetail.setHint("填写单位名称");
                    if (formData != null)
                        workItem2.etDetail.setText(formData.getNowCompany());
                    break;
                }
                case 3:
                {
                    workItem3 = (PickerItemViewHolder) holder;
                    workItem3.tvTitle.setText("现单位性质");
                    workItem3.tvDetail.setText("请选择");
                    workItem3.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            workPicker3.show();
                        }
                    });
                    if (formData != null) {
                        String value = getOptionValue(formData.getNowCompanyNature(), baseData.companyNature);
                        workItem3.tvDetail.setText(value != "" ? value : "请选择");
                    }
                    break;
                }
                case 4:{
                    workItem4 = (InputItemViewHolder)holder;
                    workItem4.tvTitle.setText("现工作岗位");
                    workItem4.etDetail.setHint("填写岗位");
                    if (formData != null)
                        workItem4.etDetail.setText(formData.getNowJob());
                    break;
                }
                case 5:
                {
                    workItem5 = (PickerItemViewHolder) holder;
                    workItem5.tvTitle.setText("现所属行业");
                    workItem5.tvDetail.setText("请选择");
                    workItem5.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            workPicker5.show();
                        }
                    });
                    if (formData != null) {
                        // The industry list is the baseData field spelled Industry, with a capital
                        // letter.
                        String value = getOptionValue(formData.getNowIndustry(), baseData.Industry);
                        workItem5.tvDetail.setText(value != "" ? value : "请选择");
                    }
                    break;
                }
                case 6:{
                    workItem6 = (InputItemViewHolder)holder;
                    workItem6.tvTitle.setText("现工作地区");
                    workItem6.etDetail.setHint("填写地区");
                    if (formData != null)
                        workItem6.etDetail.setText(formData.getNowWorkArea());
                    break;
                }
            }
        }else{
            // Any route other than the three above lands here and shows the ten-row intent and
            // contact form.
            switch (position){
                case 0:{
                    intentItem0 = (PickerItemViewHolder)holder;
                    intentItem0.tvTitle.setText("欲应聘岗位");
                    intentItem0.tvDetail.setText("请选择");
                    break;
                }
                case 1:{
                    intentItem1 = (PickerItemViewHolder)holder;
                    intentItem1.tvTitle.setText("要求工作地区");
                    intentItem1.tvDetail.setText("请选择");
                    break;
                }
                case 2:
                {
                    intentItem2 = (PickerItemViewHolder)holder;
                    intentItem2.tvTitle.setText("应聘单位性质");
                    intentItem2.tvDetail.setText("请选择");
                    break;
                }
                case 3:{
                    intentItem3 = (InputItemViewHolder)holder;
                    intentItem3.tvTitle.setText("收入要求");
                    intentItem3.etDetail.setHint("填写收入要求");
                    // The salary row shows only the begin value held in formData.
                    if (formData != null)
                        intentItem3.etDetail.setText(formData.getSalaryMonthBegin());
                    break;
                }
                case 4:{
                    intentItem4 = (InputItemViewHolder)holder;
                    intentItem4.tvTitle.setText("其他要求");
                    intentItem4.etDetail.setHint("填写其他要求");
                    if (formData != null)
                        intentItem4.etDetail.setText(formData.getOtherRequire());
                    break;
                }
                case 5:{
                    intentItem5 = (InputItemViewHolder)holder;
                    intentItem5.tvTitle.setText("联系人");
                    intentItem5.etDetail.setHint("填写姓名");
                    // Contact rows 5 to 9 are plain text fields, read back through the matching
                    // getContact getters.
                    if (formData != null)
                        intentItem5.etDetail.setText(formData.getContactPerson());
                    break;
                }
                case 6:{
                    intentItem6 = (InputItemViewHolder)holder;
                    intentItem6.tvTitle.setText("联系电话");
                    intentItem6.etDetail.setHint("填写电话");
                    if (formData != null)
                        intentItem6.etDetail.setText(formData.getContactPhone());
                    break;
                }
                case 7:{
                    intentItem7 = (InputItemViewHolder)holder;
                    intentItem7.tvTitle.setText("联系地址");
                    intentItem7.etDetail.setHint("填写地址");
                    if (formData != null)
                        intentItem7.etDetail.setText(formData.getContactAddress());
                    break;
                }
                case 8:{
                    intentItem8 = (InputItemViewHolder)holder;
                    intentItem8.tvTitle.setText("邮政编码");
                    intentItem8.etDetail.setHint("填写邮政编码");
                    if (formData != null)
                        intentItem8.etDetail.setText(formData.getContactZipcode());
                    break;
                }
                case 9:{
                    intentItem9 = (InputItemViewHolder)holder;
                    intentItem9.tvTitle.setText("电子邮箱");
                    intentItem9.etDetail.setHint("填写电子邮箱");
                    if (formData != null)
                        intentItem9.etDetail.setText(formData.getContactEmail());
                    break;
                }
            }
        }
    }

    /**
     * Row count per route: 9 for basic, 10 for edu, 7 for work and 10 for any other route. Each
     * count is the highest case handled in onBindViewHolder plus one, so every position gets
     * bound.
     */
    @Override
    public int getItemCount() {
        if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/basic")){
            return 9;
        }else if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/edu")){
            return 10;
        }else if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/work")){
            return 7;
        }else{
            return 10;
        }
    }

    /**
     * Maps each position to a layout for the current route. Basic: positions 0 and 6 are text.
     * Edu: only position 0 is text. Work: positions 2, 4 and 6 are text. The casts in
     * onBindViewHolder depend on these tables.
     */
    @Override
    public int getItemViewType(int position) {
        if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/basic")){
            if (position == 0 || position == 6){
                return INPUT_TYPE;
            }else{
                return PICKER_TYPE;
            }
        }else if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/edu")){
            if (position == 0){
                return INPUT_TYPE;
            }else{
                return PICKER_TYPE;
            }
        }else if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/work")){
            if (position == 2 || position == 4 || position == 6){
                return INPUT_TYPE;
            }else{
                return PICKER_TYPE;
            }
        }else{
            // Fallback form: positions 0 to 2 are pickers and 3 to 9 are text; for example,
            // position 5 gives INPUT_TYPE, matching the contact-name EditText.
            if (position >= 0 && position <= 2)
                return PICKER_TYPE;
            else
                return INPUT_TYPE;
        }
    }

    /**
     * Returns the listener picker callbacks report to, or null if none has been set.
     */
    public EventListener getEventListener() {
        return eventListener;
    }

    /**
     * Replaces any earlier listener; only the latest one is called by picker callbacks.
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Reads the live EditText text rather than formData. It works only after basic row 6 has been
     * bound; before that basicItem6 is null and the call throws NullPointerException.
     */
    public String getHeight(){
        return String.valueOf(basicItem6.etDetail.getText());
    }

    /**
     * Same pattern as getHeight, reading basic row 0.
     */
    public String getName(){
        return String.valueOf(basicItem0.etDetail.getText());
    }

    /**
     * Reads edu row 0, so it needs the edu route and a prior bind of that row.
     */
    public String getGraduationSchool(){
        return String.valueOf(eduItem0.etDetail.getText());
    }

    /**
     * The work getters read rows 2, 4 and 6 of the work form and need those rows bound first.
     */
    public String getNowCompany(){
        return String.valueOf(workItem2.etDetail.getText());
    }

    public String getNowJob(){
        return String.valueOf(workItem4.etDetail.getText());
    }

    public String getNowWorkArea(){
        return String.valueOf(workItem6.etDetail.getText());
    }

    /**
     * The intent-form getters read rows 3 to 9 of the fallback form and need those rows bound
     * under that route.
     */
    public String getSalaryMonthBegin(){
        return String.valueOf(intentItem3.etDetail.getText());
    }

    public String getOtherRequire(){
        return String.valueOf(intentItem4.etDetail.getText());
    }

    public String getContactPerson(){
        return String.valueOf(intentItem5.etDetail.getText());
    }

    public String getContactPhone(){
        return String.valueOf(intentItem6.etDetail.getText());
    }

    public String getContactAddress(){
        return String.valueOf(intentItem7.etDetail.getText());
    }

    /**
     * Spelled ZipCode here, while formData's getter is getContactZipcode.
     */
    public String getContactZipCode(){
        return String.valueOf(intentItem8.etDetail.getText());
    }

    public String getContactEmail(){
        return String.valueOf(intentItem9.etDetail.getText());
    }

    /**
     * Replaces the backing object that binding reads and picker callbacks write into.
     */
    public void setFormData(JobSubmitResumeDataRequest formData) {
        this.formData = formData;
        // Rebinds every row, so each field shows the new object's values and prompts reappear
        // where a value has no matching key.
        this.notifyDataSetChanged();
    }

    /**
     * Linear search that returns the value of the first entry whose key equals the given key.
     */
    private String getOptionValue(String key,List<JobGetBaseDataResponseKeyValue> list){
        for (JobGetBaseDataResponseKeyValue item:list
        ) {
            // Calling equals on item.key means a null key argument matches nothing, while an entry
            // with a null key, or a null list, throws NullPointerException.
            if (item.key.equals(key))
                return item.value;
        }
        // Empty string when nothing matches, including an empty list; for example, key "9" against
        // keys "1" and "2" gives "".
        return "";
    }

    /**
     * Stores the option lists and builds pickers for the current route only, so it must run again
     * if the route changes. Each option picker shows one baseData list's labels in list order, and
     * its callback maps the chosen index back into that list for the key. Date pickers span
     * 1900-01-01 up to the moment of this call.
     */
    public void setBaseData(final JobGetBaseDataResponseData baseData) {
        this.baseData = baseData;

        if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/basic")){
            // Labels are collected in list order, so picker index i is entry i of baseData.sex;
            // changing the list after this call would make the callback store a key that does not
            // match the label shown.
            final List<String> sexOption1Items = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item:baseData.sex
                 ) {
                sexOption1Items.add(item.value);
            }
            // The picker is built on the current activity; its listener runs when the user
            // confirms a choice.
            basicPicker1 = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 is the selected index: choosing the third label gives options1 = 2,
                    // which stores the key of baseData.sex.get(2). options2 and options3 are not
                    // read, since there is only one column.
                    formData.setSex(baseData.sex.get(options1).key);
                    // Reports the changed object; formData and eventListener must both be non-null
                    // by the time a choice is made.
                    eventListener.onFormDataChanged(formData);
                }
            }).build();
            // Null second and third lists give a single-column picker.
            basicPicker1.setNPicker(sexOption1Items,null,null);

            // startDate and nowDate bound the birth-date picker.
            Calendar startDate = Calendar.getInstance();
            Calendar nowDate = Calendar.getInstance();
            // Calendar months start at 0, so (1900, 0, 1) is 1 January 1900; hour and minute keep
            // the values from getInstance.
            startDate.set(1900,0,1);
            // nowDate is the current moment, used both as the upper bound and as the date the
            // picker opens on.
            nowDate.setTime(new Date());

            basicPicker2 = new TimePickerBuilder(AppUtil.getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Formats the chosen date as year-month-day with zero padding, for example 5
                    // March 1990 becomes 1990-03-05, which binding later shows as it is.
                    formData.setTimeBrith(new SimpleDateFormat("yyyy-MM-dd").format(date));
                    eventListener.onFormDataChanged(formData);
                }
            }).setDate(nowDate).setRangDate(startDate,nowDate).build();

            final List<String> nationOption1Items = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item:baseData.nation
                 ) {
                nationOption1Items.add(item.value);
            }
             // Nation picker, with the same index-to-key mapping as the sex picker.
             basicPicker3 = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    formData.setNation(baseData.nation.get(options1).key);
                    eventListener.onFormDataChanged(formData);
                }
            }).build();
            basicPicker3.setNPicker(nationOption1Items,null,null);

            final List<String> politicalOption1Items = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item:baseData.political
            ) {
                politicalOption1Items.add(item.value);
            }
            // Political-status picker, indexed into baseData.political.
            basicPicker4 = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    formData.setPolitical(baseData.political.get(options1).key);
                    eventListener.onFormDataChanged(formData);
                }
            }).build();
            basicPicker4.setNPicker(politicalOption1Items,null,null);


            final  List<String> marriageOption1Items = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item:baseData.marriage
                 ) {
                marriageOption1Items.add(item.value);
            }
            // Marriage picker, indexed into baseData.marriage.
            basicPicker5 = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    formData.setMarriage(baseData.marriage.get(options1).key);
                    eventListener.onFormDataChanged(formData);
                }
            }).build();
            basicPicker5.setNPicker(marriageOption1Items,null,null);

            final List<String> householdOption1Items = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item:baseData.householdArea
            ) {
                householdOption1Items.add(item.value);
            }
            // 初始化地区选择器
            basicPicker7 = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    formData.setHouseholdArea(baseData.householdArea.get(options1).key);
                    eventListener.onFormDataChanged(formData);
                }
            }).build();
            basicPicker7.setNPicker(householdOption1Items,null,null);

            final List<String> typeOption1Items = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item:baseData.type
            ) {
                typeOption1Items.add(item.value);
            }
            // Category picker, indexed into baseData.type.
            basicPicker8 = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    formData.setType(baseData.type.get(options1).key);
                    eventListener.onFormDataChanged(formData);
                }
            }).build();
            basicPicker8.setNPicker(typeOption1Items,null,null);

        }else if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/edu")){

            // Edu branch: one graduation-date picker over the same 1900-to-now range, then eight
            // option pickers.
            Calendar startDate = Calendar.getInstance();
            Calendar nowDate = Calendar.getInstance();
            startDate.set(1900,0,1);
            nowDate.setTime(new Date());
            eduPicker1 = new TimePickerBuilder(AppUtil.getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Stores the graduation date as yyyy-MM-dd and reports the change.
                    formData.setTimeGraduation(new SimpleDateFormat("yyyy-MM-dd").format(date));
                    eventListener.onFormDataChanged(formData);
                }
            }).setDate(nowDate).setRangDate(startDate,nowDate).build();

            final List<String> educationOption1Items = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item:baseData.education
            ) {
                educationOption1Items.add(item.value);
            }
            eduPicker2 = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    formData.setEducation(baseData.education.get(options1).key);
                    eventListener.onFormDataChanged(formData);
                }
            }).build();
            eduPicker2.setNPicker(educationOption1Items,null,null);

            final List<String> professionalOption1Items = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item:baseData.professional
            ) {
                professionalOption1Items.add(item.value);
            }
            eduPicker3 = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    formData.setProfessional(baseData.professional.get(options1).key);
                    eventListener.onFormDataChanged(formData);
                }
            }).build();
            eduPicker3.setNPicker(professionalOption1Items,null,null);

            // baseData.language feeds both this first-language picker and the second-language
            // picker below; each builds its own label list from it.
            final List<String> languageOption1Items = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item:baseData.language
            ) {
                languageOption1Items.add(item.value);
            }
            eduPicker4 = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    formData.setLanguageOne(baseData.language.get(options1).key);
                    eventListener.onFormDataChanged(formData);
                }
            }).build();
            eduPicker4.setNPicker(languageOption1Items,null,null);


            // baseData.languageLevel is likewise shared by the two proficiency pickers.
            final List<String> languageLevelOption1Items = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item:baseData.languageLevel
            ) {
                languageLevelOption1Items.add(item.value);
            }
            eduPicker5 = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    formData.setLanguageOneLevel(baseData.languageLevel.get(options1).key);
                    eventListener.onFormDataChanged(formData);
                }
            }).build();
            eduPicker5.setNPicker(languageLevelOption1Items,null,null);

            // Second copy of the language labels, owned by eduPicker6.
            final List<String> languageTwoOption1Items = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item:baseData.language
            ) {
                languageTwoOption1Items.add(item.value);
            }
            eduPicker6 = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    formData.setLanguageTwo(baseData.language.get(options1).key);
                    eventListener.onFormDataChanged(formData);
                }
            }).build();
            eduPicker6.setNPicker(languageTwoOption1Items,null,null);

            final List<String> languageTwoLevelOption1Items = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item:baseData.languageLevel
            ) {
                languageTwoLevelOption1Items.add(item.value);
            }
            eduPicker7 = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    formData.setLanguageTwoLevel(baseData.languageLevel.get(options1).key);
                    eventListener.onFormDataChanged(formData);
                }
            }).build();
            eduPicker7.setNPicker(languageTwoLevelOption1Items,null,null);

            final List<String> computerOption1Items = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item:baseData.computer
            ) {
                computerOption1Items.add(item.value);
            }
            eduPicker8 = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // This callback also writes the chosen label straight into the computer row,
                    // so that row changes at once; it needs eduItem8 to have been bound.
                    eduItem8.tvDetail.setText(computerOption1Items.get(options1));
                    formData.setComputer(baseData.computer.get(options1).key);
                    eventListener.onFormDataChanged(formData);
                }
            }).build();
            eduPicker8.setNPicker(computerOption1Items,null,null);

            final List<String> zcLevelOption1Items = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item:baseData.zcLevel
            ) {
                zcLevelOption1Items.add(item.value);
            }
            // Title-level picker, indexed into baseData.zcLevel.
            eduPicker9 = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    formData.setZcLevel(baseData.zcLevel.get(options1).key);
                    eventListener.onFormDataChanged(formData);
                }
            }).build();
            eduPicker9.setNPicker(zcLevelOption1Items,null,null);

        }else if (AppUtil.getRouter().getToUrl().equals("job/resume/edit/work")){

            // Work branch: two date pickers for the start of work and of the current job, then two
            // option pickers.
            Calendar startDate = Calendar.getInstance();
            Calendar nowDate = Calendar.getInstance();
            startDate.set(1900,0,1);
            nowDate.setTime(new Date());
            workPicker0 = new TimePickerBuilder(AppUtil.getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Stores the start-of-work date as yyyy-MM-dd and reports the change.
                    formData.setTimeWork(new SimpleDateFormat("yyyy-MM-dd").format(date));
                    eventListener.onFormDataChanged(formData);
                }
            }).setDate(nowDate).setRangDate(startDate,nowDate).build();

            Calendar nowWorkStartDate = Calendar.getInstance();
            Calendar nowWorkNowDate = Calendar.getInstance();
            nowWorkStartDate.set(1900,0,1);
            nowWorkNowDate.setTime(new Date());
            // Stores the current job's date; its range and opening date come from startDate and
            // nowDate, the same values as workPicker0.
            workPicker1 = new TimePickerBuilder(AppUtil.getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    formData.setNowWorkTime(new SimpleDateFormat("yyyy-MM-dd").format(date));
                    eventListener.onFormDataChanged(formData);
                }
            }).setDate(nowDate).setRangDate(startDate,nowDate).build();

            final List<String> companyNatureOption1Items = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item:baseData.companyNature
            ) {
                companyNatureOption1Items.add(item.value);
            }
            workPicker3 = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    formData.setNowCompanyNature(baseData.companyNature.get(options1).key);
                    eventListener.onFormDataChanged(formData);
                }
            }).build();
            workPicker3.setNPicker(companyNatureOption1Items,null,null);

            // Labels for the industry picker, in the order of baseData.Industry.
            final List<String> Industry = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item:baseData.Industry
            ) {
                Industry.add(item.value);
            }
            workPicker5 = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    formData.setNowIndustry(baseData.Industry.get(options1).key);
                    eventListener.onFormDataChanged(formData);
                }
            }).build();
            workPicker5.setNPicker(Industry,null,null);

        }

    }


    //接口回调，定义接口
    public interface EventListener {
        /**
         * Called after any picker choice, with the same formData object the choice was written
         * into.
         */
        public void onFormDataChanged(JobSubmitResumeDataRequest formData);
    }

    /**
     * Holder for text rows: tvTitle shows the field name, and etDetail holds the value the getters
     * read back.
     */
    public static class InputItemViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        EditText etDetail;
        View vUnderline;

        public InputItemViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once here, so later binds reuse the references.
            tvTitle = (TextView)itemView.findViewById(R.id.com_resume_form_item1_tv_title);
            etDetail = (EditText) itemView.findViewById(R.id.com_resume_form_item1_et_detail);
            vUnderline = (View) itemView.findViewById(R.id.com_resume_form_item1_v_underline);
        }
    }

    /**
     * Holder for picker rows: tvDetail shows the chosen label, a date or the prompt, and the whole
     * itemView is the tap target.
     */
    public static class PickerItemViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        TextView tvDetail;
        View vUnderline;

        public PickerItemViewHolder(View itemView) {
            super(itemView);
            // IDs come from the picker row layout, which is separate from the text row layout used
            // by InputItemViewHolder.
            tvTitle = (TextView)itemView.findViewById(R.id.com_resume_form_item2_tv_title);
            tvDetail = (TextView)itemView.findViewById(R.id.com_resume_form_item2_tv_detail);
            vUnderline = (View) itemView.findViewById(R.id.com_resume_form_item2_v_underline);
        }
    }
}
