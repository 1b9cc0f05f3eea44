/*
 * Prepares a practice session before the questions screen opens: it reads the practice kind from
 * the arguments, fetches a question set, and shows an estimated time, a count spinner, two
 * switches and a random tip. It then navigates on with the chosen settings in a Bundle. The path
 * is picked once by comparing idKind with globalHelper.idKindQuesWrong. Regular kinds use initUi,
 * setOnClick and loadQuestions, with onPostPractice handling the reply; the wrong-answer kind uses
 * initUiPracticeWrong, setOnClickPracticeWrong and loadQuestionsWrong. Both paths report progress
 * through showPlaceHolder, which keeps isQuestionsLoaded, the flag the count-time switch checks.
 * After the first successful online load, startTutorial may chain four showcase steps.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPreparePracticeBinding
import com.belmevex.migiihsk.model.home.ObjectHsk
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerAdapter
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextViewBaseAdapter
import com.belmevex.migiihsk.view.custom_view.tutorial_view.Direction
import com.belmevex.migiihsk.view.custom_view.tutorial_view.DismissListener
import com.belmevex.migiihsk.view.custom_view.tutorial_view.FocusShape
import com.belmevex.migiihsk.view.custom_view.tutorial_view.OnViewInflateListener
import com.belmevex.migiihsk.view.custom_view.tutorial_view.TutorialShowCaseView
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.Collections
import java.util.Random
import kotlin.math.roundToInt

/**
 * The binding and every field live as long as the fragment, not its view, so coming back from a
 * later screen shows the same loaded state instead of fetching again; one-time setup is guarded by
 * hasInitializedRootView.
 */
class PreparePracticeFragment : BaseFragment() {
    /**
     * Kept across view destruction: onCreateView reuses it and detaches its root from any old
     * parent, so code here may assume it is non-null once onCreateView has run and uses !! freely.
     */
    var binding: FragmentPreparePracticeBinding? = null
    private val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * Parsed from the JSON_TYPE argument only on the regular path; it stays null on the
     * wrong-answer path or when the JSON cannot be parsed, and initUi and loadQuestions both stop
     * early on null.
     */
    private var objectType: ObjectHsk.PracticeObject? = null
    /**
     * Number of wrong questions passed in by the caller; initUiPracticeWrong caps it at 30 and
     * uses it as the top of the spinner range.
     */
    private var sumQuestionWrong = 0
    /**
     * Read from the TAG argument on the wrong-answer path only; it is sent to getQuestionWrong and
     * forwarded in the start Bundle, staying 0 on the regular path.
     */
    internal var tag = 0
    /**
     * Count of questions the user chose; the spinner setup replaces the initial 10 with a saved or
     * default value before any request is made.
     */
    var numberQuesSet = 10
    /**
     * Mission id from the arguments (0 when absent), forwarded unchanged to both next screens.
     */
    var idMission: Int = 0
    /**
     * Practice kind from ID_KIND. On the regular path initUi may replace it with a _1 or _2
     * variant, and that variant is what gets requested, titled, saved per count and sent onward.
     */
    var idKind = ""
    /**
     * Mission code from the arguments (empty when absent); only the settings screen receives it.
     */
    var codeMission = ""
    /**
     * Last limit given to loadQuestions, remembered because the downloaded-file fallback in
     * onPostPractice needs it to size its random pick; 0 is treated there as 10.
     */
    private var limitRequest: Int = 10
    internal var isShowBottomSheet = false
    /**
     * True while a showcase step is on screen; every dismiss or close of a step sets it back to
     * false.
     */
    var isTutorial = false
    /**
     * Top of the regular spinner range, three times the default count for the kind.
     */
    private var numberMaxSpinner = 0

    /**
     * Reads all arguments before any view exists, so initUi and initUiPracticeWrong can rely on
     * idKind, objectType, tag and sumQuestionWrong being set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getString gives null when the key is missing, and toString on that null
            // yields the text "null", so idKind is never null here.
            idKind = it.getString("ID_KIND").toString()
            // Only this comparison decides which of the two paths the fragment takes; it is
            // repeated in onViewCreated with the same idKind.
            if (idKind != globalHelper.idKindQuesWrong) {
                var category: ObjectHsk.PracticeObject? = null
                // A malformed JSON_TYPE is swallowed here and leaves category null; Gson also
                // returns null for a null string, so a missing key ends the same way.
                try {
                    category =
                        Gson().fromJson(it.getString("JSON_TYPE"), ObjectHsk.PracticeObject::class.java)
                } catch (e: JsonSyntaxException) {

                }
                objectType = category
            } else {
                // getInt returns 0 for missing keys, so an absent SUM_QUESTION_WRONG gives an
                // empty spinner range in initUiPracticeWrong.
                sumQuestionWrong = it.getInt("SUM_QUESTION_WRONG")
                tag = it.getInt("TAG")
            }
            idMission = it.getInt("id_mission", 0)
            codeMission = it.getString("code_mission", "")
        }

        // Observed with the fragment as owner rather than the view owner, so the observer survives
        // view recreation. The event is reset to empty before popping because LiveData replays its
        // last value to new observers; without the reset, a later observer would pop the back
        // stack again at once.
        viewModel.getEventBackKindPractice().observe(this, Observer {
            if (it == "ON_BACK_PREPARE_PRACTICE") {
                viewModel.setEventBackKindPractice("")
                navController.popBackStack()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflates once per fragment; on later calls the kept root may still sit in its previous
        // container, and adding a view that already has a parent would throw, so it is detached
        // first.
        if (binding == null) {
            binding = FragmentPreparePracticeBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }

        return binding!!.root
    }

    /**
     * All setup runs only on the first view creation; later calls return with the kept views and
     * loaded questions untouched.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            // Assigned here, so every click listener and the back-event observer depend on this
            // having run before they fire.
            navController = Navigation.findNavController(view)

            //InitUI
            if (preferenceHelper.statusBarHeight > 0) {
                // Pushes the back button below the status bar by giving it a top margin equal to
                // the saved status bar height; a height of 0 leaves the layout margins as they
                // are.
                val params = binding!!.ivBack.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(
                    0,
                    preferenceHelper.statusBarHeight,
                    0,
                    0
                )
            }

            // The same night or day background is chosen for five cards in turn, based only on
            // preferenceHelper.isNightMode at setup time.
            binding!!.clTips.background = if (preferenceHelper.isNightMode) {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_16)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_16)
            }

            binding!!.viewScAutoNext.background = if (preferenceHelper.isNightMode) {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_16)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_16)
            }

            binding!!.viewScCountTime.background = if (preferenceHelper.isNightMode) {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_16)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_16)
            }

            binding!!.cardSpin.background = if (preferenceHelper.isNightMode) {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_16)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_16)
            }

            binding!!.cardSetting.background = if (preferenceHelper.isNightMode) {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_16)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_16)
            }

            // Both switch tracks get the same drawables as the cards, so they follow the same
            // night-mode choice.
            binding!!.scAutoNext.setTrackResource(if (preferenceHelper.isNightMode) {
                R.drawable.bg_black_child_radius_16
            } else {
                R.drawable.bg_white_radius_16
            })

            binding!!.scCountTime.setTrackResource(if (preferenceHelper.isNightMode) {
                R.drawable.bg_black_child_radius_16
            } else {
                R.drawable.bg_white_radius_16
            })

            // UI setup must run before the click setup: the init methods set the switches' checked
            // state while no listener is attached yet, so restoring saved values does not trigger
            // the count-time handler.
            if (idKind != globalHelper.idKindQuesWrong) {
                initUi()
                setOnClick()
            } else {
                initUiPracticeWrong()
                setOnClickPracticeWrong()
            }
        }
    }

    /**
     * Click wiring for the wrong-answer path; unlike setOnClick it acts at once without the scale
     * animation and wires no settings card.
     */
    private fun setOnClickPracticeWrong() {
        binding?.ivBack?.setOnClickListener {
            navController.popBackStack()
        }

        // Navigates only while this fragment is the current destination, so a second fast tap
        // after navigation has started cannot fire the action from a destination that does not
        // define it.
        binding?.cardStart?.setOnClickListener { v ->
            if (navController.currentDestination?.id == R.id.preparePracticeFragment) {
                // IS_SHOW_ANSWER is always false from here and SHOW_TIME copies the count-time
                // switch as it stands at the moment of the tap.
                val bundle = Bundle()
                bundle.putString("ID_KIND", idKind)
                bundle.putInt("NUMBER_QUES", numberQuesSet)
                bundle.putBoolean("IS_SHOW_ANSWER", false)
                bundle.putBoolean("SHOW_TIME", binding!!.scCountTime.isChecked)
                bundle.putInt("TAG", tag)
                bundle.putInt("id_mission", idMission)
                navController.navigate(R.id.action_preparePracticeFragment_to_questionsFragment, bundle)
            }
        }

        // Reloads with the count already chosen; it re-uses the same request as the spinner.
        binding?.cardReload?.setOnClickListener { v ->
            loadQuestionsWrong(requireContext(), numberQuesSet)
        }

        // The preference is saved on every toggle, but the screen changes only when questions are
        // loaded. The time row is hidden and the progress bar is shown for 1500 ms, then the row
        // is shown or hidden to match the switch and the content view is restored.
        binding?.scCountTime?.setOnCheckedChangeListener { compoundButton, b ->
            preferenceHelper.isTestMode = b
            if (!isQuestionsLoaded) return@setOnCheckedChangeListener
            binding!!.tvTime.visibility = View.INVISIBLE
            showLoadingTime()
            android.os.Handler(Looper.getMainLooper())
                .postDelayed({
                    // The fragment may have left the screen during the delay, and touching
                    // resources after that would throw, so the posted work stops early.
                    if (!isAdded) return@postDelayed
                    binding!!.tvTime.visibility =
                        if (b) View.VISIBLE else View.INVISIBLE
                    // Checked again because a reload started during the delay sets
                    // isQuestionsLoaded to false through the loading placeholder, and showing
                    // content then would hide the progress bar too soon.
                    if (isQuestionsLoaded) showContent()
                }, 1500)
        }

        // Set before the listener is attached, so restoring the saved value does not write it
        // straight back to preferences.
        binding!!.scAutoNext.isChecked = preferenceHelper.autoNextQuestion
        binding!!.scAutoNext.setOnCheckedChangeListener { compoundButton, b ->
            preferenceHelper.autoNextQuestion = b
        }
    }

