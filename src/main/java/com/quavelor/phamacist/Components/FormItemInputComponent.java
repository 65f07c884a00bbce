/*
 * Builds a white input row with Flexbox: a fixed-width grey title on the left and a borderless
 * EditText that grows to fill the rest, nested inside an outer full-width Flexbox. Both views are
 * reachable through the getters once render has run.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;

public class FormItemInputComponent extends BaseComponent<FlexboxLayout> {
    private TextView titleTextView;
    private EditText detailEditText;

    public FormItemInputComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        FlexboxLayout rootLayout = new FlexboxLayout(getContext());
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The inner layout carries the white background and centres its children on the cross
        // axis, so the title lines up vertically with the taller EditText.
        FlexboxLayout innerLayout = new FlexboxLayout(getContext());
        innerLayout.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));
        innerLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        innerLayout.setAlignItems(AlignItems.CENTER);

        titleTextView = new TextView(getContext());
        titleTextView.setText("字段");
        titleTextView.setTextColor(AppUtil.getResources().getColor(R.color.colorGray));
        titleTextView.setPadding(dp2px(16), 0, 0, 0);
        innerLayout.addView(titleTextView);

        detailEditText = new EditText(getContext());
        detailEditText.setHint("请输入");
        detailEditText.setTextSize(dp2px(7));
        // A null background removes the EditText's default drawable, including its underline.
        detailEditText.setBackground(null);
        innerLayout.addView(detailEditText);

        rootLayout.addView(innerLayout);

        setRootView(rootLayout);

        // This cast only works after addView, because that is when the FlexboxLayout gives each
        // child its own LayoutParams. Setting the width fixes the title column at 115dp.
        FlexboxLayout.LayoutParams titleLp = (FlexboxLayout.LayoutParams) titleTextView.getLayoutParams();
        titleLp.width = dp2px(115);

        FlexboxLayout.LayoutParams endLp = (FlexboxLayout.LayoutParams) detailEditText.getLayoutParams();
        // A grow factor of 1 lets the EditText take all the width left after the 115dp title. For
        // example, a 360dp-wide row leaves it 245dp.
        endLp.setFlexGrow(1);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public EditText getDetailEditText() {
        return detailEditText;
    }

    public void setDetailEditText(EditText detailEditText) {
        this.detailEditText = detailEditText;
    }
}
