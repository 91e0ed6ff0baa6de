/*
 * Posts an encrypted request with code 5055 that carries seventeen Param values, the largest
 * payload among these transactions. It delivers the CsResponse reply, or a synthesized failure,
 * through deliverResponse. getVolleyRequest builds a GsonRequest with the context-based header
 * only when the network is available. onResponse forwards replies unchanged, and onErrorResponse
 * maps Volley errors to FAIL.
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

public class PaymentTransaction extends AbstractTransaction<Param, CsResponse> {
    @Override
    public Request<CsResponse> getVolleyRequest() {
        GsonRequest<CsResponse> request;
        // No request is created offline: the NO_NETWORK_CONNECTION response is delivered right
        // away.
        if (ConnectionUtils.isNetworkAvailable(getContext())) {

            request = new GsonRequest<CsResponse>(getLoginUrl(), CsResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                @Override
                protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
        } else {
            deliverResponse(new CsResponse(TransactionResult.NO_NETWORK_CONNECTION));
            // The null return means the response was already delivered and nothing should be
            // queued.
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
        // The Volley error's message travels on the FAIL result, so callers see transport failures
        // as an ordinary CsResponse.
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
            String payload = "5055" + "@@#" + param.getmStr() + "@@#" + param.getmStr1() + "@@#" + param.getmStr2() + "@@#" + param.getmStr3() + "@@#" + param.getmStr4() + "@@#" + param.getmStr5() + "@@#" + param.getmStr6() + "@@#" + param.getmStr7() + "@@#" + param.getmStr8() + "@@#" + param.getmStr9() + "@@#" + param.getmStr10() + "@@#" + param.getmStr11() + "@@#" + param.getmStr12() + "@@#" + param.getmStr13() + "@@#" + param.getmStr14() + "@@#" + param.getmStr15() + "@@#" + param.getmStr16();
            // The values getmStr through getmStr16 follow code 5055 in order, so the decrypted
            // text splits on "@@#" into eighteen parts. PaymentRequestTransaction uses 5050 with
            // only nine values. Inserting or reordering a getter here shifts every later position
            // the server reads.
            String encryptdata = PackageUtils.encrypt(getContext(),payload);
            // Exceptions from building or encrypting are swallowed, so the entity can go out
            // empty.
            mBuilder.addPart("jdskuse", new StringBody(encryptdata));

        } catch (Exception e) { }

        return mBuilder;
    }
}
