/*
 * Posts two Param fields, encrypted, and reports the server's reply or a failure through
 * deliverResponse. getVolleyRequest builds a GsonRequest only when the network is available, with
 * the static header from AppConstants.getHeader and the entity from buildMultipartEntity. Replies
 * pass through as CsResponse, and Volley errors become a FAIL result carrying the error message.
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
 * Sends the login request to the same endpoint as several other transactions in this package. Only
 * the leading code in the payload tells them apart.
 */
public class LoginTransaction extends AbstractTransaction<Param, CsResponse> {
    @Override
    public Request<CsResponse> getVolleyRequest() {

        GsonRequest<CsResponse> request;
        // Connectivity is checked before the entity is built, so an offline call never reads the
        // params or encrypts anything.
        if (ConnectionUtils.isNetworkAvailable(getContext())) {

            // The anonymous subclass only calls through to GsonRequest.parseNetworkResponse, so
            // decoding into CsResponse works as in the base class.
            request = new GsonRequest<CsResponse>(getLoginUrl(), CsResponse.class, AppConstants.getHeader(), this, this, buildMultipartEntity()) {
                @Override
                protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
        } else {
            // Offline, the caller receives a NO_NETWORK_CONNECTION response synchronously and null
            // is returned instead of a request.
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
        TransactionResult result = TransactionResult.FAIL;
        // The error's message is copied onto the FAIL result, so a listener can show why the
        // transport failed.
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
            String payload = "5020" + "@@#" + param.getmStr() + "@@#" + param.getmStr1();
            // With getmStr "user" and getmStr1 "secret", the plain text is "5020@@#user@@#secret".
            // The leading code 5020 is what sets this request apart from the others on the
            // endpoint.
            String encryptdata = PackageUtils.encrypt(getContext(),payload);
            // If encryption or param access throws, the exception is swallowed and an entity
            // without the jdskuse part is still sent.
            mBuilder.addPart("jdskuse", new StringBody(encryptdata));

        } catch (Exception e) { }

        return mBuilder;
    }
}
