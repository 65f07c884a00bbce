/*
 * Builds the main five-tab screen: a ViewPager of CommonContainer pages, each wrapping a different
 * view model, linked to a bottom navigation bar. The shared stores are fetched from the activity
 * in onCreate, so onCreateView relies on that having run. Tabs change along two paths that mirror
 * each other: an observer on the router's HomeIndex moves pager and bar to a requested tab, and
 * the bar's selection listener moves the pager when the user taps. Both paths ask the news,
 * course, job or user store to refresh when its tab is shown. The showLoading, showSuccess and
 * showError methods put progress and result dialogs over the screen.
 */
package com.quavelor.phamacist.Containers;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.CourseStore;
import com.quavelor.phamacist.Stores.JobStore;
import com.quavelor.phamacist.Stores.NewsStore;
import com.quavelor.phamacist.Stores.RouterStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.CommandUtil;
import com.quavelor.phamacist.ViewModels.ApplySelectViewModel;
import com.quavelor.phamacist.ViewModels.CourseAttendViewModel;
import com.quavelor.phamacist.ViewModels.JobInfoViewModel;
import com.quavelor.phamacist.ViewModels.NewsInfoViewModel;
import com.quavelor.phamacist.ViewModels.UserInfoViewModel;

import java.util.ArrayList;
import java.util.List;

public class HomeContainer extends Fragment {
    /**
     * The stores are activity-scoped view models, so other fragments of the same activity that ask
     * ViewModelProviders for these classes get the same instances.
     */
    private UserStore user;
    private NewsStore news;
    private CourseStore course;
    private JobStore job;
    private RouterStore router;
    private List<Fragment> fragments;
    private VpAdapter adapter;

    /**
     * Cached after the first inflate and returned on later onCreateView calls, so pages, adapter
     * and listeners are built only once per fragment instance.
     */
    private View view;


    /**
     * Each show method overwrites its field with a new dialog, so hideLoading can only close the
     * most recent loading dialog.
     */
    private LoadingDialog loadingDialog;
    private LoadingDialog successDialog;
    private LoadingDialog failedDialog;

