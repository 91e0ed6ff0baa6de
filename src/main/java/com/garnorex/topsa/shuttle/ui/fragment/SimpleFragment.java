/*
 * newInstance packs a colour and an image resource id into the arguments bundle, and onCreateView
 * reads them back to paint the page. Because the ids live in the arguments, the page survives the
 * system recreating the fragment with its no-argument constructor.
 */
package com.garnorex.topsa.shuttle.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnorex.topsa.shuttle.R;

/**
 * One welcome page: an image on a coloured background.
 */
public class SimpleFragment extends Fragment {

    private static final String ARG_COLOR = "color";
    private static final String ARG_IMAGE = "image";

    public static SimpleFragment newInstance(int colorRes, int imageRes) {
        SimpleFragment fragment = new SimpleFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLOR, colorRes);
        args.putInt(ARG_IMAGE, imageRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple, container, false);
        // Arguments exist only when the fragment came from newInstance, so a bare constructor
        // leaves getArguments null and this line throws.
        view.setBackgroundResource(getArguments().getInt(ARG_COLOR));
        ((ImageView) view.findViewById(R.id.simple_image)).setImageResource(getArguments().getInt(ARG_IMAGE));
        return view;
    }
}
