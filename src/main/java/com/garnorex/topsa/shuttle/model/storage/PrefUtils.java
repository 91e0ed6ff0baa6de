/*
 * Keeps the app's shuttle trip, search, saved-place and account values as strings in one private
 * SharedPreferences file, reached only through static getters and setters. Three holder classes,
 * PickupDetails, ReturnDetails and SearchDetails, let a caller fill many fields at once and pass
 * them to setPickupDetails, setReturnDetails or setSearchDetails. Each of those methods copies
 * every field under its own key in a single editor, and the single-key getters then read the
 * values back one at a time. Every method shares the one mAppShuttleSharedPref handle, and every
 * write ends in apply(). clearShare empties the whole file, so afterwards each getter returns its
 * own default.
 */
package com.garnorex.topsa.shuttle.model.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnorex.topsa.shuttle.app.AppController;

/**
 * All members are static, so the class is used by name only. Each getter returns either the stored
 * string or a default that differs from key to key: null, "0", "0.0", "" or "00:00:00". A caller
 * must know which default applies before parsing or comparing the result.
 */
public final class PrefUtils {

  /**
   * Name of the single preference file that holds everything this class saves, which is why
   * clearShare wipes all of it together. Changing this name would leave values already saved on a
   * device unreachable, and every getter would fall back to its default.
   */
  private static final String APP_PREF_FILE_NAME = "ntl_cog_app";

  /**
   * These key strings are what is written on disk. Changing the text of any key makes its getter
   * return the default for data saved under the old text. Each key must stay unique within the
   * file, or two unrelated getters would read and overwrite the same entry.
   */
  private static final String KEY_GCM_ID = "shuttle_gcm";
  private static final String KEY_COMPANY_ID = "shuttle_company_id";
  private static final String KEY_PLACEPICKER_ENABLE = "placepicker";
  private static final String KEY_CATEGORY = "category";
  private static final String KEY_PAYTM = "paytm";
  private static final String KEY_PAYTM_INDUSTRY_TYPE = "paytm_industry_type";
  private static final String KEY_PAYTM_CHANNEL_ID = "paytm_channel_id";
  private static final String KEY_PAYTM_CLIENT_ID = "paytm_client_id";
  private static final String KEY_PAYTM_TOKEN = "paytm_token";
  private static final String KEY_PAYTM_OWNERID = "owner_id";
  private static final String KEY_MAP_PLACE = "place_key";
  private static final String KEY_PAYTM_AMOUNT = "paytm_amount";
  private static final String KEY_BRANCHID = "branchid";
  private static final String KEY_ROSTER_ID = "rosterid";
  private static final String KEY_CAB_ID = "cabid";
  private static final String KEY_SETTING_DIALOG = "setting_dialog";
  private static final String KEY_APP_VERSION = "app_version";
  private static final String KEY_TERMS = "terms";
  private static final String KEY_TERMS_REFUND_POLICY = "terms_refund_policy";
  private static final String KEY_UNIQUE_ID = "unique";
  private static final String KEY_EMPID = "empid";

  /**
   * Opened once, during class initialization, through AppController.getInstance(), so the first
   * use of any method here needs that instance to be available. All methods then share this
   * handle, so a value written by one method is seen at once by the others in the same process.
   */
  private static final SharedPreferences mAppShuttleSharedPref =
      AppController.getInstance().getSharedPreferences(
              APP_PREF_FILE_NAME, Context.MODE_PRIVATE);

  /**
   * Keys for saved home and office places. The four coordinate getters default to "0.0", while the
   * two name getters default to null.
   */
  private static final String KEY_SHUTTLE_HOME = "ntl_shuttle_home";
  private static final String KEY_SHUTTLE_OFFICE = "ntl_shuttle_office";
  private static final String KEY_SHUTTLE_HOME_LAT = "ntl_shuttle_home_lat";
  private static final String KEY_SHUTTLE_HOME_LNG = "ntl_shuttle_home_lng";
  private static final String KEY_SHUTTLE_OFFICE_LAT = "ntl_shuttle_office_lat";
  private static final String KEY_SHUTTLE_OFFICE_LNG = "ntl_shuttle_office_lng";

