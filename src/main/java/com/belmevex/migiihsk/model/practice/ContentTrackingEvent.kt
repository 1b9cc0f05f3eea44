package com.belmevex.migiihsk.model.practice

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One pending tracking event in the "content" list of user/userTracking.
 */
class ContentTrackingEvent(
    @SerializedName("event")
    @Expose
    val event: String
)
