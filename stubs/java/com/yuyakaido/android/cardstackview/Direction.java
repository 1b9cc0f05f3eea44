// Stand-in for the CardStackView library's Direction: the way a card is dragged or swiped, and the
// sets of ways a CardStackLayoutManager lets cards go.
package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum Direction {
    Left,
    Right,
    Top,
    Bottom;

    /** Every way: left, right, up and down. */
    public static final List<Direction> FREEDOM = Collections.unmodifiableList(Arrays.asList(Left, Right, Top, Bottom));
}
