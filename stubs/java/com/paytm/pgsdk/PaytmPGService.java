// Stand-in for the Paytm PG SDK (not served by any registry): a gateway that answers unpaid. Each
// transaction fails unless a test called approveNextPayment() first; then it succeeds for the order's amount.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public final class PaytmPGService {

    private static boolean approveNext;

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** Test hook: the next startPaymentTransaction (in any service) succeeds. Used once. */
    public static synchronized void approveNextPayment() {
        approveNext = true;
    }

    private static synchronized boolean takeApproval() {
        boolean approved = approveNext;
        approveNext = false;
        return approved;
    }

    /** The app passes null for the client certificate; the stand-in has no use for one. */
    public synchronized void initialize(PaytmOrder order, PaytmMerchant merchant, Object clientCertificate) {
        this.order = order;
    }

    /** Reports the outcome to the callback on the main looper. */
    public synchronized void startPaymentTransaction(Context context, boolean hideHeader,
            boolean sendAllChecksumResponseParametersToPGServer,
            final PaytmPaymentTransactionCallback callback) {
        // No Paytm payment page opens, the context and both flags go unused, and
        // networkNotAvailable and the other error callbacks are never called, unlike the real SDK.
        if (order == null) {
            throw new IllegalStateException("initialize(order, ...) was not called");
        }
        String orderId = order.params.get("ORDER_ID");
        String amount = order.params.get("TXN_AMOUNT");
        if (amount == null) {
            amount = "";
        }
        final Bundle response = new Bundle();
        response.putString("ORDERID", orderId);
        response.putString("TXNAMOUNT", amount);
        Handler main = new Handler(Looper.getMainLooper());
        if (takeApproval()) {
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("RESPCODE", "01");
            response.putString("RESPMSG", "Txn Success");
            response.putString("TXNID", "TXN" + UUID.randomUUID().toString().replace("-", ""));
            response.putString("BANKTXNID", "BANK" + System.currentTimeMillis());
            response.putString("GATEWAYNAME", "WALLET");
            response.putString("BANKNAME", "WALLET");
            response.putString("PAYMENTMODE", "PPI");
            response.putString("TXNDATE",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(new Date()));
            response.putString("IS_CHECKSUM_VALID", "Y");
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTransactionSuccess(response);
                }
            });
        } else {
            final String message = "Payment not approved";
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPCODE", "227");
            response.putString("RESPMSG", message);
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTransactionFailure(message, response);
                }
            });
        }
    }
}
