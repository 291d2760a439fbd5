// Stand-in for the recyclerview library's android.support.v7.widget.LinearLayoutManager: lays
// a RecyclerView's items out as a vertical list.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
