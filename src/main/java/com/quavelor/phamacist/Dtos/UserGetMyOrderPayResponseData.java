/*
 * Holds the payment details for one order: the merchant order id, price, title, description and
 * account balance figures.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMyOrderPayResponseData {
	
	public String merOrderId;
	/**
	 * Starts as "1" and keeps that value unless the parsed JSON supplies another one.
	 */
	public String payType = "1"; //支付方式
	public float payPrice;
	public String payTitle;
	public String payDesc;
	public int accountBalance;// 账户余额
	public int accountBalanceUse;//是否启用账户余额抵扣
	public int maxUseBalanceAccount;// 最大可用余额抵扣数
}
