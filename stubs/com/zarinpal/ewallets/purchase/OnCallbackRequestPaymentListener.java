/*
 * Stand-in for the payment gateway's client library, which no registry here serves: only the
 * members the app calls. See ZarinPal.
 */
package com.zarinpal.ewallets.purchase;

import android.content.Intent;
import android.net.Uri;

public interface OnCallbackRequestPaymentListener {

	void onCallbackResultPaymentRequest( int status, String authority, Uri paymentGatewayUri, Intent intent );
}
