/*
 * Holds a response whose "Apiresponse" JSON key carries a list of support categories, which Gson
 * maps onto mSupport_det. The no-argument constructor marks the result as a success, so instances
 * that Gson builds report SUCCESS.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.garnorex.topsa.shuttle.model.entity.SupportCategoryList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShuttleSupportResponse extends BaseResponse {

	@SerializedName("Apiresponse")
	private List<SupportCategoryList> mSupport_det;

	public ShuttleSupportResponse() {
		super(TransactionResult.SUCCESS);
	}

	public ShuttleSupportResponse(TransactionResult fetchResult) {
		super(fetchResult);
	}

	public List<SupportCategoryList> getSupport_det() {
		return mSupport_det;
	}

	public void setSupport_det(List<SupportCategoryList> support_det) {
		this.mSupport_det = support_det;
	}

}
