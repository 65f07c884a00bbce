/*
 * Holds a price quote: the per-year entries, the totals, the balance, the validity text and the
 * material flag. It also holds invoice and address choices for three groups, member, train and
 * material. Each id and text field in those groups starts as "", each NeedAddress flag starts
 * false, and trainInvoiceType starts as "0".
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class ApplySubmitAttendPriceResponseData {
    public List<ApplySubmitAttendPriceResponseDataYear> yearData;//年份集合
    public int totalPrice;//课程总计
    public String memberFee;//会费
    public int accountBalance;//学分宝余额

       public String attendTime;//学习有效期

    public boolean haveMaterail;//是否有教材


    public String memberInvoiceId="";
    public String memberInvoiceText="";
    public boolean memberNeedAddress=false;
    public String memberAddressId="";
    public String memberAddressText="";

    public String trainInvoiceId="";
    public String trainInvoiceType = "0";//0-电子发票,1-纸质发票
    public String trainInvoiceText="";
    public boolean trainNeedAddress=false;
    public String trainAddressId="";
    public String trainAddressText="";

    public boolean materialNeedAddress=false;
    public String materialAddressId="";
    public String materialAddressText="";

}
