/*
 * Sizes a video view to the video's own aspect ratio. setVideoSize stores the dimensions and asks
 * for a new measure pass, and onMeasure then fits them into the space the parent allows.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * VideoView that measures itself to the size of the loaded video, scaled down to fit the space
 * its parent allows while keeping the video's aspect ratio.
 */
class CustomVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr) {
    private var videoWidth = 0
    private var videoHeight = 0

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // getDefaultSize gives the spec's size for EXACTLY and AT_MOST, and gives the video's own
        // size when the spec is UNSPECIFIED.
        var width = getDefaultSize(videoWidth, widthMeasureSpec)
        var height = getDefaultSize(videoHeight, heightMeasureSpec)
        // Shrinks the side that is too long for the video's aspect ratio.
        if (videoWidth * height > width * videoHeight) height = width * videoHeight / videoWidth
        else if (videoWidth * height < width * videoHeight) width = height * videoWidth / videoHeight
        // For a 1920x1080 video in 1080x1080, 1920*1080 > 1080*1080, so height becomes
        // 1080*1080/1920 = 607 by integer division and the view measures 1080x607.
        setMeasuredDimension(width, height)
    }
}
