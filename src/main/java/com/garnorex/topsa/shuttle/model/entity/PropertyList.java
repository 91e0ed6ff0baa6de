/*
 * Holds one name and value pair that Gson reads from property_name and property_value. Both stay
 * as strings, so whoever reads the value decides what type it represents. The no-argument
 * constructor records success in the base response; the other constructor forwards the result it
 * is given.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

public class PropertyList extends BaseResponse {

    @SerializedName("property_name")
    private String mPropertyName;

    @SerializedName("property_value")
    private String mPropertyValue;

    public PropertyList() {
        super(TransactionResult.SUCCESS);
    }

    public PropertyList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmPropertyName() {
        return mPropertyName;
    }

    public String getmPropertyValue() {
        return mPropertyValue;
    }

}
