/*
 * Holds the settings for one row of a credit entry form. These are a view type, a code, a title
 * with its entered detail and a hint, an input type, an underline flag and margins, an optional
 * picker with its option list and chosen index, an optional route target and a list of image URIs.
 * It is a mutable bean with no logic: each getter returns the field as stored, and each setter
 * replaces it.
 */
package com.quavelor.phamacist.Models;

import android.net.Uri;

import java.util.List;

public class CreditFormItemModel {

    private int viewType;
    private String code;
    private String title;
    /**
     * Starts as an empty string rather than null, so reading the detail of a row never filled in
     * gives "". The other string fields start as null.
     */
    private String detail = "";
    private String hint;
    private int inputType;
    private boolean underline;
    private int marginTop;
    private int marginBottom;
    private boolean picker;
    /**
     * Index into pickerOption1Items that the picker uses, 0 when never set. Nothing here checks it
     * against the size of that list.
     */
    private int pickerOption1;
    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show
     * through this row.
     */
    private List<String> pickerOption1Items;
    private boolean route;
    private String routeUrl;
    /**
     * Stored by reference like the picker items. Adding a URI to the caller's list also adds it
     * here.
     */
    private List<Uri> imgUris;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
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

    public boolean isPicker() {
        return picker;
    }

    public void setPicker(boolean picker) {
        this.picker = picker;
    }

    public int getPickerOption1() {
        return pickerOption1;
    }

    public void setPickerOption1(int pickerOption1) {
        this.pickerOption1 = pickerOption1;
    }

    public List<String> getPickerOption1Items() {
        return pickerOption1Items;
    }

    public void setPickerOption1Items(List<String> pickerOption1Items) {
        this.pickerOption1Items = pickerOption1Items;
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

    public List<Uri> getImgUris() {
        return imgUris;
    }

    public void setImgUris(List<Uri> imgUris) {
        this.imgUris = imgUris;
    }
}
