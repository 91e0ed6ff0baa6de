/*
 * Collects the remote service addresses as string constants. Two of them end in a slash and serve
 * as roots; the rest are a terms page, the payment provider's sign-in, one-time-password and
 * balance endpoints, and the backend's checksum generation and verification scripts. Nothing here
 * builds or checks a URL.
 */
package com.garnorex.topsa.shuttle.model.api;

public class TransactionConstants {

    public static final String SHUTTLENEW = "https://shuttle-service.example/API/";
    public static final String SHUTTLEMP = "http://203.0.113.10/APIE/";
    public static final String SHUTTLETERMS = "http://shuttle-service.example/TMS/public/terms_conditions";
    public static final String PAYTM = "https://accounts.paytm.com";
    public static final String PAYTMOTP = "https://accounts.paytm.com/signin/otp";
    public static final String PAYTMVAL = "https://accounts.paytm.com/signin/validate/otp";
    public static final String PAYTMCHECKSUM = "https://shuttle-service.example/PaytmChecksum/generateChecksum.php";
    public static final String PAYTMVERIFICATION = "https://shuttle-service.example/PaytmChecksum/verifyChecksum.php";
    public static final String PAYTMBAL = "https://trust.paytm.in/wallet-web/checkBalance";

}
