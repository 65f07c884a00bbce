/*
 * Builds one section of a resume editing form as a vertical FlexboxLayout of labeled rows. Each
 * row is either a free-text input or a tap-to-select row, and the select rows get pickers attached
 * later. A caller first runs one of the four setupXView methods, which records the section in
 * category and adds that section's rows; setBaseData then supplies the option lists, and the
 * category recorded earlier decides which rows get option or date pickers. The row components kept
 * in fields are shared by the setup method that creates them and the picker callbacks that write
 * the chosen text back into them.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponseData;
import com.quavelor.phamacist.Dtos.JobGetBaseDataResponseKeyValue;
import com.quavelor.phamacist.Utils.AppUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Each instance holds one section. Because category starts at the int default of 0, an instance
 * that never runs a setup method is treated as CATEGORY_BASIC by setBaseData.
 */
public class JobResumeEditComponent extends BaseComponent<FlexboxLayout> {
    /**
     * Section codes 0 to 3, stored in category by the setup methods and compared in setBaseData;
     * any other value makes setBaseData only store the data.
     */
    public static int CATEGORY_BASIC = 0;
    public static int CATEGORY_EDU = 1;
    public static int CATEGORY_WORK = 2;
    public static int CATEGORY_INTENT = 3;

    /**
     * Last object given to setBaseData, null until then; the pickers copy their option strings
     * into their own lists, so this field is read only by getBaseData.
     */
    private JobGetBaseDataResponseData baseData;
    /**
     * Section chosen by the most recent setup call or setCategory, read by setBaseData to choose a
     * branch.
     */
    private int category;