  /**
   * Outbound-leg keys, written together by setPickupDetails. Of these, only the fare and the
   * approximate pickup time also have their own single-value setters.
   */
  private static final String KEY_SHUTTLE_PICKUP_LOC = "ntl_shuttle_Pickup_loc";
  private static final String KEY_SHUTTLE_DROP_LOC = "ntl_shuttle_Drop_loc";
  private static final String KEY_SHUTTLE_PICKUP_LAT = "ntl_shuttle_Pickup_lat";
  private static final String KEY_SHUTTLE_PICKUP_LNG = "ntl_shuttle_Pickup_lng";
  private static final String KEY_SHUTTLE_DROP_LAT = "ntl_shuttle_Drop_lat";
  private static final String KEY_SHUTTLE_DROP_LNG = "ntl_shuttle_Drop_lng";
  private static final String KEY_SHUTTLE_DISTANCE = "ntl_shuttle_distance";
  private static final String KEY_SHUTTLE_FARE = "ntl_shuttle_Type";
  private static final String KEY_SHUTTLE_ROUTENO = "ntl_shuttle_Routeno";
  private static final String KEY_SHUTTLE_APICKUP_TIME = "ntl_shuttle_aPickup_time";
  private static final String KEY_SHUTTLE_ADROP_TIME = "ntl_shuttle_aDrop_time";
  private static final String KEY_SHUTTLE_CAB_NO = "ntl_shuttle_Can_no";
  private static final String KEY_SHUTTLE_CAB_TYPE = "ntl_shuttle_Cab_Type";
  private static final String KEY_SHUTTLE_DISCOUNT = "ntl_shuttle_discount";
  private static final String KEY_SHUTTLE_CAB_ID = "ntl_shuttle_cab_id";
  private static final String KEY_SHUTTLE_PICK_DATE = "ntl_shuttle_pick_date";
  private static final String KEY_SHUTTLE_DROP_DATE = "ntl_shuttle_drop_date";
  private static final String KEY_SHUTTLE_TRAVEL_DIST = "ntl_shuttle_travel_dist";
  private static final String KEY_SHUTTLE_ROSTER_ID = "ntl_shuttle_roster_id";
  private static final String KEY_SHUTTLE_STOPID = "ntl_shuttle_stop_id";
  private static final String KEY_SHUTTLE_TIME = "ntl_shuttle_time";

  //return

  private static final String KEY_SHUTTLE_rPICKUP_LOC = "ntl_shuttle_rPickup_loc";
  /**
   * Return-leg keys. They mirror the outbound keys with an r in the stored text, so writing one
   * leg never overwrites the other.
   */
  private static final String KEY_SHUTTLE_rDROP_LOC = "ntl_shuttle_rDrop_loc";
  private static final String KEY_SHUTTLE_rPICKUP_LAT = "ntl_shuttle_rPickup_lat";
  private static final String KEY_SHUTTLE_rPICKUP_LNG = "ntl_shuttle_rPickup_lng";
  private static final String KEY_SHUTTLE_rDROP_LAT = "ntl_shuttle_rDrop_lat";
  private static final String KEY_SHUTTLE_rDROP_LNG = "ntl_shuttle_rDrop_lng";
  private static final String KEY_SHUTTLE_rDISTANCE = "ntl_shuttle_rDistance";
  private static final String KEY_SHUTTLE_rFARE = "ntl_shuttle_rType";
  private static final String KEY_SHUTTLE_rROUTENO = "ntl_shuttle_rRoute_no";
  private static final String KEY_SHUTTLE_RETURN_APICKUP_TIME = "ntl_shuttle_raPickup_time";
  private static final String KEY_SHUTTLE_RETURN_ADROP_TIME = "ntl_shuttle_raDrop_time";
  private static final String KEY_SHUTTLE_rCAB_NO = "ntl_shuttle_rCab_no";
  private static final String KEY_SHUTTLE_rCAB_TYPE = "ntl_shuttle_rCab_Type";
  private static final String KEY_SHUTTLE_rDISCOUNT = "ntl_shuttle_rdiscount";
  private static final String KEY_SHUTTLE_rCAB_ID = "ntl_shuttle_rcab_id";
  private static final String KEY_SHUTTLE_rPICK_DATE = "ntl_shuttle_rpick_date";
  private static final String KEY_SHUTTLE_rDROP_DATE = "ntl_shuttle_rdrop_date";
  private static final String KEY_SHUTTLE_rTRAVEL_DIST = "ntl_shuttle_rtravel_dist";
  private static final String KEY_SHUTTLE_rROSTER_ID = "ntl_shuttle_rroster_id";
  private static final String KEY_SHUTTLE_rSTOPID = "ntl_shuttle_rstop_id";
  private static final String KEY_SHUTTLE_rTIME = "ntl_shuttle_rtime";

