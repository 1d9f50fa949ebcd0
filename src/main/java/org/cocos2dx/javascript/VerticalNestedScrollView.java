/*
 * A NestedScrollView that stops intercepting a gesture once it has moved sideways by more than the
 * touch slop plus 60 pixels from where it started. Children then handle horizontal swipes, while
 * vertical scrolling still goes to the base class.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VerticalNestedScrollView extends NestedScrollView {
    private int mTouchSlop;
    /**
     * X of the last down event; it is not updated during moves, so the distance is measured from
     * the start of the gesture.
     */
    private float mPrevX;

    public VerticalNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float toX = ev.getX();
                // For example, with a touch slop of 16, a move more than 76 pixels from the down
                // point returns false and the scroll view leaves the event to its child.
                if(Math.abs(toX -mPrevX) >  mTouchSlop+60){
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
