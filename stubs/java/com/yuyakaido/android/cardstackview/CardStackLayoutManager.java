// Stand-in for the CardStackView library's CardStackLayoutManager: lays out the adapter's items
// from the top position as a stack (the top card over up to visibleCount - 1 cards that are
// smaller by scaleInterval and shifted by translationInterval dp towards stackFrom), moves the
// top card with CardStackView's drags, and on release either swipes it out (drag ratio at least
// swipeThreshold in an allowed direction) or puts it back. Reports to its CardStackListener.
// A data-set change (notifyDataSetChanged or a new adapter) restarts the stack at position 0.
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private static final long ANIMATION_MS = 200;
    private static final float MAX_ROTATION = 20f;

    private final Context context;
    private final CardStackListener listener;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    /**
     * Every direction is allowed by default here, while the library's default allows only
     * horizontal swipes, so a vertical drag past the threshold also swipes a card out unless
     * setDirections narrows the list.
     */
    private List<Direction> directions = new ArrayList<>(Direction.FREEDOM);
    private float swipeThreshold = 0.3f;

    private int topPosition;
    private int appearedPosition = RecyclerView.NO_POSITION;
    private float dragX;
    private float dragY;
    private boolean animating;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
        requestLayout();
    }

    public void setVisibleCount(int visibleCount) {
        if (visibleCount < 1) throw new IllegalArgumentException("VisibleCount must be at least 1.");
        this.visibleCount = visibleCount;
        requestLayout();
    }

    /** Offset in dp between stacked cards. */
    public void setTranslationInterval(float translationInterval) {
        // Any value is taken here, unlike the library, which rejects a negative interval.
        this.translationInterval = translationInterval;
        requestLayout();
    }

    /** Each card under the top one is this much smaller than the one above it (1 = same size). */
    public void setScaleInterval(float scaleInterval) {
        // Any value is taken here, unlike the library, which rejects a negative interval.
        this.scaleInterval = scaleInterval;
        requestLayout();
    }

    public void setDirections(List<Direction> directions) {
        this.directions = new ArrayList<>(directions);
    }

    /** Drag ratio (0..1) at which a released card is swiped out. */
    public void setSwipeThreshold(float swipeThreshold) {
        // Any value is taken here, unlike the library, which rejects values outside 0 to 1;
        // because dragRatio never exceeds 1, a threshold above 1 means no card is ever swiped out.
        this.swipeThreshold = swipeThreshold;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        restart();
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        restart();
    }

    private void restart() {
        topPosition = 0;
        appearedPosition = RecyclerView.NO_POSITION;
        dragX = 0;
        dragY = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (topPosition > count) topPosition = count;
        int last = Math.min(topPosition + visibleCount, count) - 1;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        float density = context.getResources().getDisplayMetrics().density;
        // The deepest card is added first so the top card is drawn over the others.
        for (int position = last; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, right - left - params.leftMargin - params.rightMargin), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, bottom - top - params.topMargin - params.bottomMargin), View.MeasureSpec.EXACTLY));
            layoutDecoratedWithMargins(view, left, top, right, bottom);
            int depth = position - topPosition;
            float scale = (float) Math.pow(scaleInterval, depth);
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Only Right shifts the deeper cards here, by depth times translationInterval dp, so
            // at density 2 the second card moves 16 px; every other StackFrom leaves them
            // unshifted, while the library shifts them towards the chosen side.
            view.setTranslationX(stackFrom == StackFrom.Right ? depth * translationInterval * density : 0f);
            view.setTranslationY(0f);
            view.setRotation(0f);
        }
        View topView = getTopView();
        if (topView != null) {
            applyDrag(topView);
            if (appearedPosition != topPosition) {
                appearedPosition = topPosition;
                listener.onCardAppeared(topView, topPosition);
            }
        }
    }

    private View getTopView() {
        return getChildCount() == 0 ? null : findViewByPosition(topPosition);
    }

    private void applyDrag(View view) {
        view.setTranslationX(dragX);
        view.setTranslationY(dragY);
        view.setRotation(getWidth() == 0 ? 0f : MAX_ROTATION * dragX / getWidth());
    }

    private Direction dragDirection() {
        if (Math.abs(dragX) >= Math.abs(dragY)) return dragX < 0 ? Direction.Left : Direction.Right;
        return dragY < 0 ? Direction.Top : Direction.Bottom;
    }

    /** How far the card is dragged: half the stack's width (or height) counts as 1. */
    private float dragRatio() {
        float ratioX = getWidth() == 0 ? 0f : Math.abs(dragX) / (getWidth() / 2f);
        float ratioY = getHeight() == 0 ? 0f : Math.abs(dragY) / (getHeight() / 2f);
        return Math.min(1f, Math.max(ratioX, ratioY));
    }

    /** The finger moved the top card by (dx, dy) px from where the drag began. */
    void drag(float dx, float dy) {
        View topView = getTopView();
        if (animating || topView == null) return;
        dragX = dx;
        dragY = dy;
        applyDrag(topView);
        listener.onCardDragging(dragDirection(), dragRatio());
    }

    /** The finger was lifted: swipe the top card out or put it back. */
    void release() {
        View topView = getTopView();
        if (animating || topView == null) return;
        Direction direction = dragDirection();
        animating = true;
        if (dragRatio() >= swipeThreshold && directions.contains(direction)) {
            float outX = 0f;
            float outY = 0f;
            switch (direction) {
                case Left: outX = -2f * getWidth(); break;
                case Right: outX = 2f * getWidth(); break;
                case Top: outY = -2f * getHeight(); break;
                case Bottom: outY = 2f * getHeight(); break;
            }
            topView.animate().translationX(outX).translationY(outY).setDuration(ANIMATION_MS)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            topView.animate().setListener(null);
                            finishSwipe(topView, direction);
                        }
                    }).start();
        } else {
            topView.animate().translationX(0f).translationY(0f).rotation(0f).setDuration(ANIMATION_MS)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            topView.animate().setListener(null);
                            animating = false;
                            dragX = 0;
                            dragY = 0;
                            listener.onCardCanceled();
                        }
                    }).start();
        }
    }

    private void finishSwipe(View view, Direction direction) {
        int position = topPosition;
        animating = false;
        dragX = 0;
        dragY = 0;
        topPosition++;
        listener.onCardSwiped(direction);
        listener.onCardDisappeared(view, position);
        requestLayout();
    }
}
