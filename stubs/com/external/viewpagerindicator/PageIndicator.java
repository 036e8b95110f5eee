package com.external.viewpagerindicator;

import android.support.v4.view.ViewPager;

/** Stand-in for ViewPagerIndicator's interface: a view that shows a ViewPager's position. */
public interface PageIndicator {
    void setViewPager(ViewPager view);
}
