/*
 * Requests support data with a payload that is only the code 8466, encrypted into one multipart
 * part. No params or stored preferences are read. When the device is online, getVolleyRequest
 * sends the request to getShuttleUrl. onResponse and onErrorResponse pass the CsResponse or a FAIL
 * result to deliverResponse. Offline, NO_NETWORK_CONNECTION is delivered and null is returned.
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

public class ShuttleSupportTransaction extends AbstractTransaction<Param, CsResponse> {

    @Override
    public Request<CsResponse> getVolleyRequest() {

        Request<CsResponse> request;

        // Connectivity is checked before the entity is built. When offline, the listener gets
        // NO_NETWORK_CONNECTION right away and the caller gets null.
        if (ConnectionUtils.isNetworkAvailable(getContext()))
            request = new GsonRequest<CsResponse>(getShuttleUrl(), CsResponse.class,
                    AppConstants.getMyHeader(getContext()), this, this,
                    buildMultipartEntity()) {

                // The override only delegates to GsonRequest parsing.
                @Override
                protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }

            };
        else {
            deliverResponse(new CsResponse(
                    TransactionResult.NO_NETWORK_CONNECTION));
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
        // Throwable.getMessage may be null, so the FAIL result can carry no message.
        result.setMessage(error.getMessage());
        deliverResponse(new CsResponse(result));
    }

    /**
     * Same address as the getLoginUrl of several other transactions.
     */
    public String getShuttleUrl() {
        return "https://transit-service.example/api/";
    }


    private MultipartEntity buildMultipartEntity() {

        MultipartEntity mBuilder = new MultipartEntity();

        // The string holds a single field, so it has no "@@#" separator. getParams is never
        // called, so unset params do not affect this request.
        try{

            String data="8466";

            String encryptdata= PackageUtils.encrypt(getContext(),data);

            // If encryption or StringBody construction throws, this line is skipped and the entity
            // is returned with no part.
            mBuilder.addPart("jdskuse", new StringBody(encryptdata));

        }catch (Exception e){

        }

        return mBuilder;

    }
}
