/*
 * Sends AI scoring requests for an exam's writing answers, then grades the whole exam locally and
 * stores and syncs the result, as an extension on MainActivity. Each writing item goes to one of
 * four scoring calls chosen by its typeApi, with up to three attempts. If any item still fails,
 * the function returns before any grading or storage. Otherwise it walks every part, content part
 * and question of the exam JSON, adds up per-kind correct counts and per-section totals and
 * scores, and attaches each AI response to its question. It then updates preferences and local
 * databases, reports the AI scoring ids, syncs the writing score, and publishes the totals through
 * the view model.
 */
package com.belmevex.migiihsk.view.activity

import androidx.navigation.findNavController
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.exam.ExamStatusObject
import com.belmevex.migiihsk.model.exam.ObjectPartResult
import com.belmevex.migiihsk.model.exam.ObjectKindResult
import com.belmevex.migiihsk.model.score_writing.ObjCallbackScoreWritingResult
import com.belmevex.migiihsk.model.score_writing.ObjExamScoreWritingResult
import com.belmevex.migiihsk.model.score_writing.ObjScoreWritingResult
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDBItem
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Must be called from a coroutine. The non-null assertions on listObjScoreWritingResult,
 * examJSONObject, questions and parts throw if any of them is null. The activity itself is passed
 * as context to the scoring calls, the sync call and the database inserts.
 */
