/*
 * Mirrors RecyclerView's scroll callbacks, passing the list with either a dx/dy scroll amount or a
 * new scroll state.
 */
package com.cyvirel.baseframework.common.ui.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

public  interface OnRecyclerViewScrollListener {
    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onScrollStateChanged(RecyclerView recyclerView, int newState);
}
