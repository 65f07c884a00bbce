/*
 * Shows a read-only preview of the signed-in user's résumé as a fixed 39-row list under a title
 * bar. onCreateView gets the activity-scoped JobStore, asks it to load the résumé only when the
 * stored login flag is set, then builds the title bar and the list. The list delegate is created
 * on the first ResumeData emission and reads job.ResumeData itself on every bind. Rows are
 * therefore addressed by hard-coded positions: row 0 is a header with avatar and name, rows 1, 11,
 * 20 and 28 are section titles, and all other rows are label/value fields. getItemViewType, the
 * switch statements and addItemSpace must agree on these positions.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Dtos.JobGetResumeDataResponseData;
import com.quavelor.phamacist.Loaders.GlideImageLoader;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.JobStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.MMKVUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.ArrayList;

public class ResumeInfoViewModel extends BaseViewModel {

    private CommonTitleBar titleBar;
    /**
     * Assigned in onCreateView before setupSuperList runs, which reads ResumeData from it.
     */
    JobStore job;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        job = ViewModelProviders.of(getActivity()).get(JobStore.class);

        // Without the login flag no load is requested, and the list shows whatever ResumeData the
        // store already holds.
        if (MMKVUtil.getBoolean(MMKVUtil.KEYS.USER_LOGIN)) {
            showLoading("加载中");
            job.loadResumeData(new BaseStore.CallBack() {
                @Override
                public void onSuccess() {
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
        }

        // setupTitleBar must run first, because setupSuperList constrains the list's top to the
        // title bar's id.
        setupTitleBar();
        setupSuperList();
    }

    private void setupSuperList() {
        SuperListComponent list = new SuperListComponent(getContext());
        // ConstraintSet addresses views by id, so the list needs a generated id before it can be
        // constrained.
        list.setId(IdUtil.generateViewId());
        getRootView().addView(list.getRootView());

        // Clones the root's current constraints, then pins the list between the title bar's bottom
        // and the parent's bottom, left and right. A size of 0 is ConstraintLayout's
        // match-constraint, so the list fills that area.
        ConstraintSet set = new ConstraintSet();
        set.clone(getRootView());
        set.connect(list.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(list.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(list.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(list.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.constrainHeight(list.getId(), 0);
        set.constrainWidth(list.getId(), 0);

        set.applyTo(getRootView());

        // Each ResumeData emission, including the first, goes through this callback while the view
        // is attached.
        observeWhileAttached(job.ResumeData, (JobGetResumeDataResponseData data) -> {
            // The delegate is built only once; later emissions reuse it and only call setItems.
            if (list.getDelegate() == null) {
                list.setDelegate(new SuperListDelegate() {
                    @Override
                    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        // Bound values come from the store's latest ResumeData, not from the items
                        // handed to the list.
                        JobGetResumeDataResponseData data = job.ResumeData.getValue();
                        // The header layout's preview, refresh and edit buttons are hidden here
                        // because this screen is read-only, and 16dp of right padding is added.
                        if (getItemViewType(position) == 0) {
                            holder.itemView.findViewById(R.id.com_job_header_btn_preview).setVisibility(View.GONE);
                            holder.itemView.findViewById(R.id.com_job_header_btn_refresh).setVisibility(View.GONE);
                            holder.itemView.findViewById(R.id.com_job_header_btn_edit).setVisibility(View.GONE);
                            holder.itemView.setPadding(0, 0, dp2px(16), 0);

                            JobGetResumeDataResponseData item = job.ResumeData.getValue();

                            new GlideImageLoader()
                                .displayImage(getContext(), item.headImage, (ImageView) holder.itemView.findViewById(R.id.com_job_header_iv_avatar));
                            ((TextView) holder.itemView.findViewById(R.id.com_job_header_tv_name)).setText(item.name);
                        } else if (getItemViewType(position) == 1) {
                            TextView title = (TextView) holder.itemView.findViewById(R.id.com_super_form_title1_tv_title);
                            title.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));

                            // The cases must match the title positions in getItemViewType. A title
                            // row at any other position would keep the layout's default text.
                            switch (position) {
                                case 1:
                                    title.setText("基本信息");
                                    break;
                                case 11:
                                    title.setText("教育情况");
                                    break;
                                case 20:
                                    title.setText("工作情况");
                                    break;
                                case 28:
                                    title.setText("求职意向/联系方式");
                                    break;
                            }
                        } else if (getItemViewType(position) == 2) {
                            TextView title = (TextView) holder.itemView.findViewById(R.id.com_super_form_item_field1_tv_title);
                            TextView detail = (TextView) holder.itemView.findViewById(R.id.com_super_form_item_field1_tv_detail);
                            holder.itemView.findViewById(R.id.com_super_form_item_field1_v_underline);


                            // Positions 2 to 10 are basic info, 12 to 19 education, 21 to 27 work,
                            // and 29 to 38 job intent and contact details. This gives 9 + 8 + 7 +
                            // 10 = 34 field rows.
                            switch (position) {
                                case 2:
                                    title.setText("姓名");
                                    detail.setText(data.name);
                                    break;
                                case 3:
                                    title.setText("性别");
                                    detail.setText(data.sex_Text);
                                    break;
                                case 4:
                                    title.setText("出生年月");
                                    detail.setText(data.timeBrith);
                                    break;
                                case 5:
                                    title.setText("民族");
                                    detail.setText(data.nation_Text);
                                    break;
                                case 6:
                                    title.setText("政治面貌");
                                    detail.setText(data.political_Text);
                                    break;
                                case 7:
                                    title.setText("婚姻状况");
                                    detail.setText(data.marriage_Text);
                                    break;
                                case 8:
                                    title.setText("身高");
                                    // Values are built by string concatenation, and a null field
                                    // stays blank. For example, height 170 shows as "170cm".
                                    detail.setText(withSuffix(data.height, "cm"));
                                    break;
                                case 9:
                                    title.setText("户口所在地");
                                    detail.setText(data.householdArea_Text);
                                    break;
                                case 10:
                                    title.setText("类别");
                                    detail.setText(data.type_Text);
                                    break;
                                case 12:
                                    title.setText("毕业学校");
                                    detail.setText(data.graduationSchool);
                                    break;
                                case 13:
                                    title.setText("毕业时间");
                                    detail.setText(data.timeGraduation);
                                    break;
                                case 14:
                                    title.setText("最高学历");
                                    detail.setText(data.education_Text);
                                    break;
                                case 15:
                                    title.setText("所属专业");
                                    detail.setText(data.professional_Text);
                                    break;
                                case 16:
                                    title.setText("第一外语");
                                    detail.setText(data.languageOne_Text + "(" + data.languageOneLevel_Text + ")");
                                    break;
                                case 17:
                                    title.setText("第二外语");
                                    // The level is wrapped inside the language's suffix. A
                                    // language "A" with level "B" shows "A(B)", with no level it
                                    // shows "A()", and with no language it shows "" whatever the
                                    // level.
                                    detail.setText(withSuffix(data.languageTwo_Text, "(" + withSuffix(data.languageTwoLevel_Text, "") + ")"));
                                    break;
                                case 18:
                                    title.setText("计算机");
                                    detail.setText(data.computer_Text);
                                    break;
                                case 19:
                                    title.setText("职称");
                                    detail.setText(data.zcLevel_Text);
                                    break;
                                case 21:
                                    title.setText("参加工作时间");
                                    detail.setText(data.timeWork);
                                    break;
                                case 22:
                                    title.setText("从事现工作时间");
                                    detail.setText(data.nowWorkTime);
                                    break;
                                case 23:
                                    title.setText("现工作单位");
                                    detail.setText(data.nowCompany);
                                    break;
                                case 24:
                                    title.setText("现单位性质");
                                    detail.setText(data.nowCompanyNature_Text);
                                    break;
                                case 25:
                                    title.setText("现工作岗位");
                                    detail.setText(data.nowJob);
                                    break;
                                case 26:
                                    title.setText("现所属行业");
                                    detail.setText(data.nowIndustry_Text);
                                    break;
                                case 27:
                                    title.setText("现工作地区");
                                    detail.setText(data.nowWorkArea_Text);
                                    break;
                                case 29:
                                    title.setText("欲应聘岗位");
                                    detail.setText(data.getJobType());
                                    break;
                                case 30:
                                    title.setText("要求工作地区");
                                    detail.setText(data.getWorkArea());
                                    break;
                                case 31:
                                    title.setText("应聘单位性质");
                                    detail.setText(data.getCompanyNature());
                                    break;
                                case 32:
                                    title.setText("收入要求");
                                    // Each bound is blanked separately. Begin 5000 with end 8000
                                    // shows "5000元 - 8000元", a missing begin shows "8000元", and a
                                    // missing end shows "5000元 - ".
                                    detail.setText(withSuffix(data.salaryMonthBegin, "元 - ") + withSuffix(data.salaryMonthEnd, "元"));
                                    break;
                                case 33:
                                    title.setText("其他要求");
                                    detail.setText(data.otherRequire);
                                    break;
                                case 34:
                                    title.setText("联系人");
                                    detail.setText(data.contactPerson);
                                    break;
                                case 35:
                                    title.setText("联系电话");
                                    detail.setText(data.contactPhone);
                                    break;
                                case 36:
                                    title.setText("联系地址");
                                    detail.setText(data.contactAddress);
                                    break;
                                case 37:
                                    title.setText("邮政编码");
                                    detail.setText(data.contactZipcode);
                                    break;
                                case 38:
                                    title.setText("电子邮件");
                                    detail.setText(data.contactEmail);
                                    break;
                            }
                        }
                    }

                    @Override
                    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                        // Types 0 and 1 get the header and title layouts; every other type,
                        // including any future one, falls back to the field layout.
                        if (viewType == 0) {
                            View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.com_job_header, parent, false);
                            return new SuperListItemViewHolder(view);
                        } else if (viewType == 1) {
                            View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.com_super_form_title1, parent, false);
                            return new SuperListItemViewHolder(view);
                        } else {
                            View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.com_super_form_item_field1, parent, false);
                            return new SuperListItemViewHolder(view);
                        }
                    }

                    @Override
                    public void addItemSpace(RecyclerView rv, RecyclerViewItemSpace space) {
                        // No offset by default. Rows 0, 1, 11, 20 and 28 get one 10dp offset, and
                        // the last row (38) gets a 10dp offset in a different slot, to space the
                        // sections apart.
                        space.setDefaultOffset(0, 0, 0, 0);
                        space.addSpecialItemOffset(0, dp2px(10), 0, 0, 0);
                        space.addSpecialItemOffset(1, dp2px(10), 0, 0, 0);
                        space.addSpecialItemOffset(11, dp2px(10), 0, 0, 0);
                        space.addSpecialItemOffset(20, dp2px(10), 0, 0, 0);
                        space.addSpecialItemOffset(28, dp2px(10), 0, 0, 0);
                        space.addSpecialItemOffset(38, 0, 0, dp2px(10), 0);

                        rv.addItemDecoration(space);
                    }

                    @Override
                    public int getItemCount() {
                        // One header, 4 section titles and 34 fields give 39 rows, positions 0 to
                        // 38.
                        return 39;
                    }

                    @Override
                    public int getItemViewType(int position) {
                        // Title positions here must match the title switch and the extra spacing
                        // in addItemSpace.
                        if (position == 0) {
                            return 0;
                        } else if (position == 1 || position == 11 || position == 20 || position == 28) {
                            return 1;
                        } else {
                            return 2;
                        }
                    }
                });
            }

            // Passes a fresh empty list on every emission; row content still comes from the
            // delegate's fixed count and ResumeData.
            list.setItems(new ArrayList<>());
        });
    }

    /**
     * Returns "" when the value is null or prints as empty, else the value followed by the suffix.
     * For example, an empty salaryMonthEnd with suffix "元" gives "".
     */
    private static String withSuffix(Object value, String suffix) {
        if (value == null || String.valueOf(value).isEmpty()) {
            return "";
        }
        return value + suffix;
    }

    private void setupTitleBar() {
        // Uses the title bar variant without right text. Its only action is the left button, which
        // pops the router.
        titleBar = (CommonTitleBar) getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("简历预览");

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
