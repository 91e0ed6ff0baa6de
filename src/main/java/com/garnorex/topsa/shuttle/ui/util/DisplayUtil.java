/*
 * Snackbar.make walks up from the given view to a CoordinatorLayout or the content view and
 * attaches the long message there.
 */
package com.garnorex.topsa.shuttle.ui.util;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

public final class DisplayUtil {

    private DisplayUtil() {

    }

    public static void snackBar(Context context, View coordinatorLayout, String msg) {
        Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG).show();
    }
}
