/*
 * Models a ranking payload: a list of ranked users plus the current user's own rank and score,
 * parsed by Gson from snake_case keys. The two flags at the end of OverallRanking have no
 * annotations and are set in code.
 */
package com.belmevex.migiihsk.model.recap_2024.mission

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RankObject {
    @SerializedName("overall_ranking")
    @Expose
    var overallRanking: List<OverallRanking>? = null

    @SerializedName("current_user_ranking")
    @Expose
    var currentUserRanking: CurrentUserRanking? = null

    class CurrentUserRanking {
        @SerializedName("rank")
        @Expose
        var rank: Int? = null

        @SerializedName("total_scores")
        @Expose
        var totalScores: Int? = null

        @SerializedName("user_id")
        @Expose
        var userId: Int? = null
    }

    class OverallRanking {
        @SerializedName("user_id")
        @Expose
        var userId: Int? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("rank")
        @Expose
        var rank: Int? = null

        @SerializedName("total_scores")
        @Expose
        var totalScores: Int? = null

        var isTop20 = false

        var isLoading = false
    }
}
