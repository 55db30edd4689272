// Stand-in for JazzyListView: a GridView whose cells fade in as scrolling brings them into view, for any
// transition effect but 0 (the effects are not told apart).

package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

public class JazzyGridView extends GridView {

    private int effect;
    private OnScrollListener scrollListener;
    private int firstVisible = -1, lastVisible = -1;

    public JazzyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (int i = 0; effect != 0 && firstVisible >= 0 && i < visibleItemCount; i++) {
                    int position = firstVisibleItem + i;
                    if (position < firstVisible || position > lastVisible) {
                        getChildAt(i).setAlpha(0);
                        getChildAt(i).animate().alpha(1).setDuration(300);
                    }
                }
                firstVisible = firstVisibleItem;
                lastVisible = firstVisibleItem + visibleItemCount - 1;
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setTransitionEffect(int effect) {
        this.effect = effect;
    }
}
