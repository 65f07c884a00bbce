/*
 * Reads the screen size in pixels from the context's display metrics, and hides the soft keyboard
 * either for a given field or, without one, for the activity's window.
 */
package com.quavelor.phamacist.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ScreenUtil {
    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void hideSoftKeyboard(Activity activity, Context context, EditText editText) {
        // Without an EditText the decor view is used only for its window token, which
        // hideSoftInputFromWindow needs; activity must then be non-null.
        View view = editText != null ? editText : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (editText != null) {
            editText.clearFocus();
        }
    }
}
