/*
 * Shows credit items in a vertical RecyclerView backed by CreditListAdapter, with a fixed height
 * based on the screen and a 10dp offset on every row. setItems only forwards the list to the
 * adapter.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quavelor.phamacist.Adapters.CreditListAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Models.CreditItemModel;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;

import java.util.List;

public class CreditListComponent extends BaseComponent<RecyclerView> {

    private CreditListAdapter adapter;
    private RecyclerView recyclerView;

    public CreditListComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // 利用RecyclerView 填充列表
        recyclerView = new RecyclerView(getContext());

        // 设置高度
        int height = ScreenUtil.getScreenHeightPixels(this.getContext()) - DensityUtil.dp2px(this.getContext(), 68);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        // 创建样式
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewItemSpace offset = new RecyclerViewItemSpace();
        // The 10dp value is the first offset argument and applies to every row, since no special
        // offsets are added.
        offset.setDefaultOffset(dp2px(10), 0, 0, 0);
        recyclerView.addItemDecoration(offset);

        // 列表项
        adapter = new CreditListAdapter();
        recyclerView.setAdapter(adapter);

        setRootView(recyclerView);
    }

    public void setItems(List<CreditItemModel> items) {
        adapter.setItems(items);
    }

    public CreditListAdapter getAdapter() {
        return adapter;
    }
}
