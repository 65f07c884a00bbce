/*
 * Component over a ConstraintLayout whose render builds nothing and sets no root view.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;

public class QuizExamComponent extends BaseComponent<ConstraintLayout> {
    public QuizExamComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
    }
}
