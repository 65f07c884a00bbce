/*
 * Shows a web page under a title bar, with both the page URL and the title text chosen by the
 * router's current target URL. onCreateView gets the activity-scoped ApplyStore and runs
 * setupTitleBar first. It then creates a CommonWebViewComponent, gives it a URL taken from
 * ApplyStore.CreditAllowData, adds it to the root layout and constrains it below the title bar.
 * The title bar must be assigned before the constraints are built, because the web view's top edge
 * is tied to titleBar's id.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Components.CommonWebViewComponent;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.ApplyStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

public class CreditHelpViewModel extends BaseViewModel {

    private CommonTitleBar titleBar;
    /**
     * Obtained through ViewModelProviders for the activity, so it is the same store instance other
     * view models of that activity use.
     */
    private ApplyStore apply;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        apply = ViewModelProviders.of(getActivity()).get(ApplyStore.class);

        setupTitleBar();

        CommonWebViewComponent comp = new CommonWebViewComponent(getContext());

        // Route "apply/credit/tb1" takes ZiXiu_URL_ZhiYe and "apply/credit/tb2" takes
        // ZiXiu_URL_YaoXue. Any other route sets no URL. CreditAllowData is read with getValue(),
        // so it must already hold a response at this point.
        if (
                AppUtil.getRouter().getToUrl().equals("apply/credit/tb1")
        ) {
            comp.setUrl(apply.CreditAllowData.getValue().ZiXiu_URL_ZhiYe);
        } else if (
                AppUtil.getRouter().getToUrl().equals("apply/credit/tb2")
        ) {
            comp.setUrl(apply.CreditAllowData.getValue().ZiXiu_URL_YaoXue);
        }

        // ConstraintSet addresses views by id, so the component needs a generated id before it can
        // be constrained.
        comp.setId(IdUtil.generateViewId());

        getRootView().addView(comp.getRootView());

        // 绑定约束
        ConstraintSet set = new ConstraintSet();
        // Cloning copies the constraints of every existing child, so applyTo keeps the title bar's
        // layout and only adds the web view's edges.
        set.clone(getRootView());
        set.connect(comp.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(comp.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(comp.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(comp.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // MATCH_CONSTRAINT stretches the view between its connected edges: from the title bar's
        // bottom to the parent's bottom, and across the full width.
        set.constrainHeight(comp.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(comp.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(getRootView());
    }


    private void setupTitleBar() {

        // The title bar is an existing view in the root layout, and it is only made visible here.
        // onCreateView reads titleBar.getId() after this assignment.
        this.titleBar = (CommonTitleBar) getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        this.titleBar.setVisibility(View.VISIBLE);

        // The title text follows the same two routes as the URL choice in onCreateView.
        if (
                AppUtil.getRouter().getToUrl().equals("apply/credit/tb1")
        ) {
            this.titleBar.getCenterTextView().setText("执业药师自修学分授予表");
        } else if (
                AppUtil.getRouter().getToUrl().equals("apply/credit/tb2")
        ) {
            this.titleBar.getCenterTextView().setText("药学专业技术人员自修学分授予表");
        }

        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: left back button
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
