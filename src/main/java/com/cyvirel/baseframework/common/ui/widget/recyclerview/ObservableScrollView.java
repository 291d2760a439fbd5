/*
 * On each scroll change, compares the visible bottom edge with the content's end and calls one of
 * two listener methods.
 */
package com.cyvirel.baseframework.common.ui.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when a scroll reaches the bottom of its content and when
 * it leaves it.
 */
public class ObservableScrollView extends ScrollView {

    private OnScrollBottomListener mOnScrollBottomListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerOnScrollViewScrollToBottom(OnScrollBottomListener listener) {
        mOnScrollBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener or no child, nothing is reported.
        if (mOnScrollBottomListener != null && getChildCount() > 0) {
            // For example, a 500px view over 1500px content reports the bottom once t reaches
            // 1000. One of the two callbacks fires on every scroll step, not only when the state
            // changes.
            if (t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
                mOnScrollBottomListener.srollToBottom();
            } else {
                mOnScrollBottomListener.srollToNoraml();
            }
        }
    }

    public interface OnScrollBottomListener {
        void srollToBottom();

        void srollToNoraml();
    }
}
