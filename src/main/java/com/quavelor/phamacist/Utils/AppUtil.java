/*
 * Holds static references to the current activity, contexts, resources, router, main screen
 * widgets, video player and one alert dialog, so any class can reach them without passing them
 * along. Each setter must run before its getter or helper is used; for example
 * setMainNavigationItem reads the pager, the bottom bar and resources, and the dialog helpers use
 * getMainActivity. The dialog helpers share the single sweetAlertDialog field: each new loading,
 * success or error dialog replaces the reference, and hideLoading dismisses whatever the field
 * holds.
 */
package com.quavelor.phamacist.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import cn.jzvd.JzvdStd;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.quavelor.phamacist.Activities.MainActivity;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.RouterStore;

public class AppUtil {
    private static FragmentActivity activity;
    private static RouterStore router;
    private static String packageName;
    private static BottomNavigationViewEx bottomNavigation;
    private static ViewPager mainViewPager;
    private static MainActivity mainActivity;
    /**
     * Shared by showLoading, showSuccess and showError, so only the most recently built dialog can
     * be reached by hideLoading.
     */
    private static SweetAlertDialog sweetAlertDialog;
    private static Context context;
    private static Context applicationContext;
    private static Resources resources;
    private static JzvdStd jzvdStd;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppUtil.context = context;
    }

    public static Resources getResources() {
        return resources;
    }

    public static void setResources(Resources resources) {
        AppUtil.resources = resources;
    }

    public static FragmentActivity getActivity() {
        return activity;
    }

    public static void setActivity(FragmentActivity activity) {
        AppUtil.activity = activity;
    }

    public static RouterStore getRouter() {
        return router;
    }

    public static void setRouter(RouterStore router) {
        AppUtil.router = router;
    }

    /**
     * Ends the process by killing its own pid and then exiting the VM with status 0.
     */
    public static void closeApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String packageName) {
        AppUtil.packageName = packageName;
    }

    public static void setBottomNavigation(BottomNavigationViewEx bottomNavigation) {
        AppUtil.bottomNavigation = bottomNavigation;
    }

    public static void setMainViewPager(ViewPager mainViewPager) {
        AppUtil.mainViewPager = mainViewPager;
    }

    /**
     * Moves the pager and the bottom bar to the same index, then reapplies the primary colour
     * selector to that item's text and icon. setMainViewPager, setBottomNavigation and
     * setResources must have been called first, or a null field is dereferenced.
     */
    public static void setMainNavigationItem(int index) {
        mainViewPager.setCurrentItem(index);
        bottomNavigation.setCurrentItem(index);
        bottomNavigation.setTextTintList(index, getResources().getColorStateList(R.color.selector_item_primary_color));
        bottomNavigation.setIconTintList(index, getResources().getColorStateList(R.color.selector_item_primary_color));
    }

    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    public static void setMainActivity(MainActivity mainActivity) {
        AppUtil.mainActivity = mainActivity;
    }

    /**
     * Each call builds a new cancelable progress dialog and overwrites the shared field, so a
     * later hideLoading acts only on this latest one.
     */
    public static void showLoading(String _msg) {
        sweetAlertDialog = new SweetAlertDialog(getMainActivity(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        sweetAlertDialog.setTitleText(_msg);
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();
    }

    /**
     * The null check covers calls made before any dialog exists; it dismisses whatever the field
     * holds, which may be a success or error dialog.
     */
    public static void hideLoading() {
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismiss();
        }
    }

    public static void showSuccess(String content) {
        showSuccess(content, null);
    }

    /**
     * Dismisses the open dialog first so this one replaces it; the listener is attached only when
     * non-null, so the one-argument overload keeps the library's default confirm behaviour.
     */
    public static void showSuccess(String content, SweetAlertDialog.OnSweetClickListener onSweetClickListener) {
        hideLoading();
        sweetAlertDialog = new SweetAlertDialog(getMainActivity(), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("成功")
                .setContentText(content)
                .setConfirmText("好的");

        if (onSweetClickListener != null) {
            sweetAlertDialog.setConfirmClickListener(onSweetClickListener);
        }

        sweetAlertDialog.show();
    }

    /**
     * Same replace-then-show flow as showSuccess, with the error style and no confirm listener.
     */
    public static void showError(String content) {
        hideLoading();
        sweetAlertDialog = new SweetAlertDialog(getMainActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText("出错")
                .setContentText(content)
                .setConfirmText("好的");
        sweetAlertDialog.show();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context applicationContext) {
        AppUtil.applicationContext = applicationContext;
    }

    public static JzvdStd getJzvdStd() {
        return jzvdStd;
    }

    public static void setJzvdStd(JzvdStd jzvdStd) {
        AppUtil.jzvdStd = jzvdStd;
    }

    /**
     * Queries the DATA column for the Uri and falls back to uriImage.getPath() when the cursor is
     * null, has no rows, or lacks the column (index below 0). Example: an empty cursor leaves s as
     * the Uri's path. The cursor is closed before returning.
     */
    public static String getRealPathFromURI(Context cxt, Uri uriImage) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = cxt.getContentResolver().query(uriImage, proj, null, null, null);

        if (cursor == null) {
            return uriImage.getPath();
        } else {
            String s = uriImage.getPath();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (cursor.moveToFirst() && idx >= 0) {
                s = cursor.getString(idx);
            }
            cursor.close();
            return s;
        }
    }
}
