/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): wraps its content child; a pull
   down at the top of the content (or autoRefresh()) starts a refresh, a pull up at its end (or
   autoLoadMore()) starts loading more, each only when enabled and idle; finishRefresh/finishLoadMore
   end it. No header or footer is drawn. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private boolean enableRefresh = true, enableLoadMore = true;
    private RefreshState state = RefreshState.None;
    private final float pullDistance;
    private float downY = Float.NaN;

    public SmartRefreshLayout(Context context) { this(context, null); }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; }
    public void setOnLoadMoreListener(OnLoadMoreListener listener) { loadMoreListener = listener; }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    /** Also gets onRefresh/onLoadMore when no dedicated listener is set. */
    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) { multiPurposeListener = listener; }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) { enableRefresh = enabled; return this; }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) { enableLoadMore = enabled; return this; }

    /** Starts a refresh as a pull down would; false when disabled or busy. */
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) return false;
        setState(RefreshState.Refreshing);
        if (multiPurposeListener != null) multiPurposeListener.onHeaderMoving(null, false, 1f, 0, 0, 0);
        if (refreshListener != null) refreshListener.onRefresh(this);
        else if (multiPurposeListener != null) multiPurposeListener.onRefresh(this);
        return true;
    }

    /** Starts loading more as a pull up would; false when disabled or busy. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || state != RefreshState.None) return false;
        setState(RefreshState.Loading);
        if (multiPurposeListener != null) multiPurposeListener.onFooterMoving(null, false, 1f, 0, 0, 0);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        else if (multiPurposeListener != null) multiPurposeListener.onLoadMore(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() { return finishRefresh(true); }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() { finishRefresh(true); }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.None);
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderFinish(null, success);
                multiPurposeListener.onHeaderMoving(null, false, 0f, 0, 0, 0);
            }
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() { return finishLoadMore(true); }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
            if (multiPurposeListener != null) {
                multiPurposeListener.onFooterFinish(null, success);
                multiPurposeListener.onFooterMoving(null, false, 0f, 0, 0, 0);
            }
        }
        return this;
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (multiPurposeListener != null) multiPurposeListener.onStateChanged(this, old, newState);
    }

    /** Watches every gesture (children may forbid interception) for a pull past the content's ends. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE && !Float.isNaN(downY)) {
            float dy = ev.getY() - downY;
            if (dy > pullDistance && !canScroll(this, -1) && autoRefresh()
                    || -dy > pullDistance && !canScroll(this, 1) && autoLoadMore()) {
                downY = Float.NaN; // one start per gesture
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canScroll(View view, int direction) {
        if (view != this && view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) return true;
            }
        }
        return false;
    }
}
