/*
 * Runs a sentence-ordering question. The question text is split on newlines into word chips, which
 * are shuffled into a pool, and tapping a chip hides it there and adds a copy to the answer row.
 * Each change to the answer row is turned by getAnswer into a JSON list of chip positions, stored
 * on the question and passed to saveAnswerListener. When every chip is placed, the result is shown
 * if flagFragment is 0, and nextFragmentCallback fires after 300 ms. In answer mode, showAnswer
 * turns up to two correct sentences into position sequences, shows them as green rows and marks
 * each chosen chip right or wrong, while a bottom explanation panel can be opened, hidden,
 * expanded or dragged, with changeHeightLayoutExplain keeping its height, the content padding and
 * the drag handle in step.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentReadTransplantFormIntoSentenceBinding
import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.part.ItemFlowTextView
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClick
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClickListener
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern

class ReadTransplantFormIntoSentenceFragment: BaseFragment() {

    /**
     * Set once setUpViewPagerExplain has run, so showExplainQuestion builds the explanation pages
     * only on the first open.
     */
    private var setDataExplain = false

    /**
     * True while the result is displayed. While it is true, taps handled by itemFlowQuestionClick
     * and removeFlowAnswerClick are ignored. It is read from IS_SHOW_ANSWER and can later be
     * switched on by setShowAnswer.
     */
    private var showAnswer = false
    /**
     * True after showExplain(2) has expanded the panel. Modes 0 and 1 use it to pick animation
     * times and a start height, then clear it.
     */
    internal var isExpandExplain = false
    /**
     * Whether the explanation panel is open. changeHeightLayoutExplain sets it from the applied
     * height, so dragging the panel down to 0 also counts as closed.
     */
    internal var isShowExplain = false
    /**
     * Stays -1 only when the fragment has no arguments at all. getTextQuestion then numbers the
     * question from the caller's pos. Only position 0 starts the timer from initUi.
     */
    private var posFragment = -1
    private var posFragmentStart = 0
    /**
     * When this is 0, the result is revealed automatically once every chip is placed. It is also
     * copied into the explanation page data.
     */
    private var flagFragment = 0

    private var questionObject : PracticeJSONObject.Question? = null

    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var valueRequestListener: IntegerCallback? = null
    /**
     * Makes the timer callback fire at most once, whether it is started from initUi or from
     * requestShowTime.
     */
    private var exeCuteTime = true
    private var isContinueExam = false
    /**
     * Cached result of checkHasExplain. setUpViewPagerExplain can also set it.
     */
    private var isHasExplain = false

    /**
     * Chip positions of the saved answer, parsed from the yourAnswer JSON by showAnswer or
     * showYouChoose.
     */
    private var listYourChoose: ArrayList<Int>? = null

    /**
     * Set inside the delayed completion step, so a later full answer row no longer calls
     * nextFragmentCallback.
     */
    private var checkIsExecuted = false
    /**
     * The first and second correct sentences from aMoreCorrect. showAnswer rewrites them in place
     * into marker strings, so they hold sentence text only until then.
     */
    private var correctAnswer = ""
    private var correctAnswer2 = ""

    /**
     * Pool chips indexed by their line number in qText. Each chip's position equals that index,
     * and saved answers store these positions.
     */
    private var chooseList: Array<ItemFlowTextView?>? = null
    /**
     * Chips in the answer row, in tap order. getAnswer serializes their positions in this order.
     */
    private var answerList: ArrayList<ItemFlowTextView>? = null
    private var explainPageAdapter: ExplainPagerAdapter? = null

    /**
     * dY is the gap between the handle's y and the finger's raw y at ACTION_DOWN. dYBottom is the
     * handle's resting y, from which the drag height is measured. maxHeightExplain is
     * layoutContent's height, and heightCurrentExplain is the last height applied to the panel.
     */
    private var dY = 0
    private var dYBottom = 0
    private var maxHeightExplain = 0
    private var heightCurrentExplain = 0

    private lateinit var binding: FragmentReadTransplantFormIntoSentenceBinding

    private var showTimeCallback: FloatCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null

