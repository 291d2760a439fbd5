// Stand-in for the recyclerview library's android.support.v7.widget.RecyclerView: a small
// ViewGroup that creates and binds one holder per adapter item and lays the item views out in
// rows of its layout manager's span count (one for a vertical list).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which makes holders only for the items on screen and recycles them, this
 * stub makes one holder and child view per adapter item and keeps them all; notifyDataSetChanged
 * binds every item again, and the rows are measured and placed by this view rather than by its
 * layout manager.
 */
public class RecyclerView extends ViewGroup {
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private Adapter mAdapter;
    private LayoutManager mLayout;
    private int mPendingScrollPosition = -1;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        removeAllViews();
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        bindAll();
    }

    public void scrollToPosition(int position) {
        mPendingScrollPosition = position;
        requestLayout();
    }

    /** Creates the missing holders, drops the extra ones and binds every item again. */
    void bindAll() {
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        while (mHolders.size() > count) {
            removeView(mHolders.remove(mHolders.size() - 1).itemView);
        }
        for (int i = 0; i < count; i++) {
            if (i == mHolders.size()) {
                // View type is always 0 here; the library passes the adapter's
                // getItemViewType(position), which this stub's Adapter does not have.
                ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
                mHolders.add(holder);
                addView(holder.itemView);
            }
            bind(i);
        }
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    void bind(int position) {
        if (position >= 0 && position < mHolders.size()) {
            mAdapter.onBindViewHolder(mHolders.get(position), position);
            requestLayout();
        }
    }

    private int columns() {
        return mLayout == null ? 1 : Math.max(1, mLayout.columns());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / columns();
        int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth), MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(cellSpec, 0, lp.width),
                    getChildMeasureSpec(unspecified, 0, lp.height));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if ((i + 1) % columns() == 0 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / columns();
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns()) * cellWidth;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if ((i + 1) % columns() == 0) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
        if (mPendingScrollPosition >= 0 && mPendingScrollPosition < getChildCount()) {
            int bottom = getChildAt(getChildCount() - 1).getBottom() + getPaddingBottom();
            int maxScroll = Math.max(0, bottom - (b - t));
            scrollTo(0, Math.min(getChildAt(mPendingScrollPosition).getTop(), maxScroll));
        }
        mPendingScrollPosition = -1;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.bindAll();
            }
        }

        public final void notifyItemChanged(int position) {
            if (mRecyclerView != null) {
                mRecyclerView.bind(position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {

        /** Items per row. */
        int columns() {
            return 1;
        }
    }
}
