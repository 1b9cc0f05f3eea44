// Stand-in for the DiscreteScrollView library's Pivot: the point of an item that a transformer
// scales around.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public final class Pivot {

    public enum X {
        CENTER;

        void apply(View view) {
            view.setPivotX(view.getWidth() * 0.5f);
        }
    }

    public enum Y {
        BOTTOM;

        void apply(View view) {
            view.setPivotY(view.getHeight());
        }
    }

    private Pivot() {
    }
}
