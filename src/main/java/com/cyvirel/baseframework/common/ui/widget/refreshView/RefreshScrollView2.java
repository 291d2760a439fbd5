/*
 * Same pull-to-refresh wrapper as the first scroll view variant, but built on
 * ObservableScrollView2. Its listener reports a boolean, so isBottom takes whatever value the view
 * reports instead of being toggled by two separate callbacks. isTop reads the live scroll offset.
 * Content must be supplied through setOnScrollViewContent, which throws when none is given.
 * setOnScrollBottomListener lets outside code take over the view's single bottom listener.
 */
package com.cyvirel.baseframework.common.ui.widget.refreshView;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.cyvirel.baseframework.common.ui.refreshview.base.RefreshLayoutBase;
import com.cyvirel.baseframework.common.ui.widget.recyclerview.ObservableScrollView2;

public class RefreshScrollView2 extends RefreshLayoutBase<ObservableScrollView2> implements ObservableScrollView2.OnScrollToBottomListener {

    /**
     * Mirrors the latest value passed to onScrollBottomListener, and keeps its last value once
     * another listener replaces this one.
     */
    private boolean isBottom = false;

    private OnScrollViewContent mOnScrollViewContent;

    private View contentView;

    public RefreshScrollView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RefreshScrollView2(Context context) {
        this(context, null);
    }

    public RefreshScrollView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void setupContentView(Context context) {
        // Registered here so isBottom follows the scroll; setOnScrollBottomListener replaces it.
        mContentView = new ObservableScrollView2(context, attrs);
        mContentView.setOnScrollToBottomListener(this);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            // Restore errors are printed and swallowed, so a bad saved state does not crash the
            // view.
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isTop() {
        // Only an offset of exactly zero reports the top.
        return mContentView.getScrollY() == 0;
    }

    @Override
    protected boolean isBottom() {
        return isBottom;
    }

    @Override
    public void onScrollBottomListener(boolean isBottom) {
        // Both true and false arrive here, so the flag also clears when the view leaves the
        // bottom.
        this.isBottom = isBottom;
    }

    public void setOnScrollBottomListener(ObservableScrollView2.OnScrollToBottomListener listener) {
        // After this call, isBottom keeps whatever value it last had, so the base layout's bottom
        // check no longer follows the scroll.
        mContentView.setOnScrollToBottomListener(listener);
    }

    /**
     * ScrollView内容是否为空，如果是，抛出异常
     */
    public void setOnScrollViewContent(OnScrollViewContent onScrollViewContent) {
        this.mOnScrollViewContent = onScrollViewContent;
        if (mOnScrollViewContent != null) {
            contentView = mOnScrollViewContent.returnScrollViewContent();
            mContentView.addView(contentView);
        }
        // Throws when the supplier or the view it returns is null; the supplier is called once,
        // and its view is added before this check.
        if (mOnScrollViewContent == null || contentView == null) {
            throw new RuntimeException("you must set up content view for ScrollView");
        }
    }

    public interface OnScrollViewContent {
        public View returnScrollViewContent();
    }
}
