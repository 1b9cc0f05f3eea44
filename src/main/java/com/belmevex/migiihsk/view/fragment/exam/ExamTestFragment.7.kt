package com.belmevex.migiihsk.view.fragment.exam

import android.os.CountDownTimer
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentExamTestBinding
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.sync.ObjResultExamOnline
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class ExamTestFragment : BaseFragment(), ViewPager.OnPageChangeListener, View.OnClickListener {
    internal var binding: FragmentExamTestBinding? = null
    private var examJSONObject: JSONQuestionExam? = null
    private var isShowAnswer: Boolean = false
    private var timeCountdown: Long = 0
    private var timerCountdown: CountDownTimer? = null
    internal var eventId = 0
    private var testId = 0
    /**
     * Entries are appended on every send and never cleared here, so calling send twice posts
     * duplicates.
     */
    private val listObjResultExamOnline: ArrayList<ObjResultExamOnline> = arrayListOf()

    private fun sendResultExamOnline(isResult: Boolean) {
        // This throws if the exam or its parts are null, so it must only be called once the exam
        // has loaded.
        for (part in examJSONObject?.questions?.parts!!) {
            part.contentPart?.let { contentParts ->
                for (contentPart in contentParts) {
                    contentPart.questions?.let { questions ->
                        for (question in questions) {
                            when (question.kind ?: "") {
                                // Single choice: the key is the 1-based index of the right option
                                "110001", "110002", "110004", "120001", "210001", "210003", "210004",
                                "220003", "310002", "310003", "310004", "320003", "410001", "410002", "510001",
                                "520002", "610001", "620001", "620002" -> {
                                    val result = ObjResultExamOnline()
                                    result.answer = arrayListOf()
                                    val correct: ArrayList<Int> = arrayListOf()
                                    var keyCorrect = -1
                                    question.contentQuestion?.let { contentQuestionTest ->
                                        if (contentQuestionTest.isNotEmpty() && !contentQuestionTest[0].aCorrect.isNullOrEmpty()
                                            && contentQuestionTest[0].aCorrect?.get(
                                                0
                                            ) != null
                                        ) {
                                            try {
                                                keyCorrect =
                                                    contentQuestionTest[0].aCorrect!![0].toInt()
                                                        .minus(1)
                                            } catch (_: NumberFormatException) {
                                            }
                                            // yourAnswer holds a 0-based index as text, so the
                                            // 1-based key is lowered by one and compared as a
                                            // string. Example: a key of "3" matches an answer of
                                            // "2". A key that is not a number stays -1 and scores
                                            // 0.
                                            if (keyCorrect >= 0 && keyCorrect.toString() == question.yourAnswer)
                                                correct.add(1)
                                            else
                                                correct.add(0)
                                        }
                                    }
                                    result.id = question.id
                                    result.answer!!.add(question.yourAnswer)
                                    result.correct = correct
                                    listObjResultExamOnline.add(result)
                                }

                                // Ordering: the chosen line indexes of qText are joined and compared with the key
                                "330001", "430001", "530001" -> {
                                    val result = ObjResultExamOnline()
                                    result.answer = arrayListOf()
                                    val correct: ArrayList<Int> = arrayListOf()
                                    question.contentQuestion?.let { contentQuestionTest ->
                                        var listIndexStatement: ArrayList<Int>
                                        val jsonArrayIndexStatement = object : TypeToken<ArrayList<Int>>() {}.type
                                        if (question.yourAnswer.isNotEmpty() && contentQuestionTest.isNotEmpty()) {
                                            try {
                                                listIndexStatement =
                                                    Gson().fromJson(
                                                        question.yourAnswer,
                                                        jsonArrayIndexStatement
                                                    )
                                            } catch (ex: JsonSyntaxException) {
                                                // Malformed JSON falls back to an empty selection.
                                                // That builds an empty string, which only matches an
                                                // empty key.
                                                listIndexStatement = arrayListOf()
                                            }
                                            contentQuestionTest[0].qText?.let { qText ->
                                                val splitText =
                                                    qText.split("\\n".toRegex()).toTypedArray()
                                                var textAnswer = StringBuilder()
                                                // Indexes past the end of the split text are
                                                // dropped, not treated as an error. The picked lines
                                                // are trimmed and joined with no separator, so the
                                                // key must be written the same way.
                                                for (i in listIndexStatement) {
                                                    if (i < splitText.size)
                                                        textAnswer.append(splitText[i].trim())
                                                }
                                                if (!contentQuestionTest[0].aCorrect.isNullOrEmpty()
                                                    && contentQuestionTest[0].aCorrect?.get(0) != null
                                                ) {
                                                    val statement =
                                                        contentQuestionTest[0].aCorrect!![0]
                                                    if (statement == textAnswer.toString()) {
                                                        correct.add(1)
                                                    } else {
                                                        correct.add(0)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    result.id = question.id
                                    result.answer!!.add(question.yourAnswer)
                                    result.correct = correct
                                    listObjResultExamOnline.add(result)
                                }

                                "430002", "530002", "530003", "630001" -> {
                                    val result = ObjResultExamOnline()
                                    result.answer = arrayListOf()
                                    val correct: ArrayList<Int> = arrayListOf()
                                    // These kinds are never scored on the device and are always
                                    // sent with correct = 0.
                                    correct.add(0)
                                    result.id = question.id
                                    result.answer!!.add(question.yourAnswer)
                                    result.correct = correct
                                    listObjResultExamOnline.add(result)
                                }

                                "330002" -> {
                                    val result = ObjResultExamOnline()
                                    result.answer = arrayListOf()
                                    val correct: ArrayList<Int> = arrayListOf()
                                    if (!question.contentQuestion.isNullOrEmpty()) {

                                        val questionChild = question.contentQuestion!![0]
                                        if (!questionChild.aCorrect.isNullOrEmpty()) {
                                            val correctTemp = questionChild.aCorrect!![0]
                                            // The free-text answer is compared exactly after
                                            // trimming both sides, so case and inner spaces still
                                            // matter.
                                            if (question.yourAnswer.trim() == correctTemp.trim()) {
                                                correct.add(1)
                                            } else {
                                                correct.add(0)
                                            }
                                        }
                                    }
                                    result.id = question.id
                                    result.answer!!.add(question.yourAnswer)
                                    result.correct = correct
                                    listObjResultExamOnline.add(result)
                                }

                                // Several sub-questions: each answer is checked against its own key
                                "410003_1", "410003_2", "420003_1", "420003_2", "510002_1", "510002_2",
                                "110003", "120002", "120003", "120004", "210002", "220001", "220002", "220004",
                                "310001", "320001", "320002", "420001", "520001", "520003",
                                "610002", "610003", "620003", "620004" -> {
                                    val result = ObjResultExamOnline()
                                    result.answer = arrayListOf()
                                    val correct: ArrayList<Int> = arrayListOf()
                                    question.contentQuestion?.let { contentQuestionTest ->
                                        var listResultUser: ArrayList<Int>
                                        val jsonArrayUserKey = object : TypeToken<ArrayList<Int>>() {}.type
                                        if (question.yourAnswer.isNotEmpty()) {
                                            try {
                                                listResultUser = Gson().fromJson(
                                                    question.yourAnswer,
                                                    jsonArrayUserKey
                                                )
                                            } catch (ex: JsonSyntaxException) {
                                                listResultUser = arrayListOf()
                                            }
                                            // Here the answer list holds each chosen index as its
                                            // own string, not the raw JSON. Unparseable JSON
                                            // leaves both the answer list and correct empty.
                                            for (userKey in listResultUser) {
                                                result.answer!!.add(userKey.toString())
                                            }
                                            for ((index, childTest) in contentQuestionTest.withIndex()) {
                                                if (!question.scores.isNullOrEmpty()
                                                    && !childTest.aCorrect.isNullOrEmpty()
                                                    && listResultUser.isNotEmpty() && childTest.aCorrect?.get(0) != null
                                                ) {
                                                    var keyCorrect = -1
                                                    try {
                                                        keyCorrect =
                                                            childTest.aCorrect!![0].toInt()
                                                                .minus(1)
                                                    } catch (_: NumberFormatException) {
                                                    }
                                                    // Each sub-question i is checked against the i-th
                                                    // element of the user's array. Sub-questions with no
                                                    // matching answer score 0 and do not shift the rest.
                                                    if (keyCorrect >= 0 && index < listResultUser.size
                                                        && keyCorrect == listResultUser[index]
                                                    ) {
                                                        correct.add(1)
                                                    } else {
                                                        correct.add(0)
                                                    }
                                                } else if (question.scores.isNullOrEmpty()) break
                                            }
                                        }
                                    }
                                    result.id = question.id
                                    result.correct = correct
                                    listObjResultExamOnline.add(result)
                                }

                                "420002" -> {
                                    val result = ObjResultExamOnline()
                                    result.answer = arrayListOf()
                                    val correct: ArrayList<Int> = arrayListOf()
                                    if (question.yourAnswer.isNotEmpty()) {
                                        val jsonArrayIndexSelect = object : TypeToken<ArrayList<Int>>() {}.type
                                        var listUserAnswers: ArrayList<Int>
                                        try {
                                            listUserAnswers = Gson().fromJson(
                                                question.yourAnswer,
                                                jsonArrayIndexSelect
                                            )
                                        } catch (ex: JsonSyntaxException) {
                                            listUserAnswers = arrayListOf()
                                        }
                                        question.contentQuestion?.let { arrCorrect ->
                                            if (arrCorrect.isNotEmpty() && arrCorrect[0].aCorrect != null && arrCorrect[0].aCorrect!!.isNotEmpty()) {
                                                // The key is a string of letters; answer index 0 stands for 'A'
                                                val corrects = arrCorrect[0].aCorrect!![0]
                                                var isRightEveryItem = true
                                                // An empty answer list passes this loop, so
                                                // isRightEveryItem stays true.
                                                for ((i, userAnswer) in listUserAnswers.withIndex()) {
                                                    // A chosen index maps to a letter by adding 65, so 0
                                                    // gives 'A' and 2 gives 'C'. An answer longer than
                                                    // the key, or a negative index, marks the whole
                                                    // question wrong.
                                                    if (!(userAnswer >= 0 && i < corrects.length && (userAnswer + 65)
                                                            .toChar() == corrects[i])
                                                    ) {
                                                        isRightEveryItem = false
                                                        break
                                                    }
                                                }
                                                correct.add(if (isRightEveryItem) 1 else 0)
                                            }
                                        }
                                    }
                                    result.id = question.id
                                    result.answer!!.add(question.yourAnswer)
                                    result.correct = correct
                                    listObjResultExamOnline.add(result)
                                }

                                else -> {}
                            }
                        }
                    }
                }
            }
        }

        // The exam time is given in minutes and becomes 0 when missing. The time spent can then
        // come out negative.
        val totalTime = (examJSONObject?.questions?.time ?: 0) * 60
        // timeCountdown holds the milliseconds left, so it is turned into seconds before being
        // taken from the total. Example: a 30-minute exam gives 1800 s, and with 600000 ms left
        // the time spent is 1800 - 600 = 1200 s.
        val timeDoExam = (totalTime - timeCountdown / 1000).toInt()
        val api = ExamOnlineApi()
        api.sendTestOnlineResult(
            testId,
            eventId,
            Gson().toJson(listObjResultExamOnline),
            timeDoExam,
            preferenceHelper.getInfoUser(1),
            null,
            object : StringCallback {
                // The answers are shown only after the server replies. isShowAnswer is set only
                // for a result submission, which stops startCountdown from restarting the timer.
                override fun execute(str: String) {
                    showAnswerExam()
                    if (isResult) {
                        isShowAnswer = true
                    }
                }
            }
        )
    }

    private fun startCountdown() {
        // Once the answers are shown, the exam is over and no timer or submit button is set up.
        if (isShowAnswer) return
        binding!!.btnSubmit.visibility = View.VISIBLE
        binding!!.tvTime.visibility = View.VISIBLE
        // The countdown resumes from the remaining time saved by onTick, not from the full exam
        // length.
        timerCountdown = object : CountDownTimer(timeCountdown, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000).toInt() % 60
                val minutes = ((millisUntilFinished / (1000 * 60)) % 60).toInt()
                // Hours are not wrapped, so an exam over 99 hours would show more than two digits.
                val hours = (millisUntilFinished / (1000 * 60 * 60)).toInt()
                binding!!.tvTime.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                // The remaining time is stored on every tick so that a submission can work out the
                // time spent and the timer can restart from it.
                timeCountdown = millisUntilFinished
            }

            override fun onFinish() {
                // The timer can finish after the fragment is detached, and requireContext would
                // then throw.
                if (!isAdded) return
                binding!!.tvTime.text = requireContext().getString(R.string.time_out)
                showAnswerExam()
            }
        }
        timerCountdown?.start()
    }

}
