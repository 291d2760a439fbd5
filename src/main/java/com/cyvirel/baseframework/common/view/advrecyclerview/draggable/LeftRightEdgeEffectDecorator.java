/*
 * Edge-effect decorator for a RecyclerView that draws on the left and right edges only.
 */
package com.cyvirel.baseframework.common.view.advrecyclerview.draggable;

import android.support.v7.widget.RecyclerView;

class LeftRightEdgeEffectDecorator extends BaseEdgeEffectDecorator {
    public LeftRightEdgeEffectDecorator(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * Maps slot 0 to edge id 0 and slot 1 to edge id 2; any other slot throws
     * IllegalArgumentException.
     */
    @Override
    protected int getEdgeDirection(int no) {
        // edge ids: 0 = left, 2 = right
        switch (no) {
            case 0:
                return 0;
            case 1:
                return 2;
            default:
                throw new IllegalArgumentException();
        }
    }
}