    public JobResumeEditComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // Column direction stacks the rows top to bottom; this layout becomes the root that every
        // setup method appends its rows to through getRootView().
        FlexboxLayout flexboxLayout = new FlexboxLayout(getContext());
        flexboxLayout.setFlexDirection(FlexDirection.COLUMN);
        setRootView(flexboxLayout);
    }

    /**
     * Rows of the basic section, created by setupBasicView. Items 1 and 7 are text inputs with no
     * picker; the other seven are select rows that setBaseData wires when category is
     * CATEGORY_BASIC.
     */
    private FormItemInputComponent basicItem1;
    private FormItemSelect2Component basicItem2;
    private FormItemSelect2Component basicItem3;
    private FormItemSelect2Component basicItem4;
    private FormItemSelect2Component basicItem5;
    private FormItemSelect2Component basicItem6;
    private FormItemInputComponent basicItem7;
    private FormItemSelect2Component basicItem8;
    private FormItemSelect2Component basicItem9;

    /**
     * Must run before setBaseData: it sets category to CATEGORY_BASIC and creates the row fields
     * that the basic branch of setBaseData dereferences. Calling it twice on one instance appends
     * a second set of rows and repoints the fields at the new ones, leaving the first set in the
     * layout.
     */
    public void setupBasicView() {
        setCategory(CATEGORY_BASIC);

        basicItem1 = new FormItemInputComponent(getContext());
        basicItem1.getTitleTextView().setText("姓名");
        basicItem1.getDetailEditText().setHint("请输入姓名");
        // Adding the row to the FlexboxLayout first gives it FlexboxLayout.LayoutParams, which the
        // following statement casts to set a 16 dp top gap; before addView its layout params would
        // be null. Only the first row of the section gets this gap.
        getRootView().addView(basicItem1.getRootView());
        ((FlexboxLayout.LayoutParams) basicItem1.getRootView().getLayoutParams()).setMargins(0, dp2px(16), 0, 0);

        basicItem2 = new FormItemSelect2Component(getContext());
        basicItem2.getTitleTextView().setText("性别");
        // Initial text only; the sex picker built in setBaseData overwrites it with the chosen
        // entry's value.
        basicItem2.getDetailTextView().setText("女");
        getRootView().addView(basicItem2.getRootView());

        basicItem3 = new FormItemSelect2Component(getContext());
        basicItem3.getTitleTextView().setText("出生年月");
        // Placeholder until a date is chosen; the picker in setBaseData writes yyyy-MM-dd text in
        // its place, for example 1990-03-05.
        basicItem3.getDetailTextView().setText("1900.1.1");
        getRootView().addView(basicItem3.getRootView());

        basicItem4 = new FormItemSelect2Component(getContext());
        basicItem4.getTitleTextView().setText("民族");
        // This prompt text stays until the matching option picker from setBaseData returns a
        // choice.
        basicItem4.getDetailTextView().setText("请选择");
        getRootView().addView(basicItem4.getRootView());

        basicItem5 = new FormItemSelect2Component(getContext());
        basicItem5.getTitleTextView().setText("政治面貌");
        basicItem5.getDetailTextView().setText("请选择");
        getRootView().addView(basicItem5.getRootView());

        basicItem6 = new FormItemSelect2Component(getContext());
        basicItem6.getTitleTextView().setText("婚姻状况");
        basicItem6.getDetailTextView().setText("请选择");
        getRootView().addView(basicItem6.getRootView());

        basicItem7 = new FormItemInputComponent(getContext());
        basicItem7.getTitleTextView().setText("身高");
        // This row is typed rather than picked, so only a hint is set and setBaseData wires
        // nothing for it.
        basicItem7.getDetailEditText().setHint("填写身高");
        getRootView().addView(basicItem7.getRootView());

        basicItem8 = new FormItemSelect2Component(getContext());
        basicItem8.getTitleTextView().setText("户口所在地");
        basicItem8.getDetailTextView().setText("请选择");
        getRootView().addView(basicItem8.getRootView());

        basicItem9 = new FormItemSelect2Component(getContext());
        basicItem9.getTitleTextView().setText("类别");
        basicItem9.getDetailTextView().setText("请选择");
        getRootView().addView(basicItem9.getRootView());
    }

    /**
     * Rows of the education section; setBaseData attaches a date picker to eduItem2 and option
     * pickers to items 3 to 10, leaving the eduItem1 text input alone.
     */
    private FormItemInputComponent eduItem1;
    private FormItemSelect2Component eduItem2;
    private FormItemSelect2Component eduItem3;
    private FormItemSelect2Component eduItem4;
    private FormItemSelect2Component eduItem5;
    private FormItemSelect2Component eduItem6;
    private FormItemSelect2Component eduItem7;
    private FormItemSelect2Component eduItem8;
    private FormItemSelect2Component eduItem9;
    private FormItemSelect2Component eduItem10;

    /**
     * Sets category to CATEGORY_EDU and creates the eduItem fields; setBaseData must come after
     * it, because its education branch dereferences eduItem2 through eduItem10.
     */
    public void setupEduView() {
        setCategory(CATEGORY_EDU);

        eduItem1 = new FormItemInputComponent(getContext());
        eduItem1.getTitleTextView().setText("毕业学校");
        eduItem1.getDetailEditText().setHint("填写院校名称");
        // As in the basic section, only this first row gets the 16 dp top gap, applied after
        // addView so that its FlexboxLayout params exist.
        getRootView().addView(eduItem1.getRootView());
        ((FlexboxLayout.LayoutParams) eduItem1.getRootView().getLayoutParams()).setMargins(0, dp2px(16), 0, 0);

        eduItem2 = new FormItemSelect2Component(getContext());
        eduItem2.getTitleTextView().setText("毕业时间");
        // Starts at 1900-01-01, the lower bound of its picker, until a date is chosen.
        eduItem2.getDetailTextView().setText("1900-01-01");
        getRootView().addView(eduItem2.getRootView());

        eduItem3 = new FormItemSelect2Component(getContext());
        eduItem3.getTitleTextView().setText("最高学历");
        eduItem3.getDetailTextView().setText("请选择");
        getRootView().addView(eduItem3.getRootView());

        eduItem4 = new FormItemSelect2Component(getContext());
        eduItem4.getTitleTextView().setText("所属专业");
        eduItem4.getDetailTextView().setText("请选择");
        getRootView().addView(eduItem4.getRootView());

        // Language and level rows come in pairs: items 5 and 7 both draw options from
        // baseData.language, and items 6 and 8 from baseData.languageLevel, each row with its own
        // copy of the list.
        eduItem5 = new FormItemSelect2Component(getContext());
        eduItem5.getTitleTextView().setText("第一外语");
        eduItem5.getDetailTextView().setText("请选择");
        getRootView().addView(eduItem5.getRootView());

        eduItem6 = new FormItemSelect2Component(getContext());
        eduItem6.getTitleTextView().setText("熟练程度");
        eduItem6.getDetailTextView().setText("请选择");
        getRootView().addView(eduItem6.getRootView());

        eduItem7 = new FormItemSelect2Component(getContext());
        eduItem7.getTitleTextView().setText("第二外语");
        eduItem7.getDetailTextView().setText("请选择");
        getRootView().addView(eduItem7.getRootView());

        eduItem8 = new FormItemSelect2Component(getContext());
        eduItem8.getTitleTextView().setText("熟悉程度");
        eduItem8.getDetailTextView().setText("请选择");
        getRootView().addView(eduItem8.getRootView());

        eduItem9 = new FormItemSelect2Component(getContext());
        eduItem9.getTitleTextView().setText("计算机");
        eduItem9.getDetailTextView().setText("请选择");
        getRootView().addView(eduItem9.getRootView());

        eduItem10 = new FormItemSelect2Component(getContext());
        eduItem10.getTitleTextView().setText("职称");
        eduItem10.getDetailTextView().setText("请选择");
        getRootView().addView(eduItem10.getRootView());
    }

    /**
     * Rows of the work section; setBaseData gives date pickers to items 1 and 2 and option pickers
     * to items 4 and 6, while items 3, 5 and 7 are free text.
     */
    private FormItemSelect2Component workItem1;
    private FormItemSelect2Component workItem2;
    private FormItemInputComponent workItem3;
    private FormItemSelect2Component workItem4;
    private FormItemInputComponent workItem5;
    private FormItemSelect2Component workItem6;
    private FormItemInputComponent workItem7;

    /**
     * Sets category to CATEGORY_WORK and creates the workItem fields read by the work branch of
     * setBaseData, so it has to be called first.
     */
    public void setupWorkView() {
        setCategory(CATEGORY_WORK);

        workItem1 = new FormItemSelect2Component(getContext());
        workItem1.getTitleTextView().setText("参加工作时间");
        // Both date rows start at 1900-01-01, the earliest date their pickers allow.
        workItem1.getDetailTextView().setText("1900-01-01");
        getRootView().addView(workItem1.getRootView());
        ((FlexboxLayout.LayoutParams) workItem1.getRootView().getLayoutParams()).setMargins(0, dp2px(16), 0, 0);

        workItem2 = new FormItemSelect2Component(getContext());
        workItem2.getTitleTextView().setText("现工作时间");
        workItem2.getDetailTextView().setText("1900-01-01");
        getRootView().addView(workItem2.getRootView());

        workItem3 = new FormItemInputComponent(getContext());
        workItem3.getTitleTextView().setText("现工作单位");
        workItem3.getDetailEditText().setHint("填写单位名称");
        getRootView().addView(workItem3.getRootView());

        workItem4 = new FormItemSelect2Component(getContext());
        workItem4.getTitleTextView().setText("现单位性质");
        workItem4.getDetailTextView().setText("请选择");
        getRootView().addView(workItem4.getRootView());

        workItem5 = new FormItemInputComponent(getContext());
        workItem5.getTitleTextView().setText("现工作岗位");
        workItem5.getDetailEditText().setHint("填写岗位");
        getRootView().addView(workItem5.getRootView());

        workItem6 = new FormItemSelect2Component(getContext());
        workItem6.getTitleTextView().setText("现所属行业");
        workItem6.getDetailTextView().setText("请选择");
        getRootView().addView(workItem6.getRootView());

        workItem7 = new FormItemInputComponent(getContext());
        workItem7.getTitleTextView().setText("现工作地区");
        workItem7.getDetailEditText().setHint("填写地区");
        getRootView().addView(workItem7.getRootView());
    }

    /**
     * Sets category to CATEGORY_INTENT. The rows here are local variables, so nothing outside this
     * method keeps a reference to them. setBaseData has no intent branch, so none of the select
     * rows in this section gets a click handler.
     */
    public void setupIntentView() {
        setCategory(CATEGORY_INTENT);

        FormItemSelect2Component intentItem1 = new FormItemSelect2Component(getContext());
        intentItem1.getTitleTextView().setText("欲应聘岗位");
        intentItem1.getDetailTextView().setText("请选择");
        getRootView().addView(intentItem1.getRootView());
        ((FlexboxLayout.LayoutParams) intentItem1.getRootView().getLayoutParams()).setMargins(0, dp2px(16), 0, 0);

        FormItemSelect2Component intentItem2 = new FormItemSelect2Component(getContext());
        intentItem2.getTitleTextView().setText("要求工作地区");
        intentItem2.getDetailTextView().setText("请选择");
        getRootView().addView(intentItem2.getRootView());

        FormItemSelect2Component intentItem3 = new FormItemSelect2Component(getContext());
        intentItem3.getTitleTextView().setText("应聘单位性质");
        intentItem3.getDetailTextView().setText("请选择");
        getRootView().addView(intentItem3.getRootView());

        FormItemInputComponent intentItem4 = new FormItemInputComponent(getContext());
        intentItem4.getTitleTextView().setText("收入要求");
        intentItem4.getDetailEditText().setHint("填写输入要求");
        getRootView().addView(intentItem4.getRootView());

        FormItemInputComponent intentItem5 = new FormItemInputComponent(getContext());
        intentItem5.getTitleTextView().setText("其他要求");
        intentItem5.getDetailEditText().setHint("填写其他要求");
        getRootView().addView(intentItem5.getRootView());

        FormItemInputComponent intentItem6 = new FormItemInputComponent(getContext());
        intentItem6.getTitleTextView().setText("联系人");
        intentItem6.getDetailEditText().setHint("填写姓名");
        // The contact rows start a new group, so this row gets the same 16 dp top gap as the
        // section's first row, set after addView for the same reason.
        getRootView().addView(intentItem6.getRootView());
        ((FlexboxLayout.LayoutParams) intentItem6.getRootView().getLayoutParams()).setMargins(0, dp2px(16), 0, 0);

        FormItemInputComponent intentItem7 = new FormItemInputComponent(getContext());
        intentItem7.getTitleTextView().setText("联系电话");
        intentItem7.getDetailEditText().setHint("填写电话");
        getRootView().addView(intentItem7.getRootView());

        FormItemInputComponent intentItem8 = new FormItemInputComponent(getContext());
        intentItem8.getTitleTextView().setText("联系地址");
        intentItem8.getDetailEditText().setHint("填写地址");
        getRootView().addView(intentItem8.getRootView());

        FormItemInputComponent intentItem9 = new FormItemInputComponent(getContext());
        intentItem9.getTitleTextView().setText("邮政编码");
        intentItem9.getDetailEditText().setHint("填写邮政编码");
        getRootView().addView(intentItem9.getRootView());

        FormItemInputComponent intentItem10 = new FormItemInputComponent(getContext());
        intentItem10.getTitleTextView().setText("电子邮箱");
        intentItem10.getDetailEditText().setHint("填写电子邮箱");
        getRootView().addView(intentItem10.getRootView());
    }

    /**
     * Returns the object last passed to setBaseData, or null if it was never called.
     */
    public JobGetBaseDataResponseData getBaseData() {
        return baseData;
    }

    /**
     * Stores the data, then uses the category from the last setup call to build a picker for each
     * select row and make tapping the row open it. Each option list is a fresh list of value
     * strings in the order of the source list, so the index the picker reports maps straight back
     * to it. A null source list throws NullPointerException in its for loop. Calling this again
     * builds new pickers and replaces each row's click listener, since setOnClickListener keeps
     * only one.
     */
    public void setBaseData(JobGetBaseDataResponseData baseData) {
        this.baseData = baseData;
        if (category == CATEGORY_BASIC) {
            List<String> basicItem2Options = new ArrayList<>();
            // Only item.value is copied, so after a choice the row holds the shown text and
            // nothing else from the entry.
            for (JobGetBaseDataResponseKeyValue item : baseData.sex) {
                basicItem2Options.add(item.value);
            }
            OptionsPickerView basicItem2Picker = new OptionsPickerBuilder(AppUtil.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 is the index of the chosen entry in basicItem2Options; with three
                    // entries, choosing the last gives options1 = 2 and shows
                    // basicItem2Options.get(2). options2 and options3 belong to linked extra
                    // columns, which a one-list setPicker does not create, so they are ignored.
                    basicItem2.getDetailTextView().setText(basicItem2Options.get(options1));
                }
            })
                    .build();
            // A single list gives a single-column picker whose positions line up with
            // basicItem2Options.
            basicItem2Picker.setPicker(basicItem2Options);
            // The whole row, not just its text, is the tap target that opens the picker.
            basicItem2.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    basicItem2Picker.show();
                }
            });


            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            // Calendar months are zero-based, so this is January 1, 1900, the earliest date the
            // picker accepts. set(year, month, day) leaves the hour, minute and second at the
            // current time of day.
            startCalendar.set(1900, 0, 1);
            // The upper bound is the moment setBaseData runs, so later dates cannot be picked. The
            // same Calendar is given to setDate so that the picker opens on today.
            endCalendar.setTime(new Date());

            TimePickerView basicItem3Picker = new TimePickerBuilder(AppUtil.getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Formats with the default locale and time zone, so 5 March 1990 becomes
                    // 1990-03-05 and replaces the 1900.1.1 placeholder; a new SimpleDateFormat is
                    // made for each selection.
                    basicItem3.getDetailTextView().setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                }
            })
                    .setDate(endCalendar)
                    .setRangDate(startCalendar, endCalendar)
                    .build();
            basicItem3.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    basicItem3Picker.show();
                }
            });

            // Same option-picker pattern as the sex row, over baseData.nation, with the chosen
            // index mapped back into this list.
            List<String> basicItem4Options = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item : baseData.nation) {
                basicItem4Options.add(item.value);
            }
            OptionsPickerView basicItem4Picker = new OptionsPickerBuilder(AppUtil.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    basicItem4.getDetailTextView().setText(basicItem4Options.get(options1));
                }
            }).build();
            basicItem4Picker.setPicker(basicItem4Options);
            basicItem4.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    basicItem4Picker.show();
                }
            });

            // Same pattern over baseData.political for basicItem5.
            List<String> basicItem5Options = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item : baseData.political) {
                basicItem5Options.add(item.value);
            }
            OptionsPickerView basicItem5Picker = new OptionsPickerBuilder(AppUtil.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    basicItem5.getDetailTextView().setText(basicItem5Options.get(options1));
                }
            }).build();
            basicItem5Picker.setPicker(basicItem5Options);
            basicItem5.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    basicItem5Picker.show();
                }
            });

            // Same pattern over baseData.marriage for basicItem6.
            List<String> basicItem6Options = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item : baseData.marriage) {
                basicItem6Options.add(item.value);
            }
            OptionsPickerView basicItem6Picker = new OptionsPickerBuilder(AppUtil.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    basicItem6.getDetailTextView().setText(basicItem6Options.get(options1));
                }
            }).build();
            basicItem6Picker.setPicker(basicItem6Options);
            basicItem6.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    basicItem6Picker.show();
                }
            });

            // Same pattern over baseData.householdArea for basicItem8; the list is flat, so only
            // one level can be chosen.
            List<String> basicItem8Options = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item : baseData.householdArea) {
                basicItem8Options.add(item.value);
            }
            OptionsPickerView basicItem8Picker = new OptionsPickerBuilder(AppUtil.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    basicItem8.getDetailTextView().setText(basicItem8Options.get(options1));
                }
            }).build();
            basicItem8Picker.setPicker(basicItem8Options);
            basicItem8.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    basicItem8Picker.show();
                }
            });

            // Same pattern over baseData.type for basicItem9, the last select row of the basic
            // section.
            List<String> basicItem9Options = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item : baseData.type) {
                basicItem9Options.add(item.value);
            }
            OptionsPickerView basicItem9Picker = new OptionsPickerBuilder(AppUtil.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    basicItem9.getDetailTextView().setText(basicItem9Options.get(options1));
                }
            }).build();
            basicItem9Picker.setPicker(basicItem9Options);
            basicItem9.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    basicItem9Picker.show();
                }
            });
        } else if (category == CATEGORY_EDU) {
            // Same 1900-01-01 to now range as the basic birth date, applied here to eduItem2.
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            startCalendar.set(1900, 0, 1);
            // As in the basic branch, the upper bound is the time of this call, and the picker
            // opens on it through setDate.
            endCalendar.setTime(new Date());

            TimePickerView eduItem2Picker = new TimePickerBuilder(AppUtil.getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Writes the same yyyy-MM-dd text as the other date rows, replacing the
                    // 1900-01-01 placeholder.
                    eduItem2.getDetailTextView().setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                }
            }).setDate(endCalendar)
                    .setRangDate(startCalendar, endCalendar)
                    .build();
            eduItem2.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eduItem2Picker.show();
                }
            });

            // Option list for eduItem3, built from baseData.education in source order so that
            // options1 indexes it directly.
            List<String> eduItem3Options = new ArrayList<>();
            for (JobGetBaseDataResponseKeyValue item : baseData.education) {
                eduItem3Options.add(item.value);
            }
            OptionsPickerView eduItem3Picker = new OptionsPickerBuilder(AppUtil.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    eduItem3.getDetailTextView().setText(eduItem3Options.get(options1));
                }
            }).build();
            eduItem3Picker.setPicker(eduItem3Options);
            eduItem3.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eduItem3Picker.show();
                }
            });

            List<String> eduItem4Options = new ArrayList<>();
            // eduItem4 draws from baseData.professional.
            for (JobGetBaseDataResponseKeyValue item : baseData.professional) {
                eduItem4Options.add(item.value);
            }
            OptionsPickerView eduItem4Picker = new OptionsPickerBuilder(AppUtil.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    eduItem4.getDetailTextView().setText(eduItem4Options.get(options1));
                }
            }).build();
            eduItem4Picker.setPicker(eduItem4Options);
            eduItem4.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eduItem4Picker.show();
                }
            });

            List<String> eduItem5Options = new ArrayList<>();
            // eduItem5 draws from baseData.language; eduItem7 below builds its own copy from the
            // same source.
            for (JobGetBaseDataResponseKeyValue item : baseData.language) {
                eduItem5Options.add(item.value);
            }
            OptionsPickerView eduItem5Picker = new OptionsPickerBuilder(AppUtil.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    eduItem5.getDetailTextView().setText(eduItem5Options.get(options1));
                }
            }).build();
            eduItem5Picker.setPicker(eduItem5Options);
            eduItem5.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eduItem5Picker.show();
                }
            });

            List<String> eduItem6Options = new ArrayList<>();
            // eduItem6 draws from baseData.languageLevel, as eduItem8 does.
            for (JobGetBaseDataResponseKeyValue item : baseData.languageLevel) {
                eduItem6Options.add(item.value);
            }
            OptionsPickerView eduItem6Picker = new OptionsPickerBuilder(AppUtil.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    eduItem6.getDetailTextView().setText(eduItem6Options.get(options1));
                }
            }).build();
            eduItem6Picker.setPicker(eduItem6Options);
            eduItem6.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eduItem6Picker.show();
                }
            });

            List<String> eduItem7Options = new ArrayList<>();
            // A second copy of baseData.language, so eduItem7's picker and callback index their
            // own list while offering the same choices as eduItem5.
            for (JobGetBaseDataResponseKeyValue item : baseData.language) {
                eduItem7Options.add(item.value);
            }
            OptionsPickerView eduItem7Picker = new OptionsPickerBuilder(AppUtil.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    eduItem7.getDetailTextView().setText(eduItem7Options.get(options1));
                }
            }).build();
            eduItem7Picker.setPicker(eduItem7Options);
            eduItem7.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eduItem7Picker.show();
                }
            });

            List<String> eduItem8Options = new ArrayList<>();
            // A second copy of baseData.languageLevel, so eduItem8's picker and callback index
            // their own list while offering the same choices as eduItem6.
            for (JobGetBaseDataResponseKeyValue item : baseData.languageLevel) {
                eduItem8Options.add(item.value);
            }
            OptionsPickerView eduItem8Picker = new OptionsPickerBuilder(AppUtil.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    eduItem8.getDetailTextView().setText(eduItem8Options.get(options1));
                }
            }).build();
            eduItem8Picker.setPicker(eduItem8Options);
            eduItem8.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eduItem8Picker.show();
                }
            });

            List<String> eduItem9Options = new ArrayList<>();
            // eduItem9 draws from baseData.computer.
            for (JobGetBaseDataResponseKeyValue item : baseData.computer) {
                eduItem9Options.add(item.value);
            }
            OptionsPickerView eduItem9Picker = new OptionsPickerBuilder(AppUtil.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    eduItem9.getDetailTextView().setText(eduItem9Options.get(options1));
                }
            }).build();
            eduItem9Picker.setPicker(eduItem9Options);
            eduItem9.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eduItem9Picker.show();
                }
            });

            List<String> eduItem10Options = new ArrayList<>();
            // eduItem10 draws from baseData.zcLevel; it is the last select row of the education
            // branch.
            for (JobGetBaseDataResponseKeyValue item : baseData.zcLevel) {
                eduItem10Options.add(item.value);
            }
            OptionsPickerView eduItem10Picker = new OptionsPickerBuilder(AppUtil.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    eduItem10.getDetailTextView().setText(eduItem10Options.get(options1));
                }
            }).build();
            eduItem10Picker.setPicker(eduItem10Options);
            eduItem10.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eduItem10Picker.show();
                }
            });
        } else if (category == CATEGORY_WORK) {
            // Work start date uses the same 1900-01-01 to now range as the other date rows.
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            startCalendar.set(1900, 0, 1);
            // The upper bound is the time of this call, so a start date in the future cannot be
            // chosen.
            endCalendar.setTime(new Date());
            TimePickerView workItem1Picker = new TimePickerBuilder(AppUtil.getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Writes yyyy-MM-dd text, for example 2010-07-01, over the 1900-01-01
                    // placeholder.
                    workItem1.getDetailTextView().setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                }
            }).setDate(endCalendar)
                    .setRangDate(startCalendar, endCalendar)
                    .build();
            workItem1.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    workItem1Picker.show();
                }
            });

            // Fresh Calendar objects for the second picker, so it does not share the instances
            // already passed to workItem1Picker's builder.
            startCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();
            // Again month 0 is January, so the lower bound is 1900-01-01.
            startCalendar.set(1900, 0, 1);
            endCalendar.setTime(new Date());
            TimePickerView workItem2Picker = new TimePickerBuilder(AppUtil.getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Formats the same way as workItem1's callback, so both dates appear as
                    // yyyy-MM-dd.
                    workItem2.getDetailTextView().setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                }
            }).setDate(endCalendar)
                    .setRangDate(startCalendar, endCalendar)
                    .build();
            workItem2.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    workItem2Picker.show();
                }
            });

            List<String> workItem4Options = new ArrayList<>();
            // workItem4 draws from baseData.companyNature, in source order.
            for (JobGetBaseDataResponseKeyValue item : baseData.companyNature) {
                workItem4Options.add(item.value);
            }
            OptionsPickerView workItem4Picker = new OptionsPickerBuilder(AppUtil.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    workItem4.getDetailTextView().setText(workItem4Options.get(options1));
                }
            }).build();
            workItem4Picker.setPicker(workItem4Options);
            workItem4.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    workItem4Picker.show();
                }
            });

            List<String> workItem6Options = new ArrayList<>();
            // workItem6 draws from baseData.Industry, spelled with a capital letter as the field
            // stands.
            for (JobGetBaseDataResponseKeyValue item : baseData.Industry) {
                workItem6Options.add(item.value);
            }
            OptionsPickerView workItem6Picker = new OptionsPickerBuilder(AppUtil.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    workItem6.getDetailTextView().setText(workItem6Options.get(options1));
                }
            }).build();
            workItem6Picker.setPicker(workItem6Options);
            workItem6.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    workItem6Picker.show();
                }
            });
        }
    }

    /**
     * Returns the section code last stored by a setup method or setCategory.
     */
    public int getCategory() {
        return category;
    }

    /**
     * Changing category here does not add or remove rows; it only decides which branch the next
     * setBaseData call runs. That branch dereferences the fields its own setup method creates, so
     * category has to match the rows that were actually built.
     */
    public void setCategory(int category) {
        this.category = category;
    }
}
