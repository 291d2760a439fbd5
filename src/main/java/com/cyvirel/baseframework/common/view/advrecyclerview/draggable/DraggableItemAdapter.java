/*
 * Adapter contract for dragging items: whether a drag may start at a touch point, the allowed
 * range, drop checks and the actual move.
 */
package com.cyvirel.baseframework.common.view.advrecyclerview.draggable;

import android.support.v7.widget.RecyclerView;

public interface DraggableItemAdapter<T extends RecyclerView.ViewHolder> {
    boolean onCheckCanStartDrag(T holder, int position, int x, int y);
    ItemDraggableRange onGetItemDraggableRange(T holder, int position);
    void onMoveItem(int fromPosition, int toPosition);
    boolean onCheckCanDrop(int draggingPosition, int dropPosition);
}
