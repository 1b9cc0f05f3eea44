/*
 * Prepares one practice session before it starts: it picks the kind to request, lets the user
 * choose a question count, fetches the questions and shows an estimated time. Control runs from
 * newInstance to onCreate, which reads the kind, and then to onViewCreated and initUi, which build
 * the spinner and call loadQuestions. The request reports back through onPrePractice, which shows
 * loading, and onPostPractice, which parses the questions, falls back to a local file, estimates
 * the time and shows the content. Spinner selection and the reload button both call loadQuestions
 * again, and each successful load replaces practiceJSONObject. The start button hands that object
 * to startStringCallback, while showPlaceHolder alone switches between the loading, error and
 * content states.
 */
package com.belmevex.migiihsk.view.fragment.route.practice

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRoutePreparePracticeBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerAdapter
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextViewBaseAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.ObjectBooleanStringCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.util.Random
import kotlin.math.roundToInt

class RoutePreparePracticeFragment : BaseFragment() {

    /**
     * Survives view destruction: onCreateView reuses it instead of inflating again, so it is never
     * cleared here.
     */
    private var binding: FragmentRoutePreparePracticeBinding? = null
    /**
     * Set only by newInstance through setListener and not stored in arguments, so a fragment the
     * system recreates from its arguments has null callbacks.
     */
    private var onBackCallback: VoidCallback? = null
    private var startStringCallback: ObjectBooleanStringCallback<PracticeJSONObject>? = null
    /**
     * Question set that Start passes on. It is null until a load succeeds, and each later
     * successful load replaces it.
     */
    private var practiceJSONObject: PracticeJSONObject? = null
    /**
     * Kind as received in arguments; some values are mapped to one of two variants before
     * requesting.
     */
    private var idKind: String = ""
    /**
     * Upper bound of the spinner, three times the kind's default count.
     */
    private var numberMaxSpinner: Int = 0
    private var numberQuesSet = 10
    /**
     * Kind actually sent to the API and used for titles, saved counts and time estimates.
     */
    private var idRequest = ""
    /**
     * Last limit given to loadQuestions, reused by onPostPractice to cap local sampling.
     */
    private var limitRequest = 10

    private fun setListener(
        onBackCallback: VoidCallback?,
        startStringCallback: ObjectBooleanStringCallback<PracticeJSONObject>
    ) {
        this.onBackCallback = onBackCallback
        this.startStringCallback = startStringCallback
    }

    private val onPrePractice = object : VoidCallback {
        override fun execute() {
            showLoadingPlaceholder()
        }

    }

