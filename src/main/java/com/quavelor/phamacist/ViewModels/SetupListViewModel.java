/*
 * Builds the settings screen: a title bar with a back button and a settings list pinned below it.
 * The list is filled from a SetupInfoModel made from MMKV-stored values and the current cache
 * size. User actions come back through the list's event listener, which either pushes a route or
 * updates MMKV and the model and hands the model back to the list.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SetupListAdapter;
import com.quavelor.phamacist.Components.SetupListComponent;
import com.quavelor.phamacist.Models.SetupInfoModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.DataUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.MMKVUtil;

public class SetupListViewModel extends BaseViewModel {

    private CommonTitleBar titleBar;
    private UserStore user;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        // The title bar must exist before setupSuperList, which constrains the list to its bottom.
        setupTitleBar();
        setupSuperList();
    }

    private void setupSuperList() {
        SetupListComponent list = new SetupListComponent(getContext());
        list.setId(IdUtil.generateViewId());
        getRootView().addView(list.getRootView());

        // Same layout as the résumé preview: the list fills the area between the title bar and the
        // parent's bottom, with 0 meaning match-constraint.
        ConstraintSet set = new ConstraintSet();
        set.clone(getRootView());
        set.connect(list.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(list.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(list.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(list.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.constrainHeight(list.getId(), 0);
        set.constrainWidth(list.getId(), 0);

        set.applyTo(getRootView());

        SetupInfoModel data = new SetupInfoModel();
        // The mobile field is filled from the stored user id.
        data.setMobile(MMKVUtil.getString(MMKVUtil.KEYS.USER_ID));
        data.setNeedWifi(MMKVUtil.getBoolean(MMKVUtil.KEYS.NEED_WIFI));

        // If the cache size can't be computed, the error is only logged and the model's cache size
        // is left unset.
        try {
            data.setCacheSize(DataUtil.getTotalCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        list.setEventListener(new SetupListAdapter.EventListener() {
            @Override
            public void onNavgate(View v, String url) {
                AppUtil.getRouter().pushFragment(url);
            }

            @Override
            public void onNeedWifi(View v, boolean isChecked) {
                // Takes the model the list currently holds, changes only the Wi-Fi flag, saves the
                // flag to MMKV so the next screen build reads it, and hands the model back through
                // setData.
                SetupInfoModel model = list.getData();
                model.setNeedWifi(isChecked);

                MMKVUtil.setBoolean(MMKVUtil.KEYS.NEED_WIFI, isChecked);
                list.setData(model);
            }

            @Override
            public void onClearCache(View v) {
                // The cache is cleared before its size is measured again, so the model shows the
                // size after clearing. The success message appears only if that measurement
                // succeeds.
                DataUtil.clearAllCache(getContext());
                SetupInfoModel model = list.getData();
                try {
                    model.setCacheSize(DataUtil.getTotalCacheSize(getContext()));
                    showSuccess("清理成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.setData(model);
            }

            @Override
            public void onLogout(View v) {
                // Blanks the three stored credential strings and clears the login flag, which, for
                // example, stops ResumeInfoViewModel from loading a résumé. Then the login route
                // is pushed.
                MMKVUtil.setString(MMKVUtil.KEYS.USER_ID, "");
                MMKVUtil.setString(MMKVUtil.KEYS.USER_PWD, "");
                MMKVUtil.setString(MMKVUtil.KEYS.USER_IDNum, "");
                MMKVUtil.setBoolean(MMKVUtil.KEYS.USER_LOGIN, false);
                AppUtil.getRouter().pushFragment("user/auth/login");
            }
        });

        // The model is set only after the listener is attached.
        list.setData(data);
    }

    private void setupTitleBar() {
        titleBar = (CommonTitleBar) getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("设置");

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
