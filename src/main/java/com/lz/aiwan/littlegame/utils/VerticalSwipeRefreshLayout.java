/*
 * A SwipeRefreshLayout that stops intercepting a touch gesture once the finger has moved far
 * enough sideways. Horizontal swipes then reach the child views instead of the pull-to-refresh
 * logic.
 */
package com.lz.aiwan.littlegame.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

	/**
	 * Desc: 刷新布局
	 */
	public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
		public float downX;
		public int mTouchSlop;
		
		public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
	}
		
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = ev.getX();
					break;
				case MotionEvent.ACTION_MOVE:
					float toX = ev.getX();
					// Threshold is the system touch slop plus 40 pixels. For example, a slop of 24
					// means more than 64 pixels of horizontal travel since the down event;
					// vertical distance is not checked.
					if(Math.abs(toX -downX) >  mTouchSlop+40){
						return false;
					}
				break;
			}
			return super.onInterceptTouchEvent(ev);
		}

}
