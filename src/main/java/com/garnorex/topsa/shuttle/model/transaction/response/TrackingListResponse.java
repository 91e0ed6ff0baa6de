/*
 * Maps a tracking status reply: notification flag and value, message, tracking and toll-free
 * strings, route id, a no-show flag and the employee's latitude and longitude. Primitive fields
 * default to false or zero when their keys are missing.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class TrackingListResponse extends BaseResponse {

	@SerializedName("notification")
	private boolean notification;

	@SerializedName("message")
	private String message;

	/**
	 * mMessage shares the "message" key with message but is transient, so Gson skips it. Only
	 * message gets filled, and getMessage returns that field.
	 */
	@SerializedName("message")
	private transient String mMessage;

	@SerializedName("Tracking")
	private String mTracking;

	@SerializedName("tollfree")
	private String mtollfree;

	@SerializedName("Routeid")
	private String mRouteid;

	@SerializedName("noshow")
	private boolean noshow;

	@SerializedName("emp_lat")
	private double emplat;

	@SerializedName("emp_lng")
	private double emplng;

	@SerializedName("notificationvalue")
	private int notificationvalue;

	public TrackingListResponse() {
		super(TransactionResult.SUCCESS);
	}

	public TrackingListResponse(TransactionResult fetchResult) {
		super(fetchResult);
	}

	public boolean getNotification() {
		return notification;
	}

	public String getMessage() {
		return message;
	}

	public String getTracking() {
		return mTracking;
	}

	public String getTollfree() {
		return mtollfree;
	}

	public String getRouteid() {
		return mRouteid;
	}

	public boolean getNoShow() {
		return noshow;
	}

	public double getEmpLat() {
		return emplat;
	}

	public double getEmpLng() {
		return emplng;
	}

	public int getNotifyValue() {
		return notificationvalue;
	}
}