    /**
     * Builds the wrong-answer screen: fixed title and description texts, a spinner whose values
     * run from the kind's default up to the capped wrong count, and the first load.
     */
    private fun initUiPracticeWrong() {
        if (!isAdded) return

        // Tablets left-align both setting rows with a 36 dp start padding; phones center them.
        if (resources.getBoolean(R.bool.isTablet)) {
            binding!!.layoutSetting.gravity = Gravity.START
            binding!!.layoutSetting.setPadding(
                globalHelper.convertDpToPixel(
                    36,
                    requireContext()
                ), 0, 0, 0
            )

            binding!!.layoutAutoNext.gravity = Gravity.START
            binding!!.layoutAutoNext.setPadding(
                globalHelper.convertDpToPixel(
                    36,
                    requireContext()
                ), 0, 0, 0
            )
        } else {
            binding!!.layoutSetting.gravity = Gravity.CENTER
            binding!!.layoutAutoNext.gravity = Gravity.CENTER
        }

        binding?.tvType?.text = resources.getString(R.string.wrong_answer_practice)
        binding?.tvQuestionDesc?.text = resources.getString(R.string.randomly_suggest_questions)

        // Premium users get no upgrade line. Others get an HTML line whose link callback sends
        // ON_SHOW_PREMIUM_BS through the activity-scoped view model, but only when the returned
        // text equals update.
        if (preferenceHelper.isPremium) {
            binding!!.tvTitleUpdate.visibility = View.GONE
        } else {
            binding!!.tvTitleUpdate.visibility = View.VISIBLE
            globalHelper.setTextViewHTML(
                binding!!.tvTitleUpdate, getString(R.string.title_update),
                object : StringCallback {
                    override fun execute(result: String?) {
                        if (!result.isNullOrEmpty() && result == "update") {
                            viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
                        }
                    }
                })
        }

        // The spinner's drop-down gets a rectangle in the night or day child background color,
        // with 4f passed as the corner value.
        binding!!.spQuestion.setMDropDownListBackgroundDrawable(
            DrawableHelper.rectangle(
                requireContext(),
                if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorBackgroundChild_Day,
                4f
            )
        )

        // Both switches show the saved preferences; no listener exists yet at this point, so
        // nothing is written back.
        binding!!.scCountTime.isChecked = preferenceHelper.isTestMode
        binding!!.scAutoNext.isChecked = preferenceHelper.autoNextQuestion

        val adapter = SpinnerAdapter(0, true)
        adapter.setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener {
            override fun onItemSelected(view: Any, item: String, position: Int) {
                // The item text is parsed as the count. If it is not a number, position + 1 is
                // used, which matches the item only when the list starts at 1.
                numberQuesSet = try {
                    item.toInt()
                } catch (ex: NumberFormatException) {
                    position + 1
                }
                binding!!.spQuestion.notifySelectedItem(item, position)
                // The chosen count is saved per idKind, so the next visit to the same kind starts
                // from it if it still lies in range.
                preferenceHelper.setNumberQuestionStart(idKind, numberQuesSet)

                // Every selection fetches again, even when the same value is picked twice.
                loadQuestionsWrong(requireContext(), numberQuesSet)
            }
        })
        // A default of 0 from the helper is turned into 10 here, which also makes 10 the lowest
        // value this spinner can list.
        var numberDefaultSpinner = globalHelper.getNumberDefaultSpinnerPractice(idKind)
        if (numberDefaultSpinner == 0) numberDefaultSpinner = 10
        val startNumberQues = preferenceHelper.getNumberQuestionStart(idKind)
        // Caps the list at 30 entries over the default; for example a default of 10 and 45 wrong
        // answers gives the values 10 to 30.
        if (sumQuestionWrong > 30) {
            sumQuestionWrong = 30
        }
        // A saved count is only reused if it lies within numberDefaultSpinner..sumQuestionWrong;
        // otherwise the default is used.
        numberQuesSet = if (startNumberQues in numberDefaultSpinner..sumQuestionWrong) startNumberQues else numberDefaultSpinner
        // If sumQuestionWrong is below the default, for example 6 against 10, the range is empty:
        // no items are added, numberQuesSet keeps the default and no item is marked selected.
        val listArray = ArrayList<String>()
        for (i in numberDefaultSpinner..sumQuestionWrong) {
            listArray.add(i.toString())
        }

        adapter.setItems(listArray)
        val spinner = binding!!.spQuestion
        spinner.setAdapter(adapter)
        // The selected item is looked up by its text, because the list begins at the default.
        val selectedIndex = listArray.indexOf(numberQuesSet.toString())
        // indexOf returns -1 for the empty-list case above, so the selection is only marked when
        // the value is really present.
        if (selectedIndex >= 0) spinner.notifySelectedItem(listArray[selectedIndex], selectedIndex)

