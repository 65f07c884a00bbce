/*
 * Builds a growable list of ApplyAttendItemComponent entries in a column FlexboxLayout, followed
 * by a white row holding an "add more" text button. render() creates the list container and the
 * first entry, and each tap on the button appends another entry. getItems() turns the current
 * entries into ApplyAttendItemModel objects with their year, credit and material.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.Models.ApplyAttendItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.ApplyStore;
import com.quavelor.phamacist.Utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplyAttendComponent extends BaseComponent<FlexboxLayout> {
    private ApplyStore apply;

    /**
     * Inner column that holds only the entry views, so new entries appear above the add button.
     */
    private FlexboxLayout listView;

    private List<ApplyAttendItemComponent> items;


    public ApplyAttendComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        FlexboxLayout flexboxLayout = new FlexboxLayout(getContext());
        flexboxLayout.setFlexDirection(FlexDirection.COLUMN);

        listView = new FlexboxLayout(getContext());
        listView.setFlexDirection(FlexDirection.COLUMN);
        flexboxLayout.addView(listView);
        // Calls addItem() only after listView exists, because addItem() adds views into it.
        addItem();

        FlexboxLayout btnAddLayout = new FlexboxLayout(getContext());
        btnAddLayout.setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));

        TextView btnAdd = new TextView(getContext());
        btnAdd.setText("继续添加");
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addItem();
            }
        });
        btnAdd.setTextColor(AppUtil.getResources().getColor(R.color.colorPrimary));
        btnAddLayout.addView(btnAdd);
        btnAddLayout.setPadding(dp2px(16), dp2px(16), 0, dp2px(16));

        flexboxLayout.addView(btnAddLayout);


        setRootView(flexboxLayout);
    }

    /**
     * Creates the list on first use. Each entry's root view gets layout params only once it has
     * been added, so the 10dp top margin is applied after addView, and only to entries after the
     * first.
     */
    private void addItem() {
        if (null == items) {
            items = new ArrayList<>();
        }

        ApplyAttendItemComponent item = new ApplyAttendItemComponent(getContext());
        listView.addView(item.getRootView());
        if (items.size() > 0) {
            FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) item.getRootView().getLayoutParams();
            layoutParams.setMargins(0, dp2px(10), 0, 0);
        }
        items.add(item);
    }

    /**
     * Builds a new model per entry on each call, in display order, reading the values from the
     * entry components at that moment.
     */
    public List<ApplyAttendItemModel> getItems() {
        List<ApplyAttendItemModel> list = new ArrayList<>();
        for (ApplyAttendItemComponent item : items) {
            ApplyAttendItemModel model = new ApplyAttendItemModel();
            model.setYear(item.getYear());
            model.setCredit(item.getCredit());
            model.setMaterial(item.getMaterial());
            list.add(model);
        }

        return list;
    }
}
