/*
 * Runs a header-plus-content view group through the status held in mCurrentStatus. Touch moves set
 * the scroll offset and the pull status; releasing starts a refresh or a load-more and animates
 * with a Scroller; refreshComplete or loadComplete return it to idle after a delay. Subclasses
 * supply the content view and the top and bottom checks. While refreshing or loading, pulls are
 * ignored until the matching complete method runs, so the listeners must call it.
 */
package com.cyvirel.baseframework.common.ui.refreshview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.cyvirel.baseframework.common.ui.refreshview.constant.Constant;
import com.cyvirel.baseframework.common.ui.refreshview.enums.RefreshViewStatus;
import com.cyvirel.baseframework.common.ui.refreshview.listener.OnLoadListener;
import com.cyvirel.baseframework.common.ui.refreshview.listener.OnRefreshListener;

/**
 * A pull-to-refresh layout: a header above the content view that the subclass supplies. The
 * layout rests scrolled by the header height (mInitScrollY), so only the content shows. Pulling
 * down at the top (isTop) reveals the header at a third of the finger's travel; released with the
 * header fully shown it refreshes. Pulling up at the bottom (isBottom) loads more.
 */
public abstract class RefreshLayoutBase<T extends View> extends ViewGroup {

    /**
     * Created by setupContentView during construction and added as the second child.
     */
    protected T mContentView;
    protected AttributeSet attrs;
    protected Scroller mScroller;
    protected RefreshViewStatus mCurrentStatus = RefreshViewStatus.STATUS_IDLE;
    /** 静止时的滚动位置，即HeaderView的高度 */
    protected int mInitScrollY;
    /** 本次手势按下后手指在Y方向移动的距离，下拉为正 */
    protected int mYOffset;

    private TextView mHeaderView;
    private int mHeaderHeight;
    /**
     * Raw screen Y, so the measured offset does not change as the layout's own scroll moves the
     * view under the finger.
     */
    private int mDownY;
    /**
     * Vertical movement within this many pixels is not taken as a pull.
     */
    private int mTouchSlop;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadListener mOnLoadListener;

