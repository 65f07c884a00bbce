/*
 * Response to cancelling an order; only msg and state from ResponseBase.
 */
package com.quavelor.phamacist.Dtos;

public class UserCancelMyOrderResponse extends ResponseBase {
}
