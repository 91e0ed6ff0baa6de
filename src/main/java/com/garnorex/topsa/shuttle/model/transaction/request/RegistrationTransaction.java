/*
 * Sends one encrypted string of registration fields to the API as a multipart form part, and hands
 * the outcome to listeners as a CsResponse. getVolleyRequest checks connectivity first. When
 * online, it builds the body from the transaction's Param and wraps it in a GsonRequest. When
 * offline, it delivers a NO_NETWORK_CONNECTION response at once and returns null. Volley later
 * calls onResponse or onErrorResponse, and both end in deliverResponse, so success, failure and
 * offline results reach callers the same way. Params must be set before getVolleyRequest, because
 * the body is built while the request is constructed.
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
 * object will be created to register employee.
 */
public class RegistrationTransaction extends AbstractTransaction<Param, CsResponse> {

    /**
     * Joins the payload fields; a field value containing this sequence could not be told apart
     * from a boundary between two fields.
     */
    private static final String SEPERATOR = "@@#";
    /**
     * Name of the single form part, which holds the encrypted payload.
     */
    private static final String PARAM_VALUE_HOLDER = "jdskuse";

    @Override
    public Request<CsResponse> getVolleyRequest() {
        GsonRequest<CsResponse> request = null;
        // Offline, no request is built, so the caller gets null and must not enqueue it.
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
        // Volley's error message travels with the FAIL result, so the listener receives the cause
        // and not only the outcome.
        TransactionResult transactionResult = TransactionResult.FAIL;
        transactionResult.setMessage(volleyError.getMessage());
        deliverResponse(new CsResponse(transactionResult));
    }

    public String getLoginUrl() {

        // Several transactions in this package return this same URL. Only the headers and the
        // payload differ.
        return "https://transit.example/api/";
    }

    /**
     * Joins a fixed leading code with Param fields in a fixed order, encrypts the whole string
     * through PackageUtils.encrypt and stores it as one string part; the order of the appends is
     * the slot order of the fields.
     */
    private MultipartEntity buildMultipartEntity() {
        final MultipartEntity mBuilder = new MultipartEntity();
        final Param myPojo = getParams();
        try {

            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("5015" +SEPERATOR+myPojo.getmStr());
            stringBuilder.append(SEPERATOR+myPojo.getmStr1());
            stringBuilder.append(SEPERATOR+myPojo.getmStr2());
            stringBuilder.append(SEPERATOR+myPojo.getmStr3());
            stringBuilder.append(SEPERATOR+myPojo.getmStr4());
            stringBuilder.append(SEPERATOR+myPojo.getmStr5());
            stringBuilder.append(SEPERATOR+myPojo.getmStr6());
            stringBuilder.append(SEPERATOR+myPojo.getmStr7());
            // A literal platform token sits between the eighth and ninth Param fields: with every
            // field "x" the plain text is
            // "5015@@#x@@#x@@#x@@#x@@#x@@#x@@#x@@#x@@#ANDROID@@#x@@#x@@#x"; a null field shows up
            // as the text "null".
            stringBuilder.append(SEPERATOR+"ANDROID");
            stringBuilder.append(SEPERATOR+myPojo.getmStr8());
            stringBuilder.append(SEPERATOR+myPojo.getmStr9());
            stringBuilder.append(SEPERATOR+myPojo.getmStr10());
            final String encryptdata = PackageUtils.encrypt(getContext(),stringBuilder.toString());
            // If any step in the try throws, the catch leaves the entity without this part, and
            // that empty entity is still returned and sent.
            mBuilder.addPart(PARAM_VALUE_HOLDER, new StringBody(encryptdata));
        } catch (final Exception exception) {
        }
        return mBuilder;
    }
}
