/*
 * Declares a component with a RecyclerView root whose render step creates no views and sets no
 * root.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class ResumeInfoComponent extends BaseComponent<RecyclerView> {

    public ResumeInfoComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {

    }
}
