// Stand-in for com.jaygoo.widget.SeekBar (Jay-Goo RangeSeekBar 2.x): one thumb of a RangeSeekBar and its indicator text.
package com.jaygoo.widget;

public class SeekBar {
    private RangeSeekBar rangeSeekBar;
    float value;
    String indicatorText;

    SeekBar(RangeSeekBar rangeSeekBar) {
        this.rangeSeekBar = rangeSeekBar;
    }

    public void setIndicatorText(String indicatorText) {
        this.indicatorText = indicatorText;
        rangeSeekBar.invalidate();
    }
}
