// Stand-in for the bubbles library: a floating view the user drags over the window; dropped on the trash it is
// removed, else, set to stick to the wall, it moves to the nearer side.

package com.txusballesteros.bubbles;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    BubblesManager manager;
    Point start;
    private boolean stickToWall;
    private float offsetX, offsetY;

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldStickToWall(boolean shouldStick) {
        stickToWall = shouldStick;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // placed once it has a size: kept inside the parent, an empty bubble would stand off the screen
        if (start != null && getWidth() > 0) {
            moveTo(start.x, start.y);
            start = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (manager == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                offsetX = getX() - event.getRawX();
                offsetY = getY() - event.getRawY();
                manager.showTrash(true);
                break;
            case MotionEvent.ACTION_MOVE:
                setX(event.getRawX() + offsetX);
                setY(event.getRawY() + offsetY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!manager.release(this) && stickToWall) {
                    int parentWidth = ((View) getParent()).getWidth();
                    animate().x(getX() + getWidth() / 2 < parentWidth / 2 ? 0 : parentWidth - getWidth());
                }
                break;
        }
        return true;
    }

    /** Places the bubble at x, y, kept inside its parent. */
    void moveTo(float x, float y) {
        View parent = (View) getParent();
        setX(Math.max(0, Math.min(x, parent.getWidth() - getWidth())));
        setY(Math.max(0, Math.min(y, parent.getHeight() - getHeight())));
    }
}
