/*
 * Reveals the title bar that the layout already holds, after the base view model's flexbox setup
 * has run. It then wires the bar so that tapping its left button pops the router back one step. No
 * other title bar action is handled, so a tap on any other part of the bar does nothing here.
 */
package com.quavelor.phamacist.ViewModels;

import android.view.View;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;

public class CommonPickerViewModel extends BaseViewModel
{
    private CommonTitleBar titleBar;

    @Override
    public void setupFlexboxLayout()
    {
        super.setupFlexboxLayout();

        setupTitleBar();
    }

    private void setupTitleBar()
    {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);

        titleBar.setVisibility(View.VISIBLE);

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 左边项
                if(action == CommonTitleBar.ACTION_LEFT_BUTTON)
                {
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
