package com.dalrevex.web_ddlsj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrevex.web_ddlsj.util.DisplayUtils;

/**
 * The list screens' refresh widget around its RecyclerView child: a downward drag at the top of the
 * list refreshes, scrolling down to the end of the list loads more (when enabled and more data is
 * left). One refresh or load runs at a time, until its complete call.
 */
public class PullRefreshLayout extends FrameLayout {
    private OnRefreshListener mListener;
    private RecyclerView mRecyclerView;
    private boolean pullLoadEnabled;
    private boolean hasMoreData = true;
    private boolean pullingDown;
    private boolean pullingUp;
    private float downY;
    private final int pullDistance;

    public interface OnRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = DisplayUtils.dp2px(context, 64);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = (RecyclerView) getChildAt(0);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    pullUp();
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    /** Starts a refresh after the delay, as a pull-down would. */
    public void doPullRefreshing(long delayMillis) {
        postDelayed(this::pullDown, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        pullingDown = false;
    }

    public void onPullUpRefreshComplete() {
        pullingUp = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > pullDistance
                && !mRecyclerView.canScrollVertically(-1)) {
            pullDown();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void pullDown() {
        if (!pullingDown && mListener != null) {
            pullingDown = true;
            mListener.onPullDownToRefresh();
        }
    }

    private void pullUp() {
        if (pullLoadEnabled && hasMoreData && !pullingUp && !pullingDown && mListener != null) {
            pullingUp = true;
            mListener.onPullUpToRefresh();
        }
    }
}
