/*
 * Builds a request whose payload comes only from stored preferences, and reports each outcome as a
 * CsResponse through deliverResponse. getVolleyRequest checks connectivity before building
 * anything. When offline, it delivers NO_NETWORK_CONNECTION and returns null. When online, it
 * returns a GsonRequest that uses this object for both reply and error callbacks. The body is a
 * single multipart part holding an encrypted, @@#-joined string.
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

public class SubscriptionListTransaction extends AbstractTransaction<Param, CsResponse> {

    @Override
    public Request<CsResponse> getVolleyRequest() {
        GsonRequest<CsResponse> mGsonRequest;

        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            mGsonRequest = new GsonRequest<CsResponse>(
                    getShuttleUrl(),
                    CsResponse.class,
                    AppConstants.getMyHeader(getContext()),
                    this,
                    this,
                    buildMultipartEntity()) {
                @Override
                protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
        } else {
            // The offline case is reported right away, so the caller gets a null request but has
            // already received a result.
            deliverResponse(new CsResponse(TransactionResult.NO_NETWORK_CONNECTION));
            return null;
        }
        return mGsonRequest;
    }

    @Override
    public void onResponse(CsResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Volley errors are reported as FAIL carrying the error's message, so listeners see one
        // result type for both outcomes.
        TransactionResult mFailure = TransactionResult.FAIL;
        mFailure.setMessage(error.getMessage());
        deliverResponse(new CsResponse(mFailure));
    }

    /**
     * URL used when the GsonRequest is constructed.
     */
    public String getShuttleUrl() {
        return "https://shuttle-service.example/api/";
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity mBuilder = new MultipartEntity();
        try {
            // Param is not read, so the body depends only on stored values; with employee id E,
            // branch id B and company id C, the plain text is 8462@@#E@@#B@@#C.
            String mCall = "8462"+"@@#"+PrefUtils.getEmpId()+"@@#"+PrefUtils.getBranchId()+"@@#"+PrefUtils.getCompanyId();

            String encryptdata = PackageUtils.encrypt(getContext(), mCall);
            // The encrypted string is added as the single part named jdskuse.
            mBuilder.addPart("jdskuse", new StringBody(encryptdata));

        } catch (Exception e) {

        }

        return mBuilder;
    }
}
