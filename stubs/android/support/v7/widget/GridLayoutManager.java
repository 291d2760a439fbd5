// Stand-in for the recyclerview library's android.support.v7.widget.GridLayoutManager: lays a
// RecyclerView's items out in rows of spanCount equal cells.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Not checked here; the library throws for a span count below one.
        mSpanCount = spanCount;
    }

    @Override
    int columns() {
        return mSpanCount;
    }
}
