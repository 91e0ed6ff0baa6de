/*
 * Each string becomes one row's text in the inflated layout, which ArrayAdapter requires to be a
 * TextView.
 */
package com.garnorex.topsa.shuttle.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The location names of a MaterialBetterSpinner, one row layout each.
 */
public class MaterialLocationAdapter extends ArrayAdapter<String> {

    public MaterialLocationAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }
}
