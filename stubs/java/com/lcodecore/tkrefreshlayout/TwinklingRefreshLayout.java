// Stand-in for TwinklingRefreshLayout (not served by any reachable registry): pull down to refresh (pull up to load more when enabled) around one content view.
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Moves the content and the header together by half the finger travel, clamped to twice the header
 * height downwards and one header height upwards. A pull-up shows no bottom view, unlike the
 * library, which holds one until finishLoadmore(). Instead, releasing past the header height only
 * calls onLoadMore, and the content springs straight back. No drag starts until a listener is set.
 * onLayout expects a content child at index 0.
 */
public class TwinklingRefreshLayout extends ViewGroup {

    private final int touchSlop;
    private View content;
    private IHeaderView header;
    private float headHeight, maxHeadHeight;
    private boolean enableLoadmore = true;
    private RefreshListenerAdapter listener;
    private boolean refreshing, dragging, pullDown;
    private float downY, offset;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setHeaderHeight(80);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    public void setHeaderView(IHeaderView header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView());
    }

    /** Height in dp the header needs to start a refresh; a pull can go twice as far. */
    public void setHeaderHeight(float dp) {
        headHeight = dp * getResources().getDisplayMetrics().density;
        maxHeadHeight = 2 * headHeight;
        requestLayout();
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /** Lets the header play its finish animation, then hides and resets it. */
    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        header.onFinish(() -> animateTo(0, true));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child == content ? getMeasuredHeight() : (int) headHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        content.layout(0, 0, r - l, b - t);
        if (header != null) {
            header.getView().layout(0, -(int) headHeight, r - l, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDrag(e.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(dy)) {
                    setOffset(pullDown ? Math.min(maxHeadHeight, Math.max(0, dy / 2)) : Math.max(-headHeight, Math.min(0, dy / 2)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                break;
        }
        return true;
    }

    /** A drag starts past the touch slop towards a side the content cannot scroll to. */
    private boolean startDrag(float dy) {
        if (refreshing || listener == null || Math.abs(dy) < touchSlop) {
            return false;
        }
        pullDown = dy > 0;
        dragging = pullDown ? header != null && !content.canScrollVertically(-1)
                : enableLoadmore && !content.canScrollVertically(1);
        return dragging;
    }

    private void release() {
        if (offset >= headHeight) {
            refreshing = true;
            animateTo(headHeight, false);
            header.startAnim(maxHeadHeight, headHeight);
            listener.onRefresh(this);
        } else {
            if (offset <= -headHeight) {
                listener.onLoadMore(this);
            }
            animateTo(0, false);
        }
    }

    private void setOffset(float offset) {
        this.offset = offset;
        content.setTranslationY(offset);
        if (header != null) {
            header.getView().setTranslationY(Math.max(0, offset));
            if (dragging && offset >= 0) {
                header.onPullingDown(offset / headHeight, maxHeadHeight, headHeight);
            } else if (!refreshing && offset >= 0) {
                header.onPullReleasing(offset / headHeight, maxHeadHeight, headHeight);
            }
        }
    }

    private void animateTo(float target, boolean resetHeader) {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
        animator.addUpdateListener(a -> {
            setOffset((float) a.getAnimatedValue());
            if (resetHeader && a.getAnimatedFraction() == 1) {
                header.reset();
            }
        });
        animator.start();
    }
}
