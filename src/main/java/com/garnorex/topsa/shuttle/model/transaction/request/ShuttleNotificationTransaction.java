/*
 * Fetches data by sending an encrypted payload built entirely from stored employee, branch and
 * company ids, and delivers the reply as a CsResponse. Params are not used, so the payload
 * reflects PrefUtils at the moment getVolleyRequest runs. Offline, a NO_NETWORK_CONNECTION
 * response is delivered at once and null is returned. Online, Volley's success and error callbacks
 * both funnel into deliverResponse.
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

/**
 * object will be created to get notifications.
 */
public class ShuttleNotificationTransaction extends AbstractTransaction<Param, CsResponse> {

    /**
     * Separates the four fields: leading code, employee id, branch id, company id.
     */
    private static final String SEPERATOR = "@@#";
    private static final String PARAM_VALUE_HOLDER = "jdskuse";

    @Override
    public Request<CsResponse> getVolleyRequest() {
        GsonRequest<CsResponse> request = null;
        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            // Headers come from AppConstants.getMyHeader with the context, so they are built from
            // app state when the request is made.
            request = new GsonRequest<CsResponse>(getLoginUrl(), CsResponse.class,
                    AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                @Override
                protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
        } else {
            deliverResponse(new CsResponse(TransactionResult.NO_NETWORK_CONNECTION));
        }
        return request;
    }

    @Override
    public void onResponse(CsResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The FAIL result carries Volley's message, so the listener receives the cause.
        TransactionResult transactionResult = TransactionResult.FAIL;
        transactionResult.setMessage(volleyError.getMessage());
        deliverResponse(new CsResponse(transactionResult));
    }

    public String getLoginUrl() {

        // Same URL as several other transactions.
        return "https://transit.example/api/";
    }

    /**
     * The order is fixed as code, employee, branch, company; ids "E1", "B2" and "C3" give
     * "8470@@#E1@@#B2@@#C3" before encryption.
     */
    private MultipartEntity buildMultipartEntity() {
        final MultipartEntity mBuilder = new MultipartEntity();
        try {
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("8470"+ SEPERATOR+ PrefUtils.getEmpId()+SEPERATOR+PrefUtils.getBranchId()+SEPERATOR+PrefUtils.getCompanyId());
            final String encryptdata = PackageUtils.encrypt(getContext(),stringBuilder.toString());
            // A failure while reading preferences or encrypting skips this part; the entity is
            // returned and sent without it.
            mBuilder.addPart(PARAM_VALUE_HOLDER, new StringBody(encryptdata));
        } catch (final Exception exception) {
        }
        return mBuilder;
    }
}
