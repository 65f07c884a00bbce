/*
 * A named filter group with a category, a list of parameters and a show flag. The visibility of
 * each parameter decides what getParams returns. showAll, hideAll and showPart set that
 * visibility, so which of them was called last shapes the visible list. The show flag is separate
 * and is not changed by those methods.
 */
package com.quavelor.phamacist.Models;

import java.util.ArrayList;
import java.util.List;

public class JobFilterItemModel {

    private String code;
    private String name;
    /**
     * May be null when the constructor is given null. Only addParam creates a list in that case,
     * and the other list methods throw NullPointerException until then.
     */
    private List<JobFilterParamModel> params;
    private int category;
    private boolean show;

    public JobFilterItemModel(String code, String name, int category, List<JobFilterParamModel> params) {
        super();
        this.code = code;
        this.name = name;
        this.category = category;
        this.params = params;
        // The group starts with show set to false, whatever the visibility of its parameters.
        this.show = false;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, hidden entries included, so changes through it affect this
     * object.
     */
    public List<JobFilterParamModel> getAllParams() {
        return params;
    }

    /**
     * Builds a new list of only the visible entries, in stored order. Adding to or removing from
     * the result does not change this object.
     */
    public List<JobFilterParamModel> getParams() {
        List<JobFilterParamModel> rtn = new ArrayList<>();
        for (JobFilterParamModel param : this.params) {
            if (param.isVisible()) {
                rtn.add(param);
            }
        }
        return rtn;
    }

    public void setParams(List<JobFilterParamModel> params) {
        this.params = params;
    }

    public void showAll() {
        for (JobFilterParamModel param : this.params) {
            param.setVisible(true);
        }
    }

    public void hideAll() {
        for (JobFilterParamModel param : this.params) {
            param.setVisible(false);
        }
    }

    /**
     * Makes the first three entries visible and hides the rest. With five entries, entries 0 to 2
     * show and 3 to 4 hide. With three or fewer, all show.
     */
    public void showPart() {
        for (int i = 0; i < this.params.size(); i++) {
            JobFilterParamModel param = this.params.get(i);
            if (i < 3) {
                param.setVisible(true);
            } else {
                param.setVisible(false);
            }
        }
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Creates the list on first use if it is null, then appends. Duplicates are kept.
     */
    public void addParam(JobFilterParamModel param) {
        if (this.params == null) {
            this.params = new ArrayList<>();
        }
        this.params.add(param);
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
