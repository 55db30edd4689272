// Stand-in for the bubbles library: puts bubbles over the activity's window (its decor view), with the given trash
// layout shown at the bottom while a bubble is dragged.

package com.txusballesteros.bubbles;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BubblesManager {

    private final ViewGroup root;
    private final int trashLayout;
    private final OnInitializedCallback callback;
    private final List<BubbleLayout> bubbles = new ArrayList<>();
    private View trash;

    private BubblesManager(Builder builder) {
        root = (ViewGroup) ((Activity) builder.context).getWindow().getDecorView();
        trashLayout = builder.trashLayout;
        callback = builder.callback;
    }

    public void initialize() {
        if (trashLayout != 0) {
            trash = LayoutInflater.from(root.getContext()).inflate(trashLayout, root, false);
            ((FrameLayout.LayoutParams) trash.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            trash.setVisibility(View.GONE);
            root.addView(trash);
        }
        if (callback != null) {
            callback.onInitialized();
        }
    }

    public void addBubble(BubbleLayout bubble, int x, int y) {
        bubble.manager = this;
        bubble.start = new Point(x, y);
        root.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bubbles.add(bubble);
    }

    public void recycle() {
        for (BubbleLayout bubble : bubbles) {
            root.removeView(bubble);
        }
        bubbles.clear();
        if (trash != null) {
            root.removeView(trash);
            trash = null;
        }
    }

    void showTrash(boolean show) {
        if (trash != null) {
            trash.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Ends a drag: hides the trash and removes the bubble if it lies on it. Returns true if removed. */
    boolean release(BubbleLayout bubble) {
        showTrash(false);
        if (trash == null || !Rect.intersects(new Rect(trash.getLeft(), trash.getTop(), trash.getRight(), trash.getBottom()),
                new Rect((int) bubble.getX(), (int) bubble.getY(),
                        (int) bubble.getX() + bubble.getWidth(), (int) bubble.getY() + bubble.getHeight()))) {
            return false;
        }
        root.removeView(bubble);
        bubbles.remove(bubble);
        return true;
    }

    public static class Builder {

        private final Context context;
        private int trashLayout;
        private OnInitializedCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTrashLayout(int layoutResourceId) {
            trashLayout = layoutResourceId;
            return this;
        }

        public Builder setInitializationCallback(OnInitializedCallback callback) {
            this.callback = callback;
            return this;
        }

        public BubblesManager build() {
            return new BubblesManager(this);
        }
    }
}
