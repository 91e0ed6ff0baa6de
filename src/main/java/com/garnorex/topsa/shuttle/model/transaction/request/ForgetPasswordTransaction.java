/*
 * Sends a password-reset request to the shared app endpoint and reports the outcome through
 * deliverResponse. getVolleyRequest checks connectivity first. When online, it wraps the encrypted
 * entity from buildMultipartEntity in a GsonRequest that parses the reply into CsResponse, with
 * this object as both the success and the error listener. onResponse forwards the parsed reply
 * unchanged, and onErrorResponse turns a Volley error into a FAIL result.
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

public class ForgetPasswordTransaction extends AbstractTransaction<Param, CsResponse> {
    @Override
    public Request<CsResponse> getVolleyRequest() {

        GsonRequest<CsResponse> request;
        // When offline, no request is built: a NO_NETWORK_CONNECTION response is delivered at once
        // and null is returned, so the caller must check for null before queueing the result.
        if (ConnectionUtils.isNetworkAvailable(getContext())) {

            request = new GsonRequest<CsResponse>(getLoginUrl(), CsResponse.class, AppConstants.getHeader(), this, this, buildMultipartEntity()) {
                @Override
                protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
        } else {
            deliverResponse(new CsResponse(TransactionResult.NO_NETWORK_CONNECTION));
            request = null;
        }
        return request;
    }

    @Override
    public void onResponse(CsResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The Volley error's message text is set on the FAIL result before wrapping, so listeners
        // see a CsResponse whether the server replied or the transport failed.
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(error.getMessage());
        deliverResponse(new CsResponse(result));
    }

    public String getLoginUrl() {
        return "https://shuttle-api.example/app/";
    }

    private MultipartEntity buildMultipartEntity() {

        MultipartEntity mBuilder = new MultipartEntity();
        Param param = getParams();
        try {

            // Request code followed by "@@#"-separated fields, sent encrypted
            String payload = "5070" + "@@#" + param.getmStr() + "@@#" + param.getmStr1();
            // With getmStr "a" and getmStr1 "b", the plain payload is "5070@@#a@@#b". A null field
            // would appear as the text "null". ProfileUpdateTransaction sends the same leading
            // code 5070.
            String encryptdata = PackageUtils.encrypt(getContext(),payload);
            // The encrypted text is the only multipart field. If reading the params or encrypting
            // throws, the exception is dropped and the entity is returned without this field.
            mBuilder.addPart("jdskuse", new StringBody(encryptdata));

        } catch (Exception e) { }

        return mBuilder;
    }
}
