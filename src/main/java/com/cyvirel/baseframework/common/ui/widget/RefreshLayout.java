/*
 * Wraps a ListView in the support SwipeRefreshLayout so that a pull down calls onDropDownRefresh,
 * and an upward drag at the end of the list calls onBottomLoad and shows a footer row while it
 * loads. The ListView must be child 0 and the adapter must be supplied before the first layout,
 * because onLayout finds the list, attaches the footer, registers this layout as its scroll
 * listener and sets the adapter. dispatchTouchEvent records the raw Y on down and move. canLoad is
 * checked on finger up and on every scroll, and it needs the bottom reached, no load running and
 * an upward drag. The isLoading flag is cleared only by setBottomLoading(HIDE_BOTTOM_VIEW).
 */
package com.cyvirel.baseframework.common.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvirel.baseframework.R;

/**
 * ___________________________________
 * <p>
 * Description:自定义支持上下拉刷新的布局。
 * 用法：设置setOnInitRefreshLayoutListener(OnInitRefreshLayoutListener,BaseAdapter.class)接口
 * ———————————————————————————————————
 */
public class RefreshLayout extends SwipeRefreshLayout implements ListView.OnScrollListener {
    /**
     * Passed to setBottomLoading: SHOW_BOTTOM_VIEW shows the footer, HIDE_BOTTOM_VIEW removes it.
     */
    public static final boolean SHOW_BOTTOM_VIEW = true;
    public static final boolean HIDE_BOTTOM_VIEW = false;
    /**
     * Footer row inflated in initView from swipe_refresh_footer; the same instance is added to and
     * removed from the list for every load.
     */
    private View mListViewFooter;
    /**
     * Scaled touch slop from ViewConfiguration, in pixels; the upward drag must reach it before
     * isPullUp passes.
     */
    private int mTouchSlop;

    /**
     * Raw screen Y of the last ACTION_DOWN and, below, of the latest ACTION_MOVE; hiding the
     * footer resets both to 0.
     */
    private int mYDown;
    private int mLastY;
    /**
     * Also set true by a pull-down refresh, so no bottom load starts after a refresh until
     * setBottomLoading(false) runs.
     */
    private boolean isLoading = false;// 表示是否正处于加载状态
    /**
     * Given to the ListView when getListView first finds it; if it is null at that point, the
     * layout throws.
     */
    private BaseAdapter adapter;


    /**
     * Found lazily in onLayout and stays null unless child 0 is a ListView; while it is null,
     * bottom loading and setBottomLoading do nothing.
     */
    private ListView mListView;
    private OnInitRefreshLayoutListener mOnInitRefreshLayoutListener;
    /**
     * Self reference so the anonymous refresh listener can hand this layout to the callback.
     */
    private RefreshLayout mRefreshLayout;
    private AnimationDrawable animationDrawable;
    /**
     * 底部
     */
    private int currentFirstVisibleItem;
    /**
     * Scroll snapshot from the list's callbacks; isBottom reads the item counts, and
     * isScrollCompleted also reads the state.
     */
    private int currentScrollState;
    private int currentVisibleItemCount;
    private int currentTotalItemCount;
    /**
     * Empty view this layout added to its parent, or null.
     */
    private View mEmptyView;

    public View getEmptyView() {
        return mEmptyView;
    }

