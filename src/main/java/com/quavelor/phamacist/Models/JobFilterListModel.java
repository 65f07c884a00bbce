/*
 * Collects job filter groups and a salary range. It turns the selected options of one group into a
 * comma-joined id list for a query. getQueryString reads the selection flags held in each group's
 * params, and resetAll clears them and restores the default range.
 */
package com.quavelor.phamacist.Models;

import java.util.ArrayList;
import java.util.List;

public class JobFilterListModel {

    private List<JobFilterItemModel> items = new ArrayList<>();
    private int salaryBegin = 0;
    /**
     * Default upper salary bound, 100000. resetAll restores this value and 0 for the lower bound.
     */
    private int salaryEnd = 100 * 1000;

    public List<JobFilterItemModel> getItems() {
        return items;
    }

    public void addItems(JobFilterItemModel item) {
        this.items.add(item);
    }

    public int getSalaryBegin() {
        return salaryBegin;
    }

    public void setSalaryBegin(int salaryBegin) {
        this.salaryBegin = salaryBegin;
    }

    public int getSalaryEnd() {
        return salaryEnd;
    }

    public void setSalaryEnd(int salaryEnd) {
        this.salaryEnd = salaryEnd;
    }

    /**
     * Reads every group whose code matches, so groups sharing a code merge their ids. The code
     * must be non-null because equals is called on it. For example, selected ids 3 and 7 give
     * "3,7", and no selection gives "".
     */
    public String getQueryString(String code) {
        List<String> ids = new ArrayList<>();
        for (JobFilterItemModel item : this.items) {
            if (!code.equals(item.getCode())) {
                continue;
            }
            for (JobFilterParamModel param : item.getAllParams()) {
                if (param.isSelected()) {
                    ids.add(param.getId());
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(ids.get(i));
        }
        return sb.toString();
    }

    public void resetAll() {
        for (JobFilterItemModel item : this.items) {
            for (JobFilterParamModel param : item.getAllParams()) {
                param.setSelected(false);
            }
        }
        this.salaryBegin = 0;
        this.salaryEnd = 100 * 1000;
    }
}
