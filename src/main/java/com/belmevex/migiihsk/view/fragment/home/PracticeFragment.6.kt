package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.databinding.FragmentPracticeBinding
import com.belmevex.migiihsk.model.home.ObjectHsk
import com.belmevex.migiihsk.model.practice.JsonNumberQuestion
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Locale

class PracticeFragment : BaseFragment() {
    var binding: FragmentPracticeBinding? = null
    private var listRecommendPracticeShow: ArrayList<ObjectHsk.PracticeObject>? = null

    /*
     * Recalculates the practice progress for each skill from the saved question data,
     * records the 100-question tracking entry once enough practice is done, and updates
     * the per-skill progress bars for the current HSK level.
     */
    private fun setProcessPractice() {
        // No saved question counts means nothing to scale the bars against, so the tally and the
        // 100-question check are skipped as well.
        if (preferenceHelper.getNumberQuestionJson().isEmpty()) return
        var jsonNumberQuestion: JsonNumberQuestion? = null
        // Malformed JSON leaves jsonNumberQuestion null, which skips only the progress bars; the
        // per-skill counts and tracking check still run.
        try {
            jsonNumberQuestion = Gson().fromJson(
                preferenceHelper.getNumberQuestionJson(), JsonNumberQuestion::class.java
            )
        } catch (e: JsonSyntaxException) {
        }
        var totalDone = 0
        var writeDone = 0
        var readDone = 0
        var listenDone = 0
        // With no recommended list loaded every count stays 0, so no bar can move and the tracking
        // entry cannot be recorded.
        listRecommendPracticeShow?.let { listRecPracticeShow ->
            val typeJson: Type = object : TypeToken<List<String?>?>() {}.type
            val dataSyncUser = preferenceHelper.getDataSyncUser()
            for (i in listRecPracticeShow.indices) {
                val item = listRecPracticeShow[i]
                val idKind = item.idKind ?: ""
                // A kind is counted once for its skill here and can be counted again into
                // totalDone below; the two tallies are independent.
                when (globalHelper.geTypeHSKFromIdKind(idKind)) {
                    "write" -> {
                        val data = dataSyncUser.getHmQuestionsDid()[idKind]
                        if (data != null) {
                            // An empty stored string counts as zero questions; a stored string
                            // that fails to parse also counts as zero rather than aborting the
                            // loop.
                            val listIdQwrong: ArrayList<String?> = if (data.isEmpty()) ArrayList() else {
                                try {
                                    Gson().fromJson(data, typeJson)
                                } catch (e: JsonSyntaxException) {
                                    ArrayList()
                                }
                            }
                            writeDone += listIdQwrong.size
                        }
                    }
                    "read" -> {
                        // This reading kind keeps its answers under two keys, idKind + "_1" and
                        // idKind + "_2", and both lists are added; a missing key adds nothing.
                        if (idKind == "420003") {
                            for (j in 1..2) {
                                val data = dataSyncUser.getHmQuestionsDid()[idKind + "_" + j]
                                if (data != null) {
                                    val listIdQwrong: ArrayList<String?> = if (data.isEmpty()) ArrayList() else {
                                        try {
                                            Gson().fromJson(data, typeJson)
                                        } catch (e: JsonSyntaxException) {
                                            ArrayList()
                                        }
                                    }
                                    readDone += listIdQwrong.size
                                }
                            }
                        } else {
                            val data = dataSyncUser.getHmQuestionsDid()[idKind]
                            if (data != null) {
                                val listIdQwrong: ArrayList<String?> = if (data.isEmpty()) ArrayList() else {
                                    try {
                                        Gson().fromJson(data, typeJson)
                                    } catch (e: JsonSyntaxException) {
                                        ArrayList()
                                    }
                                }
                                readDone += listIdQwrong.size
                            }
                        }
                    }
                    "listen" -> {
                        // These two listening kinds are split the same way, so each sums the lists
                        // under its "_1" and "_2" keys.
                        if (idKind == "510002" || idKind == "410003") {
                            for (j in 1..2) {
                                val data = dataSyncUser.getHmQuestionsDid()[idKind + "_" + j]
                                if (data != null) {
                                    val listIdQwrong: ArrayList<String?> = if (data.isEmpty()) ArrayList() else {
                                        try {
                                            Gson().fromJson(data, typeJson)
                                        } catch (e: JsonSyntaxException) {
                                            ArrayList()
                                        }
                                    }
                                    listenDone += listIdQwrong.size
                                }
                            }
                        } else {
                            val data = dataSyncUser.getHmQuestionsDid()[idKind]
                            if (data != null) {
                                val listIdQwrong: ArrayList<String?> = if (data.isEmpty()) ArrayList() else {
                                    try {
                                        Gson().fromJson(data, typeJson)
                                    } catch (e: JsonSyntaxException) {
                                        ArrayList()
                                    }
                                }
                                listenDone += listIdQwrong.size
                            }
                        }
                    }
                }
                // Only the kinds listed here feed totalDone, which drives the 100-question
                // threshold; a kind absent from this list never counts toward it, whatever its
                // skill.
                when (idKind) {
                    "110001", "110002", "120001", "120002", "210001", "210002", "220001", "220002", "310001", "320001", "410001", "420001", "510001", "520001", "610001", "620001" -> {
                        val data = dataSyncUser.getHmQuestionsDid()[idKind]
                        if (data != null) {
                            val listIdQwrong: ArrayList<String?> = if (data.isEmpty()) ArrayList() else {
                                try {
                                    Gson().fromJson(data, typeJson)
                                } catch (e: JsonSyntaxException) {
                                    ArrayList()
                                }
                            }
                            totalDone += listIdQwrong.size
                        }
                    }
                }
            }
        }

        // The flag is keyed per user, so each user gets the entry recorded at most once.
        if (!preferenceHelper.isTracking("Attention_Practice100_" + preferenceHelper.getInfoUser(0))) {
            if (totalDone >= 100) {
                var listTracking: ArrayList<String>? = null
                try {
                    // Unreadable or absent tracking data falls back to a fresh list, so the event
                    // is still stored rather than lost.
                    listTracking = Gson().fromJson(
                        preferenceHelper.getDataTracking(),
                        object : TypeToken<ArrayList<String>>() {}.type
                    )
                } catch (e: JsonSyntaxException) {
                }
                if (listTracking == null) listTracking = ArrayList()
                listTracking.add("Attention_Practice100")
                preferenceHelper.setDataTracking(Gson().toJson(listTracking))
                // The flag is set only after the entry is saved, so a later call sees it and does
                // not append a duplicate.
                preferenceHelper.setTracking(true, "Attention_Practice100_" + preferenceHelper.getInfoUser(0))
            }
        }


        val levelHSK = preferenceHelper.getLevelHSK()
        jsonNumberQuestion?.questions?.tag?.let { tagList ->
            for (i in tagList.indices) {
                when (tagList[i].tag?.lowercase(Locale.ROOT)) {
                    "listening" -> {
                        tagList[i].detail?.let { detailList ->
                            for (j in detailList.indices)
                                // Only the first detail matching the current level is used; break
                                // stops later entries for the same level from overwriting the bar.
                                if (detailList[j].level == levelHSK) {
                                    val process =
                                        if (detailList[j].sub != null && detailList[j].sub != 0) (listenDone * 100) / detailList[j].sub!! else 0
                                    // Index 0 is the listening bar; reading and writing use 1 and
                                    // 2.
                                    binding!!.itemPracticeHome.setProcessKind(0, process)
                                    break
                                }
                        }
                    }
                    "reading" -> {
                        tagList[i].detail?.let { detailList ->
                            for (j in detailList.indices)
                                if (detailList[j].level == levelHSK) {
                                    val process =
                                        if (detailList[j].sub != null && detailList[j].sub != 0) (readDone * 100) / detailList[j].sub!! else 0


                                    // Same integer percentage as listening, using readDone.
                                    binding!!.itemPracticeHome.setProcessKind(1, process)
                                    break
                                }
                        }
                    }
                    "writing" -> {
                        tagList[i].detail?.let { detailList ->
                            for (j in detailList.indices)
                                if (detailList[j].level == levelHSK) {
                                    val process =
                                        if (detailList[j].sub != null && detailList[j].sub != 0) (writeDone * 100) / detailList[j].sub!! else 0


                                    // Same integer percentage as listening, using writeDone.
                                    binding!!.itemPracticeHome.setProcessKind(2, process)
                                    break
                                }
                        }
                    }
                }
            }
        }
    }
}
