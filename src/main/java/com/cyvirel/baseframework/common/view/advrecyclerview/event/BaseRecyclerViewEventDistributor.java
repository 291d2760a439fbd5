package com.cyvirel.baseframework.common.view.advrecyclerview.event;

/**
 * Hands a RecyclerView's events on to its listeners ({@link RecyclerViewEventDistributorListener});
 * here it serves only as the type a listener is told about.
 */
public abstract class BaseRecyclerViewEventDistributor {
}
