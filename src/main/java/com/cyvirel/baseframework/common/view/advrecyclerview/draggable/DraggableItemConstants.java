/*
 * Bit flags describing a draggable item's state, combined with bitwise OR into one int.
 */
package com.cyvirel.baseframework.common.view.advrecyclerview.draggable;

import com.cyvirel.baseframework.common.view.advrecyclerview.draggable.annotation.DraggableItemStateFlags;

public interface DraggableItemConstants {
    @DraggableItemStateFlags public static final int STATE_FLAG_DRAGGING = 1 << 0;
    @DraggableItemStateFlags public static final int STATE_FLAG_IS_ACTIVE = 1 << 1;
    @DraggableItemStateFlags public static final int STATE_FLAG_IS_IN_RANGE = 1 << 2;

    /**
     * 1 << 31 is the sign bit, so any flags value holding IS_UPDATED is negative; for example,
     * DRAGGING | IN_RANGE alone is 5.
     */
    @DraggableItemStateFlags public static final int STATE_FLAG_IS_UPDATED = 1 << 31;
}
