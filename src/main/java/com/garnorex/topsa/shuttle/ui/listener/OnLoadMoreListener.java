/*
 * It takes and returns nothing, so the implementer tracks which page comes next.
 */
package com.garnorex.topsa.shuttle.ui.listener;

/**
 * Asks the upcoming-rides list for its next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
