/*
 * Builds a job position detail screen in code on the root ConstraintLayout: a title bar, a
 * three-row list under it and an action bar pinned to the bottom. The list and the action bar both
 * observe the activity-scoped JobStore's PositionData while attached and rebuild their bindings
 * from each new value. onCreateView must run setupTitleBar before setupSuperList, because the
 * list's top is anchored to the title bar's id. Taps on the collect control call the store's
 * submit or cancel method and show only status messages, so the shown collect state changes only
 * when PositionData emits again.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Dtos.JobGetPositionDataResponseData;
import com.quavelor.phamacist.Dtos.JobGetPositionDataResponseDataCompanyItem;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.JobStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.ArrayList;

public class JobPositionViewModel extends BaseViewModel
{
    /**
     * Assigned in setupTitleBar and read by setupSuperList to anchor the list's top edge, so it
     * must be set first.
     */
    private CommonTitleBar titleBar;
    private View actionBar;
    /**
     * Obtained in onCreateView from the activity scope; every observer and click handler below
     * reads from or calls into this one instance.
     */
    JobStore job;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Scoping to the host activity rather than the fragment means other screens in the same
        // activity get this same JobStore and its PositionData.
        job = ViewModelProviders.of(getActivity()).get(JobStore.class);
        setupTitleBar();
        setupSuperList();
        // The action bar is added last; later children of a layout draw over earlier ones, so it
        // sits on top of the list's bottom edge.
        setupActionBar();
    }

    private void setupActionBar()
    {
        // Inflated with attachToRoot false so the root's layout params are used, while the view is
        // added explicitly below once it has an id.
        actionBar = LayoutInflater.from(getContext()).inflate(R.layout.com_job_position_action, getRootView(), false);
        // ConstraintSet addresses views only by id, so an id is generated at runtime before any
        // constraint is set.
        actionBar.setId(IdUtil.generateViewId());
        // A view with no parent returns itself from getRootView, so this adds the inflated action
        // bar.
        getRootView().addView(actionBar.getRootView());
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning must follow addView so the new child is in the set; applyTo then writes the
        // edited constraints back to the root.
        constraintSet.clone(getRootView());
        constraintSet.connect(actionBar.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(actionBar.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(actionBar.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.constrainHeight(actionBar.getId(), ConstraintSet.WRAP_CONTENT);
        // With left and right tied to the parent, MATCH_CONSTRAINT makes it span the full width;
        // with no top constraint it keeps its wrapped height at the bottom.
        constraintSet.constrainWidth(actionBar.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(getRootView());

        ImageView star = actionBar.findViewById(R.id.com_job_position_action_iv_star);
        TextView starText = actionBar.findViewById(R.id.com_job_position_action_tv_star);
        TextView people = actionBar.findViewById(R.id.com_job_position_action_tv_people);
        Button apply = actionBar.findViewById(R.id.com_job_position_action_btn_apply);

        // This observer is kept while this view is in the window. Each emission
        // rebuilds the icon, the label and the click listener from that emission's data.
        observeWhileAttached(job.PositionData, new Observer<JobGetPositionDataResponseData>()
        {
            @Override
            public void onChanged(@Nullable JobGetPositionDataResponseData data)
            {
                // Only an IsCollect of exactly "1" counts as collected; any other value shows the
                // off icon and the other label.
                star.setImageDrawable(data.IsCollect.equals("1") ? AppUtil.getResources().getDrawable(R.drawable.job_collection_on) : AppUtil.getResources().getDrawable(R.drawable.job_collection_off));
                starText.setText(data.IsCollect.equals("1") ? "取消" : "收藏");
                people.setText(data.applyCount + "人应聘");

                // A fresh listener is built per emission and captures that emission's data, so a
                // click uses the jobId and IsCollect of the last value bound.
                View.OnClickListener listener = new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The branch follows the captured IsCollect: "1" cancels, anything else
                        // submits; the callbacks here only show messages and never change the icon
                        // themselves.
                        if (data.IsCollect.equals("1"))
                        {
                            showLoading("正在提交");
                            // Each request opens with the loading message; onSuccess, onError
                            // (server message) and onFailed (fixed retry text) each replace it
                            // with a result message.
                            job.cancelCollectData(data.jobId, new BaseStore.CallBack()
                            {

                                @Override
                                public void onSuccess()
                                {
                                    showSuccess("取消成功");
                                }

                                @Override
                                public void onError(String msg)
                                {
                                    showError(msg);
                                }

                                @Override
                                public void onFailed()
                                {
                                    showError("提交失败, 请重试");
                                }
                            });
                        } else
                        {
                            showLoading("正在提交");
                            job.submitCollectData(data.jobId, new BaseStore.CallBack()
                            {
                                @Override
                                public void onSuccess()
                                {
                                    showSuccess("收藏成功");
                                }

                                @Override
                                public void onError(String msg)
                                {
                                    showError(msg);
                                }

                                @Override
                                public void onFailed()
                                {
                                    showError("提交失败, 请重试");
                                }
                            });
                        }
                    }
                };

                // The icon and the label share one listener so either acts as the toggle; setting
                // it on each emission replaces the previous one.
                star.setOnClickListener(listener);
                starText.setOnClickListener(listener);
            }
        });

        // Set once outside the observer, so this button does not read PositionData.
        apply.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AppUtil.getRouter().pushFragment("job/intent/apply");
            }
        });
    }

    private void setupSuperList()
    {
        // The String type argument is only what setItems receives; the delegate never reads list
        // items.
        SuperListComponent<String> listComponent = new SuperListComponent<>(getContext());
        listComponent.setId(IdUtil.generateViewId());
        getRootView().addView(listComponent.getRootView());
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(getRootView());
        // Anchoring the top to the title bar's bottom, and the bottom to the parent, with
        // MATCH_CONSTRAINT height makes the list fill the space below the title bar.
        constraintSet.connect(listComponent.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(listComponent.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(listComponent.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(listComponent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        constraintSet.constrainHeight(listComponent.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(listComponent.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.applyTo(getRootView());

        // Each emission installs a new delegate whose methods close over that emission's data, so
        // rows always bind the latest value.
        observeWhileAttached(job.PositionData, new Observer<JobGetPositionDataResponseData>()
        {
            @Override
            public void onChanged(@Nullable final JobGetPositionDataResponseData data)
            {
                listComponent.setDelegate(new SuperListDelegate()
                {
                    @Override
                    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType)
                    {
                        View itemView;

                        // View type equals position (see getItemViewType), so type 1 gets the
                        // intro layout, type 2 the company layout and anything else, including 0,
                        // the position info layout; this pairing must match the branches in
                        // bindViewHolder.
                        if (viewType == 1)
                        {
                            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_job_position_intro, parent, false);
                            SuperListItemViewHolder itemViewHolder = new SuperListItemViewHolder(itemView);
                            return itemViewHolder;
                        } else if (viewType == 2)
                        {
                            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_job_company_info, parent, false);
                            SuperListItemViewHolder itemViewHolder = new SuperListItemViewHolder(itemView);
                            return itemViewHolder;
                        } else
                        {
                            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_job_position_info, parent, false);
                            SuperListItemViewHolder itemViewHolder = new SuperListItemViewHolder(itemView);
                            return itemViewHolder;
                        }
                    }

                    @Override
                    public void bindViewHolder(RecyclerView.ViewHolder holder, int position)
                    {
                        // Branches are keyed on position, which works only because type equals
                        // position, so each lookup finds its ids in the layout chosen for that
                        // type.
                        if (position == 0)
                        {
                            TextView title = holder.itemView.findViewById(R.id.com_job_position_info_tv_title);
                            TextView salary = holder.itemView.findViewById(R.id.com_job_position_info_tv_salary);
                            TextView require = holder.itemView.findViewById(R.id.com_job_position_info_tv_require);
                            TextView people = holder.itemView.findViewById(R.id.com_job_position_info_tv_people);
                            title.setText(data.name);
                            salary.setText(data.salaryRange);
                            // Empty requirements fall back to the label "不限"; e.g. workArea "A",
                            // pfRequire "" and educationRequire "B" gives "A|不限|B".
                            require.setText(data.workArea + "|" + (data.pfRequire.equals("") ? "不限" : data.pfRequire) + "|" + (data.educationRequire.equals("") ? "不限" : data.educationRequire));
                            people.setText("招收: " + data.personNum + "人");
                        } else if (position == 1)
                        {
                            TextView intro = holder.itemView.findViewById(R.id.com_job_position_intro_tv_intro);
                            TextView require1 = holder.itemView.findViewById(R.id.com_job_position_intro_tv_require1);
                            TextView require2 = holder.itemView.findViewById(R.id.com_job_position_intro_tv_require2);
                            TextView require3 = holder.itemView.findViewById(R.id.com_job_position_intro_tv_require3);
                            TextView require4 = holder.itemView.findViewById(R.id.com_job_position_intro_tv_require4);
                            TextView require5 = holder.itemView.findViewById(R.id.com_job_position_intro_tv_require5);
                            intro.setText(data.description);
                            // Each requirement line puts a fixed prefix before its value, using
                            // the same "不限" fallback for an empty string.
                            require1.setText("性别: " + (data.sexRequire.equals("") ? "不限" : data.sexRequire));
                            require2.setText("年龄: " + (data.ageRequire.equals("") ? "不限" : data.ageRequire));
                            require3.setText("学历: " + (data.educationRequire.equals("") ? "不限" : data.educationRequire));
                            require4.setText("职称: " + (data.zcRequire.equals("") ? "不限" : data.zcRequire));
                            require5.setText("专业: " + (data.pfRequire.equals("") ? "不限" : data.pfRequire));
                        } else if (position == 2)
                        {
                            // A dash stands in for any empty company field; the company name gets
                            // no placeholder and is shown as given.
                            final String INFO_NOT_FOUND = "-";
                            TextView name = holder.itemView.findViewById(R.id.com_job_company_info_tv_name);
                            TextView intro = holder.itemView.findViewById(R.id.com_job_company_info_tv_intro);
                            TextView prod = holder.itemView.findViewById(R.id.com_job_company_info_tv_prod);
                            TextView prop1 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop1);
                            TextView prop2 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop2);
                            TextView prop3 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop3);
                            TextView prop4 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop4);
                            TextView prop5 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop5);
                            TextView prop6 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop6);
                            TextView prop7 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop7);
                            TextView prop8 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop8);
                            TextView prop9 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop9);
                            TextView prop10 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop10);
                            TextView prop11 = holder.itemView.findViewById(R.id.com_job_company_info_tv_prop11);

                            // Only the first company entry is shown; when companyInfo is null or
                            // empty none of these views are written, so they keep whatever text
                            // they already had.
                            if (data.companyInfo != null && data.companyInfo.size() > 0)
                            {
                                JobGetPositionDataResponseDataCompanyItem company = data.companyInfo.get(0);
                                name.setText(company.name);
                                intro.setText(company.introduction.equals("") ? INFO_NOT_FOUND : company.introduction);
                                prod.setText(company.productDescription.equals("") ? INFO_NOT_FOUND : company.productDescription);
                                prop1.setText(company.nature.equals("") ? INFO_NOT_FOUND : company.nature);
                                prop2.setText(company.staffNumber.equals("") ? INFO_NOT_FOUND : company.staffNumber);
                                prop3.setText(company.licenseNumber.equals("") ? INFO_NOT_FOUND : company.licenseNumber);
                                prop4.setText(company.registeredCapital.equals("") ? INFO_NOT_FOUND : company.registeredCapital);
                                prop5.setText(company.contactAddress.equals("") ? INFO_NOT_FOUND : company.contactAddress);
                                prop6.setText(company.faxNumber.equals("") ? INFO_NOT_FOUND : company.faxNumber);
                                prop7.setText(company.zipcode.equals("") ? INFO_NOT_FOUND : company.zipcode);
                                prop8.setText(company.contactPerson.equals("") ? INFO_NOT_FOUND : company.contactPerson);
                                prop9.setText(company.contactPhone.equals("") ? INFO_NOT_FOUND : company.contactPhone);
                                prop10.setText(company.email.equals("") ? INFO_NOT_FOUND : company.email);
                                prop11.setText(company.website.equals("") ? INFO_NOT_FOUND : company.website);
                            }
                        }
                    }

                    @Override
                    public int getItemCount()
                    {
                        // Fixed at three rows, one per layout, regardless of the list passed to
                        // setItems.
                        return 3;
                    }

                    @Override
                    public int getItemViewType(int position)
                    {
                        // Returning the position makes every row its own view type, so a row's
                        // view is never reused for another row's layout.
                        return position;
                    }

                    @Override
                    public void addItemSpace(RecyclerView recyclerView, RecyclerViewItemSpace itemSpace)
                    {
                        // Offsets are converted from dp to pixels; positions 0 and 2 get their own
                        // offsets in place of the default, with a larger value on the last row.
                        itemSpace.setDefaultOffset(0, 0, dp2px(10), 0);
                        itemSpace.addSpecialItemOffset(0, dp2px(10), 0, dp2px(10), 0);
                        itemSpace.addSpecialItemOffset(2, dp2px(10), 0, dp2px(60), 0);
                        recyclerView.addItemDecoration(itemSpace);
                    }
                });

                // An empty list is passed; row count and content come only from the delegate
                // above.
                listComponent.setItems(new ArrayList<String>());
            }
        });
    }

    private void setupTitleBar()
    {
        // The title bar already exists in the root layout; it is looked up by id and made visible
        // rather than created here.
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("岗位详情");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener()
        {
            @Override
            public void onClicked(View v, int action, String extra)
            {
                // Only the left button is handled, navigating back through the app router; other
                // title bar actions are ignored.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON)
                {
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
