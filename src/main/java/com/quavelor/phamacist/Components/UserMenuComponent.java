/*
 * Builds a horizontal row of four fixed menu entries, each inflated from com_user_menu_item with
 * an icon and a title and spaced evenly across the width. Every entry carries a route string, and
 * tapping it passes that route to the listener. The entries, their order and their routes are all
 * fixed inside render().
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.quavelor.phamacist.Models.UserMenuItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

// 1.会员卡
// 2.药师书店
// 3.在线答题
// 4.学分查询
public class UserMenuComponent extends BaseComponent<FlexboxLayout>
{
    private EventListener eventListener;

    public UserMenuComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        FlexboxLayout layout = new FlexboxLayout(getContext());
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.MATCH_PARENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);
        // Leaves 10 dp above the row; full width.
        params.setMargins(0, dp2px((float)10), 0, 0);
        layout.setLayoutParams(params);
        // SPACE_AROUND gives each entry equal space on both sides, so the four spread evenly
        // across the row.
        layout.setJustifyContent(JustifyContent.SPACE_AROUND);
        layout.setBackgroundColor(Color.parseColor("#FFFEF9"));

        // List order is display order, left to right.
        List<UserMenuItemModel> menuItems = new ArrayList<UserMenuItemModel>();
        menuItems.add(new UserMenuItemModel(R.drawable.my_card, "会员卡", "user/card"));
        menuItems.add(new UserMenuItemModel(R.drawable.my_books, "药师书店", "user/book"));
        menuItems.add(new UserMenuItemModel(R.drawable.my_answer, "在线答题", "user/quiz"));
        menuItems.add(new UserMenuItemModel(R.drawable.my_credit, "学分查询", "user/credit"));

        // item is final so each click handler keeps its own entry; a tap on the third entry, for
        // example, sends user/quiz.
        for(final UserMenuItemModel item : menuItems) {
            // Inflated with a null parent, so each entry takes the flexbox's default layout params
            // when added.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.com_user_menu_item, null);
            ImageView ivIcon = (ImageView)view.findViewById(R.id.com_user_menu_item_iv_icon);
            TextView tvTitle = (TextView)view.findViewById(R.id.com_user_menu_item_tv_title);
            ivIcon.setImageDrawable(AppUtil.getResources().getDrawable(item.getIcon()));
            tvTitle.setText(item.getTitle());
            layout.addView(view);

            // The listener is read at tap time, so it may be set after render() but must be set
            // before the first tap.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { eventListener.onItemClick(v, item.getUrl()); }
            });
        }

        setRootView(layout);
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * route is the string from the tapped entry, such as user/card.
     */
    public interface EventListener {
        void onItemClick(View view, String route);
    }
}
