/*
 * Renders a form as a RecyclerView whose per-row spacing comes from the item models. render only
 * creates the list, layout manager and SuperFormAdapter; setItems then rebuilds the spacing
 * decoration from each item's margins and hands the same list to the adapter, so offsets and rows
 * share indexes. render must precede setItems.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quavelor.phamacist.Adapters.SuperFormAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Models.SuperFormItemModel;

import java.util.List;

public class SuperFormComponent extends BaseComponent<RecyclerView> {

    private RecyclerView recyclerView;
    /**
     * Spacing decoration for the current items, replaced on each setItems call.
     */
    private RecyclerViewItemSpace itemSpace;
    private SuperFormAdapter adapter;

    public SuperFormComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SuperFormAdapter();
        recyclerView.setAdapter(adapter);
        setRootView(recyclerView);
    }

    public void setItems(List<SuperFormItemModel> items) {
        //重新设置ItemSpace;
        int decorationCount = recyclerView.getItemDecorationCount();
        // Drops the decoration at index 0 so repeated setItems calls do not stack old offsets
        // under the new ones.
        if (decorationCount > 0) {
            recyclerView.removeItemDecorationAt(0);
        }

        itemSpace = new RecyclerViewItemSpace();
        itemSpace.setDefaultOffset(0, 0, 0, 0);
        for (int i = 0; i < items.size(); i++) {
            SuperFormItemModel item = items.get(i);
            // Only items with at least one positive margin get a special offset; e.g. marginTop 10
            // on item 2 becomes dp2px(10) pixels above row 2, while other items use the zero
            // default.
            if (item.getMarginTop() > 0 || item.getMarginBottom() > 0 ||
                item.getMarginLeft() > 0 || item.getMarginRight() > 0) {
                int top = dp2px(item.getMarginTop());
                int right = dp2px(item.getMarginRight());
                int bottom = dp2px(item.getMarginBottom());
                int left = dp2px(item.getMarginLeft());
                itemSpace.addSpecialItemOffset(i, top, right, bottom, left);
            }
        }

        recyclerView.addItemDecoration(itemSpace);

        adapter.setItems(items);
    }


    public SuperFormAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

}
