/*
 * Shows the user's submitted reports as a list fed by UserStore.ReportListData, under a title bar
 * whose right action starts a new report. onCreateView sets up the title bar first because the
 * list is constrained below it. Each list delivery is stored in reportList, which a delegate
 * created once reads for its count and bindings, and is then passed to the list component. The
 * new-report action loads area data, replaces SubmitReportData with a fresh request and only then
 * pushes the user/report/add route, so the pushed screen starts from that new request.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Dtos.UserGetReportListDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserSubmitReportDataRequest;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.List;

public class ReportListViewModel extends BaseViewModel {

    /**
     * Looked up through the activity, so it is the same store other fragments of that activity
     * use, including its SubmitReportData reset below.
     */
    private UserStore user;

    /**
     * Latest list delivered by ReportListData; the delegate reads this field rather than a
     * captured value, so later deliveries are seen without replacing the delegate. May be null,
     * which getItemCount treats as empty.
     */
    private List<UserGetReportListDataResponseDataItem> reportList;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        // Must run first: setupSuperList reads titleBar.getId() for the list's top constraint.
        setupTitleBar();
        setupSuperList();
    }

    private void setupSuperList() {

        SuperListComponent<UserGetReportListDataResponseDataItem> superList = new SuperListComponent<>(getContext());
        superList.setId(IdUtil.generateViewId());

        // Added to the root before cloning so the ConstraintSet includes it; the constraints then
        // make the list fill the space below the title bar.
        getRootView().addView(superList.getRootView());

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(getRootView());
        constraintSet.connect(superList.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(superList.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(superList.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(superList.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.constrainHeight(superList.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(superList.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(getRootView());

        observeWhileAttached(user.ReportListData, list -> {

            reportList = list;
            // The delegate is installed only on the first delivery; later deliveries just update
            // reportList and the items.
            if (superList.getDelegate() == null) {
                superList.setDelegate(new SuperListDelegate() {
                    @Override
                    public int getItemCount() {
                        return reportList == null ? 0 : reportList.size();
                    }

                    @Override
                    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                        View view = LayoutInflater.from(parent.getContext()).
                                inflate(R.layout.com_report_list_item, parent, false);
                        return new SuperListItemViewHolder(view);
                    }

                    @Override
                    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        // Positions are bounded by getItemCount, so they index reportList
                        // directly.
                        UserGetReportListDataResponseDataItem item = reportList.get(position);
                        TextView internalHandle = holder.itemView.findViewById(R.id.com_report_list_item_tv_handle_num);
                        TextView jbTime = holder.itemView.findViewById(R.id.com_report_list_item_tv_jb_time);
                        TextView jbName = holder.itemView.findViewById(R.id.com_report_list_item_tv_jb_name);
                        TextView jbSex = holder.itemView.findViewById(R.id.com_report_list_item_tv_jb_sex);
                        TextView jbTel = holder.itemView.findViewById(R.id.com_report_list_item_tv_jb_phone);
                        TextView jbEmail = holder.itemView.findViewById(R.id.com_report_list_item_tv_jb_email);
                        TextView jbAddress = holder.itemView.findViewById(R.id.com_report_list_item_tv_bjb_address);
                        TextView bjbName = holder.itemView.findViewById(R.id.com_report_list_item_tv_bjb_name);

                        internalHandle.setText(item.handleNum);
                        jbTime.setText(item.jbTime);
                        jbName.setText("举报人: " +  item.jbPerson);
                        jbSex.setText("性别: " + item.jbSex);
                        jbTel.setText("电话: " + item.jbPhone);
                        jbEmail.setText("邮箱: " + item.jbEmail);
                        // Only the bjbRegCityCounty value is followed by a space; the address,
                        // unit name, phone and zip code after it are joined with no separator.
                        jbAddress.setText("地址: " + item.bjbRegCityCounty + " " + item.bjbRegComAddress + item.bjbRegCom + item.bjbRegComPhone + item.bjbNowComZipcode);
                        bjbName.setText("被举报人: " + item.bjbPerson);
                    }

                    @Override
                    public void addItemSpace(RecyclerView recyclerView, RecyclerViewItemSpace space) {
                        // Sizes are converted with dp2px so the 10 dp gaps scale with screen
                        // density; the configured decoration is then attached to the RecyclerView.
                        space.setDefaultOffset(0, 0, dp2px(10.0F), 0);
                        space.addSpecialItemOffset(0, dp2px(10.0F), 0, dp2px(10.0F), 0);
                        recyclerView.addItemDecoration(space);
                    }

                    @Override
                    public int getItemViewType(int position) {
                        // A single view type, matching the one layout inflated in
                        // createViewHolder.
                        return 0;
                    }
                });
            }

            superList.setItems(list);
        });

    }

    private CommonTitleBar titleBar;

    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("投诉举报");
        titleBar.getRightTextView().setText("我要举报");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    // Area data is loaded before opening the form; on success SubmitReportData is
                    // reset to a new request before the route is pushed, so no earlier draft
                    // carries over. On error or failure a message is shown and nothing is pushed.
                    showLoading("加载中");
                    user.loadAreaData(new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            user.SubmitReportData.setValue(new UserSubmitReportDataRequest());
                            AppUtil.getRouter().pushFragment("user/report/add");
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
            }
        });
    }
}
