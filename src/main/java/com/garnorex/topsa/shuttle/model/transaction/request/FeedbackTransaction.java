/*
 * Builds a feedback request: when a network is available it sends one multipart part holding an
 * encrypted, @@#-joined string of code 8476 and the first four Param values. Without a network it
 * delivers an FBResponse with NO_NETWORK_CONNECTION at once and returns null. Server replies and
 * Volley errors both end in deliverResponse with an FBResponse.
 */
package com.garnorex.topsa.shuttle.model.transaction.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garnorex.topsa.shuttle.model.transaction.AbstractTransaction;
import com.garnorex.topsa.shuttle.model.transaction.GsonRequest;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.FBResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class FeedbackTransaction extends AbstractTransaction<Param, FBResponse> {


    @Override
    public Request<FBResponse> getVolleyRequest() {

        GsonRequest request = null;

        boolean isConnected = ConnectionUtils.isNetworkAvailable(getContext());
        if (isConnected) {
            // The header comes from getMyHeader with the context, and the reply is parsed as
            // FBResponse; the transaction itself receives success and error callbacks.
            request = new GsonRequest<FBResponse>(getShuttleUrl(), FBResponse.class,AppConstants.getMyHeader(getContext()), this, this,buildMultipartEntity()) {
                @Override
                protected Response<FBResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);

                }
            };
        } else {
            FBResponse response = new FBResponse(TransactionResult.NO_NETWORK_CONNECTION);
            // No request is created here, so callers get null while the offline result is
            // delivered immediately.
            this.deliverResponse(response);
        }

        return request;
    }

    @Override
    public void onResponse(FBResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        TransactionResult result = TransactionResult.FAIL;
        // The Volley error's message is set on the FAIL result so the FBResponse carries the
        // reason.
        result.setMessage(error.getMessage());
        FBResponse response = new FBResponse(result);
        deliverResponse(response);
    }

    public String getShuttleUrl() {
        return "https://shuttle.example/api/";
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity mBuilder = new MultipartEntity();
        Param param = getParams();
        try {
            // With values "a", "b", "c", "d" the text is 8476@@#a@@#b@@#c@@#d; a missing value
            // shows as the word null.
            String plainText = "8476" + "@@#" + param.getmStr() + "@@#" + param.getmStr1() + "@@#" + param.getmStr2()+ "@@#" +param.getmStr3();
            String encryptdata = PackageUtils.encrypt(getContext(), plainText);

            mBuilder.addPart("jdskuse", new StringBody(encryptdata));
        } catch (Exception e) {

        }

        // If encryption or StringBody creation threw, the exception is swallowed and the entity
        // goes back without the jdskuse part.
        return mBuilder;

    }
}
