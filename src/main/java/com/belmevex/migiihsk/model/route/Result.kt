/*
 * Sum and maximum scores come from JSON. The pass field has no @SerializedName or @Expose
 * annotation.
 */
package com.belmevex.migiihsk.model.route

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Result {
    @SerializedName("sum_score")
    @Expose
    var sumScore: Int? = null

    @SerializedName("max_score")
    @Expose
    var maxScore: Int? = null

    var pass: Int? = null
}
