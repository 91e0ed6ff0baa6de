/*
 * Gives subclasses one blocking progress dialog and a RecyclerView touch listener.
 * creatProgressbar builds the dialog on first use and shows it, and removeProgressbar hides it, so
 * the two calls pair up around a piece of work. RecyclerTouchListener runs row touches through a
 * GestureDetector and reports taps and long presses with the row's adapter position.
 */
package com.garnorex.topsa.shuttle.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Base of the app's screens: the shared progress dialog and row clicks for RecyclerViews.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;

    public void creatProgressbar() {
        // One dialog is reused, and show is skipped while it is visible, so calls never stack.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Please wait...");
            // Neither back nor an outside touch closes the dialog, so only removeProgressbar does.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void removeProgressbar() {
        // Any exception from dismiss, such as one for a window already detached, is printed and
        // not passed on.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * position is RecyclerView.NO_POSITION (-1) when the touched row has no adapter position, for
     * example while it is animating out.
     */
    public interface ClickListener {

        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Reports taps and long presses on a row with the row's adapter position.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private final GestureDetector mGestureDetector;
        private final ClickListener mClickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView,
                                     final ClickListener clickListener) {
            mClickListener = clickListener;
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here makes the detector's onTouchEvent return true for a tap,
                    // which is how onInterceptTouchEvent tells a tap from other events.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The detector fires this after a delay, so the row is found again from the
                    // press point.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of the && chain, the detector only sees events over a row while a listener
            // is set, so a null listener also blocks long presses.
            if (child != null && mClickListener != null && mGestureDetector.onTouchEvent(e)) {
                mClickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false leaves the gesture with the RecyclerView, so scrolling still works.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
