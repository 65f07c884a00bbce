/*
 * Groups a code and a name with a list of parameters, and lets at most one parameter be selected
 * at a time. setSelected toggles one entry and clears the rest. getSelectedCode reads the choice
 * back, returning an empty string when nothing is selected.
 */
package com.quavelor.phamacist.Models;

import java.util.ArrayList;
import java.util.List;

public class DraftFilterItemModel {

    private String code;
    private String name;
    private List<DraftFilterItemParamModel> params;

    /**
     * Leaves params null, so setSelected and getSelectedCode throw NullPointerException until
     * setParams supplies a list.
     */
    public DraftFilterItemModel() {

    }

    /**
     * Starts params as an empty list, so both selection methods work at once and return nothing
     * selected.
     */
    public DraftFilterItemModel(String code, String name) {
        super();

        this.code = code;
        this.name = name;
        this.params = new ArrayList<>();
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

    public List<DraftFilterItemParamModel> getParams() {
        return params;
    }

    public void setParams(List<DraftFilterItemParamModel> params) {
        this.params = params;
    }

    /**
     * Toggles the entry at index and clears every other entry. With three entries, setSelected(1)
     * selects entry 1 alone, and a second setSelected(1) leaves none selected. An index outside
     * the list clears them all.
     */
    public void setSelected(int index) {
        for (int i = 0; i < this.params.size(); i++) {
            DraftFilterItemParamModel param = this.params.get(i);
            if (i != index) {
                param.setSelected(false);
            } else {
                param.setSelected(!param.isSelected());
            }
        }
    }

    /**
     * Scans the whole list and keeps the code of the last selected entry. If setParams brings in
     * several selected entries, the last one wins. With none selected, it returns an empty string.
     */
    public String getSelectedCode() {
        String code = "";
        for (DraftFilterItemParamModel param : this.params) {
            if (param.isSelected()) {
                code = param.getCode();
            }
        }
        return code;
    }
}
