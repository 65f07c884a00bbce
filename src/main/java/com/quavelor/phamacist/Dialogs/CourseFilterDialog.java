/*
 * Shows a course category filter as a title-less dialog fragment, laid out as a full-width panel
 * below the top of the screen. onCreateView only inflates the layout, and onStart, which runs each
 * time the dialog becomes visible, places and sizes the window. The nested OnClickListener
 * interface declares confirm and cancel callbacks.
 */
package com.quavelor.phamacist.Dialogs;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;

public class CourseFilterDialog extends DialogFragment {
    public interface OnClickListener {
        void onConfirm();
        void onCancel();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, so it happens
        // while the view is still being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_class_course_category, container, false);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent background and zero dim leave the screen around the panel visible and
        // unchanged.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.TOP;
        // The window starts 108dp below the top, and its height is the screen height minus the
        // same 108dp, so it ends at the bottom edge; for example, if 108dp is 324px on a 1920px
        // screen, the window sits at y 324 and is 1596px tall.
        wlp.y = (int) DensityUtil.dp2px(getContext(),108);
        wlp.dimAmount=0f;
        wlp.width = ScreenUtil.getScreenWidthPixels(getContext());
        wlp.height = ScreenUtil.getScreenHeightPixels(getContext()) - (int) DensityUtil.dp2px(getContext(),108);

        window.setAttributes(wlp);
    }
}
