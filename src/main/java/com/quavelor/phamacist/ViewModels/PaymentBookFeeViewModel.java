/*
 * Subclasses BaseViewModel without adding any fields or methods of its own.
 */
package com.quavelor.phamacist.ViewModels;

public class PaymentBookFeeViewModel extends BaseViewModel {
}
