/*
 * Builds a vertical flexbox that holds one gray help text about signing up for years, credits and
 * materials and then paying, and returns it as this component's view.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;

public class ApplyAttendInfoComponent extends BaseComponent<FlexboxLayout> {

    public ApplyAttendInfoComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // Each render builds a new layout and replaces the root view set before.
        FlexboxLayout flexboxLayout = new FlexboxLayout(getContext());
        flexboxLayout.setFlexDirection(FlexDirection.COLUMN);

        TextView tvInfo = new TextView(getContext());
        tvInfo.setText("报名说明:\n1、请选择报名年度、学分及是否包含教材, 可点击\"继续添加\"报名多个年度。\n2、点击\"提交\"后进入缴费页面, 缴费完成即报名成功。");
        tvInfo.setTextColor(AppUtil.getResources().getColor(R.color.colorGray));
        // Pads 16dp left, right and bottom with none on top; dp2px comes from the base class.
        tvInfo.setPadding(dp2px(16), 0, dp2px(16), dp2px(16));
        flexboxLayout.addView(tvInfo);

        setRootView(flexboxLayout);
    }

    public View getView() {
        return getRootView();
    }
}
