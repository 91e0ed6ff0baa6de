/*
 * Builds a password-creation request: when a network is available it sends one multipart part
 * holding an encrypted, @@#-joined string of code 5080 and the first two Param values. Without a
 * network it delivers a NO_NETWORK_CONNECTION CsResponse at once and returns null. Server replies
 * and Volley errors both reach deliverResponse as a CsResponse.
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

public class CreatePasswordTransaction extends AbstractTransaction<Param, CsResponse> {

    @Override
    public Request<CsResponse> getVolleyRequest() {

        GsonRequest request = null;

        boolean isConnected = ConnectionUtils.isNetworkAvailable(getContext());
        if (isConnected) {
            // Unlike the change-password and feedback requests, this one uses the context-free
            // AppConstants.getHeader(); passing the transaction twice routes results to onResponse
            // and onErrorResponse.
            request = new GsonRequest<CsResponse>(getLoginUrl(), CsResponse.class, AppConstants.getHeader(), this, this,buildMultipartEntity()) {
                @Override
                protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
        } else {
            CsResponse response = new CsResponse(TransactionResult.NO_NETWORK_CONNECTION);
            // The returned request is null on this path, so the caller must not queue it.
            this.deliverResponse(response);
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
        // The Volley error's message is copied onto the FAIL result before delivery.
        result.setMessage(error.getMessage());
        CsResponse response = new CsResponse(result);
        deliverResponse(response);
    }

    public String getLoginUrl() {
        return "https://shuttle.example/api/";
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity mBuilder = new MultipartEntity();
        Param param = getParams();
        try {
            // With values "a", "b" the text is 5080@@#a@@#b; only slots zero and one are read, so
            // any further values are ignored.
            String plainText = "5080" + "@@#" + param.getmStr() + "@@#" + param.getmStr1();
            String encryptdata = PackageUtils.encrypt(getContext(), plainText);

            mBuilder.addPart("jdskuse", new StringBody(encryptdata));
        } catch (Exception e) {

        }

        // If encryption or StringBody creation threw, the exception is swallowed and the entity
        // has no part.
        return mBuilder;

    }
}