  // search keys
  private static final String KEY_SHUTTLE_SEARCH_PICKUP_LOC = "ntl_shuttle_sPickup_loc";
  /**
   * Keys for the last search, written together by setSearchDetails. Most of them also have
   * single-value setters further down.
   */
  private static final String KEY_SHUTTLE_SEARCH_DROP_LOC = "ntl_shuttle_sDrop_loc";
  private static final String KEY_SHUTTLE_SEARCH_PICKUP_LAT = "ntl_shuttle_sPickup_lat";
  private static final String KEY_SHUTTLE_SEARCH_PICKUP_LNG = "ntl_shuttle_sPickup_lng";
  private static final String KEY_SHUTTLE_SEARCH_DROP_LAT = "ntl_shuttle_sDrop_lat";
  private static final String KEY_SHUTTLE_SEARCH_DROP_LNG = "ntl_shuttle_sDrop_lng";
  private static final String KEY_SHUTTLE_SEARCH_RIDE_TYPE = "ntl_shuttle_sRide_type";
  private static final String KEY_SHUTTLE_SEARCH_TYPE = "ntl_shuttle_sType";
  private static final String KEY_SHUTTLE_SEARCH_PICKUP_TIME = "ntl_shuttle_sPickup_time";
  private static final String KEY_SHUTTLE_SEARCH_RETURN_TIME = "ntl_shuttle_sReturn_time";
  private static final String KEY_SHUTTLE_SEARCH_ROUTE_TYPE = "ntl_shuttle_sRoute_type";


