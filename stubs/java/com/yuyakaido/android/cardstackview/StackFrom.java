// Stand-in for the CardStackView library's StackFrom: the side the cards under the top one peek out
// from.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None,
    Right
}
