/*
 * Builds the version check request and reports each outcome as a CsVersionResponse through
 * deliverResponse. getVolleyRequest checks connectivity before anything else. When offline, it
 * delivers NO_NETWORK_CONNECTION and returns null. When online, it returns a GsonRequest parsed
 * into CsVersionResponse, with this object as both reply and error listener. The body is one
 * multipart part holding the encrypted, @@#-joined mix of three Param strings and the stored
 * company id.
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
import com.garnorex.topsa.shuttle.model.transaction.response.CsVersionResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class VersionCheckTransaction extends AbstractTransaction<Param, CsVersionResponse> {

    @Override
    public Request<CsVersionResponse> getVolleyRequest() {
        GsonRequest<CsVersionResponse> mGsonRequest;

        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            mGsonRequest = new GsonRequest<CsVersionResponse>(
                    getLoginUrl(),
                    CsVersionResponse.class,
                    AppConstants.getMyHeader(getContext()),
                    this,
                    this,
                    buildMultipartEntity()) {
                @Override
                protected Response<CsVersionResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
        } else {
            // Because the reply type here is CsVersionResponse, the offline result is wrapped in
            // that class rather than CsResponse.
            deliverResponse(new CsVersionResponse(TransactionResult.NO_NETWORK_CONNECTION));
            return null;
        }
        return mGsonRequest;
    }

    @Override
    public void onResponse(CsVersionResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Volley errors are wrapped as FAIL with the error's message, in the same reply type as a
        // successful parse.
        TransactionResult mFailure = TransactionResult.FAIL;
        mFailure.setMessage(error.getMessage());
        deliverResponse(new CsVersionResponse(mFailure));
    }

    /**
     * URL given to the GsonRequest for this check.
     */
    public String getLoginUrl() {
        return "https://shuttle-service.example/api/";
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity mBuilder = new MultipartEntity();
        // All three Param strings are used; any null among them is joined as the text null.
        Param mParam = getParams();
        try {
            // With mStr "A", mStr1 "B", mStr2 "C" and company id D, the plain text is
            // 3000@@#A@@#B@@#C@@#D.
            String mCall = "3000"+"@@#"+mParam.getmStr()+"@@#"+
                    mParam.getmStr1()+"@@#"+mParam.getmStr2()+"@@#"+
                    PrefUtils.getCompanyId();

            String encryptdata = PackageUtils.encrypt(getContext(), mCall);
            // The encrypted string is the entity's single part, named jdskuse.
            mBuilder.addPart("jdskuse", new StringBody(encryptdata));

        } catch (Exception e) {

        }

        return mBuilder;
    }
}
