/*
 * Sends an encrypted payload that mixes stored ids with five Param values, and delivers the reply
 * as a PanicCsResponse. getVolleyRequest builds the request only when connectivity is available.
 * Otherwise it delivers a NO_NETWORK_CONNECTION PanicCsResponse and returns null. Volley's success
 * and error paths both end in deliverResponse with that same response type. Params and PrefUtils
 * are both read while the request is constructed, so both must be ready before the call.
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
import com.garnorex.topsa.shuttle.model.transaction.response.PanicCsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * object will be created to send panic to the server.
 */
public class ShuttlePanicTransaction extends AbstractTransaction<Param, PanicCsResponse> {

    /**
     * Separates the nine payload fields.
     */
    private static final String SEPERATOR = "@@#";
    /**
     * Form part name that carries the encrypted text.
     */
    private static final String PARAM_VALUE_HOLDER = "jdskuse";

    @Override
    public Request<PanicCsResponse> getVolleyRequest() {
        GsonRequest<PanicCsResponse> request = null;
        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            request = new GsonRequest<PanicCsResponse>(getLoginUrl(), PanicCsResponse.class,
                    AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                @Override
                protected Response<PanicCsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }

            };
        } else {
            deliverResponse(new PanicCsResponse(TransactionResult.NO_NETWORK_CONNECTION));
        }
        return request;
    }

    @Override
    public void onResponse(PanicCsResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Volley's message is attached to the FAIL result so the listener receives the cause.
        TransactionResult transactionResult = TransactionResult.FAIL;
        transactionResult.setMessage(volleyError.getMessage());
        deliverResponse(new PanicCsResponse(transactionResult));
    }

    public String getLoginUrl() {

        // Same URL as several other transactions.
        return "https://transit.example/api/";
    }

    /**
     * Field order is code, employee id, getmStr through getmStr4, branch id, company id; with id
     * "E", every Param value "p", branch "B" and company "C", the text is
     * "8471@@#E@@#p@@#p@@#p@@#p@@#p@@#B@@#C".
     */
    private MultipartEntity buildMultipartEntity() {
        final MultipartEntity mBuilder = new MultipartEntity();
        final Param myPojo = getParams();
        try {

            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("8471" + SEPERATOR + PrefUtils.getEmpId() + SEPERATOR + myPojo.getmStr());
            stringBuilder.append(SEPERATOR + myPojo.getmStr1());
            stringBuilder.append(SEPERATOR + myPojo.getmStr2());
            stringBuilder.append(SEPERATOR + myPojo.getmStr3());
            stringBuilder.append(SEPERATOR + myPojo.getmStr4());
            // Branch and company are appended after the Param values, so they always occupy the
            // last two slots.
            stringBuilder.append(SEPERATOR + PrefUtils.getBranchId() + SEPERATOR + PrefUtils.getCompanyId());
            final String encryptdata = PackageUtils.encrypt(getContext(), stringBuilder.toString());
            // If any step above throws, the entity is returned without this part and the request
            // is still sent.
            mBuilder.addPart(PARAM_VALUE_HOLDER, new StringBody(encryptdata));
        } catch (final Exception exception) {
        }
        return mBuilder;
    }
}
