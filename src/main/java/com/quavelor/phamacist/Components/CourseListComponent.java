/*
 * Shows CourseItemModel rows in a fixed-height vertical RecyclerView, with a spacing decoration
 * that gives the last item extra offsets. render() builds it over an empty list. setItems() swaps
 * in the new list, rebuilds the decoration for the new last index and refreshes the adapter.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quavelor.phamacist.Adapters.CourseListAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Models.CourseItemModel;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseListComponent extends BaseComponent<RecyclerView> {

    private RecyclerView recyclerView;
    private CourseListAdapter adapter;
    private List<CourseItemModel> items;
    private RecyclerViewItemSpace itemSpace;
    public CourseListComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {

        items = new ArrayList<>();
        recyclerView = new RecyclerView(getContext());
        // 34 × 2 = 68 dp is taken off the screen height, which is 204 px at 3 px per dp.
        int height = ScreenUtil.getScreenHeightPixels(getContext()) - dp2px(34 * 2);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        itemSpace = new RecyclerViewItemSpace();

        itemSpace.setDefaultOffset(DensityUtil.dp2px(getContext(), 10), 0, 0, 0);

        // items is still empty here, so the index passed is -1 until setItems() supplies data.
        itemSpace.addSpecialItemOffset(items.size() - 1, dp2px(10), 0, dp2px(10), dp2px(10));

        recyclerView.addItemDecoration(itemSpace);
        adapter = new CourseListAdapter(items);
        recyclerView.setAdapter(adapter);

        setRootView(recyclerView);
    }

    public void setItems(List<CourseItemModel> items){

        this.items = items;
        adapter.setItems(items);

        // The decoration is keyed to a fixed index, so it is replaced rather than updated. With 5
        // items, the new special offset targets index 4.
        recyclerView.removeItemDecoration(itemSpace);
        itemSpace = new RecyclerViewItemSpace();
        itemSpace.setDefaultOffset(DensityUtil.dp2px(getContext(), 10), 0, 0, 0);
        itemSpace.addSpecialItemOffset(items.size() - 1, dp2px(10), 0, dp2px(10), dp2px(10));
        recyclerView.addItemDecoration(itemSpace);

        // Runs after the decoration swap, so the redraw uses the new offsets.
        adapter.notifyDataSetChanged();
    }

    public CourseListAdapter getAdapter() {
        return adapter;
    }
}
