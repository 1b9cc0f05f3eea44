package com.belmevex.migiihsk.model.recap_2024.mission

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Progress of one mission, sent in "synchronizedMission" or kept in the dataSaveMission preference
 * while offline. A data class, so two entries with the same id and progress compare equal.
 */
data class MissionSaveObject(
    @SerializedName("id")
    @Expose
    var id: Int = 0,

    @SerializedName("mission_progress")
    @Expose
    var mission_progress: Int = 0
)
