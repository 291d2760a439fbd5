package com.cyvirel.baseframework.common.view.advrecyclerview.event;

/**
 * The two callbacks pair with adding and removing, and name the distributor the listener joined or
 * left.
 */
public interface RecyclerViewEventDistributorListener {
    /**
     * Called when this listener has been added to the {@link BaseRecyclerViewEventDistributor}.
     */
    void onAddedToEventDistributor(BaseRecyclerViewEventDistributor eventDistributor);

    /**
     * Called when this listener has been removed from the {@link BaseRecyclerViewEventDistributor}.
     */
    void onRemovedFromEventDistributor(BaseRecyclerViewEventDistributor eventDistributor);
}
