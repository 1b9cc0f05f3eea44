// Stand-in for the DiscreteScrollView library's DiscreteScrollView: a horizontal RecyclerView
// carousel that centres one item at a time (the first and last items can be centred too), snaps
// to the nearest item after a fling, moves one item in itemTransitionTimeMillis, and lets an
// item transformer scale the items by their distance from the centre.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

public class DiscreteScrollView extends RecyclerView {

    private ScaleTransformer itemTransformer;
    private int itemTransitionTimeMillis = 150;
    private int pendingCenter = NO_POSITION;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper() {
        @Override
        protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
            return new LinearSmoothScroller(getContext()) {
                @Override
                protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                    int[] distance = calculateDistanceToFinalSnap(layoutManager, targetView);
                    int itemWidth = Math.max(1, targetView.getWidth());
                    int time = Math.max(1, itemTransitionTimeMillis * Math.abs(distance[0]) / itemWidth);
                    action.update(distance[0], distance[1], time, mDecelerateInterpolator);
                }
            };
        }
    };

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        addItemDecoration(new EdgeOffsets());
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformer();
            }
        });
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformer();
    }

    /** Time in ms to move by one item. */
    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    /** Shows the item at position in the centre. */
    @Override
    public void scrollToPosition(int position) {
        pendingCenter = position;
        super.scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformer();
        if (pendingCenter != NO_POSITION) post(this::centerPending);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The edge offsets depend on the width.
        post(this::invalidateItemDecorations);
    }

    private void centerPending() {
        LayoutManager manager = getLayoutManager();
        if (manager == null || pendingCenter == NO_POSITION) return;
        View view = manager.findViewByPosition(pendingCenter);
        if (view == null) return;
        pendingCenter = NO_POSITION;
        scrollBy((view.getLeft() + view.getRight()) / 2 - getWidth() / 2, 0);
    }

    private void applyItemTransformer() {
        if (itemTransformer == null) return;
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() == 0) continue;
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            itemTransformer.transformItem(child, (childCenter - center) / child.getWidth());
        }
    }

    /** Room before the first and after the last item so that they too can sit in the centre. */
    private static final class EdgeOffsets extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            if (position == NO_POSITION || parent.getWidth() == 0) return;
            int side = Math.max(0, (parent.getWidth() - itemWidth(view, parent)) / 2);
            if (position == 0) outRect.left = side;
            if (position == count - 1) outRect.right = side;
        }

        private static int itemWidth(View view, RecyclerView parent) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int margins = 0;
            if (params instanceof MarginLayoutParams) {
                margins = ((MarginLayoutParams) params).leftMargin + ((MarginLayoutParams) params).rightMargin;
            }
            if (params != null && params.width >= 0) return params.width + margins;
            if (params != null && params.width == ViewGroup.LayoutParams.MATCH_PARENT) return parent.getWidth();
            view.measure(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            return view.getMeasuredWidth() + margins;
        }
    }
}
