/*
 * Builds the user menu as a vertical FlexboxLayout with a 10 dp top margin, holding ten rows
 * inflated from one item layout. Each row shows an icon and title from a hard-coded
 * UserMenuItemModel list, and a tap calls the registered EventListener with that row's url,
 * leaving navigation to the listener. Rows are created once in render, so the listener may be set
 * before or after render but must be set before the first tap.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.Models.UserMenuItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class UserActionComponent extends BaseComponent<FlexboxLayout> {

    /**
     * Receives row taps; onClick uses it without a null check.
     */
    private EventListener eventListener;

    public UserActionComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        FlexboxLayout rootView = new FlexboxLayout(getContext());
        FlexboxLayout.LayoutParams rootParams = new FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.MATCH_PARENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        rootParams.setMargins(0,dp2px(10.0f), 0, 0);

        rootView.setLayoutParams(rootParams);
        rootView.setFlexDirection(FlexDirection.COLUMN);

        List<UserMenuItemModel> models = new ArrayList<>();
        models.add(new UserMenuItemModel(R.drawable.my_message, "我的消息", "message/list"));
        models.add(new UserMenuItemModel(R.drawable.my_order, "我的订单", "user/order"));
        models.add(new UserMenuItemModel(R.drawable.my_deliver, "我的投稿", "user/draft"));
        models.add(new UserMenuItemModel(R.drawable.my_receipt, "发票抬头", "user/invoice"));
        models.add(new UserMenuItemModel(R.drawable.my_location, "地址管理", "user/address"));
        models.add(new UserMenuItemModel(R.drawable.my_ask, "在线咨询", "user/consult"));
        models.add(new UserMenuItemModel(R.drawable.my_phone, "投诉举报", "user/report"));
        models.add(new UserMenuItemModel(R.drawable.my_research, "意见调查", "user/survey"));
        // This entry's url is empty, so its tap reports an empty string to the listener.
        models.add(new UserMenuItemModel(R.drawable.my_contact, "联系我们", ""));
        models.add(new UserMenuItemModel(R.drawable.my_setup, "设置", "user/setup"));

        // Row positions matter below: index 8 and 9 are the last two entries, so reordering the
        // list changes which rows lose their divider and which gets the extra margins.
        for(int idx = 0; idx < models.size(); idx++) {
            UserMenuItemModel item = models.get(idx);

            // Inflated with a null parent, so the layout's root layout parameters are not applied;
            // only row 9 gets explicit params below.
            View itemView = LayoutInflater.from(AppUtil.getContext()).inflate(R.layout.com_form_action_item, null);
            itemView.setBackgroundColor(Color.parseColor("#F5FBFF"));
            ImageView ivIcon = (ImageView) itemView.findViewById(R.id.com_super_action_item1_iv_icon);
            ivIcon.setImageDrawable(AppUtil.getResources().getDrawable(item.getIcon()));
            TextView tvTitle = (TextView) itemView.findViewById(R.id.com_super_action_item1_tv_title);
            tvTitle.setText(item.getTitle());
            View divider = (View) itemView.findViewById(R.id.com_super_action_item1_v_divider);
            // Rows 8 and 9 hide their divider: row 8 is followed by the separated row 9, and row 9
            // is last.
            if (idx == 8 || idx == 9) {
                divider.setVisibility(View.GONE);
            }

            if (idx == 9) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Row 9 gets 10 dp above and below, detaching it visually from the rows before it.
                params.setMargins(0, dp2px(10.0f), 0, dp2px(10.0f));
                itemView.setLayoutParams(params);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // item is a fresh local on each iteration, so each listener reports its own
                    // row's url.
                    eventListener.onItemClick(view, item.getUrl());
                }
            });

            rootView.addView(itemView);
        }

        setRootView(rootView);
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface EventListener {
        void onItemClick(View view, String url);
    }
}
