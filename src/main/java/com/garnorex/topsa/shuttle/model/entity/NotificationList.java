/*
 * Holds one notification's heading, message and timestamp as strings taken from the Heading,
 * Message and DateTime keys; the timestamp is not parsed here. The no-argument constructor records
 * success in the base response; the other constructor forwards the result it is given.
 */
package com.garnorex.topsa.shuttle.model.entity;

import com.garnorex.topsa.shuttle.model.transaction.response.BaseResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.google.gson.annotations.SerializedName;

public class NotificationList extends BaseResponse {

    @SerializedName("Heading")
    private String mHeading;

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("DateTime")
    private String mDateTime;

    public NotificationList() {
        super(TransactionResult.SUCCESS);
    }

    public NotificationList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmHeading() {
        return mHeading;
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getmDateTime() {
        return mDateTime;
    }
}
