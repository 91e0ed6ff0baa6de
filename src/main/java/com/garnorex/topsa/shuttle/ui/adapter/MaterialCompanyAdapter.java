/*
 * ArrayAdapter inflates the given layout for each row and sets one string as its text, so that
 * layout must be a TextView.
 */
package com.garnorex.topsa.shuttle.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The company names of a MaterialBetterSpinner, one row layout each.
 */
public class MaterialCompanyAdapter extends ArrayAdapter<String> {

    public MaterialCompanyAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }
}
