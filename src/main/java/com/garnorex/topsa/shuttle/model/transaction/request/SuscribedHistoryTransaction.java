/*
 * Sends one request made from a Param string and stored branch and company ids, and hands every
 * outcome to deliverResponse as a CsResponse. getVolleyRequest checks connectivity first. When
 * offline, it delivers NO_NETWORK_CONNECTION and returns null without building a request. When
 * online, it builds a GsonRequest with this object as both success and error listener. A
 * successful parse passes through onResponse unchanged, while onErrorResponse turns a Volley error
 * into a FAIL result with the error's message.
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

public class SuscribedHistoryTransaction extends AbstractTransaction<Param, CsResponse> {

    @Override
    public Request<CsResponse> getVolleyRequest() {
        GsonRequest<CsResponse> mGsonRequest;

        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            mGsonRequest = new GsonRequest<CsResponse>(
                    getLoginUrl(),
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
            // The result is delivered before the null return, so no request is built and none is
            // returned in the offline case.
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
        // The message copied from the Volley error is what listeners read back from the failure
        // result.
        TransactionResult mFailure = TransactionResult.FAIL;
        mFailure.setMessage(error.getMessage());
        deliverResponse(new CsResponse(mFailure));
    }

    /**
     * URL handed to the GsonRequest constructor above.
     */
    public String getLoginUrl() {
        return "https://shuttle-service.example/api/";
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity mBuilder = new MultipartEntity();
        // Only mStr is taken from Param; a null value would be joined as the text null.
        Param mParam = getParams();
        try {
            // With mStr "A", branch id B and company id C, the plain text is 8473@@#A@@#B@@#C
            // before encryption.
            String mCall = "8473"+"@@#"+mParam.getmStr()+"@@#"+
                    PrefUtils.getBranchId()+"@@#"+PrefUtils.getCompanyId();

            String encryptdata = PackageUtils.encrypt(getContext(), mCall);
            // The encrypted value becomes the only multipart part, named jdskuse.
            mBuilder.addPart("jdskuse", new StringBody(encryptdata));

        } catch (Exception e) {

        }

        return mBuilder;
    }
}
