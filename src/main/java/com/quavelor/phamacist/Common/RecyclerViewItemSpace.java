/*
 * Supplies spacing around RecyclerView items: getItemOffsets fills each item's rect with the
 * default top, right, bottom and left offsets, then overwrites all four sides if a special offset
 * was registered for that item's adapter position. setDefaultOffset must be called before the
 * decoration lays out any item, because the default is read unconditionally. addSpecialItemOffset
 * may be called any number of times.
 */
package com.quavelor.phamacist.Common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewItemSpace extends RecyclerView.ItemDecoration{
    private ItemOffset defaultItemOffset;
    private List<ItemOffset> specialItemOffsets;
    int mLeftSpace, mRightSpace, mTopSpace, mBottomSpace, mExclude;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // defaultItemOffset is read without a null check, so setDefaultOffset is a precondition.
        outRect.left = defaultItemOffset.getLeft();
        outRect.right = defaultItemOffset.getRight();
        outRect.bottom = defaultItemOffset.getBottom();
        outRect.top = defaultItemOffset.getTop();

        if(specialItemOffsets != null && specialItemOffsets.size() > 0) {
            // The loop does not stop at a match, so if two entries share a position, the one added
            // last wins. A matching entry replaces all four sides, including any that are zero.
            for (ItemOffset itemOffset : specialItemOffsets) {
                if(itemOffset.getPosition() == parent.getChildAdapterPosition(view)){
                    outRect.top = itemOffset.getTop();
                    outRect.right = itemOffset.getRight();
                    outRect.bottom = itemOffset.getBottom();
                    outRect.left = itemOffset.getLeft();
                }
            }
        }
    }

    /**
     * The arguments run top, right, bottom, left, going clockwise from the top.
     */
    public void setDefaultOffset(int top, int right, int bottom, int left){
        this.defaultItemOffset = new ItemOffset(top, right, bottom, left);
    }

    public void addSpecialItemOffset(int pos, int top, int right, int bottom, int left){
        if(specialItemOffsets == null)
            specialItemOffsets = new ArrayList<>();

        specialItemOffsets.add(new ItemOffset(pos, top, right, bottom, left));
    }

    private class ItemOffset {
        private int top;
        private int right;
        private int bottom;
        private int left;
        private int position;

        public ItemOffset(int top, int right, int bottom, int left){
            // Position 0 is only a placeholder here, because the default offset applies to every
            // item regardless of position.
            this(0, top, right, bottom, left);
        }

        public ItemOffset(int position, int top, int right, int bottom, int left){
            this.position = position;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.left = left;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }


}
