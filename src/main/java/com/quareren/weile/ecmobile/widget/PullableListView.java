package com.quareren.weile.ecmobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list inside a PullToRefreshLayout: it tells whether it stands at its top or its end. */
public class PullableListView extends ListView {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canPullDown() {
        // An empty list always allows pulling down; otherwise row 0 must be shown with its top not
        // scrolled above the list.
        return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0);
    }

    public boolean canPullUp() {
        // True only when the last row is shown and its bottom sits within the list's height.
        return getCount() > 0 && getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1) != null && getChildAt(getChildCount() - 1).getBottom() <= getHeight();
    }
}