  /**
   * Copies all 21 return-leg fields into one editor and commits them with a single apply(), so
   * readers see the whole set change together. A null field removes its key, as putString with
   * null does in SharedPreferences, and that getter then falls back to its default. For example,
   * rStopId left null makes getrStopId return "0", while a null rCabNo makes getrCabNo return
   * null. A null returnDetails throws before apply() runs, so nothing is stored.
   */
  public static void setReturnDetails(ReturnDetails returnDetails) {

    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_rPICKUP_LOC, returnDetails.rPickupLocation);
    editor.putString(KEY_SHUTTLE_rDROP_LOC, returnDetails.rDropLocation);
    editor.putString(KEY_SHUTTLE_rPICKUP_LAT, returnDetails.rPickupLat);
    editor.putString(KEY_SHUTTLE_rPICKUP_LNG, returnDetails.rPickupLng);
    editor.putString(KEY_SHUTTLE_rDROP_LAT, returnDetails.rDropLat);
    editor.putString(KEY_SHUTTLE_rDROP_LNG, returnDetails.rDropLng);
    editor.putString(KEY_SHUTTLE_rFARE, returnDetails.rFare);
    editor.putString(KEY_SHUTTLE_rDISTANCE, returnDetails.rDistance);
    editor.putString(KEY_SHUTTLE_rROUTENO, returnDetails.rRouteNo);
    editor.putString(KEY_SHUTTLE_RETURN_APICKUP_TIME, returnDetails.rAproxTime);
    editor.putString(KEY_SHUTTLE_RETURN_ADROP_TIME, returnDetails.rAproxDropTime);
    editor.putString(KEY_SHUTTLE_rCAB_NO, returnDetails.rCabNo);
    editor.putString(KEY_SHUTTLE_rCAB_TYPE, returnDetails.rCabType);
    editor.putString(KEY_SHUTTLE_rDISCOUNT, returnDetails.rDiscount);
    editor.putString(KEY_SHUTTLE_rCAB_ID, returnDetails.rCabId);
    editor.putString(KEY_SHUTTLE_rPICK_DATE, returnDetails.rPickDate);
    editor.putString(KEY_SHUTTLE_rDROP_DATE, returnDetails.rDropDate);
    editor.putString(KEY_SHUTTLE_rTRAVEL_DIST, returnDetails.rTravelDist);
    editor.putString(KEY_SHUTTLE_rROSTER_ID, returnDetails.rRosterId);
    editor.putString(KEY_SHUTTLE_rTIME, returnDetails.rShuttlTime);
    editor.putString(KEY_SHUTTLE_rSTOPID, returnDetails.rStopId);
    // apply() updates the in-memory values at once and writes the file in the background without
    // reporting failure. A getter called right afterwards therefore already sees the new values.
    editor.apply();
  }

  /**
   * Returns null when no return pickup location was saved, or after clearShare. The other
   * return-leg getters with a null default behave the same way.
   */
  public static String getrPickupLocation() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rPICKUP_LOC, null);
  }

  public static String getrDropLocation() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rDROP_LOC, null);
  }

  public static String getrPickupLat() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rPICKUP_LAT, null);
  }

  public static String getrPickupLng() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rPICKUP_LNG, null);
  }

  public static String getrDropLat() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rDROP_LAT, null);
  }

  public static String getrDropLng() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rDROP_LNG, null);
  }

  /**
   * Overwrites only the return fare and leaves the other return keys as the last setReturnDetails
   * left them. A later setReturnDetails replaces this value with its rFare.
   */
  public static void setrFare(String Fare) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_rFARE, Fare);
    editor.apply();
  }

  public static String getrFare() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rFARE, null);
  }

  public static String getrDistance() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rDISTANCE, null);
  }

  public static String getrRouteNo() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rROUTENO, null);
  }

  /**
   * Writes only KEY_SHUTTLE_RETURN_APICKUP_TIME, the key read by getrAproxTime. The outbound time,
   * which setAproxTime writes, is a separate key and is not affected.
   */
  public static void setrAproxTime(String aProxTime) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_RETURN_APICKUP_TIME, aProxTime);
    editor.apply();
  }

  /**
   * Falls back to "00:00:00" rather than null, so a caller gets a three-part time string when
   * nothing was saved. getrAproxDropTime, by contrast, returns null in that case.
   */
  public static String getrAproxTime() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_RETURN_APICKUP_TIME, "00:00:00");
  }

  public static String getrAproxDropTime() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_RETURN_ADROP_TIME, null);
  }

  public static String getrCabNo() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rCAB_NO, null);
  }

  public static String getrCabType() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rCAB_TYPE, null);
  }

  public static String getrDiscount() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rDISCOUNT, null);
  }

  public static String getrCabId() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rCAB_ID, null);
  }

  public static String getrPickDate() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rPICK_DATE, null);
  }

  public static String getrDropDate() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rDROP_DATE, null);
  }

  public static String getrTravelDist() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rTRAVEL_DIST, null);
  }

  public static String getrRosterId() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rROSTER_ID, null);
  }

  /**
   * Defaults to "0", like getrStopId below, so Integer.parseInt on the result gives 0 when the key
   * is missing instead of failing on a null.
   */
  public static String getrShuttlTime() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rTIME, "0");
  }

  /**
   * A null put removes a key instead of storing null, so this getter never returns null: it yields
   * either the stored text or "0".
   */
  public static String getrStopId() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_rSTOPID, "0");
  }

  /**
   * Outbound counterpart of setReturnDetails: it writes all 21 PickupDetails fields under the keys
   * without the r, in one apply(). It never touches return or search keys, so those keep their
   * last values until setReturnDetails, setSearchDetails or clearShare replaces them.
   */
  public static void setPickupDetails(PickupDetails pickupDetails) {

    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_PICKUP_LOC, pickupDetails.PickupLocation);
    editor.putString(KEY_SHUTTLE_DROP_LOC, pickupDetails.DropLocation);
    editor.putString(KEY_SHUTTLE_PICKUP_LAT, pickupDetails.PickupLat);
    editor.putString(KEY_SHUTTLE_PICKUP_LNG, pickupDetails.PickupLng);
    editor.putString(KEY_SHUTTLE_DROP_LAT, pickupDetails.DropLat);
    editor.putString(KEY_SHUTTLE_DROP_LNG, pickupDetails.DropLng);
    editor.putString(KEY_SHUTTLE_FARE, pickupDetails.Fare);
    editor.putString(KEY_SHUTTLE_DISTANCE, pickupDetails.Distance);
    editor.putString(KEY_SHUTTLE_ROUTENO, pickupDetails.RouteNo);
    editor.putString(KEY_SHUTTLE_APICKUP_TIME, pickupDetails.AproxTime);
    editor.putString(KEY_SHUTTLE_ADROP_TIME, pickupDetails.AproxDropTime);
    editor.putString(KEY_SHUTTLE_CAB_NO, pickupDetails.CabNo);
    editor.putString(KEY_SHUTTLE_CAB_TYPE, pickupDetails.CabType);
    editor.putString(KEY_SHUTTLE_DISCOUNT, pickupDetails.Discount);
    editor.putString(KEY_SHUTTLE_CAB_ID, pickupDetails.CabId);
    editor.putString(KEY_SHUTTLE_PICK_DATE, pickupDetails.PickDate);
    editor.putString(KEY_SHUTTLE_DROP_DATE, pickupDetails.DropDate);
    editor.putString(KEY_SHUTTLE_TRAVEL_DIST, pickupDetails.TravelDist);
    editor.putString(KEY_SHUTTLE_ROSTER_ID, pickupDetails.RosterId);
    editor.putString(KEY_SHUTTLE_TIME, pickupDetails.ShuttlTime);
    editor.putString(KEY_SHUTTLE_STOPID, pickupDetails.StopId);
    editor.apply();
  }

  public static String getPickupLocation() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_PICKUP_LOC, null);
  }

  public static String getDropLocation() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_DROP_LOC, null);
  }

  public static String getPickupLat() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_PICKUP_LAT, null);
  }

  public static String getPickupLng() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_PICKUP_LNG, null);
  }

  public static String getDropLat() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_DROP_LAT, null);
  }

  public static String getDropLng() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_DROP_LNG, null);
  }

  /**
   * Reads the key written both by setFare below and by setPickupDetails, so whichever of the two
   * ran last decides the result.
   */
  public static String getFare() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_FARE, null);
  }

  public static void setFare(String fare) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_FARE, fare);
    editor.apply();
  }

  public static String getDistance() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_DISTANCE, null);
  }

  public static String getRouteNo() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_ROUTENO, null);
  }

  /**
   * Outbound twin of setrAproxTime. It writes only KEY_SHUTTLE_APICKUP_TIME and leaves the return
   * time untouched.
   */
  public static void setAproxTime(String aProxTime) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_APICKUP_TIME, aProxTime);
    editor.apply();
  }

  /**
   * Uses the same "00:00:00" fallback as getrAproxTime. It reads the outbound key that both
   * setAproxTime and setPickupDetails write.
   */
  public static String getAproxTime() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_APICKUP_TIME, "00:00:00");
  }

  public static String getAproxDropTime() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_ADROP_TIME, null);
  }

  public static String getCabNo() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_CAB_NO, null);
  }

  public static String getCabType() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_CAB_TYPE, null);
  }

  public static String getDiscount() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_DISCOUNT, null);
  }

  public static String getCabId() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_CAB_ID, null);
  }

  public static String getPickDate() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_PICK_DATE, null);
  }

  public static String getDropDate() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_DROP_DATE, null);
  }

  public static String getTravelDist() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_TRAVEL_DIST, null);
  }

  /**
   * Reads KEY_SHUTTLE_ROSTER_ID, the trip roster key, not the "rosterid" key behind
   * getPanicRosterId. The two are separate entries and never change each other.
   */
  public static String getRosteId() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_ROSTER_ID, null);
  }

  /**
   * Defaults to "0", like getStopId below. A null ShuttlTime passed to setPickupDetails removes
   * the key, after which this returns "0".
   */
  public static String getShuttlTime() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_TIME, "0");
  }

  public static String getStopId() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_STOPID, "0");
  }

  /**
   * Writes all 11 SearchDetails fields in one apply(). Every search getter defaults to null, so a
   * field left null removes its key and its getter then returns null. The single-field setters
   * below change one key without touching the rest.
   */
  public static void setSearchDetails(SearchDetails searchDetails) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_SEARCH_PICKUP_LOC, searchDetails.SearchPickupLocation);
    editor.putString(KEY_SHUTTLE_SEARCH_DROP_LOC, searchDetails.SearchDropLocation);
    editor.putString(KEY_SHUTTLE_SEARCH_PICKUP_LAT, searchDetails.SearchPickupLat);
    editor.putString(KEY_SHUTTLE_SEARCH_PICKUP_LNG, searchDetails.SearchPickupLng);
    editor.putString(KEY_SHUTTLE_SEARCH_DROP_LAT, searchDetails.SearchDropLat);
    editor.putString(KEY_SHUTTLE_SEARCH_DROP_LNG, searchDetails.SearchDropLng);
    editor.putString(KEY_SHUTTLE_SEARCH_TYPE, searchDetails.SearchType);
    editor.putString(KEY_SHUTTLE_SEARCH_PICKUP_TIME, searchDetails.SearchPickupTime);
    editor.putString(KEY_SHUTTLE_SEARCH_RETURN_TIME, searchDetails.SearchReturnTime);
    editor.putString(KEY_SHUTTLE_SEARCH_RIDE_TYPE, searchDetails.SearchRideType);
    editor.putString(KEY_SHUTTLE_SEARCH_ROUTE_TYPE, searchDetails.SearchRouteType);
    editor.apply();
  }

  public static String getSearchPickupLocation() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_SEARCH_PICKUP_LOC, null);
  }

  /**
   * Each single search setter opens its own editor and applies it, so setting several fields this
   * way makes several separate writes, where setSearchDetails makes only one.
   */
  public static void setSearchPickupLocation(String PickupLocation) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_SEARCH_PICKUP_LOC, PickupLocation);
    editor.apply();
  }

  public static String getSearchDropLocation() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_SEARCH_DROP_LOC, null);
  }

  public static void setSearchDropLocation(String DropLocation) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_SEARCH_DROP_LOC, DropLocation);
    editor.apply();
  }

  public static String getSearchPickupLat() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_SEARCH_PICKUP_LAT, null);
  }

  public static void setSearchPickupLat(String PickupLat) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_SEARCH_PICKUP_LAT, PickupLat);
    editor.apply();
  }

  public static String getSearchPickupLng() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_SEARCH_PICKUP_LNG, null);
  }

  public static void setSearchPickupLng(String PickupLng) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_SEARCH_PICKUP_LNG, PickupLng);
    editor.apply();
  }

  public static String getSearchDropLat() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_SEARCH_DROP_LAT, null);
  }

  public static void setSearchDropLat(String DropLat) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_SEARCH_DROP_LAT, DropLat);
    editor.apply();
  }

  public static String getSearchDropLng() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_SEARCH_DROP_LNG, null);
  }

  public static void setSearchDropLng(String DropLng) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_SEARCH_DROP_LNG, DropLng);
    editor.apply();
  }

  public static String getSearchType() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_SEARCH_TYPE, null);
  }

  public static void setSearchType(String SearchType) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_SEARCH_TYPE, SearchType);
    editor.apply();
  }

  /**
   * Neither this key nor the return-time key has a single-value setter. Only setSearchDetails or
   * clearShare changes them.
   */
  public static String getSearchPickupTime() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_SEARCH_PICKUP_TIME, null);
  }

  public static String getSearchReturnTime() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_SEARCH_RETURN_TIME, null);
  }

  public static String getSearchRideType() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_SEARCH_RIDE_TYPE, null);
  }

  public static void setSearchRideType(String SearchRideType) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_SEARCH_RIDE_TYPE, SearchRideType);
    editor.apply();
  }

  public static String getSearchRouteType() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_SEARCH_ROUTE_TYPE, null);
  }

  public static void setSearchRouteType(String SearchRouteType) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_SEARCH_ROUTE_TYPE, SearchRouteType);
    editor.apply();
  }

  /**
   * Defaults to the empty string rather than null, so isEmpty() or length() can be called on the
   * result without a null check. After clearShare it returns "" again.
   */
  public static String getGcmToken() {
    return mAppShuttleSharedPref.getString(KEY_GCM_ID, "");
  }

  public static void setGcmToken(String gcmPushToken) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_GCM_ID, gcmPushToken);
    editor.apply();
  }

  /**
   * Returns "0" when no company id is stored. getUniqueId, getPlacePickEnable and the panic,
   * setting-dialog, version and terms getters below use the same "0" fallback.
   */
  public static String getCompanyId() {
    return mAppShuttleSharedPref.getString(KEY_COMPANY_ID, "0");
  }

  public static void setCompanyId(String CompanyId) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_COMPANY_ID, CompanyId);
    editor.apply();
  }

  /**
   * setUniqueId overwrites any earlier value without checking it, so the last call wins.
   */
  public static String getUniqueId() {
    return mAppShuttleSharedPref.getString(KEY_UNIQUE_ID, "0");
  }

  public static void setUniqueId(String unique) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_UNIQUE_ID, unique);
    editor.apply();
  }

  /**
   * The value is kept as text, not as a boolean. Nothing here checks it, so any string passed to
   * setPlacePickEnable comes back unchanged, and "0" comes back when none was saved.
   */
  public static String getPlacePickEnable() {
    return mAppShuttleSharedPref.getString(KEY_PLACEPICKER_ENABLE, "0");
  }

  public static void setPlacePickEnable(String placePickEnable) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_PLACEPICKER_ENABLE, placePickEnable);
    editor.apply();
  }

  /**
   * Home and office names default to null, while their coordinate getters below default to "0.0".
   * Double.parseDouble on getHomeLat therefore gives 0.0 when nothing is saved, whereas parsing a
   * null would throw.
   */
  public static String getHome() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_HOME, null);
  }

  public static void setHome(String home) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_HOME, home);
    editor.apply();
  }

  public static String getOffice() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_OFFICE, null);
  }

  public static void setOffice(String office) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_OFFICE, office);
    editor.apply();
  }

  public static String getHomeLat() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_HOME_LAT, "0.0");
  }

  public static void setHomeLat(String homeLat) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_HOME_LAT, homeLat);
    editor.apply();
  }

  public static String getHomeLng() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_HOME_LNG, "0.0");
  }

  public static void setHomeLng(String homeLng) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_HOME_LNG, homeLng);
    editor.apply();
  }

  public static String getOfficeLat() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_OFFICE_LAT, "0.0");
  }

  public static void setOfficeLat(String officeLat) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_OFFICE_LAT, officeLat);
    editor.apply();
  }

  public static String getOfficeLng() {
    return mAppShuttleSharedPref.getString(KEY_SHUTTLE_OFFICE_LNG, "0.0");
  }

  public static void setOfficeLng(String officeLng) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SHUTTLE_OFFICE_LNG, officeLng);
    editor.apply();
  }

  public static String getCategory() {
    return mAppShuttleSharedPref.getString(KEY_CATEGORY, null);
  }

  public static void setCategory(String category) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_CATEGORY, category);
    editor.apply();
  }

  /**
   * Every getter from here through getBranchId defaults to null, so its result must be tested for
   * null before use.
   */
  public static String getPaytmSite() {
    return mAppShuttleSharedPref.getString(KEY_PAYTM, null);
  }

  public static void setPaytmSite(String paytm) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_PAYTM, paytm);
    editor.apply();
  }

  public static String getPaytmIndustryType() {
    return mAppShuttleSharedPref.getString(KEY_PAYTM_INDUSTRY_TYPE, null);
  }

  public static void setPaytmIndustryType(String paytmIndustryType) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_PAYTM_INDUSTRY_TYPE, paytmIndustryType);
    editor.apply();
  }

  public static String getPaytmChannelId() {
    return mAppShuttleSharedPref.getString(KEY_PAYTM_CHANNEL_ID, null);
  }

  public static void setPaytmChannelId(String paytmChannelId) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_PAYTM_CHANNEL_ID, paytmChannelId);
    editor.apply();
  }

  public static String getPaytmClientId() {
    return mAppShuttleSharedPref.getString(KEY_PAYTM_CLIENT_ID, null);
  }

  public static void setPaytmClientId(String paytmClientId) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_PAYTM_CLIENT_ID, paytmClientId);
    editor.apply();
  }

  /**
   * Stored under its own key, apart from the company, unique and branch ids. Returns null when
   * unset.
   */
  public static String getEmpId() {
    return mAppShuttleSharedPref.getString(KEY_EMPID, null);
  }

  public static void setEmpId(String empId) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_EMPID, empId);
    editor.apply();
  }

  /**
   * The token shares the file with every other value, so clearShare removes it too.
   */
  public static String getToken() {
    return mAppShuttleSharedPref.getString(KEY_PAYTM_TOKEN, null);
  }

  public static void setToken(String token) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_PAYTM_TOKEN, token);
    editor.apply();
  }

  public static String getOwnerId() {
    return mAppShuttleSharedPref.getString(KEY_PAYTM_OWNERID, null);
  }

  public static void setOwnerId(String ownerId) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_PAYTM_OWNERID, ownerId);
    editor.apply();
  }

  public static String getPlaceKey() {
    return mAppShuttleSharedPref.getString(KEY_MAP_PLACE, null);
  }

  public static void setPlaceKey(String mapKey) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_MAP_PLACE, mapKey);
    editor.apply();
  }

  /**
   * The amount is stored as text. No number format is enforced here, so whatever string setAmount
   * received is returned as it is.
   */
  public static String getAmount() {
    return mAppShuttleSharedPref.getString(KEY_PAYTM_AMOUNT, null);
  }

  public static void setAmount(String amount) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_PAYTM_AMOUNT, amount);
    editor.apply();
  }

  public static String getBranchId() {
    return mAppShuttleSharedPref.getString(KEY_BRANCHID, null);
  }

  public static void setBranchId(String branchid) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_BRANCHID, branchid);
    editor.apply();
  }

  /**
   * Reads "cabid", a key separate from the trip cab ids under KEY_SHUTTLE_CAB_ID and
   * KEY_SHUTTLE_rCAB_ID, so changing one never changes the others. Defaults to "0".
   */
  public static String getPanicCabId() {
    return mAppShuttleSharedPref.getString(KEY_CAB_ID, "0");
  }

  public static void setPanicCabId(String cabId) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_CAB_ID, cabId);
    editor.apply();
  }

  /**
   * Separate from both trip roster keys, in the same way as getPanicCabId. Defaults to "0" when
   * unset.
   */
  public static String getPanicRosterId() {
    return mAppShuttleSharedPref.getString(KEY_ROSTER_ID, "0");
  }

  public static void setPanicRosterId(String rosterId) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_ROSTER_ID, rosterId);
    editor.apply();
  }

  /**
   * Stored as a string flag, with "0" returned when nothing has been saved. Any other value is
   * returned exactly as setSettingDialog stored it.
   */
  public static String getSettingDialog() {
    return mAppShuttleSharedPref.getString(KEY_SETTING_DIALOG, "0");
  }

  public static void setSettingDialog(String settingDialog) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_SETTING_DIALOG, settingDialog);
    editor.apply();
  }

  /**
   * Returns "0" whenever no version has been stored, for example when the preference file does not
   * exist yet or after clearShare.
   */
  public static String getAppVersion() {
    return mAppShuttleSharedPref.getString(KEY_APP_VERSION, "0");
  }

  public static void setAppVersion(String version) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_APP_VERSION, version);
    editor.apply();
  }

  /**
   * The terms flag and the refund-policy flag are two independent keys, each defaulting to "0", so
   * setting one leaves the other as it was.
   */
  public static String getTerm() {
    return mAppShuttleSharedPref.getString(KEY_TERMS, "0");
  }

  public static void setTerm(String term) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_TERMS, term);
    editor.apply();
  }

  public static String getTermRefund() {
    return mAppShuttleSharedPref.getString(KEY_TERMS_REFUND_POLICY, "0");
  }

  public static void setTermRefund(String term) {
    SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
    editor.putString(KEY_TERMS_REFUND_POLICY, term);
    editor.apply();
  }

  /**
   * Removes every key in the file at once, not only trip data: the token, saved places, search
   * values and settings go too. Afterwards each getter returns its default; for example getHomeLat
   * gives "0.0", getGcmToken gives "" and getFare gives null.
   */
  public static void clearShare() {
    mAppShuttleSharedPref.edit().clear().apply();
  }

  /**
   * Plain holder with public string fields and no checks, so every field starts as null.
   * setPickupDetails reads it field by field under the matching keys, and each field left null
   * removes its key there.
   */
  public static class PickupDetails {

    public String PickupLocation;
    public String DropLocation;
    public String PickupLat;
    public String PickupLng;
    public String DropLat;
    public String DropLng;
    public String Fare;
    public String Distance;
    public String RouteNo;
    public String AproxTime;
    public String AproxDropTime;
    public String CabNo;
    public String CabType;
    public String Discount;
    public String CabId;
    public String PickDate;
    public String DropDate;
    public String TravelDist;
    public String RosterId;
    public String StopId;
    public String ShuttlTime;
  }

  /**
   * Return-leg twin of PickupDetails. Its r-prefixed fields map one to one onto the r keys in
   * setReturnDetails, including rShuttlTime to KEY_SHUTTLE_rTIME and rStopId to
   * KEY_SHUTTLE_rSTOPID.
   */
  public static class ReturnDetails {

    public String rPickupLocation;
    public String rDropLocation;
    public String rPickupLat;
    public String rPickupLng;
    public String rDropLat;
    public String rDropLng;
    public String rFare;
    public String rDistance;
    public String rRouteNo;
    public String rAproxTime;
    public String rAproxDropTime;
    public String rCabNo;
    public String rCabType;
    public String rDiscount;
    public String rCabId;
    public String rPickDate;
    public String rDropDate;
    public String rTravelDist;
    public String rRosterId;
    public String rStopId;
    public String rShuttlTime;
  }


  /**
   * Holds the eleven values that setSearchDetails writes. SearchPickupTime and SearchReturnTime
   * are the only way, apart from clearShare, to change their keys.
   */
  public static class SearchDetails {

    public String SearchPickupLocation;
    public String SearchDropLocation;
    public String SearchPickupLat;
    public String SearchPickupLng;
    public String SearchDropLat;
    public String SearchDropLng;
    public String SearchType;
    public String SearchPickupTime;
    public String SearchReturnTime;
    public String SearchRideType;
    public String SearchRouteType;
  }

}
