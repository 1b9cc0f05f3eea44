/*
 * Models a mission payload: a list of Mission entries plus an outer start and end, all filled by
 * Gson from snake_case keys. Every field is nullable and starts as null, so a key missing from the
 * JSON leaves that field null and does not stop parsing.
 */
package com.belmevex.migiihsk.model.recap_2024.mission

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MissionObject {
    /**
     * Gson binds this list only to the key spelled exactly as in the annotation, so changing that
     * string changes which JSON key fills the list.
     */
    @SerializedName("missisons")
    @Expose
    var missisons: List<Mission>? = null

    @SerializedName("time_start")
    @Expose
    var timeStart: Long? = null

    @SerializedName("time_end")
    @Expose
    var timeEnd: Long? = null

    /**
     * A plain nested class with no reference to its outer object; each entry carries its own
     * time_start and time_end, separate from the outer pair.
     */
    class Mission {
        @SerializedName("user_id")
        @Expose
        var userId: Int? = null

        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("mission_id")
        @Expose
        var missionId: Int? = null

        @SerializedName("mission_name")
        @Expose
        var missionName: String? = null

        @SerializedName("mission_display")
        @Expose
        var missionDisplay: String? = null

        @SerializedName("mission_code")
        @Expose
        var missionCode: String? = null

        @SerializedName("mission_progress")
        @Expose
        var missionProgress: Int? = null

        @SerializedName("mission_count")
        @Expose
        var missionCount: Int? = null

        @SerializedName("time_start")
        @Expose
        var timeStart: Long? = null

        @SerializedName("time_end")
        @Expose
        var timeEnd: Long? = null

        @SerializedName("mission_point")
        @Expose
        var missionPoint: Int? = null

        @SerializedName("mission_type")
        @Expose
        var missionType: String? = null

        @SerializedName("mission_kind")
        @Expose
        var missionKind: String? = null

        @SerializedName("mission_level")
        @Expose
        var missionLevel: Int? = null

        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null

        @SerializedName("updated_at")
        @Expose
        var updatedAt: String? = null
    }

}
