/*
 * Shared tuning values for the pull-to-refresh view: a drag-to-header ratio, a header-height
 * factor, and two 500 hold times after refreshing and after loading.
 */
package com.cyvirel.baseframework.common.ui.refreshview.constant;

public class Constant {
    /** 释放刷新的距离与HeaderView高度的比 */
    public static final int REFRESH_DRAG_DISTANCE_SCALE = 3;
    /** HeaderView高度的系数 */
    public static final int HEADER_HEIGHT_SCALE = 6;
    /** 下拉刷新完毕后，回弹时停留的时间 */
    public static final int REFRESH_FINISHED_DURATION_TIME = 500;
    /** 加载数据完毕后，回弹时停留的时间*/
    public static final int LOADING_REFRESH_DELAY_TIME = 500;

}
