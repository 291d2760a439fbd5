// Stand-in for the support library's android.support.v4.widget.SwipeRefreshLayout: a layout
// around one scrolling child that keeps the refreshing state, calls its listener when the user
// pulls down from the top, and draws a round indicator in the scheme colour while refreshing.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private final float mDensity;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private int mSpinnerOffsetEnd;
    private float mDownY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = getResources().getDisplayMetrics().density;
        mSpinnerOffsetEnd = (int) (64 * mDensity);
        mPaint.setColor(0xff000000);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        invalidate();
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Only the first colour is used, as a fixed fill; the library cycles through all the given
     * colours in its spinning arrow.
     */
    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds.length > 0) {
            mPaint.setColor(getContext().getColor(colorResIds[0]));
        }
    }

    /**
     * This stub ignores scale and start; the library starts the indicator at start and scales it
     * in when scale is true.
     */
    public void setProgressViewOffset(boolean scale, int start, int end) {
        mSpinnerOffsetEnd = end;
        invalidate();
    }

    private boolean canChildScrollUp() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        return isEnabled() && !mRefreshing && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getY() - mDownY > mTouchSlop && !canChildScrollUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && isEnabled() && !mRefreshing
                && ev.getY() - mDownY > mSpinnerOffsetEnd && !canChildScrollUp()) {
            setRefreshing(true);
            if (mListener != null) {
                mListener.onRefresh();
            }
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRefreshing) {
            float radius = 20 * mDensity;
            canvas.drawCircle(getWidth() / 2f, mSpinnerOffsetEnd - radius, radius, mPaint);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
