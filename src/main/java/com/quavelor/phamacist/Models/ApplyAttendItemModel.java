package com.quavelor.phamacist.Models;

/**
 * Holds one sign-up line of year, credit and material choice, all strings stored without any
 * checks.
 */
public class ApplyAttendItemModel {

    private String year;
    private String credit;
    private String material;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }
}
