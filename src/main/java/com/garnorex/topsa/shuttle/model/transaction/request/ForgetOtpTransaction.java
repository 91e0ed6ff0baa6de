/*
 * Builds a forgotten-password OTP request: when a network is available it sends one multipart part
 * holding an encrypted, @@#-joined string of code 5070 and the first two Param values. Without a
 * network it delivers a CsSecondResponse with NO_NETWORK_CONNECTION at once and returns null.
 * Server replies and Volley errors both end in deliverResponse as a CsSecondResponse.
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

public class ForgetOtpTransaction extends AbstractTransaction<Param, CsSecondResponse> {

    @Override
    public Request<CsSecondResponse> getVolleyRequest() {

        GsonRequest request = null;

        boolean isConnected = ConnectionUtils.isNetworkAvailable(getContext());
        if (isConnected) {
            // Uses the context-free AppConstants.getHeader() and parses replies as
            // CsSecondResponse; the transaction receives both success and error callbacks itself.
            request = new GsonRequest<CsSecondResponse>(getLoginUrl(), CsSecondResponse.class, AppConstants.getHeader(), this, this,buildMultipartEntity()) {
                @Override
                protected Response<CsSecondResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
        } else {
            CsSecondResponse response = new CsSecondResponse(TransactionResult.NO_NETWORK_CONNECTION);
            // The caller gets a null request here, because the offline result is delivered
            // instead.
            this.deliverResponse(response);
        }

        return request;
    }

    @Override
    public void onResponse(CsSecondResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        TransactionResult result = TransactionResult.FAIL;
        // The Volley error's message is copied onto the FAIL result so the CsSecondResponse
        // carries it.
        result.setMessage(error.getMessage());
        CsSecondResponse response = new CsSecondResponse(result);
        deliverResponse(response);
    }

    public String getLoginUrl() {
        return "https://shuttle.example/api/";
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity mBuilder = new MultipartEntity();
        Param param = getParams();
        try {
            // With values "a", "b" the text is 5070@@#a@@#b; slots beyond one are not read.
            String plainText = "5070" + "@@#" + param.getmStr() + "@@#" + param.getmStr1();
            String encryptdata = PackageUtils.encrypt(getContext(), plainText);

            mBuilder.addPart("jdskuse", new StringBody(encryptdata));
        } catch (Exception e) {

        }

        // If encryption or StringBody creation threw, the exception is swallowed and the entity
        // has no part.
        return mBuilder;

    }
}
