/*
 * Stand-in for the support library's LinearLayoutManager: RecyclerView lays its items out one a row.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
