/*
 * Base for components that build a view tree in render and keep its root ViewGroup. The
 * constructor stores the context and then immediately calls render, which is expected to call
 * setRootView. The unit conversion helpers delegate to DensityUtil with the stored context.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.view.ViewGroup;

import com.quavelor.phamacist.Utils.DensityUtil;

public abstract class BaseComponent<T extends ViewGroup> {
    private Context context;
    private T rootView;
    private int id;

    public BaseComponent(Context context) {
        this.context = context;
        // render runs before the subclass constructor body and its field initializers, so render
        // must not rely on subclass fields set there, and any initializer would overwrite what
        // render stored.
        this.render();
    }

    public Context getContext() {
        return context;
    }

    public int dp2px(float dpValue) {
        return DensityUtil.dp2px(this.getContext(), dpValue);
    }

    public int sp2px(float spValue) {
        return DensityUtil.sp2px(this.getContext(), spValue);
    }

    public float px2dp(int pxValue) {
        return DensityUtil.px2dp(this.getContext(), pxValue);
    }

    public float px2sp(int pxValue) {
        return DensityUtil.px2sp(this.getContext(), pxValue);
    }

    public T getRootView() {
        return rootView;
    }

    public void setRootView(T rootView) {
        this.rootView = rootView;
    }

    /**
     * getId and setId go through the root view and throw if render has not called setRootView.
     */
    public int getId() {
        return this.rootView.getId();
    }

    public void setId(int id) {
        this.rootView.setId(id);
    }

    public abstract void render();
}
