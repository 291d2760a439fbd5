package com.cyvirel.baseframework.common.view.advrecyclerview.animator.impl;

import android.support.v7.widget.RecyclerView;

/**
 * The animation manager needs to keep track of {@link android.support.v7.widget.RecyclerView.ViewHolder} instances and some additional information
 * about them after animations have been dispatched.
 * <p/>
 * One way of doing this is to keep track of them by the {@link android.support.v7.widget.RecyclerView.ViewHolder} instances themselves. This can get messy
 * when trying to keep track of extra parameters tha are related to the {@link android.support.v7.widget.RecyclerView.ViewHolder} but not actually a part of it
 * (e.g. tracking them by index could get messy in a GridView with columns since the index parameter {@link android.support.v7.widget.RecyclerView} makes available
 * might need to be translated to the actual grid index).
 * <p/>
 * An alternative way of tracking animation-related data in a {@link android.support.v7.widget.RecyclerView} is to keep them in
 * a separate list of data objects so that they can be managed in an arbitrary manner. {@link ItemAnimationInfo} takes the latter
 * approach, and allows subclasses of animations to manage their own custom data sets for this purpose in ways that make
 * sense for that animation.
 */
public abstract class ItemAnimationInfo {
    /**
     * Get the first {@link android.support.v7.widget.RecyclerView.ViewHolder} in the queue that is not associated with any type
     * of in-flight UI animations. The animation manager will use this {@link android.support.v7.widget.RecyclerView.ViewHolder} in a
     * future UI animation request unless one is not available and another must be made to use instead.
     *
     * @return the first available {@link android.support.v7.widget.RecyclerView.ViewHolder} in the queue or null if no {@link android.support.v7.widget.RecyclerView.ViewHolder}
     * is available
     */
    public abstract RecyclerView.ViewHolder getAvailableViewHolder();

    /**
     * Adjust the data stored in the custom info data mRecordList so that it no longer is associated with
     * an {@link android.support.v7.widget.RecyclerView.ViewHolder}. This method is called when the {@link android.support.v7.widget.RecyclerView.ViewHolder}
     * associated with the custom data type of this class is no longer being used. This
     * allows the data entry in this list for this particular {@link android.support.v7.widget.RecyclerView.ViewHolder} to be
     * reused for the {@link android.support.v7.widget.RecyclerView.ViewHolder} when it gets reused in the future.
     *
     * @param holder the holder to remove from the mRecordList
     */

    public abstract void clear(RecyclerView.ViewHolder holder);
}
