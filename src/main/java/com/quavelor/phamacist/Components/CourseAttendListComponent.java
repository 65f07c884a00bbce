/*
 * Shows CourseAttendItem rows in a vertical RecyclerView driven by a CourseAttendListAdapter
 * created in render(). setItems() and setEventListener() forward straight to that adapter, so both
 * depend on render() having run.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quavelor.phamacist.Adapters.CourseAttendListAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Models.CourseAttendItem;

import java.util.List;

public class CourseAttendListComponent extends BaseComponent<RecyclerView> {

    private RecyclerView recyclerView;
    private CourseAttendListAdapter adapter;

    public CourseAttendListComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {

        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerViewItemSpace itemSpace = new RecyclerViewItemSpace();
        // A default offset applies to every item, and item 0 gets a separate one, as in the other
        // list components.
        itemSpace.setDefaultOffset(0, 0, dp2px(10), 0);

        itemSpace.addSpecialItemOffset(0, dp2px(10), 0, dp2px(10), 0);
        recyclerView.addItemDecoration(itemSpace);

        adapter = new CourseAttendListAdapter();
        recyclerView.setAdapter(adapter);

        setRootView(recyclerView);
    }

    public void setItems(List<CourseAttendItem> items){

        adapter.setItems(items);

    }

    /**
     * The listener is stored on the adapter rather than here, so the adapter's rows are the ones
     * that use it.
     */
    public void setEventListener(CourseAttendListAdapter.EventListener eventListener) {
        adapter.setEventListener(eventListener);
    }
}
