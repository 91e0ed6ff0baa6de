/*
 * Sends an encrypted payload of one Param value with context-dependent headers and delivers the
 * reply as a CsSecondResponse. getVolleyRequest checks connectivity. When online, it builds the
 * body from getParams and wraps it in a GsonRequest. When offline, it delivers a
 * NO_NETWORK_CONNECTION response and returns null. Both Volley callbacks pass their result to
 * deliverResponse, and Params must be populated before getVolleyRequest, because the body is built
 * during construction.
 */
package com.garnorex.topsa.shuttle.model.transaction.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garnorex.topsa.shuttle.model.transaction.AbstractTransaction;
import com.garnorex.topsa.shuttle.model.transaction.GsonRequest;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsSecondResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * object will be created to send logout.
 */
public class ShuttleLogoutTransaction extends AbstractTransaction<Param, CsSecondResponse> {

    /**
     * Separates the leading code from the Param value.
     */
    private static final String SEPERATOR = "@@#";
    private static final String PARAM_VALUE_HOLDER = "jdskuse";

    @Override
    public Request<CsSecondResponse> getVolleyRequest() {
        GsonRequest<CsSecondResponse> request = null;
        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            request = new GsonRequest<CsSecondResponse>(getLoginUrl(), CsSecondResponse.class,
                    AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                @Override
                protected Response<CsSecondResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }

            };
        } else {
            // The offline result is delivered synchronously here, before the null return reaches
            // the caller.
            deliverResponse(new CsSecondResponse(TransactionResult.NO_NETWORK_CONNECTION));
        }
        return request;
    }

    @Override
    public void onResponse(CsSecondResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The FAIL result carries Volley's message so the listener receives the cause.
        TransactionResult transactionResult = TransactionResult.FAIL;
        transactionResult.setMessage(volleyError.getMessage());
        deliverResponse(new CsSecondResponse(transactionResult));
    }

    public String getLoginUrl() {

        // Same URL as several other transactions.
        return "https://transit.example/api/";
    }

    /**
     * Plain text is the leading code plus getmStr; a value "42" gives "9000@@#42", and a null
     * value gives "9000@@#null".
     */
    private MultipartEntity buildMultipartEntity() {
        final MultipartEntity mBuilder = new MultipartEntity();
        final Param myPojo = getParams();
        try {

            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("9000" + SEPERATOR+ myPojo.getmStr());

            final String encryptdata = PackageUtils.encrypt(getContext(), stringBuilder.toString());
            // If anything in the try throws, the entity is returned without this part and the
            // request still goes out.
            mBuilder.addPart(PARAM_VALUE_HOLDER, new StringBody(encryptdata));
        } catch (final Exception exception) {
        }
        return mBuilder;
    }
}
