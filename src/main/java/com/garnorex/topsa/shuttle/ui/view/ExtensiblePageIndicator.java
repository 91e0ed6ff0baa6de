/*
 * initViewPager reads the page count and the current page once and registers for page changes.
 * onMeasure sizes the view to the dots plus padding, and onDraw centres the dots in whatever width
 * the view gets. Pages added after initViewPager are not counted.
 */
package com.garnorex.topsa.shuttle.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager; the dot of the current page is filled.
 */
public class ExtensiblePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private int mCount;
    private int mCurrent;

    public ExtensiblePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp, so at density 2 the radius is 8 px and the gap 24 px.
        mRadius = 4 * density;
        mSpacing = 12 * density;
        mSelectedPaint.setColor(Color.WHITE);
        mPaint.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
    }

    /**
     * Reads the page count from the pager's adapter, so the adapter must be set first.
     */
    public void initViewPager(ViewPager viewPager) {
        mCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        mCurrent = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    public int getCurrentPage() {
        return mCurrent;
    }

    private float dotsWidth() {
        // For example, 3 dots with radius 8 and gap 24 give 3*16 + 2*24 = 96. With no pages, max
        // keeps the gap term at 0.
        return mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) dotsWidth() + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size under wrap_content and gives way to an exact or
        // tighter parent size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // x starts at the first dot's centre: a 200 px wide view with 96 px of dots gives
        // (200-96)/2 + 8 = 60.
        float x = (getWidth() - dotsWidth()) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(x, y, mRadius, i == mCurrent ? mSelectedPaint : mPaint);
            x += 2 * mRadius + mSpacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The fill jumps to the new dot, because onPageScrolled draws nothing between pages.
        mCurrent = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
