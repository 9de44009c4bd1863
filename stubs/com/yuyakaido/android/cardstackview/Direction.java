// Stand-in for card-stack-view's Direction (com.yuyakaido.android.cardstackview, not served by any
// registry): the way a card leaves the stack.
package com.yuyakaido.android.cardstackview;

public enum Direction {
    Left, Right, Top, Bottom
}
