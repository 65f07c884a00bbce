/*
 * Shows the consult list screen: a title bar, a two-tab strip, a search bar used on the second
 * tab, and a list bound to the activity-scoped UserStore's ConsultListData. The filters isMy, type
 * and searchText change on tab switches, picker choices and the keyboard search action. Each of
 * these changes calls loadData, which asks the store to reload with the current filters. Rows are
 * drawn only by the ConsultListData observer. Views are created in the order title bar, tab strip,
 * then search bar and list, because each one is constrained below the one before it.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Dtos.UserGetConsultListDataRequest;
import com.quavelor.phamacist.Dtos.UserGetConsultListDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserSubmitConsultDataRequest;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.StringUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ConsultListViewModel extends BaseViewModel
{
    private NavigationTabStrip tabBar;
    private CommonTitleBar titleBar;

    private UserStore user;

    /**
     * Sent as the request's isMy; the tab listener sets 1 for the first tab and 0 for the second.
     */
    private String isMy = "0";
    /**
     * Key of the selected question type; empty means no type filter, which matches the picker's
     * first row.
     */
    private String type = StringUtil.empty;
    /**
     * The picker row of the current type, used to preselect that row the next time the picker
     * opens.
     */
    private int typeIndex = 0;
    private String searchText = StringUtil.empty;

    /**
     * These three are created in setupSuperList, so the tab listener that uses them must not run
     * before that method has.
     */
    private TextView tvSearchType;
    private EditText etSearchText;
    private View searchView;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        setupTitleBar();
        setupTabBar();
        setupSuperList();
    }

    private void setupTabBar()
    {
        tabBar = new NavigationTabStrip(getContext());
        tabBar.setTitles("我咨询的问题", "常见问题");
        tabBar.setTabIndex(0, true);
        tabBar.setTitleSize(dp2px(12));
        tabBar.setStripColor(Color.parseColor("#0070F5"));
        tabBar.setStripWeight(3);
        tabBar.setStripFactor(5);
        tabBar.setStripType(NavigationTabStrip.StripType.LINE);
        tabBar.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        tabBar.setTypeface("fonts/typeface.ttf");
        tabBar.setCornersRadius(3);
        tabBar.setAnimationDuration(300);
        tabBar.setActiveColor(Color.parseColor("#0070F5"));
        tabBar.setBackgroundResource(R.color.colorWhite);
        tabBar.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                // First tab, the user's own questions: the search bar is hidden, and every filter
                // goes back to its default. This includes the shown type label, the typed text and
                // the picker's preselected row.
                if(index == 0)
                {
                    isMy = "1";
                    searchText = StringUtil.empty;
                    type = StringUtil.empty;
                    searchView.setVisibility(View.GONE);
                    tvSearchType.setText("全部问题");
                    etSearchText.setText("");
                    typeIndex = 0;
                }
                else
                {
                    // Second tab, common questions: the search bar is shown, and the text and type
                    // filters are cleared before reloading.
                    isMy = "0";
                    searchText = StringUtil.empty;
                    type = StringUtil.empty;
                    searchView.setVisibility(View.VISIBLE);
                }

                // Every tab selection reloads with the filters just set.
                loadData();
            }

            @Override
            public void onEndTabSelected(String title, int index) {

            }
        });
        // The generated id lets the ConstraintSet below address the tab strip, and lets
        // setupSuperList anchor the search bar to it later.
        tabBar.setId(IdUtil.generateViewId());
        getRootView().addView(tabBar);

        ConstraintSet set = new ConstraintSet();
        set.clone(getRootView());

        set.connect(tabBar.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, dp2px(0));
        set.connect(tabBar.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(tabBar.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        // Fixed at 40dp high and full width; dp2px keeps the height in step with screen density.
        set.constrainHeight(tabBar.getId(), dp2px(40));
        set.constrainWidth(tabBar.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(getRootView());
    }

    private void loadData()
    {
        // Only isMy, searchText and type go into the request; typeIndex is used only by the
        // picker.
        UserGetConsultListDataRequest param = new UserGetConsultListDataRequest();
        param.setIsMy(isMy);
        param.setSearchText(searchText);
        param.setType(type);

        Log.v("devtest",param.getParam());

        // The callbacks handle only the loading indicator and error messages. The list itself is
        // refreshed by the ConsultListData observer in setupSuperList.
        showLoading("加载中");
        user.loadConsultListData(param, new BaseStore.CallBack() {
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

    private void setupSuperList()
    {
        SuperListComponent componet = new SuperListComponent<>(getContext());

        // Inflated without a parent so it can be added to the root and placed by constraints. It
        // starts hidden because the first tab does not use search.
        searchView = LayoutInflater.from(getContext()).inflate(R.layout.com_consult_search, null);
        searchView.setId(IdUtil.generateViewId());
        searchView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        searchView.setVisibility(View.GONE);

        etSearchText = searchView.findViewById(R.id.com_consult_search_et_search);
        // Only the keyboard's search action commits the typed text and reloads, so typing alone
        // never filters. Returning true consumes that action; any other action returns false and
        // is left to default handling.
        etSearchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
            {
                searchText = v.getText().toString();
                loadData();
                return true;
            }
            return false;});
        tvSearchType = searchView.findViewById(R.id.com_consult_search_tv_type);
        // The type label and its icon both open the same type picker.
        tvSearchType.setOnClickListener(v -> {
            showPicker();
        });

        ImageView icSearchType = searchView.findViewById(R.id.com_consult_search_ic_type);
        icSearchType.setOnClickListener(v -> {
            showPicker();
        });
        getRootView().addView(searchView);

        componet.setId(IdUtil.generateViewId());
        getRootView().addView(componet.getRootView());

        ConstraintSet set = new ConstraintSet();
        set.clone(getRootView());

        // The search bar sits 1dp below the tab strip. When it is GONE, ConstraintLayout collapses
        // it, so the list anchored to it moves up under the tab strip.
        set.connect(searchView.getId(), ConstraintSet.TOP, tabBar.getId(), ConstraintSet.BOTTOM, dp2px(1));
        set.connect(searchView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(searchView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.constrainHeight(searchView.getId(), ConstraintSet.WRAP_CONTENT);
        set.constrainWidth(searchView.getId(), ConstraintSet.MATCH_CONSTRAINT);

        // The list fills everything from the search bar down to the bottom of the parent.
        set.connect(componet.getId(), ConstraintSet.TOP,searchView.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(componet.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(componet.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(componet.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.constrainHeight(componet.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(componet.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(getRootView());

        // A new delegate is made for each emission and captures that emission's data. Item count
        // and binding therefore read the same list that setItems receives at the end.
        observeWhileAttached(user.ConsultListData, data -> {
            componet.setDelegate(new SuperListDelegate()
            {
                @Override
                public int getItemCount() {
                    // A null list is shown as an empty list.
                    if (data == null)
                    {
                        return 0;
                    } else {
                        return data.size();
                    }
                }

                @Override
                public int getItemViewType(int position) {
                    // All rows share one layout, so one view type is enough.
                    return 0;
                }

                @Override
                public void bindViewHolder(RecyclerView.ViewHolder holder, int position)
                {
                    UserGetConsultListDataResponseDataItem item =  data.get(position);

                    TextView tv_search_num = holder.itemView.findViewById(R.id.com_consult_list_item_tv_search_num);
                    TextView tv_question_title = holder.itemView.findViewById(R.id.com_consult_list_item_tv_question_title);
                    TextView tv_question_content = holder.itemView.findViewById(R.id.com_consult_list_item_tv_question_content);
                    TextView tv_add_time = holder.itemView.findViewById(R.id.com_consult_list_item_tv_add_time);
                    TextView tv_replay = holder.itemView.findViewById(R.id.com_consult_list_item_tv_replay);
                    TextView tv_replay_time = holder.itemView.findViewById(R.id.com_consult_list_item_tv_replay_time);
                    TextView tv_no_replay = holder.itemView.findViewById(R.id.com_consult_list_item_tv_no_replay);

                    tv_search_num.setText("查询码: " + item.searchNumber);
                    tv_question_title.setText("Q: " + item.title);
                    tv_question_content.setText(item.content);
                    tv_add_time.setText(item.addTime);
                    tv_replay.setText("A: " + item.reContent);
                    tv_replay_time.setText(item.addTime);

                    // Only an exactly empty reContent counts as unanswered: the answer line is
                    // then hidden and the no-reply label shown. Putting the literal first means a
                    // null reContent does not throw here.
                    tv_replay.setVisibility("".equals(item.reContent) ? View.GONE : View.VISIBLE);
                    tv_replay_time.setVisibility(View.GONE);
                    tv_no_replay.setVisibility("".equals(item.reContent) ? View.VISIBLE : View.GONE);
                }

                @Override
                public RecyclerView.ViewHolder createViewHolder(ViewGroup parentView, int viewType)
                {
                    // Inflated with the parent so the layout params apply, but not attached,
                    // because RecyclerView attaches the view itself.
                    View rootView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.com_consult_list_item, parentView, false);
                    return new SuperListItemViewHolder(rootView);
                }

                @Override
                public void addItemSpace(RecyclerView recyclerView, RecyclerViewItemSpace itemSpace)
                {
                    // Both offsets use dp2px(10) so gaps scale with density. The decoration is
                    // added to the RecyclerView only after its offsets are set.
                    itemSpace.setDefaultOffset(0, 0, dp2px(10), 0);
                    itemSpace.addSpecialItemOffset(0, dp2px(10), 0, dp2px(10), 0);
                    recyclerView.addItemDecoration(itemSpace);
                }
            });

            // Hands the list to the component after its delegate has been replaced.
            componet.setItems(data);
        });
    }

    private void showPicker()
    {
        // Parallel key and label lists. Row 0 is the empty key, shown as 全部问题, and it clears the
        // type filter. The other rows are shifted by one from the form's lists; for example, row 6
        // shows 药师注册 and sends YSZC.
        List<String> typeKeyOptions = new ArrayList<>();
        typeKeyOptions.add("");
        typeKeyOptions.add("ZXTG");
        typeKeyOptions.add("WSJY");
        typeKeyOptions.add("WSDT");
        typeKeyOptions.add("RCJL");
        typeKeyOptions.add("QTWT");
        typeKeyOptions.add("YSZC");
        typeKeyOptions.add("YSSD");
        typeKeyOptions.add("XHHY");
        typeKeyOptions.add("MSPX");

        List<String> typeValueOptions = new ArrayList<>();
        typeValueOptions.add("全部问题");
        typeValueOptions.add("在线投稿");
        typeValueOptions.add("网上教育");
        typeValueOptions.add("网上答题");
        typeValueOptions.add("人才交流");
        typeValueOptions.add("其他问题");
        typeValueOptions.add("药师注册");
        typeValueOptions.add("药师书店");
        typeValueOptions.add("协会会员");
        typeValueOptions.add("面授培训");


        OptionsPickerView typePicker = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v)
            {
                // On confirm, the chosen row updates typeIndex, the label and the type key
                // together, then reloads.
                typeIndex = option1;
                tvSearchType.setText(typeValueOptions.get(option1));
                type = typeKeyOptions.get(option1);

                loadData();
            }
        }).build();

        // Only the first column is filled; typeIndex preselects the row chosen last time.
        typePicker.setPicker(typeValueOptions, null, null);
        typePicker.setSelectOptions(typeIndex);
        typePicker.show();
    }

    private void setupTitleBar()
    {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);

        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("在线咨询");
        titleBar.getRightTextView().setText("我要咨询");

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 左边项
                if(action == CommonTitleBar.ACTION_LEFT_BUTTON)
                {
                    AppUtil.getRouter().back();
                }

                // 右边项
                if(action == CommonTitleBar.ACTION_RIGHT_TEXT)
                {
                    // A new request is stored before navigating. The form renders from
                    // SubmitConsultData in the shared UserStore, so it starts from this new
                    // request rather than an earlier draft.
                    user.SubmitConsultData.setValue(new UserSubmitConsultDataRequest());
                    AppUtil.getRouter().pushFragment("user/consult/add");
                }
            }
        });
    }
}
