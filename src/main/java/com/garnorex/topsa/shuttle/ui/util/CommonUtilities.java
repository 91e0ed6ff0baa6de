/*
 * Helpers for request bodies and display text: the Paytm OTP body built from stored login and
 * preference values, and strings for durations and distances.
 */
package com.garnorex.topsa.shuttle.ui.util;

import android.content.Context;

import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public final class CommonUtilities {

    private CommonUtilities() {

    }

    public static int getAppVersionCode() {
        return ConnectionUtils.getAppVersionCode();
    }

    /**
     * Body of the Paytm sign-in OTP request for the logged-in user.
     */
    public static JSONObject paytmOtp(Context context) {
        JSONObject jsonObj = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a missing stored mobile or
            // email leaves that field out.
            jsonObj.put("phone", LoginShared.getLoginMobile(context));
            jsonObj.put("clientId", PrefUtils.getPaytmClientId());
            jsonObj.put("scope", "wallet");
            jsonObj.put("email", LoginShared.getLoginEmail(context));
            jsonObj.put("responseType", "token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * For example 3900 gives "1 hr 5 min" and 600 gives "10 min".
     */
    public static String secToTime(int seconds) {
        // Leftover seconds are dropped, so 119 gives "1 min" and 59 gives "0 min".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        return hours > 0 ? hours + " hr " + minutes + " min" : minutes + " min";
    }

    /**
     * For example 850 gives "850 m" and 1250 gives "1.3 km".
     */
    public static String formatDist(float meters) {
        // The cast truncates, so 999.9 gives "999 m". Locale.US keeps a dot as the decimal point
        // on any device.
        if (meters < 1000) {
            return (int) meters + " m";
        }
        return String.format(Locale.US, "%.1f km", meters / 1000);
    }
}