suspend fun MainActivity.submitExamScoreWriting(objExamScoreWritingResult: ObjExamScoreWritingResult) {
    // Holds only the responses that succeeded. Later steps rely on this list: they read AI scoring
    // ids from it, match answers by quesId, and use its size to reduce the premium counter.
    val objs = ArrayList<ObjScoreWritingResult>()
    // Set to false as soon as any item runs out of attempts. The loop still tries the remaining
    // items, so their scoring calls are made even though the function later returns early.
    var isSuccessAll = true

    // send api scoring writing from score record, each request is tried up to 3 times
    for (item in objExamScoreWritingResult.listObjScoreWritingResult!!) {
        // typeApi picks the scoring call: 0 posts to postScoringHsk430002, 1 to
        // postScoringHsk530002, 2 to postScoringHsk530003, and any other value to
        // postScoringHsk630001. The four branches are otherwise identical.
        when (item.typeApi) {
            0 -> {
                var isSuccess = false
                var count = 0
                // Only an unsuccessful response increments count. For example, two failures
                // followed by a 201 stores the 201 response and stops after the third attempt.
                while (count < 3 && !isSuccess) {
                    // Each scoring request runs on the IO dispatcher, so the calling coroutine
                    // suspends for it and does not block its own thread.
                    val responseScoring = withContext(Dispatchers.IO) {
                        postScoringHsk430002(item, this@submitExamScoreWriting)
                    }
                    // A response counts as success only if Retrofit reports it successful and the
                    // code is exactly 200 or 201. Other 2xx codes are retried like failures.
                    if (responseScoring.isSuccessful && (responseScoring.code() == 200 || responseScoring.code() == 201)) {
                        objs.add(ObjScoreWritingResult().apply {
                            typeApi = item.typeApi
                            quesId = item.quesId
                            this.response = responseScoring
                        })
                        isSuccess = true
                    } else {
                        count++
                    }
                }
                if (!isSuccess) isSuccessAll = false
            }
            1 -> {
                var isSuccess = false
                var count = 0
                while (count < 3 && !isSuccess) {
                    val responseScoring = withContext(Dispatchers.IO) {
                        postScoringHsk530002(item, this@submitExamScoreWriting)
                    }
                    if (responseScoring.isSuccessful && (responseScoring.code() == 200 || responseScoring.code() == 201)) {
                        objs.add(ObjScoreWritingResult().apply {
                            typeApi = item.typeApi
                            quesId = item.quesId
                            this.response = responseScoring
                        })
                        isSuccess = true
                    } else {
                        count++
                    }
                }
                if (!isSuccess) isSuccessAll = false
            }
            2 -> {
                var isSuccess = false
                var count = 0
                while (count < 3 && !isSuccess) {
                    val responseScoring = withContext(Dispatchers.IO) {
                        postScoringHsk530003(item, this@submitExamScoreWriting)
                    }
                    if (responseScoring.isSuccessful && (responseScoring.code() == 200 || responseScoring.code() == 201)) {
                        objs.add(ObjScoreWritingResult().apply {
                            typeApi = item.typeApi
                            quesId = item.quesId
                            this.response = responseScoring
                        })
                        isSuccess = true
                    } else {
                        count++
                    }
                }
                if (!isSuccess) isSuccessAll = false
            }
            else -> {
                var isSuccess = false
                var count = 0
                while (count < 3 && !isSuccess) {
                    val responseScoring = withContext(Dispatchers.IO) {
                        postScoringHsk630001(item, this@submitExamScoreWriting)
                    }
                    if (responseScoring.isSuccessful && (responseScoring.code() == 200 || responseScoring.code() == 201)) {
                        objs.add(ObjScoreWritingResult().apply {
                            typeApi = item.typeApi
                            quesId = item.quesId
                            this.response = responseScoring
                        })
                        isSuccess = true
                    } else {
                        count++
                    }
                }
                if (!isSuccess) isSuccessAll = false
            }
        }
    }

    // If any item failed all three attempts, nothing below runs. No grading, no preference or
    // database writes, and no events happen, and the successful responses in objs are dropped.
    if (!isSuccessAll) return

    // Becomes true once any content part has a non-null kind. It triggers a single
    // recommend-practice event after all parts are graded.
    var updateRecommendPractice = false
    val listObject1 = ArrayList<ObjectPartResult>()
    // The total* values add up the maximum points per section and the score* values add up the
    // points earned. Both feed the callback object and the score/total saved in the exam status
    // list.
    var totalListening = 0f
    var scoreListening = 0f
    var totalReading = 0f
    var scoreReading = 0f
    var totalWriting = 0f
    var scoreWriting = 0f

    // part type: 0 listening, 1 reading, 2 writing
    fun calculateTotal(type: Int, score: Float) {
        when (type) {
            0 -> totalListening += score
            1 -> totalReading += score
            2 -> totalWriting += score
        }
    }

    // Mirrors calculateTotal for earned points. Questions scored by AI skip this helper and add
    // straight to scoreWriting.
    fun addScore(type: Int, score: Float) {
        when (type) {
            0 -> scoreListening += score
            1 -> scoreReading += score
            2 -> scoreWriting += score
        }
    }

    // Collects the AI scoring ids that are later sent in the putAiResult request.
    val listObjIdAIScoring = ArrayList<Int>()

    // get all aiScoringIds
    for (it in objs) {
        // -1 marks a missing body or id, so such responses are left out of the list.
        val aiScoringId = it.response?.body()?.idAIScoring ?: -1
        if (aiScoringId != -1) {
            listObjIdAIScoring.add(aiScoringId)
        }
    }

    // count correct answers per part and save the latest result of each kind
    for (part in objExamScoreWritingResult.examJSONObject!!.questions!!.parts!!) {
        val result = ObjectPartResult()
        // Part names are compared case-insensitively using the default locale. Unknown or missing
        // names fall back to 0, so their points are counted under listening.
        val nameTypeInt = when ((part.name ?: "").lowercase(Locale.getDefault())) {
            "listening" -> 0
            "reading" -> 1
            "writing" -> 2
            "translation" -> 3
            "speaking" -> 4
            else -> 0
        }

        result.type = nameTypeInt
        val objCategoriesResult2 = ArrayList<ObjectKindResult>()
        // Each content part produces one ObjectKindResult with its own total and correct count. Kinds
        // with no matching branch still produce an entry, with 0 for both.
        part.contentPart?.let { contentPart ->
            for (itemResultPart in contentPart) {
                val objectResult2 = ObjectKindResult()
                // A null kind is stored as an empty string on the result. It is still skipped for
                // the latest-result preference below.
                objectResult2.idKind = itemResultPart.kind ?: ""
                var totalQuestionObjectResult = 0
                var totalQuestionCorrectObjectResult = 0
                itemResultPart.questions?.let { questions ->
                    for (question in questions) {
                        val idCollect = question.kind ?: ""
                        // Reset for each question. Branches that read question.scores overwrite
                        // it, and the rest leave it at 0.
                        var score = 0f
                        when (idCollect) {
                            // several sub questions, each answer is the chosen option index
                            "110003", "120002", "120003", "120004", "210002", "220001", "220002", "220004",
                            "310001", "320001", "320002", "410003_1", "410003_2", "420001", "420003_1",
                            "420003_2", "510002_1", "510002_2", "520001", "520003", "610002", "610003",
                            "620003", "620004", "710001", "720001" -> {
                                // The total grows by one per sub-question, even when the user gave
                                // no answer. Every entry in scores is added to the section total,
                                // whether or not a matching sub-question exists.
                                question.contentQuestion?.let { contentQuestion ->
                                    totalQuestionObjectResult += contentQuestion.size
                                    // Int? lets the answer array contain null for sub-questions
                                    // the user skipped. A null never equals a correct index.
                                    val itemType = object : TypeToken<ArrayList<Int?>>() {}.type
                                    question.scores?.let { scores ->
                                        for (scoreItem in scores) {
                                            calculateTotal(nameTypeInt, scoreItem)
                                        }
                                    }
                                    if (question.yourAnswer.isNotEmpty()) {
                                        // A malformed answer string becomes an empty list, which
                                        // fails the listAnswer.isNotEmpty() check, so no
                                        // sub-question is marked correct.
                                        val listAnswer: ArrayList<Int?> = try {
                                            Gson().fromJson(question.yourAnswer, itemType)
                                        } catch (e: JsonSyntaxException) {
                                            ArrayList()
                                        }
                                        for ((index, contentItem) in contentQuestion.withIndex()) {
                                            val scores = question.scores
                                            // With no scores at all, grading stops. The
                                            // sub-questions are still counted in the total, but
                                            // none can be marked correct.
                                            if (scores.isNullOrEmpty()) break
                                            if (!contentItem.aCorrect.isNullOrEmpty() && listAnswer.isNotEmpty()) {
                                                // A sub-question past the end of scores is worth 0
                                                // points but can still raise the correct count.
                                                val scoreItem = if (scores.size > index) scores[index] else 0f
                                                if (contentItem.aCorrect?.get(0) != null) {
                                                    var indexCorrect = -1
                                                    try {
                                                        // aCorrect holds a 1-based option number as text,
                                                        // while answers are 0-based. For example, "3"
                                                        // becomes 2 and matches an answer of 2 at the same
                                                        // position. Text that is not a number leaves -1,
                                                        // which never matches.
                                                        indexCorrect = contentItem.aCorrect?.get(0)!!.toInt() - 1
                                                    } catch (e: NumberFormatException) {
                                                    }
                                                    if (indexCorrect >= 0 && index < listAnswer.size && listAnswer[index] == indexCorrect) {
                                                        totalQuestionCorrectObjectResult++
                                                        addScore(nameTypeInt, scoreItem)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // single question, the answer is the chosen option index
                            "110001", "110002", "110004", "120001", "210001", "210003", "210004", "220003",
                            "310002", "310003", "310004", "320003", "410001", "410002", "510001", "520002",
                            "610001", "620001", "620002" -> {
                                // Counted once, even when contentQuestion is null. In that case no
                                // points are added to the total either.
                                totalQuestionObjectResult++
                                question.contentQuestion?.let { contentQuestion ->
                                    if (!question.scores.isNullOrEmpty()) {
                                        // Only the first score entry counts for a single question.
                                        score = question.scores!![0]
                                    }
                                    calculateTotal(nameTypeInt, score)
                                    if (contentQuestion.isNotEmpty()) {
                                        if (!contentQuestion[0].aCorrect.isNullOrEmpty() && contentQuestion[0].aCorrect?.get(0) != null) {
                                            var indexCorrect = -1
                                            try {
                                                indexCorrect = contentQuestion[0].aCorrect?.get(0)!!.toInt() - 1
                                            } catch (e: NumberFormatException) {
                                            }
                                            // yourAnswer holds the 0-based chosen index as plain
                                            // text. For example, aCorrect "2" gives 1, which
                                            // matches the answer "1". An empty answer never
                                            // matches.
                                            if (indexCorrect >= 0 && indexCorrect.toString() == question.yourAnswer) {
                                                totalQuestionCorrectObjectResult++
                                                addScore(nameTypeInt, score)
                                            }
                                        }
                                    }
                                }
                            }
                            // lines of the question text put in order by the user
                            "330001", "430001", "530001" -> {
                                // Unlike the single-question kinds, the total is counted here only
                                // when contentQuestion is present.
                                question.contentQuestion?.let { contentQuestion ->
                                    totalQuestionObjectResult++
                                    var scoreQuestion = 0f
                                    if (!question.scores.isNullOrEmpty()) {
                                        scoreQuestion = question.scores!![0]
                                    }
                                    calculateTotal(nameTypeInt, scoreQuestion)
                                    val itemType = object : TypeToken<ArrayList<Int>>() {}.type
                                    // yourAnswer is a JSON array of line indexes in the order the
                                    // user chose them.
                                    if (question.yourAnswer.isNotEmpty() && contentQuestion.isNotEmpty()) {
                                        val listAnswer: ArrayList<Int> = try {
                                            Gson().fromJson(question.yourAnswer, itemType)
                                        } catch (e: JsonSyntaxException) {
                                            ArrayList()
                                        }
                                        // Only the first content item is graded. Its qText holds
                                        // the lines to be ordered.
                                        val contentItem = question.contentQuestion!![0]
                                        contentItem.qText?.let { qText ->
                                            val listText = qText.split(Regex("\\n")).toTypedArray()
                                            val builder = StringBuilder()
                                            for (i in listAnswer) {
                                                // An index past the last line is skipped, which
                                                // makes the built string shorter and usually causes
                                                // a mismatch.
                                                if (i < listText.size) {
                                                    builder.append(listText[i].trim())
                                                }
                                            }
                                            if (!contentItem.aCorrect.isNullOrEmpty() && contentItem.aCorrect?.get(0) != null) {
                                                val correct = contentItem.aCorrect?.get(0)!!
                                                if (correct == builder.toString()) {
                                                    totalQuestionCorrectObjectResult++
                                                    addScore(nameTypeInt, scoreQuestion)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            "330002" -> {
                                totalQuestionObjectResult++
                                if (!question.contentQuestion.isNullOrEmpty()) {
                                    val contentItem = question.contentQuestion!![0]
                                    if (!question.scores.isNullOrEmpty()) {
                                        score = question.scores!![0]
                                    }
                                    calculateTotal(nameTypeInt, score)
                                    if (!contentItem.aCorrect.isNullOrEmpty()) {
                                        val correct = contentItem.aCorrect!![0]
                                        // Both sides are trimmed before the exact comparison, so
                                        // leading or trailing spaces in the answer do not matter.
                                        // Case and inner spacing do.
                                        if (question.yourAnswer.trim() == correct.trim()) {
                                            totalQuestionCorrectObjectResult++
                                            addScore(nameTypeInt, score)
                                        }
                                    }
                                }
                            }
                            // chosen option indexes are compared as letters A, B, C...
                            "420002" -> {
                                totalQuestionObjectResult++
                                var scoreQuestion = 0f
                                if (!question.scores.isNullOrEmpty()) {
                                    scoreQuestion = question.scores!![0]
                                }
                                calculateTotal(nameTypeInt, scoreQuestion)
                                if (question.yourAnswer.isNotEmpty()) {
                                    val itemType = object : TypeToken<ArrayList<Int>>() {}.type
                                    // yourAnswer is a JSON array of 0-based option indexes, one
                                    // per position in the correct letter string.
                                    val listAnswer: ArrayList<Int> = try {
                                        Gson().fromJson(question.yourAnswer, itemType)
                                    } catch (e: JsonSyntaxException) {
                                        ArrayList()
                                    }
                                    question.contentQuestion?.let { contentQuestion ->
                                        if (contentQuestion.isNotEmpty()) {
                                            contentQuestion[0].aCorrect?.let { aCorrect ->
                                                if (aCorrect.isNotEmpty()) {
                                                    val correct = aCorrect[0]
                                                    // Answer index 0 maps to 'A' (65), 1 to 'B' and so
                                                    // on. For example, an answer of [2, 0] matches the
                                                    // correct string "CA". The answer must be non-empty
                                                    // and have exactly one entry per letter of the
                                                    // correct string.
                                                    val isCorrect = listAnswer.isNotEmpty() && listAnswer.size == correct.length &&
                                                        listAnswer.withIndex().all { (index, value) ->
                                                        value >= 0 && index < correct.length &&
                                                            (value + 65).toChar().toString() == correct[index].toString()
                                                    }
                                                    if (isCorrect) {
                                                        totalQuestionCorrectObjectResult++
                                                        addScore(nameTypeInt, scoreQuestion)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // writing scored by AI
                            "430002", "530002", "530003" -> {
                                // The total counts the question's configured score, while the
                                // earned part adds the AI score detail straight to scoreWriting.
                                // It goes there whatever section the part belongs to, and no score
                                // from question.scores is added as earned.
                                totalQuestionObjectResult++
                                if (!question.scores.isNullOrEmpty()) {
                                    score = question.scores!![0]
                                }
                                calculateTotal(nameTypeInt, score)
                                // Matches the stored scoring response to this question by quesId.
                                // Every matching entry is applied, so duplicates add their scores
                                // again.
                                for (item in objs) {
                                    if (item.quesId == question.id) {
                                        when (question.kind) {
                                            "430002" -> {
                                                // The response body is kept on the question, so it
                                                // is saved with the exam JSON when that is written
                                                // to QuestionDB and HistoryDB below.
                                                question.scoreWritingModel = item.response?.body()
                                                question.scoreWritingModel?.data?.scoreDetail?.let { scoreDetail ->
                                                    if (scoreDetail.toDouble() in 9.0..10.0) {
                                                        totalQuestionCorrectObjectResult++
                                                    }
                                                    scoreWriting += scoreDetail
                                                }
                                            }
                                            "530002", "530003" -> {
                                                question.scoreWritingModel = item.response?.body()
                                                question.scoreWritingModel?.data?.scoreDetail?.let { scoreDetail ->
                                                    if (scoreDetail.toDouble() in 21.0..30.0) {
                                                        totalQuestionCorrectObjectResult++
                                                    }
                                                    scoreWriting += scoreDetail
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // essay scored by AI as a range like "81-100"
                            "630001" -> {
                                totalQuestionObjectResult++
                                if (!question.scores.isNullOrEmpty()) {
                                    score = question.scores!![0]
                                }
                                calculateTotal(nameTypeInt, score)
                                for (item in objs) {
                                    if (item.quesId == question.id && question.kind == "630001") {
                                        question.scoreWritingModel = item.response?.body()
                                        question.scoreWritingModel?.data?.score?.let { scoreRange ->
                                            if (scoreRange == "81-100") {
                                                totalQuestionCorrectObjectResult++
                                            }
                                            val scoreSplit = scoreRange.split("-")
                                            // The bounds are averaged. For example, "61-80" adds
                                            // (61 + 80) / 2 = 70.5 to scoreWriting.
                                            val scoreAverage = (scoreSplit[0].toFloat() + scoreSplit[1].toFloat()) / 2
                                            scoreWriting += scoreAverage
                                        }
                                    }
                                }
                            }
                            "710002", "710003" -> {
                                // As with the other multi-answer kinds, the total grows by the
                                // number of sub-questions, and every score entry is added to the
                                // section total.
                                question.contentQuestion?.let { contentQuestion ->
                                    totalQuestionObjectResult += contentQuestion.size
                                    question.scores?.let { scores ->
                                        for (scoreItem in scores) {
                                            calculateTotal(nameTypeInt, scoreItem)
                                        }
                                    }
                                    if (question.yourAnswer.isNotEmpty()) {
                                        // Answers here are strings, because they can be either
                                        // option indexes or free text.
                                        val itemType = object : TypeToken<ArrayList<String>>() {}.type
                                        val listAnswer: ArrayList<String> = try {
                                            Gson().fromJson(question.yourAnswer, itemType)
                                        } catch (e: JsonSyntaxException) {
                                            ArrayList()
                                        }
                                        for ((index, contentItem) in contentQuestion.withIndex()) {
                                            val scores = question.scores
                                            if (scores.isNullOrEmpty()) break
                                            val scoreItem = if (scores.size > index) scores[index] else 0f
                                            if (!contentItem.aCorrect.isNullOrEmpty() && listAnswer.isNotEmpty()) {
                                                // With option texts present, aCorrect is a 1-based
                                                // option number and the answer a 0-based index as
                                                // text. For example, "2" matches the answer "1".
                                                // Without options, aCorrect[0] must equal the answer
                                                // exactly, and an empty correct value never matches.
                                                if (!contentItem.aText.isNullOrEmpty()) {
                                                    // options given: the correct answer is a 1-based option number
                                                    if (contentItem.aCorrect?.get(0) != null) {
                                                        var indexCorrect = -1
                                                        try {
                                                            indexCorrect = contentItem.aCorrect?.get(0)!!.toInt() - 1
                                                        } catch (e: NumberFormatException) {
                                                        }
                                                        if (indexCorrect >= 0 && index < listAnswer.size && indexCorrect.toString() == listAnswer[index]) {
                                                            totalQuestionCorrectObjectResult++
                                                            addScore(nameTypeInt, scoreItem)
                                                        }
                                                    }
                                                } else {
                                                    if (contentItem.aCorrect?.get(0) != null) {
                                                        val correct = contentItem.aCorrect?.get(0)!!
                                                        if (correct.isNotEmpty() && index < listAnswer.size && correct == listAnswer[index]) {
                                                            totalQuestionCorrectObjectResult++
                                                            addScore(nameTypeInt, scoreItem)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            "720002" -> {
                                question.contentQuestion?.let { contentQuestion ->
                                    totalQuestionObjectResult += contentQuestion.size
                                    question.scores?.let { scores ->
                                        for (scoreItem in scores) {
                                            calculateTotal(nameTypeInt, scoreItem)
                                        }
                                    }
                                    if (question.yourAnswer.isNotEmpty()) {
                                        val itemType = object : TypeToken<ArrayList<String>>() {}.type
                                        val listAnswer: ArrayList<String> = try {
                                            Gson().fromJson(question.yourAnswer, itemType)
                                        } catch (e: JsonSyntaxException) {
                                            ArrayList()
                                        }
                                        for ((index, contentItem) in contentQuestion.withIndex()) {
                                            val scores = question.scores
                                            if (scores.isNullOrEmpty()) break
                                            val scoreItem = if (scores.size > index) scores[index] else 0f
                                            // The answer must contain the same values as aCorrect,
                                            // ignoring order and repeats. For example,
                                            // ["b","a","a"] matches ["a","b"]. The whole user
                                            // answer list is compared against each sub-question's
                                            // aCorrect.
                                            if (!contentItem.aCorrect.isNullOrEmpty() && listAnswer.isNotEmpty()) {
                                                // same answers regardless of order
                                                if (contentItem.aCorrect!!.containsAll(listAnswer) && listAnswer.containsAll(contentItem.aCorrect!!)) {
                                                    totalQuestionCorrectObjectResult++
                                                    addScore(nameTypeInt, scoreItem)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // At this point the kind's counts are final. They also feed the latest-result
                // preference.
                objectResult2.quesTotal = totalQuestionObjectResult
                objectResult2.quesCorrect = totalQuestionCorrectObjectResult
                objCategoriesResult2.add(objectResult2)
                itemResultPart.kind?.let {
                    if (!updateRecommendPractice) updateRecommendPractice = true
                    // Stored as "correct_total" under the kind, for example "3_5". A later content
                    // part with the same kind overwrites the earlier value.
                    preferenceHelper.setResultQuestionLatest("${totalQuestionCorrectObjectResult}_${totalQuestionObjectResult}", it)
                }
            }
        }
        result.listObjectResult2 = objCategoriesResult2
        listObject1.add(result)
    }

    if (updateRecommendPractice) {
        // Fired once after all parts, and only if at least one kind was saved.
        viewModel.setEventProcessRecommendPractice("ON_PROCESS_PRACTICE_RECOMMEND")
    }

    var userProfile: UserProfileObj? = null
    // A malformed profile leaves userProfile null, which skips the premium update.
    try {
        userProfile = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
    } catch (_: JsonSyntaxException) {}

    if (userProfile != null) {
        userProfile.premiumsExtra?.let { premiumsExtra ->
            for (it in premiumsExtra) {
                if (it.productId.isNullOrEmpty()) continue
                // Only the first premium entry whose productId contains the marker text and has a
                // positive miaTotal is updated. It is reduced by the number of scored items, for
                // example 10 - 3 = 7. The whole profile is then written back and an event is
                // raised.
                if (it.productId!!.contains("migii_hsk_mia") && it.miaTotal != null && it.miaTotal!! > 0) {
                    it.miaTotal = it.miaTotal!! - objs.size
                    val json = Gson().toJson(userProfile)
                    preferenceHelper.profileUserNewV2 = json
                    viewModel.setEventMiaScore("ON_EVENT_MIA_SCORE")
                    break
                }
            }
        }
    }

    // The exam id is formatted into the pattern from globalHelper.resultExam to form the storage
    // key.
    val resultExamIDKey = String.format(globalHelper.resultExam, objExamScoreWritingResult.examId)

    // Saves the graded exam JSON, including the AI responses attached to its questions, under the
    // result key.
    QuestionDB.insertDataType(this, QuestionDBItem(resultExamIDKey, Gson().toJson(objExamScoreWritingResult.examJSONObject)))

    // historyId falls back to an empty string when idHistory is null.
    val mapAiResult = HashMap<String, Any>().apply {
        this["aiScoringIds"] = listObjIdAIScoring
        this["historyId"] = objExamScoreWritingResult.idHistory ?: ""
    }
    // The AI scoring ids are reported without waiting for the outcome. The empty callback ignores
    // whatever comes back.
    MigiiApiHelperV2().putAiResult(
        mapAiResult,
        getAccessTokenUser(),
        null,
        object : ObjectCallback<Any> {
            override fun execute(data: Any?) {}
        }
    )

    val mapScoring = HashMap<String, Any>().apply {
        // The total writing score is truncated, not rounded. For example, 70.5 + 25 = 95.5 is sent
        // as 95.
        this["scoringWriting"] = scoreWriting.toInt()
    }
    // The sync call runs on the IO dispatcher and can return null. Everything below runs only when
    // it returns a response with code 200.
    val responseUserSynchronizedPractice = withContext(Dispatchers.IO) {
        putUserSynchronizedPracticeResponse(objExamScoreWritingResult, mapScoring, this@submitExamScoreWriting)
    }

    if (responseUserSynchronizedPractice != null && responseUserSynchronizedPractice.isSuccessful && responseUserSynchronizedPractice.code() == 200) {
        val itemType = object : TypeToken<ArrayList<JsonResultPostSyncTest.User>>() {}.type
        // Two stored histories are updated: slot 0, and the slot for the exam's level, which
        // defaults to 1 when levelHsk is null. An empty or malformed stored value gives an empty
        // list.
        val examHistoryList: ArrayList<JsonResultPostSyncTest.User> = if (preferenceHelper.getHisExamV2(0).isEmpty()) {
            ArrayList()
        } else {
            try {
                Gson().fromJson(preferenceHelper.getHisExamV2(0), itemType)
            } catch (e: JsonSyntaxException) {
                ArrayList()
            }
        }
        val examHistoryListFollowLevel: ArrayList<JsonResultPostSyncTest.User> =
            if (preferenceHelper.getHisExamV2(objExamScoreWritingResult.levelHsk ?: 1).isEmpty()) {
                ArrayList()
            } else {
                try {
                    Gson().fromJson(preferenceHelper.getHisExamV2(objExamScoreWritingResult.levelHsk ?: 1), itemType)
                } catch (e: JsonSyntaxException) {
                    ArrayList()
                }
            }

        // replace the synced entry in the stored histories
        for ((index, item) in examHistoryList.withIndex()) {
            // Each stored entry whose id equals the synced user's id is replaced by the returned
            // record.
            if (item.id == responseUserSynchronizedPractice.body()?.user?.id) {
                responseUserSynchronizedPractice.body()?.user?.let { examHistoryList[index] = it }
            }
        }
        for ((index, item) in examHistoryListFollowLevel.withIndex()) {
            if (item.id == responseUserSynchronizedPractice.body()?.user?.id) {
                responseUserSynchronizedPractice.body()?.user?.let { examHistoryListFollowLevel[index] = it }
            }
        }

        // Both lists are written back even when no entry was replaced.
        preferenceHelper.setHisExamV2(Gson().toJson(examHistoryList), 0)
        preferenceHelper.setHisExamV2(Gson().toJson(examHistoryListFollowLevel), objExamScoreWritingResult.levelHsk ?: 1)
        viewModel.setUpdateHistoryExam("ON_EVENT_UPDATE_HISTORY_EXAM")
        // Stores the graded exam JSON under the history id, or under an empty string when
        // idHistory is null.
        HistoryDB.insertHistory(
            this,
            HistoryDBItem(objExamScoreWritingResult.idHistory ?: "", Gson().toJson(objExamScoreWritingResult.examJSONObject))
        )

        // Bundles the section scores, per-part kind results and exam JSON for the view model event
        // below.
        val objCallback = ObjCallbackScoreWritingResult().apply {
            this.scoreListening = scoreListening
            this.totalListening = totalListening
            this.scoreReading = scoreReading
            this.totalReading = totalReading
            this.scoreWriting = scoreWriting
            this.totalWriting = totalWriting
            this.listObject1 = listObject1
            this.examJSONObject = objExamScoreWritingResult.examJSONObject
        }

        val navController = findNavController(R.id.nav_host_fragment)
        // The status update, dialog and navigation are skipped when the certificate screen is
        // already shown. The view model events below are sent in either case.
        if (navController.currentDestination?.id != R.id.resultCertificateHSKFragment) {
            val examStatusList: List<ExamStatusObject> = if (preferenceHelper.examStatusList.isEmpty()) {
                ArrayList()
            } else {
                try {
                    Gson().fromJson(preferenceHelper.examStatusList, object : TypeToken<List<ExamStatusObject>>() {}.type)
                } catch (e: JsonSyntaxException) {
                    ArrayList()
                }
            }
            // Rounded to whole numbers with the default locale. For example, a total of 57.5
            // becomes "58" and is then parsed with toInt.
            val total = String.format("%.0f", totalListening + totalReading + totalWriting)
            val score = String.format("%.0f", scoreReading + scoreListening + scoreWriting)
            if (examStatusList.isNotEmpty()) {
                // Only the first status entry with this exam id is changed and saved. If none
                // matches, the stored list is left unchanged.
                for (item in examStatusList) {
                    if (item.idExam == objExamScoreWritingResult.examId) {
                        item.score = score.toInt()
                        item.total = total.toInt()
                        item.typeTest = objExamScoreWritingResult.typeTest ?: 0
                        val json = Gson().toJson(examStatusList)
                        preferenceHelper.examStatusList = json
                        break
                    }
                }
            }
            viewModel.setEventStatusExam("onStatus_exam")
            // The certificate screen opens only when the user responds to the notification dialog
            // through its callback.
            globalHelper.showDialogNotifiScoreWritingExamDone(this, object : VoidCallback {
                override fun execute() {
                    navController.navigate(R.id.resultCertificateHSKFragment)
                }
            })
        }

        // The result is published first. Then the request event is set to null, clearing it.
        viewModel.setEventCallApiScoreWritingResultDone(objCallback)
        viewModel.setEventCallApiScoreWritingResult(null)
    }
}
