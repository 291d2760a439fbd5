/*
 * Source-only lint annotation restricting an int to the listed drag state flags or their
 * combinations; it is not kept in compiled classes.
 */
package com.cyvirel.baseframework.common.view.advrecyclerview.draggable.annotation;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import static com.cyvirel.baseframework.common.view.advrecyclerview.draggable.DraggableItemConstants.STATE_FLAG_DRAGGING;
import static com.cyvirel.baseframework.common.view.advrecyclerview.draggable.DraggableItemConstants.STATE_FLAG_IS_ACTIVE;
import static com.cyvirel.baseframework.common.view.advrecyclerview.draggable.DraggableItemConstants.STATE_FLAG_IS_IN_RANGE;

/**
 * flag = true lets lint accept OR-combined values such as STATE_FLAG_DRAGGING |
 * STATE_FLAG_IS_ACTIVE; STATE_FLAG_IS_UPDATED is not in this list.
 */
@IntDef(
        flag = true,
        value = {
                STATE_FLAG_DRAGGING,
                STATE_FLAG_IS_ACTIVE,
                STATE_FLAG_IS_IN_RANGE,
        }
)
@Retention(RetentionPolicy.SOURCE)
public @interface DraggableItemStateFlags {
}
