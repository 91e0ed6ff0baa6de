/*
 * Collects the settings returned by a version check: property details, the place-picker status, a
 * map key, a status string, and the data for a trip to track or to give feedback on. Gson fills
 * every field from its own JSON key, and a field stays null when its key is missing. Default
 * construction records SUCCESS.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.garnorex.topsa.shuttle.model.entity.PropertyList;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VersionResponse extends BaseResponse {

	@SerializedName("property_details")
	private ArrayList<PropertyList> mProperty;

	@SerializedName("place_picker_status")
	private String mPlacePickStatus;

	@SerializedName("GOOGLE_MAP_API_KEY")
	private String mMapKey;

	@SerializedName("status")
	private String mStatus;

	/**
	 * Read through getmFeedbackTripType. The separate "track_trip_type" key below feeds
	 * getmTripType, so the two trip types are not interchangeable.
	 */
	@SerializedName("trip_type")
	private String mFeedbackTripType;

	@SerializedName("emp_loc")
	private String mEmpLoc;

	/**
	 * These "track_" location keys differ from the plain "sloc" and "eloc" keys further down,
	 * which fill getmStartLoc and getmEndLoc.
	 */
	@SerializedName("track_sloc")
	private String mTrackStartLoc;

	@SerializedName("track_eloc")
	private String mTrackEndLoc;

	public ArrayList<PropertyList> getmProperty() {
		return mProperty;
	}

	public String getmStatus() {
		return mStatus;
	}

	public String getmFeedbackTripType() {
		return mFeedbackTripType;
	}

	public String getmEmpLoc() {
		return mEmpLoc;
	}


	public String getmTripType() {
		return mTripType;
	}


	@SerializedName("track_trip_type")
	private String mTripType;



	public String getmTrackEndLoc() {
		return mTrackEndLoc;
	}


	public String getmTrackStartLoc() {
		return mTrackStartLoc;
	}


	@SerializedName("track_cab_id")
	private String mCabId;

	@SerializedName("track_passenger_id")
	private String mPassengerId;

	@SerializedName("track_roster_id")
	private String mRosterId;

	/**
	 * Distinct from the "emp_loc" key behind getmEmpLoc; getmTrackEmpLoc returns this one.
	 */
	@SerializedName("track_emp_loc")
	private String mTrackEmpLoc;

	@SerializedName("feedback_roster_id")
	private String mFeedbackRoster;

	@SerializedName("track_start_time")
	private String mStartTime;

	@SerializedName("track_cab_no")
	private String mCabNo;

	/**
	 * Belongs with "feedback_roster_id" and "trip_type" as the feedback group, and is read through
	 * getmFeedbackTripTime.
	 */
	@SerializedName("trip_time")
	private String mFeedbackTripTime;



	@SerializedName("eloc")
	private String mEndLoc;

	@SerializedName("sloc")
	private String mStartLoc;


	public String getmCabId() {
		return mCabId;
	}

	public String getmPassengerId() {
		return mPassengerId;
	}

	public String getmRosterId() {
		return mRosterId;
	}


	public String getmEndLoc() {
		return mEndLoc;
	}

	public String getmStartLoc() {
		return mStartLoc;
	}

	public String getmFeedbackRoster() {
		return mFeedbackRoster;
	}

	public String getmStartTime() {
		return mStartTime;
	}

	public String getmCabNo() {
		return mCabNo;
	}

	public String getmTrackEmpLoc() {
		return mTrackEmpLoc;
	}


	public VersionResponse() {
		super(TransactionResult.SUCCESS);
	}

	public VersionResponse(TransactionResult fetchResult) {
		super(fetchResult);
	}

	public String getmFeedbackTripTime() {
		return mFeedbackTripTime;
	}

	public String getmMapKey() {
		return mMapKey;
	}

	public String getmPlacePickStatus() {
		return mPlacePickStatus;
	}

}
