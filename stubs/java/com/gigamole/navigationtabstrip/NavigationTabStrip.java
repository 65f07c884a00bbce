// Stand-in for com.gigamole.navigationtabstrip.NavigationTabStrip (Devlight NavigationTabStrip 1.0.x): a row of title tabs with a strip under the active one.
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NavigationTabStrip extends LinearLayout {
    private String[] titles = new String[0];
    private int index = -1;
    private int activeColor = Color.WHITE;
    private int inactiveColor = Color.parseColor("#dbdbdb");
    private float stripWeight = 10;
    private float stripFactor = 2.5f;
    private float cornersRadius = 5;
    private int animationDuration = 350;
    private StripType stripType = StripType.LINE;
    private StripGravity stripGravity = StripGravity.BOTTOM;
    private Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabStripSelectedIndexListener listener;

    public NavigationTabStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        stripPaint.setColor(Color.RED);
    }

    public void setTitles(String... titles) {
        this.titles = titles;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int tab = i;
            TextView textView = new TextView(getContext());
            textView.setText(titles[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setOnClickListener(v -> setTabIndex(tab, false));
            addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateColors();
    }

    public void setTabIndex(int tabIndex, boolean force) {
        if (tabIndex == index) {
            return;
        }
        index = tabIndex;
        updateColors();
        invalidate();
        if (!force && listener != null) {
            listener.onStartTabSelected(titles[index], index);
            listener.onEndTabSelected(titles[index], index);
        }
    }

    /**
     * Sizes only the tabs that already exist, so a later setTitles call brings back the default
     * size; the library keeps the size and applies it to titles set afterwards.
     */
    public void setTitleSize(float titleSize) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
    }

    public void setStripColor(int color) {
        stripPaint.setColor(color);
        invalidate();
    }

    public void setStripWeight(float stripWeight) {
        this.stripWeight = stripWeight;
        invalidate();
    }

    /**
     * Only stored here and never read, while the library uses this factor to shape the strip as it
     * moves between tabs.
     */
    public void setStripFactor(float stripFactor) {
        this.stripFactor = stripFactor;
    }

    public void setStripType(StripType stripType) {
        this.stripType = stripType;
    }

    public void setStripGravity(StripGravity stripGravity) {
        this.stripGravity = stripGravity;
    }

    public void setCornersRadius(float cornersRadius) {
        this.cornersRadius = cornersRadius;
        invalidate();
    }

    /**
     * Only stored here: the tab change and both listener calls happen at once, while the library
     * animates the strip over this duration and calls onEndTabSelected when the animation ends.
     */
    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setActiveColor(int activeColor) {
        this.activeColor = activeColor;
        updateColors();
    }

    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
        updateColors();
    }

    public void setTypeface(String typeface) {
        Typeface font;
        try {
            font = Typeface.createFromAsset(getContext().getAssets(), typeface);
        } catch (RuntimeException e) {
            font = Typeface.DEFAULT;
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTypeface(font);
        }
    }

    public int getTabIndex() {
        return index;
    }

    public OnTabStripSelectedIndexListener getOnTabStripSelectedIndexListener() {
        return listener;
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    private void updateColors() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? activeColor : inactiveColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        View tab = getChildAt(index);
        float top = getHeight() - stripWeight;
        canvas.drawRoundRect(new RectF(tab.getLeft(), top, tab.getRight(), top + stripWeight), cornersRadius, cornersRadius, stripPaint);
    }

    /**
     * Only LINE exists here; the library also offers POINT.
     */
    public enum StripType {
        LINE
    }

    /**
     * Only BOTTOM exists here; the library also offers TOP.
     */
    public enum StripGravity {
        BOTTOM
    }

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }
}
