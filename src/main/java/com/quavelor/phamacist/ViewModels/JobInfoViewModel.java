/*
 * Builds the job-management screen: a title bar above a list with a resume header, a completeness
 * line and six action rows that route to other screens. onCreateView gets two activity-scoped
 * stores, sets up the title bar and then the list. That order is required because the list is
 * constrained below the title bar. The list reacts to two store values: a command string that
 * triggers a resume reload while the user is logged in, and the resume data, whose first emission
 * installs the list delegate. Each header button and action row first checks that a stored ID
 * number is non-empty, then may load data through a store callback before pushing a route.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.quavelor.phamacist.Dtos.JobGetResumeDataResponseData;
import com.quavelor.phamacist.Dtos.JobSubmitResumeDataRequest;
import com.quavelor.phamacist.Loaders.GlideImageLoader;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.JobStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.CommandUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.MMKVUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on inherited helpers for the root ConstraintLayout, dp2px, loading, success and error
 * messages, and observeWhileAttached.
 */
public class JobInfoViewModel extends BaseViewModel {
    private CommonTitleBar titleBar;
    /**
     * Both stores come from ViewModelProviders scoped to the activity, so other fragments of the
     * same activity get the same instances and the same LiveData values.
     */
    JobStore job;
    UserStore user;
    /**
     * Holds the avatar observer registered by the most recent header bind, so the next bind can
     * unregister it before adding its own.
     */
    private Observer<String> avatarObserver;

    @Override
    public void onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        job = ViewModelProviders.of(getActivity()).get(JobStore.class);

        user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        // titleBar must be assigned before setupSuperListView runs, because the list's top is
        // connected to the title bar's id.
        setupTitleBar();

