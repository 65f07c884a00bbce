/*
 * Builds rounded GradientDrawable backgrounds with either a dashed stroke or a solid fill plus
 * solid stroke.
 */
package com.quavelor.phamacist.Utils;

import android.graphics.drawable.GradientDrawable;

public class ShapeUtil {
    /**
     * Sizes are in pixels as GradientDrawable takes them; unlike SolidLineBorder, no background
     * colour is set.
     */
    public static GradientDrawable DashLineBorder(int cornerRadius, int width, int color, float dashWidth, float dashGap) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(width, color, dashWidth, dashGap);
        return drawable;
    }

    public static GradientDrawable SolidLineBorder(int bgColor, int cornerRadius,int lineWidth, int lineColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(lineWidth, lineColor);
        return drawable;
    }
}