    /**
     * 设置空视图
     *
     * @param emptyView
     */
    public void setEmptyView(View emptyView) {
        // A null argument only clears the stored reference; nothing is added or removed.
        if (emptyView != null) {
            // Detach first, since ViewGroup.addView throws for a child that already has a parent.
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            // This layout must already have a ViewGroup parent; the empty view is added there as a
            // sibling.
            ViewGroup parent = (ViewGroup) getParent();
            // Remove an earlier empty view so the parent holds at most one.
            if (mEmptyView != null && parent.indexOfChild(mEmptyView) != -1) {
                parent.removeView(mEmptyView);
            }

            if (emptyView.getVisibility() == GONE) {
                emptyView.setVisibility(VISIBLE);
            }

            // Any visible child of the parent, this layout included, hides this layout; the new
            // empty view is not in the parent yet, so it is never counted.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = parent.getChildAt(i);
                if (childView != null && childView != emptyView && childView.getVisibility() == VISIBLE) {
                    //当前没有被删除，箱空位置插入，会覆盖当前内容，只能置否
                    setVisibility(GONE);
                }
            }
            // Appended as the parent's last child, filling the parent in both directions.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ((ViewGroup) getParent()).addView(emptyView, layoutParams);
        }
        mEmptyView = emptyView;
    }

    /**
     * 移除空视图
     */
    public void removeEmptyView() {
        if (mEmptyView != null) {
            // Uses the empty view's own parent; if it is already detached, only the reference is
            // cleared and this layout's visibility is left alone.
            ViewGroup parent = (ViewGroup) mEmptyView.getParent();
            if (parent != null) {
                if (parent.indexOfChild(mEmptyView) != -1) {
                    parent.removeView(mEmptyView);
                }
                // Show this layout again; the loop below also sets it VISIBLE whenever any
                // remaining child is GONE.
                if (getVisibility() == GONE) {
                    setVisibility(VISIBLE);
                }

                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = parent.getChildAt(i);
                    if (childView != null && childView.getVisibility() == GONE) {
                        //被删除
                        setVisibility(VISIBLE);
                    }
                }
            }
            mEmptyView = null;
        }
    }


    /**
     * Only stores the adapter; it reaches the list at the first layout that finds it, so a later
     * call does not change an already found list.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;

    }


    /**
     * 移除底部加载视图
     */
    public void removeFooterView() {
        // Uses child 0, the same child getListView looks at.
        View mChildView = getChildAt(0);
        if (mChildView instanceof ListView) {
            ((ListView) mChildView).removeFooterView(mListViewFooter);
        }
    }

    /**
     * The delegated constructor already runs initView, so this second call inflates a new footer
     * and sets the refresh listener again.
     */
    public RefreshLayout(Context context) {
        this(context, null);
        initView(context);
        new ExpandableListView(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mRefreshLayout = this;

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mListViewFooter = LayoutInflater.from(context).inflate(R.layout.swipe_refresh_footer, null, false);
        // A pull-down refresh forwards to the listener, then sets isLoading so no bottom load
        // starts while refreshing.
        setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {

                if (mOnInitRefreshLayoutListener != null) {
                    mOnInitRefreshLayoutListener.onDropDownRefresh(mRefreshLayout);

                }
                isLoading = true;


            }
        });

    }

    /**
     * Looks for the ListView on each layout until it is found, since inflated children are added
     * after construction; the color scheme is set on every pass.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mListView == null) {
            getListView();
        }
        setColorSchemeResources(R.color.baseFramework_B5011C);
    }

    private void getListView() {
        // Only child 0 is checked; if it is not a ListView, the next layout tries again.
        int childs = getChildCount();

        if (childs > 0) {

            View childView = getChildAt(0);
            if (childView instanceof ListView) {
                mListView = (ListView) childView;
                mListView.setOnScrollListener(this);
                // 设置布局底部的加载布局
                mListView.addFooterView(mListViewFooter, null, SHOW_BOTTOM_VIEW);
                // The footer is attached but INVISIBLE, so its row keeps its height while showing
                // nothing until a load; the third addFooterView argument is the isSelectable flag.
                mListViewFooter.setVisibility(INVISIBLE);
                // The adapter must already be set through setAdapter or
                // setOnInitRefreshLayoutListener, or the first layout throws.
                if (adapter != null) {
                    mListView.setAdapter(adapter);
                } else {
                    throw new RuntimeException("you must call setOnInitRefreshLayoutListener method and keep adapter is not null");
                }

            }
        }

    }


    /**
     * Only observes touches and always passes them on to the normal dispatch. Example: a down at
     * raw Y 800 and a last move at 700 make a 100-pixel upward drag.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mYDown = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                mLastY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                // Lifting the finger at the bottom after such a drag starts a load even if the
                // list has nothing left to scroll.
                if (canLoad()) {
                    loadData();
                }
                break;
            default:
                break;

        }


        return super.dispatchTouchEvent(ev);
    }

    /**
     * ListView加载更多数据的条件
     *
     * @return true 表示加载更多，false 表示不加载
     */
    private boolean canLoad() {
        // All three must hold: the last item is reached, no refresh or load is in progress, and
        // the upward drag is at least the touch slop.
        return isBottom() && !isLoading && isPullUp();
    }

    /**
     * 判断是否到了最底部
     */
    private boolean isBottom() {
        // While the footer is attached, the counts include it. Example: first 10 plus 8 visible
        // reaches a total of 18; then the last child's bottom must equal the list's getBottom(),
        // or the result is false.
        if (mListView != null && mListView.getAdapter() != null) {
            if (currentFirstVisibleItem + currentVisibleItemCount >= currentTotalItemCount) {
                View item = mListView.getChildAt(mListView.getChildCount() - 1);
                return item != null && mListView.getBottom() == item.getBottom();
            }

        }
        return false;
    }

    /**
     * 是否向上拖动
     *
     * @return
     */
    private boolean isPullUp() {
        // Screen Y grows downward, so a finger moving up makes this positive. After the footer is
        // hidden both values are 0, so the difference is 0 and fails until a new drag is recorded.
        return (mYDown - mLastY) >= mTouchSlop;
    }


    /**
     * 加载更多数据
     */
    private void loadData() {
        // Nothing happens without a listener. Otherwise the footer shows and isLoading is set
        // before onBottomLoad, so the next scroll or release cannot start a second load.
        if (mOnInitRefreshLayoutListener != null) {
            //开放给用户加载数据的动画
            setBottomLoading(SHOW_BOTTOM_VIEW);
            if (mOnInitRefreshLayoutListener != null) {
                mOnInitRefreshLayoutListener.onBottomLoad(this);

            }
        }
    }


    /**
     * 加载刷新动画
     *
     * @param isLoading
     */
    public void showRefreshing(boolean isLoading) {
        // Before the spinner shows, its end position is set 24 dp below the top, converted to
        // pixels with the display metrics; hiding leaves that offset in place.
        if (isLoading) {
            setProgressViewOffset(false, 0, (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
            setRefreshing(true);
        } else {
            setRefreshing(false);
        }
    }


    /**
     * 设置底部加载
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void setBottomLoading(boolean isLoading) {
        // Does nothing until the ListView is found. Hiding removes the footer and zeros the drag
        // positions, so a stale upward drag cannot start another load.
        if (null != mListView) {
            this.isLoading = isLoading;
            if (isLoading) {
                // The footer added at the first layout may still be there; it is added only once.
                mListView.removeFooterView(mListViewFooter);
                mListView.addFooterView(mListViewFooter, null, SHOW_BOTTOM_VIEW);
                if (mListViewFooter.getVisibility() == INVISIBLE || mListViewFooter.getVisibility() == GONE) {
                    mListViewFooter.setVisibility(VISIBLE);

                }

            } else {
                mListView.removeFooterView(mListViewFooter);
                mYDown = 0;
                mLastY = 0;
            }
        }
    }


    /**
     * 旋转、缩小、透明动画
     *
     * @param view
     */
    public void rotateAnimRun(View view) {
        // The update listener copies the animated value, falling from 1 to 0 over 500 ms, into
        // alpha and both scales, so the view fades and shrinks together.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "zhy", 1.0f, 0.0F).setDuration(500);
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                view.setAlpha(cVal);
                view.setScaleX(cVal);
                view.setScaleY(cVal);
            }
        });

    }

    /**
     * 设置刷新接口
     *
     * @param onInitRefreshLayoutListener
     */
    public void setOnInitRefreshLayoutListener(OnInitRefreshLayoutListener onInitRefreshLayoutListener, BaseAdapter adapter) {
        // Call this before the first layout so getListView gets a non-null adapter; a later
        // adapter is stored but never applied. Until setBottomLoading(HIDE_BOTTOM_VIEW) runs after
        // onBottomLoad or onDropDownRefresh, isLoading stays true and blocks further loads.
        mOnInitRefreshLayoutListener = onInitRefreshLayoutListener;
        this.adapter = adapter;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        currentScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stores the range for isBottom, then checks canLoad, so a scroll that reaches the end
        // after an upward drag starts a load before the finger lifts.
        currentFirstVisibleItem = firstVisibleItem;
        currentVisibleItemCount = visibleItemCount;
        currentTotalItemCount = totalItemCount;
        if (canLoad()) {
            loadData();
        }

    }


    /**
     * 判断是否滑到底部
     *
     * @return
     */
    private boolean isScrollCompleted() {
        // True only when the last item is in the visible range, at least one item is visible and
        // the list is idle. Example: first 5 plus 10 visible with 15 total, while idle, gives
        // true.
        return (currentFirstVisibleItem + currentVisibleItemCount >= currentTotalItemCount)
                && currentVisibleItemCount > 0 && currentScrollState == SCROLL_STATE_IDLE;
    }

    /**
     * 刷新监听器，监听开始下拉刷新、加载更多数据中...
     */
    public interface OnInitRefreshLayoutListener {


        /**
         * 下拉刷新时，监听是否下拉刷新
         */
        void onDropDownRefresh(RefreshLayout refreshLayout);

        /**
         * 自动加载数据，滑动到最底部时调用
         */
        void onBottomLoad(RefreshLayout refreshLayout);
    }


}
