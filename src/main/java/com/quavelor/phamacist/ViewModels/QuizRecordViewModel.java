/*
 * Shows the user's quiz answer history as a search title bar, a three-tab filter strip and a
 * scrolling list, stacked top to bottom inside the root layout with ConstraintSet. Tab changes and
 * search submit or delete both run the same reload, which asks the activity-scoped UserStore for
 * records by search key and correctness filter. The list is driven by observing
 * UserStore.QuestionRecordData and rebuilds its delegate on each emission. onCreateView must run
 * setupTitleBar before setupNavTab, and setupNavTab before setupSuperList, because each new view
 * is constrained to the bottom of the previous one's id.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Dtos.UserGetQuestionRecordDataResponseDataItem;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

public class QuizRecordViewModel extends BaseViewModel {
  private CommonTitleBar titleBar;
  private UserStore user;
  private NavigationTabStrip navTab;

  @Override
  public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    user = ViewModelProviders.of(getActivity()).get(UserStore.class);
    // Order matters: navTab's top constraint reads titleBar.getId() and the list's top constraint
    // reads navTab.getId(), so reversing either call would dereference a field that is still null.
    setupTitleBar();
    setupNavTab();
    setupSuperList();
  }

  private void setupSuperList() {
    final SuperListComponent com = new SuperListComponent(this.getContext());
    observeWhileAttached(user.QuestionRecordData, items -> {
          // Each emission builds a fresh delegate capturing that emission's items, so item count
          // and binding always match the list just passed to setItems.
          com.setDelegate(new SuperListDelegate() {
            @Override
            public int getItemCount() {
              // A null emission yields an empty list instead of failing.
              return items == null ? 0 : items.size();
            }

            @Override
            public int getItemViewType(int position) {
              return 0;
            }

            @Override
            public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
              UserGetQuestionRecordDataResponseDataItem item = items.get(position);
              TextView tv_year = holder.itemView.findViewById(R.id.com_quiz_record_item_tv_year);
              TextView tv_title = holder.itemView.findViewById(R.id.com_quiz_record_item_tv_title);
              ImageView iv_status = holder.itemView.findViewById(R.id.com_quiz_record_item_iv_status);

              tv_year.setText(item.forYear);
              tv_title.setText(item.name);

              // isSuccess "0" selects the plain history icon; every other value, including "1",
              // selects the my_answer_history_right icon.
              if (item.isSuccess.equals("0")) {
                iv_status.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_answer_history));
              } else {
                iv_status.setImageDrawable(AppUtil.getResources().getDrawable(R.drawable.my_answer_history_right));
              }
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
              View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_quiz_record_item,
                  parent, false);

              return new SuperListItemViewHolder(itemView);
            }

            @Override
            public void addItemSpace(RecyclerView view, RecyclerViewItemSpace decoration) {
              // Every item gets zero offsets except the special offset registered under 0, which
              // carries the only non-zero value, 10dp.
              decoration.setDefaultOffset(0, 0, 0, 0);
              decoration.addSpecialItemOffset(0, dp2px(10), 0, 0, 0);
              view.addItemDecoration(decoration);
            }
          });
          com.setItems(items);
        });
    com.setId(IdUtil.generateViewId());
    // The id is set before the view is added, and the view is added before the constraints are
    // applied, because applyTo affects only children already in the root.
    getRootView().addView(com.getRootView());
    ConstraintSet constraints = new ConstraintSet();
    constraints.clone(getRootView());
    constraints.connect(com.getId(), ConstraintSet.TOP,
        navTab.getId(), ConstraintSet.BOTTOM, 0);
    constraints.connect(com.getId(), ConstraintSet.LEFT,
        ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
    constraints.connect(com.getId(), ConstraintSet.RIGHT,
        ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
    constraints.connect(com.getId(), ConstraintSet.BOTTOM,
        ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
    // MATCH_CONSTRAINT in both directions stretches the list to fill the space from navTab's
    // bottom down to the parent's bottom, edge to edge.
    constraints.constrainHeight(com.getId(), ConstraintSet.MATCH_CONSTRAINT);
    constraints.constrainWidth(com.getId(), ConstraintSet.MATCH_CONSTRAINT);
    constraints.applyTo(getRootView());
  }

  private void setupNavTab() {
    navTab = new NavigationTabStrip(getContext());
    String[] titles = {"全部", "正确", "错误"};
    navTab.setTitles(titles);
    navTab.setTabIndex(0, true);
    navTab.setTitleSize(dp2px(14));
    navTab.setStripColor(Color.RED);
    navTab.setStripWeight(6);
    navTab.setStripFactor(2);
    navTab.setStripType(NavigationTabStrip.StripType.LINE);
    navTab.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
    navTab.setTypeface("fonts/typeface.ttf");
    navTab.setCornersRadius(3);
    navTab.setAnimationDuration(300);
    navTab.setInactiveColor(getResources().getColor(R.color.colorBlack));
    navTab.setActiveColor(getResources().getColor(R.color.colorRed));
    navTab.setBackgroundColor(getResources().getColor(R.color.colorWhite));

    navTab.setOnTabStripSelectedIndexListener(
        new NavigationTabStrip.OnTabStripSelectedIndexListener() {
          @Override
          public void onStartTabSelected(String title, int index) {}

          @Override
          public void onEndTabSelected(String title, int index) {
            // tab 1 filters correct answers, tab 2 wrong ones, tab 0 shows all
            String isSuccess = "";
            if (index == 1) {
              isSuccess = "1";
            } else if (index == 2) {
              isSuccess = "0";
            } else {
              isSuccess = "";
            }
            // Only onSuccess clears the loading indicator; the list content changes only through
            // the QuestionRecordData observer registered in setupSuperList.
            showLoading("加载中");
            // The title bar's current search text is sent along with the tab filter, so a search
            // stays applied when switching tabs.
            user.loadQuestionRecordData(titleBar.getSearchKey(), isSuccess, new BaseStore.CallBack() {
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
        });
    navTab.setId(IdUtil.generateViewId());
    getRootView().addView(navTab);
    ConstraintSet constraints = new ConstraintSet();
    constraints.clone(getRootView());
    // The strip sits 10dp below the title bar, with a fixed 40dp height and full width between the
    // parent's left and right edges.
    constraints.connect(navTab.getId(), ConstraintSet.TOP,
        titleBar.getId(), ConstraintSet.BOTTOM, dp2px(10));
    constraints.connect(navTab.getId(), ConstraintSet.LEFT,
        ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
    constraints.connect(navTab.getId(), ConstraintSet.RIGHT,
        ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
    constraints.constrainHeight(navTab.getId(), dp2px(40));
    constraints.constrainWidth(navTab.getId(), ConstraintSet.MATCH_CONSTRAINT);
    constraints.applyTo(getRootView());
  }

  private void setupTitleBar() {
    titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_search_none);
    titleBar.setVisibility(View.VISIBLE);
    titleBar.getCenterSearchEditText().setHint("搜索记录");
    titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
      @Override
      public void onClicked(View v, int action, String extra) {
        if(action == CommonTitleBar.ACTION_LEFT_BUTTON) {
          AppUtil.getRouter().back();
        } else if (action == CommonTitleBar.ACTION_SEARCH_SUBMIT || action == CommonTitleBar.ACTION_SEARCH_DELETE) {
          // Search submit and delete reuse the tab listener with the current tab index; e.g. on
          // tab 2, a submitted search reloads with isSuccess "0" and the new key. The title
          // argument is ignored by that listener, so null is passed.
          navTab.getOnTabStripSelectedIndexListener().onEndTabSelected(null, navTab.getTabIndex());
        }
      }
    });
  }
}
