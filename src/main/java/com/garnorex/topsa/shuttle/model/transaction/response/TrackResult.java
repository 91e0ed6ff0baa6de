/*
 * Holds one tracking fix: the GPS_DATE and POSITION strings from JSON, plus a final transaction
 * result. That result is set only through the protected constructor, so only this package or
 * subclasses can create instances.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrackResult implements ITransactionResponse,Serializable {
	@SerializedName("GPS_DATE")
	private String mGpsDate;
	@SerializedName("POSITION")
	private String mPosition;

	public String getmGpsDate() {
		return mGpsDate;
	}

	public String getmPosition() {
		return mPosition;
	}

	private final TransactionResult mFetcherResult;

	protected TrackResult(TransactionResult fetcherResult) {
		mFetcherResult = fetcherResult;
	}

	@Override
	public TransactionResult getFetcherResult() {
		return mFetcherResult;
	}
}
