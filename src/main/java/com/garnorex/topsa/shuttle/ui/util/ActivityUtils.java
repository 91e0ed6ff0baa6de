/*
 * True for a non-null activity that is not finishing and, from API 17 where isDestroyed exists,
 * not destroyed.
 */
package com.garnorex.topsa.shuttle.ui.util;

import android.app.Activity;
import android.os.Build;

public final class ActivityUtils {

    private ActivityUtils() {

    }

    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }
}
