/*
 * Edge-effect decorator for a RecyclerView that draws on the top and bottom edges only.
 */
package com.cyvirel.baseframework.common.view.advrecyclerview.draggable;

import android.support.v7.widget.RecyclerView;

class TopBottomEdgeEffectDecorator extends BaseEdgeEffectDecorator {
    public TopBottomEdgeEffectDecorator(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * Maps slot 0 to edge id 1 and slot 1 to edge id 3; any other slot throws
     * IllegalArgumentException.
     */
    @Override
    protected int getEdgeDirection(int no) {
        // edge ids: 1 = top, 3 = bottom
        switch (no) {
            case 0:
                return 1;
            case 1:
                return 3;
            default:
                throw new IllegalArgumentException();
        }
    }
}
