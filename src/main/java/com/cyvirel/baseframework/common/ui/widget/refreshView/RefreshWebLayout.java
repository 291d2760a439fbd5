/*
 * Pull-to-refresh layout around a RefreshWebView in which refresh and load-more are both off until
 * switched on. Pull-down refresh goes through the base class's isTop check. Load-more bypasses the
 * base class's bottom check, which always answers false, and is started from the web view's bottom
 * callback instead.
 */
package com.cyvirel.baseframework.common.ui.widget.refreshView;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvirel.baseframework.common.ui.refreshview.base.RefreshLayoutBase;
import com.cyvirel.baseframework.common.ui.refreshview.enums.RefreshViewStatus;

/**
 * 封装了下拉刷新的WebView
 */
public class RefreshWebLayout extends RefreshLayoutBase implements RefreshWebView.OnScrollToBottomListener{

    private boolean isEnableLoadMore;
    /**
     * Both flags default to false, so isTop never reports true and onScrollToBottom never loads
     * until the setters are called.
     */
    private boolean isEnableRefresh;

    public RefreshWebLayout(Context context) {
        this(context, null);
    }

    public RefreshWebLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshWebLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setupContentView(Context context) {
        // The web view's bottom callback is pointed at this layout; the raw base type needs the
        // cast to reach that setter.
        mContentView = new RefreshWebView(context);
        ((RefreshWebView) mContentView).setOnScrollToBottomListener(this);
    }

    public void setContentView(RefreshWebView mContentView) {
        // Only the field changes; unlike setupContentView, this registers no bottom listener on
        // the given view.
        this.mContentView = mContentView;
    }

    @Override
    protected boolean isTop() {
        return ((RefreshWebView) mContentView).getIsScrollToTop() && isEnableRefresh;
    }

    public void setIsEnableRefresh(boolean isEnableRefresh) {
        this.isEnableRefresh = isEnableRefresh;
    }

    public void setIsEnableLoadMore(boolean isEnableLoadMore) {
        this.isEnableLoadMore = isEnableLoadMore;
    }

    @Override
    protected boolean isBottom() {
        return false;
    }

    @Override
    public void onScrollToBottom() {
        // Loads more only while idle, with the scroller at or above its start position, no pull
        // offset and load-more enabled, so a bottom hit during a refresh or a drag is ignored.
        if (mCurrentStatus == RefreshViewStatus.STATUS_IDLE &&mScroller.getCurrY() <= mInitScrollY && mYOffset <= 0 && isEnableLoadMore) {
            doLoadMore();
        }
    }
}
