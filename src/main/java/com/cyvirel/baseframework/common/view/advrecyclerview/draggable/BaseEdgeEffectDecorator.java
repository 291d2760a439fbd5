package com.cyvirel.baseframework.common.view.advrecyclerview.draggable;

import android.support.v7.widget.RecyclerView;

/**
 * Base of the edge-glow decorators shown while an item is dragged against the list's edges;
 * a subclass maps its two decorators (0 and 1) to edge ids (0 left, 1 top, 2 right, 3 bottom).
 */
abstract class BaseEdgeEffectDecorator {
    /**
     * The list whose edges glow, fixed at construction.
     */
    protected final RecyclerView mRecyclerView;

    public BaseEdgeEffectDecorator(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * Returns the edge id for decorator no, which is 0 or 1.
     */
    protected abstract int getEdgeDirection(int no);
}
