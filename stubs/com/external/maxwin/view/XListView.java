package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Stand-in for the maxwin XListView that the app carried: a list that, when enabled, refreshes
 * when pulled down at its top and loads more when pulled up at its end, telling its listener with
 * the id it was given.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    private static final int PULL = 60;
    private IXListViewListener listener;
    private int id;
    private boolean pullRefresh = true;
    private boolean pullLoad = true;
    private boolean refreshing;
    private long refreshTime;
    private float downY;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(IXListViewListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
    }

    /**
     * maxwin's version takes the text for the header's time label; this one only stores the clock.
     */
    public void setRefreshTime() {
        refreshTime = System.currentTimeMillis();
    }

    public void stopRefresh() {
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && listener != null && !refreshing) {
            float dy = ev.getY() - downY;
            if (pullRefresh && dy > PULL && getFirstVisiblePosition() == 0) {
                refreshing = true;
                listener.onRefresh(id);
            } else if (pullLoad && dy < -PULL && getLastVisiblePosition() == getCount() - 1) {
                // No loading flag is set, so every such pull calls onLoadMore again, while
                // maxwin's list ignores pulls until stopLoadMore.
                listener.onLoadMore(id);
            }
        }
        return super.onTouchEvent(ev);
    }
}
