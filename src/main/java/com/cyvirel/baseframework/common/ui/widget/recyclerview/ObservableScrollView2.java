/*
 * Tells a listener, on every scroll change, whether the visible window reaches the end of the
 * first child. The listener is called for each step, so it sees true again for every step spent at
 * the bottom.
 */
package com.cyvirel.baseframework.common.ui.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports on each scroll whether it is at the bottom of its content.
 */
public class ObservableScrollView2 extends ScrollView {

    private OnScrollToBottomListener mOnScrollToBottomListener;

    public ObservableScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        mOnScrollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollToBottomListener != null && getChildCount() > 0) {
            // Example: a child 2000 px tall in an 800 px view scrolled to 1200 gives 1200 + 800 >=
            // 2000, so true; at 1199 it is false.
            mOnScrollToBottomListener.onScrollBottomListener(t + getHeight() >= getChildAt(0).getMeasuredHeight());
        }
    }

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }
}
