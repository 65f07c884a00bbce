/*
 * Builds a vertical RecyclerView of book-list entries backed by a BookListAdapter, and hands it to
 * BaseComponent as the root view. The recycler, its spacing decoration and the adapter are all
 * created in render(), so setItems() and getAdapter() only reach an adapter after render() has
 * run.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quavelor.phamacist.Adapters.BookListAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Dtos.UserGetBookListDataResponseDataItem;

import java.util.List;

public class BookListComponent extends BaseComponent<RecyclerView> {

    private RecyclerView recyclerView;
    private BookListAdapter adapter;
    @Override
    public void render() {
        recyclerView=new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewItemSpace itemSpace=new RecyclerViewItemSpace();

        // Every item gets the default 10 dp in the third offset slot. The special offset below is
        // registered for item 0, so the first row gets its own spacing.
        itemSpace.setDefaultOffset(0,0,dp2px(10),0);
        itemSpace.addSpecialItemOffset(0,dp2px(10),0,dp2px(10),0);

        recyclerView.addItemDecoration(itemSpace);
        adapter=new BookListAdapter();
        recyclerView.setAdapter(adapter);
        setRootView(recyclerView);
    }

    public void setItems(List<UserGetBookListDataResponseDataItem> items){
        adapter.setItems(items);
    }

    public BookListComponent(Context context) {
        super(context);
    }

    public BookListAdapter getAdapter(){return adapter;}
}
