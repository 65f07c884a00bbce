/*
 * Builds a job application screen with two parts: a one-row list holding a bordered text box, and
 * a title bar whose right text submits what was typed. The text box's watcher copies every edit
 * into the content field. The submit handler reads that field and the job id from the
 * activity-scoped JobStore's PositionData, sends both through submitJobApplyData, and goes back
 * when the call succeeds. PositionData must already hold a value before submit is tapped, because
 * its jobId is read without a check.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Dtos.JobSubmitJobApplyDataRequest;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.JobStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

public class JobIntentViewModel extends BaseViewModel {
    private JobStore job;
    private CommonTitleBar titleBar;

    /**
     * Latest text of the input box. afterTextChanged writes it and the submit handler reads it. If
     * the user never types, it stays null and is sent that way.
     */
    private String content;

    @Override
    public void setupFlexboxLayout() {
        super.setupFlexboxLayout();

        setupTitleBar();

        // Taken from the activity scope, so this screen shares one JobStore instance, and its
        // PositionData, with the screen that loaded the position before routing here.
        job = ViewModelProviders.of(getActivity()).get(JobStore.class);

        // The Void item type means there is no data list; the delegate below supplies the single
        // row itself.
        SuperListComponent<Void> superListComponent = new SuperListComponent<>(getContext());
        getFlexboxLayout().addView(superListComponent.getRootView());

        superListComponent.setDelegate(new SuperListDelegate() {
            @Override
            public int getItemViewType(int position) {
                return 0;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_job_intent_apply, parent, false);
                return new SuperListItemViewHolder(view);
            }

            @Override
            public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
                EditText editTextContent = holder.itemView.findViewById(R.id.job_intent_apply_tv_content);
                // Gives the box a bordered background built from the colorWhite and colorGray
                // resources, with two sizes converted from dp to pixels.
                editTextContent.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorWhite), dp2px(8f), dp2px(0.5f), AppUtil.getResources().getColor(R.color.colorGray)));
                editTextContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Only the final text is needed, so the other two watcher callbacks stay
                        // empty.
                        content = s.toString();
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Always exactly one row: the input box.
                return 1;
            }

            @Override
            public void addItemSpace(RecyclerView recyclerView, RecyclerViewItemSpace itemSpace) {
            }
        });
    }

    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("岗位申请");
        titleBar.getRightTextView().setText("提交");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: left button, 3: right text
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    JobSubmitJobApplyDataRequest httpRequest = new JobSubmitJobApplyDataRequest();
                    // Reads jobId from the store's current PositionData value, not from anything
                    // typed on this screen.
                    httpRequest.setJobId(job.PositionData.getValue().jobId);
                    httpRequest.setContent(content);
                    showLoading("提交中");
                    // On success it navigates back and then hides the loading indicator. A server
                    // error shows the returned message, and a failed call shows a generic retry
                    // message.
                    job.submitJobApplyData(httpRequest, new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            AppUtil.getRouter().back();
                            hideLoading();
                        }

                        @Override
                        public void onError(String error) {
                            showError(error);

                        }

                        @Override
                        public void onFailed() {
                            showError("提交失败, 请重试");

                        }
                    });
                }
            }
        });
    }
}
