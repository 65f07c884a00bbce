/*
 * Hosts the draft form: a vertical RecyclerView backed by DraftFormAdapter, with extra spacing on
 * the first row only. getData and setData pass straight through to the adapter. setData has to be
 * called with the category response before the category row is tapped, and getData returns what
 * the adapter has kept from typing and picking.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Dtos.UserGetMyDraftTypeDataResponse;
import com.quavelor.phamacist.Dtos.UserSubmitMyDraftDataRequest;

public class DraftFormComponent extends BaseComponent<RecyclerView> {

    private DraftFormAdapter adapter;
    private RecyclerView recyclerView;

    public DraftFormComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // 利用RecyclerView 填充列表
        recyclerView = new RecyclerView(getContext());

        // 创建样式
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewItemSpace offset = new RecyclerViewItemSpace();
        offset.setDefaultOffset(0, 0, 0, 0);

        // Index 0 gets dp2px(10) as its first offset argument; every other row keeps the zero
        // default.
        offset.addSpecialItemOffset(0, dp2px(10), 0, 0, 0);

        recyclerView.addItemDecoration(offset);

        // 列表项
        adapter = new DraftFormAdapter();
        recyclerView.setAdapter(adapter);

        setRootView(recyclerView);
    }

    public UserSubmitMyDraftDataRequest getData() {
        // The adapter builds the request from stored text and picker keys, not from the views on
        // screen.
        return adapter.getData();
    }

    public void setData(UserGetMyDraftTypeDataResponse data) {
        adapter.setData(data);
    }

    public DraftFormAdapter getAdapter() {
        return adapter;
    }


}
