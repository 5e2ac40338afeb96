/*
 * A LinearLayoutManager that catches an IndexOutOfBoundsException thrown during child layout,
 * prints it and carries on instead of crashing.
 */
package com.yz.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CompatLinearLayoutManager extends LinearLayoutManager {
    public CompatLinearLayoutManager(Context context) {
        super(context);
    }

    public CompatLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CompatLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // If the superclass throws partway through, its stack trace is printed and that layout
        // pass ends early, possibly leaving the children only partly laid out.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
