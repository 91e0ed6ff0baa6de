/*
 * Builds a fixed-search request: when a network is available it sends one multipart part holding
 * an encrypted, @@#-joined string that mixes nine Param values with the branch id, employee id and
 * category read from PrefUtils. Without a network it delivers a NO_NETWORK_CONNECTION CsResponse
 * at once and returns null. Replies and Volley errors both reach deliverResponse.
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

public class FixedSearchTransaction extends AbstractTransaction<Param, CsResponse> {
    @Override
    public Request<CsResponse> getVolleyRequest() {
        GsonRequest request = null;

        boolean isConnected = ConnectionUtils.isNetworkAvailable(getContext());
        if (isConnected) {
            // The multipart entity is built here, so the PrefUtils values are read when the
            // request is created, not when it is sent.
            request = new GsonRequest<CsResponse>(getLoginUrl(), CsResponse.class,AppConstants.getMyHeader(getContext()), this, this,buildMultipartEntity()) {
                @Override
                protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
        } else {
            CsResponse response = new CsResponse(TransactionResult.NO_NETWORK_CONNECTION);
            // On this path the caller receives null and the offline result has already been
            // delivered.
            this.deliverResponse(response);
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
        // The Volley error's message is attached to the FAIL result before delivery.
        result.setMessage(error.getMessage());
        CsResponse response = new CsResponse(result);
        deliverResponse(response);
    }

    public String getLoginUrl() {
        return "https://shuttle.example/api/";
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity mBuilder = new MultipartEntity();
        Param param = getParams();
        try {
            // With values v0 to v8 the text is
            // 4010@@#v0@@#v1@@#v2@@#v3@@#v4@@#v5@@#v6@@#v7@@#branch@@#v8@@#emp@@#category, twelve
            // fields after the code; changing the order changes what the server receives in each
            // position.
            String plainText = "4010" + "@@#" + param.getmStr() + "@@#" + param.getmStr1() + "@@#" + param.getmStr2()+ "@@#" + param.getmStr3()+ "@@#" +param.getmStr4()+ "@@#" +param.getmStr5()+ "@@#" +
                    param.getmStr6()+ "@@#" +param.getmStr7()+ "@@#" + PrefUtils.getBranchId() + "@@#" + param.getmStr8() + "@@#" + PrefUtils.getEmpId()
                    + "@@#" + PrefUtils.getCategory();

            String encryptdata = PackageUtils.encrypt(getContext(), plainText);

            mBuilder.addPart("jdskuse", new StringBody(encryptdata));
        } catch (Exception e) {

        }

        // If any step threw, the exception is swallowed and the entity comes back without the
        // jdskuse part.
        return mBuilder;

    }
}
