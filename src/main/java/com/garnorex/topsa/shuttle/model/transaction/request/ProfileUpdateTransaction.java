/*
 * Sends a profile update as an encrypted payload with code 5070. The payload mixes Param values
 * with a branch id and a company id read from PrefUtils. The CsResponse reply, or a failure, goes
 * back through deliverResponse. getVolleyRequest builds the GsonRequest with the context-based
 * header only when the network is available.
 */
package com.garnorex.topsa.shuttle.model.transaction.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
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

public class ProfileUpdateTransaction extends AbstractTransaction<Param, CsResponse> {
    @Override
    public Request<CsResponse> getVolleyRequest() {

        GsonRequest<CsResponse> request;
        // When offline, the params and preferences are never read, and a NO_NETWORK_CONNECTION
        // response is delivered instead.
        if (ConnectionUtils.isNetworkAvailable(getContext())) {

            request = new GsonRequest<CsResponse>(getLoginUrl(), CsResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                @Override
                protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
        } else {
            deliverResponse(new CsResponse(TransactionResult.NO_NETWORK_CONNECTION));
            // Returning null tells the caller that there is nothing to queue.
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
        // The Volley error's message is copied onto FAIL, so listeners always receive a
        // CsResponse.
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
            String payload = "5070" + "@@#" + param.getmStr() + "@@#" + param.getmStr1() + "@@#" + param.getmStr2() + "@@#" + param.getmStr3() + "@@#" + param.getmStr4() + "@@#" + param.getmStr5() + "@@#" + param.getmStr6() + "@@#" + param.getmStr7() + "@@#" + PrefUtils.getBranchId() + "@@#" + param.getmStr8() + "@@#" + param.getmStr9() + "@@#" + param.getmStr10() + "@@#" + PrefUtils.getCompanyId();
            // The order is getmStr to getmStr7, then the branch id, then getmStr8 to getmStr10,
            // then the company id: thirteen values after 5070, so fourteen parts on splitting.
            // Both ids are read from PrefUtils at the moment this runs, so they must be stored
            // before getVolleyRequest is called. ForgetPasswordTransaction sends the same code
            // 5070 with only two values.
            String encryptdata = PackageUtils.encrypt(getContext(),payload);
            // If reading the params or preferences, or encrypting, throws, the exception is
            // dropped and the entity is returned without the jdskuse part.
            mBuilder.addPart("jdskuse", new StringBody(encryptdata));

        } catch (Exception e) { }

        return mBuilder;
    }
}
