/*
 * A company-info component whose render does nothing, so it builds no views and never sets a root
 * view.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;

public class JobCompanyInfoComponent extends BaseComponent<ConstraintLayout> {

    public JobCompanyInfoComponent(Context context) {
        super(context);

    }

    @Override
    public void render() {
    }
}
