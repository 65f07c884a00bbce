/*
 * Creates a vertical RecyclerView backed by a CommonPickerAdapter, with its height fixed from the
 * screen height. Everything is built in render(), and no accessor here exposes the adapter.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quavelor.phamacist.Adapters.CommonPickerAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;

public class CommonPickerComponent extends BaseComponent<RecyclerView> {

    private RecyclerView recyclerView;
    private CommonPickerAdapter adapter;


    public CommonPickerComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        recyclerView = new RecyclerView(getContext());
        // Subtracts 44 × 2 + 10 × 2 = 108 dp from the screen height. At 3 px per dp on a 1920 px
        // screen, that leaves 1920 − 324 = 1596 px.
        int height = ScreenUtil.getScreenHeightPixels(getContext()) - DensityUtil.dp2px(getContext(), 44 *2 + 10 *2);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewItemSpace itemSpace = new RecyclerViewItemSpace();
        // A default offset applies to every item, and item 0 gets a separate one, as in the other
        // list components.
        itemSpace.setDefaultOffset(0, 0, dp2px(10), 0);
        itemSpace.addSpecialItemOffset(0, dp2px(10), 0, dp2px(10), 0);
        recyclerView.addItemDecoration(itemSpace);
        adapter = new CommonPickerAdapter();
        recyclerView.setAdapter(adapter);

        setRootView(recyclerView);
    }
}
