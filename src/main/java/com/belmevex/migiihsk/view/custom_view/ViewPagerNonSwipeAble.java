/*
 * While paging is disabled, both touch handlers return false without consulting ViewPager. The
 * pager then neither steals drags from its pages nor scrolls on its own touches. Child views still
 * receive their touches, and setCurrentItem keeps working.
 */
package com.belmevex.migiihsk.view.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off with {@link #setPagingEnabled(boolean)}; pages
 * then change only through setCurrentItem.
 */
public class ViewPagerNonSwipeAble extends ViewPager {

    private boolean pagingEnabled = true;

    public ViewPagerNonSwipeAble(Context context) {
        super(context);
    }

    public ViewPagerNonSwipeAble(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getPagingEnabled() {
        return pagingEnabled;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so ViewPager's own handler does not run at all while paging is off.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also means the pager does not consume touches that reach it
        // directly.
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
