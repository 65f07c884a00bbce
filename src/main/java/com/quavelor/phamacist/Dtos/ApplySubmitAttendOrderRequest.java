/*
 * Builds the order parameter for action C3_SubmitJiaoYu_Order as hand-assembled JSON text. Callers
 * set the ids, the invoice type, the balance flag and the yearData list, and then call getParam.
 * getParam writes useAccountBalance first. Next comes a yearData array with one object per
 * ApplyAttendItemModel. Then come the memberInvoice and attendInvoice objects, each holding
 * category, need-mail flag, invoice id and address id. A materialAddress object carries only an
 * address id. Every value, numbers and flags included, is written between quotes.
 */
package com.quavelor.phamacist.Dtos;

import com.quavelor.phamacist.Models.ApplyAttendItemModel;

import java.util.List;

public class ApplySubmitAttendOrderRequest extends RequestBase {

    public ApplySubmitAttendOrderRequest() {
        setAction("C3_SubmitJiaoYu_Order");
    }

    @Override
    public String getParam() {

        StringBuilder sbParam=new StringBuilder();

        sbParam.append("{");
        // useAccountBalance is copied as it stands. It starts as "0", so an order that never calls
        // setUseAccountBalance sends "0".
        sbParam.append("\"useAccountBalance\":");
        sbParam.append("\"");
        sbParam.append(getUseAccountBalance());
        sbParam.append("\"");
        sbParam.append(",");

        sbParam.append("\"yearData\":");
        sbParam.append("[");
        // setYearData must run before getParam, because the for-each over a null list throws
        // NullPointerException. An empty list yields an empty array.
        for (ApplyAttendItemModel model:yearData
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
            // The result is "no" only when the material text is non-null and its trimmed form is
            // not 包含. So " 包含 " trims to a match and gives "yes", a null material also gives
            // "yes", and any other text such as "x" gives "no".
            sbParam.append(model.getMaterial()!=null && !model.getMaterial().trim().equals("包含") ? "no" : "yes");
            sbParam.append("\"");

            sbParam.append("}");
            sbParam.append(",");
        }
        sbParam.append("]");
        sbParam.append(",");

        sbParam.append("\"memberInvoice\":");
        sbParam.append("{");
        sbParam.append("\"InvoiceCategory\":");
        sbParam.append("\"");
        // The member invoice category is always the literal "1". The attend invoice, by contrast,
        // takes its category from trainInvoiceType.
        sbParam.append("1");
        sbParam.append("\"");
        sbParam.append(",");

        sbParam.append("\"InvoiceNeedMail\":");
        sbParam.append("\"");
        // The flag comes from whether the address id is empty: "" gives "0" and "15" gives "1".
        // memberAddressId starts as "", so leaving it unset sends "0". It must not be set to null,
        // because equals is called on it.
        sbParam.append(getMemberAddressId().equals("") ? "0" : "1");
        sbParam.append("\"");
        sbParam.append(",");

        sbParam.append("\"InvoiceID\":");
        sbParam.append("\"");
        sbParam.append(getMemberInvoiceId());
        sbParam.append("\"");
        sbParam.append(",");

        sbParam.append("\"AddressID\":");
        sbParam.append("\"");
        sbParam.append(getMemberAddressId());
        sbParam.append("\"");
        sbParam.append("}");
        sbParam.append(",");


        sbParam.append("\"attendInvoice\":");
        sbParam.append("{");
        sbParam.append("\"InvoiceCategory\":");
        sbParam.append("\"");
        // trainInvoiceType starts as "". If it is never set, the category goes out as an empty
        // string.
        sbParam.append(getTrainInvoiceType());
        sbParam.append("\"");
        sbParam.append(",");

        sbParam.append("\"InvoiceNeedMail\":");
        sbParam.append("\"");
        // This follows the same rule as the member flag: an empty trainAddressId gives "0" and
        // anything else gives "1". A null value throws, because equals is called on it.
        sbParam.append(getTrainAddressId().equals("") ? "0" : "1");
        sbParam.append("\"");
        sbParam.append(",");

        sbParam.append("\"InvoiceID\":");
        sbParam.append("\"");
        sbParam.append(getTrainInvoiceId());
        sbParam.append("\"");
        sbParam.append(",");

        sbParam.append("\"AddressID\":");
        sbParam.append("\"");
        sbParam.append(getTrainAddressId());
        sbParam.append("\"");
        sbParam.append("}");
        sbParam.append(",");

        // No need-mail flag is derived for the material address; only the id is sent, empty when
        // unset.
        sbParam.append("\"materialAddress\":");
        sbParam.append("{");
        sbParam.append("\"addressId\":");
        sbParam.append("\"");
        sbParam.append(getMaterialAddressId());
        sbParam.append("\"");
        sbParam.append("}");

        sbParam.append("}");

      return sbParam.toString();
    }

    /**
     * Each id starts as "". An unset id therefore sends an empty string, and its InvoiceNeedMail
     * goes out as "0".
     */
    private  String memberInvoiceId="";
    private  String memberAddressId="";
    private  String trainInvoiceId="";
    private  String trainInvoiceType="";
    private  String trainAddressId="";
    private  String materialAddressId="";
    private  String useAccountBalance ="0";//是否使用抵扣金额：1是0否

    /**
     * The list has no initial value and must be supplied through setYearData before getParam.
     */
    private List<ApplyAttendItemModel> yearData;

    public String getMemberInvoiceId() {
        return memberInvoiceId;
    }

    public void setMemberInvoiceId(String memberInvoiceId) {
        this.memberInvoiceId = memberInvoiceId;
    }

    public String getMemberAddressId() {
        return memberAddressId;
    }

    public void setMemberAddressId(String memberAddressId) {
        this.memberAddressId = memberAddressId;
    }

    public String getTrainInvoiceId() {
        return trainInvoiceId;
    }

    public void setTrainInvoiceId(String trainInvoiceId) {
        this.trainInvoiceId = trainInvoiceId;
    }

    public String getTrainInvoiceType() {
        return trainInvoiceType;
    }

    public void setTrainInvoiceType(String trainInvoiceType) {
        this.trainInvoiceType = trainInvoiceType;
    }

    public String getTrainAddressId() {
        return trainAddressId;
    }

    public void setTrainAddressId(String trainAddressId) {
        this.trainAddressId = trainAddressId;
    }

    public String getMaterialAddressId() {
        return materialAddressId;
    }

    public void setMaterialAddressId(String materialAddressId) {
        this.materialAddressId = materialAddressId;
    }

    public String getUseAccountBalance() {
        return useAccountBalance;
    }

    public void setUseAccountBalance(String useAccountBalance) {
        this.useAccountBalance = useAccountBalance;
    }

    public List<ApplyAttendItemModel> getYearData() {
        return yearData;
    }

    public void setYearData(List<ApplyAttendItemModel> yearData) {
        this.yearData = yearData;
    }
}