    /**
     * The header is added first and the content second, the order onLayout stacks them in.
     * setupContentView runs inside this constructor, before a subclass's own field initialisers,
     * so it must not depend on them.
     */
    public RefreshLayoutBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attrs = attrs;
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        addView(mHeaderView);
        setupContentView(context);
        addView(mContentView);
        setStatus(RefreshViewStatus.STATUS_IDLE);
    }

    /**
     * Creates mContentView; attrs is already set.
     */
    protected abstract void setupContentView(Context context);

    protected abstract boolean isTop();

    protected abstract boolean isBottom();

    public T getContentView() {
        return mContentView;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The header is a fixed fraction of the layout's height; for example, a scale of 4 on a
        // 1200px layout gives a 300px header.
        mHeaderHeight = height / Constant.HEADER_HEIGHT_SCALE;
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        // The content gets the parent's full specs, so it fills the layout's height while the
        // header sits above it, scrolled out of view at rest.
        mContentView.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        mHeaderView.layout(0, 0, width, mHeaderHeight);
        mContentView.layout(0, mHeaderHeight, width, mHeaderHeight + mContentView.getMeasuredHeight());
        // The rest position is reset only when the header height changes, so a relayout during a
        // pull does not snap the scroll back.
        if (mInitScrollY != mHeaderHeight) {
            mInitScrollY = mHeaderHeight;
            scrollTo(0, mInitScrollY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here because once a move is intercepted, onTouchEvent never receives
                // this down event, and its offsets rely on mDownY.
                mDownY = (int) ev.getRawY();
                mYOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mYOffset = (int) ev.getRawY() - mDownY;
                if (mCurrentStatus == RefreshViewStatus.STATUS_IDLE) {
                    // Takes over only when idle and past the slop in a direction the content
                    // allows: downward at the top, upward at the bottom.
                    return (mYOffset > mTouchSlop && isTop()) || (mYOffset < -mTouchSlop && isBottom());
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = (int) event.getRawY();
                mYOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                mYOffset = (int) event.getRawY() - mDownY;
                // While a refresh or a load runs, moves are consumed but do not scroll.
                if (mCurrentStatus == RefreshViewStatus.STATUS_REFRESHING || mCurrentStatus == RefreshViewStatus.STATUS_LOADING) {
                    return true;
                }
                // Only a fraction of the finger's travel moves the view; for example, with a scale
                // of 3 a 600px pull gives 200, and the layout scrolls to mInitScrollY - 200.
                int pulled = mYOffset / Constant.REFRESH_DRAG_DISTANCE_SCALE;
                if (pulled > 0 && isTop()) {
                    // Clamped at 0, where the whole header shows; pulled reaching mHeaderHeight is
                    // exactly that point, so the release hint appears when the header is fully in
                    // view.
                    scrollTo(0, Math.max(0, mInitScrollY - pulled));
                    setStatus(pulled >= mHeaderHeight ? RefreshViewStatus.STATUS_RELEASE_TO_REFRESH
                            : RefreshViewStatus.STATUS_PULL_TO_REFRESH);
                } else if (pulled < 0 && isBottom()) {
                    // An upward pull scrolls past rest by at most one header height, and the
                    // status stays unchanged.
                    scrollTo(0, Math.min(mInitScrollY + mHeaderHeight, mInitScrollY - pulled));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before mYOffset is cleared; a load starts only if the layout actually
                // scrolled below its rest position.
                boolean pulledUp = mYOffset < 0 && getScrollY() > mInitScrollY;
                mYOffset = 0;
                if (mCurrentStatus == RefreshViewStatus.STATUS_RELEASE_TO_REFRESH) {
                    doRefresh();
                } else if (mCurrentStatus == RefreshViewStatus.STATUS_PULL_TO_REFRESH || pulledUp) {
                    setStatus(RefreshViewStatus.STATUS_IDLE);
                    smoothScrollTo(mInitScrollY);
                    if (pulledUp) {
                        doLoadMore();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Shows the whole header and asks the listener to refresh.
     */
    protected void doRefresh() {
        setStatus(RefreshViewStatus.STATUS_REFRESHING);
        // mInitScrollY equals mHeaderHeight after layout, so this scrolls to 0 with the full
        // header shown.
        smoothScrollTo(mInitScrollY - mHeaderHeight);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    /**
     * Asks the listener for more; a listener that answers false loads nothing.
     */
    protected void doLoadMore() {
        if (mOnLoadListener != null) {
            // LOADING blocks further pulls until loadComplete; a false answer resets to idle at
            // once, while the scroll is already returning to rest from the release.
            setStatus(RefreshViewStatus.STATUS_LOADING);
            if (!mOnLoadListener.onLoadMore()) {
                setStatus(RefreshViewStatus.STATUS_IDLE);
            }
        }
    }

    /**
     * 下拉刷新完毕，停留片刻后收起HeaderView
     */
    public void refreshComplete() {
        // Also works when no refresh is running: it still resets the status and scrolls back to
        // rest.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setStatus(RefreshViewStatus.STATUS_IDLE);
                smoothScrollTo(mInitScrollY);
            }
        }, Constant.REFRESH_FINISHED_DURATION_TIME);
    }

    /**
     * 加载更多完毕，停留片刻后回到静止位置
     */
    public void loadComplete() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setStatus(RefreshViewStatus.STATUS_IDLE);
                smoothScrollTo(mInitScrollY);
            }
        }, Constant.LOADING_REFRESH_DELAY_TIME);
    }

    private void smoothScrollTo(int y) {
        // Scroller only computes positions; invalidate leads to computeScroll, which applies each
        // step and asks for the next frame until the animation ends.
        mScroller.startScroll(0, getScrollY(), 0, y - getScrollY());
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    private void setStatus(RefreshViewStatus status) {
        mCurrentStatus = status;
        if (status == RefreshViewStatus.STATUS_RELEASE_TO_REFRESH) {
            mHeaderView.setText("释放立即刷新");
        } else if (status == RefreshViewStatus.STATUS_REFRESHING) {
            mHeaderView.setText("正在刷新...");
        } else {
            // IDLE, PULL_TO_REFRESH and LOADING all share this hint.
            mHeaderView.setText("下拉刷新");
        }
    }
}
