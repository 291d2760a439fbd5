/*
 * Lets a view holder store and report its current drag state as a bitmask of these flags.
 */
package com.cyvirel.baseframework.common.view.advrecyclerview.draggable;

import com.cyvirel.baseframework.common.view.advrecyclerview.draggable.annotation.DraggableItemStateFlags;

public interface DraggableItemViewHolder {
    @DraggableItemStateFlags
    int getDragStateFlags();
    void setDragStateFlags(@DraggableItemStateFlags int flags);
}
