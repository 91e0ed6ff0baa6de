/*
 * Wraps a reply whose "Apiresponse" key holds a single string rather than a list, read back
 * through getmResponse. Default construction reports SUCCESS.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class ShuttleSupportUpdateResponse extends BaseResponse {

	@SerializedName("Apiresponse")
	private String mResponse;

	public ShuttleSupportUpdateResponse() {
		super(TransactionResult.SUCCESS);
	}

	public ShuttleSupportUpdateResponse(TransactionResult fetchResult) {
		super(fetchResult);
	}

	public String getmResponse() {
		return mResponse;
	}

}
