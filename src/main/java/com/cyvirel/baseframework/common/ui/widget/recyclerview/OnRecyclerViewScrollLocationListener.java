/*
 * Pair of RecyclerView callbacks for reaching the top or the bottom once scrolling is idle.
 */
package com.cyvirel.baseframework.common.ui.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

public interface OnRecyclerViewScrollLocationListener {
    void onTopWhenScrollIdle(RecyclerView recyclerView) ;
    void onBottomWhenScrollIdle(RecyclerView recyclerView);
}
