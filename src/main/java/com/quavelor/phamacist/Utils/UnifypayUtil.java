/*
 * Holds an order id, pay type and amount set through the setters. payCloud passes them to
 * UnifyPayChannel.pay and then tells the main activity that the payment returned; unset fields are
 * passed as null.
 */
package com.quavelor.phamacist.Utils;

import android.os.Handler;
import android.os.Looper;

import unifypay.UnifyPayChannel;

public class UnifypayUtil {
    private String merOrderId;
    private String payType;
    private String amount;

    public void setMerOrderId(String merOrderId) {
        this.merOrderId = merOrderId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void payCloud() {
        UnifyPayChannel.pay(merOrderId, payType, amount);
        // Posting to the main looper makes onPaymentReturn run on the UI thread, after pay has
        // returned, whichever thread calls payCloud.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppUtil.getMainActivity().onPaymentReturn();
            }
        });
    }
}
