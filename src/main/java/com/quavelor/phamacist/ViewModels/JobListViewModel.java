/*
 * Builds the job list screens, choosing from the router's current target url between a paged
 * search list and four plain lists: collect, intent, invite and review. onCreateView gets the
 * activity-scoped JobStore, then sets up the title bar and then the list, in that order because
 * the list is constrained below the title bar's id. Each branch wires item clicks to a JobStore
 * load call that pushes a detail route on success. Each branch also observes one LiveData field of
 * the store and maps its response items into row models for the list component.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.JobListAdapter;
import com.quavelor.phamacist.Components.JobListComponent;
import com.quavelor.phamacist.Components.JobSearchListComponent;
import com.quavelor.phamacist.Dtos.JobGetCollectDataResponseDataItem;
import com.quavelor.phamacist.Dtos.JobGetCompanyDataRequest;
import com.quavelor.phamacist.Dtos.JobGetIntentDataResponseDataItem;
import com.quavelor.phamacist.Dtos.JobGetIntentLetterRequest;
import com.quavelor.phamacist.Dtos.JobGetInviteDataResponseDataItem;
import com.quavelor.phamacist.Dtos.JobGetReviewDataResponseDataItem;
import com.quavelor.phamacist.Dtos.JobGetSearchDataResponseDataItem;
import com.quavelor.phamacist.Models.JobItemModel;
import com.quavelor.phamacist.Models.JobSearchItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.JobStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

import java.util.ArrayList;
import java.util.List;

public class JobListViewModel extends BaseViewModel {
    private JobStore job;
    private CommonTitleBar titleBar;

    /**
     * Page size sent with every search request.
     */
    private int pageCount = 10;
    /**
     * Zero-based search page index. Refresh resets it to 0, and load-more advances it but rolls it
     * back if the load does not succeed.
     */
    private int currentPage;

    /**
     * Row models for the latest search result. The click handler reads them by position, so they
     * are replaced whole on each SearchData change.
     */
    private List<JobSearchItemModel> searchItems;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Activity-scoped, so the detail screens pushed from here read the same store this screen
        // loads data into.
        job = ViewModelProviders.of(getActivity()).get(JobStore.class);

        // Must run before setupSuperList, which reads titleBar.getId() to place the list below it.
        setupTitleBar();
        setupSuperList();
    }

    private void setupSuperList() {
        // The route decides both which component is built and which store field feeds it.
        if ("job/search/list".equals(AppUtil.getRouter().getToUrl())) {
            JobSearchListComponent jobSearchListComponent = new JobSearchListComponent(getContext());
            // The ConstraintSet below addresses the component by id, so it needs a generated id
            // before being added.
            jobSearchListComponent.setId(IdUtil.generateViewId());
            getRootView().addView(jobSearchListComponent.getRootView());

            ConstraintSet constraintSet = new ConstraintSet();
            // Copies the root layout's current constraints so applyTo only adds the new
            // component's constraints and leaves the rest in place.
            constraintSet.clone(getRootView());
            constraintSet.connect(jobSearchListComponent.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
            constraintSet.connect(jobSearchListComponent.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            constraintSet.connect(jobSearchListComponent.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            constraintSet.connect(jobSearchListComponent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            // A width and height of 0 mean match-constraint, so the component stretches from just
            // under the title bar to the parent's left, right and bottom edges.
            constraintSet.constrainHeight(jobSearchListComponent.getId(), 0);
            constraintSet.constrainWidth(jobSearchListComponent.getId(), 0);
            constraintSet.applyTo(getRootView());

            jobSearchListComponent.setEventListener(new JobSearchListComponent.EventListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Maps the tapped position to its search row to get the job id. The position
                    // info route is pushed only after loadPositionData has filled the store,
                    // because that screen reads the data from it.
                    JobSearchItemModel item = searchItems.get(position);
                    showLoading("加载中");
                    job.loadPositionData(item.getJobId(), new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            AppUtil.getRouter().pushFragment("job/position/info");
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

                @Override
                public void onRefresh(final RefreshLayout refreshLayout) {
                    // Refresh always restarts at page 0 and asks for pageCount rows. finishRefresh
                    // runs in every callback, so the spinner stops whether or not the load worked.
                    currentPage = 0;
                    job.loadSearchData(currentPage, pageCount, new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            refreshLayout.finishRefresh();
                        }

                        @Override
                        public void onError(String error) {
                            showError(error);
                            refreshLayout.finishRefresh();

                        }

                        @Override
                        public void onFailed() {
                            showError("加载失败, 请重试");
                            refreshLayout.finishRefresh();

                        }
                    });
                }

                @Override
                public void onLoadMore(final RefreshLayout refreshLayout) {
                    // The index is advanced before the request and stepped back on error or
                    // failure, so a failed page is requested again. For example, starting from
                    // page 1, a failing load of page 2 leaves currentPage at 1, and the next pull
                    // asks for page 2 again.
                    currentPage++;
                    job.loadSearchData(currentPage, pageCount, new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            // Only the load-more spinner is stopped here; the new rows arrive
                            // through the SearchData observer below.
                            refreshLayout.finishLoadMore();
                        }

                        @Override
                        public void onError(String error) {
                            showError(error);
                            currentPage--;
                            refreshLayout.finishLoadMore();

                        }

                        @Override
                        public void onFailed() {
                            showError("加载失败, 请重试");
                            currentPage--;
                            refreshLayout.finishLoadMore();

                        }
                    });
                }
            });

            // Each SearchData emission builds a fresh list, copying each response item's job id,
            // name, requirements, education, status, headcount, company, area and salary into a
            // row model, then hands it to the component.
            observeWhileAttached(job.SearchData, jobGetSearchDataResponseData -> {
                searchItems = new ArrayList<>();
                for (JobGetSearchDataResponseDataItem dataItem : jobGetSearchDataResponseData) {
                    JobSearchItemModel item = new JobSearchItemModel();
                    item.setJobId(dataItem.jobId);
                    item.setName(dataItem.name);
                    item.setRequire(dataItem.pfRequire);
                    item.setEducation(dataItem.educationRequire);
                    item.setStatus(dataItem.status);
                    item.setPerson(dataItem.personNum);
                    item.setCompany(dataItem.dataCompanyName);
                    item.setPlace(dataItem.workArea);
                    item.setSalary(dataItem.salaryRange);
                    searchItems.add(item);
                }
                jobSearchListComponent.setItems(searchItems);
            });


        } else {
            JobListComponent jobListComponent = new JobListComponent(getContext());
            jobListComponent.setId(IdUtil.generateViewId());
            getRootView().addView(jobListComponent.getRootView());

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(getRootView());
            constraintSet.connect(jobListComponent.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
            constraintSet.connect(jobListComponent.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            constraintSet.connect(jobListComponent.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            constraintSet.connect(jobListComponent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            constraintSet.constrainHeight(jobListComponent.getId(), 0);
            constraintSet.constrainWidth(jobListComponent.getId(), 0);
            constraintSet.applyTo(getRootView());

            // One row list shared by the four plain-list branches. It is final so the click
            // listeners and observers below can capture it, and it is the same object handed to
            // the component.
            final List<JobItemModel> items = new ArrayList<>();

            if ("job/collect/list".equals(AppUtil.getRouter().getToUrl())) {
                showLoading("加载中");
                // Resets the shared store value so the list does not begin from data left in the
                // store by an earlier visit.
                job.CollectData.setValue(new ArrayList<>());
                // The loading indicator is hidden only by the success callback here; errors show a
                // message instead.
                job.loadCollectData(new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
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
                jobListComponent.getAdapter().setItemClickListener(new JobListAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int action, int position) {
                        // The cancel action removes the saved job by its talentJobsId. If that
                        // succeeds, the saved list is reloaded so the CollectData observer redraws
                        // the rows without the cancelled one.
                        if (action == JobListAdapter.ACTION_CANCEL) {
                            JobItemModel item = items.get(position);
                            showLoading("取消中");
                            job.cancelCollectData(item.getTalentJobsId(), new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    // The success message is shown only after the reload also
                                    // succeeds; a reload error reports the failure with the cancel
                                    // wording.
                                    job.loadCollectData(new BaseStore.CallBack() {
                                        @Override
                                        public void onSuccess() {
                                            showSuccess("取消成功");
                                        }

                                        @Override
                                        public void onError(String error) {
                                            showError(error);

                                        }

                                        @Override
                                        public void onFailed() {
                                            showError("取消失败, 请重试");

                                        }
                                    });

                                }

                                @Override
                                public void onError(String error) {
                                    showError(error);

                                }

                                @Override
                                public void onFailed() {
                                    showError("取消失败, 请重试");

                                }
                            });
                        }
                        if (action == JobListAdapter.ACTION_VIEW) {
                            showLoading("加载中");
                            // The view action loads the position by the same talentJobsId used for
                            // cancelling, then opens the position info route that reads it from
                            // the store.
                            job.loadPositionData(items.get(position).getTalentJobsId(), new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    AppUtil.getRouter().pushFragment("job/position/info");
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

                observeWhileAttached(job.CollectData, jobGetCollectDataResponseData -> {
                    // Cleared before refilling, because this same list object backs both the
                    // component and the position lookups in the click handler above.
                    items.clear();
                    for (JobGetCollectDataResponseDataItem dataItem : jobGetCollectDataResponseData) {
                        JobItemModel item = new JobItemModel();
                        item.setId(dataItem.id);
                        item.setTime(dataItem.timeAdd);
                        item.setJob(dataItem.jobs);
                        item.setCompany(dataItem.company);
                        item.setTalentJobsId(dataItem.talentJobsId);
                        // Saved-job rows enable cancel, view and job fields; the other branches
                        // set fewer of these flags.
                        item.setShowCancel(true);
                        item.setShowView(true);
                        item.setShowJob(true);
                        items.add(item);
                    }
                    jobListComponent.setItems(items);
                });

            } else if ("job/intent/list".equals(AppUtil.getRouter().getToUrl())) {
                showLoading("加载中");
                // The store value is reset before the listener and the load, as in the collect
                // branch.
                job.IntentData.setValue(new ArrayList<>());
                jobListComponent.getAdapter().setItemClickListener(new JobListAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int action, int position) {
                        JobListAdapter adapter = (JobListAdapter) jobListComponent.getAdapter();
                        // Only the view action is handled in this branch, so any other action on a
                        // row does nothing.
                        if (action == JobListAdapter.ACTION_VIEW) {
                            // Looks up the raw response entry at the tapped position in the
                            // store's IntentData, because the request needs that entry's id as the
                            // apply id.
                            JobGetIntentDataResponseDataItem item = job.IntentData.getValue().get(position);
                            JobGetIntentLetterRequest httpRequest = new JobGetIntentLetterRequest();
                            httpRequest.setApplyId(item.id);
                            Log.v("devtest", httpRequest.getParam());
                            showLoading("加载中");
                            // Loads the application data into the store first; the intent detail
                            // route is pushed only once it is there.
                            job.loadJobApplyData(httpRequest, new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    AppUtil.getRouter().pushFragment("job/intent/detail");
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
                // Starts the list load after the click listener is in place; rows appear through
                // the IntentData observer.
                job.loadIntentData(new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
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

                // Converts each intent response item into a row showing company, time and job with
                // a view button, then passes the list to the component.
                observeWhileAttached(job.IntentData, jobGetIntentDataResponseData -> {
                    for (JobGetIntentDataResponseDataItem dataItem : jobGetIntentDataResponseData) {
                        JobItemModel item = new JobItemModel();
                        item.setId(dataItem.id);
                        item.setCompany(dataItem.company);
                        item.setTime(dataItem.timeAdd);
                        item.setJob(dataItem.jobs);
                        item.setShowView(true);
                        item.setShowJob(true);
                        items.add(item);
                    }
                    jobListComponent.setItems(items);
                });

            } else if ("job/invite/list".equals(AppUtil.getRouter().getToUrl())) {
                showLoading("加载中");
                jobListComponent.getAdapter().setItemClickListener(new JobListAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int action, int position) {
                        JobListAdapter adapter = (JobListAdapter) jobListComponent.getAdapter();
                        if (action == JobListAdapter.ACTION_VIEW) {
                            // Uses the same letter request type as the intent branch, filled with
                            // the invite entry's id, but opens the invite detail route instead.
                            JobGetInviteDataResponseDataItem item = job.InviteData.getValue().get(position);
                            JobGetIntentLetterRequest httpRequest = new JobGetIntentLetterRequest();
                            httpRequest.setApplyId(item.id);
                            showLoading("加载中");
                            job.loadJobApplyData(httpRequest, new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    AppUtil.getRouter().pushFragment("job/invite/detail");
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
                // InviteData is cleared just before its load, so the observer attached below
                // starts from an empty value.
                job.InviteData.setValue(new ArrayList<>());
                job.loadInviteData(new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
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
                // Invite rows carry the same fields and flags as intent rows: id, company, time,
                // job, view and job display.
                observeWhileAttached(job.InviteData, jobGetInviteDataResponseData -> {
                    for (JobGetInviteDataResponseDataItem dataItem : jobGetInviteDataResponseData) {
                        JobItemModel item = new JobItemModel();
                        item.setId(dataItem.id);
                        item.setCompany(dataItem.company);
                        item.setTime(dataItem.timeAdd);
                        item.setJob(dataItem.jobs);
                        item.setShowView(true);
                        item.setShowJob(true);
                        items.add(item);
                    }
                    jobListComponent.setItems(items);
                });

            } else if ("job/review/list".equals(AppUtil.getRouter().getToUrl())) {
                showLoading("加载中");
                job.ReviewData.setValue(new ArrayList<>());
                // Same load pattern as the other branches: loading shown first, hidden on success,
                // message shown on error or failure.
                job.loadReviewData(new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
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
                jobListComponent.getAdapter().setItemClickListener(new JobListAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int action, int position) {
                        if (action == JobListAdapter.ACTION_VIEW) {
                            // Review rows open company info instead of a job: the entry's
                            // dataCompanyId fills the company request, and the company info route
                            // is pushed after loadCompanyData succeeds.
                            JobGetReviewDataResponseDataItem item = job.ReviewData.getValue().get(position);
                            JobGetCompanyDataRequest httpRequest = new JobGetCompanyDataRequest();
                            httpRequest.setDataCompanyId(item.dataCompanyId);
                            showLoading("加载中");
                            job.loadCompanyData(httpRequest, new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    AppUtil.getRouter().pushFragment("job/company/info");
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

                observeWhileAttached(job.ReviewData, jobGetReviewDataResponseData -> {
                    for (JobGetReviewDataResponseDataItem dataItem : jobGetReviewDataResponseData) {
                        JobItemModel item = new JobItemModel();
                        item.setId(dataItem.id);
                        item.setCompany(dataItem.company);
                        // Only review rows store a company id, and they set no job field and no
                        // job flag, so only the company side is shown.
                        item.setCompanyId(dataItem.dataCompanyId);
                        item.setTime(dataItem.timeAdd);
                        item.setShowView(true);
                        items.add(item);
                    }
                    jobListComponent.setItems(items);
                });

            }
            // Shows the list right away, still empty at this point, and the observers above fill
            // it as data arrives. For a route that matches none of the branches, the list simply
            // stays empty.
            jobListComponent.setItems(items);
        }
    }

    /**
     * The search route gets the search-style title bar with a hint in its edit text. Every other
     * route gets the text title bar with a center title chosen by the route; an unmatched route
     * keeps the bar's default text.
     */
    private void setupTitleBar() {
        if ("job/search/list".equals(AppUtil.getRouter().getToUrl())) {
            titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_search_none);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.getCenterSearchEditText().setHint("搜索职位/公司");

        } else {
            titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
            titleBar.setVisibility(View.VISIBLE);
            if ("job/collect/list".equals(AppUtil.getRouter().getToUrl())) {
                titleBar.getCenterTextView().setText("已收藏的岗位");

            } else if ("job/intent/list".equals(AppUtil.getRouter().getToUrl())) {
                titleBar.getCenterTextView().setText("发出的求职意向");

            } else if ("job/invite/list".equals(AppUtil.getRouter().getToUrl())) {
                titleBar.getCenterTextView().setText("收到的招聘意向");

            } else if ("job/review/list".equals(AppUtil.getRouter().getToUrl())) {
                titleBar.getCenterTextView().setText("查看过简历的单位");

            }
        }
        // Both title bar variants share this listener, which only handles the left button as back
        // navigation.
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: left button
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
