/*
 * Horizontal bar that collects its BottomBarItem children after inflation, wires a click on each
 * to select it, and selects the first. Selection restyles every item and tells the listener about
 * real position changes only.
 */
package com.torlenor.library.utils.bottomBarLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of {@link BottomBarItem} children, exactly one selected (position 0 at first).
 */
public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    private final List<BottomBarItem> mItems = new ArrayList<>();
    private int mCurrentPosition;
    private OnItemSelectedListener mListener;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomBarItem) {
                // Positions count only BottomBarItem children: children [item, other view, item]
                // give positions 0 and 1.
                final int position = mItems.size();
                mItems.add((BottomBarItem) getChildAt(i));
                // Each click handler captures its own position.
                getChildAt(i).setOnClickListener(v -> select(position));
            }
        }
        // mCurrentPosition already starts at 0, so this initial selection styles the items without
        // calling any listener.
        select(0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** Selects one item; the listener hears of it only when the position changes. */
    private void select(int position) {
        // Every item is restyled, so exactly the one at position shows as selected.
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setStatus(i == position);
        }
        int previous = mCurrentPosition;
        mCurrentPosition = position;
        // Tapping the item that is already selected restyles the items but does not notify the
        // listener.
        if (previous != position && mListener != null) {
            mListener.onItemSelected(mItems.get(position), previous, position);
        }
    }
}
