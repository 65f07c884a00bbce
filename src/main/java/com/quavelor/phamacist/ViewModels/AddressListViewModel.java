/*
 * Shows the user's saved addresses, and the router URL picks one of two roles. On the four
 * address-picking routes (member fee, and the attend fee's member, train and material addresses),
 * tapping a row writes the address id and a one-line text into the matching fee model in the apply
 * store and goes back. On any other route, tapping loads area data, stores the tapped address and
 * opens the edit screen. A bottom button loads area data and opens the add screen with no stored
 * address, and pressing back on a picking route first clears that route's address and its
 * need-address flag.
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
import com.quavelor.phamacist.Components.AddressListComponent;
import com.quavelor.phamacist.Dtos.ApplyGetAddressListDataResponseDataItem;
import com.quavelor.phamacist.Dtos.ApplySubmitAttendPriceResponseData;
import com.quavelor.phamacist.Models.AddressItemModel;
import com.quavelor.phamacist.Models.ApplyMemberFeeModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.ApplyStore;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no data of its own: both stores and the title bar are set in onCreateView and read by the
 * listeners.
 */
public class AddressListViewModel extends BaseViewModel {
    private ApplyStore apply;
    private UserStore user;
    private CommonTitleBar titleBar;

    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Stores come from the activity and are shared with the form and fee screens;
        // AddressListData and the fee models are read from them.
        apply = ViewModelProviders.of(getActivity()).get(ApplyStore.class);
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        setupTitleBar();
        setupSuperList();

