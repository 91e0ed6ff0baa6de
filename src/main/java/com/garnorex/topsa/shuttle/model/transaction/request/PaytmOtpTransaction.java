/*
 * Requests a one-time sign-in code from Paytm's accounts service instead of the app endpoint, and
 * delivers a PaytmResponse. getVolleyRequest builds a POST PaytmRequest with a JSON string body,
 * and only when the network is available. Unlike the other transactions, it uses no encryption, no
 * multipart entity and no app header. Success passes the reply through, and errors become a FAIL
 * result carrying the Volley message.
 */
package com.garnorex.topsa.shuttle.model.transaction.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garnorex.topsa.shuttle.model.transaction.AbstractTransaction;
import com.garnorex.topsa.shuttle.model.transaction.PaytmRequest;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.PaytmResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;

import org.json.JSONObject;

public class PaytmOtpTransaction extends AbstractTransaction<Param, PaytmResponse> {
    @Override
    public Request<PaytmResponse> getVolleyRequest() {

        PaytmRequest<PaytmResponse> request;
        // Offline, a NO_NETWORK_CONNECTION PaytmResponse is delivered at once and null is
        // returned.
        if (ConnectionUtils.isNetworkAvailable(getContext())) {

            // The body is the JSON text from buildJsonBody, and the final constructor argument is
            // passed as null.
            request = new PaytmRequest<PaytmResponse>(Request.Method.POST, PaytmResponse.class, getLoginUrl(), buildJsonBody(), this, this, null) {
                @Override
                protected Response<PaytmResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
        } else {
            deliverResponse(new PaytmResponse(TransactionResult.NO_NETWORK_CONNECTION));
            request = null;
        }
        return request;
    }

    @Override
    public void onResponse(PaytmResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        TransactionResult result = TransactionResult.FAIL;
        // The error's message is set on FAIL before it is wrapped in a PaytmResponse.
        result.setMessage(error.getMessage());
        deliverResponse(new PaytmResponse(result));
    }

    public String getLoginUrl() {
        return "https://accounts.paytm.com/signin/otp";
    }

    private String  buildJsonBody() {

        // Every key and value is a constant and getParams is never read, so each call sends the
        // same five-field JSON object.
        JSONObject jsonObj = null;
        try
        {
            jsonObj = new JSONObject();
            jsonObj.put("phone", "5550100100");
            jsonObj.put("clientId", "YOUR_PAYTM_CLIENT_ID");
            jsonObj.put("scope", "wallet");
            jsonObj.put("email", "developer@merchant.example");
            jsonObj.put("responseType", "token");

        } catch (Exception e) {
        }
        // The object is serialized with toString, which produces compact JSON text for the POST
        // body.
        return jsonObj.toString();
    }
}