    /**
     * Receives the raw response text: a null or empty text triggers the downloaded-file fallback,
     * any other text is parsed directly.
     */
    private val onPostPractice = object : ObjectCallback<String> {
        override fun execute(string: String?) {
            // The response can arrive after the fragment is detached, when requireActivity and
            // getString would throw.
            if (!isAdded) return
            if (string.isNullOrEmpty()) {
                // Fall back to the downloaded question file; split kinds share one file
                val idKindFile = when (idRequest) {
                    "410003_1", "410003_2" -> {
                        "410003"
                    }
                    "420003_1", "420003_2" -> {
                        "420003"
                    }
                    "510002_1", "510002_2" -> {
                        "510002"
                    }
                    else -> idRequest
                }
                // The fallback is open only to premium users whose downloaded list contains the
                // shared kind wrapped in parentheses, such as "(410003)"; everyone else gets the
                // error state.
                if (preferenceHelper.isPremium && preferenceHelper.partKindDownloaded.contains("($idKindFile)")) {
                    val url =
                        "MigiiHSK" + preferenceHelper.levelHSK + "/questions_" + idKindFile + ".json"
                    val data = globalHelper.readData(requireActivity(), url)
                    var practiceJSONObject: PracticeJSONObject? = null
                    try {
                        // Malformed JSON is swallowed and leaves null, which the emptiness check
                        // below treats as an error.
                        practiceJSONObject = Gson().fromJson(data, PracticeJSONObject::class.java)
                    } catch (e: JsonSyntaxException) {
                    }
                    if (practiceJSONObject?.questions?.questions.isNullOrEmpty()) {
                        this@RoutePreparePracticeFragment.showErrorPlaceholder()
                    } else {
                        val questionsNew = mutableListOf<PracticeJSONObject.Question>()
                        // A stored limit of 0 is read as 10.
                        val limit = if (limitRequest == 0) 10 else limitRequest
                        val lengthQues = practiceJSONObject?.questions?.questions?.size ?: 0
                        // When the file holds no more questions than the limit, all of them are
                        // used, in shuffled order.
                        if (lengthQues <= limit) {
                            questionsNew.addAll(practiceJSONObject!!.questions!!.questions!!)
                            questionsNew.shuffle()
                        } else {
                            // Otherwise random indexes are drawn until limit questions with
                            // distinct ids are collected. Chosen ids are recorded as "(id)" so a
                            // repeated draw is skipped, and the parentheses keep id 1 from
                            // matching inside (11). For example, a limit of 10 drawn from 40
                            // questions discards repeats until 10 distinct ids are held.
                            val idSelects = StringBuilder("")
                            while (questionsNew.size < limit) {
                                val index = Random().nextInt(lengthQues)
                                val question =
                                    practiceJSONObject!!.questions!!.questions!![index]
                                if (!idSelects.toString().contains("(" + question.id + ")")) {
                                    questionsNew.add(question)
                                    idSelects.append("(").append(question.id).append(")")
                                }
                            }
                            questionsNew.shuffle()
                        }
                        // Only the questions field of the new object is filled; other fields of
                        // the file's object are not carried over.
                        val pracObj = PracticeJSONObject()
                        val questions = PracticeJSONObject.Questions()
                        questions.questions = questionsNew
                        pracObj.questions = questions

                        setDataTime(practiceJSONObject!!.questions?.questions!!)
                        showContent()
                        // Set after showContent; Start reads this field.
                        this@RoutePreparePracticeFragment.practiceJSONObject = pracObj
                    }
                } else {
                    this@RoutePreparePracticeFragment.showErrorPlaceholder()
                }
            } else {
                // Server path: the parsed object is used as returned, with no sampling or limit
                // applied here.
                var practiceJSONObject: PracticeJSONObject? = null
                try {
                    practiceJSONObject = Gson().fromJson(string, PracticeJSONObject::class.java)
                } catch (e: JsonSyntaxException) {
                }
                if (practiceJSONObject?.questions?.questions.isNullOrEmpty()) {
                    this@RoutePreparePracticeFragment.showErrorPlaceholder()
                } else {
                    setDataTime(practiceJSONObject!!.questions?.questions!!)
                    showContent()
                    this@RoutePreparePracticeFragment.practiceJSONObject = practiceJSONObject
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The string template turns a missing argument into the text "null", not an empty
            // string.
            idKind = "${it.getString("ID_KIND")}"
        }
    }

    /**
     * The view can have only one parent, so a reused root is detached from its old one before the
     * fragment attaches it again.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentRoutePreparePracticeBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag from BaseFragment stays true once set, so UI setup and the first load run once
        // per fragment instance, not on every view recreation.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            if (preferenceHelper.statusBarHeight > 0) {
                // The cast assumes ivPrepare sits in a RelativeLayout; the top margin pushes it
                // below the status bar.
                val params = binding!!.ivPrepare.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }
            initUi()
            setOnClick()
        }
    }

    private fun initUi() {
        binding!!.spQuestion.apply {
            mDropDownListBackgroundDrawable = DrawableHelper.rectangle(
                requireContext(),
                if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night
                else R.color.colorBackgroundChild_Day,
                4f
            )
        }
        binding!!.cardStart.background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_green_2_30
            )
        binding!!.cardReload.background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_red_30
            )
        // The timer switch starts from the stored test-mode preference.
        binding!!.scCountTime.isChecked = preferenceHelper.isTestMode
        // These kinds have two variants; pick one at random
        idRequest = when (idKind) {
            "410003" -> {
                // random() on 1..2 gives 1 or 2 with equal chance: 2 selects the _1 variant and 1
                // selects _2.
                val rnd = (1..2).random()
                if (rnd % 2 == 0) "410003_1" else "410003_2"
            }
            "420003" -> {
                val rnd = (1..2).random()
                if (rnd % 2 == 0) "420003_1" else "420003_2"
            }
            "510002" -> {
                val rnd = (1..2).random()
                if (rnd % 2 == 0) "510002_1" else "510002_2"
            }
            else -> {
                idKind
            }
        }
        // The title uses the variant id, while the description below is looked up by the base
        // idKind.
        binding!!.tvType.text =
            globalHelper.getNameFromIdKind(requireContext(), idRequest)
        binding!!.tvQuestionDesc.text = globalHelper.getTextDesKindPractice(
            requireActivity(), idKind, preferenceHelper.levelHSK, preferenceHelper.languageDevice
        )

        val adapter = SpinnerAdapter(0, true)
        adapter.setListener(object:
            SpinnerTextViewBaseAdapter.OnItemSelectedListener{
            // Items are the texts "1" to "n", so a failed parse falls back to position + 1. The
            // choice is saved per request kind and questions are reloaded at once.
            override fun onItemSelected(item: Any, title: String, position: Int) {
                numberQuesSet = try {
                    title.toInt()
                } catch (e: NumberFormatException) {
                    position + 1
                }
                binding!!.spQuestion.notifySelectedItem(
                    title, position
                )
                preferenceHelper.setNumberQuestionStart(idRequest, numberQuesSet)
                loadQuestions(numberQuesSet)
            }

        })
        // Counts are saved under the variant id, so each variant remembers its own choice.
        val idRequestSpinner = idRequest
        val numberDefaultSpinner = preferenceHelper.getNumberQuestionStart(
            idRequestSpinner
        )
        val numberSpinnerDefault =
            globalHelper.getNumberDefaultSpinnerPractice(idRequestSpinner)
        // A default of 0 is treated as 1. For example, a default of 5 gives a maximum of 15; a
        // saved count of 20 is out of range and falls back to 5.
        val num = if (numberSpinnerDefault == 0) 1 else numberSpinnerDefault
        numberMaxSpinner = num * 3
        numberQuesSet = if (numberDefaultSpinner in (1..numberMaxSpinner)) {
            numberDefaultSpinner
        } else {
            num
        }

        val items = ArrayList<String>()
        for (i in 1..numberMaxSpinner)
            items.add(i.toString())

        adapter.setItems(items)

        binding!!.spQuestion.apply {
            this.adapter = adapter
            // numberQuesSet is always within 1..numberMaxSpinner here, so index numberQuesSet - 1
            // exists in items.
            this.notifySelectedItem(
                adapter.items[numberQuesSet - 1],
                numberQuesSet - 1
            )
        }

        // Offline users without premium stop here with the no-connection message. Premium users
        // still make the request, whose empty result can be served from the downloaded file.
        if (!NetworkHelper.isNetWork(context) && !preferenceHelper.isPremium) {
            binding!!.tvError.text = getString(R.string.no_connect)
            showErrorPlaceholder()
        } else {
            loadQuestions(numberQuesSet)
        }
    }

    /**
     * Sends a question request for idRequest with the given count; results arrive in onPrePractice
     * and onPostPractice.
     */
    private fun loadQuestions(limit: Int) {
        val lengthIdKind = idRequest.length
        // An empty request kind only shows a toast and leaves the current state unchanged.
        if (lengthIdKind == 0) {
            Toast.makeText(
                requireContext(),
                getString(R.string.something_wrong),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val userId = if (preferenceHelper.statusSignIn != 0
            && (preferenceHelper.idUser.length) > 0
        ) {
            preferenceHelper.idUser
        } else {
        preferenceHelper.androidId
        }
        // Stored before the request so the fallback in onPostPractice samples the same count.
        limitRequest = limit
        if (idRequest.isNotEmpty()) {
            MigiiApiHelperV2().getQuestionsPracticeV2(
                deviceId = globalHelper.getDeviceId(requireContext()),
                platforms = "android",
                kind = idRequest,
                lang = preferenceHelper.languageDevice,
                level = preferenceHelper.levelHSK,
                limit = limitRequest,
                accessToken = preferenceHelper.getInfoUser(1),
                onPre = onPrePractice,
                onPost = onPostPractice
            )
        } else {
            showErrorPlaceholder()
        }
    }

    /**
     * Estimates the practice time through globalHelper and shows it as hours, minutes and seconds.
     * One group of fragment types is timed by the number of questions, the other by the total
     * number of content items across all questions; any other type gives 0.
     */
    private fun setDataTime(list: List<PracticeJSONObject.Question>) {
        val data = when (globalHelper.getTypeFragmentFormIdKind(idRequest)) {
            1, 2, 3, 5, 8, 9, 10, 11, 12, 14, 16, 18 -> {
                globalHelper.getTimeSentenceFromKind(idRequest, list.size)
            }
            4, 6, 7, 13, 15, 17 -> {
                var count = 0
                list.forEach {
                    count += (it.content?.size ?: 0)
                }
                globalHelper.getTimeSentenceFromKind(idRequest, count)
            }
            else -> {
                0f
            }
        }
        // roundToInt rounds halves upward, so 59.5 becomes 60 and displays as "1m 0s ".
        var dataInt = data.roundToInt()
        var timeString = ""
        // Worked example: 3725 s gives 1 hour with 125 s left, then 2 minutes with 5 s left,
        // producing "1h 2m 5s ". Zero hours or minutes are omitted, but seconds always appear,
        // even as "0s ", and the text keeps a trailing space.
        val hour = dataInt / 3600
        if (hour > 0) {
            timeString += "${hour}h "
        }
        dataInt -= hour * 3600
        val minute = dataInt / 60
        if (minute > 0) {
            timeString += "${minute}m "
        }
        dataInt -= minute * 60
        timeString += "${dataInt}s "

        binding!!.tvTime.text = timeString
    }

    companion object {
        @JvmStatic
        fun newInstance(
            idKind: String,
            onBackCallback: VoidCallback?,
            startStringCallback: ObjectBooleanStringCallback<PracticeJSONObject>
        ) =
            RoutePreparePracticeFragment().apply {
                arguments = Bundle().apply {
                    putString("ID_KIND", idKind)
                }
                setListener(
                    onBackCallback, startStringCallback
                )
            }
    }

    /**
     * Back and Start act only after their scale animation at 0.96 completes; reload reacts at
     * once.
     */
    private fun setOnClick(){
        binding!!.ivBack.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object: VoidCallback {
                override fun execute() {
                    onBackCallback?.execute()
                }
            }, 0.96f)
        }

        binding!!.cardStart.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object: VoidCallback {
                override fun execute() {
                    // Pressing Start before any successful load shows the error state instead of
                    // starting.
                    if (practiceJSONObject != null) {
                        startStringCallback?.execute(
                            practiceJSONObject!!,
                            binding!!.scCountTime.isChecked,
                            idRequest
                        )
                    } else {
                        showErrorPlaceholder()
                    }
                }
            }, 0.96f)
        }
        binding!!.cardReload.setOnClickListener {
            // Reload reuses the current count rather than the saved preference.
            loadQuestions(numberQuesSet)
        }

        // Saves the mode, then shows a spinner for 1.5 s before revealing or hiding the time. The
        // isAdded check skips the update if the fragment has left in the meantime.
        binding!!.scCountTime.setOnCheckedChangeListener { _, isCheck ->
            preferenceHelper.isTestMode = isCheck
            binding!!.tvTime.visibility = View.INVISIBLE
            showLoadingTime()
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdded) return@postDelayed
                binding!!.tvTime.visibility = if (isCheck) View.VISIBLE else View.INVISIBLE
                showContent()
            }, 1500)
        }
    }

    /**
     * Unlike the full loading state, this keeps the count row visible and hides only Start, the
     * timer row and the error views while the spinner shows.
     */
    private fun showLoadingTime() {
        binding!!.layoutNumber.visibility = View.VISIBLE
        binding!!.layoutCountTime.visibility = View.GONE

        binding!!.cardStart.visibility = View.INVISIBLE

        binding!!.tvError.visibility = View.GONE
        binding!!.cardReload.visibility = View.GONE

        binding!!.pbLoading.visibility = View.VISIBLE
    }

    private fun showErrorPlaceholder() {
        showPlaceHolder(isError = true)
    }

    private fun showLoadingPlaceholder() {
        showPlaceHolder(isLoading = true)
    }

    private fun showContent() {
        showPlaceHolder(isSuccessful = true)
    }

    /**
     * Only the first true flag takes effect, checked in the order loading, error, success; with
     * all flags false nothing changes.
     */
    private fun showPlaceHolder(
        isLoading: Boolean = false,
        isError: Boolean = false,
        isSuccessful: Boolean = false,
    ) {
        if (isLoading) {
            binding!!.cardStart.visibility = View.GONE
            binding!!.cardReload.visibility = View.GONE

            binding!!.tvError.visibility = View.GONE
            binding!!.layoutNumber.visibility = View.GONE
            binding!!.pbLoading.visibility = View.VISIBLE
            binding!!.tvTime.visibility = View.GONE
            binding!!.layoutCountTime.visibility = View.GONE
        } else if (isError) {
            binding!!.tvTime.visibility = View.GONE

            binding!!.cardStart.visibility = View.GONE
            binding!!.cardReload.visibility = View.VISIBLE

            binding!!.tvError.visibility = View.VISIBLE
            binding!!.pbLoading.visibility = View.GONE
            binding!!.layoutNumber.visibility = View.GONE
            binding!!.layoutCountTime.visibility = View.GONE
            // The message is chosen by connectivity at the moment of the error. The isAdded guard
            // avoids requireContext throwing when the fragment is detached.
            if (isAdded) {
                if (!NetworkHelper.isNetWork(requireContext())) {
                    binding!!.tvError.text =
                        getString(R.string.no_connect)
                } else {
                    binding!!.tvError.text =
                        getString(R.string.something_wrong)
                }
            }
        } else if (isSuccessful) {
            binding!!.cardStart.visibility = View.VISIBLE
            binding!!.layoutNumber.visibility = View.VISIBLE

            binding!!.cardReload.visibility = View.GONE
            binding!!.tvError.visibility = View.GONE
            binding!!.pbLoading.visibility = View.GONE
            // The time row follows the switch, so it stays hidden when timing is off.
            binding!!.tvTime.visibility = if (binding!!.scCountTime.isChecked) View.VISIBLE else View.GONE
            binding!!.layoutCountTime.visibility = View.VISIBLE
        }
    }
}
