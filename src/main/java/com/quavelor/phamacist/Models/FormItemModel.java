/*
 * Describes one item of a form: a type code, a title, detail and placeholder texts, and flags for
 * showing the title and an underline. Three constructors chain to the six-argument one, so both
 * flags default to true unless given. The type is a plain int and nothing here checks it against
 * the constants.
 */
package com.quavelor.phamacist.Models;

public class FormItemModel {

    /**
     * The type values are 0, 1, 3 and 4, with no constant for 2. Code comparing types must use
     * these numbers exactly.
     */
    public static final int FORM_ITEM_TYPE_INPUT = 0;
    public static final int FORM_ITEM_TYPE_SELECT = 1;
    public static final int FORM_ITEM_TYPE_FIELD = 3;
    public static final int FORM_ITEM_TYPE_TITLE = 4;

    private int type;
    private String title;
    private String detail;
    private String placeHolder;

    private boolean showTitle;
    private boolean showUnderLine;

    /**
     * Chains with empty detail and placeholder and both flags true. For example,
     * FormItemModel(FORM_ITEM_TYPE_TITLE, "A") shows its title and underline.
     */
    public FormItemModel(int type, String title) {
        this(type, title, "", "", true, true);
    }

    /**
     * Same as the two-argument form but keeps the given texts, and still turns both flags on.
     */
    public FormItemModel(int type, String title, String detail, String placeHolder) {
        this(type, title, detail, placeHolder, true, true);
    }

    /**
     * All other constructors end here. It stores every argument as given, including null texts.
     */
    public FormItemModel(int type, String title, String detail, String placeHolder, boolean showTitle, boolean showUnderLine) {
        this.type = type;
        this.title = title;
        this.detail = detail;
        this.placeHolder = placeHolder;
        this.showTitle = showTitle;
        this.showUnderLine = showUnderLine;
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

    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowUnderLine() {
        return showUnderLine;
    }

    public void setShowUnderLine(boolean showUnderLine) {
        this.showUnderLine = showUnderLine;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

}
