/*
 * Component over a RecyclerView whose render builds nothing and sets no root view.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class QuizRecordComonent extends BaseComponent<RecyclerView> {
    public QuizRecordComonent(Context context) {
        super(context);
    }

    @Override
    public void render() {

    }
}
