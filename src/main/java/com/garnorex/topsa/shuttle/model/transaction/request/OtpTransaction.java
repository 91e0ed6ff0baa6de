/*
 * Sends an encrypted request with code 5010 and delivers the reply as a CsSecondResponse instead
 * of a CsResponse. getVolleyRequest builds a GsonRequest with the static header only when the
 * network is available. The entity carries six Param values followed by the app's version code and
 * a platform tag. Both the offline case and the error case wrap a TransactionResult in
 * CsSecondResponse, so listeners handle one response type.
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
import com.garnorex.topsa.shuttle.ui.util.CommonUtilities;
import com.garnorex.topsa.shuttle.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class OtpTransaction extends AbstractTransaction<Param, CsSecondResponse> {
    @Override
    public Request<CsSecondResponse> getVolleyRequest() {

        GsonRequest<CsSecondResponse> request;
        // If there is no network, a NO_NETWORK_CONNECTION CsSecondResponse is delivered
        // immediately and null is returned in place of a request.
        if (ConnectionUtils.isNetworkAvailable(getContext())) {

            // The response class passed here decides what GsonRequest parses into, and it must
            // match the generic type CsSecondResponse used by the callbacks.
            request = new GsonRequest<CsSecondResponse>(getLoginUrl(), CsSecondResponse.class, AppConstants.getHeader(), this, this, buildMultipartEntity()) {
                @Override
                protected Response<CsSecondResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
        } else {
            deliverResponse(new CsSecondResponse(TransactionResult.NO_NETWORK_CONNECTION));
            request = null;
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
        // The Volley error's message is attached to FAIL before it reaches the listener.
        result.setMessage(error.getMessage());
        deliverResponse(new CsSecondResponse(result));
    }

    public String getLoginUrl() {
        return "https://shuttle-api.example/app/";
    }

    private MultipartEntity buildMultipartEntity() {

        MultipartEntity mBuilder = new MultipartEntity();
        Param param = getParams();
        try {

            // Request code followed by "@@#"-separated fields, sent encrypted
            String payload = "5010" + "@@#" + param.getmStr() + "@@#" + param.getmStr1() + "@@#" + param.getmStr2() + "@@#" + param.getmStr3() + "@@#" + param.getmStr4() + "@@#" + param.getmStr5() + "@@#" + CommonUtilities.getAppVersionCode() + "@@#" + "ANDROID";
            // The plain text has eight fields after the code. With values s0 to s5 and version
            // code 12, it reads "5010@@#s0@@#s1@@#s2@@#s3@@#s4@@#s5@@#12@@#ANDROID". Splitting on
            // "@@#" gives nine parts, and a value that itself contains "@@#" would shift every
            // later part.
            String encryptdata = PackageUtils.encrypt(getContext(),payload);
            // A failure while reading params or encrypting is caught silently, leaving the entity
            // without the jdskuse part.
            mBuilder.addPart("jdskuse", new StringBody(encryptdata));

        } catch (Exception e) { }

        return mBuilder;
    }
}
