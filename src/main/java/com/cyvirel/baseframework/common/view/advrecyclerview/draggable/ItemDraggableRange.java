package com.cyvirel.baseframework.common.view.advrecyclerview.draggable;

/**
 * The positions, from start to end inclusive, that a dragged item may move within.
 */
public class ItemDraggableRange {
    private final int mStart;
    private final int mEnd;

    public ItemDraggableRange(int start, int end) {
        // start equal to end is allowed and gives a one-position range. start after end is
        // rejected.
        if (!(start <= end)) {
            throw new IllegalArgumentException("end position (= " + end + ") is smaller than start position (=" + start + ")");
        }
        mStart = start;
        mEnd = end;
    }

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }
}
