package com.xt.qxzc.ui.activity.constellation.Adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid that shows all its rows at full height. RecyclerView's auto-measure already measures every
 * row when the view's height is wrap_content, so the plain GridLayoutManager does the work.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
