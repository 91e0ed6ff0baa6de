/*
 * Sends a fixed, parameterless encrypted payload and delivers the reply as a CsSecondResponse
 * rather than a CsResponse. getVolleyRequest builds the request only when the network is
 * available. Otherwise it delivers a NO_NETWORK_CONNECTION response of the same type and returns
 * null. The success and error callbacks from Volley both route into deliverResponse, so listeners
 * handle one response type for all outcomes. Params are never read, so the body is identical on
 * every call.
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
 * object will be created to get shuttle location details.
 */
public class ShuttleLocationTransaction extends AbstractTransaction<Param, CsSecondResponse> {

    /**
     * Form part name that carries the encrypted payload; with only one field, no separator is
     * needed.
     */
    private static final String PARAM_VALUE_HOLDER = "jdskuse";

    @Override
    public Request<CsSecondResponse> getVolleyRequest() {
        GsonRequest<CsSecondResponse> csSecondRequest = null;
        // Returning null after the offline delivery means callers must check before enqueuing.
        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            csSecondRequest = new GsonRequest<CsSecondResponse>(getShuttleUrl(), CsSecondResponse.class,
                    AppConstants.getHeader(), this, this, buildMultipartEntity()) {
                @Override
                protected Response<CsSecondResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
        } else {
            deliverResponse(new CsSecondResponse(TransactionResult.NO_NETWORK_CONNECTION));
        }
        return csSecondRequest;
    }

    @Override
    public void onResponse(CsSecondResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Volley's message rides along on the FAIL result, so the listener receives the cause.
        TransactionResult transactionResult = TransactionResult.FAIL;
        transactionResult.setMessage(volleyError.getMessage());
        deliverResponse(new CsSecondResponse(transactionResult));
    }

    public String getShuttleUrl() {

        // Same URL as several other transactions.
        return "https://transit.example/api/";
    }

    /**
     * The plain text is only the leading code "9002", so the encrypted body depends only on what
     * PackageUtils.encrypt does with the context.
     */
    private MultipartEntity buildMultipartEntity() {
        final MultipartEntity mBuilder = new MultipartEntity();
        try {

            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("9002");
            final String encryptdata = PackageUtils.encrypt(getContext(),stringBuilder.toString());
            // Any exception from encryption or from building the body leaves the entity without
            // this part, and it is returned anyway.
            mBuilder.addPart(PARAM_VALUE_HOLDER, new StringBody(encryptdata));
        } catch (final Exception exception) {
        }
        return mBuilder;
    }
}
