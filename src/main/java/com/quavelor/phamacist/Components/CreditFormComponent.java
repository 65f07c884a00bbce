/*
 * Shows a list of credit-form rows in a vertical RecyclerView through CreditFormAdapter. Spacing
 * comes from a RecyclerViewItemSpace decoration: render installs one with zero offsets. Each
 * setItems call swaps it for a new one that gives chosen rows extra space from their model
 * margins, and then hands the list to the adapter.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quavelor.phamacist.Adapters.CreditFormAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Models.CreditFormItemModel;

import java.util.List;

public class CreditFormComponent extends BaseComponent<RecyclerView> {

    private CreditFormAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Current spacing decoration; it is replaced, not edited, on each setItems.
     */
    private RecyclerViewItemSpace itemSpace;

    public CreditFormComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // 利用RecyclerView 填充列表
        recyclerView = new RecyclerView(getContext());

        // 创建样式
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        itemSpace = new RecyclerViewItemSpace();
        itemSpace.setDefaultOffset(0, 0, 0, 0);
        recyclerView.addItemDecoration(itemSpace);

        // 列表项
        adapter = new CreditFormAdapter();
        recyclerView.setAdapter(adapter);

        setRootView(recyclerView);
    }

    public void setItems(List<CreditFormItemModel> items) {
        // 删除
        if (recyclerView.getItemDecorationCount() > 0) {
            // Only index 0 is removed, which is the single decoration this component keeps on the
            // view; removing before adding stops offsets from stacking across calls.
            recyclerView.removeItemDecorationAt(0);
        }
        itemSpace = new RecyclerViewItemSpace();
        itemSpace.setDefaultOffset(0, 0, 0, 0);
        for (int i = 0; i < items.size(); i++) {
            CreditFormItemModel item = items.get(i);
            // Rows with both margins at zero or below keep the zero default offset. Example: an
            // item at index 2 with marginTop 8 and marginBottom 0 registers index 2 with dp2px(8),
            // 0, 0, 0.
            if (item.getMarginTop() > 0 || item.getMarginBottom() > 0) {
                itemSpace.addSpecialItemOffset(i, dp2px(item.getMarginTop()), 0, dp2px(item.getMarginBottom()), 0);
            }
        }
        recyclerView.addItemDecoration(itemSpace);
        adapter.setItems(items);
    }

    public CreditFormAdapter getAdapter() {
        return adapter;
    }
}
