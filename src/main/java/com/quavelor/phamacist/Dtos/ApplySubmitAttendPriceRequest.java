/*
 * Builds the price query parameter for action C3_SubmitJiaoYu_GetPrice. It is JSON array text with
 * one object per entry of attendList. Each object holds forYear, selectedCredits and
 * includeTextbook, all quoted, in the same per-year format as the yearData array of the order
 * request. Callers must call setAttendList before getParam.
 */
package com.quavelor.phamacist.Dtos;

import com.quavelor.phamacist.Models.ApplyAttendItemModel;

import java.util.List;

public class ApplySubmitAttendPriceRequest extends RequestBase {

    public ApplySubmitAttendPriceRequest() {
        setAction("C3_SubmitJiaoYu_GetPrice");
    }

    @Override
    public String getParam() {

        StringBuilder sbParam=new StringBuilder();

        sbParam.append("[");
        // A null attendList throws NullPointerException in the for-each. An empty list yields
        // "[]".
        for (ApplyAttendItemModel model:attendList
                ) {

            sbParam.append("{");
            sbParam.append("\"forYear\":");
            sbParam.append("\"");
            sbParam.append(model.getYear());
            sbParam.append("\"");
            sbParam.append(",");

            sbParam.append("\"selectedCredits\":");
            sbParam.append("\"");
            sbParam.append(model.getCredit());
            sbParam.append("\"");
            sbParam.append(",");

            sbParam.append("\"includeTextbook\":");
            sbParam.append("\"");
            // The result is "no" only when the material is non-null and its trimmed text differs
            // from 包含; a null or matching material gives "yes".
            sbParam.append(model.getMaterial()!=null && !model.getMaterial().trim().equals("包含") ? "no" : "yes");
            sbParam.append("\"");

            sbParam.append("}");
            sbParam.append(",");

        }

        sbParam.append("]");

        return sbParam.toString();
    }

    private List<ApplyAttendItemModel> attendList;

    public List<ApplyAttendItemModel> getAttendList() {
        return attendList;
    }

    public void setAttendList(List<ApplyAttendItemModel> attendList) {
        this.attendList = attendList;
    }
}
