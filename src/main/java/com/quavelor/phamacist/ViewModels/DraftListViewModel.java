/*
 * Builds the draft list screen: a searchable title bar, a draft list fed from the activity-scoped
 * UserStore, a bottom button that opens the add-draft route, and a filter panel laid over the
 * list. onCreateView must run first, because it fetches the store and the title bar that every
 * later handler uses. Drafts flow from user.DraftListData into list item models. Filter choices
 * live in user.DraftFilterData: each option click writes back to it, and the panel's observer
 * redraws the panel. Search, filter confirm and the add button each show a loading indicator, call
 * a store loader and react through its success, error and failed callbacks.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.DraftListAdapter;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.DraftActionComponent;
import com.quavelor.phamacist.Components.DraftListComponent;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Dtos.UserGetMyDraftDataResponseDataItem;
import com.quavelor.phamacist.Models.DraftFilterItemModel;
import com.quavelor.phamacist.Models.DraftFilterItemParamModel;
import com.quavelor.phamacist.Models.DraftListItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DraftListViewModel extends BaseViewModel {

    /**
     * Filter group list; null until the panel is first opened, then replaced with a new instance
     * on each opening.
     */
    private SuperListComponent<String> filterListView;

    UserStore user;

    private CommonTitleBar titleBar;

    private RecyclerView recyclerView;

    /**
     * True while the filter panel is open; the title bar's right button reads it to toggle between
     * showFilter and hideFilter.
     */
    private boolean showFilter = false;

    /**
     * Bar holding the panel's cancel, reset and confirm buttons, inflated again on each opening.
     */
    private View filterActionView;

    /**
     * Kept so the next opening can detach this observer from DraftFilterData before it attaches a
     * fresh one.
     */
    private Observer<List<DraftFilterItemModel>> filterObserver;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);



        // Scoped to the activity, so any fragment of the same activity that asks for UserStore
        // gets this same instance and its LiveData.
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        // Must run before the constraints below, which pin the list under titleBar's id.
        setupTitleBar();

        DraftListComponent draftListComponent = new DraftListComponent(getContext());

        observeWhileAttached(user.DraftListData, dataList -> {

            // A null value leaves the list showing whatever it had before.
            if (dataList == null) {
                return;
            }

            List<DraftListItemModel> dlims = new ArrayList<>();

            for (UserGetMyDraftDataResponseDataItem draftItem : dataList) {
                DraftListItemModel dlim = new DraftListItemModel();
                dlim.setTitle(draftItem.title);
                dlim.setDate(draftItem.timeAdd);
                // Each flag equal to "0" takes the first label and any other value takes the
                // second, joined by "/"; e.g. isCheck "1", isShow "0", isUse "0", isDistrib "1"
                // gives "审核通过/不展示/未采用/已分配".
                dlim.setStatus(
                        (draftItem.isCheck.equals("0") ? "未审核" : "审核通过")
                        + "/" + (draftItem.isShow.equals("0") ? "不展示" : "展示")
                        + "/" + (draftItem.isUse.equals("0") ? "未采用" : "被采用")
                        + "/" + (draftItem.isDistrib.equals("0") ? "未分配" : "已分配")

                );
                dlim.setUnderline(true);
                dlims.add(dlim);
            }

            draftListComponent.setItems(dlims);

            // The listener is set again on every data change. Its index is an adapter position,
            // which lines up with DraftListData because the loop builds exactly one model per
            // item, in the same order.
            draftListComponent.getAdapter().setEventListener(new DraftListAdapter.EventListener() {
                @Override
                public void onView(View view, int index) {
                    // The chosen raw response item goes into the shared store before the detail
                    // route is pushed.
                    user.DraftItemData.setValue(user.DraftListData.getValue().get(index));
                    AppUtil.getRouter().pushFragment("user/draft/detail");
                }
            });
        });

        DraftActionComponent draftActionComponent = new DraftActionComponent(getContext());

        draftActionComponent.getBtn().setText("新增投稿");
        draftActionComponent.setEventListener(new DraftActionComponent.EventListener() {
            @Override
            public void onAction(View view) {
                // The add route is pushed only after draft types load successfully; on error or
                // failure the route stays unchanged and an error is shown instead.
                DraftListViewModel.this.showLoading("加载中");
                user.loadDraftTypeData(new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        AppUtil.getRouter().pushFragment("user/draft/add");
                        DraftListViewModel.this.hideLoading();
                    }

                    @Override
                    public void onError(String message) {
                        DraftListViewModel.this.showError(message);
                    }

                    @Override
                    public void onFailed() {
                        DraftListViewModel.this.showError("加载失败, 请重试");
                    }
                });
            }
        });

        // ConstraintSet addresses views by id, so ids are generated before the views are added and
        // the set is cloned.
        draftActionComponent.setId(IdUtil.generateViewId());
        draftListComponent.setId(IdUtil.generateViewId());

        getRootView().addView(draftActionComponent.getRootView());
        getRootView().addView(draftListComponent.getRootView());
        ConstraintSet cst = new ConstraintSet();
        cst.clone(getRootView());

        // The list stretches (MATCH_CONSTRAINT) to fill the space between the title bar's bottom
        // and the action bar's top.
        cst.connect(draftListComponent.getId(), ConstraintSet.TOP,
                titleBar.getId(), ConstraintSet.BOTTOM, 0);
        cst.connect(draftListComponent.getId(), ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        cst.connect(draftListComponent.getId(), ConstraintSet.RIGHT,
                ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        cst.connect(draftListComponent.getId(), ConstraintSet.BOTTOM,
                draftActionComponent.getId(), ConstraintSet.TOP, 0);
        cst.constrainHeight(draftListComponent.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cst.constrainWidth(draftListComponent.getId(), ConstraintSet.MATCH_CONSTRAINT);

        // The action bar is pinned to the parent's bottom edge at full width, with a height that
        // wraps its content.
        cst.connect(draftActionComponent.getId(), ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        cst.connect(draftActionComponent.getId(), ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        cst.connect(draftActionComponent.getId(), ConstraintSet.RIGHT,
                ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        cst.constrainHeight(draftActionComponent.getId(), ConstraintSet.WRAP_CONTENT);
        cst.constrainWidth(draftActionComponent.getId(), ConstraintSet.MATCH_CONSTRAINT);

        cst.applyTo(getRootView());

        // Defaults are seeded only when the store holds none, so selections made earlier survive
        // when this view is rebuilt. There are four groups, each with two unselected options whose
        // codes use the same "0"/"1" values as the status flags above.
        if (user.DraftFilterData.getValue() == null) {
            ArrayList<DraftFilterItemModel> filterItems = new ArrayList<>();

            DraftFilterItemModel filterItem1 = new DraftFilterItemModel("", "审核情况");
            filterItem1.getParams().add(new DraftFilterItemParamModel("0", "未审核", false));
            filterItem1.getParams().add(new DraftFilterItemParamModel("1", "审核通过", false));
            filterItems.add(filterItem1);

            DraftFilterItemModel filterItem2 = new DraftFilterItemModel("", "展示情况");
            filterItem2.getParams().add(new DraftFilterItemParamModel("1", "展示", false));
            filterItem2.getParams().add(new DraftFilterItemParamModel("0", "不展示", false));
            filterItems.add(filterItem2);

            DraftFilterItemModel filterItem3 = new DraftFilterItemModel("", "采用情况");
            filterItem3.getParams().add(new DraftFilterItemParamModel("1", "被采用", false));
            filterItem3.getParams().add(new DraftFilterItemParamModel("0", "未采用", false));
            filterItems.add(filterItem3);

            DraftFilterItemModel filterItem4 = new DraftFilterItemModel("", "分配情况");
            filterItem4.getParams().add(new DraftFilterItemParamModel("1", "已分配", false));
            filterItem4.getParams().add(new DraftFilterItemParamModel("0", "未分配", false));
            filterItems.add(filterItem4);

            user.DraftFilterData.setValue(filterItems);
        }
    }

    /**
     * Finds the title bar in the root layout and routes its clicks. The left button goes back, the
     * right button toggles the filter panel, and search submit or delete reloads the list.
     */
    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_search_img);
        titleBar.setVisibility(View.VISIBLE);

        titleBar.getCenterSearchEditText().setHint("搜索投稿关键字");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
                if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
                    if (showFilter) {
                        hideFilter();
                    }
                    else {
                        showFilter();
                    }
                }
                // Action 6 submits the search and action 8 clears it (the key is then empty); both
                // reload the list with the key and the filters last confirmed.
                if (action == CommonTitleBar.ACTION_SEARCH_SUBMIT || action == CommonTitleBar.ACTION_SEARCH_DELETE) {
                    // The key is written to the store before loadDraftListData is called, so the
                    // store holds the new key when loading starts.
                    user.DraftSearchText.setValue(titleBar.getSearchKey());
                    showLoading("加载中");
                    user.loadDraftListData(new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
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
                }
            }
        });
    }

    /**
     * Builds the filter panel and its action bar afresh, observes the filter data to bind one row
     * per group, and adds both views above the title bar's bottom edge and the screen bottom.
     */
    private void showFilter() {
        // Views from a previous opening were only hidden by hideFilter; they are removed here so
        // repeated openings do not stack copies.
        if (filterListView != null) {
            user.DraftFilterData.removeObserver(filterObserver);
            getRootView().removeView(filterListView.getRootView());
            getRootView().removeView(filterActionView);
        }
        filterListView = new SuperListComponent<>(getContext());

        // Bound to the activity lifecycle. Each notification swaps in a new delegate that closes
        // over the list just delivered, so rows always render the current selection state.
        user.DraftFilterData.observe(getActivity(), filterObserver = new Observer<List<DraftFilterItemModel>>() {
            @Override
            public void onChanged(@Nullable List<DraftFilterItemModel> filterItems) {
                filterListView.setDelegate(new SuperListDelegate() {
                    @Override
                    public int getItemViewType(int position) {
                        return 0;
                    }

                    @Override
                    public int getItemCount() {
                        // One row per filter group; the options are drawn inside each row.
                        return filterItems.size();
                    }

                    @Override
                    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                        View itemView = inflater.inflate(R.layout.com_common_filter_item1, parent, false);
                        return new SuperListItemViewHolder(itemView);
                    }

                    @Override
                    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        DraftFilterItemModel filterItem = filterItems.get(position);

                        TextView tvTitle = holder.itemView.findViewById(R.id.com_common_filter_item1_tv_title);
                        tvTitle.setText(filterItem.getName());

                        FlexboxLayout fbWrapper = holder.itemView.findViewById(R.id.com_common_filter_item1_fb_wrapper);

                        List<DraftFilterItemParamModel> filterParams = filterItem.getParams();

                        // Rows are recycled, so the old option buttons are cleared before new ones
                        // are added; otherwise buttons would pile up.
                        fbWrapper.removeAllViews();

                        for (int jdx = 0; jdx < filterParams.size(); jdx ++) {
                            DraftFilterItemParamModel param = filterParams.get(jdx);
                            Button tv = new Button(getContext());

                            tv.setText(param.getName());
                            tv.setTextSize(sp2px(6));

                            // Selected options are filled with the primary colour and use white
                            // text. Unselected ones are white with primary text and pass dp2px(1)
                            // where the selected style passes 0.
                            if (param.isSelected()) {
                                tv.setTextColor(AppUtil.getResources().getColor(R.color.colorWhite));
                                tv.setBackground(ShapeUtil.SolidLineBorder(
                                        AppUtil.getResources().getColor(R.color.colorPrimary),
                                        0, 0, AppUtil.getResources().getColor(R.color.colorWhite)
                                ));
                            }
                            else {
                                tv.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
                                tv.setBackground(ShapeUtil.SolidLineBorder(
                                        AppUtil.getResources().getColor(R.color.colorWhite),
                                        0, dp2px(1), AppUtil.getResources().getColor(R.color.colorPrimary)
                                ));
                            }

                            // addView assigns FlexboxLayout layout params to the button, so the
                            // cast and the margin and height edits below must come after this
                            // call.
                            fbWrapper.addView(tv);

                            tv.setPadding(dp2px(10), 0, dp2px(10), 0);
                            ((FlexboxLayout.LayoutParams)tv.getLayoutParams()).setMargins(
                                    0, dp2px(10), dp2px(8), 0
                            );
                            ((FlexboxLayout.LayoutParams)tv.getLayoutParams()).height = dp2px(35);

                            // A final copy of the loop index for the click listener to capture.
                            final int idx = jdx;
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Updates the group at this row and then re-sets the same
                                    // list; setValue notifies observers even for the same
                                    // instance, which rebinds the delegate and redraws the
                                    // buttons.
                                    filterItems.get(position).setSelected(idx);
                                    user.DraftFilterData.setValue(filterItems);
                                }
                            });
                        }
                    }

                    @Override
                    public void addItemSpace(RecyclerView recyclerView, RecyclerViewItemSpace itemSpace) {
                    }

                });

                filterListView.setItems(new ArrayList<>());
            }
        });

        filterActionView = LayoutInflater.from(getContext()).inflate(R.layout.com_common_filter_query, null);
        ImageButton ibCancel = filterActionView.findViewById(R.id.com_common_filter_query_ib_cancel);
        ibCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilter();
            }
        });
        Button btnConfirm = filterActionView.findViewById(R.id.com_common_filter_query_btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DraftListViewModel.this.showLoading("加载中");
                // The panel closes only on success, so after an error or failure it stays open
                // with its selections intact.
                user.loadDraftListData(new BaseStore.CallBack() {
                    @Override
                    public void onSuccess() {
                        DraftListViewModel.this.hideFilter();
                        DraftListViewModel.this.hideLoading();
                    }

                    @Override
                    public void onError(String message) {
                        DraftListViewModel.this.showError(message);
                    }

                    @Override
                    public void onFailed() {
                        DraftListViewModel.this.showError("加载失败, 请重试");
                    }
                });

            }
        });

        Button btnReset = filterActionView.findViewById(R.id.com_common_filter_query_btn_reset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every option in every group and pushes the list back so the panel
                // redraws. The draft list itself is not reloaded until confirm is pressed.
                List<DraftFilterItemModel> filters = user.DraftFilterData.getValue();

                for (DraftFilterItemModel filterItem : filters) {
                    for (DraftFilterItemParamModel filterParam : filterItem.getParams()) {
                        filterParam.setSelected(false);
                    }
                }

                user.DraftFilterData.setValue(filters);
            }
        });


        filterActionView.setId(IdUtil.generateViewId());
        filterListView.setId(IdUtil.generateViewId());

        // The panel is added after the draft list and so draws above it; a white background keeps
        // the list beneath from showing through.
        filterListView.getRootView().setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));

        getRootView().addView(filterListView.getRootView());
        getRootView().addView(filterActionView.getRootView());

        ConstraintSet cst = new ConstraintSet();
        cst.clone(getRootView());

        // Target id 0 is ConstraintSet.PARENT_ID, so the bar is pinned to the parent's left, right
        // and bottom edges.
        cst.connect(filterActionView.getId(), ConstraintSet.LEFT,
                0, ConstraintSet.LEFT, 0);
        cst.connect(filterActionView.getId(), ConstraintSet.RIGHT,
                0, ConstraintSet.RIGHT, 0);
        cst.connect(filterActionView.getId(), ConstraintSet.BOTTOM,
                0, ConstraintSet.BOTTOM, 0);
        cst.constrainHeight(filterActionView.getId(), ConstraintSet.WRAP_CONTENT);
        cst.constrainWidth(filterActionView.getId(), ConstraintSet.MATCH_CONSTRAINT);

        // The list fills the space from the title bar down to the action bar, covering the draft
        // list and the add button.
        cst.connect(filterListView.getId(), ConstraintSet.TOP,
                titleBar.getId(), ConstraintSet.BOTTOM, 0);
        cst.connect(filterListView.getId(), ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        cst.connect(filterListView.getId(), ConstraintSet.RIGHT,
                ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        cst.connect(filterListView.getId(), ConstraintSet.BOTTOM,
                filterActionView.getId(), ConstraintSet.TOP, 0);
        cst.constrainHeight(filterListView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        cst.constrainWidth(filterListView.getId(), ConstraintSet.MATCH_CONSTRAINT);

        cst.applyTo(getRootView());

        showFilter = true;
    }

    /**
     * Hides the panel views rather than removing them; the next showFilter call removes them and
     * builds new ones.
     */
    private void hideFilter() {
        if (filterListView != null) {
            filterListView.getRootView().setVisibility(View.GONE);
        }
        if (filterActionView != null) {
            filterActionView.setVisibility(View.GONE);
        }
        showFilter = false;
    }

}
