/*
 * Builds the personal-information screen: a title bar, then a constraint-positioned list with a
 * profile header, a four-entry menu grid and ten single-line action rows. The user and apply
 * stores are taken from the hosting activity, so their live data is shared with other screens of
 * that activity. Each change of the stored profile re-feeds the list, and bind code reads the
 * latest profile, login flag and bound ID number at that moment. Each click runs a store load with
 * a callback that, on success, pushes a router path and hides the loading indicator, or shows an
 * error otherwise. onCreateView must set up the title bar and stores before setupSuperList, which
 * depends on both.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Activities.MainActivity;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Dtos.UserGetConsultListDataRequest;
import com.quavelor.phamacist.Dtos.UserGetContactDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyOrderDataRequest;
import com.quavelor.phamacist.Dtos.UserGetMyProfileDataResponseData;
import com.quavelor.phamacist.Dtos.UserGetSurveyListDataRequest;
import com.quavelor.phamacist.Dtos.UserSubmitMyProfileDataRequest;
import com.quavelor.phamacist.Loaders.GlideImageLoader;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.ApplyStore;
import com.quavelor.phamacist.Stores.BaseStore.CallBack;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.MMKVUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.ArrayList;

public class UserInfoViewModel extends BaseViewModel {

    /**
     * Located by setupTitleBar; setupSuperList reads its id to pin the list's top edge under it,
     * so it must be assigned first.
     */
    private CommonTitleBar titleBar;

    /**
     * Obtained per activity, so every screen of the same activity that asks ViewModelProviders for
     * UserStore gets this same instance and its live data.
     */
    UserStore user;

    /**
     * Activity-scoped like user; only the invoice and address rows use it, loading their lists
     * before the route is pushed.
     */
    ApplyStore apply;

    /**
     * Holds the single avatar observer registered by the header bind, so a rebind can remove the
     * previous one before adding a new one bound to the newly bound ImageView.
     */
    private Observer<String> avatarObserver;

    /**
     * Order matters: the title bar is set up before setupSuperList uses its id, and both stores
     * are fetched before any observer touches user.
     */
    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setupTitleBar();

        // ViewModelProviders.of(getActivity()) scopes the stores to the activity, not to this
        // screen, so loaded data outlives this view and is visible to pushed routes.
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);
        apply = ViewModelProviders.of(getActivity()).get(ApplyStore.class);

        // The login flag is read once here; when logged in, the screen reloads the profile on
        // demand, and when logged out it just seeds an empty profile.
        if(MMKVUtil.getBoolean(MMKVUtil.KEYS.USER_LOGIN)){
            // CommandName acts as a trigger: any non-null value written to it elsewhere starts a
            // profile reload while this view is attached.
            observeWhileAttached(user.CommandName, data -> {
                // Every outcome of the load writes null back to CommandName, which fires this
                // observer again; returning on null stops that reset from starting another load.
                if(data == null){
                    return;
                }
                showLoading("加载中");
                // On success the store updates UserProfileData, which the list observer below
                // picks up to refresh the rows.
                user.loadUserProfileData(new CallBack() {
                    @Override
                    public void onSuccess() {
                        // Reset to null on success, error and failure alike so the next non-null
                        // command is seen as a new change.
                        user.CommandName.setValue(null);
                        hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        showError(msg);
                        user.CommandName.setValue(null);
                    }

                    @Override
                    public void onFailed() {
                        showError("加载失败, 请重试");
                        user.CommandName.setValue(null);
                    }
                });
                Log.v("devtest", "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
            });
        }else{
            // Seeding a blank response makes UserProfileData non-null, which both fires the list
            // observer below and gives the header bind a value to read fields from; with no value
            // the header would dereference null.
            user.UserProfileData.setValue(new UserGetMyProfileDataResponseData());
        }

        // Called after the stores are assigned, since it observes user.UserProfileData right away.
        setupSuperList();


    }

    /**
     * Adds a list component filling the space under the title bar and installs its delegate on the
     * first profile emission; later emissions reuse that delegate and only reset the items.
     */
    private void setupSuperList() {
        SuperListComponent component = new SuperListComponent(getContext());
        component.setId(IdUtil.generateViewId());
        // The component needs a generated id before being added, because every ConstraintSet call
        // below refers to it by that id.
        getRootView().addView(component.getRootView());
        ConstraintSet set = new ConstraintSet();
        // Cloning after addView captures the existing constraints of the root plus the new child,
        // so applyTo keeps the title bar's layout and only adds the new edges.
        set.clone(getRootView());
        set.connect(component.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(component.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(component.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(component.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // MATCH_CONSTRAINT on both axes, with all four edges connected, stretches the list from
        // the title bar's bottom to the parent's bottom and across the full width.
        set.constrainHeight(component.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(component.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(getRootView());


        // Runs on every profile change; the delegate reads user.UserProfileData at bind time, so a
        // rebind after this shows the latest profile.
        observeWhileAttached(user.UserProfileData, data -> {
            // The delegate is created only once; without this check each profile change would
            // build and install a new delegate.
            if(component.getDelegate() == null) {
                component.setDelegate(new SuperListDelegate() {

                    // Position 0 is the header, position 1 the menu grid, and every position from
                    // 2 up an action row; for example position 5 maps to type 2.
                    @Override
                    public int getItemViewType(int position) {
                        if (position == 0) {
                            return 0;
                        } else if (position == 1) {
                            return 1;
                        } else {
                            return 2;
                        }
                    }

                    // Each view type inflates its own layout without attaching it to the parent,
                    // as RecyclerView requires; all share the same plain holder class.
                    @Override
                    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                        if (viewType == 0) {
                            View view = LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.com_user_header, parent, false);
                            return new SuperListItemViewHolder(view);
                        } else if (viewType == 1) {
                            View view = LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.com_user_menu_list, parent, false);
                            return new SuperListItemViewHolder(view);
                        } else {
                            View view = LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.com_super_action_item1, parent, false);
                            return new SuperListItemViewHolder(view);
                        }
                    }

                    // The default offset is zero; positions 0, 1 and 2 get one dp2px(10) value,
                    // and position 11, the last row, gets a second dp2px(10) value as well,
                    // separating the header, grid, first action row and final row.
                    @Override
                    public void addItemSpace(RecyclerView recyclerView, RecyclerViewItemSpace space) {
                        space.setDefaultOffset(0, 0, 0, 0);
                        space.addSpecialItemOffset(0, dp2px(10), 0, 0, 0);
                        space.addSpecialItemOffset(1, dp2px(10), 0, 0, 0);
                        space.addSpecialItemOffset(2, dp2px(10), 0, 0, 0);
                        space.addSpecialItemOffset(11, dp2px(10), 0, dp2px(10), 0);

                        recyclerView.addItemDecoration(space);
                    }


                    // Chooses the bind branch by view type, so a header, grid or action row binds
                    // the same way wherever its position lands.
                    @Override
                    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                        if (getItemViewType(position) == 0) {
                            ImageView iv_avatar = viewHolder.itemView.findViewById(R.id.com_user_header_iv_avatar);
                            // The header image URL is loaded only when present and non-empty; a
                            // blank seeded profile leaves the avatar untouched.
                            if (user.UserProfileData.getValue().headImage != null && !user.UserProfileData.getValue().headImage.equals("")) {
                                new GlideImageLoader().displayImage(getContext(), user.UserProfileData.getValue().headImage, iv_avatar);
                            }

                            // Removing the old observer before adding a new one keeps only one
                            // live avatar observer, however often the header is rebound.
                            if (avatarObserver != null) {
                                user.UserAvatarData.removeObserver(avatarObserver);
                            }
                            // Captures this bind's iv_avatar, so avatar uploads reported through
                            // UserAvatarData show on the view currently in the header; an empty
                            // string is ignored.
                            avatarObserver = data -> {
                                if (data.equals("")) {
                                    return;
                                } else {
                                    new GlideImageLoader().displayImage(getContext(), data, iv_avatar);
                                }
                            };
                            // Observed with the activity as lifecycle owner, so the observer stays
                            // registered for the activity's life unless removed by the next header
                            // bind.
                            user.UserAvatarData.observe(getActivity(), avatarObserver);
                            TextView tv_title = viewHolder.itemView.findViewById(R.id.com_user_header_tv_detail);
                            ImageView iv_title = viewHolder.itemView.findViewById(R.id.com_user_header_iv_detail);
                            TextView tv_welcome = viewHolder.itemView.findViewById(R.id.com_user_header_tv_welcome);
                            TextView tv_prompt = viewHolder.itemView.findViewById(R.id.com_user_header_tv_prompt);
                            // Logged in shows the profile name and detail label; logged out shows
                            // a greeting, a login hint and an empty detail label.
                            if (MMKVUtil.getBoolean(MMKVUtil.KEYS.USER_LOGIN)) {
                                tv_welcome.setText(user.UserProfileData.getValue().name);
                                tv_prompt.setText("欢迎您");
                                tv_title.setText("个人资料");
                            } else {
                                tv_welcome.setText("Hi~欢迎您！");
                                tv_prompt.setText("点击头像登录体验完整功能");
                                tv_title.setText("");
                            }

                            // The whole header row opens profile details; when logged out the
                            // click does nothing, and login is reached through the avatar instead.
                            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!MMKVUtil.getBoolean(MMKVUtil.KEYS.USER_LOGIN)) {
                                        return;
                                    } else {
                                        // A null or empty ID card number sends the user to the
                                        // certification edit route after loading base data;
                                        // otherwise the full profile is reloaded and the detail
                                        // route pushed.
                                        if (user.UserProfileData.getValue().idCardNumber == null || user.UserProfileData.getValue().idCardNumber.equals("")) {
                                            showLoading("加载中");
                                            // Reset before the load starts and again on success,
                                            // so the edit route always opens with a fresh submit
                                            // request.
                                            user.UserProfileSubmitData.setValue(new UserSubmitMyProfileDataRequest());
                                            user.loadUserProfileBaseData(new CallBack() {
                                                @Override
                                                public void onSuccess() {
                                                    user.UserProfileSubmitData.setValue(new UserSubmitMyProfileDataRequest());
                                                    AppUtil.getRouter().pushFragment("user/edit/cert");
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
                                        } else {
                                            showLoading("加载中");
                                            user.loadUserProfileData(new CallBack() {
                                                @Override
                                                public void onSuccess() {
                                                    hideLoading();
                                                    AppUtil.getRouter().pushFragment("user/detail");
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
                                }
                            });

                            // Logged out, the avatar opens the login route; logged in, it asks
                            // MainActivity to open the photo picker and installs a listener that
                            // uploads the chosen image's Uri through the user store.
                            iv_avatar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!MMKVUtil.getBoolean(MMKVUtil.KEYS.USER_LOGIN)) {
                                        AppUtil.getRouter().pushFragment("user/auth/login");
                                    } else {
                                        ((MainActivity) AppUtil.getActivity()).openUpload(AppUtil.getActivity());
                                        ((MainActivity) AppUtil.getActivity()).setEventListener(new MainActivity.EventListener() {
                                            @Override
                                            public void onTakePhotoSuccess(Uri output, Bitmap bitmap) {
                                                // A loading indicator shows during the upload;
                                                // success, error and failure each show their own
                                                // message.
                                                showLoading("正在上传");
                                                user.uploadUserAvatarData(output, new CallBack() {
                                                    @Override
                                                    public void onSuccess() {
                                                        showSuccess("上传成功");
                                                    }

                                                    @Override
                                                    public void onError(String msg) {
                                                        showError(msg);
                                                    }

                                                    @Override
                                                    public void onFailed() {
                                                        showError("上传失败, 请重试");
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onPaymentSuccess() {

                                            }
                                        });


                                    }
                                }
                            });


                        } else if (getItemViewType(position) == 1) {
                            // The four grid cells share one cell layout, so each is found by its
                            // container id first and then its icon and title inside it.
                            View item1 = viewHolder.itemView.findViewById(R.id.com_user_menu_list_item1);
                            ImageView icon1 = item1.findViewById(R.id.com_user_menu_item_iv_icon);
                            icon1.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_card));
                            TextView title1 = item1.findViewById(R.id.com_user_menu_item_tv_title);
                            title1.setText("会员卡");

                            View item2 = viewHolder.itemView.findViewById(R.id.com_user_menu_list_item2);
                            ImageView icon2 = item2.findViewById(R.id.com_user_menu_item_iv_icon);
                            icon2.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_books));
                            TextView title2 = item2.findViewById(R.id.com_user_menu_item_tv_title);
                            title2.setText("药师书店");

                            View item3 = viewHolder.itemView.findViewById(R.id.com_user_menu_list_item3);
                            ImageView icon3 = item3.findViewById(R.id.com_user_menu_item_iv_icon);
                            icon3.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_answer));
                            TextView title3 = item3.findViewById(R.id.com_user_menu_item_tv_title);
                            title3.setText("在线答题");

                            View item4 = viewHolder.itemView.findViewById(R.id.com_user_menu_list_item4);
                            ImageView icon4 = item4.findViewById(R.id.com_user_menu_item_iv_icon);
                            icon4.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_credit));
                            TextView title4 = item4.findViewById(R.id.com_user_menu_item_tv_title);
                            title4.setText("学分查询");

                            // Each grid click first checks the stored ID number; when it is empty
                            // an error is shown and no load starts.
                            item1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(MMKVUtil.getString(MMKVUtil.KEYS.USER_IDNum).equals("")){
                                        showError("您未绑定信息，无法进行此操作，请您尽快到我的-绑定信息后操作");
                                        return;
                                    }
                                    // Card data is loaded into the store before the card route is
                                    // pushed, so that screen opens with data already present.
                                    user.loadUserCardData(new CallBack() {
                                        @Override
                                        public void onSuccess() {
                                            hideLoading();
                                            AppUtil.getRouter().pushFragment("user/card");
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            showError(msg);
                                        }

                                        @Override
                                        public void onFailed() {
                                            showError("加载失败，请重试");
                                        }
                                    });

                                }
                            });

                            item2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if(MMKVUtil.getString(MMKVUtil.KEYS.USER_IDNum).equals("")){
                                        showError("您未绑定信息，无法进行此操作，请您尽快到我的-绑定信息后操作");
                                        return;
                                    }
                                    // The book search text is cleared and the list loaded with
                                    // empty filter arguments, so the book screen always starts
                                    // unfiltered.
                                    user.BookSearchText.setValue("");
                                    user.loadBookListData("", "", new CallBack() {
                                        @Override
                                        public void onSuccess() {
                                            hideLoading();
                                            AppUtil.getRouter().pushFragment("user/book");
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            showError(msg);
                                        }

                                        @Override
                                        public void onFailed() {
                                            showError("加载失败，请重试");
                                        }
                                    });

                                }
                            });

                            item3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(MMKVUtil.getString(MMKVUtil.KEYS.USER_IDNum).equals("")){
                                        showError("您未绑定信息，无法进行此操作，请您尽快到我的-绑定信息后操作");
                                        return;
                                    }
                                    // Question data is loaded with all three arguments null before
                                    // the quiz route is pushed.
                                    user.loadQuestionData(null, null, null, new CallBack() {
                                        @Override
                                        public void onSuccess() {
                                            hideLoading();
                                            AppUtil.getRouter().pushFragment("user/quiz");
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            showError(msg);
                                        }

                                        @Override
                                        public void onFailed() {
                                            showError("加载失败，请重试");
                                        }
                                    });
                                }
                            });

                            item4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if(MMKVUtil.getString(MMKVUtil.KEYS.USER_IDNum).equals("")){
                                        showError("您未绑定信息，无法进行此操作，请您尽快到我的-绑定信息后操作");
                                        return;
                                    }
                                    // Credit data is loaded before the credit route is pushed;
                                    // errors keep the user on this screen.
                                    user.loadUserCreditData(new CallBack() {
                                        @Override
                                        public void onSuccess() {
                                            hideLoading();
                                            AppUtil.getRouter().pushFragment("user/credit");
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            showError(msg);
                                        }

                                        @Override
                                        public void onFailed() {
                                            showError("加载失败，请重试");
                                        }
                                    });

                                }
                            });

                        } else {
                            // Positions 2 to 11 map to indexes 0 to 9 of this ten-entry array; for
                            // example position 3 gives index 1, "user/order", and position 11
                            // gives index 9, "user/setup".
                            String[] arrRouters = {"message/list", "user/order", "user/draft", "user/invoice", "user/address", "user/consult", "user/report", "user/survey", "user/contact", "user/setup"};
                            String path = arrRouters[position - 2];
                            // One callback per bound row; on success it pushes this row's path,
                            // then hides the loading indicator, so every store load below leads to
                            // its own route.
                            CallBack callBack = new CallBack() {
                                @Override
                                public void onSuccess() {
                                    AppUtil.getRouter().pushFragment(path);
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
                            };
                            // Marking the holder non-recyclable keeps RecyclerView from reusing it
                            // for another position, so its click listener and the path it captured
                            // stay tied to this row.
                            viewHolder.setIsRecyclable(false);
                            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The settings and contact rows are exempt from the bound-ID
                                    // check; every other row is blocked with an error while no ID
                                    // number is stored.
                                    if(MMKVUtil.getString(MMKVUtil.KEYS.USER_IDNum).equals("") && !path.equals("user/setup")&& !path.equals("user/contact")) {
                                        showError("您未绑定信息，无法进行此操作，请您尽快到我的-绑定信息后操作");
                                        return;
                                    }
                                    // Rows with a backing list load it first and push the route
                                    // from the shared callback; only "message/list" and
                                    // "user/setup" fall to the final branch and are pushed at
                                    // once.
                                    if (path.equals("user/order")) {
                                        showLoading("加载中");
                                        UserGetMyOrderDataRequest request = new UserGetMyOrderDataRequest();
                                        user.loadUserOrderData(request, callBack);
                                    } else if (path.equals("user/invoice")) {
                                        showLoading("加载中");
                                        apply.loadInvoiceListData(callBack);
                                    } else if (path.equals("user/address")) {
                                        showLoading("加载中");
                                        apply.loadAddressListData(callBack);
                                    } else if (path.equals("user/draft")) {
                                        showLoading("加载中");
                                        // The draft filter and search text are reset before
                                        // loading, so the draft list opens unfiltered.
                                        user.DraftFilterData.setValue(null);
                                        user.DraftSearchText.setValue("");
                                        user.loadDraftListData(callBack);
                                    } else if (path.equals("user/report")) {
                                        showLoading("加载中");
                                        user.loadReportListData(callBack);
                                    } else if (path.equals("user/consult")) {
                                        showLoading("加载中");
                                        UserGetConsultListDataRequest request = new UserGetConsultListDataRequest();
                                        // The consult request is flagged with "1" before loading,
                                        // narrowing the list to the user's own consultations.
                                        request.setIsMy("1");
                                        user.loadConsultListData(request,callBack);
                                    } else if (path.equals("user/survey")) {
                                        showLoading("加载中");
                                        UserGetSurveyListDataRequest request = new UserGetSurveyListDataRequest();
                                        user.loadSurveyListData(request,callBack);
                                    } else if (path.equals("user/contact")) {
                                        showLoading("加载中");
                                        UserGetContactDataRequest request = new UserGetContactDataRequest();
                                        user.loadContactData(request, callBack);
                                    } else {
                                        if (path.equals(""))
                                            return;
                                        AppUtil.getRouter().pushFragment(path);
                                    }


                                }
                            });

                            // The action row layout is shared by all ten rows; the switch below
                            // sets the icon and title by position.
                            ImageView icon = viewHolder.itemView.findViewById(R.id.com_super_action_item1_iv_icon);
                            TextView title = viewHolder.itemView.findViewById(R.id.com_super_action_item1_tv_title);
                            View divider = viewHolder.itemView.findViewById(R.id.com_super_action_item1_v_divider);

                            // Positions 10 and 11 also hide their divider; the other rows keep it.
                            switch (position) {
                                case 2:
                                    icon.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_message));
                                    title.setText("我的消息");
                                    break;
                                case 3:
                                    icon.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_order));
                                    title.setText("我的订单");
                                    break;
                                case 4:
                                    icon.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_deliver));
                                    title.setText("我的投稿");
                                    break;
                                case 5:
                                    icon.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_receipt));
                                    title.setText("发票抬头");
                                    break;
                                case 6:
                                    icon.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_location));
                                    title.setText("地址管理");
                                    break;
                                case 7:
                                    icon.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_ask));
                                    title.setText("在线咨询");
                                    break;
                                case 8:
                                    icon.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_phone));
                                    title.setText("投诉举报");
                                    break;
                                case 9:
                                    icon.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_research));
                                    title.setText("意见调查");
                                    break;
                                case 10:
                                    icon.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_contact));
                                    title.setText("联系我们");
                                    divider.setVisibility(View.GONE);
                                    break;
                                case 11:
                                    icon.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_setup));
                                    title.setText("设置");
                                    divider.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }

                    // A fixed count of 12: the header, the grid and ten action rows, which matches
                    // the ten routes at indexes 0 to 9.
                    @Override
                    public int getItemCount() {
                        return 12;
                    }
                });
            }

            // The delegate supplies the row count and bindings, so an empty list is passed on each
            // profile change rather than row data.
            component.setItems(new ArrayList());

        });
    }


    /**
     * Uses the shared no-text title bar found in the root view, makes it visible and sets its
     * center title; setupSuperList relies on its id.
     */
    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_none_text_none);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("个人信息");
    }
}
