/*
 * Holds one pickup fare package, with the fare, valid days and trip count read by Gson from the
 * same keys PackageList uses. Unlike PackageList it has no selection flag and no setters, so this
 * class offers no way to change a value after decoding. The no-argument constructor records
 * success in the base response.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

public class PickupPackageList extends BaseResponse{

    @SerializedName("fare")
    private String mFare;

    @SerializedName("validDays")
    private String mValidDay;

    @SerializedName("validTrip")
    private String mValidTrip;

    public PickupPackageList() {
        super(TransactionResult.SUCCESS);
    }

    public PickupPackageList(TransactionResult fetcherResult) {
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
