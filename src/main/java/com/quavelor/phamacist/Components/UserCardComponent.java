/*
 * Shows a membership card and its records in a vertically scrolling list whose height is the
 * screen height minus a 40 dp strip. render() builds the list, its item spacing and a fresh
 * UserCardRecordAdapter. Each setter stores its value and passes it straight to that adapter.
 * render() must run before any setter, since the adapter is null until then.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavelor.phamacist.Adapters.UserCardRecordAdapter;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Models.UserCardInfoModel;
import com.quavelor.phamacist.Models.UserCardRecordModel;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;

import java.util.List;

public class UserCardComponent extends BaseComponent<RecyclerView>
{
    private UserCardInfoModel cardInfo;
    private List<UserCardRecordModel> recordItems;
    /**
     * Created at the end of render(); receives every value the setters pass.
     */
    private UserCardRecordAdapter adapter;

    private String expiredInfo;
    private RecyclerView recyclerView;

    public UserCardComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Takes a fixed 40 dp from the full screen height; if dp2px(40) gives 120 px, a 1920 px
        // screen yields 1920 − 120 = 1800 px.
        int recyclerHeight = ScreenUtil.getScreenHeightPixels(getContext()) - dp2px(40);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                recyclerHeight));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // By default each item gets 10 dp above and below; the entries keyed 0 and 1 add their own
        // sets of four offsets.
        RecyclerViewItemSpace itemSpace = new RecyclerViewItemSpace();
        itemSpace.setDefaultOffset(0, DensityUtil.dp2px(getContext(), 10),
                0, DensityUtil.dp2px(getContext(), 10));
        itemSpace.addSpecialItemOffset(0,
                DensityUtil.dp2px(getContext(), 10),
                DensityUtil.dp2px(getContext(), 10),
                0,
                DensityUtil.dp2px(getContext(), 10));
        itemSpace.addSpecialItemOffset(1,
                DensityUtil.dp2px(getContext(), 10),
                DensityUtil.dp2px(getContext(), 10),
                0,
                DensityUtil.dp2px(getContext(), 10));
        recyclerView.addItemDecoration(itemSpace);

        setRootView(recyclerView);

        // The adapter starts empty; setRecordItems, setCardInfo and setExpiredInfo fill it later.
        adapter = new UserCardRecordAdapter();
        recyclerView.setAdapter(adapter);
    }

    public List<UserCardRecordModel> getRecordItems() {
        return recordItems;
    }

    /**
     * Stores the list and forwards it to the adapter; it throws NullPointerException if render()
     * has not run.
     */
    public void setRecordItems(List<UserCardRecordModel> recordItems) {
        this.recordItems = recordItems;
        adapter.setRecordItems(recordItems);
    }

    public UserCardInfoModel getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(UserCardInfoModel cardInfo) {
        this.cardInfo = cardInfo;
        adapter.setCardInfo(cardInfo);
    }

    public String getExpiredInfo() {
        return expiredInfo;
    }

    public void setExpiredInfo(String expiredInfo) {
        this.expiredInfo = expiredInfo;
        adapter.setExpiredInfo(expiredInfo);
    }
}
