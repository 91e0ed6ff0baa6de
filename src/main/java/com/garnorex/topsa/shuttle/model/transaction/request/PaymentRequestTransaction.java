/*
 * Posts an encrypted request with code 5050 that carries nine Param values. It reports the
 * CsResponse reply, or a FAIL or NO_NETWORK_CONNECTION result, through deliverResponse. The
 * request is built only when getVolleyRequest finds the network available, and it uses the
 * context-based header from AppConstants.getMyHeader.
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

public class PaymentRequestTransaction extends AbstractTransaction<Param, CsResponse> {
    @Override
    public Request<CsResponse> getVolleyRequest() {
        GsonRequest<CsResponse> request;
        // The connectivity check comes first, so offline calls never touch the params or the
        // encryption step.
        if (ConnectionUtils.isNetworkAvailable(getContext())) {

            request = new GsonRequest<CsResponse>(getLoginUrl(), CsResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                @Override
                protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
        } else {
            // Offline, the listener receives NO_NETWORK_CONNECTION synchronously and the caller
            // gets null instead of a request.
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
        // The error's message text is copied onto FAIL so the listener can show it.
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
            String payload = "5050" + "@@#" + param.getmStr() + "@@#" + param.getmStr1() + "@@#" + param.getmStr2() + "@@#" + param.getmStr3() + "@@#" + param.getmStr4() + "@@#" + param.getmStr5() + "@@#" + param.getmStr6() + "@@#" + param.getmStr7() + "@@#" + param.getmStr8();
            // Fields are positional: getmStr through getmStr8 follow 5050, so the decrypted text
            // splits on "@@#" into ten parts. With values a to i it reads
            // "5050@@#a@@#b@@#c@@#d@@#e@@#f@@#g@@#h@@#i". A null value is sent as the text "null".
            String encryptdata = PackageUtils.encrypt(getContext(),payload);
            // If any step before this throws, the exception is discarded and the entity is
            // returned without this part.
            mBuilder.addPart("jdskuse", new StringBody(encryptdata));

        } catch (Exception e) { }

        return mBuilder;
    }
}
