/*
 * Stand-in for the payment gateway's client library, which no registry here serves: only the
 * members the app calls. See ZarinPal.
 */
package com.zarinpal.ewallets.purchase;

public interface OnCallbackVerificationPaymentListener {

	void onCallbackResultVerificationPayment( boolean isPaymentSuccess, String refID, PaymentRequest paymentRequest );
}
