/*
 * AppBarLayout offset listener that sorts each offset into a State. It calls onStateChanged only
 * when the state differs from the last one.
 */
package com.torlenor.library.utils;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns offset changes into expanded / collapsed / in-between states, reported once per change.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {EXPANDED, COLLAPSED, IDLE}

    /**
     * Starting at IDLE means a first callback at offset 0 reports EXPANDED, while a first
     * in-between offset reports nothing.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // With a scroll range of 300: offset 0 is EXPANDED, -120 is IDLE, -300 is COLLAPSED.
        State state = verticalOffset == 0 ? State.EXPANDED
                : Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
