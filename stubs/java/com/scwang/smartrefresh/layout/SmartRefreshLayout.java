// Stand-in for SmartRefreshLayout 1.1 (not served by any reachable registry): pull down to refresh, pull up to load more, around one content child.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Moves the content and the header by half the finger travel, with no upper limit on a pull-down,
 * where the library caps it with a maximum drag rate. The default header is 60 dp, not the
 * library's 100 dp. A pull-up shows no footer: releasing past the header height only sets loading
 * and calls onLoadMore, and the content springs straight back. finishLoadMore() just clears that
 * flag, so a new pull-up is blocked until it is called. Pulls in a direction whose listener is
 * unset never start.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private final int touchSlop;
    private View content;
    private ClassicsHeader header;
    private int[] colors;
    private int headerHeight;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loading, dragging, pullDown;
    private float downY, offset;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setHeaderHeight(60);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    @Override
    public void setRefreshHeader(ClassicsHeader header) {
        removeView(this.header);
        this.header = header;
        addView(header);
        if (colors != null) {
            header.setPrimaryColors(colors);
        }
    }

    @Override
    public void setHeaderHeight(float dp) {
        headerHeight = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
    }

    @Override
    public void setPrimaryColors(int... colors) {
        this.colors = colors;
        if (header != null) {
            header.setPrimaryColors(colors);
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Shows 刷新完成 briefly, then hides the header. */
    @Override
    public void finishRefresh() {
        refreshing = false;
        if (header != null) {
            header.setText(ClassicsHeader.FINISH);
        }
        animateTo(0, 300);
    }

    @Override
    public void finishLoadMore() {
        loading = false;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child == header ? headerHeight : getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        content.layout(0, 0, r - l, b - t);
        if (header != null) {
            header.layout(0, -headerHeight, r - l, 0);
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
                    setOffset(pullDown ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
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
        if (refreshing || loading || Math.abs(dy) < touchSlop) {
            return false;
        }
        pullDown = dy > 0;
        dragging = pullDown ? refreshListener != null && !canScroll(content, -1)
                : loadMoreListener != null && !canScroll(content, 1);
        return dragging;
    }

    /** Whether the view, or a shown view inside it (e.g. a list in a LinearLayout), can still scroll that way. */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void release() {
        if (offset >= headerHeight) {
            refreshing = true;
            header.setText(ClassicsHeader.REFRESHING);
            animateTo(headerHeight, 0);
            refreshListener.onRefresh(this);
        } else {
            if (offset <= -headerHeight) {
                loading = true;
                loadMoreListener.onLoadMore(this);
            }
            animateTo(0, 0);
        }
    }

    private void setOffset(float offset) {
        this.offset = offset;
        content.setTranslationY(offset);
        if (header != null) {
            header.setTranslationY(offset);
            if (dragging && offset > 0) {
                header.setText(offset >= headerHeight ? ClassicsHeader.RELEASE : ClassicsHeader.PULL);
            }
        }
    }

    private void animateTo(float target, long delay) {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
        animator.setStartDelay(delay);
        animator.addUpdateListener(a -> setOffset((float) a.getAnimatedValue()));
        animator.start();
    }
}
