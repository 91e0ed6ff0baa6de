/*
 * Holds one return fare package, with the fare, valid days and trip count read by Gson from the
 * same keys as PackageList and PickupPackageList. It has no selection flag and no setters. The
 * no-argument constructor records success; the other constructor forwards the result it is given.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

public class ReturnPackageList extends BaseResponse {

    @SerializedName("fare")
    private String mFare;

    @SerializedName("validDays")
    private String mValidDay;

    @SerializedName("validTrip")
    private String mValidTrip;

    public ReturnPackageList() {
        super(TransactionResult.SUCCESS);
    }

    public ReturnPackageList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmFare() {
        return mFare;
    }

    public String getmValidDay() {
        return mValidDay;
    }

    public String getmValidTrip() {
        return mValidTrip;
    }
}
