/*
 * Holds payment details and three balance counts. payType starts as "1" and the balance counts
 * start at 0 until assigned.
 */
package com.quavelor.phamacist.Dtos;

public class ApplySubmitAttendOrderResponseData {
    public String payType = "1";//支付方式：1支付宝
    public float payPrice;//实际需支付金额
    public String merOrderId;
    public String payDesc;
    public String payTitle;

    public int accountBalance = 0;//学分宝余额
    public int maxUseBalanceAccount = 0;//最大抵用金额
    public int accountBalanceUse = 0;//可用抵用金额
}
