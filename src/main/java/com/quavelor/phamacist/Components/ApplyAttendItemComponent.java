/*
 * Shows three selectable rows, for year, credit and material, each of which opens its own option
 * picker when tapped. Confirming a picker choice stores the chosen string in a field and writes it
 * into the row's detail text. The getters return those strings, and each setter updates both the
 * string and its row, so a caller can read or preset a choice.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.Utils.AppUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ApplyAttendItemComponent extends BaseComponent<FlexboxLayout> {
    private FormItemSelectComponent yearSelect;
    private FormItemSelectComponent creditSelect;
    private FormItemSelectComponent materialSelect;
    /**
     * Each picker is built in render and shown from its row's click handler.
     */
    private OptionsPickerView<String> yearPicker;
    private OptionsPickerView<String> materialPicker;
    private OptionsPickerView<String> creditPicker;
    /**
     * These stay null until the user confirms a picker choice or a setter is called; meanwhile
     * each row shows the prompt text set in render.
     */
    private String year;
    private String credit;
    private String material;

    public ApplyAttendItemComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        FlexboxLayout box = new FlexboxLayout(getContext());
        box.setFlexDirection(FlexDirection.COLUMN);

        final List<String> yearOptionItems = new ArrayList<>();
        // This builds 21 options, from the current year Y plus 10 down to Y minus 10, so index 10
        // holds Y.
        for (int i=0; i<21; i++) {
            yearOptionItems.add(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 10 - i));
        }

        // The listener runs only when the user confirms a choice, which happens after render has
        // finished, so yearSelect is assigned by then even though it is created below.
        yearPicker = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                setYear(yearOptionItems.get(options1));
                yearSelect.setDetail(getYear());
            }
        }).build();
        yearPicker.setPicker(yearOptionItems);
        // Preselecting index 10 opens the picker on the current year, matching the list built
        // above.
        yearPicker.setSelectOptions(10);

        yearSelect = new FormItemSelectComponent(getContext());
        yearSelect.setTitle("年份");
        yearSelect.setDetail("请选择");

        yearSelect.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yearPicker.show();
            }
        });

        box.addView(yearSelect.getRootView());

        final List<String> creditOptionItems = new ArrayList<>();
        // The credit options are "1" to "20"; no initial selection is set for this picker.
        for (int i=0; i<20; i++) {
            creditOptionItems.add(String.valueOf(i+1));
        }

        creditPicker = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                setCredit(creditOptionItems.get(options1));
                creditSelect.setDetail(getCredit());
            }
        }).build();
        creditPicker.setPicker(creditOptionItems);

        creditSelect = new FormItemSelectComponent(getContext());
        creditSelect.setTitle("学分");
        creditSelect.setDetail("请选择");

        creditSelect.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creditPicker.show();
            }
        });

        box.addView(creditSelect.getRootView());

        // The material picker has exactly two options, so its listener's index is always 0 or 1.
        final List<String> materialOptionItems = new ArrayList<>();
        materialOptionItems.add("包含");
        materialOptionItems.add("不包含");

        materialPicker = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                setMaterial(materialOptionItems.get(options1));
                materialSelect.setDetail(getMaterial());
            }
        }).build();
        materialPicker.setPicker(materialOptionItems);

        materialSelect = new FormItemSelectComponent(getContext());
        materialSelect.setTitle("教材");
        materialSelect.setDetail("请选择");

        materialSelect.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialPicker.show();
            }
        });

        box.addView(materialSelect.getRootView());

        this.setRootView(box);
    }

    public String getYear() {
        return year;
    }

    /**
     * This writes both the field and the row's detail, so it throws if yearSelect is null; the
     * constructor runs render first, so a constructed instance always has the row.
     */
    public void setYear(String year) {
        this.year = year;
        this.yearSelect.setDetail(year);
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
        this.creditSelect.setDetail(credit);
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
        this.materialSelect.setDetail(material);
    }
}
