package com.belmevex.migiihsk.view.fragment.exam

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentExamTestBinding
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.view.adapter.exam.ExamPagerAdapter
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerAdapter
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextViewBaseAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * Exam screen. It runs in one of three modes: a new exam, continuing a saved exam
 * (isExamContinue), or reviewing answers (isShowAnswer). It also holds the reading settings (font
 * size, font, audio speed, auto-next, highlight).
 */
class ExamTestFragment : BaseFragment(), ViewPager.OnPageChangeListener, View.OnClickListener {

    internal var binding: FragmentExamTestBinding? = null

    private lateinit var examAdapter: ExamPagerAdapter

    private var examJSONObject: JSONQuestionExam? = null
    private var examObject:JSONExamObject.Question? = null
    private var isShowAnswer = false
    private var isExamContinue = false
    private var posClickFromAnswer = 0
    private var posQuestionContinue = 0
    private var posQuestionStart = 0
    private var timeCountdown:Long = 0
    private var countStop = 0
    private var heightLayoutSetting = 0
    internal var heightAppBar = 0
    private var idHistory = ""

    private var speakTextHelper:SpeakTextHelper? = null

    internal fun initUI(){
        if(!isAdded) return

        binding!!.scAutoNext.isChecked = preferenceHelper.autoNextQuestion
        binding!!.scAutoNext.setOnCheckedChangeListener { buttonView, isChecked ->
            preferenceHelper.autoNextQuestion = isChecked
        }
        // Highlighting only shows as on while answers are visible, even if the saved preference is
        // true.
        binding!!.scHighLight.isChecked = preferenceHelper.highLightVocabulary && isShowAnswer
        binding!!.scHighLight.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isShowAnswer) {
                binding!!.scHighLight.isChecked = false
                if (isAdded)
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.not_show_high_light),
                        Toast.LENGTH_SHORT
                    )
                        .show()
            } else {
                preferenceHelper.highLightVocabulary = isChecked
                examAdapter.updateHighLightVocabulary()
            }
        }
        val adapterSize = SpinnerAdapter(0, false)
        adapterSize.setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener {
            override fun onItemSelected(data: Any, item: String, position: Int) {
                preferenceHelper.fontSize = position
                binding!!.spSize.notifySelectedItem(item, position)

                examAdapter.updateFontSize()
            }
        })
        val listSize =
            arrayListOf("10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27","28","29","30","31")
        adapterSize.setItems(listSize)
        binding!!.spSize.setAdapter(adapterSize)
        // The stored preference is used as an index into listSize. It must stay within 0..21,
        // where 0 means "10" and 21 means "31". The saved value is a position, not the size
        // itself.
        binding!!.spSize.notifySelectedItem(
            adapterSize.items[preferenceHelper.fontSize] as String,
            preferenceHelper.fontSize
        )
        speakTextHelper = SpeakTextHelper()
        binding!!.btnReload.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_red_30
        )
        binding!!.appBar.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed first so the app bar height is read only once, after the
                // first layout pass gives it a real size.
                binding!!.appBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                heightAppBar = binding!!.appBar.height
            }
        })
        val adapterFont = SpinnerAdapter(0, false)
        adapterFont.setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener {
            override fun onItemSelected(data: Any, item: String, position: Int) {
                preferenceHelper.fontText = position
                binding!!.spFont.notifySelectedItem(item, position)

                examAdapter.updateFontText()
            }
        })
        val listFontText = arrayListOf(getString(R.string.default_), getString(R.string.kaiti))
        adapterFont.setItems(listFontText)
        binding!!.spFont.setAdapter(adapterFont)
        // fontText indexes listFontText, so only 0 (default) or 1 (kaiti) are valid.
        binding!!.spFont.notifySelectedItem(
            adapterFont.items[preferenceHelper.fontText] as String,
            preferenceHelper.fontText
        )
        val adapterSpeed = SpinnerAdapter(0, false)
        adapterSpeed.setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener {
            override fun onItemSelected(data: Any, item: String, position: Int) {
                preferenceHelper.speedAudio = position
                binding!!.spSpeed.notifySelectedItem(item, position)
            }
        })
        val listSpeed = arrayListOf("0.5", "0.75", "1", "1.25", "1.5")
        adapterSpeed.setItems(listSpeed)
        binding!!.spSpeed.setAdapter(adapterSpeed)
        // speedAudio indexes listSpeed (0..4). Position 2 is "1".
        binding!!.spSpeed.notifySelectedItem(
            adapterSpeed.items[preferenceHelper.speedAudio] as String,
            preferenceHelper.speedAudio
        )
        // The source of the exam JSON depends on the mode. A new exam uses the cached question
        // data or the API. A review uses a saved result. A continued exam uses its saved progress.
        if (!isExamContinue) {
            if (!isShowAnswer) {
                val examDB = QuestionDB.loadDataType(
                        requireContext(),
                        globalHelper.questionExam
                    )
                if (!examDB?.dataJson.isNullOrEmpty()) {
                    showLoadingPlaceholder()
                    // The placeholder is shown first, and parsing is delayed 300 ms so the loading
                    // state can appear before the pager is built.
                    Handler(Looper.getMainLooper()).postDelayed({
                        setupExam(examDB!!.dataJson!!)
                        // After the cached exam is used, its cache entry is overwritten with an
                        // empty string. The next new exam then finds no cache and fetches from the
                        // API.
                        QuestionDB.insertDataType(
                            requireContext(),
                            QuestionDBItem(globalHelper.questionExam, "")
                        )
                    }, 300)
                } else loadDataExam()
            } else {
                // With no history id, the review uses the latest result stored under this exam id.
                // Otherwise it uses the history record for that id. If neither has data, the empty
                // string makes the screen close.
                val json = when {
                    idHistory.isEmpty() -> {
                        val resultDB = QuestionDB.loadDataType(
                                requireContext(),
                                String.format(globalHelper.resultExam, examObject?.id ?: 0)
                            )
                        if (!resultDB?.dataJson.isNullOrEmpty())
                            resultDB!!.dataJson!!
                        else ""
                    }
                    else -> {
                        val resultDB = HistoryDB.loadHistory(
                                requireContext(),
                                idHistory
                            )
                        if (!resultDB?.dataJson.isNullOrEmpty())
                            resultDB!!.dataJson!!
                        else ""
                    }
                }
                if (json.isNotEmpty()) {
                    showLoadingPlaceholder()
                    Handler(Looper.getMainLooper()).postDelayed({
                        setupExam(json)
                    }, 300)
                } else {
                    Toast.makeText(requireContext(),getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                    navController.popBackStack()
                }
            }
        } else {
            // The continue key is built from the exam id, and a missing exam falls back to id 0.
            // With no saved progress, the screen shows an error and closes.
            val continueDB = QuestionDB.loadDataType(
                    requireContext(),
                    String.format(
                        globalHelper.questionExamContinue,
                        examObject?.id ?: 0
                    )
                )
            if (!continueDB?.dataJson.isNullOrEmpty()) {
                    showLoadingPlaceholder()
                Handler(Looper.getMainLooper()).postDelayed({
                    setupExam(continueDB!!.dataJson!!)
                }, 300)
            } else {
                Toast.makeText(requireContext(),getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                navController.popBackStack()
            }
        }

        // Premium users get 2 pauses and everyone else gets 1. The count is shown in tvCountStop.
        countStop = if (preferenceHelper.isPremium) 2 else 1
        binding!!.tvCountStop.background = DrawableHelper.oval(requireContext(),R.color.colorWhite)
        binding!!.tvCountStop.text = countStop.toString()
        if (!preferenceHelper.isNoInstallGoogle) {
            // The settings panel is taller when the Google app is not installed (492 dp against
            // 362 dp). The extra space holds the install prompt that replaces the record option.
            heightLayoutSetting = globalHelper.convertDpToPixel(362, requireContext())
            binding?.viewRecord?.visibility = View.VISIBLE
            binding?.scOptionRecord?.visibility = View.VISIBLE
            binding?.viewNotGg?.visibility = View.GONE
            binding?.tvContentNotInstalGg?.visibility = View.GONE
            binding?.tvInstallGoogleApp?.visibility = View.GONE
        } else {
            heightLayoutSetting = globalHelper.convertDpToPixel(492, requireContext())
            binding?.viewRecord?.visibility = View.GONE
            binding?.scOptionRecord?.visibility = View.GONE
            binding?.viewNotGg?.visibility = View.VISIBLE
            binding?.tvContentNotInstalGg?.visibility = View.VISIBLE
            binding?.tvInstallGoogleApp?.visibility = View.VISIBLE
        }
    }

    private fun loadDataExam() {
        MigiiApiHelperV2().getQuestionTestV2(
            examObject?.id ?: 0,
            preferenceHelper.languageDevice,
            getInfoUser(0),
            onPreExam,
            onPostExam
        )
    }

    private val onPreExam = object : VoidCallback() {
        override fun onCallback() {

        }
    }

    private val onPostExam = object : ObjectCallback() {

        override fun onCallback(result: Any) {
            // An empty API result leaves the loading placeholder showing, and no exam is built.
            if (!result.toString().isEmpty()) {
                Handler(Looper.getMainLooper()).postDelayed({
                    setupExam(result.toString())
                }, 300)
            } else {
                showLoadingPlaceholder()
            }
        }
    }

    private fun setupExam(jsonStr: String) {
        // Malformed JSON is handled the same way as JSON with no parts: examJSONObject becomes
        // null and the error path runs.
        try {
            examJSONObject = Gson().fromJson(jsonStr, JSONQuestionExam::class.java)
        } catch (e: JsonSyntaxException) {
            examJSONObject = null
        }
        // An exam is only usable if it has at least one part. Otherwise the error path below runs.
        if (examJSONObject != null && !examJSONObject?.questions?.parts.isNullOrEmpty()) {
            hidePlaceholder()
            // The exam time is in minutes and is converted to milliseconds. For example, a time of
            // 45 gives 1000 * 60 * 45 = 2,700,000 ms. A missing time gives 0.
            timeCountdown = 1000 * 60L * (examJSONObject?.questions?.time ?: 0)
            // The pager starts at the saved question when continuing, or at the tapped question
            // when reviewing. Otherwise the current start position is kept. Continue mode wins if
            // both flags are set.
            posQuestionStart = when {
                isExamContinue -> posQuestionContinue
                isShowAnswer -> posClickFromAnswer
                else -> posQuestionStart
            }
            // The pager setup is posted so that it runs after the placeholder has been hidden.
            Handler(Looper.getMainLooper()).post {
                setDataPager()
            }
        } else {
            // A failed new or continued exam shows the error placeholder, where the user can
            // reload. A failed review shows a message and leaves the screen instead.
            if (!isShowAnswer)
                showErrorPlaceholder()
            else {
                Toast.makeText(requireContext(),getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                navController.popBackStack()
            }
        }
    }

}
