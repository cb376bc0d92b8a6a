package com.bradetro.ebusiness.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Custom [ViewPager] with capability disable or enable touch events
 */
class CustomViewPager : ViewPager {
    // indicate if touch events are enabled or not
    var isTouchEnabled = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * When disabled, the pager never intercepts, so touches still reach its children but swipes
     * cannot change pages.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // returns false if touch events are disabled, otherwise the parent's default implementation
        return isTouchEnabled && super.onInterceptTouchEvent(event)
    }

    /**
     * Short-circuiting skips super, so no drag is tracked while disabled.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // returns false if touch events are disabled, otherwise the parent's default implementation
        return isTouchEnabled && super.onTouchEvent(event)
    }
}
