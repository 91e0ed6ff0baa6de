/*
 * Typing is cut off and filtering always uses an empty query, so the field shows only the full
 * adapter list and takes the text of a picked row. A touch release opens the list, and onItemClick
 * hands the picked position to the optional listener.
 */
package com.garnorex.topsa.shuttle.ui.materialSpinner;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A text field that works as a drop-down: touching it shows the whole list, and a picked row is
 * reported with its position in the adapter's list.
 */
public class MaterialBetterSpinner extends AppCompatAutoCompleteTextView implements AdapterView.OnItemClickListener {

    private onSpinnerItemClickListener<String> mSpinnerItemClickListener;

    public interface onSpinnerItemClickListener<T> {

        void onItemSelected(int position);
    }

    public MaterialBetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyListener(null);
        // AutoCompleteTextView raises a threshold below 1 to 1, so enoughToFilter is also
        // overridden to let an empty field show its list.
        setThreshold(0);
        setOnItemClickListener(this);
    }

    public void setOnSpinnerItemClickListener(onSpinnerItemClickListener<String> listener) {
        mSpinnerItemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event still goes to the superclass, so focus and click handling run as usual.
        if (isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
            showDropDown();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    /**
     * The chosen text never narrows the list, so positions always index the whole list.
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering("", keyCode);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener, a pick still sets the text but no one is told.
        if (mSpinnerItemClickListener != null) {
            mSpinnerItemClickListener.onItemSelected(position);
        }
    }
}
