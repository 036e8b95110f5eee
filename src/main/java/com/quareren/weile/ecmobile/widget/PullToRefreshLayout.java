/*
 * Adds a hidden status line as the first child, watches vertical drags in onInterceptTouchEvent,
 * and takes over the gesture once it passes PULL pixels toward an edge that the PullableListView
 * can be pulled from. onTouchEvent then waits for the finger to lift and calls onRefresh or
 * onLoadMore. refreshFinish hides the line half a second later.
 */
package com.quareren.weile.ecmobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a PullableListView: pulled down at its top it refreshes, pulled up at its end it loads
 * more, telling its RefreshListener either way and showing a line until refreshFinish.
 */
public class PullToRefreshLayout extends LinearLayout {

    /**
     * In raw pixels, as MotionEvent.getY reports them.
     */
    private static final int PULL = 60;
    private final TextView state;
    private RefreshListener listener;
    private float downY;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        state = new TextView(context);
        state.setGravity(Gravity.CENTER);
        state.setVisibility(GONE);
        // Index 0 places the line above the children inflated from layout XML, which are added
        // after the constructor runs.
        addView(state, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    private PullableListView pullable() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PullableListView) {
                return (PullableListView) child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && pullable() != null) {
            float dy = ev.getY() - downY;
            // For example, down at y 100 and a move to 170 give dy 70, which exceeds 60, so with
            // the list at its top the layout takes the rest of the gesture.
            return (dy > PULL && pullable().canPullDown()) || (dy < -PULL && pullable().canPullUp());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && listener != null) {
            // Lifting at or above the down point counts as load more.
            boolean refresh = ev.getY() > downY;
            state.setText(refresh ? "正在刷新..." : "正在加载...");
            state.setVisibility(VISIBLE);
            if (refresh) {
                listener.onRefresh(this);
            } else {
                listener.onLoadMore(this);
            }
        }
        return true;
    }

    public void refreshFinish() {
        postDelayed(new Runnable() {
            public void run() {
                state.setVisibility(GONE);
            }
        }, 500);
    }
}
