/*
 * Shows the practice parts for one skill (listening, reading or writing, chosen by POS_TYPE 0, 1
 * or 2) at the user's current HSK level, together with the user's progress on each part. initUI
 * reads the part list from a bundled JSON asset and adds a wrong-question entry, plus a demo entry
 * for writing. setProcessKind then fills in answered, correct and total counts, and the list goes
 * to KindPracticeAdapter. When the device is online and the user is signed in,
 * loadDataQuestionWrong first fetches the wrong-question count from the API and then calls initUI
 * with it. Taps come back through itemClick, which checks network, sign-in, premium lock and the
 * current navigation destination before navigating. Events on the activity-scoped
 * HomeItemViewModel trigger back navigation, premium refresh, progress recount and the AI-score
 * rating prompts, and onResume reloads when the sign-in state changes or a practice result is
 * pending.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentKindPracticeBinding
import com.belmevex.migiihsk.model.home.ObjectHsk
import com.belmevex.migiihsk.model.practice.JsonNumberQuestion
import com.belmevex.migiihsk.model.question_wrong.ObjectQuestionQuantity
import com.belmevex.migiihsk.view.adapter.practice.KindPracticeAdapter
import com.belmevex.migiihsk.view.custom_view.dialog.BsQuesRateAiScoreFragment
import com.belmevex.migiihsk.view.custom_view.tutorial_view.Direction
import com.belmevex.migiihsk.view.custom_view.tutorial_view.DismissListener
import com.belmevex.migiihsk.view.custom_view.tutorial_view.FocusShape
import com.belmevex.migiihsk.view.custom_view.tutorial_view.OnViewInflateListener
import com.belmevex.migiihsk.view.custom_view.tutorial_view.TutorialShowCaseView
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.io.IOException
import kotlin.math.min

class KindPracticeFragment : BaseFragment() {

    /**
     * Kept after the view is destroyed and reused by onCreateView, so the one-time setup in
     * onViewCreated and the adapter stay attached to the same view tree.
     */
    private var binding: FragmentKindPracticeBinding? = null
    /**
     * Scoped to the activity, so the event LiveData observed here are shared with other screens
     * that post to the same model.
     */
    internal val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * Skill index read from the POS_TYPE argument: 0 is listening, 1 is reading, 2 is writing. The
     * API call and the next screen receive it as posType+1.
     */
    internal var posType: Int = 0
    /**
     * True while the premium lock dialog is up; itemClick sets it and that dialog's dismiss
     * callback clears it.
     */
    internal var dialogLockShowing = false
    /**
     * Stops sign-in request dialogs from stacking; requestLoginListener clears it when the dialog
     * returns a result.
     */
    private var isShowRequestLogin = false
    /**
     * True while a tutorial step is on screen; each step's dismiss or close callback resets it.
     */
    internal var isTutorial = false

    /**
     * Sign-in status seen at the last load; onResume compares it with the stored value to decide
     * whether to refetch the wrong-question count.
     */
    var statusLogin: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only POS_TYPE is read; without arguments posType keeps its default of 0.
        arguments?.let {
            posType = it.getInt("POS_TYPE")
        }

        // These observers use the fragment, not its view, as lifecycle owner, so they are
        // registered once and keep working across view recreation.
        viewModel.getEventBackKindPractice().observe(this@KindPracticeFragment) {
            if (it == "ON_BACK_KIND_PRACTICE") {
                // The event is reset before acting, so a re-delivered value does not pop the back
                // stack a second time.
                viewModel.setEventBackKindPractice("")
                onBack()
            }
        }
        // This event is not reset; each delivery only pushes the current premium flag into the
        // adapter.
        viewModel.getEventUpgradePremium().observe(this@KindPracticeFragment) {
            if (it == "ON_UPGRADE_PREMIUM") {
                checkPremium()
            }
        }
        // Recounts progress for the current list when another screen posts this event.
        viewModel.getEventProcessKindPractice().observe(this@KindPracticeFragment, Observer{
            if(it == "onProcess_kind_practice"){
                viewModel.setEventProcessKindPractice("")
                setProcessKind()
            }
        })

        // Shows the AI-score rating prompt only while the user has not rated and the
        // writing-practice counters allow it.
        viewModel.getEventShowRateAiScore().observe(this@KindPracticeFragment, Observer{
            if (it == "ON_EVENT_SHOW_RATE_AI_SCORE") {
                viewModel.setEventShowRateAiScore("")
                if (!preferenceHelper.isRateScoreAi) {
                    // The rating dialog is shown at most 3 times, spaced further apart each time
                    if (preferenceHelper.countWritingPracticeAi >= 2 && preferenceHelper.countShowDialogScoreAi < 3) {
                        // Worked schedule: the first prompt comes at the 2nd AI writing practice
                        // (stored mark 2), the second once the count reaches 2+2=4 (mark 4), the
                        // third once it reaches 4+5=9. After that countShowDialogScoreAi is 3 and
                        // the outer check blocks further prompts.
                        if (preferenceHelper.countShowDialogScoreAi == 0) {
                            // The counter and the mark are updated before the dialog opens, so the
                            // next step's spacing is measured from this practice count.
                            preferenceHelper.countShowDialogScoreAi++
                            preferenceHelper.numberWritingPracticeAiShowDialogScoreAi =
                                preferenceHelper.countWritingPracticeAi
                            globalHelper.showDialogRatingAiScore(
                                requireActivity(),
                                preferenceHelper,
                                starSelectCallback
                            )
                        } else if (preferenceHelper.countShowDialogScoreAi == 1 &&
                            preferenceHelper.countWritingPracticeAi >= preferenceHelper.numberWritingPracticeAiShowDialogScoreAi + 2) {
                            preferenceHelper.countShowDialogScoreAi++
                            preferenceHelper.numberWritingPracticeAiShowDialogScoreAi =
                                preferenceHelper.countWritingPracticeAi
                            globalHelper.showDialogRatingAiScore(
                                requireActivity(),
                                preferenceHelper,
                                starSelectCallback
                            )
                        } else if (preferenceHelper.countShowDialogScoreAi == 2 &&
                            preferenceHelper.countWritingPracticeAi >= preferenceHelper.numberWritingPracticeAiShowDialogScoreAi + 5) {
                            preferenceHelper.countShowDialogScoreAi++
                            preferenceHelper.numberWritingPracticeAiShowDialogScoreAi =
                                preferenceHelper.countWritingPracticeAi
                            globalHelper.showDialogRatingAiScore(
                                requireActivity(),
                                preferenceHelper,
                                starSelectCallback
                            )
                        }
                    }
                }
            }
        })



    }
    /**
     * Logs a skill-specific back event, leaves this screen and posts a request for an interval ad.
     * A posType outside 0 to 2 skips only the log.
     */
    private fun onBack(){
        when(posType){
            0 -> {
                trackerEvent("listening_click_back", "Listening_Click_Back")
            }
            1 -> {
                trackerEvent("reading_click_back", "Reading_Click_Back")
            }
            2 -> {
                trackerEvent("writing_click_back", "Writing_Click_Back")
            }
        }
        navController.popBackStack()
        viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated once. On later calls its root is detached from its old parent
        // first, because a view that still has a parent cannot be added to another container.
        if(binding == null) {
            binding = FragmentKindPracticeBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs once per binding; when the retained view returns, the navController, margins,
        // list and click handlers are kept as they were.
        if(!hasInitializedRootView) {
            hasInitializedRootView = true

            navController = Navigation.findNavController(view)

            // Pushes the back icon below the status bar when its height is known; a height of 0
            // leaves the layout margin unchanged.
            if(preferenceHelper.statusBarHeight > 0){
                val params = binding!!.icBack.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }
            // This snapshot lets onResume detect a later sign-in.
            statusLogin = preferenceHelper.statusSignIn

            binding!!.viewContainer.background = ContextCompat.getDrawable(requireContext(), if(preferenceHelper.isNightMode) R.drawable.bg_bg_night_radius else R.drawable.bg_bg_day_radius)

            // The wrong-question count is fetched only online and with a non-zero sign-in status.
            // Otherwise the list is built at once with a count of 0.
            if(NetworkHelper.isNetWork(requireContext())
                && preferenceHelper.statusSignIn != 0){
                loadDataQuestionWrong(requireContext())
            }
            else {
                initUI(requireContext(), 0)
            }
            binding!!.icBack.setOnClickListener {
                onBack()
            }
        }
    }

    /**
     * Hides the header and list behind the progress bar while fetching the wrong-question count
     * for this level and skill (posType+1), then rebuilds the list through initUI with that count.
     * Each call creates a fresh MigiiApiHelper and starts a new request.
     */
    private fun loadDataQuestionWrong(context: Context){
        binding?.viewAppBar?.visibility = View.GONE
        binding?.rvKind?.visibility = View.GONE
        binding?.progressBar?.visibility = View.VISIBLE
        MigiiApiHelper().let { api ->
            api.getQuantityQuestionWrong(preferenceHelper.levelHSK, posType+1, preferenceHelper.getInfoUser(1), object : ObjectCallback<ObjectQuestionQuantity>{
                override fun execute(obj: ObjectQuestionQuantity?) {
                    // The views are restored before initUI runs, so the header and list area are
                    // visible again even when initUI returns early on bad asset data.
                    binding?.progressBar?.visibility = View.GONE
                    binding?.viewAppBar?.visibility = View.VISIBLE
                    binding?.rvKind?.visibility = View.VISIBLE
                    // A null response or a null quantity still builds the list, with a
                    // wrong-question count of 0.
                    if(obj != null && obj.quantity != null){
                        initUI(context, obj.quantity!!)
                    } else {
                        initUI(context, 0)
                    }
                }

            })
        }
    }

    /**
     * Holds the parts for the current level and skill plus the added entries. itemClick indexes it
     * by row position, and setProcessKind writes counts into its objects.
     */
    private var listRecommendPractice: ArrayList<ObjectHsk.PracticeObject> = ArrayList()
    /**
     * Null until initUI finds parts; until then checkPremium and the setNewList call in
     * setProcessKind do nothing.
     */
    private var adapterKind: KindPracticeAdapter? = null
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun initUI(context: Context, sumQuestionWrong: Int){
        if (!isSafe()) return
        listRecommendPractice = ArrayList()
        // A read IOException is swallowed and leaves strJson null, which leads to the error toast
        // below.
        var strJson: String? = null
        try {
            if (activity != null) {
                strJson = globalHelper.getStringFromAsset(requireActivity(), "dataJsonHSK.json")
            }
        } catch (ignored: IOException) {
        }
        val gson = Gson()
        // Three outcomes: empty text toasts and returns at once, a JsonSyntaxException becomes
        // null, and a null result goes to the run block, which toasts and returns.
        val listObj: ArrayList<ObjectHsk> = if(strJson.isNullOrEmpty()) {
            Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_LONG).show()
            return
        } else try {
            val type = object : TypeToken<ArrayList<ObjectHsk>>() {}.type
            gson.fromJson<ArrayList<ObjectHsk>>(strJson, type)
        } catch (e: JsonSyntaxException) {
            null
        } ?: run {
            Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_LONG)
                .show()
            return
        }
        // levelHSK is 1-based, so level 3 reads index 2. A level past the end of the asset list
        // skips the whole build, with no toast and no change to the adapter.
        if(preferenceHelper.levelHSK - 1 < listObj.size) {
            listObj[preferenceHelper.levelHSK - 1].getTypes()?.let { types ->
                for (typeItem in types) {
                    if (posType == 0 && typeItem!!.type == globalHelper.practiceListen) {
                        typeItem.practiceObject?.let { list -> listRecommendPractice.addAll(list) }
                        binding!!.viewAppBar.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_listen)

                        binding!!.tvTitle.text = getString(R.string.title_listening_practice)
                        binding!!.pbComplete.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_progress_bar_yellow_2)

                        // Appended after the real parts. Its idKind is what itemClick uses to
                        // route a tap into the wrong-question flow.
                        var objectWrong = ObjectHsk.PracticeObject().apply {
                            idKind = globalHelper.idKindQuesWrong
                        }
                        listRecommendPractice.add(objectWrong)
                        break
                    }
                    // Same steps as the listening branch, with the reading header, title and
                    // progress bar style.
                    if (posType == 1 && typeItem!!.type == globalHelper.practiceRead) {
                        typeItem.practiceObject?.let { list -> listRecommendPractice.addAll(list) }
                        binding!!.viewAppBar.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_read)

                        binding!!.tvTitle.text = getString(R.string.title_reading_practice)
                        binding!!.pbComplete.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_progress_bar_blue)

                        var objectWrong = ObjectHsk.PracticeObject().apply {
                            idKind = globalHelper.idKindQuesWrong
                        }
                        listRecommendPractice.add(objectWrong)
                        break
                    }
                    // Writing gets the same wrong-question entry as the other skills, then a demo
                    // entry; a tap on the demo entry plays a bundled video.
                    if (posType == 2 && typeItem!!.type == globalHelper.practiceWrite) {
                        typeItem.practiceObject?.let { list -> listRecommendPractice.addAll(list) }
                        binding!!.viewAppBar.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_write)

                        binding!!.tvTitle.text = getString(R.string.title_writing_practice)
                        binding!!.pbComplete.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_progress_bar_green_3)

                        var objectWrong = ObjectHsk.PracticeObject().apply {
                            idKind = globalHelper.idKindQuesWrong
                        }
                        listRecommendPractice.add(objectWrong)
                        var objectDemo = ObjectHsk.PracticeObject().apply {
                            idKind = globalHelper.demo_mia
                        }
                        listRecommendPractice.add(objectDemo)
                        break
                    }
                }
            }
            if (listRecommendPractice.isEmpty()) {
                Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_LONG)
                    .show()
                return
            }

            // Counts are written before the adapter is built, so the new adapter gets a list that
            // already carries per-part totals. At this point the setNewList call inside
            // setProcessKind still targets the previous adapter, or does nothing on the first
            // build.
            setProcessKind()

            // The adapter receives the premium flag, network state and wrong-question count as
            // they are at build time; later premium changes reach it only through checkPremium.
            adapterKind = KindPracticeAdapter(context, preferenceHelper.isPremium, listRecommendPractice, sumQuestionWrong, NetworkHelper.isNetWork(context), preferenceHelper.getInfoUser(1), globalHelper, preferenceHelper, itemClick)
            binding!!.rvKind.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = adapterKind
                setHasFixedSize(true)
            }
        }

        // The tutorial runs once. Its flag is cleared before the delayed start, so another initUI
        // call within the 400 ms window does not schedule it again.
        if((adapterKind?.itemCount ?: 0) > 0 && preferenceHelper.isShowTutorialView(1)) {
            preferenceHelper.setIsShowTutorialView(1, false)
            Handler(Looper.myLooper()!!).postDelayed({
                startTutorial(0, context)
            },400)
        }
    }

    /**
     * Routes a tap on row i by idKind to one of three flows: the wrong-question entry, the writing
     * demo, or a regular part. Positions past the end of the list are ignored.
     */
    private val itemClick = object : KindPracticeAdapter.ListenerCallback{
        override fun execute(
            i: Int,
            idKind: String,
            sumQuestionWrong: Int,
            contentQuestionWrong: String
        ) {
            if(i >= listRecommendPractice.size) {
                return
            }
            if(idKind == globalHelper.idKindQuesWrong) {
                // Navigating with an action the current destination does not define throws, so
                // taps that arrive after navigation has already left this screen are dropped here.
                val navDestination = (navController.currentDestination ?: return)
                if (navDestination.id != R.id.kindPracticeFragment) return
                // The checks run in order: offline shows a toast, missing user info opens the
                // sign-in request, a count not yet loaded triggers a reload, and then the
                // 10-question minimum applies.
                if(!NetworkHelper.isNetWork(requireContext())){
                    if(isAdded){
                        Toast.makeText(requireContext(), getString(R.string.content_download_using_offline),
                            Toast.LENGTH_LONG).show()
                    }
                } else if(preferenceHelper.getInfoUser(1).isEmpty()){
                    if(!isShowRequestLogin) {
                        isShowRequestLogin = true
                        globalHelper.showDialogRequestLogin(requireActivity(), requestLoginListener, false, false)
                    }
                } else if(NetworkHelper.isNetWork(requireContext())
                    && preferenceHelper.statusSignIn != 0
                    && contentQuestionWrong == resources.getString(R.string.number_questions)+" ..."){
                    // The row text still equals the placeholder built from
                    // R.string.number_questions plus " ...", so the count was never loaded; the
                    // tap fetches it instead of navigating.
                    loadDataQuestionWrong(requireContext())
                }
                else if(sumQuestionWrong < 10){
                    // Worked case: 9 wrong questions shows the minimum-10 dialog; 10 or more opens
                    // the prepare screen with the kind, the count and TAG = posType+1 (1 to 3).
                    showDialogQuestionWrong()
                } else {
                    val bundle = Bundle()
                    bundle.putString("ID_KIND", idKind)
                    bundle.putInt("SUM_QUESTION_WRONG", sumQuestionWrong)
                    bundle.putInt("TAG", posType+1)
                    navController.navigate(R.id.action_kindPracticeFragment_to_preparePracticeFragment, bundle)
                }
            }
            else if(idKind == globalHelper.demo_mia){
                // The demo video is bundled in res/raw and addressed through an android.resource
                // URI built from the package name and the resource id.
                val bundle = Bundle()
                bundle.putString(
                    "URL_VIDEO",
                    "android.resource://" + requireActivity().packageName + "/" + R.raw.demo_mia
                )
                bundle.putString("NAME_VIDEO", "Demo miA")
                navController.navigate(R.id.action_kindPracticeFragment_to_playVideoFragment, bundle)

                return
            } else {
                // Regular parts are taken by position from the same list the adapter was given.
                val obj = listRecommendPractice[i]
                // A part without an explicit unlocked flag is treated as locked
                if(obj.isLock != false && !preferenceHelper.isPremium){
                    // This flag stops repeated taps from stacking lock dialogs, and the dialog's
                    // dismiss callback clears it; "Looking more" opens the premium sheet.
                    if(!dialogLockShowing){
                        dialogLockShowing = true
                        // The dialog's premium callback gets this fragment, and its dismiss
                        // callback reopens the guard.
                        globalHelper.showDialogPremiumLock(requireActivity(), getString(R.string.noti_explain_premium),
                            false, ShowPremiumCallback(this@KindPracticeFragment), object : VoidCallback {
                                override fun execute() {
                                    dialogLockShowing = false
                                }
                            })
                    }
                    // The locked tap is logged for each skill even when a dialog is already
                    // showing, and then the method returns.
                    when (posType) {
                        0 -> {
                            trackerEvent("listening_click_part_pre", "Listening_Click_part pre")
                            return
                        }
                        1 -> {
                            trackerEvent("reading_click_part_pre", "Reading_Click_part pre")
                            return
                        }
                        2 -> {
                            trackerEvent("writing_click_part_pre", "Writing_Click_part pre")
                            return
                        }
                    }
                    return
                }
                // Same destination check as for the wrong-question entry.
                val navDestination = (navController.currentDestination ?: return)
                if (navDestination.id != R.id.kindPracticeFragment) return
                // Premium users can open parts offline; everyone else gets the offline toast.
                if(!NetworkHelper.isNetWork(requireContext()) && !preferenceHelper.isPremium){
                    if(isAdded){
                        Toast.makeText(requireContext(), getString(R.string.content_download_using_offline),
                            Toast.LENGTH_LONG).show()
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putString("ID_KIND", idKind)
                    // The next screen receives the whole PracticeObject as a JSON string,
                    // including the counts setProcessKind wrote into it.
                    bundle.putString("JSON_TYPE", Gson().toJson(obj))
                    navController.navigate(R.id.action_kindPracticeFragment_to_preparePracticeFragment, bundle)
                }
                // The free-part event is logged both when the screen opened and when the offline
                // toast was shown.
                when(posType){
                    0 -> {
                        trackerEvent("listening_click_part_free", "Listening_Click_part free")
                        return
                    }
                    1 -> {
                        trackerEvent("reading_click_part_free", "Reading_Click_part free")
                        return
                    }
                    2 -> {
                        trackerEvent("writing_click_part_free", "Writing_Click_part free")
                        return
                    }
                }
                return
            }
        }
    }

    /**
     * Reuses the premium-lock layout as a plain notice: the upgrade button is hidden, the title
     * carries the minimum-10-questions text, and the cancel label becomes OK, which only
     * dismisses.
     */
    fun showDialogQuestionWrong()
    {
        val builder = AlertDialog.Builder(requireContext(), R.style.left_left_dialog)
        val inflater = requireActivity().layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_premium_lock, null)
        builder.setView(dialogView)
        val dialog = builder.create()
        val window: Window? = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val btnVip = dialogView.findViewById<CardView>(R.id.btn_looking_more)!!
        val cardTitle = dialogView.findViewById<CardView>(R.id.card_title)!!
        val cancelAction = dialogView.findViewById<TextView>(R.id.tv_cancel_dialog)!!
        val title = dialogView.findViewById<TextView>(R.id.tv_title_dialog)!!
        cardTitle.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_premium_lock)

        title.text = resources.getString(R.string.minimum_10_sentences)
        btnVip.visibility = View.GONE
        // 16 dp of top and bottom padding for the OK label, converted to pixels for setPadding.
        val px1 = globalHelper.convertDpToPixel(16, requireContext())
        val px2 = globalHelper.convertDpToPixel(16, requireContext())
        cancelAction.setPadding(0,px1, 0, px2 )
        cancelAction.text = requireContext().getString(R.string.ok)
        cancelAction.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun checkPremium(){
        adapterKind?.let {
            it.isPremium = preferenceHelper.isPremium
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setProcessKind(){
        var totalQuestionDid = 0
        var totalQuestionCorrect = 0
        var totalSubQuestion = 0
        // A local alias of the field that points to the same list, so counts are written into the
        // shared entry objects.
        var listRecommendPractice = listRecommendPractice

        var numberQuestionObj : JsonNumberQuestion? = null
        // Malformed JSON leaves numberQuestionObj null, so every total falls back to 0 and the
        // header shows 0%.
        try {
            numberQuestionObj = Gson().fromJson(preferenceHelper.numberQuestionJson, JsonNumberQuestion::class.java)
        } catch (jse: JsonSyntaxException) {
        }
        val typeAns = object : TypeToken<ArrayList<String>>() {}.type
        val user = preferenceHelper.dataSyncUser
        listRecommendPractice.forEach { practice ->
            val idKind = practice.idKind ?: ""

            var subQuestionDid = 0
            var subQuestionCorrect = 0
            var dodgeQuantity = 0

            // These kinds are stored as two sub-kinds: "<idKind>_1" and "<idKind>_2"
            if(idKind != "410003" && idKind != "420003" && idKind != "510002") {
                // Each map value is a JSON array of strings, and its size is the count. A missing
                // key adds nothing, and an empty or malformed value counts as 0.
                val dataQuesCorrect = user.hmQuestionsCorrect[idKind]
                if (dataQuesCorrect != null) {
                    val listAns: ArrayList<String> = if (dataQuesCorrect.isEmpty()) ArrayList() else try {
                        Gson().fromJson(dataQuesCorrect, typeAns)
                    } catch (e: JsonSyntaxException) {
                        ArrayList()
                    }
                    subQuestionCorrect += listAns.size
                }
                val dataQueDid = user.hmQuestionsDid[idKind]
                if (dataQueDid != null) {
                    val listAns: ArrayList<String> = if (dataQueDid.isEmpty()) ArrayList() else try {
                        Gson().fromJson(dataQueDid, typeAns)
                    } catch (e: JsonSyntaxException) {
                        ArrayList()
                    }
                    subQuestionDid += listAns.size
                }
                // The total for an ordinary kind is the sub of the first detail entry of the kind
                // with the same id, without checking its level. No matching kind, no details or a
                // null sub all give 0.
                dodgeQuantity += numberQuestionObj?.questions?.kind?.let {
                    it.find { kindInfo -> !kindInfo.kind.isNullOrEmpty() && kindInfo.kind == idKind }?.let { kindObj ->
                        kindObj.detail?.let {
                            if (it.isNotEmpty()) {
                                return@let it[0].sub ?: 0
                            }
                            return@let 0
                        }
                    }
                } ?: 0
            } else {
                // i takes the values 1 and 2. Worked example: 410003 with answered lists of 3 and
                // 2 under 410003_1 and 410003_2 gives subQuestionDid 5. Its total adds, for each
                // sub-kind, the sub of the detail whose level equals levelHSK.
                for (i in 1 until 3) {
                    val newKind = "${idKind}_${i}"
                    val dataQuesCorrect = user.hmQuestionsCorrect[newKind]
                    if (dataQuesCorrect != null) {
                        val listAns: ArrayList<String> = if (dataQuesCorrect.isEmpty()) ArrayList() else try {
                            Gson().fromJson(dataQuesCorrect, typeAns)
                        } catch (e: JsonSyntaxException) {
                            ArrayList()
                        }
                        subQuestionCorrect += listAns.size
                    }
                    val dataQueDid = user.hmQuestionsDid[newKind]
                    if (dataQueDid != null) {
                        val listAns: ArrayList<String> = if (dataQueDid.isEmpty()) ArrayList() else try {
                            Gson().fromJson(dataQueDid, typeAns)
                        } catch (e: JsonSyntaxException) {
                            ArrayList()
                        }
                        subQuestionDid += listAns.size
                    }
                    dodgeQuantity += numberQuestionObj?.questions?.kind?.let {
                        it.find { kindInfo -> !kindInfo.kind.isNullOrEmpty() && kindInfo.kind == newKind }?.let { kindObj ->
                            kindObj.detail?.let { details ->
                                return@let details.find { preferenceHelper.levelHSK  == it.level }?.let {
                                    it.sub ?: 0
                                } ?: 0
                            }
                        } ?: 0
                    } ?: 0
                }
            }
            totalQuestionDid += subQuestionDid
            totalQuestionCorrect += subQuestionCorrect
            totalSubQuestion += dodgeQuantity

            // Stored on the shared entry objects, so both the adapter and the JSON that itemClick
            // passes on carry these counts.
            practice.totalSubQuestionDid = subQuestionDid
            practice.totalSubQuestionCorrect = subQuestionCorrect
            practice.totalSubQuestion = dodgeQuantity
        }

        binding!!.tvTotalQues.text = getString(R.string.question_answered) + ": " + totalQuestionDid
        binding!!.tvTotalCorrect.text = getString(R.string.question_correct) + ": " + totalQuestionCorrect
        // Integer percent of answered against expected: 37 answered of 120 gives 3700/120 = 30,
        // shown as "30%". A total of 0 shows 0% instead of dividing by zero.
        binding!!.tvPercent.text = if (totalSubQuestion == 0) "0%" else "${(totalQuestionDid*100/totalSubQuestion)}%"
        binding!!.pbComplete.progress = if(totalSubQuestion == 0) 0 else totalQuestionDid*100/totalSubQuestion

        adapterKind?.setNewList(listRecommendPractice)
    }

    /**
     * Leaves this screen when the bus event's state is DETAIL_ROUTE_FROM_PRACTICE; any other event
     * is handled only by the base class.
     */
    override fun eventTypeSave(event: EBusTypeSave) {
        super.eventTypeSave(event)
        if (event != null && event.stateChange == EBusTypeSave.StateChange.DETAIL_ROUTE_FROM_PRACTICE) {
            navController.popBackStack()
        }
    }

    /**
     * Online, the count is refetched when the sign-in status changed to a non-zero value, or when
     * isLoadPracticeResult is set, which is cleared once the fetch starts. Offline, the list is
     * always rebuilt with 0 wrong questions. The screen view is then logged per skill.
     */
    override fun onResume() {
        super.onResume()
        when {
            NetworkHelper.isNetWork(requireContext()) -> {
                if(statusLogin != preferenceHelper.statusSignIn && preferenceHelper.statusSignIn != 0){
                    statusLogin = preferenceHelper.statusSignIn
                    loadDataQuestionWrong(requireContext())
                }
                else if(preferenceHelper.isLoadPracticeResult){
                    loadDataQuestionWrong(requireContext())
                    preferenceHelper.isLoadPracticeResult = false
                }
            }
            else -> {
                initUI(requireContext(), 0)
            }
        }
        when (posType) {
            0 -> {
                trackerScreen("View_Listening")
            }
            1 -> {
                trackerScreen("View_Reading")
            }
            2 -> {
                trackerScreen("View_Writing")
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun startTutorial(pos: Int, context: Context) {
        if(!isAdded) return
        // 4 dp in pixels; the line is half this wide, and its margins are multiples of it.
        val px4 = globalHelper.convertDpToPixel(4, context)
        when (pos) {
            0 -> {
                isTutorial = true
                TutorialShowCaseView.Builder(requireActivity())
                    .focusOn(binding!!.viewAppBar)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .fitSystemWindows(true)
                    .customView(R.layout.layout_empty, object : OnViewInflateListener{
                        override fun onViewInflated(
                            v: View, posCenterX: Int, posCenterY: Int, viewWidth: Int,
                            viewHeight: Int, plusX: Int, plusY: Int, plusRadius: Int
                        ) {
                            if(!isAdded) return
                            val layout = v.findViewById<RelativeLayout>(R.id.layout_empty)!!
                            Handler(Looper.getMainLooper()).postDelayed({
                                val lineVertical = View(context).apply {
                                    val params: RelativeLayout.LayoutParams =
                                        RelativeLayout.LayoutParams(px4 / 2, 0)
                                    // The line starts 12 dp (3 × px4) below the header's bottom
                                    // edge (center y plus half the height), at half the header's
                                    // center x.
                                    params.setMargins(posCenterX / 2, posCenterY + viewHeight / 2 + px4 * 3, 0, 0)
                                    layoutParams = params
                                    id = R.id.line_vertical
                                    setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                                }
                                layout.addView(lineVertical)
                                // Target length is a quarter of the screen width, with 250 passed
                                // as the duration argument.
                                GlobalHelper.slideViewVertical(lineVertical, 0, preferenceHelper.widthScreen / 4, 250,
                                    object : VoidCallback {
                                        override fun execute() {
                                            if(!isAdded) return
                                            // Show the explanation note below the grown line
                                            val noteView = LayoutInflater.from(context)
                                                .inflate(R.layout.show_case_note_small, layout, false)
                                            noteView.findViewById<TextView>(R.id.text_content)!!.text =
                                                getString(R.string.practice_listen_tutorial)
                                            val params = RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT)
                                            params.setMargins(px4 * 4, 0, px4 * 4, 0)
                                            // Placing the note BELOW the line needs the line's id,
                                            // which is why the line is given R.id.line_vertical
                                            // before it is added.
                                            params.addRule(RelativeLayout.BELOW, lineVertical.id)
                                            noteView.layoutParams = params
                                            layout.addView(noteView)
                                        }
                                    })
                            }, 300)
                        }

                    })
                    .hasButtonClose(getString(R.string.close_guide), Direction.LEFT)
                    .dismissListener(object : DismissListener{
                        // Dismissing chains to step 1, while closing ends the tour.
                        override fun onDismiss(id: String?) {
                            isTutorial = false
                            startTutorial(1, context)
                        }

                        override fun onClose() {
                            isTutorial = false
                        }

                    }).build().show()
            }
            1 -> {
                isTutorial = true
                TutorialShowCaseView.Builder(requireActivity())
                    .focusOn(binding!!.rvKind)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .fitSystemWindows(true)
                    .customView(R.layout.layout_empty, object : OnViewInflateListener{
                        override fun onViewInflated(
                            v: View, posCenterX: Int, posCenterY: Int, viewWidth: Int,
                            viewHeight: Int, plusX: Int, plusY: Int, plusRadius: Int
                        ) {
                            if(!isAdded) return
                            val layout = v.findViewById<RelativeLayout>(R.id.layout_empty)!!
                            Handler(Looper.getMainLooper()).postDelayed({
                                val lineVertical = View(context).apply {
                                    val params: RelativeLayout.LayoutParams =
                                        RelativeLayout.LayoutParams(px4 / 2, 0)
                                    // Aligned to the bottom with a bottom margin of heightScreen −
                                    // posCenterY + viewHeight/2 + 9·px4. With heightScreen 2000,
                                    // center y 1200, height 1000 (top edge 700) and px4 10, the
                                    // margin is 1390, so the line ends at y 610, 90 px above the
                                    // list.
                                    params.setMargins(posCenterX - viewWidth / 3, 0, 0,
                                        preferenceHelper.heightScreen - posCenterY + viewHeight / 2 + px4 * 9)
                                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                    layoutParams = params
                                    id = R.id.line_vertical
                                    setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                                }
                                val isTablet = context.resources.getBoolean(R.bool.isTablet)
                                layout.addView(lineVertical)
                                // Tablets use an eighth of the shorter screen side; phones use a
                                // quarter of the width.
                                GlobalHelper.slideViewVertical(lineVertical, 0,
                                    if(isTablet) min(
                                        preferenceHelper.heightScreen,
                                        preferenceHelper.widthScreen) / 8
                                    else preferenceHelper.widthScreen / 4, 250,
                                    object : VoidCallback {
                                        override fun execute() {
                                            if(!isAdded) return
                                            // Show the explanation note above the grown line
                                            val noteView = LayoutInflater.from(context)
                                                .inflate(R.layout.show_case_note_small, layout, false)
                                            noteView.findViewById<TextView>(R.id.text_content)!!.text =
                                                getString(R.string.practice_read_tutorial)
                                            val params = RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT)
                                            params.setMargins(px4 * 4, 0, px4 * 4, 0)
                                            // The note is placed ABOVE the line here, the reverse
                                            // of step 0.
                                            params.addRule(RelativeLayout.ABOVE, lineVertical.id)
                                            noteView.layoutParams = params
                                            layout.addView(noteView)
                                        }
                                    })
                            }, 300)
                        }

                    })
                    .hasButtonClose(getString(R.string.close_guide), Direction.LEFT)
                    .dismissListener(object : DismissListener{
                        override fun onDismiss(id: String?) {
                            isTutorial = false
                        }

                        override fun onClose() {
                            isTutorial = false
                        }

                    }).build().show()
            }
        }
    }

    /**
     * Result of the sign-in request dialog. It always resets the guard flag, and it opens the
     * sign-in screen with VIEW_SIGN_IN = 1 only for value 1 and only while this screen is still
     * the current destination.
     */
    private val requestLoginListener = object : IntegerCallback {
        override fun execute(integer: Int?) {
            isShowRequestLogin = false
            val navDestination = (navController.currentDestination ?: return)
            if (navDestination.id != R.id.kindPracticeFragment) return
            if(integer != null && integer == 1){
                val bundle = Bundle()
                bundle.putInt("VIEW_SIGN_IN", integer)
                navController.navigate(R.id.action_kindPracticeFragment_to_registerSignInFragment, bundle)
            }
        }
    }

    /**
     * Stars 1 to 5 each log their own event and open the follow-up bottom sheet; null or any other
     * value does nothing.
     */
    private val starSelectCallback = object : IntegerCallback {
        override fun execute(value: Int?) {
            value?.let {
                when(it) {
                    1 -> {
                        trackerEvent("ai_rate_survey_1", "Ai_Rate_Survey_1")
                        showQuesRateAiBottomSheet()
                    }
                    2 -> {
                        trackerEvent("ai_rate_survey_2", "Ai_Rate_Survey_2")
                        showQuesRateAiBottomSheet()
                    }
                    3 -> {
                        trackerEvent("ai_rate_survey_3", "Ai_Rate_Survey_3")
                        showQuesRateAiBottomSheet()
                    }
                    4 -> {
                        trackerEvent("ai_rate_survey_4", "Ai_Rate_Survey_4")
                        showQuesRateAiBottomSheet()
                    }
                    5 -> {
                        trackerEvent("ai_rate_survey_5", "Ai_Rate_Survey_5")
                        showQuesRateAiBottomSheet()
                    }
                }
            }
        }
    }

    /**
     * value1 selects the question (0, 1 or 2) and value2 the star (1 to 5). Each valid pair logs
     * one event, and a null or out-of-range value logs nothing.
     */
    private val starQuesSelectCallback = object : IntegerDoubleCallback {
        override fun execute(value1: Int?, value2: Int?) {
            if (value1 == null || value2 == null) {
                return
            }
            if (value1 == 0) {
                when (value2) {
                    1 -> { trackerEvent("ai_rate_survey_score_1", "Ai_Rate_Survey_Score_1") }
                    2 -> { trackerEvent("ai_rate_survey_score_2", "Ai_Rate_Survey_Score_2") }
                    3 -> { trackerEvent("ai_rate_survey_score_3", "Ai_Rate_Survey_Score_3") }
                    4 -> { trackerEvent("ai_rate_survey_score_4", "Ai_Rate_Survey_Score_4") }
                    5 -> { trackerEvent("ai_rate_survey_score_5", "Ai_Rate_Survey_Score_5") }
                }
            } else if (value1 == 1) {
                when (value2) {
                    1 -> { trackerEvent("ai_rate_survey_analysis_1", "Ai_Rate_Survey_Analysis_1") }
                    2 -> { trackerEvent("ai_rate_survey_analysis_2", "Ai_Rate_Survey_Analysis_2") }
                    3 -> { trackerEvent("ai_rate_survey_analysis_3", "Ai_Rate_Survey_Analysis_3") }
                    4 -> { trackerEvent("ai_rate_survey_analysis_4", "Ai_Rate_Survey_Analysis_4") }
                    5 -> { trackerEvent("ai_rate_survey_analysis_5", "Ai_Rate_Survey_Analysis_5") }
                }
            } else if (value1 == 2) {
                when (value2) {
                    1 -> { trackerEvent("ai_rate_survey_improve_1", "Ai_Rate_Survey_Improve_1") }
                    2 -> { trackerEvent("ai_rate_survey_improve_2", "Ai_Rate_Survey_Improve_2") }
                    3 -> { trackerEvent("ai_rate_survey_improve_3", "Ai_Rate_Survey_Improve_3") }
                    4 -> { trackerEvent("ai_rate_survey_improve_4", "Ai_Rate_Survey_Improve_4") }
                    5 -> { trackerEvent("ai_rate_survey_improve_5", "Ai_Rate_Survey_Improve_5") }
                }
            }
        }
    }

    var isShowQuesRateAiBottomSheet = false
    /**
     * Keeps at most one follow-up sheet open at a time. The flag is set before show and cleared by
     * the sheet's dismiss callback, or at once if show throws IllegalStateException, which
     * FragmentManager does after the state is saved.
     */
    private fun showQuesRateAiBottomSheet() {
        if (isShowQuesRateAiBottomSheet) return
        val bs = BsQuesRateAiScoreFragment.newInstance(
            preferenceHelper,
            object : VoidCallback {
                override fun execute() {
                    isShowQuesRateAiBottomSheet = false
                }
            },
            starQuesSelectCallback
        )
        if (!bs.isAdded && !isShowQuesRateAiBottomSheet) try {
            isShowQuesRateAiBottomSheet = true
            bs.show(childFragmentManager, bs.tag)
        } catch (e: IllegalStateException) {
            isShowQuesRateAiBottomSheet = false
        }
    }
}