    public HomeContainer() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);
        router = ViewModelProviders.of(getActivity()).get(RouterStore.class);
        news = ViewModelProviders.of(getActivity()).get(NewsStore.class);
        course = ViewModelProviders.of(getActivity()).get(CourseStore.class);
        job = ViewModelProviders.of(getActivity()).get(JobStore.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            // A cached view may still sit in the parent it had before the fragment's view was
            // destroyed; it is removed first because a view can have only one parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        } else {
            view = inflater.inflate(R.layout.container_home, container, false);
            BottomNavigationViewEx bnveMain = (BottomNavigationViewEx)view.findViewById(R.id.bnve);
            bnveMain.enableShiftingMode(false);
            bnveMain.enableItemShiftingMode(false);
            // Index 2 is the middle tab, whose icon is drawn larger and moved down; shifting mode
            // is switched off for both the bar and its items.
            bnveMain.setIconSizeAt(2, 45f, 45f);
            bnveMain.setIconMarginTop(2, 10);

            // The order of these adds fixes the tab indexes used below: 0 news, 1 course attend, 2
            // apply select, 3 job, 4 user.
            fragments = new ArrayList<>(5);
            fragments.add(new CommonContainer().setViewModel(NewsInfoViewModel.class));
            fragments.add(new CommonContainer().setViewModel(CourseAttendViewModel.class));
            fragments.add(new CommonContainer().setViewModel(ApplySelectViewModel.class));
            fragments.add(new CommonContainer().setViewModel(JobInfoViewModel.class));
            fragments.add(new CommonContainer().setViewModel(UserInfoViewModel.class));

            ViewPager vpMain = (ViewPager)view.findViewById(R.id.vp);
            // A limit equal to the page count, 5, keeps every page alive, so switching tabs does
            // not destroy and rebuild their views.
            vpMain.setOffscreenPageLimit(fragments.size());
            // The adapter gets the activity's fragment manager, so the pages are managed at
            // activity level rather than as children of this fragment.
            adapter = new VpAdapter(getActivity().getSupportFragmentManager(), fragments);
            vpMain.setAdapter(adapter);

            // Observed with the activity as lifecycle owner, so the observer stays registered as
            // long as the activity lives, not just this fragment's view. A value of 2 switches the
            // tab without any refresh, because no case handles it.
            router.HomeIndex.observe(getActivity(), new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable final Integer index) {
                    vpMain.setCurrentItem(index);
                    bnveMain.setCurrentItem(index);
                    bnveMain.setTextTintList(index, HomeContainer.this.getResources().getColorStateList(R.color.selector_item_primary_color));
                    bnveMain.setIconTintList(index, HomeContainer.this.getResources().getColorStateList(R.color.selector_item_primary_color));
                    // Refresh commands are written only when the store's CommandName is null, so a
                    // command that is already pending is not overwritten; the news store instead
                    // always has ArticleNeedRefresh set to true.
                    switch (index) {
                        case 0:
                            //新闻刷新
                            news.ArticleNeedRefresh.setValue(true);
                            break;
                        case 1:
                            //讲座刷新
                            if (course.CommandName.getValue() == null) {
                                course.CommandName.setValue(CommandUtil.COURSE_ATTEND_REFRESH);
                            }
                            break;
                        case 3:
                            //求职刷新
                            if (job.CommandName.getValue() == null) {
                                job.CommandName.setValue(CommandUtil.JOB_RESUME_REFRESH);
                            }
                            break;
                        case 4:
                            //用户刷新
                            if (user.CommandName.getValue() == null) {
                                user.CommandName.setValue(CommandUtil.USER_DATA_REFRESH);
                            }
                    }
                }
            });

            // AppUtil keeps references to the bar and the pager so other code can reach them.
            AppUtil.setBottomNavigation(bnveMain);
            AppUtil.setMainViewPager(vpMain);
            bnveMain.setupWithViewPager(vpMain);
            bnveMain.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                // previousPosition starts at -1, so the first tap always switches pages;
                // afterwards a tap on the tab last chosen here skips the page switch and tinting,
                // while the refresh commands in the switch still run.
                private int previousPosition = -1;
                private int index;

                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.ic_home_bottom_news:
                            index = 0;
                            news.ArticleNeedRefresh.setValue(true);
                            break;
                        case R.id.ic_home_bottom_class:
                            index = 1;
                            //讲座刷新
                            if (course.CommandName.getValue() == null) {
                                course.CommandName.setValue(CommandUtil.COURSE_ATTEND_REFRESH);
                            }
                            break;
                        case R.id.ic_home_bottom_apply:
                            index = 2;
                            break;
                        case R.id.ic_home_bottom_job:
                            index = 3;
                            //求职刷新
                            if (job.CommandName.getValue() == null) {
                                job.CommandName.setValue(CommandUtil.JOB_RESUME_REFRESH);
                            }
                            break;
                        case R.id.ic_home_bottom_user:
                            index = 4;
                            //用户刷新
                            if (user.CommandName.getValue() == null) {
                                user.CommandName.setValue(CommandUtil.USER_DATA_REFRESH);
                            }
                            break;
                        // Unknown item ids fall back to the news page, index 0, without a refresh.
                        default:
                            index = 0;
                    }
                    if (previousPosition != index) {
                        try {
                            // Passing false jumps to the page without the scroll animation.
                            vpMain.setCurrentItem(index, false);
                            previousPosition = index;
                            bnveMain.setTextTintList(index, getResources().getColorStateList(R.color.selector_item_primary_color));
                            bnveMain.setIconTintList(previousPosition, getResources().getColorStateList(R.color.selector_item_primary_color));
                            bnveMain.setTextTintList(index, getResources().getColorStateList(R.color.selector_item_primary_color));
                            bnveMain.setIconTintList(index, getResources().getColorStateList(R.color.selector_item_primary_color));
                        } catch (Exception e) {

                        }
                    }

                    // Returning true shows the tapped item as selected in the bar.
                    return true;
                }
            });
            return view;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public void showLoading(String msg) {
        showLoading(msg, true);
    }

    /**
     * intercept is passed to setInterceptBack; the one-argument overload passes true.
     */
    public void showLoading(String msg, boolean intercept) {
        // Each call builds a new dialog and stores it here, replacing the reference to any earlier
        // one.
        loadingDialog = new LoadingDialog(getContext())
                .setLoadingText(msg)
                .setInterceptBack(intercept)
                .setLoadSpeed(LoadingDialog.Speed.SPEED_ONE)
                .setRepeatCount(1)
                .setDrawColor(getResources().getColor(R.color.colorGray));
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) loadingDialog.close();
    }

    /**
     * Closes the latest loading dialog first, then shows a dialog that ends in its success state
     * with msg as text; it uses repeat count 0 and SPEED_TWO, where the loading dialog uses 1 and
     * SPEED_ONE.
     */
    public void showSuccess(String msg) {
        hideLoading();
        successDialog = new LoadingDialog(getContext())
                .setLoadingText(msg)
                .setSuccessText(msg)
                .setInterceptBack(false)
                .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                .setRepeatCount(0)
                .setDrawColor(getResources().getColor(R.color.colorGray));
        successDialog.show();
        successDialog.loadSuccess();
    }

    /**
     * Works like showSuccess but ends in the failed state through loadFailed.
     */
    public void showError(String msg) {
        hideLoading();
        failedDialog = new LoadingDialog(getContext())
                .setLoadingText(msg)
                .setFailedText(msg)
                .setInterceptBack(false)
                .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                .setRepeatCount(0)
                .setDrawColor(getResources().getColor(R.color.colorGray));
        failedDialog.show();
        failedDialog.loadFailed();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("lynntest","HomeContainer - onResume");
        // Logs the from and to URLs the router currently holds.
        Log.v("lynntest","HomeContainer - fromUrl:"+AppUtil.getRouter().getFromUrl());
        Log.v("lynntest","HomeContainer - toUrl:"+AppUtil.getRouter().getToUrl());
    }

    /**
     * Static, so it keeps no reference to HomeContainer. It serves pages straight from the list it
     * was given, which is the same list object as the fragments field.
     */
    private static class VpAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> data;

        public VpAdapter(FragmentManager fm, List<Fragment> vps) {
            super(fm);
            data = vps;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Fragment getItem(int position) {
            return data.get(position);
        }
    }

}
