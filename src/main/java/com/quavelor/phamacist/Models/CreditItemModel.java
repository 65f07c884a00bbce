/*
 * Holds one row of credit data: a year, a type, four counts, a status text and three display
 * flags. It has no constructor, so the Strings start null, the ints 0 and the flags false. Nothing
 * here derives one count from another or checks that remainCredit stays within totalCredit. A
 * caller must keep the four counts consistent itself.
 */
package com.quavelor.phamacist.Models;

public class CreditItemModel {

    /**
     * Null until set, like creditsType and status, because no constructor supplies defaults.
     */
    private String year;
    private String creditsType;
    /**
     * The four counts are ints with no range checks, so a negative value is stored as given.
     */
    private int totalCredit;
    private int remainCredit;
    private int needCredit;
    private int otherCredit;
    private String status;
    /**
     * These three flags start false, so the status, edit and advice parts stay hidden until a
     * caller turns them on.
     */
    private boolean showStatus;
    private boolean showEdit;
    private boolean showAdvice;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getNeedCredit() {
        return needCredit;
    }

    public void setNeedCredit(int needCredit) {
        this.needCredit = needCredit;
    }

    public int getOtherCredit() {
        return otherCredit;
    }

    public void setOtherCredit(int otherCredit) {
        this.otherCredit = otherCredit;
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreditsType() {
        return creditsType;
    }

    public void setCreditsType(String creditsType) {
        this.creditsType = creditsType;
    }

    public int getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(int totalCredit) {
        this.totalCredit = totalCredit;
    }

    public int getRemainCredit() {
        return remainCredit;
    }

    public void setRemainCredit(int remainCredit) {
        this.remainCredit = remainCredit;
    }

    public boolean isShowAdvice() {
        return showAdvice;
    }

    public void setShowAdvice(boolean showAdvice) {
        this.showAdvice = showAdvice;
    }
}
