// Stand-in for com.youth.banner.BannerConfig (youth5201314 banner 1.4.x).
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
    public static final int CENTER = 6;
}
