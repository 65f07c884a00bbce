/*
 * Builds a company-details screen: a title bar with a back action and, below it, a single-row list
 * that shows the first company record held in the activity-scoped JobStore. onCreateView gets the
 * store and then sets up the title bar before the list, because the list is pinned under the bar
 * and reads its id. The list is added to the root at runtime and sized with a ConstraintSet. Each
 * CompanyData emission swaps in a fresh delegate that binds that emission's list into one inflated
 * info layout.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.quavelor.phamacist.Dtos.JobGetCompanyDataResponseDataItem;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.JobStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.ArrayList;

public class JobCompanyViewModel extends BaseViewModel {
    // data
    private JobStore job;
    /**
     * Kept as a field so setupSuperList can anchor the list to its bottom edge; it stays null
     * until setupTitleBar runs.
     */
    private CommonTitleBar titleBar;

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // data
        this.job = ViewModelProviders.of(this.getActivity()).get(JobStore.class);

        // views
        this.setupTitleBar();
        // Has to follow setupTitleBar: the list's top constraint reads titleBar's id, so swapping
        // these two calls would dereference a null field.
        this.setupSuperList();
    }

    // views
    private void setupSuperList() {
        SuperListComponent<JobGetCompanyDataResponseDataItem> superListComponent = new SuperListComponent<>(this.getContext());
        // The component needs an id before the ConstraintSet work below, which refers to every
        // view only by its id.
        superListComponent.setId(IdUtil.generateViewId());
        this.getRootView().addView(superListComponent.getRootView());

        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning starts from the constraints already on the root, so the set applied below
        // carries them along with the new list's.
        constraintSet.clone(this.getRootView());
        // The top edge goes to the title bar's bottom and the other three edges go to the parent;
        // MATCH_CONSTRAINT on both axes then stretches the list to fill the space between these
        // anchors.
        constraintSet.connect(superListComponent.getId(), ConstraintSet.TOP, this.titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(superListComponent.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(superListComponent.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(superListComponent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.constrainHeight(superListComponent.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(superListComponent.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(this.getRootView());

        // Observed while this view is in the window. Each emission installs a new delegate
        // that captures that emission's list.
        observeWhileAttached(this.job.CompanyData, companyData -> {
            superListComponent.setDelegate(new SuperListDelegate() {
                @Override
                public int getItemViewType(int position) {
                    return 0;
                }

                @Override
                public int getItemCount() {
                    // Fixed at one row whatever companyData holds, so a null or empty emission
                    // still asks for one row, which bind then leaves unfilled.
                    return 1;
                }

                @Override
                public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // Only row 0 exists; this guard keeps bind away from the views at any other
                    // position.
                    if (position == 0) {
                        TextView tv_name = holder.itemView.findViewById(R.id.com_job_company_info_tv_name);
                        TextView tv_intro = holder.itemView.findViewById(R.id.com_job_company_info_tv_intro);
                        TextView tv_prod = holder.itemView.findViewById(R.id.com_job_company_info_tv_prod);
                        TextView tv_prop1 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop1);
                        TextView tv_prop2 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop2);
                        TextView tv_prop3 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop3);
                        TextView tv_prop4 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop4);
                        TextView tv_prop5 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop5);
                        TextView tv_prop6 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop6);
                        TextView tv_prop7 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop7);
                        TextView tv_prop8 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop8);
                        TextView tv_prop9 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop9);
                        TextView tv_prop10 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop10);
                        TextView tv_prop11 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop11);

                        // With null or empty data the text views keep whatever they already show;
                        // otherwise only the first record is used, so a three-item list displays
                        // just element 0.
                        if (companyData != null && companyData.size() > 0) {
                            JobGetCompanyDataResponseDataItem companyItem = companyData.get(0);
                            tv_name.setText(companyItem.name);
                            // An empty string becomes "-" so a blank field still shows a
                            // placeholder; the name above is set as-is with no such substitution.
                            tv_intro.setText(companyItem.introduction.equals("") ? "-" : companyItem.introduction);
                            tv_prod.setText(companyItem.productDescription.equals("") ? "-" : companyItem.productDescription);
                            tv_prop1.setText(companyItem.nature.equals("") ? "-" : companyItem.nature);
                            tv_prop2.setText(companyItem.staffNumber.equals("") ? "-" : companyItem.staffNumber);
                            tv_prop3.setText(companyItem.licenseNumber.equals("") ? "-" : companyItem.licenseNumber);
                            tv_prop4.setText(companyItem.registeredCapital.equals("") ? "-" : companyItem.registeredCapital);
                            tv_prop5.setText(companyItem.contactAddress.equals("") ? "-" : companyItem.contactAddress);
                            tv_prop6.setText(companyItem.faxNumber.equals("") ? "-" : companyItem.faxNumber);
                            tv_prop7.setText(companyItem.zipcode.equals("") ? "-" : companyItem.zipcode);
                            tv_prop8.setText(companyItem.contactPerson.equals("") ? "-" : companyItem.contactPerson);
                            tv_prop9.setText(companyItem.contactPhone.equals("") ? "-" : companyItem.contactPhone);
                            tv_prop10.setText(companyItem.email.equals("") ? "-" : companyItem.email);
                            tv_prop11.setText(companyItem.website.equals("") ? "-" : companyItem.website);
                        }
                    }
                }

                @Override
                public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                    // attachToRoot is false because the RecyclerView attaches the row itself; the
                    // parent is passed only so the layout's root params are resolved against it.
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_job_company_info, parent, false);
                    return new SuperListItemViewHolder(view);
                }

                @Override
                public void addItemSpace(RecyclerView recyclerView, RecyclerViewItemSpace space) {
                    // Sets the spacing decoration's default offsets to dp2px(10), 0, dp2px(10), 0,
                    // then registers it on the RecyclerView.
                    space.setDefaultOffset(dp2px(10), 0, dp2px(10), 0);
                    recyclerView.addItemDecoration(space);
                }
            });

            // Resets the component's items after each delegate swap; the row's text comes from the
            // captured companyData, not from this list.
            superListComponent.setItems(new ArrayList<>());
        });
    }

    private void setupTitleBar() {
        // Finds a title bar already present in the root layout and makes it visible; its id is
        // what the list's top constraint anchors to.
        this.titleBar = this.getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        this.titleBar.setVisibility(View.VISIBLE);
        this.titleBar.getCenterTextView().setText("公司详情");
        this.titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left button reacts, by calling the router's back().
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
