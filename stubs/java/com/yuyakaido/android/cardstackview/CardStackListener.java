// Stand-in for the CardStackView library's CardStackListener: events of a CardStackLayoutManager's
// top card.
package com.yuyakaido.android.cardstackview;

import android.view.View;

public interface CardStackListener {
    /** The top card is being dragged; ratio is how far, 0..1 (half the stack's width or height = 1). */
    void onCardDragging(Direction direction, float ratio);

    /** The top card was swiped away. */
    void onCardSwiped(Direction direction);

    void onCardRewound();

    /** A drag ended short of the swipe threshold; the card went back. */
    void onCardCanceled();

    /** The card at position became the top card. */
    void onCardAppeared(View view, int position);

    /** The top card at position left the stack. */
    void onCardDisappeared(View view, int position);
}
