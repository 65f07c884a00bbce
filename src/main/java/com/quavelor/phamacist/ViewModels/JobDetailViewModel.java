/*
 * Shows a letter-detail screen whose title and body label depend on the router's current
 * destination, either "job/intent/detail" or "job/invite/detail". The body text comes from the
 * store's JobIntentApplyData. All of the work happens in the setupFlexboxLayout override: it
 * configures the title bar, gets the activity-scoped JobStore and adds a single-row list to the
 * flexbox layout. On each emission it installs a delegate that binds the emitted string.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.JobStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

public class JobDetailViewModel extends BaseViewModel {
    // data
    private JobStore job;

    private CommonTitleBar titleBar;

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Adds nothing beyond the base class; the screen content is built in setupFlexboxLayout.
        super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupFlexboxLayout() {
        super.setupFlexboxLayout();

        // title bar
        this.setupTitleBar();

        // Obtained through the activity, so this screen shares one JobStore instance with anything
        // else in that activity that requests it.
        this.job = ViewModelProviders.of(this.getActivity()).get(JobStore.class);
        SuperListComponent<String> component = new SuperListComponent<>(this.getContext());
        this.getFlexboxLayout().addView(component.getRootView());

        // Each emission replaces the delegate with one that captures the newly emitted string s.
        observeWhileAttached(this.job.JobIntentApplyData, s -> {
            component.setDelegate(new SuperListDelegate() {
                @Override
                public int getItemViewType(int position) {
                    return 0;
                }

                @Override
                public int getItemCount() {
                    return 1;
                }

                @Override
                public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    TextView tv_title = holder.itemView.findViewById(R.id.com_job_detail_info_tv_title);
                    TextView tv_content = holder.itemView.findViewById(R.id.com_job_detail_info_tv_content);

                    // The route is read at bind time rather than captured. For any route other
                    // than these two, neither branch runs and both text views keep their layout
                    // text.
                    if (AppUtil.getRouter().getToUrl().equals("job/intent/detail")) {
                        tv_title.setText("这里是求职函的具体键入内容");
                        tv_content.setText(s);
                    } else if (AppUtil.getRouter().getToUrl().equals("job/invite/detail")) {
                        tv_title.setText("这里是邀请函的具体内容");
                        tv_content.setText(s);
                    }
                }

                @Override
                public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_job_detail_info, parent, false);
                    return new SuperListItemViewHolder(view);
                }

                @Override
                public void addItemSpace(RecyclerView recyclerView, RecyclerViewItemSpace space) {
                }
            });
        });
    }

    private void setupTitleBar() {
        this.titleBar = this.getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        this.titleBar.setVisibility(View.VISIBLE);

        // A route that matches neither branch leaves the centre text unchanged.
        if (AppUtil.getRouter().getToUrl().equals("job/intent/detail")) {
            this.titleBar.getCenterTextView().setText("求职函详情");
        } else if (AppUtil.getRouter().getToUrl().equals("job/invite/detail")) {
            this.titleBar.getCenterTextView().setText("公司邀请函");
        }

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
