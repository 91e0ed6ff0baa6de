/*
 * Builds a change-password request: when a network is available it sends one multipart part
 * holding an encrypted, @@#-joined string of code 5090 and the first three Param values. Without a
 * network it delivers a NO_NETWORK_CONNECTION result at once and returns null. Success and Volley
 * errors both end in deliverResponse with a CsResponse.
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

public class ChangePasswordTransaction extends AbstractTransaction<Param, CsResponse> {


    @Override
    public Request<CsResponse> getVolleyRequest() {

        GsonRequest request = null;

        // The check runs each time a request is built, so a caller gets either a request or an
        // immediate offline result.
        boolean isConnected = ConnectionUtils.isNetworkAvailable(getContext());
        if (isConnected) {
            // The transaction is passed as both listeners, so the outcome arrives in onResponse or
            // onErrorResponse below; the header comes from getMyHeader with the context.
            request = new GsonRequest<CsResponse>(getLoginUrl(), CsResponse.class,AppConstants.getMyHeader(getContext()), this, this,buildMultipartEntity()) {
                @Override
                protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);

                }
            };
        } else {
            CsResponse response = new CsResponse(TransactionResult.NO_NETWORK_CONNECTION);
            // Callers must handle the null return, since on this path no request exists and the
            // result is already delivered.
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
        // The Volley error's message travels with the FAIL result to the receiver.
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
            // With values "a", "b", "c" the text is 5090@@#a@@#b@@#c; a null value appears as the
            // word null.
            String plainText = "5090" + "@@#" + param.getmStr() + "@@#" + param.getmStr1() + "@@#" + param.getmStr2() ;
            String encryptdata = PackageUtils.encrypt(getContext(), plainText);

            mBuilder.addPart("jdskuse", new StringBody(encryptdata));
        } catch (Exception e) {

        }

        // If encoding or encryption threw, the entity comes back without the jdskuse part and the
        // request is built with it anyway.
        return mBuilder;

    }
}
