/*
 * Holds two flags for a refresh indicator: whether it should be shown, and whether showing has
 * already been requested. The no-argument constructor leaves both false. The accessors read and
 * write each flag directly, with no link between the two.
 */
package com.cyvirel.baseframework.common.ui.refreshview.model;

public class LogicShowRefresh {
    //是否显示
    private boolean isShowRefresh;
    //显示是否被调用过
    private boolean isShowRefreshCalled;

    public LogicShowRefresh(){}
    public LogicShowRefresh(boolean isShowRefresh, boolean isShowRefreshCalled){
        this.isShowRefresh = isShowRefresh;
        this.isShowRefreshCalled = isShowRefreshCalled;
    }

    public boolean isShowRefresh() {
        return isShowRefresh;
    }

    public void setIsShowRefresh(boolean showRefresh) {
        isShowRefresh = showRefresh;
    }

    public boolean isShowRefreshCalled() {
        return isShowRefreshCalled;
    }

    public void setIsShowRefreshCalled(boolean showRefreshCalled) {
        isShowRefreshCalled = showRefreshCalled;
    }
}
