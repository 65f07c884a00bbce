/*
 * Holds the settings and current value of one form item: display text, colours, margins and
 * several optional input modes. Those modes are an option picker with one to three levels, a date
 * picker with start, end and selected dates, and a route target with string parameters. Accessors
 * only read or write fields, so which mode applies is up to whichever code reads the optionPicker,
 * datePicker and route flags. Nothing here stops more than one of those flags being true. A few
 * fields have preset values, while the rest start at 0, false or null.
 */
package com.quavelor.phamacist.Models;

import java.util.Calendar;
import java.util.Dictionary;
import java.util.List;

public class SuperFormItemModel {

    private int itemViewType;
    private String code;
    private String title;
    private int titleTextColor;
    /**
     * detail starts as an empty string rather than null, so getDetail on a fresh item needs no
     * null check until setDetail(null) is called.
     */
    private String detail = "";
    private int detailTextColor;
    /**
     * Starts at 3 instead of the int default of 0 and keeps that value until setDetailGravity
     * runs.
     */
    private int detailGravity = 3;
    /**
     * hint starts as a preset Chinese prompt meaning "please select", so getHint is non-null on a
     * fresh item.
     */
    private String hint = "请选择";
    private boolean required = false;
    private boolean optionPicker;
    /**
     * Each picker level nests one List deeper: level 1 is a list of strings, level 2 a list of
     * string lists, and level 3 a list of lists of string lists. The three idx ints start at 0 and
     * are never checked against these lists' sizes here.
     */
    private List<String> optionPickerItems1;
    private List<List<String>> optionPickerItems2;
    /**
     * The field is named optionPickerItem3, but its accessors are getOptionPickerItems3 and
     * setOptionPickerItems3. Those two methods are the only way to reach it from outside the
     * class.
     */
    private List<List<List<String>>>optionPickerItem3;
    private int optionPickerIdx1;
    private int optionPickerIdx2;
    private int optionPickerIdx3;
    private boolean underline;
    private int marginTop;
    private int marginBottom;
    private int marginLeft;
    private int marginRight;
    private boolean route;
    private String routeUrl;
    /**
     * Uses the legacy java.util.Dictionary type, so callers pass a concrete subclass such as
     * Hashtable, and the reference is stored as given.
     */
    private Dictionary<String, String> routeParams;
    private boolean datePicker;
    private boolean multline;
    /**
     * disable and required are set to false explicitly, which is the same as Java's default for a
     * boolean field.
     */
    private boolean disable = false;
    /**
     * The three Calendar references are stored as given, and Calendar is mutable, so changing a
     * Calendar after setting it also changes what this item returns. No check keeps selectedDate
     * between startDate and endDate, or startDate before endDate.
     */
    private Calendar startDate;
    private Calendar endDate;
    private Calendar selectedDate;

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getDetailTextColor() {
        return detailTextColor;
    }

    public void setDetailTextColor(int detailTextColor) {
        this.detailTextColor = detailTextColor;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isOptionPicker() {
        return optionPicker;
    }

    public void setOptionPicker(boolean optionPicker) {
        this.optionPicker = optionPicker;
    }

    public List<String> getOptionPickerItems1() {
        return optionPickerItems1;
    }

    public void setOptionPickerItems1(List<String> optionPickerItems1) {
        this.optionPickerItems1 = optionPickerItems1;
    }

    public List<List<String>> getOptionPickerItems2() {
        return optionPickerItems2;
    }

    public void setOptionPickerItems2(List<List<String>> optionPickerItems2) {
        this.optionPickerItems2 = optionPickerItems2;
    }

    public List<List<List<String>>> getOptionPickerItems3() {
        return optionPickerItem3;
    }

    /**
     * Assigns the caller's nested list itself, so edits to it or to any inner list show through
     * getOptionPickerItems3.
     */
    public void setOptionPickerItems3(List<List<List<String>>> optionPickerItems3) {
        this.optionPickerItem3 = optionPickerItems3;
    }

    public int getOptionPickerIdx1() {
        return optionPickerIdx1;
    }

    public void setOptionPickerIdx1(int optionPickerIdx1) {
        this.optionPickerIdx1 = optionPickerIdx1;
    }

    public int getOptionPickerIdx2() {
        return optionPickerIdx2;
    }

    public void setOptionPickerIdx2(int optionPickerIdx2) {
        this.optionPickerIdx2 = optionPickerIdx2;
    }

    public int getOptionPickerIdx3() {
        return optionPickerIdx3;
    }

    public void setOptionPickerIdx3(int optionPickerIdx3) {
        this.optionPickerIdx3 = optionPickerIdx3;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public boolean isRoute() {
        return route;
    }

    public void setRoute(boolean route) {
        this.route = route;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public int getDetailGravity() {
        return detailGravity;
    }

    public void setDetailGravity(int detailGravity) {
        this.detailGravity = detailGravity;
    }

    public boolean isDatePicker() {
        return datePicker;
    }

    public void setDatePicker(boolean datePicker) {
        this.datePicker = datePicker;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public Calendar getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate = selectedDate;
    }

    public boolean isMultline() {
        return multline;
    }

    public void setMultline(boolean multline) {
        this.multline = multline;
    }

    public Dictionary<String, String> getRouteParams() {
        return routeParams;
    }

    public void setRouteParams(Dictionary<String, String> routeParams) {
        this.routeParams = routeParams;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
