/*
 * Holds three setup values that are read and written directly: a mobile string, a needWifi flag
 * that starts false, and cacheSize, which is kept as already-formatted text rather than a number.
 */
package com.quavelor.phamacist.Models;

public class SetupInfoModel {

    private String mobile;
    private boolean needWifi;
    private String cacheSize;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isNeedWifi() {
        return needWifi;
    }

    public void setNeedWifi(boolean needWifi) {
        this.needWifi = needWifi;
    }

    public String getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(String cacheSize) {
        this.cacheSize = cacheSize;
    }
}
