/*
 * Stand-in for the payment gateway's client library (a billing service, not rebuilt here). It
 * answers unpaid: startPayment reports a failed request and verificationPayment no success. Only
 * a test's own call to answerPaid(true) makes it answer paid: then startPayment reports 100 with
 * an intent that opens the request's callback URL carrying a new authority, and verificationPayment
 * of that URL reports success with a reference id.
 */
package com.zarinpal.ewallets.purchase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ZarinPal {

	private static boolean paid;
	private static int last_authority;
	private static final Map<String, PaymentRequest> requests = new HashMap<>();

	public static void answerPaid( boolean answer ) {
		paid = answer;
	}

	public static ZarinPal getPurchase( Context context ) {
		return new ZarinPal();
	}

	public static PaymentRequest getPaymentRequest() {
		return new PaymentRequest();
	}

	/**
	 * This stub answers at once from the paid flag, and no request reaches the payment server,
	 * which the library contacts for each payment request.
	 */
	public void startPayment( PaymentRequest request, OnCallbackRequestPaymentListener listener ) {
		if (!paid) {
			listener.onCallbackResultPaymentRequest(-1, null, null, null);
			return;
		}
		String authority = String.format("%036d", ++last_authority);
		requests.put(authority, request);
		Uri callback = Uri.parse(request.callbackURL).buildUpon()
				.appendQueryParameter("Authority", authority).appendQueryParameter("Status", "OK").build();
		listener.onCallbackResultPaymentRequest(100, authority, callback, new Intent(Intent.ACTION_VIEW, callback));
	}

	public void verificationPayment( Uri uri, OnCallbackVerificationPaymentListener listener ) {
		if (uri == null) {
			return;
		}
		String authority = uri.getQueryParameter("Authority");
		PaymentRequest request = requests.get(authority);
		if (paid && request != null && "OK".equals(uri.getQueryParameter("Status"))) {
			listener.onCallbackResultVerificationPayment(true, String.valueOf(100000 + Integer.parseInt(authority)), request);
		} else {
			listener.onCallbackResultVerificationPayment(false, null, request);
		}
	}
}
