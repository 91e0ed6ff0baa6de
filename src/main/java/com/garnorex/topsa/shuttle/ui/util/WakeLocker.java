/*
 * Holds one static wake lock at a time. acquire drops any earlier lock and takes a new
 * screen-waking lock with no timeout, which stays held until release.
 */
package com.garnorex.topsa.shuttle.ui.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wakes the screen while a message is shown.
 */
public final class WakeLocker {

    private static PowerManager.WakeLock sWakeLock;

    private WakeLocker() {

    }

    @SuppressWarnings("deprecation")
    public static void acquire(Context context) {
        release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ON_AFTER_RELEASE resets the user-activity timer on release, so the screen stays on
        // briefly afterwards.
        sWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "shuttle:WakeLock");
        sWakeLock.acquire();
    }

    public static void release() {
        if (sWakeLock != null && sWakeLock.isHeld()) {
            sWakeLock.release();
        }
        sWakeLock = null;
    }
}
