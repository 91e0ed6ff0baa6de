/*
 * One call with no arguments and no result, so the implementer keeps any paging state.
 */
package com.garnorex.topsa.shuttle.ui.listener;

/**
 * Asks the completed-rides list for its next page.
 */
public interface OnCompleteLoadMoreListener {
    void onCompleteLoadMore();
}
