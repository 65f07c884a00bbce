/*
 * Holds the values for one payment list item: an int viewType, texts, colour and margin ints,
 * several flags, picker choices, an image and three deduction counts. Each accessor reads or
 * writes a single field directly with no checks or side effects. The object therefore holds only
 * what was last set, and anything never set stays at 0, false or null.
 */
package com.quavelor.phamacist.Models;

import android.graphics.drawable.Drawable;

import java.util.List;

public class PaymentListItemModel {

    /**
     * The int default of 0 is an ordinary value, so an item whose type was never set cannot be
     * told apart from one set to 0.
     */
    private int viewType;
    private String title;
    private String detail;
    /**
     * selected here, select and checked further down are three independent booleans, read through
     * isSelected, isSelect and isChecked. Changing one never changes the others.
     */
    private boolean selected;
    private boolean underline;
    private int detailColor;
    private int marginTop;
    private String code;
    private int marginBottom;
    private boolean picker;
    /**
     * pickerOption1Items and the int pickerOption1 are stored separately. Nothing here checks the
     * int against the list size, so with a list of 3 entries an index of 5 or -1 is still
     * accepted.
     */
    private List<String> pickerOption1Items;
    private int pickerOption1;
    private boolean select;
    private String selectUrl;
    private boolean checked;
    /**
     * Keeps a reference to the Drawable, so the image stays reachable for as long as this item is.
     */
    private Drawable imageDrawable;
    private int titleColor;
    /**
     * The three deduction counts are independent ints. No code here keeps deductUse within 0 to
     * deductMax, or deductMax within deductTotal.
     */
    private int deductTotal;
    private int deductUse;
    private int deductMax;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public int getDetailColor() {
        return detailColor;
    }

    public void setDetailColor(int detailColor) {
        this.detailColor = detailColor;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public boolean isPicker() {
        return picker;
    }

    public void setPicker(boolean picker) {
        this.picker = picker;
    }

    public List<String> getPickerOption1Items() {
        return pickerOption1Items;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getPickerOption1Items.
     */
    public void setPickerOption1Items(List<String> pickerOption1Items) {
        this.pickerOption1Items = pickerOption1Items;
    }

    public int getPickerOption1() {
        return pickerOption1;
    }

    public void setPickerOption1(int pickerOption1) {
        this.pickerOption1 = pickerOption1;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSelectUrl() {
        return selectUrl;
    }

    public void setSelectUrl(String selectUrl) {
        this.selectUrl = selectUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(Drawable imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getDeductTotal() {
        return deductTotal;
    }

    public void setDeductTotal(int deductTotal) {
        this.deductTotal = deductTotal;
    }

    public int getDeductUse() {
        return deductUse;
    }

    public void setDeductUse(int deductUse) {
        this.deductUse = deductUse;
    }

    public int getDeductMax() {
        return deductMax;
    }

    public void setDeductMax(int deductMax) {
        this.deductMax = deductMax;
    }
}
