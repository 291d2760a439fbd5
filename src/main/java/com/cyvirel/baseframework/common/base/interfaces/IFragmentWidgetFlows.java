package com.cyvirel.baseframework.common.base.interfaces;

import android.view.View;

/**
 * The steps a fragment runs once its views are inflated: find the views, then add their events.
 */
public interface IFragmentWidgetFlows {

    /**
     * view is the inflated root; find the child views from it.
     */
    void initView(View view);

    void addEvents();
}
