// Stand-in for CardStackView (com.yuyakaido.android.cardstackview, not served): a RecyclerView run
// by a CardStackLayoutManager, with swipe() and rewind() for the top card. The cards move only by the
// stack's own drag, swipe and rewind, not by item animations, so the stack is settled once a swipe is reported.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {
    public CardStackView(Context context) {
        super(context);
        setItemAnimator(null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setItemAnimator(null);
    }

    /** Sends the top card off in the swipe animation setting's direction. */
    public void swipe() {
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            ((CardStackLayoutManager) getLayoutManager()).swipe();
        }
    }

    /** Brings back the last swiped card. */
    public void rewind() {
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            ((CardStackLayoutManager) getLayoutManager()).rewind();
        }
    }
}
