/*
 * A BridgeWebView that tracks whether it is scrolled to the top and fires a bottom callback once
 * per arrival near the end of the page. Every scroll change updates the top flag and may fire the
 * bottom listener on downward scrolls. It then passes the new offset to the optional scroll
 * listener.
 */
package com.cyvirel.baseframework.common.ui.widget.refreshView;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvirel.baseframework.jsbridge.view.BridgeWebView;

public class RefreshWebView extends BridgeWebView {
    private boolean isScrollToTop = true;
    private OnScrollToBottomListener mScrollToBottomListener;
    private OnWebViewScrollListener mScrollListener;
    /**
     * Cleared when the bottom callback fires and set again by any upward scroll, so repeated
     * downward scroll events at the bottom fire only once.
     */
    private boolean canLoadMore = true;
    /**
     * Rendered height at the last fire, starting at 0. A different height later lets the callback
     * fire again even without an upward scroll.
     */
    private float mContentHeight;

    public RefreshWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RefreshWebView(Context context) {
        this(context, null);
    }

    public RefreshWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldLeft, int oldTop) {
        super.onScrollChanged(l, t, oldLeft, oldTop);
        if (t == 0) {
            isScrollToTop = true;
        } else {
            isScrollToTop = false;
            if (t > oldTop) {
                // Content height times scale gives rendered pixels that can be compared with the
                // view height and scroll offset.
                float contentHeight = getContentHeight() * getScale();
                // Fires within 5 px of the end: with content 2000, view 800 and scroll 1196, 2000
                // - 1996 = 4, so it fires. A page that grew since the last fire also passes
                // through the height check.
                if ((canLoadMore || mContentHeight != contentHeight) && contentHeight - (getHeight() + getWebScrollY()) <= 5 && null != mScrollToBottomListener) {
                    canLoadMore = false;
                    mContentHeight = contentHeight;
                    mScrollToBottomListener.onScrollToBottom();
                }
            } else {
                // Any upward scroll rearms the bottom callback.
                canLoadMore = true;
            }
        }
        if (null != mScrollListener){
            // Called for every scroll change, top and bottom included, after the flags above are
            // updated.
            mScrollListener.onWebViewScroll(t);
        }
    }


    public boolean getIsScrollToTop() {
        return isScrollToTop;
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener scrollToBottomListener){
        this.mScrollToBottomListener = scrollToBottomListener;
    }

    public void setScrollListener(OnWebViewScrollListener scrollListener){
        this.mScrollListener = scrollListener;
    }

    public interface OnScrollToBottomListener {
        public abstract void onScrollToBottom();
    }

    public interface OnWebViewScrollListener {
        void onWebViewScroll(int scrollY);
    }
}