        setupSuperListView();

    }

    private void setupSuperListView() {
        // The component is created on every call, so setupSuperListView is meant to run once per
        // view creation.
        SuperListComponent superListComponent = new SuperListComponent(getContext());

        // ConstraintSet addresses views by id, so the component needs a generated id before any
        // constraint refers to it.
        superListComponent.setId(IdUtil.generateViewId());

        // The root must be a ConstraintLayout, since the ConstraintSet below clones from it and is
        // applied back to it.
        getRootView().addView(superListComponent.getRootView());

        ConstraintSet set = new ConstraintSet();

        // Cloned after addView so the set already contains the new child; applyTo at the end
        // writes the combined constraints back to the root.
        set.clone(getRootView());

        set.connect(superListComponent.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);

        set.connect(superListComponent.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);

        set.connect(superListComponent.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);

        set.connect(superListComponent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);

        // A size of 0 means match-constraint. With the four connections above, the list fills the
        // full width and runs from the title bar's bottom to the parent's bottom.
        set.constrainHeight(superListComponent.getId(), 0);

        set.constrainWidth(superListComponent.getId(), 0);

        set.applyTo(getRootView());

        // Commands are consumed. Each callback below resets CommandName to null, and the null
        // check turns that reset emission into a no-op.
        observeWhileAttached(job.CommandName, (String commandName) -> {
            if (commandName == null)
                return;
            // Only JOB_RESUME_REFRESH is handled, and only while the stored login flag is true.
            // Any other command is left in the store untouched.
            if ((commandName.equals(CommandUtil.JOB_RESUME_REFRESH)) && MMKVUtil.getBoolean(MMKVUtil.KEYS.USER_LOGIN)) {
                showLoading("加载中");

                // loadResumeData reports through exactly one of three callbacks. Each path ends
                // the loading state, with hideLoading or showError, and clears the command.
                job.loadResumeData(new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        hideLoading();

                        // Cleared on every outcome so the store no longer holds a pending refresh
                        // command once the load has finished.
                        job.CommandName.setValue(null);
                    }

                    @Override
                    public void onError(String message) {
                        showError(message);

                        job.CommandName.setValue(null);

                    }

                    @Override
                    public void onFailed() {
                        showError("加载失败");

                        job.CommandName.setValue(null);
                    }
                });


                Log.v("devtest","zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz");

            }
        });

        // The delegate is created only on the first emission, so its bind code reads the store's
        // current value, not the obj captured then. Every emission, the first included, calls
        // setItems with an empty list. Row count never depends on items; getItemCount fixes it at 8.
        observeWhileAttached(job.ResumeData, (JobGetResumeDataResponseData obj) -> {
            // Guarded so the delegate, and with it the item spacing, is installed only once; later
            // emissions reuse the same delegate.
            if (superListComponent.getDelegate() == null) {
                superListComponent.setDelegate(new SuperListDelegate() {
                    @Override
                    public int getItemCount () {
                        // Fixed at 8 rows. Position 0 is the header, position 1 the completeness
                        // line, and positions 2 to 7 are the six action rows named in
                        // getActionItemTitle.
                        return 8;
                    }

                    @Override
                    public int getItemViewType (int position) {
                        // Maps position 0 to type 0, position 1 to type 1, and any larger position
                        // to type 2; for example, position 6 gives type 2.
                        if (position > 1)
                            return 2;
                        return position;
                    }

                    @Override
                    public RecyclerView.ViewHolder createViewHolder (ViewGroup parent, int viewType) {
                        // Each type inflates its own layout. Type 2 is the fallthrough for every
                        // value other than 0 and 1.
                        if (viewType == 0) {
                            View view = LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.com_job_header, parent, false);

                            return new SuperListItemViewHolder(view);
                        }

                        if (viewType == 1) {
                            View view = LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.com_super_form_title2, parent, false);

                            return new SuperListItemViewHolder(view);
                        }

                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.com_super_action_item1, parent, false);

                        return new SuperListItemViewHolder(view);

                    }

                    @Override
                    public void bindViewHolder (RecyclerView.ViewHolder holder, int position) {
                        // Reads the latest resume from the store on each bind, so a rebind after
                        // new data shows current values rather than those captured when the
                        // delegate was made.
                        JobGetResumeDataResponseData obj = job.ResumeData.getValue();
                        if (getItemViewType(position) == 0) {
                            Button previewButton = holder.itemView.findViewById(R.id.com_job_header_btn_preview);

                            previewButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick (View view) {
                                    // The three header buttons and every action row share this
                                    // guard. An empty stored ID number shows an error message and
                                    // nothing else happens.
                                    if (MMKVUtil.getString(MMKVUtil.KEYS.USER_IDNum).equals("")){
                                        showError("您未绑定信息，无法进行此操作，请您尽快到我的-绑定信息后操作");
                                    }else {
                                        AppUtil.getRouter().pushFragment("job/resume/info");
                                    }
                                }
                            });

                            Button refreshButton = holder.itemView.findViewById(R.id.com_job_header_btn_refresh);

                            refreshButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick (View view) {
                                    if (MMKVUtil.getString(MMKVUtil.KEYS.USER_IDNum).equals("")){
                                        showError("您未绑定信息，无法进行此操作，请您尽快到我的-绑定信息后操作");
                                    }else {
                                        showLoading("正在刷新");

                                        // A successful refresh only shows a success message; it
                                        // does not reload the resume or rebind the list.
                                        job.refreshResumeInfo(new BaseStore.CallBack() {
                                            @Override
                                            public void onSuccess() {
                                                showSuccess("简历刷新成功");
                                            }

                                            @Override
                                            public void onError(String message) {
                                                showError(message);
                                            }

                                            @Override
                                            public void onFailed() {
                                                showError("刷新失败, 请重试");
                                            }
                                        });
                                    }
                                }
                            });

                            Button editButton = holder.itemView.findViewById(R.id.com_job_header_btn_edit);

                            editButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick (View view) {
                                    if (MMKVUtil.getString(MMKVUtil.KEYS.USER_IDNum).equals("")){
                                        showError("您未绑定信息，无法进行此操作，请您尽快到我的-绑定信息后操作");
                                    }else {
                                        showLoading("加载中");

                                        // The edit flow chains two loads. After base data
                                        // succeeds, the resume fields are copied into the submit
                                        // request and the user profile is loaded. Only when that
                                        // second load succeeds is loading hidden and the edit
                                        // route pushed.
                                        job.loadBaseData(new BaseStore.CallBack() {

                                            @Override
                                            public void onSuccess() {
                                                // Copies each resume field from the loaded response
                                                // into the store's submit request, so the draft held
                                                // by the store starts from the current resume
                                                // values.
                                                JobGetResumeDataResponseData jobGetResumeDataResponseData = job.ResumeData.getValue();
                                                JobSubmitResumeDataRequest jobSubmitResumeDataRequest = job.SubmitResumeData.getValue();
                                                jobSubmitResumeDataRequest.setName(jobGetResumeDataResponseData.name);
                                                jobSubmitResumeDataRequest.setSex(jobGetResumeDataResponseData.sex);
                                                jobSubmitResumeDataRequest.setTimeBrith(jobGetResumeDataResponseData.timeBrith);
                                                jobSubmitResumeDataRequest.setNation(jobGetResumeDataResponseData.nation);
                                                jobSubmitResumeDataRequest.setPolitical(jobGetResumeDataResponseData.political);
                                                jobSubmitResumeDataRequest.setMarriage(jobGetResumeDataResponseData.marriage);
                                                jobSubmitResumeDataRequest.setHeight(jobGetResumeDataResponseData.height);
                                                jobSubmitResumeDataRequest.setHouseholdArea(jobGetResumeDataResponseData.householdArea);
                                                jobSubmitResumeDataRequest.setType(jobGetResumeDataResponseData.type);
                                                jobSubmitResumeDataRequest.setGraduationSchool(jobGetResumeDataResponseData.graduationSchool);
                                                jobSubmitResumeDataRequest.setTimeGraduation(jobGetResumeDataResponseData.timeGraduation);
                                                jobSubmitResumeDataRequest.setEducation(jobGetResumeDataResponseData.education);
                                                jobSubmitResumeDataRequest.setProfessional(jobGetResumeDataResponseData.professional);
                                                jobSubmitResumeDataRequest.setLanguageOne(jobGetResumeDataResponseData.languageOne);
                                                jobSubmitResumeDataRequest.setLanguageOneLevel(jobGetResumeDataResponseData.languageOneLevel);
                                                jobSubmitResumeDataRequest.setLanguageTwo(jobGetResumeDataResponseData.languageTwo);
                                                jobSubmitResumeDataRequest.setLanguageTwoLevel(jobGetResumeDataResponseData.languageTwoLevel);
                                                jobSubmitResumeDataRequest.setComputer(jobGetResumeDataResponseData.computer);
                                                jobSubmitResumeDataRequest.setZcLevel(jobGetResumeDataResponseData.zcLevel);
                                                jobSubmitResumeDataRequest.setTimeWork(jobGetResumeDataResponseData.timeWork);
                                                jobSubmitResumeDataRequest.setNowWorkTime(jobGetResumeDataResponseData.nowWorkTime);
                                                jobSubmitResumeDataRequest.setNowCompany(jobGetResumeDataResponseData.nowCompany);
                                                jobSubmitResumeDataRequest.setNowCompanyNature(jobGetResumeDataResponseData.nowCompanyNature);
                                                jobSubmitResumeDataRequest.setNowJob(jobGetResumeDataResponseData.nowJob);
                                                jobSubmitResumeDataRequest.setNowIndustry(jobGetResumeDataResponseData.nowIndustry);
                                                jobSubmitResumeDataRequest.setNowWorkArea(jobGetResumeDataResponseData.nowWorkArea);
                                                jobSubmitResumeDataRequest.setJobType(jobGetResumeDataResponseData.jobType);
                                                jobSubmitResumeDataRequest.setWorkArea(jobGetResumeDataResponseData.workArea);
                                                jobSubmitResumeDataRequest.setCompanyNature(jobGetResumeDataResponseData.companyNature);
                                                jobSubmitResumeDataRequest.setSalaryMonthBegin(jobGetResumeDataResponseData.salaryMonthBegin);
                                                jobSubmitResumeDataRequest.setSalaryMonthEnd(jobGetResumeDataResponseData.salaryMonthEnd);
                                                jobSubmitResumeDataRequest.setOtherRequire(jobGetResumeDataResponseData.otherRequire);
                                                jobSubmitResumeDataRequest.setContactPerson(jobGetResumeDataResponseData.contactPerson);
                                                jobSubmitResumeDataRequest.setContactPhone(jobGetResumeDataResponseData.contactPhone);
                                                jobSubmitResumeDataRequest.setContactAddress(jobGetResumeDataResponseData.contactAddress);
                                                jobSubmitResumeDataRequest.setContactZipcode(jobGetResumeDataResponseData.contactZipcode);
                                                jobSubmitResumeDataRequest.setContactEmail(jobGetResumeDataResponseData.contactEmail);
                                                // setValue on the same, in-place-modified object
                                                // still notifies observers of SubmitResumeData,
                                                // because LiveData dispatches on every setValue.
                                                job.SubmitResumeData.setValue(jobSubmitResumeDataRequest);

                                                // An error at either step shows a message and stays
                                                // on this screen; navigation happens only when both
                                                // loads succeed.
                                                user.loadUserProfileData(new BaseStore.CallBack() {

                                                    @Override
                                                    public void onSuccess() {
                                                        hideLoading();

                                                        AppUtil.getRouter().pushFragment("job/resume/edit/basic");
                                                    }

                                                    @Override
                                                    public void onError(String message) {
                                                        showError(message);
                                                    }

                                                    @Override
                                                    public void onFailed() {
                                                        showError("加载失败");
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(String message) {
                                                showError(message);
                                            }

                                            @Override
                                            public void onFailed() {
                                                showError("加载失败, 请重试");
                                            }
                                        });
                                    }
                                }
                            });

                            // The header avatar is first drawn from the resume's headImage, and
                            // only when that URL is non-empty.
                            if ( ! obj.headImage.equals("")) {
                                GlideImageLoader glideImageLoader = new GlideImageLoader();

                                ImageView view = holder.itemView.findViewById(R.id.com_job_header_iv_avatar);

                                glideImageLoader.displayImage(getContext(), obj.headImage, view);
                            }

                            // Later avatar URLs from UserStore redraw the header avatar, and empty
                            // URLs are ignored. A rebind replaces the observer.
                            if (avatarObserver != null)
                                user.UserAvatarData.removeObserver(avatarObserver);
                            avatarObserver = (String imageUrl) -> {
                                if (imageUrl.equals(""))
                                    return;

                                // Loads into the avatar view of the holder captured at bind time.
                                GlideImageLoader glideImageLoader = new GlideImageLoader();

                                ImageView view = holder.itemView.findViewById(R.id.com_job_header_iv_avatar);

                                glideImageLoader.displayImage(getContext(), imageUrl, view);
                            };
                            // Tied to the activity's lifecycle, so the observer stays registered
                            // until the next bind removes it or the activity is destroyed.
                            user.UserAvatarData.observe(getActivity(), avatarObserver);

                            // The name comes from the user profile, not the resume. With no
                            // profile loaded, the field is set to empty so a rebound view keeps no
                            // earlier name.
                            if (user.UserProfileData.getValue() != null)
                                ((TextView) (holder.itemView.findViewById(R.id.com_job_header_tv_name))).setText(user.UserProfileData.getValue().name);
                            else {
                                ((TextView) (holder.itemView.findViewById(R.id.com_job_header_tv_name))).setText("");
                            }
                        } else if (getItemViewType(position) == 1) {
                            TextView textView = holder.itemView.findViewById(R.id.com_super_form_title2_tv_title);

                            // completePercent is appended to the label as-is, with no formatting
                            // added.
                            textView.setText("简历完成度: " + obj.completePercent);

                            textView.setTextColor(AppUtil.getResources().getColor(R.color.colorGray));
                        } else if (getItemViewType(position) == 2) {
                            TextView titleTextView = holder.itemView.findViewById(R.id.com_super_action_item1_tv_title);

                            titleTextView.setText(getActionItemTitle(position));

                            ImageView iconImageView = holder.itemView.findViewById(R.id.com_super_action_item1_iv_icon);

                            // Action rows hide both their icon and their divider, leaving only the
                            // title text.
                            iconImageView.setVisibility(View.GONE);

                            holder.itemView.findViewById(R.id.com_super_action_item1_v_divider).setVisibility(View.GONE);

                            // The listener captures the bind-time position, which
                            // onActionItemClick turns into an action index.
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick (View view) {
                                    onActionItemClick(position);
                                }
                            });
                        }
                    }

                    @Override
                    public void addItemSpace (RecyclerView recyclerView, RecyclerViewItemSpace itemSpace) {
                        // Every offset passes through dp2px, so spacing scales with screen
                        // density. The default offset and two special offsets are set before the
                        // decoration is attached to the recycler view.
                        itemSpace.setDefaultOffset(0, dp2px(16), dp2px(10), dp2px(16));

                        itemSpace.addSpecialItemOffset(0, dp2px(10), dp2px(16), 0, dp2px(16));

                        itemSpace.addSpecialItemOffset(1, 0, dp2px(16), 0, dp2px(16));

                        recyclerView.addItemDecoration(itemSpace);
                    }

                    public int getActionItemPosition (int position) {
                        // Action rows start at position 2, so position 2 maps to index 0 and
                        // position 7 to index 5.
                        return position - 2;
                    }

                    public String getActionItemTitle (int position) {
                        int index = getActionItemPosition(position);

                        // Rebuilt on each call. Its order must match the index branches in
                        // onActionItemClick: position 5 gives index 3, the fourth title here, and
                        // a click on it pushes job/collect/list.
                        List<String> titleArray = new ArrayList<>();

                        titleArray.add("求职信息搜索");

                        titleArray.add("发出的求职意向");

                        titleArray.add("收到的招聘意向");

                        titleArray.add("收藏的岗位");

                        titleArray.add("查看过简历的单位");

                        titleArray.add("个人求职指南");

                        // Only indexes 0 to 5 are valid. getItemCount keeps action positions
                        // within 2 to 7, so the index stays inside that range.
                        String title = titleArray.get(index);

                        return title;
                    }

                    public void onActionItemClick (int position) {
                        if (MMKVUtil.getString(MMKVUtil.KEYS.USER_IDNum).equals("")){
                            showError("您未绑定信息，无法进行此操作，请您尽快到我的-绑定信息后操作");
                        }else {
                            int index = getActionItemPosition(position);

                            // Indexes 0 and 5 load store data before navigating and show a loading
                            // indicator meanwhile. Indexes 1 to 4 push their route at once.
                            if (index == 0) {
                                showLoading("加载中");
                                job.loadBaseData(new BaseStore.CallBack() {
                                    @Override
                                    public void onSuccess() {
                                        // Here the route is pushed before hideLoading, the reverse
                                        // of the order in the guide branch below.
                                        AppUtil.getRouter().pushFragment("job/search/list");

                                        hideLoading();
                                    }

                                    @Override
                                    public void onError(String message) {
                                        showError(message);
                                    }

                                    @Override
                                    public void onFailed() {
                                        showError("加载失败, 请重试");
                                    }
                                });

                            } else if (index == 1) {
                                AppUtil.getRouter().pushFragment("job/intent/list");
                            } else if (index == 2) {
                                AppUtil.getRouter().pushFragment("job/invite/list");
                            } else if (index == 3) {
                                AppUtil.getRouter().pushFragment("job/collect/list");
                            } else if (index == 4) {
                                AppUtil.getRouter().pushFragment("job/review/list");
                            } else if (index == 5) {
                                showLoading("加载中");

                                // Guide data is loaded first, so the guide screen is pushed only
                                // after the store holds it. Errors show a message instead of
                                // navigating.
                                job.loadGuideData(new BaseStore.CallBack() {
                                    @Override
                                    public void onSuccess() {
                                        hideLoading();

                                        AppUtil.getRouter().pushFragment("job/guide/info");
                                    }

                                    @Override
                                    public void onError(String message) {
                                        showError(message);
                                    }

                                    @Override
                                    public void onFailed() {
                                        showError("加载失败, 请重新尝试");
                                    }
                                });
                            }
                        }
                    }
                });

            }

            superListComponent.setItems(new ArrayList<>());
        });
    }

    private void setupTitleBar () {
        // The title bar is a view already in the root layout, looked up by id. It is made visible
        // and given the screen title.
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_none_text_none);

        titleBar.setVisibility(View.VISIBLE);

        titleBar.getCenterTextView().setText("求职管理");
    }
}
