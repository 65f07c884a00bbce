/*
 * Lets the user choose a year and trigger payment, passing both actions to a caller-supplied
 * listener. render builds a fixed-height form holding a year row and an invoice row, with a pay
 * bar placed beneath the form. Tapping the year row opens a picker of recent years. Confirming a
 * year updates the stored year and the row, then calls onYearChanged, while the pay button calls
 * onPayment.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ApplyMemberFeeComponent extends BaseComponent<FlexboxLayout> {
    private FormItemSelectComponent yearSelect;
    private OptionsPickerView<String> yearPicker;
    private FormActionPayComponent payAction;
    /**
     * setEventListenser must be called before the user confirms a year or taps pay, because both
     * callbacks call through this field without a null check.
     */
    private EventListenser eventListenser;
    private String year;
    private FormItemSelectComponent invoiceSelect;

    public ApplyMemberFeeComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        FlexboxLayout boxRoot = new FlexboxLayout(getContext());
        boxRoot.setFlexDirection(FlexDirection.COLUMN);

        FlexboxLayout boxForm = new FlexboxLayout(getContext());
        boxForm.setFlexDirection(FlexDirection.COLUMN);
        // The form takes the screen height minus 113dp (89 + 24), and the pay bar sits in the
        // space left below it.
        boxForm.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeightPixels(getContext()) - dp2px(89 + 24)));

        final List<String> yearOptionItems = new ArrayList<>();
        // This builds ten options, the current year Y down to Y minus 9, so index 0 is the current
        // year.
        for (int i=0; i<10; i++) {
            yearOptionItems.add(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - i));
        }

        yearPicker = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                setYear(yearOptionItems.get(options1));
                yearSelect.setDetail(getYear());
                // The listener runs after the field and the row have been updated, and receives
                // the row's root view and the chosen year string.
                eventListenser.onYearChanged(yearSelect.getRootView(), yearOptionItems.get(options1));
            }
        }).build();
        yearPicker.setPicker(yearOptionItems);

        yearSelect = new FormItemSelectComponent(getContext());
        yearSelect.setTitle("年份");
        // Defaults to the current year, the first picker option, until the picker reports
        // a choice.
        setYear(yearOptionItems.get(0));
        yearSelect.setDetail(getYear());

        yearSelect.getBottomBorder().setBackgroundColor(AppUtil.getResources().getColor(R.color.colorGray));
        boxForm.addView(yearSelect.getRootView());

        yearSelect.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yearPicker.show();
            }
        });

        invoiceSelect = new FormItemSelectComponent(getContext());
        invoiceSelect.setTitle("发票信息");
        invoiceSelect.setDetail("个人-无需邮寄");

        boxForm.addView(invoiceSelect.getRootView());

        boxRoot.addView(boxForm);

        payAction = new FormActionPayComponent(getContext());
        // The pay bar's subtotal and deduction texts are hidden, leaving only its remaining views
        // visible.
        payAction.getSubTotalTextView().setVisibility(View.GONE);
        payAction.getSubDeductTextView().setVisibility(View.GONE);

        payAction.getPayButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListenser.onPayment(v);
            }
        });

        boxRoot.addView(payAction.getRootView());

        this.setRootView(boxRoot);
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        // Unlike the item component's setter, this only stores the value; the row's detail is left
        // as it was, so callers update yearSelect themselves, as render and the picker listener
        // do.
        this.year = year;
    }

    public FormActionPayComponent getPayAction() {
        return payAction;
    }

    public void setPayAction(FormActionPayComponent payAction) {
        this.payAction = payAction;
    }

    public FormItemSelectComponent getYearSelect() {
        return yearSelect;
    }

    public void setYearSelect(FormItemSelectComponent yearSelect) {
        this.yearSelect = yearSelect;
    }

    public OptionsPickerView<String> getYearPicker() {
        return yearPicker;
    }

    public void setYearPicker(OptionsPickerView<String> yearPicker) {
        this.yearPicker = yearPicker;
    }

    public EventListenser getEventListenser() {
        return eventListenser;
    }

    public void setEventListenser(EventListenser eventListenser) {
        this.eventListenser = eventListenser;
    }

    public interface EventListenser {
        void onPayment(View v);
        void onYearChanged(View v, String year);
    }
}
