// Stand-in for Google Play services common (not served by any registry): this device always has
// Play services, so the availability check answers SUCCESS and there is never an error dialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here, whatever the device; the real check reports Play services that are
        // missing, disabled or outdated.
        return ConnectionResult.SUCCESS;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    /** Nothing needs repairing here, so there is no dialog: returns null. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
