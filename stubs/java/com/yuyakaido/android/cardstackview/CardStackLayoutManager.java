// Stand-in for CardStackView's CardStackLayoutManager (not served): lays out the top cards of the
// adapter as a stack. The top card follows the RecyclerView's drag and scroll; released past the
// swipe threshold in an allowed direction it flies off (the top position moves on), otherwise it
// springs back. swipe() and rewind() animate the same way through smoothScrollBy, and each step is
// told to the CardStackListener.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private static final int IDLE = 0, DRAGGING = 1, SWIPING = 2, CANCELING = 3, REWINDING = 4;

    private final Context context;
    private final CardStackListener listener;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true, canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private RewindAnimationSetting rewindAnimationSetting = new RewindAnimationSetting.Builder().build();

    private RecyclerView recyclerView;
    private int topPosition, appearedPosition = -1;
    private int dx, dy, status;
    private Direction swipeDirection;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    /**
     * The count is stored without a range check, while the library's CardStackLayoutManager throws
     * IllegalArgumentException for a count below 1.
     */
    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    /** Offset, in dp, between one card and the one under it. */
    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    /** Scale of each card relative to the one above it. */
    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    /** Share of the stack's width (or height) a released card must have moved to count as swiped. */
    public void setSwipeThreshold(float swipeThreshold) {
        // Any value is stored here, while the library throws IllegalArgumentException for a
        // threshold outside 0 to 1.
        this.swipeThreshold = swipeThreshold;
    }

    /** Tilt of the top card when dragged a whole width sideways. */
    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    /** Eases the overlay views of a card; the cards here carry no overlays, so it changes nothing. */
    public void setOverlayInterpolator(Interpolator interpolator) {
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting setting) {
        swipeAnimationSetting = setting;
    }

    public void setRewindAnimationSetting(RewindAnimationSetting setting) {
        rewindAnimationSetting = setting;
    }

    public int getTopPosition() {
        return topPosition;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    /** A new data set starts again from its first card. */
    @Override
    public void onItemsChanged(RecyclerView view) {
        topPosition = 0;
        appearedPosition = -1;
        dx = dy = 0;
        status = IDLE;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        topPosition = Math.min(topPosition, count);
        for (int i = Math.min(topPosition + visibleCount, count) - 1; i >= topPosition; i--) {
            View v = recycler.getViewForPosition(i);
            addView(v);
            measureChildWithMargins(v, 0, 0);
            layoutDecoratedWithMargins(v, getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
        update();
        if (topPosition < count && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(findViewByPosition(topPosition), topPosition);
        }
    }

    private boolean animating() {
        return status >= SWIPING;
    }

    @Override
    public boolean canScrollHorizontally() {
        return animating() || canScrollHorizontal && swipeableMethod.canSwipeManually();
    }

    @Override
    public boolean canScrollVertically() {
        return animating() || canScrollVertical && swipeableMethod.canSwipeManually();
    }

    @Override
    public int scrollHorizontallyBy(int d, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (topPosition >= getItemCount()) return 0;
        dx -= d;
        onScrolled();
        return d;
    }

    @Override
    public int scrollVerticallyBy(int d, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (topPosition >= getItemCount()) return 0;
        dy -= d;
        onScrolled();
        return d;
    }

    private void onScrolled() {
        update();
        if (status == DRAGGING) {
            listener.onCardDragging(direction(), ratio());
        }
    }

    private float ratio() {
        return Math.min(1f, Math.max(Math.abs(dx) / (float) Math.max(getWidth(), 1), Math.abs(dy) / (float) Math.max(getHeight(), 1)));
    }

    private Direction direction() {
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? Direction.Left : Direction.Right;
        }
        return dy < 0 ? Direction.Top : Direction.Bottom;
    }

    private void update() {
        float r = ratio(), px = translationInterval * context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int index = getPosition(v) - topPosition;
            if (index == 0) {
                v.setTranslationX(dx);
                v.setTranslationY(dy);
                v.setScaleX(1f);
                v.setScaleY(1f);
                v.setRotation(maxDegree * Math.max(-1f, Math.min(1f, dx / (float) Math.max(getWidth(), 1))));
            } else {
                float step = index - r;
                float scale = 1f - step * (1f - scaleInterval);
                v.setTranslationX(0f);
                v.setTranslationY(stackFrom == StackFrom.Bottom ? step * px : stackFrom == StackFrom.Top ? -step * px : 0f);
                v.setScaleX(scale);
                v.setScaleY(scale);
                v.setRotation(0f);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_DRAGGING && swipeableMethod.canSwipeManually()) {
            status = DRAGGING;
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (status == DRAGGING) {
                // Decided after the idle state has reached every scroll listener.
                recyclerView.post(this::release);
            } else if (status == SWIPING) {
                status = IDLE;
                dx = dy = 0;
                topPosition++;
                requestLayout();
                listener.onCardSwiped(swipeDirection);
            } else if (status == CANCELING || status == REWINDING) {
                boolean rewound = status == REWINDING;
                status = IDLE;
                dx = dy = 0;
                update();
                if (rewound) listener.onCardRewound(); else listener.onCardCanceled();
            }
        }
    }

    private void release() {
        if (status != DRAGGING) return;
        Direction d = direction();
        if (ratio() >= swipeThreshold && directions.contains(d)) {
            startSwipe(d, Duration.Normal.duration, new DecelerateInterpolator());
        } else if (dx != 0 || dy != 0) {
            status = CANCELING;
            recyclerView.smoothScrollBy(dx, dy, new DecelerateInterpolator(), Duration.Normal.duration);
        } else {
            status = IDLE;
        }
    }

    private void startSwipe(Direction d, int duration, Interpolator interpolator) {
        status = SWIPING;
        swipeDirection = d;
        listener.onCardDisappeared(findViewByPosition(topPosition), topPosition);
        int tx = d == Direction.Left ? -2 * getWidth() : d == Direction.Right ? 2 * getWidth() : dx;
        int ty = d == Direction.Top ? -2 * getHeight() : d == Direction.Bottom ? 2 * getHeight() : dy;
        recyclerView.smoothScrollBy(dx - tx, dy - ty, interpolator, duration);
    }

    void swipe() {
        if (status == IDLE && topPosition < getItemCount() && swipeableMethod.canSwipeAutomatically()) {
            SwipeAnimationSetting s = swipeAnimationSetting;
            startSwipe(s.direction, s.duration, s.interpolator);
        }
    }

    /** Brings the last swiped card back from the side the rewind setting names. */
    void rewind() {
        if (status != IDLE || topPosition <= 0) return;
        RewindAnimationSetting s = rewindAnimationSetting;
        topPosition--;
        status = REWINDING;
        dx = s.direction == Direction.Left ? -getWidth() : s.direction == Direction.Right ? getWidth() : 0;
        dy = s.direction == Direction.Top ? -getHeight() : s.direction == Direction.Bottom ? getHeight() : 0;
        requestLayout();
        recyclerView.smoothScrollBy(dx, dy, s.interpolator, s.duration);
    }
}
