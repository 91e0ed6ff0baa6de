/*
 * Sends a short encrypted payload carrying one Param value and reports the result as a CsResponse.
 * getVolleyRequest sends only when the network is available; otherwise it delivers a
 * NO_NETWORK_CONNECTION response directly and returns null. The reply or error from Volley is
 * passed to deliverResponse, so listeners see every outcome through that single method. The body
 * is built during request construction, so getParams must already hold the value.
 */
package com.garnorex.topsa.shuttle.model.transaction.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garnorex.topsa.shuttle.model.transaction.AbstractTransaction;
import com.garnorex.topsa.shuttle.model.transaction.GsonRequest;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * object will be created to send resend otp.
 */
public class ResendOtpTransaction extends AbstractTransaction<Param, CsResponse> {

    /**
     * Separates the leading code from the single Param value.
     */
    private static final String SEPERATOR = "@@#";
    /**
     * Form part name under which the encrypted text is sent.
     */
    private static final String PARAM_VALUE_HOLDER = "jdskuse";

    @Override
    public Request<CsResponse> getVolleyRequest() {
        GsonRequest<CsResponse> request = null;
        // A null return here means the offline response has already been delivered; the caller
        // must not enqueue it.
        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            request = new GsonRequest<CsResponse>(getLoginUrl(), CsResponse.class,
                    AppConstants.getHeader(), this, this, buildMultipartEntity()) {
                @Override
                protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }

            };
        } else {
            deliverResponse(new CsResponse(TransactionResult.NO_NETWORK_CONNECTION));
        }
        return request;
    }

    @Override
    public void onResponse(CsResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The FAIL result carries Volley's message, so the listener learns why the call failed.
        TransactionResult transactionResult = TransactionResult.FAIL;
        transactionResult.setMessage(volleyError.getMessage());
        deliverResponse(new CsResponse(transactionResult));
    }

    public String getLoginUrl() {
        // Same URL as several other transactions; only the payload below differs.
        return "https://transit.example/api/";
    }

    /**
     * Plain text is the leading code and getmStr joined by the separator; with getmStr() = "A" it
     * is "5025@@#A", and a null value becomes "5025@@#null".
     */
    private MultipartEntity buildMultipartEntity() {
        final MultipartEntity mBuilder = new MultipartEntity();
        final Param myPojo = getParams();
        try {
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("5025" + SEPERATOR + myPojo.getmStr());
            final String encryptdata = PackageUtils.encrypt(getContext(), stringBuilder.toString());
            // An exception anywhere in the try leaves the entity without this part, and the
            // request is sent with it anyway.
            mBuilder.addPart(PARAM_VALUE_HOLDER, new StringBody(encryptdata));
        } catch (final Exception exception) {
        }
        return mBuilder;
    }
}
