// Stand-in for com.jaygoo.widget.RangeSeekBar (Jay-Goo RangeSeekBar 2.x): a line with two draggable thumbs and their indicator texts.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private float min = 0;
    private float max = 100;
    private float minInterval = 0;
    private SeekBar leftSeekBar = new SeekBar(this);
    private SeekBar rightSeekBar = new SeekBar(this);
    private SeekBar touching;
    private OnRangeChangedListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reads none of the library's rsb_ XML attributes: colors, thumb size and text size are fixed
     * in code here, and the range starts at 0 to 100 until setRange is called.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightSeekBar.value = max;
        paint.setTextSize(dp(12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        setValue(leftSeekBar.value, rightSeekBar.value);
    }

    public void setValue(float leftValue, float rightValue) {
        leftSeekBar.value = Math.max(min, Math.min(leftValue, max - minInterval));
        rightSeekBar.value = Math.min(max, Math.max(rightValue, leftSeekBar.value + minInterval));
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, false);
        }
        invalidate();
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float lineStart() {
        return getPaddingLeft() + dp(12);
    }

    private float lineEnd() {
        return getWidth() - getPaddingRight() - dp(12);
    }

    private float xOf(float value) {
        return lineStart() + (value - min) / (max - min) * (lineEnd() - lineStart());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixes the height at 56dp unless the parent's spec overrides it, whereas the library
        // works the height out from its thumb and indicator settings.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(resolveSize((int) dp(56), heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = Math.abs(event.getX() - xOf(leftSeekBar.value)) <= Math.abs(event.getX() - xOf(rightSeekBar.value))
                        ? leftSeekBar : rightSeekBar;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touching == leftSeekBar);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float value = min + (event.getX() - lineStart()) / (lineEnd() - lineStart()) * (max - min);
                if (touching == leftSeekBar) {
                    leftSeekBar.value = Math.max(min, Math.min(value, rightSeekBar.value - minInterval));
                } else {
                    rightSeekBar.value = Math.min(max, Math.max(value, leftSeekBar.value + minInterval));
                }
                if (listener != null) {
                    listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, touching == leftSeekBar);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() - getPaddingBottom() - dp(14);
        float left = xOf(leftSeekBar.value);
        float right = xOf(rightSeekBar.value);
        paint.setStrokeWidth(dp(2));
        paint.setColor(Color.parseColor("#D7D7D7"));
        canvas.drawLine(lineStart(), y, lineEnd(), y, paint);
        paint.setColor(Color.parseColor("#0070F5"));
        canvas.drawLine(left, y, right, y, paint);
        for (SeekBar seekBar : new SeekBar[]{leftSeekBar, rightSeekBar}) {
            float x = xOf(seekBar.value);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, dp(10), paint);
            paint.setColor(Color.parseColor("#0070F5"));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(x, y, dp(10), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            String text = seekBar.indicatorText != null ? seekBar.indicatorText : String.valueOf((int) seekBar.value);
            float half = paint.measureText(text) / 2;
            canvas.drawText(text, Math.max(half, Math.min(x, getWidth() - half)), y - dp(16), paint);
        }
    }
}
