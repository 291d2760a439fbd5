/*
 * Wraps an ObservableScrollView in the pull-to-refresh base layout and answers the base class's
 * top and bottom questions for it. Top is read live from the scroll offset. Bottom is a flag that
 * the scroll view flips through the two callbacks this class registers for. The scrolled content
 * is not built here: the caller must supply it once through setOnScrollViewContent after
 * construction.
 */
package com.cyvirel.baseframework.common.ui.widget.refreshView;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.cyvirel.baseframework.common.ui.refreshview.base.RefreshLayoutBase;
import com.cyvirel.baseframework.common.ui.widget.recyclerview.ObservableScrollView;

/**
 * 封装了下拉刷新的ScrollView
 */
public class RefreshScrollView extends RefreshLayoutBase<ObservableScrollView> implements ObservableScrollView.OnScrollBottomListener {

    /**
     * Updated only by the scroll view's callbacks, and false until the first bottom notice.
     */
    private boolean isBottom = false;

    private OnScrollViewContent mOnScrollViewContent;

    private View contentView;

    public RefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RefreshScrollView(Context context) {
        this(context, null);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void setupContentView(Context context) {
        mContentView = new ObservableScrollView(context, attrs);
        // Registering this object keeps isBottom current; without it, isBottom would stay false.
        mContentView.registerOnScrollViewScrollToBottom(this);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A failing restore is printed and dropped, so the view keeps its fresh state instead of
        // crashing.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isTop() {
        // Only an offset of exactly zero counts as the top, so any partial scroll disables the
        // pull-down check.
        return mContentView.getScrollY() == 0;
    }

    @Override
    protected boolean isBottom() {
        return isBottom;
    }

    @Override
    public void srollToBottom() {
        isBottom = true;
    }

    @Override
    public void srollToNoraml() {
        isBottom = false;
    }

    /**
     * ScrollView内容是否为空，如果是，抛出异常
     */
    public void setOnScrollViewContent(OnScrollViewContent onScrollViewContent) {
        this.mOnScrollViewContent = onScrollViewContent;
        // The supplier is asked once, and its view is added as the scroll view's child before the
        // null check below.
        if (mOnScrollViewContent != null) {
            contentView = mOnScrollViewContent.returnScrollViewContent();
            mContentView.addView(contentView);
        }
        // A null supplier and a null returned view both end in this exception, so the call never
        // returns without content.
        if (mOnScrollViewContent == null || contentView == null) {
            throw new RuntimeException("you must set up content view for ScrollView");
        }
    }

    public interface OnScrollViewContent {
        public View returnScrollViewContent();
    }
}
