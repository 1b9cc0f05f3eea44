// Stand-in for the DiscreteScrollView library's ScaleTransformer: scales an item from maxScale
// (centred) down to minScale (one item or more away from the centre), around its pivot.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public final class ScaleTransformer {

    private final Pivot.X pivotX;
    private final Pivot.Y pivotY;
    private final float minScale;
    private final float maxScale;

    private ScaleTransformer(Builder builder) {
        pivotX = builder.pivotX;
        pivotY = builder.pivotY;
        minScale = builder.minScale;
        maxScale = builder.maxScale;
    }

    /** position: the item's distance from the centre in item widths (0 = centred, ±1 = neighbour). */
    public void transformItem(View item, float position) {
        if (pivotX != null) pivotX.apply(item);
        if (pivotY != null) pivotY.apply(item);
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + (maxScale - minScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static final class Builder {
        private Pivot.X pivotX = Pivot.X.CENTER;
        private Pivot.Y pivotY;
        private float minScale = 0.8f;
        private float maxScale = 1f;

        public Builder setMinScale(float scale) {
            minScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            maxScale = scale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivot) {
            pivotX = pivot;
            return this;
        }

        public Builder setPivotY(Pivot.Y pivot) {
            pivotY = pivot;
            return this;
        }

        public ScaleTransformer build() {
            return new ScaleTransformer(this);
        }
    }
}
