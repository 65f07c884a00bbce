/*
 * Shows the user's survey list below a title bar and opens the survey chosen by the user.
 * onCreateView gets the activity-scoped UserStore, sets up the title bar, then adds a list
 * constrained below it and observes SurveyListData. The list's delegate is created on the first
 * emitted value, and every emission passes the new list to the component. Pressing a row's join
 * button loads that survey's questions. Only when that load succeeds does it store the row's
 * survey in SurveyItemData and push the exam screen.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Dtos.UserGetSurveyListDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserGetSurveyQuestionsDataRequest;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

public class SurveyListViewModel extends BaseViewModel {

    /**
     * Shared through the activity: it supplies SurveyListData and receives the chosen survey in
     * SurveyItemData.
     */
    UserStore user;
    private CommonTitleBar titleBar;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        setupTitleBar();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        SuperListComponent supverList = new SuperListComponent(getContext());
        // A generated id is needed because the ConstraintSet below refers to the list by id.
        supverList.setId(IdUtil.generateViewId());

        this.getRootView().addView(supverList.getRootView());

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(getRootView());
        constraintSet.connect(supverList.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(supverList.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(supverList.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(supverList.getRootView().getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.constrainHeight(supverList.getId(), 0);
        constraintSet.constrainWidth(supverList.getId(), 0);
        constraintSet.applyTo(getRootView());

        // Runs on each value of SurveyListData. The null check attaches the delegate only once,
        // while the items are replaced on every emission.
        observeWhileAttached(user.SurveyListData, list -> {

            if(supverList.getDelegate() == null) {
                supverList.setDelegate(new SuperListDelegate() {

                    @Override
                    public int getItemCount() {
                        // Reads the LiveData's current value rather than the emitted list, with
                        // null counted as empty.
                        return user.SurveyListData.getValue() == null ? 0 : user.SurveyListData.getValue().size();
                    }

                    @Override
                    public void bindViewHolder(RecyclerView.ViewHolder holder, int i) {

                        // Captured per bind, so the click listener below acts on the survey this
                        // row showed when it was bound.
                        UserGetSurveyListDataResponseDataItem item = user.SurveyListData.getValue().get(i);

                        TextView lblTitle = holder.itemView.findViewById(R.id.com_survey_list_item_tv_title);
                        TextView lblPreface = holder.itemView.findViewById(R.id.com_survey_list_item_tv_preface);
                        Button btnJoin = holder.itemView.findViewById(R.id.com_survey_list_item_btn_join);
                        btnJoin.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorWhite), dp2px(5), dp2px(1), AppUtil.getResources().getColor(R.color.colorPrimary)));
                        btnJoin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The loading indicator is hidden only in onSuccess, after
                                // navigation has been started; the error paths report through
                                // showError instead.
                                showLoading("加载中");
                                UserGetSurveyQuestionsDataRequest params = new UserGetSurveyQuestionsDataRequest();
                                params.setId(item.id);
                                user.loadSurveyQuestionsData(params, new BaseStore.CallBack() {
                                    @Override
                                    public void onSuccess() {
                                        // Stores the survey that was bound to this row.
                                        user.SurveyItemData.setValue(item);
                                        AppUtil.getRouter().pushFragment("user/survey/exam");
                                        hideLoading();
                                    }

                                    @Override
                                    public void onError(String error) {
                                        showError(error);
                                    }

                                    @Override
                                    public void onFailed() {
                                        showError("加载失败, 请重试");
                                    }
                                });

                            }
                        });
                        lblTitle.setText(item.title);
                        lblPreface.setText(item.preface);
                    }

                    @Override
                    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                        // Every row uses the same layout, which matches the single view type
                        // returned by getItemViewType.
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_survey_list_item, parent, false);
                        return new SuperListItemViewHolder(view);
                    }

                    @Override
                    public void addItemSpace(RecyclerView recyclerView, RecyclerViewItemSpace space) {
                        space.setDefaultOffset(0, 0, dp2px(10), 0);
                        // Adds a special offset with 10dp values on top of the default offset set
                        // above.
                        space.addSpecialItemOffset(0, dp2px(10), 0, dp2px(10), 0);
                        recyclerView.addItemDecoration(space);
                    }

                    @Override
                    public int getItemViewType(int i) {
                        // All rows share one view type, so any recycled holder can be rebound to
                        // any survey.
                        return 0;
                    }
                });
            }

            supverList.setItems(list);
        });
    }

    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);

        titleBar.getCenterTextView().setText("调查列表");

        // Only the left button is handled, and it navigates back.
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
