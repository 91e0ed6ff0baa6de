/*
 * Sends a single encrypted Param value to the shared app endpoint under request code 8468 and
 * delivers the parsed CsResponse, or a failure, back through deliverResponse. getVolleyRequest
 * builds the request only when online. The request's header is built from the context, and its
 * body is the one-part multipart entity from buildMultipartEntity.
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

public class MailBillTransaction extends AbstractTransaction<Param, CsResponse> {
    @Override
    public Request<CsResponse> getVolleyRequest() {
        GsonRequest<CsResponse> request;
        // Offline, the entity is never built and a NO_NETWORK_CONNECTION response is delivered
        // instead.
        if (ConnectionUtils.isNetworkAvailable(getContext())) {

            // The header comes from AppConstants.getMyHeader with the context, not from the static
            // getHeader used by LoginTransaction and OtpTransaction.
            request = new GsonRequest<CsResponse>(getLoginUrl(), CsResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                @Override
                protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
        } else {
            deliverResponse(new CsResponse(TransactionResult.NO_NETWORK_CONNECTION));
            // The null return tells the caller there is nothing to queue, because the response has
            // already been delivered.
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
        // FAIL receives the Volley error's message, so the listener gets a CsResponse in every
        // outcome.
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
            String payload = "8468" + "@@#" + param.getmStr();
            // Only getmStr is read, so getmStr "42" gives the plain text "8468@@#42". Any other
            // values set on Param are ignored here.
            String encryptdata = PackageUtils.encrypt(getContext(),payload);
            // Any exception thrown while building or encrypting is dropped, and the entity goes
            // out without this part.
            mBuilder.addPart("jdskuse", new StringBody(encryptdata));

        } catch (Exception e) { }

        return mBuilder;
    }
}
