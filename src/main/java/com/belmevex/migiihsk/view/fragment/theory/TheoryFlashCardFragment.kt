/*
 * Shows a swipeable flashcard deck of vocabulary words read from a local theory database, chosen
 * either by three integers or by a JSON list of words passed in the fragment arguments. Once the
 * view exists, the database is opened on an IO coroutine and getData runs 400 ms later on the main
 * thread; it fills vocabList, resolves each meaning's examples through the database, then calls
 * initUI. initUI builds the card stack and a listener that counts right swipes as remembered and
 * left swipes as review, putting left-swiped cards back into the deck until every word is
 * remembered. On finishing, a matching mission is sent to the server when online or merged into a
 * locally stored list when offline.
 */
package com.belmevex.migiihsk.view.fragment.theory

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentTheoryFlashCardBinding
import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.view.adapter.theory.TheoryFlashcardVocabAdapter
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryVocabFragment
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.StackFrom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class TheoryFlashCardFragment : BaseFragment() {
    /**
     * Kept across view recreation: onCreateView reuses it and detaches its root from the old
     * parent instead of inflating again.
     */
    private var binding: FragmentTheoryFlashCardBinding? = null
    private lateinit var adapter: TheoryFlashcardVocabAdapter
    /**
     * Set by onCardAppeared; the info and shuffle buttons both act on this position.
     */
    private var currentPos: Int = 0
    private var vocabList: List<TheoryVocabObject>? = null

    /**
     * These counters and currentPos are reset to zero by every initUI call, including a refresh;
     * totalWord is the denominator of the progress bar.
     */
    private var numberGotIt: Int = 0
    private var numberReview: Int = 0
    private var totalWord: Int = 0
    /**
     * Holds the direction of the most recent drag and is read when the card disappears.
     */
    private var isGotIt: Boolean = false
    private var shuffle: Boolean = false
    /**
     * Zero means no mission; sendMissionLunaYear does nothing in that case.
     */
    private var idMission: Int = 0
    private var missionCode = ""

    /**
     * Created lazily on an IO coroutine in onViewCreated and closed in onDestroy, so it outlives
     * individual views of this fragment.
     */
    internal var theoryDB: TheoryDB? = null
    private lateinit var speakTextHelper: SpeakTextHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            idMission = it.getInt("id_mission", 0)
            missionCode = it.getString("code_mission", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentTheoryFlashCardBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding survives view recreation, so this guard makes the setup and data loading run
        // only once per fragment instance.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            if (preferenceHelper.statusBarHeight > 0) {
                (binding!!.layoutFlashCardContainer.layoutParams as FrameLayout.LayoutParams).setMargins(
                    0, preferenceHelper.statusBarHeight, 0, 0
                )
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window: Window = requireActivity().window

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                window.statusBarColor = Color.parseColor("#48BCAA")
            }

            speakTextHelper = SpeakTextHelper()

            binding!!.apply {
                pbLoadingWating.visibility = View.VISIBLE
            }

            // The database is constructed off the main thread; getData is then posted on the main
            // looper with a 400 ms delay, so it and initUI touch views on the UI thread.
            requireActivity().runOnUiThread {
                CoroutineScope(Dispatchers.IO).launch {
                    if (theoryDB == null) {
                        theoryDB = TheoryDB(requireContext())
                    }

                    withContext(Dispatchers.Main) {
                        val mHandler: Handler = Handler(Looper.myLooper()!!)
                        mHandler.postDelayed({
                            getData()
                        }, 400)
                    }
                }
            }
        }
    }

    private fun getData() {
        // The delayed post can fire after the fragment was detached, when requireContext would
        // throw.
        if (!isAdded) return

        // TYPE 0 loads by three integers; any other value loads from the LIST_WORD JSON string.
        when (arguments?.getInt("TYPE", 0)!!) {
            0 -> {
                // The list must hold at least three entries; they are passed in order to
                // getVocabList.
                val infoVocabList = (arguments?.getIntegerArrayList("infoVocabList")!!)

                vocabList = theoryDB!!.getVocabList(requireContext(), infoVocabList[0], infoVocabList[1], infoVocabList[2])

                vocabList?.let {
                    for (item in it) {
                        val listType = object : TypeToken<List<TheoryVocabObject.Mean>>() {}.type

                        // means is a JSON string; null, empty or malformed JSON all give null, and
                        // the word is then shown with its means unchanged.
                        val hashMean: List<TheoryVocabObject.Mean>? = if (item.means?.isEmpty() != false) {
                            null
                        } else {
                            try {
                                Gson().fromJson<List<TheoryVocabObject.Mean>>(item.means, listType)
                            } catch (_: JsonSyntaxException) {
                                null
                            }
                        }

                        hashMean?.takeIf { it.isNotEmpty() }?.let {
                            it.forEach { mean ->
                                var canUpdate = false

                                // For each sub-meaning with a non-empty examples list, every
                                // non-null entry is looked up in the database and results that
                                // come back null are dropped, so listExamples can be shorter than
                                // examples.
                                mean.means?.forEach { means ->
                                    means.examples?.let { examples ->
                                        if (examples.isNotEmpty()) {
                                            canUpdate = true
                                            val exampleList = arrayListOf<TheoryVocabObject.Means.Example>()

                                            examples.forEach { example ->
                                                example?.let {
                                                    theoryDB!!.getExample(requireContext(), it)
                                                }?.let {
                                                    exampleList.add(it)
                                                }
                                            }

                                            means.listExamples = exampleList
                                        }
                                    }
                                }

                                // Re-serializes the whole meaning list into item.means, so the
                                // card shows resolved examples; this runs once per meaning that
                                // had examples.
                                if (canUpdate) {
                                    item.means = Gson().toJson(hashMean)
                                }
                            }
                        }
                    }
                }

                initUI()

            }
            else -> {
                val listWord = arguments?.getString("LIST_WORD")!!
                // With an empty string initUI is never called, so the loading indicator stays
                // visible and no deck appears.
                if (listWord.isNotEmpty()) {
                    val listType = object : TypeToken<ArrayList<String>>() {}.type

                    // Malformed JSON falls back to an empty list, which is still passed to the
                    // database query.
                    val list: ArrayList<String> = try {
                        Gson().fromJson(listWord, listType)
                    } catch (e: JsonSyntaxException) {
                        arrayListOf()
                    }

                    vocabList = theoryDB!!.getVocabFromListWord(requireContext(), list)

                    initUI()
                }
            }
        }
    }

    /**
     * Also the refresh action: it rebuilds the listener, layout manager and adapter from
     * vocabList, so a finished deck restarts with every word.
     */
    private fun initUI() {
        binding!!.apply {
            if (pbLoadingWating.visibility == View.VISIBLE) {
                pbLoadingWating.visibility = View.GONE
            }
        }

        totalWord = vocabList!!.size
        numberGotIt = 0
        numberReview = 0
        currentPos = 0

        val cardStackListener = object : CardStackListener {
            override fun onCardDragging(direction: Direction, ratio: Float) {
                // Only left and right drags change the flag; a card thrown up or down is counted
                // using whatever direction was last dragged horizontally.
                if (direction == Direction.Left) isGotIt = false
                if (direction == Direction.Right) isGotIt = true
            }

            override fun onCardSwiped(direction: Direction?) {}

            override fun onCardAppeared(view: View, position: Int) {
                currentPos = position
            }

            // Example: with totalWord 20, the seventh remembered card sets the progress to 7 * 100
            // / 20 = 35.
            override fun onCardDisappeared(view: View, position: Int) {
                if (isGotIt) {
                    numberGotIt++
                    binding!!.tvRemember.text = numberGotIt.toString()
                    binding!!.progressBar.progress = numberGotIt * 100 / totalWord
                } else {
                    numberReview++
                    binding!!.tvReview.text = numberReview.toString()

                    // Cards swiped left are queued again for review
                    adapter.addItem(position)
                }

                // Because left-swiped cards are queued again, the deck ends only when each of the
                // totalWord words has been swiped right once.
                if (numberGotIt == totalWord) {
                    binding!!.apply {
                        cardStackView.visibility = View.GONE

                        tvGreatJob.visibility = View.VISIBLE
                        tvGreatJob.startAnimation(
                            AnimationUtils.loadAnimation(
                                activity, R.anim.slide_in_left_2
                            )
                        )

                        // Only this mission code reports completion; others finish without any
                        // network or preference write.
                        if (missionCode == "theory_vocabulary_flashcard") {
                            sendMissionLunaYear()
                        }

                        btnRefresh.visibility = View.VISIBLE
                        btnRefresh.startAnimation(
                            AnimationUtils.loadAnimation(
                                activity, R.anim.slide_in_right
                            )
                        )
                        // The scale animation runs before the callback, so initUI starts after the
                        // button's press effect.
                        btnRefresh.setOnClickListener { view ->
                            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                                override fun execute() {
                                    initUI()
                                }
                            }, 0.96f)
                        }
                    }
                }
            }

            override fun onCardCanceled() {}
            override fun onCardRewound() {}
        }

        val cardStackLayoutManager =
            CardStackLayoutManager(requireContext(), cardStackListener)
        // Cards stack from the right with three visible, and FREEDOM lets them be swiped in any
        // direction, which the listener above maps onto the two counters.
        cardStackLayoutManager.setStackFrom(StackFrom.Right)
        cardStackLayoutManager.setVisibleCount(3)
        cardStackLayoutManager.setTranslationInterval(4.0f)
        cardStackLayoutManager.setScaleInterval(0.98f)
        cardStackLayoutManager.setDirections(Direction.FREEDOM)
        cardStackLayoutManager.setSwipeThreshold(0.75f)

        // The adapter receives its own mutable copy, so re-queuing and shuffling change the deck
        // without touching vocabList, which is why refresh can restart from the full list.
        adapter = TheoryFlashcardVocabAdapter(
            requireContext(),
            vocabList!!.toMutableList(),
            speakerListener,
            preferenceHelper.isNightMode
        )

        binding!!.apply {
            progressBar.progress = 0
            tvGreatJob.visibility = View.GONE
            btnRefresh.visibility = View.GONE
            tvRemember.text = numberGotIt.toString()
            tvReview.text = numberReview.toString()

            btnClose.setOnClickListener {
                navController.popBackStack()
            }

            cardStackView.visibility = View.VISIBLE
            cardStackView.layoutManager = cardStackLayoutManager
            cardStackView.adapter = adapter

            // The current card is serialized and handed to showDetailVocabulary, which parses it
            // back; a null object at that position shows a loading error instead.
            btnInfor.setOnClickListener {
                if (isAdded) {
                    adapter.getVocabObject(currentPos)?.let {
                        showDetailVocabulary(Gson().toJson(it))
                    }?: run {
                        Toast.makeText(requireContext(), getString(R.string.loadingError), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            btnShuffleExchange.setImageResource(R.drawable.ic_shuffle)
            // Only the switch from off to on shuffles the cards after currentPos; switching back
            // just restores the icon and leaves the order as it is.
            btnShuffleExchange.setOnClickListener {
                if (!shuffle) {
                    btnShuffleExchange.setImageResource(R.drawable.ic_exchange)
                    adapter.shuffleListItem(currentPos)
                } else {
                    btnShuffleExchange.setImageResource(R.drawable.ic_shuffle)
                }
                shuffle = !shuffle
            }
        }
    }

    /**
     * Shared by the adapter and the detail sheet; value must be non-null or the !! throws.
     */
    private val speakerListener: StringCallback = object : StringCallback {
        override fun execute(value: String?) {
            speakTextHelper.speakText(requireContext(), value!!)
        }
    }

    /**
     * Passed to the sheet so that closing it allows another sheet to open.
     */
    private val dismissCallback: VoidCallback = object : VoidCallback {
        override fun execute() {
            dialogShowing = false
        }
    }

    /**
     * Blocks a second sheet while one is open; set just before show and cleared on dismiss or on a
     * failed show.
     */
    private var dialogShowing = false

    /**
     * Repeats the example lookup from getData on the parsed copy, so words loaded from LIST_WORD
     * also get resolved examples in the sheet.
     */
    private fun showDetailVocabulary(json: String?) {
        json?.let {
            if (dialogShowing) return
            val vocabObject: TheoryVocabObject? =  try {
                Gson().fromJson(it, TheoryVocabObject::class.java)
            } catch (_: JsonSyntaxException) {
                null
            }

            vocabObject?.let { vocab ->
                val listType = object : TypeToken<List<TheoryVocabObject.Mean>>() {}.type

                val hashMean: List<TheoryVocabObject.Mean>? = if (vocab.means?.isEmpty() != false) {
                    null
                } else {
                    try {
                        Gson().fromJson<List<TheoryVocabObject.Mean>>(vocab.means, listType)
                    } catch (_: JsonSyntaxException) {
                        null
                    }
                }

                hashMean?.takeIf { m -> m.isNotEmpty() }?.let { h ->
                    h.forEach { mean ->
                        var canUpdate = false

                        mean.means?.forEach { means ->
                            means.examples?.let { examples ->
                                if (examples.isNotEmpty()) {
                                    canUpdate = true
                                    val exampleList = arrayListOf<TheoryVocabObject.Means.Example>()

                                    examples.forEach { example ->
                                        example?.let {
                                            theoryDB!!.getExample(requireContext(), it)
                                        }?.let {
                                            exampleList.add(it)
                                        }
                                    }

                                    means.listExamples = exampleList
                                }
                            }
                        }

                        if (canUpdate) {
                            vocab.means = Gson().toJson(h)
                        }
                    }
                }

                // The vocabulary is handed to the sheet through this static field, not through its
                // arguments, and must be set before newInstance.
                BsTheoryVocabFragment.jsonTransport = Gson().toJson(vocab)

                val dialogItemFragment: BsTheoryVocabFragment =
                    BsTheoryVocabFragment.newInstance(
                        speakerListener,
                        dismissCallback,
                        preferenceHelper.isNightMode == true
                    )
                // A new instance is never already added; show can throw IllegalStateException, and
                // the flag is reset then so later taps still work.
                if (!dialogItemFragment.isAdded) {
                    try {
                        dialogShowing = true
                        dialogItemFragment.show(childFragmentManager, dialogItemFragment.tag)
                    } catch (_: IllegalStateException) {
                        dialogShowing = false
                    }
                }
            }

        }
    }

    /**
     * Closed here rather than when the view is destroyed because the database is opened once per
     * fragment and reused across views.
     */
    override fun onDestroy() {
        super.onDestroy()
        theoryDB?.closeDatabase()
    }

    /**
     * Marks the mission with progress 1. Online, it is sent at once and the response is ignored.
     * Offline, it is merged by id into the JSON list stored in preferences: for stored ids 3 and 5
     * and idMission 5, the entry for 5 is replaced if it differs; for idMission 7 the entry is
     * appended, giving 3, 5, 7.
     */
    private fun sendMissionLunaYear() {
        if (idMission != 0) {
            val missionSave = MissionSaveObject().apply {
                id = idMission
                mission_progress = 1
            }

            if (NetworkHelper.isNetWork(requireContext())) {
                val listMissionSave = arrayListOf(missionSave)
                val field: HashMap<String, Any> = hashMapOf("synchronizedMission" to listMissionSave)
                MigiiApiHelperV2().putWrapupMissionSynchronize(
                    field, preferenceHelper.getInfoUser(1), null,
                    object : ObjectCallback<Response<String>?> {
                        override fun execute(value: Response<String>?) {}
                    })
            } else {
                val listType = object : TypeToken<ArrayList<MissionSaveObject>>() {}.type
                val listMission: ArrayList<MissionSaveObject> = try {
                    // Gson gives null for a null or empty stored string, so the elvis starts an
                    // empty list; malformed JSON also starts empty, and the old stored content is
                    // overwritten below.
                    Gson().fromJson(preferenceHelper.dataSaveMission, listType) ?: arrayListOf()
                } catch (_: JsonSyntaxException) {
                    arrayListOf()
                }

                if (listMission.isNotEmpty()) {
                    var isContain = false
                    var index = 0
                    for (mission in listMission) {
                        if (mission.id == missionSave.id) {
                            isContain = true
                            // An existing entry is replaced only when it is not equal to the new
                            // one, and the loop stops at the first matching id, so later
                            // duplicates are left as they are.
                            if (mission != missionSave) {
                                listMission[index] = missionSave
                            }
                            break
                        }
                        index += 1
                    }

                    if (!isContain) {
                        listMission.add(missionSave)
                    }
                } else {
                    listMission.add(missionSave)
                }

                preferenceHelper.dataSaveMission = Gson().toJson(listMission)
            }
        }
    }
}
