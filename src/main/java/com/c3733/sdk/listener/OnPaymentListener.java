/*
 * Reports how a payment ended: success with a PaymentInfo, an error message, or cancellation.
 */
package com.c3733.sdk.listener;

public interface OnPaymentListener {
	void paySuccess(PaymentInfo paymentInfo);

	void payError(String errorMsg);

	void payCancel();
}
