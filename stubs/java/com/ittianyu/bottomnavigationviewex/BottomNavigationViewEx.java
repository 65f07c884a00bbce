// Stand-in for com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx (ittianyu BottomNavigationViewEx 2.x) over the support 28 BottomNavigationView.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

public class BottomNavigationViewEx extends BottomNavigationView {
    private ViewPager viewPager;
    private OnNavigationItemSelectedListener listener;
    private boolean selecting;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns nothing here, while the library's setters return the view itself so that calls can
     * be chained.
     */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    private BottomNavigationMenuView getMenuView() {
        return (BottomNavigationMenuView) getChildAt(0);
    }

    private BottomNavigationItemView getItemView(int position) {
        return (BottomNavigationItemView) getMenuView().getChildAt(position);
    }

    public void setIconSizeAt(int position, float width, float height) {
        float density = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = getItemView(position).findViewById(android.support.design.R.id.icon).getLayoutParams();
        params.width = (int) (width * density + 0.5f);
        params.height = (int) (height * density + 0.5f);
        getMenuView().updateMenuView();
    }

    public void setIconMarginTop(int position, int marginTop) {
        try {
            Field field = BottomNavigationItemView.class.getDeclaredField("defaultMargin");
            field.setAccessible(true);
            field.setInt(getItemView(position), marginTop);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        getMenuView().updateMenuView();
    }

    public void setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }

    public void setTextTintList(int position, ColorStateList tint) {
        BottomNavigationItemView itemView = getItemView(position);
        ((TextView) itemView.findViewById(android.support.design.R.id.smallLabel)).setTextColor(tint);
        ((TextView) itemView.findViewById(android.support.design.R.id.largeLabel)).setTextColor(tint);
    }

    public void setIconTintList(int position, ColorStateList tint) {
        getItemView(position).setIconTintList(tint);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!selecting && getSelectedItemId() != getMenu().getItem(position).getItemId()) {
                    setCurrentItem(position);
                }
            }
        });
        super.setOnNavigationItemSelectedListener(item -> {
            selecting = true;
            boolean selected = listener == null || listener.onNavigationItemSelected(item);
            if (selected) {
                viewPager.setCurrentItem(indexOf(item), false);
            }
            selecting = false;
            return selected;
        });
    }

    private int indexOf(MenuItem item) {
        for (int i = 0; i < getMenu().size(); i++) {
            if (getMenu().getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        if (viewPager == null) {
            super.setOnNavigationItemSelectedListener(listener);
        } else {
            this.listener = listener;
        }
    }
}