        // With no connection, non-premium users get the error state without a request; premium
        // users still go on to the request.
        if (!NetworkHelper.isNetWork(context) && !preferenceHelper.isPremium) {
            binding!!.tvError.text = getString(R.string.no_connect)
            showPlaceHolder(isLoading = false, isError = true, isSuccessful = false)
        } else {
            loadQuestionsWrong(requireContext(), numberQuesSet)
        }
    }

    /**
     * The requested count is handed to QuestionsWrongCallback with the fragment and context, while
     * the request itself passes fixed values of 500 and 0. onPrePractice switches to the loading
     * placeholder before the reply.
     */
    private fun loadQuestionsWrong(context: Context, it: Int) {
        MigiiApiHelper().getQuestionWrong(
            preferenceHelper.levelHSK,
            tag,
            500,
            0,
            preferenceHelper.getInfoUser(1),
            onPrePractice,
            QuestionsWrongCallback(it, this, context))
    }

    /**
     * Builds the regular screen: resolves the final idKind, sets the title and description, fills
     * a 1..numberMaxSpinner spinner, starts the first load and sets a tip.
     */
    private fun initUi() {
        if (!isAdded) return

        if (resources.getBoolean(R.bool.isTablet)) {
            binding!!.layoutSetting.gravity = Gravity.START
            binding!!.layoutSetting.setPadding(
                globalHelper.convertDpToPixel(
                    36,
                    requireContext()
                ), 0, 0, 0
            )

            binding!!.layoutAutoNext.gravity = Gravity.START
            binding!!.layoutAutoNext.setPadding(
                globalHelper.convertDpToPixel(
                    36,
                    requireContext()
                ), 0, 0, 0
            )
        } else {
            binding!!.layoutSetting.gravity = Gravity.CENTER
            binding!!.layoutAutoNext.gravity = Gravity.CENTER
        }

        // Same premium rule as on the wrong-answer path: the upgrade line shows only for
        // non-premium users, and its update link raises the premium event.
        if (preferenceHelper.isPremium) {
            binding!!.tvTitleUpdate.visibility = View.GONE
        } else {
            binding!!.tvTitleUpdate.visibility = View.VISIBLE
            globalHelper.setTextViewHTML(
                binding!!.tvTitleUpdate, getString(R.string.title_update),
                object : StringCallback {
                    override fun execute(result: String?) {
                        if (!result.isNullOrEmpty() && result == "update") {
                            viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
                        }
                    }
                })
        }

        binding!!.spQuestion.setMDropDownListBackgroundDrawable(
            DrawableHelper.rectangle(
                requireContext(),
                if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorBackgroundChild_Day,
                4f
            )
        )

        // Without a parsed kind nothing else is set up: switches keep their layout state, the
        // spinner stays empty, no request is made and no tip is chosen.
        if (objectType == null) return

        binding!!.scCountTime.isChecked = preferenceHelper.isTestMode
        binding!!.scAutoNext.isChecked = preferenceHelper.autoNextQuestion

        // Three kinds are split into two variants at random; (1 until 3) yields 1 or 2, so 2 gives
        // _1 and 1 gives _2. onPostPractice maps the variant back to the base kind when it looks
        // for a downloaded file.
        objectType?.let {
            if (it.idKind != null) {
                idKind = when (it.idKind) {
                    "410003" -> if ((1 until 3).random() % 2 == 0) "410003_1" else "410003_2"
                    "420003" -> if ((1 until 3).random() % 2 == 0) "420003_1" else "420003_2"
                    "510002" -> if ((1 until 3).random() % 2 == 0) "510002_1" else "510002_2"
                    else -> it.idKind.toString()
                }
            }
        }

        // The title comes from the final idKind, so a variant kind is named as that variant.
        binding!!.tvType.text = globalHelper.getNameFromIdKind(requireContext(), idKind)

        // The description follows the device language, with English as the fallback for any other
        // language; a missing title shows as empty text.
        when (preferenceHelper.languageDevice) {
            "fr" -> {
                binding!!.tvQuestionDesc.text = objectType?.titleFR ?: ""
            }
            "vi" -> {
                binding!!.tvQuestionDesc.text = objectType?.titleVN ?: ""
            }
            "en" -> {
                binding!!.tvQuestionDesc.text = objectType?.titleEN ?: ""
            }
            "ja" -> {
                binding!!.tvQuestionDesc.text = objectType?.titleJA ?: ""
            }
            "ko" -> {
                binding!!.tvQuestionDesc.text = objectType?.titleKO ?: ""
            }
            else -> {
                binding!!.tvQuestionDesc.text = objectType?.titleEN ?: ""
            }
        }

        val adapter = SpinnerAdapter(0, true)
        adapter.setListener(object : SpinnerTextViewBaseAdapter.OnItemSelectedListener {
            override fun onItemSelected(view: Any, item: String, position: Int) {
                // Same parsing rule as the wrong-answer spinner; here the list starts at 1, so the
                // position + 1 fallback gives the same number.
                numberQuesSet = try {
                    item.toInt()
                } catch (ex: NumberFormatException) {
                    position + 1
                }
                binding!!.spQuestion.notifySelectedItem(item, position)
                preferenceHelper.setNumberQuestionStart(idKind, numberQuesSet)

                // Each selection starts a fresh regular request sized to the new count.
                loadQuestions(numberQuesSet)
            }
        })
        // A default of 0 becomes 1 so that the range below is never empty.
        var numberDefaultSpinner = globalHelper.getNumberDefaultSpinnerPractice(idKind)
        if (numberDefaultSpinner == 0) numberDefaultSpinner = 1
        val startNumberQues = preferenceHelper.getNumberQuestionStart(idKind)
        // For example a default of 10 gives numberMaxSpinner 30, the items 1 to 30, and a saved
        // count of 40 falls back to 10.
        numberMaxSpinner = numberDefaultSpinner * 3
        numberQuesSet = if (startNumberQues in 1..numberMaxSpinner) startNumberQues else numberDefaultSpinner
        val listArray = ArrayList<String>()
        for (i in 1..numberMaxSpinner) {
            listArray.add(i.toString())
        }

        adapter.setItems(listArray)
        val spinner = binding!!.spQuestion
        spinner.setAdapter(adapter)
        // numberQuesSet always lies in 1..numberMaxSpinner here: either the saved value passed the
        // range check, or it is the default, which is at least 1 and at most three times itself.
        // So numberQuesSet - 1 is a valid index.
        spinner.notifySelectedItem(adapter.getItems()[numberQuesSet - 1], numberQuesSet - 1)

        // Same connectivity rule as the wrong-answer path; the error state shows for non-premium
        // users without a connection.
        if (!NetworkHelper.isNetWork(context) && !preferenceHelper.isPremium) {
            binding!!.tvError.text = getString(R.string.no_connect)
            showPlaceHolder(isLoading = false, isError = true, isSuccessful = false)
        } else {
            loadQuestions(numberQuesSet)
        }

        // The tip is chosen even when the error state is shown, but the error state hides tvTips,
        // so it only appears after a later successful load.
        setTipsData()
    }

    /**
     * Picks a uniformly random entry; an empty list gives null, and setting null as TextView text
     * leaves it empty.
     */
    private fun getRandomElement(arr: List<String>): String? {
        if (arr.isEmpty()) {
            return null
        }

        val index = arr.indices.random()
        return arr[index]
    }

    /**
     * Needs a parsed kind: without objectType.idKind it shows a toast and returns before the
     * request, leaving the previous placeholder on screen.
     */
    fun loadQuestions(limit: Int) {
        val idKindRequest = objectType?.idKind ?: run {
            Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT)
                .show()
            return
        }

        val token =
            if (preferenceHelper.statusSignIn != 0 && preferenceHelper.idUser.isNotEmpty()) {
                preferenceHelper.idUser
            } else {
                preferenceHelper.androidId
            }

        // Stored before the request so that the file fallback in onPostPractice uses the same
        // count as this call.
        limitRequest = limit
        if(idKind.isNotEmpty() && idKind.isNotEmpty()) {
            // The request sends the final idKind, which may be a variant, together with the device
            // id, the platform text android, the device language, the level, the count and the
            // user info. onPrePractice shows loading and onPostPractice handles the reply.
            MigiiApiHelperV2().getQuestionsPracticeV2(
                globalHelper.getDeviceId(requireContext()),
                "android",
                idKind,
                preferenceHelper.languageDevice,
                preferenceHelper.levelHSK,
                limit,
                preferenceHelper.getInfoUser(1),
                onPrePractice,
                onPostPractice
            )
            MigiiApiHelper().getQuestionById("40774", null, object : ObjectCallback<PracticeJSONObject.Question> {
                override fun execute(result: PracticeJSONObject.Question?) {
                    println("DATA============= ${Gson().toJson(result)}")
                }
            })
        } else {
            // An empty idKind skips the request and shows the error state.
            showErrorPlaceholder()
        }
    }

    /**
     * Shared by the regular and the wrong-answer requests; switching to the loading placeholder
     * also clears isQuestionsLoaded.
     */
    private val onPrePractice = object : VoidCallback {
        override fun execute() {
            showLoadingPlaceholder()
        }
    }

    /**
     * An empty or null reply is treated as no network data. Only premium users who downloaded this
     * kind's file get questions from it; everyone else gets the error state. A non-empty reply is
     * parsed, saved and shown, and may start the tutorial.
     */
    private val onPostPractice =
        object : ObjectCallback<String> {
            override fun execute(result: String?) {
                // The reply can arrive after the fragment has left the screen, and the code below
                // needs the activity, context and binding.
                if (!isAdded) return

                if (result.isNullOrEmpty()) {
                    // Variant kinds are mapped back to their base kind, since files are keyed by
                    // base kind; for example 420003_2 becomes 420003 and 310001 stays as it is.
                    var keyFinal = idKind
                    keyFinal = when (idKind) {
                        "410003_1" -> "410003"
                        "410003_2" -> "410003"
                        "420003_1" -> "420003"
                        "420003_2" -> "420003"
                        "510002_1" -> "510002"
                        "510002_2" -> "510002"
                        else -> idKind
                    }
                    // partKindDownloaded is searched for the key wrapped in parentheses, so a key
                    // matches only a whole entry, not a longer key that contains it.
                    if (preferenceHelper.isPremium && preferenceHelper.partKindDownloaded
                            .contains("($keyFinal)")
                    ) {
                        // For example level 4 and key 410003 give the path
                        // MigiiHSK4/questions_410003.json, read through globalHelper.readData.
                        val foldName = "MigiiHSK${preferenceHelper.levelHSK}"
                        val path = "$foldName/questions_$keyFinal.json"
                        val json = globalHelper.readData(requireActivity(), path)
                        var typePractice: PracticeJSONObject? = null
                        // Unreadable JSON leaves typePractice null, and the elvis below then shows
                        // the error state.
                        try {
                            typePractice = Gson().fromJson(json, PracticeJSONObject::class.java)
                        } catch (e: JsonSyntaxException) {

                        }
                        //get random questions
                        typePractice?.questions?.questions?.let {
                            if (it.isNotEmpty()) {
                                val listRD = ArrayList<PracticeJSONObject.Question>()
                                // limitRequest is 0 only if loadQuestions was never given a count;
                                // 10 is used then.
                                val limit = if(limitRequest == 0) 10 else limitRequest
                                val listQuestion = it
                                val size = listQuestion.size
                                // With no more questions than the limit all are taken and
                                // shuffled. For example 8 questions and limit 10 give all 8 in
                                // random order.
                                if(size <= limit) {
                                    listRD.addAll(listQuestion)
                                    Collections.shuffle(listRD)
                                } else {
                                    // Otherwise questions are drawn at random until limit picks
                                    // with different ids are collected. Each taken id is recorded
                                    // as (id) in str, and the parentheses stop id 1 from matching
                                    // inside (12).
                                    val str = StringBuilder()
                                    while(listRD.size < limit) {
                                        val pos = Random().nextInt(size)
                                        val item = listQuestion[pos]
                                        if(!str.contains("(${item.id})")) {
                                            listRD.add(item)
                                            str.append("(${item.id})")
                                        }
                                    }
                                    // Shuffled again after picking; for example 50 questions and
                                    // limit 10 give 10 different ids in random order.
                                    Collections.shuffle(listRD)
                                }
                                // The picks are wrapped in the same nesting as a server reply,
                                // questions inside questions, so the saved JSON has the same shape
                                // on both paths.
                                val questionsRD = PracticeJSONObject()
                                val q = PracticeJSONObject.Questions()
                                q.questions = listRD
                                questionsRD.questions = q

                                setDataTime(it)
                                showContent()
                                // The picked set is saved as JSON under
                                // globalHelper.questionPractice, replacing whatever that key held,
                                // after the content is shown.
                                QuestionDB.insertDataType(
                                    requireContext(),
                                    QuestionDBItem(
                                        globalHelper.questionPractice,
                                        Gson().toJson(questionsRD)
                                    )
                                )
                            } else {
                                showErrorPlaceholder()
                            }
                        } ?: showErrorPlaceholder()
                    } else {
                        showErrorPlaceholder()
                    }
                } else {
                    // A non-empty reply that is not valid JSON leaves typePractice null and ends
                    // in the error state, as does a reply without a question list.
                    var typePractice: PracticeJSONObject? = null
                    try {
                        typePractice = Gson().fromJson(result, PracticeJSONObject::class.java)
                    } catch (e: JsonSyntaxException) {

                    }
                    typePractice?.questions?.questions?.let {
                        if (it.isNotEmpty()) {
                            // Time is set before showContent, so tvTime already holds the new text
                            // when its visibility is restored.
                            setDataTime(it)

                            showContent()

                            // Unlike the file path, the whole parsed reply is saved, with no
                            // random pick or shuffle.
                            QuestionDB.insertDataType(
                                requireContext(),
                                QuestionDBItem(
                                    globalHelper.questionPractice,
                                    Gson().toJson(typePractice)
                                )
                            )
                            // The tutorial runs at most once: its flag is cleared before it is
                            // scheduled. Step 0 starts 300 ms later, after the content views have
                            // been made visible. Only this online path can start it.
                            if (preferenceHelper.isShowTutorialView(2)) {
                                preferenceHelper.setIsShowTutorialView(2, false)
                                android.os.Handler(Looper.myLooper()!!).postDelayed({
                                    startTutorial(0)
                                }, 300)
                            }
                        } else {
                            showErrorPlaceholder()
                        }
                    } ?: showErrorPlaceholder()
                }
            }
        }

    /**
     * Sets tvTime to an estimated duration. Each question whose kind maps to a listed fragment
     * type overwrites timeFromKind, so the last such question decides the value. If none match,
     * the estimate stays 0 and the text reads 0s.
     */
    fun setDataTime(questions: List<PracticeJSONObject.Question>) {
        var timeFromKind = 0f

        questions.forEach { question ->
            question.kind?.let {
                val typeFragment = globalHelper.getTypeFragmentFormIdKind(it)
                when (typeFragment) {
                    // These types are timed by how many questions the set has, for example
                    // getTimeSentenceFromKind(kind, 10) for ten questions.
                    1, 2, 3, 5, 8, 9, 10, 11, 12, 14, 16, 18 -> {
                        timeFromKind = globalHelper.getTimeSentenceFromKind(
                            it,
                            questions.size
                        )
                    }
                    // These types are timed by the total number of content items over all
                    // questions; for example 10 questions with 4 content items each give 40.
                    // Questions with null content add nothing.
                    4, 6, 7, 13, 15, 17 -> {
                        var numberSuggest = 0
                        questions.forEach {
                            it.content?.let {
                                numberSuggest += it.size
                            }
                        }
                        timeFromKind =
                            globalHelper.getTimeSentenceFromKind(it, numberSuggest)
                    }
                }
            }
        }

        // For example 3725 s gives hour 1, then 3725 % 3600 = 125, so min 2 and sec 5, and the
        // text is 1h 2m 5s with a trailing space. Hours and minutes are left out when 0, seconds
        // always show, so 45 s reads 45s.
        val countTime = timeFromKind.roundToInt()

        var timeMsg = ""
        val hour: Int = countTime / 3600
        if (hour > 0) {
            timeMsg += "$hour" + "h "
        }
        val min: Int = countTime % 3600 / 60
        if (min > 0) {
            timeMsg += "$min" + "m "
        }
        val sec: Int = countTime % 3600 % 60
        timeMsg += "$sec" + "s "
        binding!!.tvTime.text = timeMsg
    }

    /**
     * Click wiring for the regular path. Each card first plays a 0.98f scale animation, and the
     * action runs in its callback once the animation ends.
     */
    private fun setOnClick() {
        binding?.ivBack?.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(
                v!!,
                object : VoidCallback {
                    override fun execute() {
                        navController.popBackStack()
                    }
                },
                0.98f
            )
        }

        // The Bundle is built when the animation ends, so a count or switch change made during the
        // animation is still included.
        binding?.cardStart?.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(
                v!!,
                object : VoidCallback {
                    override fun execute() {
                        val bundle = Bundle()
                        bundle.putString("ID_KIND", idKind)
                        bundle.putInt("NUMBER_QUES", numberQuesSet)
                        bundle.putBoolean("IS_SHOW_ANSWER", false)
                        bundle.putBoolean("SHOW_TIME", binding!!.scCountTime.isChecked)
                        bundle.putInt("TAG", tag)
                        bundle.putInt("id_mission", idMission)
                        // Checked inside the callback because a second tap's animation can end
                        // after the first one has already navigated away.
                        if (navController.currentDestination?.id == R.id.preparePracticeFragment)
                            navController.navigate(R.id.action_preparePracticeFragment_to_questionsFragment, bundle)
                    }
                },
                0.98f
            )
        }

        // Reloads the regular questions with the current count; the onPrePractice callback puts
        // the screen back into loading.
        binding?.cardReload?.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(
                v!!,
                object : VoidCallback {
                    override fun execute() {
                        loadQuestions(numberQuesSet)
                    }
                },
                0.98f
            )
        }

        // Same rule as on the wrong-answer path: the preference is always saved, and the visible
        // change and its 1500 ms spinner happen only once questions are loaded.
        binding?.scCountTime?.setOnCheckedChangeListener { compoundButton, b ->
            preferenceHelper.isTestMode = b
            if (!isQuestionsLoaded) return@setOnCheckedChangeListener
            binding!!.tvTime.visibility = View.INVISIBLE
            showLoadingTime()
            android.os.Handler(Looper.getMainLooper())
                .postDelayed({
                    if (!isAdded) return@postDelayed
                    binding!!.tvTime.visibility =
                        if (b) View.VISIBLE else View.INVISIBLE
                    if (isQuestionsLoaded) showContent()
                }, 1500)
        }

        // Set before the listener is attached, so restoring the saved value does not trigger a
        // write.
        binding!!.scAutoNext.isChecked = preferenceHelper.autoNextQuestion
        binding!!.scAutoNext.setOnCheckedChangeListener { compoundButton, b ->
            preferenceHelper.autoNextQuestion = b
        }

        // The settings screen gets the kind, mission code, mission id and time switch, but no
        // question count or TAG, and also only while this fragment is current.
        binding!!.cardSetting.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(
                v!!,
                object : VoidCallback {
                    override fun execute() {
                        val bundle = Bundle()
                        bundle.putString("ID_KIND", idKind)
                        bundle.putString("code_mission", codeMission)
                        bundle.putBoolean("IS_SHOW_ANSWER", false)
                        bundle.putBoolean("SHOW_TIME", binding!!.scCountTime.isChecked)
                        bundle.putInt("id_mission", idMission)
                        if (navController.currentDestination?.id == R.id.preparePracticeFragment) {
                            navController.navigate(R.id.action_preparePracticeFragment_to_preferenceQuestionsFragment, bundle)
                        }
                    }
                },
                0.98f
            )
        }
    }

    /**
     * Used only for the count-time toggle. It keeps the setting rows visible and swaps the start
     * card for the progress bar, but leaves isQuestionsLoaded as it is, so showContent can restore
     * the screen afterwards.
     */
    private fun showLoadingTime() {
        binding!!.layoutNumber.visibility = View.VISIBLE

        binding!!.layoutCountTime.visibility = View.VISIBLE

        binding!!.layoutSetting.visibility = View.VISIBLE
        binding!!.layoutAutoNext.visibility = View.VISIBLE

        isActiveClickLayoutTine = false
        binding!!.cardStart.visibility = View.INVISIBLE
        binding!!.tvError.visibility = View.GONE
        binding!!.cardReload.visibility = View.GONE
        binding!!.pbLoading.visibility = View.VISIBLE
    }

    /**
     * Public entry to the error state; the error text is chosen inside showPlaceHolder from the
     * current connection.
     */
    fun showErrorPlaceholder() {
        showPlaceHolder(isLoading = false, isError = true, isSuccessful = false)
    }

    private fun showLoadingPlaceholder() {
        showPlaceHolder(isLoading = true, isError = false, isSuccessful = false)
    }

    /**
     * Public entry to the loaded state, which also marks the questions as loaded for the
     * count-time switch.
     */
    fun showContent() {
        showPlaceHolder(isLoading = false, isError = false, isSuccessful = true)
    }

    /**
     * The first true flag wins, in the order loading, error, success, and a call with all three
     * false changes nothing. Loading and error clear isQuestionsLoaded; only success sets it.
     */
    private fun showPlaceHolder(isLoading: Boolean, isError: Boolean, isSuccessful: Boolean) {
        when {
            isLoading -> {
                // The start card is made INVISIBLE rather than GONE, so it keeps its space in the
                // layout while the setting rows collapse.
                isQuestionsLoaded = false
                binding!!.cardStart.visibility = View.INVISIBLE
                binding!!.cardReload.visibility = View.GONE
                binding!!.tvError.visibility = View.GONE
                binding!!.layoutNumber.visibility = View.GONE
                binding!!.pbLoading.visibility = View.VISIBLE
                binding!!.tvTime.visibility = View.GONE
                binding!!.layoutCountTime.visibility = View.GONE
                binding!!.layoutSetting.visibility = View.GONE
                binding!!.layoutAutoNext.visibility = View.GONE
            }
            isError -> {
                isQuestionsLoaded = false
                binding!!.tvTime.visibility = View.GONE
                binding!!.cardStart.visibility = View.INVISIBLE
                binding!!.cardReload.visibility = View.VISIBLE
                binding!!.tvError.visibility = View.VISIBLE
                // The tip row is hidden together with the lamp icon, so a tip chosen earlier stays
                // out of sight until success shows both again.
                binding!!.ivIdea.visibility = View.GONE
                binding!!.tvTips.visibility = View.GONE
                binding!!.pbLoading.visibility = View.GONE
                binding!!.layoutNumber.visibility = View.GONE
                binding!!.layoutCountTime.visibility = View.GONE
                binding!!.layoutSetting.visibility = View.GONE
                binding!!.layoutAutoNext.visibility = View.GONE
                // The views above are changed first; the string lookups below need an attached
                // fragment, since requireContext throws when it is detached.
                if (!isAdded) return
                // The message is chosen from the connection at this moment, not from why the
                // request failed: offline gives no_connect, online gives something_wrong.
                if (!NetworkHelper.isNetWork(requireContext())) {
                    binding!!.tvError.text = getString(R.string.no_connect)
                } else {
                    binding!!.tvError.text = getString(R.string.something_wrong)
                }
            }
            isSuccessful -> {
                binding!!.cardStart.visibility = View.VISIBLE
                binding!!.layoutNumber.visibility = View.VISIBLE
                binding!!.cardReload.visibility = View.GONE
                binding!!.tvError.visibility = View.GONE
                binding!!.ivIdea.visibility = View.VISIBLE
                binding!!.tvTips.visibility = View.VISIBLE
                binding!!.pbLoading.visibility = View.GONE
                // When the switch is off the time row is GONE here, while the switch handler uses
                // INVISIBLE; both hide the text.
                binding!!.tvTime.visibility =
                    if (binding!!.scCountTime.isChecked) View.VISIBLE else View.GONE
                binding!!.layoutCountTime.visibility = View.VISIBLE
                binding!!.layoutSetting.visibility = View.VISIBLE
                binding!!.layoutAutoNext.visibility = View.VISIBLE
                // Set last so the count-time switch sees loaded questions only after every view is
                // in its final state.
                isActiveClickLayoutTine = true
                isQuestionsLoaded = true
            }
        }
    }

    /**
     * Both flags are initialised when the fragment is built, before any method above runs, even
     * though they are declared below them.
     */
    private var isActiveClickLayoutTine = true
    private var isQuestionsLoaded = false

    /**
     * Shows one of four showcase steps, focused on the description block, the count row, the time
     * row and the start card. Each dismiss starts the next step and the last one ends the chain,
     * while the close button stops the chain at once. Any other pos does nothing.
     */
    fun startTutorial(pos: Int) {
        if (!isAdded) return
        // dp4 is 4 dp in pixels; the guide line is half that wide, and nine of them, 36 dp, set
        // its gap from the focused view.
        val dp4 = globalHelper.convertDpToPixel(4, requireContext())

        when (pos) {
            0 -> {

                isTutorial = true
                TutorialShowCaseView.Builder(requireActivity())
                    .focusOn(binding!!.llDes) //focus on this view
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .fitSystemWindows(true)
                    .customView(R.layout.layout_empty, object : OnViewInflateListener {
                        override fun onViewInflated(
                            customView: View,
                            posCenterX: Int,
                            posCenterY: Int,
                            width: Int,
                            height: Int,
                            plusX: Int,
                            plusY: Int,
                            plusRadius: Int
                        ) {
                            // The showcase may inflate its view after the fragment has left, and
                            // the delayed block below needs the context.
                            if (!isAdded) return

                            val layoutEmpty =
                                customView.findViewById<RelativeLayout>(R.id.layout_empty)!!

                            // The line is added 300 ms after inflation, giving the showcase view
                            // time to appear before the line is placed.
                            android.os.Handler(Looper.getMainLooper()).postDelayed({

                                val lineVertical = View(requireContext())
                                lineVertical.id = R.id.line_vertical
                                val layoutParamsLine =
                                    RelativeLayout.LayoutParams(dp4 / 2, 0)
                                // The bottom margin is the screen height minus the focus top edge
                                // (posCenterY - height / 2), plus 36 dp, so the line ends 36 dp
                                // above the focused view. For example a height of 2000, center 500
                                // and view height 200 put the top edge at 400, and the margin
                                // becomes 1600 plus 36 dp.
                                layoutParamsLine.setMargins(
                                    0, 0, posCenterX / 2,
                                    preferenceHelper.heightScreen - posCenterY + height / 2 + (dp4 * 9)
                                )
                                // Anchored to the bottom right, so the right margin of half the
                                // focus center x sets how far from the right edge the line stands.
                                layoutParamsLine.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                                layoutParamsLine.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                lineVertical.layoutParams = layoutParamsLine
                                lineVertical.setBackgroundColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.colorPrimaryDark
                                    )
                                )

                                // The line is added before animating so it is attached when
                                // GlobalHelper.slideViewVertical receives it with 0, a quarter of
                                // the screen width and 250.
                                layoutEmpty.addView(lineVertical)

                                GlobalHelper.slideViewVertical(
                                    lineVertical,
                                    0,
                                    preferenceHelper.widthScreen / 4,
                                    250,
                                    object : VoidCallback {
                                        override fun execute() {
                                            if (!isAdded) return
                                        }
                                    })
                            }, 300)


                        }
                    })
                    .hasButtonClose(
                        getString(R.string.close_guide),
                        Direction.LEFT
                    )
                    .dismissListener(object : DismissListener {
                        // A normal dismiss moves on to the count row step; onClose ends the
                        // tutorial here.
                        override fun onDismiss(id: String) {
                            isTutorial = false
                            startTutorial(1)
                        }

                        override fun onClose() {
                            isTutorial = false
                        }
                    })
                    .build()
                    .show()
            }
            1 -> {

                // Same line layout as step 0, but anchored only to the bottom, with a left margin
                // of the focus center x minus a third of the focused width.
                isTutorial = true
                TutorialShowCaseView.Builder(requireActivity())
                    .focusOn(binding!!.layoutNumber) //focus on this view
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .fitSystemWindows(true)
                    .customView(R.layout.layout_empty, object : OnViewInflateListener {
                        override fun onViewInflated(
                            customView: View,
                            posCenterX: Int,
                            posCenterY: Int,
                            width: Int,
                            height: Int,
                            plusX: Int,
                            plusY: Int,
                            plusRadius: Int
                        ) {
                            if (!isAdded) return

                            val layoutEmpty =
                                customView.findViewById<RelativeLayout>(R.id.layout_empty)!!

                            android.os.Handler(Looper.getMainLooper()).postDelayed({

                                val lineVertical = View(requireContext())
                                lineVertical.id = R.id.line_vertical
                                val layoutParamsLine =
                                    RelativeLayout.LayoutParams(dp4 / 2, 0)
                                // For example a focus center x of 540 and width 900 give a left
                                // margin of 240 px.
                                layoutParamsLine.setMargins(
                                    posCenterX - width/3, 0, 0,
                                    preferenceHelper.heightScreen - posCenterY + height / 2 + (dp4 * 9)
                                )
                                layoutParamsLine.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                lineVertical.layoutParams = layoutParamsLine
                                lineVertical.setBackgroundColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.colorPrimaryDark
                                    )
                                )

                                layoutEmpty.addView(lineVertical)

                                GlobalHelper.slideViewVertical(
                                    lineVertical,
                                    0,
                                    preferenceHelper.widthScreen / 4,
                                    250,
                                    object : VoidCallback {
                                        override fun execute() {
                                            if (!isAdded) return
                                        }
                                    })
                            }, 300)


                        }
                    })
                    .hasButtonClose(
                        getString(R.string.close_guide),
                        Direction.LEFT
                    )
                    .dismissListener(object : DismissListener {
                        // Dismissing moves on to the count-time step; closing stops the chain.
                        override fun onDismiss(id: String) {
                            isTutorial = false
                            startTutorial(2)
                        }

                        override fun onClose() {
                            isTutorial = false
                        }
                    })
                    .build()
                    .show()
            }
            // Focuses the time row; its line is anchored bottom right with a right margin of a
            // third of the focus center x.
            2 -> {
                isTutorial = true
                TutorialShowCaseView.Builder(requireActivity())
                    .focusOn(binding!!.layoutCountTime) //focus on this view
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .fitSystemWindows(true)
                    .customView(R.layout.layout_empty, object : OnViewInflateListener {
                        override fun onViewInflated(
                            customView: View,
                            posCenterX: Int,
                            posCenterY: Int,
                            width: Int,
                            height: Int,
                            plusX: Int,
                            plusY: Int,
                            plusRadius: Int
                        ) {
                            if (!isAdded) return

                            val layoutEmpty =
                                customView.findViewById<RelativeLayout>(R.id.layout_empty)!!

                            android.os.Handler(Looper.getMainLooper()).postDelayed({

                                val lineVertical = View(requireContext())
                                lineVertical.id = R.id.line_vertical
                                val layoutParamsLine =
                                    RelativeLayout.LayoutParams(dp4 / 2, 0)
                                // The bottom margin uses the same formula as the other steps, so
                                // the line again ends 36 dp above the focused row.
                                layoutParamsLine.setMargins(
                                    0, 0, posCenterX / 3,
                                    preferenceHelper.heightScreen - posCenterY + height / 2 + (dp4 * 9)
                                )
                                layoutParamsLine.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                layoutParamsLine.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                                lineVertical.layoutParams = layoutParamsLine
                                lineVertical.setBackgroundColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.colorPrimaryDark
                                    )
                                )

                                layoutEmpty.addView(lineVertical)

                                GlobalHelper.slideViewVertical(
                                    lineVertical,
                                    0,
                                    preferenceHelper.widthScreen / 4,
                                    250,
                                    object : VoidCallback {
                                        override fun execute() {
                                            if (!isAdded) return
                                        }
                                    })
                            }, 300)


                        }
                    })
                    .hasButtonClose(
                        getString(R.string.close_guide),
                        Direction.LEFT
                    )
                    .dismissListener(object : DismissListener {
                        // Dismissing moves on to the last step on the start card; closing stops
                        // the chain.
                        override fun onDismiss(id: String) {
                            isTutorial = false
                            startTutorial(3)
                        }

                        override fun onClose() {
                            isTutorial = false
                        }
                    })
                    .build()
                    .show()
            }
            // Last step: it focuses the start card and places its line like the count row step,
            // using the focus center x minus a third of the width.
            3 -> {

                isTutorial = true
                TutorialShowCaseView.Builder(requireActivity())
                    .focusOn(binding!!.cardStart) //focus on this view
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .fitSystemWindows(true)
                    .customView(R.layout.layout_empty, object : OnViewInflateListener {
                        override fun onViewInflated(
                            customView: View,
                            posCenterX: Int,
                            posCenterY: Int,
                            width: Int,
                            height: Int,
                            plusX: Int,
                            plusY: Int,
                            plusRadius: Int
                        ) {
                            if (!isAdded) return

                            val layoutEmpty =
                                customView.findViewById<RelativeLayout>(R.id.layout_empty)!!

                            android.os.Handler(Looper.getMainLooper()).postDelayed({

                                val lineVertical = View(requireContext())
                                lineVertical.id = R.id.line_vertical
                                val layoutParamsLine =
                                    RelativeLayout.LayoutParams(dp4 / 2, 0)
                                layoutParamsLine.setMargins(
                                    posCenterX - width/3, 0, 0,
                                    preferenceHelper.heightScreen - posCenterY + height / 2 + (dp4 * 9)
                                )
                                layoutParamsLine.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                lineVertical.layoutParams = layoutParamsLine
                                lineVertical.setBackgroundColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.colorPrimaryDark
                                    )
                                )

                                layoutEmpty.addView(lineVertical)

                                GlobalHelper.slideViewVertical(
                                    lineVertical,
                                    0,
                                    preferenceHelper.widthScreen / 4,
                                    250,
                                    object : VoidCallback {
                                        override fun execute() {
                                            if (!isAdded) return
                                        }
                                    })
                            }, 300)


                        }
                    })
                    .hasButtonClose(
                        getString(R.string.close_guide),
                        Direction.LEFT
                    )
                    .dismissListener(object : DismissListener {
                        // No further step follows; both dismiss and close just clear isTutorial.
                        override fun onDismiss(id: String) {
                            isTutorial = false
                        }

                        override fun onClose() {
                            isTutorial = false
                        }
                    })
                    .build()
                    .show()
            }
        }
    }

    /**
     * Chooses the tip for the final idKind: each known kind shows the tips card and sets tvTips to
     * one random entry from a pool built for it, and several pools reuse strings of other kinds. A
     * kind not listed leaves clTips and tvTips as they are.
     */
    private fun setTipsData() {
        // Single-tip kinds like this one always show the same text, with no random pick.
        if (idKind == "310001") {
            binding!!.clTips.visibility = View.VISIBLE
            binding!!.tvTips.text = getString(R.string.tips_310001)
        } else if (idKind == "310002") {
            binding!!.clTips.visibility = View.VISIBLE
            // A pool of three strings, so each tip has a one in three chance on each visit.
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_310002_1))
            arr.add(getString(R.string.tips_310002_2))
            arr.add(getString(R.string.tips_310002_3))

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "310003") {
            binding!!.clTips.visibility = View.VISIBLE
            // A two-entry pool that reuses one tip from 310002.
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_310003_1))
            arr.add(getString(R.string.tips_310002_3))

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "310004") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_310003_1))
            arr.add(getString(R.string.tips_310004_2))
            arr.add(getString(R.string.tips_310002_3))

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "320001") {
            binding!!.clTips.visibility = View.VISIBLE
            binding!!.tvTips.text = getString(R.string.tips_320001)
        } else if (idKind == "320002") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_320002_1))
            arr.add(getString(R.string.tips_320002_2))
            arr.add(getString(R.string.tips_320002_3))

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "320003") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_320003_1))
            arr.add(getString(R.string.tips_320003_2))

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "410001") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_310002_1))
            arr.add(getString(R.string.tips_310002_2))
            arr.add(getString(R.string.tips_410001_3))

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "410002") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_310003_1))
            arr.add(getString(R.string.tips_410002_2))
            arr.add(getString(R.string.tips_410001_3))

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "410003_1" || idKind == "410003_2") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_310003_1))
            arr.add(getString(R.string.tips_310004_2))
            arr.add(getString(R.string.tips_410001_3))

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "420001") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_320002_1))
            arr.add(getString(R.string.tips_320002_2))

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "420002") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_420002_1))
            arr.add(getString(R.string.tips_420002_2))
            // After the shared note pool is appended the list has 72 entries, so each of the two
            // kind-specific tips has a 1 in 72 chance.
            addDataTips420002and430001(arr)

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "420003_1" || idKind == "420003_2") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_320003_1))
            arr.add(getString(R.string.tips_420003_2))
            arr.add(getString(R.string.tips_320003_2))

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "430001") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_430001_1))
            arr.add(getString(R.string.tips_430001_2))
            // 430001 shares the same 70 appended notes as 420002, so most of its draws come from
            // that shared pool.
            addDataTips420002and430001(arr)

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "430002") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_430002_1))
            arr.add(getString(R.string.tips_430002_2))
            arr.add(getString(R.string.tips_430001_2))
            arr.add(getString(R.string.tips_430002_4))
            arr.add(getString(R.string.tips_430002_5))
            arr.add(getString(R.string.tips_430002_6))
            arr.add(getString(R.string.tips_430002_7))

            // The pool mixes this kind's tips with one tip of 430001 and has seven entries in all.
            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "510001") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_510001_1))
            arr.add(getString(R.string.tips_510001_2))
            arr.add(getString(R.string.tips_510001_3))
            arr.add(getString(R.string.tips_510001_4))
            arr.add(getString(R.string.tips_510001_5))
            arr.add(getString(R.string.tips_510001_6))
            arr.add(getString(R.string.tips_510001_7))
            arr.add(getString(R.string.tips_510001_8))
            arr.add(getString(R.string.tips_510001_9))
            arr.add(getString(R.string.tips_510001_10))
            arr.add(getString(R.string.tips_510001_11))
            arr.add(getString(R.string.tips_510001_12))
            arr.add(getString(R.string.tips_510001_13))
            arr.add(getString(R.string.tips_510001_14))
            arr.add(getString(R.string.tips_510001_15))
            arr.add(getString(R.string.tips_510001_16))
            arr.add(getString(R.string.tips_510001_17))
            arr.add(getString(R.string.tips_510001_18))
            // 18 kind tips plus the 10 HSK 5 notes give 28 entries.
            addDataNoteHsk5(arr)

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "510002_1" || idKind == "510002_2") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_510002_1))
            arr.add(getString(R.string.tips_510002_2))
            arr.add(getString(R.string.tips_510002_3))
            arr.add(getString(R.string.tips_510002_4))
            arr.add(getString(R.string.tips_510002_5))
            arr.add(getString(R.string.tips_510002_6))
            arr.add(getString(R.string.tips_510002_7))
            arr.add(getString(R.string.tips_510002_8))
            arr.add(getString(R.string.tips_510002_9))
            arr.add(getString(R.string.tips_510001_18))
            addDataNoteHsk5(arr)

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "520001") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_520001_1))
            arr.add(getString(R.string.tips_520001_2))
            arr.add(getString(R.string.tips_520001_3))
            arr.add(getString(R.string.tips_520001_4))
            arr.add(getString(R.string.tips_520001_5))
            arr.add(getString(R.string.tips_520001_6))
            arr.add(getString(R.string.tips_520001_7))
            arr.add(getString(R.string.tips_520001_8))
            // Eight kind tips plus ten notes give 18 entries.
            addDataNoteHsk5(arr)

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "520002") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_520002_1))
            arr.add(getString(R.string.tips_520002_2))
            arr.add(getString(R.string.tips_520001_1))
            arr.add(getString(R.string.tips_520002_4))
            arr.add(getString(R.string.tips_520002_5))
            arr.add(getString(R.string.tips_520002_6))
            arr.add(getString(R.string.tips_520002_7))
            arr.add(getString(R.string.tips_520002_8))
            // This pool borrows one tip from 520001; with the notes it holds 18 entries.
            addDataNoteHsk5(arr)

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "520003") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_520003_1))
            arr.add(getString(R.string.tips_520003_2))
            arr.add(getString(R.string.tips_520003_3))
            arr.add(getString(R.string.tips_520003_4))
            arr.add(getString(R.string.tips_520003_5))
            arr.add(getString(R.string.tips_520003_6))
            arr.add(getString(R.string.tips_520003_7))
            arr.add(getString(R.string.tips_520002_5))
            arr.add(getString(R.string.tips_520001_1))
            arr.add(getString(R.string.tips_520003_10))
            arr.add(getString(R.string.tips_520003_11))
            arr.add(getString(R.string.tips_520003_12))
            arr.add(getString(R.string.tips_520003_13))
            arr.add(getString(R.string.tips_520003_14))
            arr.add(getString(R.string.tips_520003_15))
            // Fifteen entries, including tips borrowed from 520001 and 520002, plus ten notes give
            // 25.
            addDataNoteHsk5(arr)

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "530001") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_530001_1))
            arr.add(getString(R.string.tips_530001_2))
            arr.add(getString(R.string.tips_530001_3))
            arr.add(getString(R.string.tips_530001_4))
            arr.add(getString(R.string.tips_530001_5))
            arr.add(getString(R.string.tips_530001_6))
            arr.add(getString(R.string.tips_530001_7))
            arr.add(getString(R.string.tips_530001_8))
            arr.add(getString(R.string.tips_530001_9))
            arr.add(getString(R.string.tips_530001_10))
            arr.add(getString(R.string.tips_530001_11))
            arr.add(getString(R.string.tips_530001_12))
            arr.add(getString(R.string.tips_530001_13))
            arr.add(getString(R.string.tips_530001_14))
            arr.add(getString(R.string.tips_530001_15))
            arr.add(getString(R.string.tips_530001_16))
            arr.add(getString(R.string.tips_530001_17))
            arr.add(getString(R.string.tips_530001_18))
            arr.add(getString(R.string.tips_530001_19))
            arr.add(getString(R.string.tips_530001_20))
            arr.add(getString(R.string.tips_530001_21))
            arr.add(getString(R.string.tips_530001_22))
            arr.add(getString(R.string.tips_530001_23))
            arr.add(getString(R.string.tips_530001_24))
            arr.add(getString(R.string.tips_530001_25))
            arr.add(getString(R.string.tips_530001_26))
            arr.add(getString(R.string.tips_530001_27))
            arr.add(getString(R.string.tips_530001_28))
            arr.add(getString(R.string.tips_530001_29))
            arr.add(getString(R.string.tips_530001_30))
            arr.add(getString(R.string.tips_530001_31))
            arr.add(getString(R.string.tips_530001_32))
            arr.add(getString(R.string.tips_530001_33))
            arr.add(getString(R.string.tips_530001_34))
            arr.add(getString(R.string.tips_530001_35))
            arr.add(getString(R.string.tips_530001_36))
            arr.add(getString(R.string.tips_530001_37))
            arr.add(getString(R.string.tips_530001_38))
            arr.add(getString(R.string.tips_530001_39))
            arr.add(getString(R.string.tips_530001_40))
            arr.add(getString(R.string.tips_530001_41))
            arr.add(getString(R.string.tips_530001_42))
            arr.add(getString(R.string.tips_530001_43))
            arr.add(getString(R.string.tips_530001_44))
            arr.add(getString(R.string.tips_530001_45))
            arr.add(getString(R.string.tips_530001_46))
            arr.add(getString(R.string.tips_530001_47))
            arr.add(getString(R.string.tips_530001_48))
            arr.add(getString(R.string.tips_530001_49))
            arr.add(getString(R.string.tips_530001_50))
            arr.add(getString(R.string.tips_530001_51))
            arr.add(getString(R.string.tips_530001_52))
            arr.add(getString(R.string.tips_530001_53))
            arr.add(getString(R.string.tips_530001_54))
            arr.add(getString(R.string.tips_530001_55))
            arr.add(getString(R.string.tips_530001_56))
            arr.add(getString(R.string.tips_530001_57))
            arr.add(getString(R.string.tips_530001_58))
            arr.add(getString(R.string.tips_530001_59))
            arr.add(getString(R.string.tips_530001_60))
            arr.add(getString(R.string.tips_530001_61))
            arr.add(getString(R.string.tips_530001_62))
            arr.add(getString(R.string.tips_530001_63))
            arr.add(getString(R.string.tips_530001_64))
            arr.add(getString(R.string.tips_530001_65))
            arr.add(getString(R.string.tips_530001_66))
            arr.add(getString(R.string.tips_530001_67))
            arr.add(getString(R.string.tips_530001_68))
            arr.add(getString(R.string.tips_530001_69))
            arr.add(getString(R.string.tips_530001_70))
            arr.add(getString(R.string.tips_530001_71))
            arr.add(getString(R.string.tips_530001_72))
            arr.add(getString(R.string.tips_530001_73))
            arr.add(getString(R.string.tips_530001_74))
            arr.add(getString(R.string.tips_530001_75))
            arr.add(getString(R.string.tips_530001_76))
            arr.add(getString(R.string.tips_530001_77))
            arr.add(getString(R.string.tips_530001_78))
            arr.add(getString(R.string.tips_530001_79))
            arr.add(getString(R.string.tips_530001_80))
            arr.add(getString(R.string.tips_530001_81))
            arr.add(getString(R.string.tips_530001_82))
            arr.add(getString(R.string.tips_530001_83))
            arr.add(getString(R.string.tips_530001_84))
            arr.add(getString(R.string.tips_530001_85))
            arr.add(getString(R.string.tips_530001_86))
            arr.add(getString(R.string.tips_530001_87))

            // 87 kind tips plus the 10 HSK 5 notes give 97 entries, so any single tip is rarely
            // repeated between visits.
            addDataNoteHsk5(arr)

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "610001") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_610001_1))
            arr.add(getString(R.string.tips_610001_2))
            arr.add(getString(R.string.tips_610001_3))
            arr.add(getString(R.string.tips_610001_4))

            // Four kind tips plus the 12 HSK 6 notes give 16 entries.
            addDataNoteHsk6(arr)

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "610002") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_610001_1))
            arr.add(getString(R.string.tips_610002_2))
            arr.add(getString(R.string.tips_610002_3))
            arr.add(getString(R.string.tips_610002_4))

            // Reuses the first 610001 tip; with the notes the pool has 16 entries.
            addDataNoteHsk6(arr)

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "610003") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_610001_1))
            arr.add(getString(R.string.tips_610001_2))
            arr.add(getString(R.string.tips_610002_4))

            // Three tips borrowed from 610001 and 610002, plus twelve notes, give 15 entries.
            addDataNoteHsk6(arr)

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "620001") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_620001_1))
            arr.add(getString(R.string.tips_620001_2))
            arr.add(getString(R.string.tips_620001_3))
            arr.add(getString(R.string.tips_620001_4))
            arr.add(getString(R.string.tips_620001_5))
            arr.add(getString(R.string.tips_620001_6))
            arr.add(getString(R.string.tips_620001_7))
            arr.add(getString(R.string.tips_620001_8))
            arr.add(getString(R.string.tips_620001_9))
            arr.add(getString(R.string.tips_620001_10))
            arr.add(getString(R.string.tips_620001_11))
            arr.add(getString(R.string.tips_620001_12))
            arr.add(getString(R.string.tips_620001_13))
            arr.add(getString(R.string.tips_620001_14))
            arr.add(getString(R.string.tips_620001_15))
            arr.add(getString(R.string.tips_620001_16))
            arr.add(getString(R.string.tips_620001_17))
            arr.add(getString(R.string.tips_620001_18))
            arr.add(getString(R.string.tips_620001_19))
            arr.add(getString(R.string.tips_620001_20))
            arr.add(getString(R.string.tips_620001_21))
            arr.add(getString(R.string.tips_620001_22))
            arr.add(getString(R.string.tips_620001_23))
            arr.add(getString(R.string.tips_620001_24))
            arr.add(getString(R.string.tips_620001_25))
            arr.add(getString(R.string.tips_620001_26))
            arr.add(getString(R.string.tips_620001_27))
            arr.add(getString(R.string.tips_620001_28))
            arr.add(getString(R.string.tips_620001_29))
            arr.add(getString(R.string.tips_620001_30))
            arr.add(getString(R.string.tips_620001_31))
            arr.add(getString(R.string.tips_620001_32))
            arr.add(getString(R.string.tips_620001_33))
            arr.add(getString(R.string.tips_620001_34))
            arr.add(getString(R.string.tips_620001_35))
            arr.add(getString(R.string.tips_620001_36))
            arr.add(getString(R.string.tips_620001_37))
            arr.add(getString(R.string.tips_620001_38))
            arr.add(getString(R.string.tips_620001_39))
            arr.add(getString(R.string.tips_620001_40))
            arr.add(getString(R.string.tips_620001_41))
            arr.add(getString(R.string.tips_620001_42))
            arr.add(getString(R.string.tips_620001_43))
            arr.add(getString(R.string.tips_620001_44))
            arr.add(getString(R.string.tips_620001_45))
            arr.add(getString(R.string.tips_620001_46))
            arr.add(getString(R.string.tips_620001_47))
            arr.add(getString(R.string.tips_620001_48))
            arr.add(getString(R.string.tips_620001_49))
            arr.add(getString(R.string.tips_620001_50))
            arr.add(getString(R.string.tips_620001_51))
            arr.add(getString(R.string.tips_620001_52))
            arr.add(getString(R.string.tips_620001_53))
            arr.add(getString(R.string.tips_620001_54))
            arr.add(getString(R.string.tips_620001_55))
            arr.add(getString(R.string.tips_620001_56))
            arr.add(getString(R.string.tips_620001_57))
            arr.add(getString(R.string.tips_620001_58))
            arr.add(getString(R.string.tips_620001_59))
            arr.add(getString(R.string.tips_620001_60))
            arr.add(getString(R.string.tips_620001_61))
            arr.add(getString(R.string.tips_620001_62))
            arr.add(getString(R.string.tips_620001_63))
            arr.add(getString(R.string.tips_620001_64))
            arr.add(getString(R.string.tips_620001_65))
            arr.add(getString(R.string.tips_620001_66))
            arr.add(getString(R.string.tips_620001_67))
            arr.add(getString(R.string.tips_620001_68))
            arr.add(getString(R.string.tips_620001_69))
            arr.add(getString(R.string.tips_620001_70))
            arr.add(getString(R.string.tips_620001_71))
            arr.add(getString(R.string.tips_620001_72))
            arr.add(getString(R.string.tips_620001_73))
            arr.add(getString(R.string.tips_620001_74))
            arr.add(getString(R.string.tips_620001_75))
            arr.add(getString(R.string.tips_620001_76))
            arr.add(getString(R.string.tips_620001_77))
            arr.add(getString(R.string.tips_620001_78))
            arr.add(getString(R.string.tips_620001_79))

            // 79 kind tips plus the 12 HSK 6 notes give 91 entries.
            addDataNoteHsk6(arr)

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "620002") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_620002_1))
            arr.add(getString(R.string.tips_620002_2))
            arr.add(getString(R.string.tips_620002_3))
            arr.add(getString(R.string.tips_620002_4))
            arr.add(getString(R.string.tips_620002_5))

            // Five kind tips plus twelve notes give 17 entries.
            addDataNoteHsk6(arr)

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "620003") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_620003_1))
            arr.add(getString(R.string.tips_620003_2))
            arr.add(getString(R.string.tips_620003_3))
            arr.add(getString(R.string.tips_620003_4))
            arr.add(getString(R.string.tips_620003_5))
            arr.add(getString(R.string.tips_620003_6))
            arr.add(getString(R.string.tips_620003_7))
            arr.add(getString(R.string.tips_620003_8))
            arr.add(getString(R.string.tips_620003_9))
            arr.add(getString(R.string.tips_620003_10))
            arr.add(getString(R.string.tips_620003_11))
            arr.add(getString(R.string.tips_620003_12))
            arr.add(getString(R.string.tips_620003_13))

            // Thirteen kind tips plus twelve notes give 25 entries.
            addDataNoteHsk6(arr)

            binding!!.tvTips.text = getRandomElement(arr)
        } else if (idKind == "620004") {
            binding!!.clTips.visibility = View.VISIBLE
            val arr = ArrayList<String>()

            arr.add(getString(R.string.tips_620004_1))
            arr.add(getString(R.string.tips_620004_2))
            arr.add(getString(R.string.tips_620004_3))
            arr.add(getString(R.string.tips_620004_4))
            arr.add(getString(R.string.tips_620004_5))
            arr.add(getString(R.string.tips_620004_6))
            arr.add(getString(R.string.tips_620004_7))

            // Seven kind tips plus twelve notes give 19 entries; this is the last kind with its
            // own pool.
            addDataNoteHsk6(arr)

            binding!!.tvTips.text = getRandomElement(arr)
        }
    }

    /**
     * Appends 70 shared note strings to the given list in place; used only by 420002 and 430001,
     * after their own tips.
     */
    private fun addDataTips420002and430001(arr: ArrayList<String>) {
        arr.add(getString(R.string.note_420002_430001_1))
        arr.add(getString(R.string.note_420002_430001_2))
        arr.add(getString(R.string.note_420002_430001_3))
        arr.add(getString(R.string.note_420002_430001_4))
        arr.add(getString(R.string.note_420002_430001_5))
        arr.add(getString(R.string.note_420002_430001_6))
        arr.add(getString(R.string.note_420002_430001_7))
        arr.add(getString(R.string.note_420002_430001_7))
        arr.add(getString(R.string.note_420002_430001_8))
        arr.add(getString(R.string.note_420002_430001_9))
        arr.add(getString(R.string.note_420002_430001_10))
        arr.add(getString(R.string.note_420002_430001_11))
        arr.add(getString(R.string.note_420002_430001_12))
        arr.add(getString(R.string.note_420002_430001_13))
        arr.add(getString(R.string.note_420002_430001_14))
        arr.add(getString(R.string.note_420002_430001_15))
        arr.add(getString(R.string.note_420002_430001_16))
        arr.add(getString(R.string.note_420002_430001_17))
        arr.add(getString(R.string.note_420002_430001_18))
        arr.add(getString(R.string.note_420002_430001_19))
        arr.add(getString(R.string.note_420002_430001_20))
        arr.add(getString(R.string.note_420002_430001_21))
        arr.add(getString(R.string.note_420002_430001_22))
        arr.add(getString(R.string.note_420002_430001_23))
        arr.add(getString(R.string.note_420002_430001_24))
        arr.add(getString(R.string.note_420002_430001_25))
        arr.add(getString(R.string.note_420002_430001_26))
        arr.add(getString(R.string.note_420002_430001_27))
        arr.add(getString(R.string.note_420002_430001_28))
        arr.add(getString(R.string.note_420002_430001_30))
        arr.add(getString(R.string.note_420002_430001_31))
        arr.add(getString(R.string.note_420002_430001_32))
        arr.add(getString(R.string.note_420002_430001_33))
        arr.add(getString(R.string.note_420002_430001_34))
        arr.add(getString(R.string.note_420002_430001_35))
        arr.add(getString(R.string.note_420002_430001_36))
        arr.add(getString(R.string.note_420002_430001_37))
        arr.add(getString(R.string.note_420002_430001_38))
        arr.add(getString(R.string.note_420002_430001_39))
        arr.add(getString(R.string.note_420002_430001_40))
        arr.add(getString(R.string.note_420002_430001_41))
        arr.add(getString(R.string.note_420002_430001_42))
        arr.add(getString(R.string.note_420002_430001_43))
        arr.add(getString(R.string.note_420002_430001_44))
        arr.add(getString(R.string.note_420002_430001_45))
        arr.add(getString(R.string.note_420002_430001_46))
        arr.add(getString(R.string.note_420002_430001_47))
        arr.add(getString(R.string.note_420002_430001_48))
        arr.add(getString(R.string.note_420002_430001_50))
        arr.add(getString(R.string.note_420002_430001_51))
        arr.add(getString(R.string.note_420002_430001_52))
        arr.add(getString(R.string.note_420002_430001_53))
        arr.add(getString(R.string.note_420002_430001_54))
        arr.add(getString(R.string.note_420002_430001_55))
        arr.add(getString(R.string.note_420002_430001_56))
        arr.add(getString(R.string.note_420002_430001_57))
        arr.add(getString(R.string.note_420002_430001_58))
        arr.add(getString(R.string.note_420002_430001_59))
        arr.add(getString(R.string.note_420002_430001_60))
        arr.add(getString(R.string.note_420002_430001_61))
        arr.add(getString(R.string.note_420002_430001_62))
        arr.add(getString(R.string.note_420002_430001_63))
        arr.add(getString(R.string.note_420002_430001_64))
        arr.add(getString(R.string.note_420002_430001_65))
        arr.add(getString(R.string.note_420002_430001_66))
        arr.add(getString(R.string.note_420002_430001_67))
        arr.add(getString(R.string.note_420002_430001_68))
        arr.add(getString(R.string.note_420002_430001_69))
        arr.add(getString(R.string.note_420002_430001_70))
        arr.add(getString(R.string.note_420002_430001_71))
    }

    /**
     * Appends ten shared notes in place; every 5xxxxx kind in setTipsData calls it after adding
     * its own tips.
     */
    private fun addDataNoteHsk5(arr: ArrayList<String>) {
        arr.add(getString(R.string.note_hsk_5_1))
        arr.add(getString(R.string.note_hsk_5_2))
        arr.add(getString(R.string.note_hsk_5_3))
        arr.add(getString(R.string.note_hsk_5_4))
        arr.add(getString(R.string.note_hsk_5_5))
        arr.add(getString(R.string.note_hsk_5_6))
        arr.add(getString(R.string.note_hsk_5_7))
        arr.add(getString(R.string.note_hsk_5_8))
        arr.add(getString(R.string.note_hsk_5_9))
        arr.add(getString(R.string.note_hsk_5_10))
    }

    /**
     * Appends twelve shared notes in place; every 6xxxxx kind in setTipsData calls it last.
     */
    private fun addDataNoteHsk6(arr: ArrayList<String>) {
        arr.add(getString(R.string.note_hsk_6_1))
        arr.add(getString(R.string.note_hsk_6_2))
        arr.add(getString(R.string.note_hsk_6_3))
        arr.add(getString(R.string.note_hsk_6_4))
        arr.add(getString(R.string.note_hsk_6_5))
        arr.add(getString(R.string.note_hsk_6_6))
        arr.add(getString(R.string.note_hsk_6_7))
        arr.add(getString(R.string.note_hsk_6_8))
        arr.add(getString(R.string.note_hsk_6_9))
        arr.add(getString(R.string.note_hsk_6_10))
        arr.add(getString(R.string.note_hsk_6_11))
        arr.add(getString(R.string.note_hsk_6_12))
    }
}
