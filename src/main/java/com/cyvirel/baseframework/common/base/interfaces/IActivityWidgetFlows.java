package com.cyvirel.baseframework.common.base.interfaces;

/**
 * The steps MvpBaseActivity runs in onCreate, in this order: the toolbar container, the toolbar,
 * the content layout, then the views and their events.
 */
public interface IActivityWidgetFlows {

    void setToolbarContainerView();

    void initToolbar();

    void convertView(int layoutId);

    int getLayoutId();

    /**
     * Runs after convertView, so views of the content layout can be found here.
     */
    void initView();

    void addEvents();
}
