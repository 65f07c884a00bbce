/*
 * Builds the add or edit address screen: a form and a bottom action bar are placed under the title
 * bar, the form is filled from the address held in the apply store, and add, edit or remove
 * requests go out through that store. The router URL picks the title and which buttons show. Area
 * data and the selected address are observed separately, so the region code is applied by
 * whichever arrives second. Each successful submission navigates back.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Components.AddressActionComponent;
import com.quavelor.phamacist.Components.AddressFormComponent;
import com.quavelor.phamacist.Dtos.ApplySubmitAddressDataRequest;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.ApplyStore;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

public class AddressFormViewModel extends BaseViewModel {
    private UserStore user;
    private ApplyStore apply;
    private CommonTitleBar titleBar;

    /**
     * setupTitleBar must run before setupSuperList, because the form's top constraint is anchored
     * to titleBar's id.
     */
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Both stores come from the activity's ViewModel provider, so this screen sees the same
        // instances the address list screen writes into before opening it.
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);
        apply = ViewModelProviders.of(getActivity()).get(ApplyStore.class);

        setupTitleBar();
        setupSuperList();
    }

    private void setupSuperList()
    {
        // One form instance is shared by both observers and all three button callbacks, which read
        // their request fields from it.
        final AddressFormComponent form = new AddressFormComponent(getContext());
        // Area list and selected address can arrive in either order; when the area list arrives
        // after the address, the address's region code is applied here so it is matched against
        // the new list.
        observeWhileAttached(user.AreaData, (items) -> {
            form.setAreaData(items);
            if(apply.AddressItemData.getValue() != null)
            {
                form.setRegionCode(apply.AddressItemData.getValue().RegionCode);
            }
        });

        observeWhileAttached(apply.AddressItemData, (item) -> {
            // A null address is the add case, set by the list screen before opening the add route,
            // so the form keeps its empty fields.
            if(item == null)
            {
                return;
            }

            form.setAddressId(item.ID);
            form.setUserName(item.UserName);
            form.setContactPhone(item.PhoneNumber);
            form.setZipCode(item.ZipCode);
            form.setContactAddress(item.DetailedAddress);
            // Only the exact string "1" turns the default switch on; "0" or any other value leaves
            // it off.
            form.setDefault(item.IsDefault.equals("1"));

            // The region code is applied only once the area list it refers to has been set.
            if(user.AreaData.getValue() != null)
            {
                form.setRegionCode(item.RegionCode);
            }
        });

        AddressActionComponent component1 = new AddressActionComponent(getContext());
        // The add route shows only the create button, and the edit route hides it and labels
        // delete and confirm; any other route leaves all three buttons as the component built
        // them.
        if(AppUtil.getRouter().getToUrl().equals("user/address/add"))
        {
            component1.getBtn1().setText("新增地址");
            component1.getBtn2().setVisibility(View.GONE);
            component1.getBtn3().setVisibility(View.GONE);
        }
        else if(AppUtil.getRouter().getToUrl().equals("user/address/edit"))
        {
            component1.getBtn1().setVisibility(View.GONE);
            component1.getBtn2().setText("删除");
            component1.getBtn3().setText("确认修改");
        }
        component1.setEventListener(new AddressActionComponent.EventListener() {
            @Override
            public void onCreate(View v) {
                // Add sends an empty address id, unlike edit, which sends the id the form was
                // filled with.
                ApplySubmitAddressDataRequest request = new ApplySubmitAddressDataRequest();
                request.setOperation("add");
                request.setAddressId("");
                request.setUserName(form.getUserName());
                request.setPhoneNumber(form.getContactPhone());
                request.setZipCode(form.getZipCode());
                request.setRegionCode(form.getRegionCode());
                request.setDetailedAddress(form.getContactAddress());
                request.setIsDefault(form.isDefault() ? "1" : "0");
                // The request is put in SubmitAddressData before the submit call, which itself
                // takes only a callback.
                apply.SubmitAddressData.setValue(request);
                showLoading("正在提交");
                apply.submitAddressData(new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        // Success goes back to the previous route; onError and onFailed show a
                        // message through showError rather than calling hideLoading.
                        AppUtil.getRouter().back();
                        hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        showError(msg);
                    }

                    @Override
                    public void onFailed() {
                        showError("提交失败, 请重试");
                    }
                });
            }

            @Override
            public void onDelete(View v) {
                ApplySubmitAddressDataRequest request = new ApplySubmitAddressDataRequest();
                request.setOperation("remove");
                // Delete sends only the operation and the stored address's id; the delete button
                // is hidden on the add route, where that address is null.
                request.setAddressId(apply.AddressItemData.getValue().ID);
                apply.SubmitAddressData.setValue(request);
                showLoading("正在提交");
                apply.submitAddressData(new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        AppUtil.getRouter().back();
                        hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        showError(msg);
                    }

                    @Override
                    public void onFailed() {
                        showError("操作失败, 请重试");
                    }
                });
            }

            @Override
            public void onModify(View v) {
                ApplySubmitAddressDataRequest request = new ApplySubmitAddressDataRequest();
                request.setOperation("edit");
                request.setAddressId(form.getAddressId());
                request.setUserName(form.getUserName());
                request.setPhoneNumber(form.getContactPhone());
                request.setZipCode(form.getZipCode());
                request.setRegionCode(form.getRegionCode());
                request.setDetailedAddress(form.getContactAddress());
                request.setIsDefault(form.isDefault() ? "1" : "0");
                apply.SubmitAddressData.setValue(request);
                showLoading("正在提交");
                apply.submitAddressData(new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        AppUtil.getRouter().back();
                        hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        showError(msg);
                    }

                    @Override
                    public void onFailed() {
                        showError("提交失败, 请重试");
                    }
                });
            }
        });

        // Ids are assigned before the views are added, since ConstraintSet refers to views only by
        // id.
        component1.setId(IdUtil.generateViewId());
        form.setId(IdUtil.generateViewId());

        getRootView().addView(form.getRootView());
        getRootView().addView(component1.getRootView());
        // Cloning after both addView calls copies the current constraints of every child, so
        // applyTo keeps the title bar and other existing views in place.
        ConstraintSet set = new ConstraintSet();
        set.clone(getRootView());
        set.clone(getRootView());

        // The form spans from 10dp below the title bar to the parent's bottom, and
        // MATCH_CONSTRAINT lets those anchors set its size.
        set.connect(form.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, dp2px(10));
        set.connect(form.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(form.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(form.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.constrainHeight(form.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(form.getId(), ConstraintSet.MATCH_CONSTRAINT);

        // The action bar is pinned to the parent's bottom inside the form's area; because it is
        // added later, it is drawn above the form's lower part.
        set.connect(component1.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.connect(component1.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(component1.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.constrainHeight(component1.getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainWidth(component1.getId(), ConstraintSet.MATCH_CONSTRAINT);

        set.applyTo(getRootView());
    }

    /**
     * Shows the shared title bar from the inflated root and sets its text by route; an unknown
     * route keeps the existing title text.
     */
    private void setupTitleBar()
    {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);
        if(AppUtil.getRouter().getToUrl().equals("user/address/add"))
        {
            titleBar.getCenterTextView().setText("新增地址");
        }
        else if(AppUtil.getRouter().getToUrl().equals("user/address/edit"))
        {
            titleBar.getCenterTextView().setText("修改地址");
        }

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if(action == CommonTitleBar.ACTION_LEFT_BUTTON){
                    //返回图标
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
