/*
 * Base class for screens that are built in code inside a ConstraintLayout root. It holds the
 * activity, context, root view and inflater handed to it. By default it fills the root with a
 * vertical scroll view wrapping a column FlexboxLayout that subclasses add their views to.
 * setContext and setRootView must be called before onCreateView, because onCreateView goes
 * straight to setupFlexboxLayout, which uses the context and adds to the root view. A subclass can
 * switch from the flexbox to a RecyclerView or SmartRefreshLayout, which hides the flexbox and
 * adds the new view to the root. The loading, success and error methods share one SweetAlertDialog
 * field, and each first dismisses whatever dialog that field holds.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.IdUtil;

public class BaseViewModel {
    private FragmentActivity activity;
    private Context context;
    private ConstraintLayout rootView;
    private ScrollView scrollView;
    private LayoutInflater layoutInflater;
    private ViewGroup container;
    private Bundle savedInstanceState;
    private FlexboxLayout flexboxLayout;
    private RecyclerView recyclerView;
    /**
     * The single dialog slot used by showLoading, hideLoading, showSuccess and showError.
     */
    private SweetAlertDialog sweetAlertDialog;
    private Resources resources;
    private SmartRefreshLayout smartRefreshLayout;


    public void onResume() {

    }

    public void onViewStateRestored(Bundle savedInstanceState) {

    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    public void setRootView(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Stores the arguments and then builds the default layout. Subclasses that override this call
     * super first, so the flexbox exists before they add views to it.
     */
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutInflater(inflater);
        setContainer(container);
        setSavedInstanceState(savedInstanceState);

        setupFlexboxLayout();
    }

    public void setupFlexboxLayout() {
        scrollView = new ScrollView(getContext());
        scrollView.setId(IdUtil.generateViewId() * 1000);
        // Fill-viewport stretches the content to at least the scroll view's height, so the column
        // fills the screen even when its content is short.
        scrollView.setFillViewport(true);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        flexboxLayout = new FlexboxLayout(getContext());
        flexboxLayout.setFlexDirection(FlexDirection.COLUMN);
        flexboxLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Hook run before the flexbox gets its id and is added to the scroll view; the base
        // version returns the current recycler view, and the result is not used here.
        preSetupFlexboxLayout();
        flexboxLayout.setId(IdUtil.generateViewId());
        scrollView.addView(flexboxLayout);

        scrollView.smoothScrollTo(0, 0);
        // The scroll view is added to the root before the constraint set is cloned, so the clone
        // includes it and the connections below apply to it.
        getRootView().addView(scrollView);

        ConstraintSet constraint = new ConstraintSet();
        constraint.clone(getRootView());
        // Leaves a 68dp band at the top of the root above the scroll view.
        constraint.connect(scrollView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dp2px(68));
        constraint.connect(scrollView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraint.connect(scrollView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraint.connect(scrollView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // Zero-size spread constraints make the scroll view fill the area between the connections
        // on both axes.
        constraint.constrainHeight(scrollView.getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        constraint.constrainWidth(scrollView.getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        constraint.applyTo(getRootView());
    }

    public RecyclerView preSetupFlexboxLayout() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView view) {
        // Requires setupFlexboxLayout to have run, since the flexbox is hidden first. The recycler
        // view is added to the root without constraints, so the caller positions it.
        getFlexboxLayout().setVisibility(View.GONE);
        view.setId(IdUtil.generateViewId());
        recyclerView = view;
        recyclerView.setId(IdUtil.generateViewId());
        getRootView().addView(recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setSmartRefreshLayout(SmartRefreshLayout layout) {
        getFlexboxLayout().setVisibility(View.GONE);
        layout.setId(IdUtil.generateViewId());
        smartRefreshLayout = layout;
        smartRefreshLayout.setId(IdUtil.generateViewId());
        // Like setRecyclerView, the layout is added to the root without constraints and the
        // flexbox stays hidden.
        getRootView().addView(smartRefreshLayout);
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public void setLayoutInflater(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    public void setSavedInstanceState(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    public FlexboxLayout getFlexboxLayout() {
        return flexboxLayout;
    }

    public void setFlexboxLayout(FlexboxLayout flexboxLayout) {
        this.flexboxLayout = flexboxLayout;
    }

    public int dp2px(float dp) {
        // Conversions go through DensityUtil with this screen's context, so they work only after
        // setContext has been called.
        return DensityUtil.dp2px(getContext(), dp);
    }

    public int sp2px(float sp) {
        return DensityUtil.sp2px(getContext(), sp);
    }

    public float px2dp(int px) {
        return DensityUtil.px2dp(getContext(), px);
    }

    public float px2sp(int px) {
        return DensityUtil.px2sp(getContext(), px);
    }

    public Resources getResources() {
        return resources;
    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }

    /**
     * Only one dialog reference is kept, so the current dialog is dismissed before the reference is
     * replaced.
     */
    public void showLoading(String text) {
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismiss();
        }

        sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        sweetAlertDialog.setTitleText(text);
        // Not cancelable, so the back key and outside touches leave it open until hideLoading runs
        // or another dialog replaces it.
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
    }

    /**
     * This dismisses whichever dialog is current, including a success or error dialog.
     */
    public void hideLoading() {
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismiss();
        }
    }

    /**
     * Observes on the activity while this screen's root view is in the window: the observer is
     * removed when the view leaves it and added again when the view returns.
     */
    public <T> void observeWhileAttached(LiveData<T> liveData, Observer<T> observer) {
        // Registered right away with the activity as the lifecycle owner. Observing again on
        // attach with the same owner and observer does not add a second registration.
        liveData.observe(getActivity(), observer);
        getRootView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                liveData.observe(getActivity(), observer);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                liveData.removeObserver(observer);
            }
        });
    }

    public void showSuccess(String text) {
        // The shorter overloads fill in a default title, button text or a null listener, and all
        // end in the five-argument version.
        showSuccess(text, "成功", null);
    }

    public void showSuccess(String text, String title) {
        showSuccess(text, title, null);
    }

    public void showSuccess(String text, SweetAlertDialog.OnSweetClickListener clickListener) {
        showSuccess(text, "成功", clickListener);
    }

    public void showSuccess(String text, String title, SweetAlertDialog.OnSweetClickListener clickListener) {
        showSuccess(text, title, "好的", clickListener);
    }

    public void showSuccess(String text, String title, String btnText, SweetAlertDialog.OnSweetClickListener clickListener) {
        // Dismisses the current dialog, often the loading one, before the field is replaced, so
        // that dialog does not stay on screen once the field no longer refers to it.
        hideLoading();

        sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(title)
                .setContentText(text)
                .setConfirmText(btnText);

        // With a null listener no confirm listener is set, and the dialog keeps its own default
        // confirm handling.
        if (clickListener != null) {
            sweetAlertDialog.setConfirmClickListener(clickListener);
        }

        sweetAlertDialog.show();
    }

    public void showError(String text) {
        // Same defaulting pattern as showSuccess with an error title; every overload ends in the
        // four-text version below.
        showError(text, "出错", null);
    }

    public void showError(String text, SweetAlertDialog.OnSweetClickListener clickListener) {
        showError(text, "出错", "好的", clickListener);
    }

    public void showError(String text, String title, SweetAlertDialog.OnSweetClickListener clickListener) {
        showError(text, title, "好的", clickListener);
    }

    public void showError(String text, String title, String btnText, SweetAlertDialog.OnSweetClickListener clickListener) {
        // As in showSuccess, any loading dialog is closed first, so error callbacks do not need
        // their own hideLoading call.
        hideLoading();

        sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(text)
                .setConfirmText(btnText);

        if (clickListener != null) {
            sweetAlertDialog.setConfirmClickListener(clickListener);
        }

        sweetAlertDialog.show();
    }
}