        // Only the material-address route loads the list here; other routes make no load call and
        // show whatever AddressListData holds.
        if(AppUtil.getRouter().getToUrl().equals("apply/attend/fee/material/address"))
        {
            showLoading("加载中");
            apply.loadAddressListData(new BaseStore.CallBack() {
                @Override
                public void onSuccess() {
                    // hideLoading runs only on success; failures show a message through showError.
                    hideLoading();
                }

                @Override
                public void onError(String msg) {
                    showError(msg);
                }

                @Override
                public void onFailed() {
                    showError("加载失败, 请重试");
                }
            });
        }
    }

    private void setupSuperList()
    {
        // The list fills the space from the title bar's bottom to the parent's bottom; its
        // constraints are applied at once, before the action bar exists.
        AddressListComponent component = new AddressListComponent(getContext());
        component.setId(IdUtil.generateViewId());

        getRootView().addView(component.getRootView());
        ConstraintSet set = new ConstraintSet();
        set.clone(getRootView());
        set.connect(component.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(component.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(component.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(component.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.constrainHeight(component.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(component.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(getRootView());

        component.setEventListener(new AddressListComponent.EventListener() {
            @Override
            public void onItemClick(View parent, int position) {
                // position indexes AddressListData directly, which holds because the observer
                // below builds one model per store item in the same order.
                final ApplyGetAddressListDataResponseDataItem addressItem = apply.AddressListData.getValue().get(position);
                // Four routes are picker modes: each writes the chosen address into one fee model
                // and goes back without opening the editor.
                if(AppUtil.getRouter().getToUrl().equals("apply/member/fee/address"))
                {
                    ApplyMemberFeeModel memberFeeModel = apply.MemberFeeApplyData.getValue();
                    memberFeeModel.setAddressId(addressItem.ID);
                    // The text joins four fields with single spaces: UserName "A", Code "100",
                    // PhoneNumber "555" and DetailedAddress "Main St" give "A 100 555 Main St".
                    memberFeeModel.setAddressText(addressItem.UserName + " " + addressItem.Code + " " + addressItem.PhoneNumber + " " + addressItem.DetailedAddress);
                    // setValue on the same mutated object still notifies observers, since LiveData
                    // dispatches on every setValue.
                    apply.MemberFeeApplyData.setValue(memberFeeModel);
                    AppUtil.getRouter().back();
                }
                else if(AppUtil.getRouter().getToUrl().equals("apply/attend/fee/member/address"))
                {
                    // The three attend-fee routes share AttendFeeData and differ only in which id
                    // and text pair they fill: member, train or material.
                    ApplySubmitAttendPriceResponseData attendFeeModel = apply.AttendFeeData.getValue();
                    attendFeeModel.memberAddressId = addressItem.ID;
                    attendFeeModel.memberAddressText = addressItem.UserName + " " + addressItem.Code + " " + addressItem.PhoneNumber + " " + addressItem.DetailedAddress;
                    apply.AttendFeeData.setValue(attendFeeModel);
                    AppUtil.getRouter().back();
                }
                else if(AppUtil.getRouter().getToUrl().equals("apply/attend/fee/train/address"))
                {
                    ApplySubmitAttendPriceResponseData attendFeeModel = apply.AttendFeeData.getValue();
                    attendFeeModel.trainAddressId = addressItem.ID;
                    attendFeeModel.trainAddressText = addressItem.UserName + " " + addressItem.Code + " " + addressItem.PhoneNumber + " " + addressItem.DetailedAddress;
                    apply.AttendFeeData.setValue(attendFeeModel);
                    AppUtil.getRouter().back();
                }
                else if(AppUtil.getRouter().getToUrl().equals("apply/attend/fee/material/address"))
                {
                    ApplySubmitAttendPriceResponseData attendFeeModel = apply.AttendFeeData.getValue();
                    attendFeeModel.materialAddressId = addressItem.ID;
                    attendFeeModel.materialAddressText = addressItem.UserName + " " + addressItem.Code + " " + addressItem.PhoneNumber + " " + addressItem.DetailedAddress;
                    apply.AttendFeeData.setValue(attendFeeModel);
                    AppUtil.getRouter().back();
                }
                else
                {
                    // Any other route opens the editor: area data is loaded first because the form
                    // needs it for the region, and the tapped address is stored only after that
                    // load succeeds, just before the edit route is pushed.
                    showLoading("加载中");
                    user.loadAreaData(new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            apply.AddressItemData.setValue(addressItem);
                            AppUtil.getRouter().pushFragment("user/address/edit");
                            hideLoading();
                        }

                        @Override
                        public void onError(String msg) {
                            showError(msg);
                        }

                        @Override
                        public void onFailed() {
                            showError("加载失败, 请重试");
                        }
                    });
                }
            }
        });

        observeWhileAttached(apply.AddressListData, (items) -> {
            // The list is rebuilt in full on every change of AddressListData; fields are copied
            // one to one, with DetailedAddress stored as the model's address.
            List<AddressItemModel> models = new ArrayList<>();
            for (ApplyGetAddressListDataResponseDataItem item: items)
            {
                AddressItemModel model = new AddressItemModel();
                model.setId(item.ID);
                model.setUserName(item.UserName);
                model.setPhoneNumber(item.PhoneNumber);
                model.setZipCode(item.ZipCode);
                model.setRegionCode(item.RegionCode);
                model.setAddress(item.DetailedAddress);
                model.setIsDefault(item.IsDefault);

                models.add(model);
            }

            // setItems receives a fresh list each time rather than a change to the previous one.
            component.setItems(models);
        });


        // A bottom action bar reuses the form screen's component with only its first button, which
        // opens the add screen.
        AddressActionComponent component1 = new AddressActionComponent(getContext());
        component1.setId(IdUtil.generateViewId());
        component1.getBtn1().setText("新增地址");
        component1.getBtn1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("加载中");
                user.loadAreaData(new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        // Null tells the form screen this is a new address, so it fills no fields;
                        // it is set only after area data has loaded.
                        apply.AddressItemData.setValue(null);
                        AppUtil.getRouter().pushFragment("user/address/add");
                        hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        showError(msg);
                    }

                    @Override
                    public void onFailed() {
                        showError("加载失败, 请重试");
                    }
                });
            }
        });
        component1.getBtn2().setVisibility(View.GONE);
        component1.getBtn3().setVisibility(View.GONE);
        getRootView().addView(component1.getRootView());
        // set1 clones after the action bar is added, so the list's constraints applied above are
        // kept while new ones are added.
        ConstraintSet set1 = new ConstraintSet();
        set1.clone(getRootView());
        // The scroll view's bottom is lifted 44dp off the parent's bottom, leaving room for the
        // action bar pinned there.
        set1.connect(getScrollView().getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dp2px(44));

        set1.connect(component1.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set1.connect(component1.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set1.connect(component1.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set1.constrainHeight(component1.getId(), ConstraintSet.WRAP_CONTENT);
        set1.constrainWidth(component1.getId(), ConstraintSet.MATCH_CONSTRAINT);

        set1.applyTo(getRootView());
    }

    /**
     * Shows the shared title bar with a fixed title; what the back button clears depends on the
     * route.
     */
    private void setupTitleBar()
    {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("地址管理");

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Leaving a picker route by the back button means no address was chosen, so that
                // route's need-address flag is set to false and its id and text are emptied. The
                // route matches at most one of these four strings.
                if(action == CommonTitleBar.ACTION_LEFT_BUTTON){
                    //返回图标
                    if(AppUtil.getRouter().getToUrl().equals("apply/member/fee/address"))
                    {
                        ApplyMemberFeeModel model = apply.MemberFeeApplyData.getValue();
                        model.setNeedAddress(false);
                        model.setAddressId("");
                        model.setAddressText("");
                        apply.MemberFeeApplyData.setValue(model);
                    }

                    if(AppUtil.getRouter().getToUrl().equals("apply/attend/fee/train/address"))
                    {
                        ApplySubmitAttendPriceResponseData model = apply.AttendFeeData.getValue();
                        model.trainNeedAddress = false;
                        model.trainAddressId = "";
                        model.trainAddressText = "";
                        apply.AttendFeeData.setValue(model);
                    }

                    if(AppUtil.getRouter().getToUrl().equals("apply/attend/fee/member/address"))
                    {
                        ApplySubmitAttendPriceResponseData model = apply.AttendFeeData.getValue();
                        model.memberNeedAddress = false;
                        model.memberAddressId = "";
                        model.memberAddressText = "";
                        apply.AttendFeeData.setValue(model);
                    }

                    if(AppUtil.getRouter().getToUrl().equals("apply/attend/fee/material/address"))
                    {
                        ApplySubmitAttendPriceResponseData model = apply.AttendFeeData.getValue();
                        model.materialNeedAddress = false;
                        model.materialAddressId = "";
                        model.materialAddressText = "";
                        apply.AttendFeeData.setValue(model);
                    }

                    // Back is taken on every route, after any clearing above.
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
