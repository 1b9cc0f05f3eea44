// Stand-in for the jinqiu ScaleViewPager library's ScaleViewPager: a ViewPager whose neighbour
// pages peek in by coverWidth dp at each side (pageMargin px apart from the current page) and
// shrink from maxScale (page in the middle) to minScale (one page away).
package com.jinqiu.view.scaleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleViewPager extends ViewPager {

    private float coverWidth;
    private float maxScale = 1f;
    private float minScale = 1f;

    public ScaleViewPager(Context context) {
        this(context, null);
    }

    public ScaleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setPageTransformer(false, this::transformPage);
    }

    public float getCoverWidth() {
        return coverWidth;
    }

    public void setCoverWidth(float coverWidth) {
        this.coverWidth = coverWidth;
        updatePadding();
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        requestLayout();
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        requestLayout();
    }

    @Override
    public void setPageMargin(int marginPixels) {
        super.setPageMargin(marginPixels);
        updatePadding();
    }

    private void updatePadding() {
        int side = Math.round(coverWidth * getResources().getDisplayMetrics().density) + getPageMargin();
        setPadding(side, getPaddingTop(), side, getPaddingBottom());
    }

    /** ViewPager's position ignores the padding, so the offset from the middle is worked out here. */
    private void transformPage(View page, float position) {
        int clientWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (clientWidth <= 0) return;
        float offset = (page.getLeft() - getScrollX() - getPaddingLeft()) / (float) (clientWidth + getPageMargin());
        float scale = Math.max(minScale, maxScale - (maxScale - minScale) * Math.min(1f, Math.abs(offset)));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