//==========================================================FRAGMENT SET UP============================================//

    private fun setListener(nextFragmentCallback: IntegerBooleanCallback?,
                            saveAnswerListener: StringPositionCallback?,
                            showTimeCallback: FloatCallback?,
                            valueRequestListener: IntegerCallback?,
                            showDetailDialogClick: ShowDetailWordCallback?)
    {
        // The callbacks are kept only in fields, not in the arguments, and every use goes through
        // a safe call, so a null listener is simply skipped.
        this.nextFragmentCallback = nextFragmentCallback
        this.saveAnswerListener = saveAnswerListener
        this.showTimeCallback = showTimeCallback
        this.valueRequestListener = valueRequestListener
        this.showDetailDialogClick = showDetailDialogClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            showAnswer = it.getBoolean("IS_SHOW_ANSWER")
            posFragment = it.getInt("POS_FRAGMENT")
            posFragmentStart = it.getInt("POS_FRAGMENT_START")
            flagFragment = it.getInt("FLAG")

            // getString with a default never returns null here. Empty or malformed question JSON
            // leaves questionObject null, and every later use checks for that.
            val jsonQuestion = it.getString("JSON_QUESTION", "")
            questionObject = if (jsonQuestion.isNotEmpty()){
                try {
                    Gson().fromJson(jsonQuestion, PracticeJSONObject.Question::class.java)
                }catch (e: JsonSyntaxException){
                    null
                }
            }else{
                null
            }

            val data = it.getString("JSON_DATA", "")
            // Empty or malformed JSON_DATA falls back to a default ObjectData instead of throwing.
            val objectData: ObjectData = if (data.isEmpty()){
                ObjectData()
            }else{
                try {
                    Gson().fromJson(data, ObjectData::class.java)
                }catch (e: JsonSyntaxException){
                    ObjectData()
                }
            }
            // The FLAG value read above is replaced by the one carried in JSON_DATA. newInstance
            // puts no FLAG key, so this is the value that is used.
            flagFragment = objectData.flagFragment
            isContinueExam = objectData.isContinueExam
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reuse the existing view so the already built answer state is kept
        if (!::binding.isInitialized)
            binding = FragmentReadTransplantFormIntoSentenceBinding.inflate(inflater, container, false)
        else
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With the reused binding, onViewCreated can run again for the same root. The flag keeps
        // initUi and setOnClick from adding the chips and listeners a second time.
        if (!hasInitializedRootView){
            hasInitializedRootView = true
            initUi()
            setOnClick()
        }
    }

    /**
     * Builds the chip pool from the first content item's qText, with one chip per
     * newline-separated line. Example: qText "我\n是\n学生" gives chips at positions 0, 1 and 2, added
     * to flChoose in a shuffled order such as 2, 0, 1. Positions never follow the display order.
     */
    private fun initUi(){
        val fontSize = preferenceHelper.fontSize
        val scale = globalHelper.fontSizeDefault

        questionObject?.let { it ->
            it.content?.let { con ->
                if (con.isNotEmpty()){
                    con[0].qText?.let {qText ->
                        val list = qText.split("\\n".toRegex()).toTypedArray()
                        chooseList=  arrayOfNulls(list.size)
                        answerList = ArrayList()
                        val listRandom = ArrayList<Int>()

                        var index = 0
                        for (i in list){
                            // The chip's index is passed as its position, and
                            // itemFlowQuestionClick gets it back when the chip is tapped.
                            chooseList!![index] =  ItemFlowTextView(requireContext(), i, false, index, itemFlowQuestionClick, fontSize, scale, preferenceHelper.isNightMode, preferenceHelper)
                            listRandom.add(index)
                            index++
                        }
                        listRandom.shuffle()
                        for (i in listRandom){
                            binding.flChoose.addView(chooseList!![i])
                        }
                    }
                }
            }
        }
        // After the pool is laid out, the answer card is set to twice the pool height plus 25 dp.
        // For example, a 300 px pool where 25 dp is 75 px gives 675 px. The listener removes
        // itself, so this runs only once.
        binding.flChoose.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.flChoose.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val height = binding.flChoose.height
                val params = binding.cardAnswer.layoutParams
                params.height = height*2 + (if (isAdded) globalHelper.convertDpToPixel(25f, requireContext()).toInt() else 0)
                binding.cardAnswer.layoutParams = params
            }
        })
        // Order matters here: both calls need chooseList and answerList built above. showYouChoose
        // puts a continued exam's saved chips back into the editable answer row.
        if (showAnswer)
            showAnswer()

        if (isContinueExam)
            showYouChoose()

        val kind = questionObject?.kind?: ""
        val time = globalHelper.getTimeSentenceFromKind(kind, 1)
        // Only the fragment at position 0 starts the timer here; other positions start it only
        // through requestShowTime. A time of 0 for the kind means no timer.
        if (posFragment == 0)
            if (!showAnswer && exeCuteTime && time != 0f){
                exeCuteTime = false
                showTimeCallback?.execute(time)
            }

        // Records layoutContent's height as the panel's maximum height once layout is done.
        // showExplainQuestion will not open the panel before this is known.
        getMaxHeightLayoutExplain(false)
    }

    private fun setOnClick(){
        // Only a double tap on the content does something: it sends 0 to valueRequestListener.
        // Single taps are ignored.
        binding.relativeNested.setOnClickListener(DoubleClick(object: DoubleClickListener {
            override fun onSingleClick(view: View) {

            }

            override fun onDoubleClick(view: View) {
                valueRequestListener?.execute(0)
            }

        }))
        // After a 0.96 press-scale animation, this hands over to showExplainQuestion.
        binding.viewIncludeLayoutExplain.imgCancel.setOnClickListener { it ->
            AnimationHelper.scaleAnimation(it, object : VoidCallback{
                override fun execute() {
                    showExplainQuestion()
                }
            }, 0.96f)
        }

        // After the press animation, the panel expands through showExplain mode 2.
        binding.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback{
                override fun execute() {
                    showExplain(2)
                }
            }, 0.96f)
        }

        // Drag handle for the explanation panel: the panel height follows the finger as dYBottom
        // minus the finger's y. Example with dYBottom 1500, slop 42 px (14 dp at 3x) and
        // maxHeightExplain 1200: a y of 900 gives a height of 600. A y of 200 gives 1300, which is
        // above 1158, so the height is capped at 1158. A y of 1480 collapses the panel to 0,
        // because 1500 is not greater than 1480 + 210.
        binding.viewTouch.setOnTouchListener(View.OnTouchListener { view, event ->
            if (view != null && event != null) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // dYBottom is taken from the first touch only if
                        // getMaxHeightLayoutExplain(true) has not set it already.
                        if (dYBottom == 0)
                            dYBottom = view.y.toInt()
                        dY = (view.y - event.rawY).toInt()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val y = event.rawY + dY
                        val slop = globalHelper.convertDpToPixel(14, requireContext())

                        if ((dYBottom > (y + (slop*5)))) {
                            if ((dYBottom-y).toInt() > (maxHeightExplain-slop)) {
                                binding.viewIncludeLayoutExplain.root.layoutParams.height = maxHeightExplain - slop
                            } else {
                                binding.viewIncludeLayoutExplain.root.layoutParams.height = (dYBottom-y).toInt()
                            }
                            binding.viewIncludeLayoutExplain.root.requestLayout()
                        } else {
                            binding.viewIncludeLayoutExplain.root.layoutParams.height = 0
                            binding.viewIncludeLayoutExplain.root.requestLayout()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // On release, the height reached becomes the panel's state. A height of 0
                        // marks the panel closed and hides the handle.
                        changeHeightLayoutExplain(binding.viewIncludeLayoutExplain.root.layoutParams.height)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                    }
                    else -> return@OnTouchListener false
                }
            }
            // Handled actions consume the event. Other actions return false from the else branch.
            true
        })
    }

    /**
     * Handles a tap on a pool chip: the chip is hidden in the pool and a green copy, wired to
     * removeFlowAnswerClick, is added to the answer row. This keeps the answer row in tap order.
     */
    private val itemFlowQuestionClick = object: IntegerCallback{
        override fun execute(int: Int?) {
            int?.let { integer ->
                chooseList?.let { listChoose ->
                    if (!showAnswer){
                        val fontSize = preferenceHelper.fontSize
                        val scale = globalHelper.fontSizeDefault
                        listChoose[integer]?.setHide(true)
                        val itemFlowTextView =
                            ItemFlowTextView(requireContext(), listChoose[integer]!!.content,
                                listChoose[integer]!!.isChinese, listChoose[integer]!!.position,
                                removeFlowAnswerClick, fontSize, scale, preferenceHelper.isNightMode, preferenceHelper)
                        itemFlowTextView.setBackgroundGreen()
                        binding.flAnswer.addView(itemFlowTextView)
                        answerList!!.add(itemFlowTextView)

                        // The answer is stored and reported after every tap, as JSON positions
                        // such as [2,0,1].
                        questionObject?.yourAnswer = getAnswer()
                        saveAnswerListener?.execute(getAnswer(), posFragment)

                        // The answer row is full when it holds as many chips as the pool. With
                        // flagFragment 0 the result is revealed at once, which also blocks further
                        // taps. Then, 300 ms later, nextFragmentCallback receives (posFragment,
                        // true).
                        if (!checkIsExecuted && listChoose.size == answerList!!.size){
                            if (flagFragment == 0 && !showAnswer)
                                setShowAnswer(true)
                            Handler(Looper.getMainLooper()).postDelayed({
                                checkIsExecuted = true
                                nextFragmentCallback?.execute(posFragment, true)
                            }, 300)
                        }
                    }
                }
            }
        }
    }
    /**
     * Handles a tap on an answer chip: the matching pool chip is shown again, and the first answer
     * chip with that position is removed. Breaking right after remove stops the loop from going on
     * over a list it has just changed.
     */
    private val removeFlowAnswerClick = object: IntegerCallback{
        override fun execute(int: Int?) {
            int?.let {pos ->
                chooseList?.let { listChoose ->
                    if (!showAnswer){
                        listChoose[pos]?.setHide(false)
                        for (i in answerList!!){
                            if (i.position == pos){
                                answerList!!.remove(i)
                                binding.flAnswer.removeView(i)

                                questionObject?.yourAnswer = getAnswer()
                                saveAnswerListener?.execute(getAnswer(), posFragment)
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the result view. The correct sentences become position sequences, listCorrectAnswer
     * and listCorrectAnswer2, shown in flYourChoose and flYourChoose2. The saved answer is redrawn
     * in flAnswer with each chip marked by its slot, and ivResult shows a warning, a tick or a
     * cross.
     */
    private fun showAnswer(){
        if (showAnswer){
            val fontSize = preferenceHelper.fontSize
            val scale = globalHelper.fontSizeDefault

            binding.tvNote.visibility = View.GONE

            questionObject?.let { it ->
                it.content?.let {
                    if (it.isNotEmpty()){
                        // Only the first two aMoreCorrect entries are used. A single entry leaves
                        // correctAnswer2 as it was.
                        it[0].aMoreCorrect?.let { yourChoose->
                            if (yourChoose.isNotEmpty()){
                                if (yourChoose.size == 1)
                                    correctAnswer = yourChoose[0].trim()
                                else{
                                    correctAnswer = yourChoose[0].trim()
                                    correctAnswer2 = yourChoose[1].trim()
                                }
                            }
                        }
                    }
                }
            }

            val type = object : TypeToken<ArrayList<Int>>() {}.type
            // The saved yourAnswer JSON is parsed into chip positions. Null, empty or malformed
            // JSON gives an empty list.
            listYourChoose = if (!showAnswer && !isContinueExam)
                ArrayList()
            else {
                questionObject?.yourAnswer.let { yourAnswer ->
                    if (yourAnswer.isNullOrEmpty())
                        ArrayList()
                    else{
                        try {
                            Gson().fromJson(questionObject?.yourAnswer, type)
                        }catch (e: JsonSyntaxException){
                            ArrayList()
                        }
                    }
                }
            }

            val listCorrectAnswer = ArrayList<Int>()
            val listCorrectAnswer2 = ArrayList<Int>()
            val mapWord = HashMap<Int, String>()
            chooseList?.let { list ->
                for (i in list.indices.sortedByDescending { list[it]?.text?.trim()?.length ?: 0 }){
                    val item = list[i]
                    if (item != null) {
                        val txt = item.text.trim()
                        // The contains check ignores case, and replaceFirst is called with
                        // ignoreCase true, so differences in letter case between chip and sentence
                        // do not matter.
                        if (correctAnswer.toLowerCase(Locale.getDefault()).trim().contains(txt.toLowerCase(Locale.getDefault()).trim())){
                            // Each word that occurs in the correct sentence is swapped for a
                            // "[[index]]" marker, and its text is kept in mapWord. Example: with
                            // the words "我", "是", "学生" at indices 0, 1, 2, the sentence "我是学生"
                            // becomes "[[0]][[1]][[2]]". Longer words are replaced first, and each
                            // word replaces only one occurrence, so a repeated word or a word
                            // inside a longer one keeps its own index.
                            correctAnswer = correctAnswer.replaceFirst(txt, "[[$i]]", true)
                            mapWord[i] = txt
                        }

                        // The same replacement is done on the second correct sentence. A word
                        // found in both sentences keeps the same mapWord entry.
                        if (correctAnswer2.toLowerCase(Locale.getDefault()).trim().contains(txt.toLowerCase(Locale.getDefault()).trim())){
                            correctAnswer2 = correctAnswer2.replaceFirst(txt, "[[$i]]", true)
                            mapWord[i] = txt
                        }
                    }
                }

                binding.flYourChoose.removeAllViews()
                // The markers are read back in sentence order, so listCorrectAnswer lists chip
                // positions in the correct order. The lazy pattern matches each marker on its own.
                // Example: "[[2]][[0]][[1]]" gives [2, 0, 1], and chips 2, 0 and 1 are then hidden
                // in the pool and shown green in flYourChoose.
                val patternCorrectAnswerString = "\\[\\[.*?]]"
                val patternCorrectAnswer = Pattern.compile(patternCorrectAnswerString)
                val matcherCorrectAnswer = patternCorrectAnswer.matcher(correctAnswer)

                while (matcherCorrectAnswer.find()){
                    val pos = matcherCorrectAnswer.group()
                    val posStr = pos.replace("[[", "").replace("]]", "")
                    try {
                        val posInt = Integer.parseInt(posStr)
                        listCorrectAnswer.add(posInt)
                        // Positions beyond the pool are still recorded but get no chip. Marker
                        // text that is not a number is skipped by the catch.
                        if (posInt < (chooseList?.size ?: 0)){
                            chooseList!![posInt]?.let { b->
                                b.setHide(true)
                                val itemFlowTextView =
                                    ItemFlowTextView(requireContext(), b.content, b.isChinese, b.position, null, fontSize, scale, preferenceHelper.isNightMode, preferenceHelper)
                                itemFlowTextView.setBackgroundGreen()
                                binding.flYourChoose.addView(itemFlowTextView)
                            }
                        }
                    }catch (e: NumberFormatException){}
                }
                // The correct-answer row is made visible only when at least one chip was added to
                // it.
                if (binding.flYourChoose.childCount > 0)
                    binding.flYourChoose.visibility = View.VISIBLE

                // Same extraction for the second correct sentence, filling listCorrectAnswer2 and
                // flYourChoose2.
                binding.flYourChoose2.removeAllViews()
                val patternCorrectAnswerString2 = "\\[\\[.*?]]"
                val patternCorrectAnswer2 = Pattern.compile(patternCorrectAnswerString2)
                val matcherCorrectAnswer2 = patternCorrectAnswer2.matcher(correctAnswer2)

                while (matcherCorrectAnswer2.find()){
                    val pos = matcherCorrectAnswer2.group()
                    val posStr = pos.replace("[[", "").replace("]]", "")
                    try {
                        val posInt = Integer.parseInt(posStr)
                        listCorrectAnswer2.add(posInt)
                        if (posInt < (chooseList?.size ?: 0)){
                            chooseList!![posInt]?.let { b->
                                b.setHide(true)
                                val itemFlowTextView =
                                    ItemFlowTextView(requireContext(), b.content, b.isChinese, b.position, null, fontSize, scale, preferenceHelper.isNightMode, preferenceHelper)
                                itemFlowTextView.setBackgroundGreen()
                                binding.flYourChoose2.addView(itemFlowTextView)
                            }
                        }
                    }catch (e: NumberFormatException){}
                }
                if (binding.flYourChoose2.childCount > 0)
                    binding.flYourChoose2.visibility = View.VISIBLE
            }

            // Redraws the user's answer read-only, with chips that have no click callback. Chip
            // number i is compared with slot i of the correct sequence.
            binding.flAnswer.removeAllViews()
            var your = ""
            var i = 0
            questionObject?.let { it ->
                it.content?.let {
                    if (it.isNotEmpty()){
                        it[0].aMoreCorrect?.let { yourChoose->
                            if (yourChoose.isNotEmpty()){
                                // With one correct sentence, chip i is green when its position or
                                // its text equals slot i of listCorrectAnswer, so chips with the
                                // same text are interchangeable. Example: with correct [2,0,1] and
                                // answer [2,1,0], slot 0 is green, and slots 1 and 2 are wrong
                                // unless chips 0 and 1 have the same text.
                                if (yourChoose.size == 1){
                                    if (!listYourChoose.isNullOrEmpty()){
                                        for (p in listYourChoose!!){
                                            var b: ItemFlowTextView? = null
                                            for (item in chooseList!!){
                                                if (item != null && item.position == p){
                                                    b = ItemFlowTextView(requireContext(), item.content, item.isChinese, item.position, null, fontSize, scale, preferenceHelper.isNightMode, preferenceHelper)
                                                    // your collects the chosen text. It stays empty when
                                                    // no saved position matches a pool chip, and that
                                                    // selects the warning icon.
                                                    your += item.content
                                                    break
                                                }
                                            }
                                            if (b != null){
                                                // Chips beyond the length of listCorrectAnswer are
                                                // not drawn, but their text is still added to your.
                                                if (i < listCorrectAnswer.size){
                                                    val txt = b.text.trim()
                                                    val posCorrect = if (i in listCorrectAnswer.indices) listCorrectAnswer[i] else null
                                                    val textCorrect = (if (i in listCorrectAnswer.indices) mapWord[listCorrectAnswer[i]] else null)?: ""

                                                    if ((posCorrect?:-1) == p || txt == textCorrect)
                                                        b.setBackgroundGreen()
                                                    else
                                                        b.setBackgroundWrong()
                                                    binding.flAnswer.addView(b)
                                                }
                                            }
                                            i++
                                        }
                                    }
                                }
                                else{
                                    // With two correct sentences, a chip is green if it matches
                                    // slot i of either sentence, checked slot by slot. The icon,
                                    // however, needs the whole list to equal one sequence.
                                    if (!listYourChoose.isNullOrEmpty()){
                                        for (p in listYourChoose!!){
                                            var b: ItemFlowTextView? = null
                                            for (item in chooseList!!){
                                                if (item != null && item.position == p){
                                                    b = ItemFlowTextView(requireContext(), item.content, item.isChinese, item.position, null, fontSize, scale, preferenceHelper.isNightMode, preferenceHelper)
                                                    your += item.content

                                                    break
                                                }
                                            }
                                            if (b != null){
                                                // A chip is drawn while i is within at least one of
                                                // the two sequences.
                                                if (i < listCorrectAnswer.size || i < listCorrectAnswer2.size){
                                                    val txt = b.text.trim()
                                                    val posCorrect = if (i in listCorrectAnswer.indices) listCorrectAnswer[i] else null
                                                    val posCorrect2 = if (i in listCorrectAnswer2.indices) listCorrectAnswer2[i] else null

                                                    val textCorrect = (if (i in listCorrectAnswer.indices) mapWord[listCorrectAnswer[i]] else null)?: ""
                                                    val textCorrect2 = (if (i in listCorrectAnswer2.indices) mapWord[listCorrectAnswer2[i]] else null)?: ""

                                                    if ((posCorrect?:-1) == p || txt == textCorrect)
                                                        b.setBackgroundGreen()
                                                    else if ((posCorrect2?:-1) == p || txt == textCorrect2)
                                                        b.setBackgroundGreen()
                                                    else
                                                        b.setBackgroundWrong()

                                                    binding.flAnswer.addView(b)
                                                }
                                            }
                                            i++
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Example: the saved answer [2,0,1] against a correct [2,0,1] shows the tick, while
            // [2,0] or [0,2,1] shows the cross.
            binding.ivResult.visibility = View.VISIBLE
            binding.ivResult.setImageResource(
            if (your.isEmpty())
                R.drawable.ic_warning_2
            // the chosen piece positions are compared with the positions read from each right sentence's "[[index]]" markers
            else if (listYourChoose == listCorrectAnswer || listYourChoose == listCorrectAnswer2)
                R.drawable.ic_ticked
            else
                R.drawable.ic_wrong_red)
        }
    }

    /**
     * Puts a saved answer back into the editable answer row: for each saved position, in order,
     * the pool chip is hidden and a green chip wired to removeFlowAnswerClick is added. It needs
     * chooseList and answerList already built by initUi or updateFontText.
     */
    private fun showYouChoose(){
        val fontSize = preferenceHelper.fontSize
        val scale = globalHelper.fontSizeDefault

        val type = object : TypeToken<ArrayList<Int>>() {}.type
        listYourChoose = if (questionObject?.yourAnswer.isNullOrEmpty())
            ArrayList()
        else
            try {
                Gson().fromJson(questionObject?.yourAnswer, type)
            }catch (e: JsonSyntaxException){
                ArrayList()
            }
        listYourChoose?.forEach {
            // This return leaves the whole method at the first position that is not below the pool
            // size, so later positions are not restored.
            if (it >= chooseList!!.size)
                return
            chooseList!![it]?.setHide(true)
            val itemFlowTextView =
                ItemFlowTextView(requireContext(), chooseList!![it]!!.content, chooseList!![it]!!.isChinese, chooseList!![it]!!.position, removeFlowAnswerClick, fontSize, scale, preferenceHelper.isNightMode, preferenceHelper)
            itemFlowTextView.setBackgroundGreen()
            binding.flAnswer.addView(itemFlowTextView)
            answerList!!.add(itemFlowTextView)
        }
    }

    /**
     * Turns the answer row's chip positions, in row order, into a JSON array such as [2,0,1]. It
     * returns "" only when answerList was never built, and "[]" when the row is empty.
     */
    private fun getAnswer(): String{
        answerList?.let { it ->
            val listPosAnswer = ArrayList<Int>()
            for (i in it){
                listPosAnswer.add(i.position)
            }
            return Gson().toJson(listPosAnswer)
        }
        return ""
    }

//===============================================FRAGMENT=====================================================================//
    fun checkComplete(): Boolean{
        // True once at least one chip is in the answer row, so a partly filled answer already
        // counts.
        return (answerList?.isNotEmpty()?: false)
    }

    /**
     * Returns a 1-based question number, taken from posFragment when it is set and from pos
     * otherwise. Example: posFragment 4 gives "5", and posFragment -1 with pos 2 gives "3".
     */
    fun getTextQuestion(pos: Int): String{
        return if (posFragment == -1){
            (pos+1).toString()
        } else{
            (posFragment+1).toString()
        }
    }

    /**
     * Checks for explanation content. A non-empty first correct sentence is enough; otherwise the
     * explain text for preferenceHelper.languageDevice is checked, with en used for any other
     * language. A true result is cached in isHasExplain, and a false check returns whatever is
     * already cached.
     */
    fun checkHasExplain(): Boolean{
        questionObject?.let {
            it.content?.let { con -> //con : tat cac nhung dong content trong json
                if (con.isNotEmpty()){
                    con[0].let { item->
                        if (item.aMoreCorrect?.isNotEmpty() == true && item.aMoreCorrect!![0].isNotEmpty()){
                            isHasExplain = true
                            return isHasExplain

                        }else if (item.explain != null){
                            when (preferenceHelper.languageDevice) {
                                "fr" -> {
                                    if (!item?.explain?.fr.isNullOrEmpty()) {
                                        isHasExplain = true
                                        return isHasExplain
                                    }
                                }
                                "ja" -> {
                                    if (!item?.explain?.ja.isNullOrEmpty()) {
                                        isHasExplain = true
                                        return isHasExplain
                                    }
                                }
                                "ko" -> {
                                    if (!item?.explain?.ko.isNullOrEmpty()) {
                                        isHasExplain = true
                                        return isHasExplain
                                    }
                                }
                                "vi" -> {
                                    if (!item?.explain?.vi.isNullOrEmpty()) {
                                        isHasExplain = true
                                        return isHasExplain
                                    }
                                }
                                else -> {
                                    if (!item?.explain?.en.isNullOrEmpty()) {
                                        isHasExplain = true
                                        return isHasExplain
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return isHasExplain
    }

    /**
     * Opens the panel at half height if it is closed. If dYBottom is still 0, it first asks for
     * the handle's y on the next layout. Nothing slides until maxHeightExplain is known, and the
     * pages are built on the first open only.
     */
    fun showExplainQuestion(){
        if (dYBottom == 0)
            getMaxHeightLayoutExplain(true)
        if (!isShowExplain){
            isShowExplain = true
            if (maxHeightExplain > 0){
                if (!setDataExplain)
                    setUpViewPagerExplain()
                showExplain(if (isShowExplain)
                    1 else 0)

            }
        }

    }

    /**
     * With onlyPauseAudio true nothing happens here. Otherwise an open panel is closed through
     * showExplain(0). Nothing happens while the fragment is not attached.
     */
    fun hideExplain(onlyPauseAudio: Boolean){
        if (!isAdded)return
        if (isShowExplain && !onlyPauseAudio){
            isShowExplain = false
            showExplain(0)
        }
    }

    /**
     * Builds at most one explanation page. Item 1 is the first correct sentence and item 2 is the
     * explain text for the device language (en by default). Each is prefixed with its number and
     * two &ensp; entities and ended with a newline. The text goes to ExplainQuestionFragment as
     * ObjectDataExplain JSON, and with no text the pager gets an empty adapter.
     */
    private fun setUpViewPagerExplain(){
        if (!isAdded)return
        setDataExplain = true

        val listFragmentExplain = ArrayList<Fragment>()
        val listTitleFragmentExplain = ArrayList<String>()

        questionObject?.let { it ->
            it.content?.let { con -> //con : tat cac nhung dong content trong json
                val builder = StringBuilder()
                if (con.isNotEmpty()){
                    con[0].let { item->
                        if (item.aMoreCorrect?.isNotEmpty() == true && item.aMoreCorrect!![0].isNotEmpty()){
                            builder.append("1.&ensp;&ensp;"+item.aMoreCorrect!![0])
                            builder.append("\n")
                        }
                        if (item.explain != null){
                            when (preferenceHelper.languageDevice) {
                                "fr" -> {
                                    if (!item?.explain?.fr.isNullOrEmpty()) {
                                        builder.append("2.&ensp;&ensp;"+item?.explain?.fr)
                                        builder.append("\n")
                                    }
                                }
                                "ja" -> {
                                    if (!item?.explain?.ja.isNullOrEmpty()) {
                                        builder.append("2.&ensp;&ensp;"+item?.explain?.ja)
                                        builder.append("\n")
                                    }
                                }
                                "ko" -> {
                                    if (!item?.explain?.ko.isNullOrEmpty()) {
                                        builder.append("2.&ensp;&ensp;"+item?.explain?.ko)
                                        builder.append("\n")
                                    }
                                }
                                "vi" -> {
                                    if (!item?.explain?.vi.isNullOrEmpty()) {
                                        builder.append("2.&ensp;&ensp;"+item?.explain?.vi)
                                        builder.append("\n")
                                    }
                                }
                                else -> {
                                    if (!item?.explain?.en.isNullOrEmpty()) {
                                        builder.append("2.&ensp;&ensp;"+item?.explain?.en)
                                        builder.append("\n")
                                    }
                                }
                            }
                        }
                    }
                }
                if (builder.toString().isNotEmpty()){
                    val data = ObjectDataExplain(
                        idKind = it.kind?:"",
                        typeFragment = 11,
                        flagFragment = flagFragment,
                        typeExplain = 2,
                        content = builder.toString()
                    )
                    listFragmentExplain.add(ExplainQuestionFragment.newInstance(Gson().toJson(data), showDetailDialogClick))
                    listTitleFragmentExplain.add(getString(R.string.explain))
                }
            }
        }
        // isHasExplain can only turn true here and is never reset to false.
        isHasExplain = if (listFragmentExplain.isNotEmpty() && !isHasExplain)
            true
        else
            isHasExplain
        // The pages are managed by childFragmentManager, so they belong to this fragment. An
        // offscreen limit equal to the page count keeps every page created.
        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, listFragmentExplain, listTitleFragmentExplain)
        binding.viewIncludeLayoutExplain.viewPager.adapter = explainPageAdapter
        binding.viewIncludeLayoutExplain.viewPager.offscreenPageLimit = listFragmentExplain.size
        // The page listener keeps the tab indicator in step with swipes, and setupWithViewPager
        // builds the tabs from the adapter's titles.
        binding.viewIncludeLayoutExplain.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.viewIncludeLayoutExplain.tabLayout))
        binding.viewIncludeLayoutExplain.tabLayout.setupWithViewPager(binding.viewIncludeLayoutExplain.viewPager)
        binding.viewIncludeLayoutExplain.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    /**
     * Mode 1 opens, mode 0 closes and mode 2 expands the panel. Each mode records the new height
     * through changeHeightLayoutExplain, which pads the content's bottom by that height. Any other
     * value does nothing.
     */
    fun showExplain(setupExplain: Int){
        when(setupExplain){
            // show explain
            1 -> {
                // If the panel already has a height, mode 1 toggles. At or below half it goes to
                // 0, and above half it goes down to half. Example with max 1200: a current height
                // of 500 gives 0, and 900 gives 600. The slide starts from the old height only
                // when the panel was expanded, and from 0 otherwise.
                val time = if (isExpandExplain) 200 else 400
                var heightOld = maxHeightExplain
                var newHeight = maxHeightExplain/2
                if (heightCurrentExplain != 0) {
                    heightOld = heightCurrentExplain
                    if (heightCurrentExplain <= newHeight)
                        newHeight = 0
                }
                globalHelper.slideView(binding.viewIncludeLayoutExplain.root, if (isExpandExplain) heightOld else 0, newHeight, time)
                changeHeightLayoutExplain(newHeight)

                if (isExpandExplain){
                    binding.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }
                isExpandExplain = false
            }
            // hide explain
            0 -> {
                val time = if (isExpandExplain) 400 else 300
                globalHelper.slideView(binding.viewIncludeLayoutExplain.root, binding.viewIncludeLayoutExplain.root.height, 0, time)

                // The height is recorded only after the slide's duration, so the padding and
                // handle are removed when the animation has finished. The delay is fixed at call
                // time, before isExpandExplain is cleared.
                Handler(Looper.getMainLooper()).postDelayed({ changeHeightLayoutExplain(0)}, if (isExpandExplain) 400L else 300L)
                if (isExpandExplain){
                    binding.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }
                isExpandExplain = false
            }
            // expand explain
            2 -> {
                binding.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(globalHelper.animate(requireActivity(), false))

                // Example with max 1200 and 16 dp = 48 px: a closed panel slides from 600 to 1152,
                // a current height of 400 (below half) slides only from 400 to 600, and a current
                // height of 800 slides from 800 to 1152.
                var slop = maxHeightExplain- globalHelper.convertDpToPixel(16, requireContext())
                var oldMaxHeight = maxHeightExplain/2
                if (heightCurrentExplain != 0) {
                    if (heightCurrentExplain < maxHeightExplain/2)
                        slop = maxHeightExplain/2
                    oldMaxHeight = heightCurrentExplain
                }

                globalHelper.slideView(binding.viewIncludeLayoutExplain.root, oldMaxHeight, slop, 200)

                changeHeightLayoutExplain(slop)
                isExpandExplain = true
            }
        }
    }

    /**
     * After the next layout pass, this stores either layoutContent's height as maxHeightExplain
     * or, when getDyBottom is true, the handle's y as dYBottom. It returns at once if the binding
     * does not exist yet.
     */
    private fun getMaxHeightLayoutExplain(getDyBottom: Boolean){
        if (!::binding.isInitialized) return
        binding.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (!getDyBottom)
                    maxHeightExplain = binding.layoutContent.height
                else
                    dYBottom = binding.viewTouch.y.toInt()
            }
        })
    }

    /**
     * The one place that records the panel height. It pads nestedContent's bottom by that height,
     * marks the panel open and shows the drag handle for any non-zero height, and marks it closed
     * and hides the handle for 0.
     */
    private fun changeHeightLayoutExplain(height: Int){
        if (!isAdded)return
        binding.nestedContent.setPadding(0, 0, 0, height)
        if (height != 0){
            isShowExplain = true
            binding.viewTouch.visibility = View.VISIBLE
        }else{
            isShowExplain = false
            binding.viewTouch.visibility = View.GONE
        }
        heightCurrentExplain = height
    }

    /**
     * Returns the question id, or -1 when there is no question or it has no id.
     */
    fun getIdQuestionCurrent(): Int{
        questionObject?.let {
            if (it.id != null){
                return it.id!!
            }
        }
        return -1
    }
    fun getQuestion(): PracticeJSONObject.Question?{
        return questionObject
    }

    /**
     * Switching to true redraws the result through showAnswer(). Setting false only clears the
     * flag and leaves any drawn result as it is, and a call with the current value does nothing.
     */
    fun setShowAnswer(isShowAnswer: Boolean){
        if (showAnswer == isShowAnswer)return
        showAnswer = isShowAnswer
        if (showAnswer){
            val listPosAnswer = ArrayList<Int>()
            answerList?.let { list ->
                for (i in list){
                    listPosAnswer.add(i.position)
                }
            }
            showAnswer()
        }
    }

    /**
     * Starts the timer for this question's kind at most once. It does nothing when the result is
     * shown or the kind's time is 0, and the shared exeCuteTime flag stops initUi from starting it
     * again.
     */
    fun requestShowTime(){
        val kind = questionObject?.kind?: ""
        val time = globalHelper.getTimeSentenceFromKind(kind, 1)
        if (!showAnswer && exeCuteTime && time != 0f){
            exeCuteTime = false
            showTimeCallback?.execute(time)
        }
    }

    /**
     * Does nothing before the view has been initialized. Otherwise it resizes the explanation
     * pages and every chip.
     */
    fun updateFontSize(){
        if (!hasInitializedRootView)return
        explainPageAdapter?.setFontSize()
        initTextSizeFlowLayout()

    }

    private fun initTextSizeFlowLayout(){
        if (::binding.isInitialized) binding.let { b ->
            val fontSize = preferenceHelper.fontSize
            val scale = globalHelper.fontSizeDefault

            // allViews also yields the layout itself, so the type check keeps only the chips.
            b.flAnswer.allViews.forEachIndexed { index, v ->
                if (v is ItemFlowTextView)
                    v.updateFontSize(fontSize, scale)
            }
            b.flYourChoose.allViews.forEachIndexed { index, v ->
                if (v is ItemFlowTextView)
                    v.updateFontSize(fontSize, scale)
            }
            b.flYourChoose2.allViews.forEachIndexed { index, v ->
                if (v is ItemFlowTextView)
                    v.updateFontSize(fontSize, scale)
            }
            b.flChoose.allViews.forEachIndexed { index, v ->
                if (v is ItemFlowTextView)
                    v.updateFontSize(fontSize, scale)
            }
            // Chips change size with the font, so the answer card height is recomputed after the
            // next layout, the same way as in initUi.
            binding.flChoose.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.flChoose.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val height = binding.flChoose.height
                    val params = binding.cardAnswer.layoutParams
                    params.height = height*2 + (if (isAdded) globalHelper.convertDpToPixel(25f, requireContext()).toInt() else 0)
                    binding.cardAnswer.layoutParams = params
                }
            })
        }
    }

    fun updateHighLightVocabulary(){
        if (!hasInitializedRootView)return
        // Passed on to the explanation pages only, and only after the view has been initialized.
        explainPageAdapter?.updateHighLightVocabulary()

    }
    fun updateFontText(){
        if (!hasInitializedRootView)return
        explainPageAdapter?.updateFontText()
        // The word pool is rebuilt and shuffled again, and answerList is replaced with an empty
        // list. While answering, the chips in flAnswer are cleared and rebuilt from the saved
        // answer so they match answerList.
        binding.flChoose.removeAllViews()
        // In answer mode flAnswer keeps the drawn result. The rebuilt pool chips are not hidden
        // again, because showAnswer is not rerun here.
        if (!showAnswer)
            binding.flAnswer.removeAllViews()

        questionObject?.let {questionOb ->
            questionOb.content?.let { con -> //con : tat cac nhung dong content trong json
                if (con.isNotEmpty()){
                    con[0].qText?.let {qText ->
                        val list = qText.split("\\n".toRegex()).toTypedArray()
                        chooseList=  arrayOfNulls(list.size)
                        answerList = ArrayList()
                        val listRandom = ArrayList<Int>()

                        var index = 0
                        for (i in list){
                            // Chips are created as in initUi, reading the current font size and
                            // default scale directly.
                            chooseList!![index] =  ItemFlowTextView(requireContext(), i, false, index, itemFlowQuestionClick, preferenceHelper.fontSize, globalHelper.fontSizeDefault, preferenceHelper.isNightMode, preferenceHelper)
                            listRandom.add(index)
                            index++
                        }
                        listRandom.shuffle()
                        for (i in listRandom){
                            binding.flChoose.addView(chooseList!![i])
                        }
                    }
                }
            }
        }
        // While answering, the saved answer is put back onto the fresh pool, so the answer row
        // matches yourAnswer again.
        if (!showAnswer)
            showYouChoose()
    }

    companion object {
        @JvmStatic
        fun newInstance(jsonQuestion: String, jsonData: String, isShowAnswer: Boolean, posFragment: Int, posFragmentStart: Int,
                        nextFragmentCallback: IntegerBooleanCallback?,
                        saveAnswerListener: StringPositionCallback?,
                        showTimeCallback: FloatCallback?,
                        valueRequestListener: IntegerCallback?,
                        showDetailDialogClick: ShowDetailWordCallback?
        ) =
            ReadTransplantFormIntoSentenceFragment().apply {
                // Everything except the callbacks goes into the arguments Bundle that onCreate
                // reads. JSON_DATA also supplies flagFragment and isContinueExam.
                arguments = Bundle().apply {
                    putBoolean("IS_SHOW_ANSWER", isShowAnswer)
                    putInt("POS_FRAGMENT", posFragment)
                    putInt("POS_FRAGMENT_START", posFragmentStart)
                    putString("JSON_DATA", jsonData)
                    putString("JSON_QUESTION", jsonQuestion)
                }
                // The callbacks are attached directly to the new instance after its arguments are
                // set.
                setListener(nextFragmentCallback, saveAnswerListener, showTimeCallback, valueRequestListener, showDetailDialogClick)
            }
    }
}
