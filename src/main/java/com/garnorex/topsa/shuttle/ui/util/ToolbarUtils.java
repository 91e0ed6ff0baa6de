/*
 * Uses a Toolbar as the action bar, which needs a theme without its own action bar, or
 * setSupportActionBar throws.
 */
package com.garnorex.topsa.shuttle.ui.util;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public final class ToolbarUtils {

    private ToolbarUtils() {

    }

    /**
     * Makes the toolbar the action bar, with the up arrow when showBack is set. The arrow stays the
     * toolbar's navigation icon, so it survives a later setSupportActionBar on the same toolbar.
     */
    public static void show(AppCompatActivity activity, Toolbar toolbar, boolean showBack) {
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            // Clicks on the arrow reach the activity as android.R.id.home in
            // onOptionsItemSelected.
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        }
    }
}
