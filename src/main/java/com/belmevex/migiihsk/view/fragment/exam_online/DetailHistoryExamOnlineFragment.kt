/*
 * Shows the details of a finished online exam event, which arrives as JSON in the fragment
 * arguments and is decoded in onCreate. initUI fills the header from that event, then after 200 ms
 * asks ExamOnlineApi for the rank list. The error VoidCallback and RankLoadedCallback both lead to
 * setUpRank, which sets what the result, ranking and certificate views show and stores countUser
 * and indexRank, which showBsShare needs. The three bottom sheets share isDialogShowing, which is
 * set when one opens and cleared by that sheet's callback. setupResult is a separate path that
 * grades the parts of an exam into per-part and per-kind counts and adds to the section score
 * fields.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentDetailHistoryExamOnlineBinding
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.exam.ObjectPartResult
import com.belmevex.migiihsk.model.exam.ObjectKindResult
import com.belmevex.migiihsk.model.exam_online.ObjectListEvent
import com.belmevex.migiihsk.model.exam_online.ObjectRankHistoryExamOnline
import com.belmevex.migiihsk.model.exam_online.ObjectResultHistoryExamOnline
import com.belmevex.migiihsk.view.adapter.exam_online.AdapterExamOnlineRank
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.exam_online.dialog.BsExamOnlineRankFragment
import com.belmevex.migiihsk.view.fragment.exam_online.dialog.BsGetCertificateExamOnlineFragment
import com.belmevex.migiihsk.view.fragment.exam_online.dialog.BsShareChartRankFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Locale

class DetailHistoryExamOnlineFragment : BaseFragment() {
    /**
     * Kept across view recreation: onCreateView reuses this binding rather than inflating again,
     * so view state set by initUI and setUpRank survives a return from the back stack.
     */
    var binding: FragmentDetailHistoryExamOnlineBinding? = null
    val viewModel: HomeItemViewModel by activityViewModels()

    /**
     * Stays null when the argument is missing or empty or the JSON does not parse; initUI then
     * returns at once and the screen keeps its layout defaults.
     */
    var eventDetail: ObjectListEvent.Event? = null

    /**
     * Both stay -1 until setUpRank receives a countUsers value; showBsShare does nothing while
     * either is still -1.
     */
    private var indexRank = -1
    private var countUser = -1

    /**
     * One flag for all three bottom sheets, so while any sheet is open the other show methods
     * return early.
     */
    private var isDialogShowing = false

    /**
     * Earned points per section, filled only by setupResult and read from outside the class.
     */
    var scoreReading = 0f
    var scoreListening = 0f
    var scoreWriting = 0f

    /**
     * Points available per section; setupResult adds each graded question's score here whether or
     * not it was answered correctly.
     */
    private var totalReading = 0f
    private var totalListening = 0f
    private var totalWriting = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val jsonExam = it.getString("JSON_EXAM_ONLINE", "")
            if (jsonExam.isNotEmpty()){
                // A JsonSyntaxException becomes null instead of a crash.
                eventDetail = try { Gson().fromJson(jsonExam, ObjectListEvent.Event::class.java) } catch (e : JsonSyntaxException) { null }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A View cannot be added to a second parent, so a reused root is first detached from the
        // container it had before the fragment went to the back stack.
        if (binding == null) {
            binding = FragmentDetailHistoryExamOnlineBinding.inflate(inflater, container, false)
        }
        else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The block runs only while the flag is false and sets it first, so a reused view is not
        // set up again and the rank request is not sent twice.
        if(!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            // Pushes the toolbar below the status bar by giving it a top margin equal to the
            // stored status bar height; with a height of 0 the margin is left alone.
            if (preferenceHelper.statusBarHeight > 0) {
                val layoutParams = binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams
                layoutParams.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }

            initUI()
            onClick()
        }
    }

    private fun initUI(){
        if (eventDetail == null || !isAdded) return

        // Card width is two fifths of the screen width minus 14 margins of 4 dp, in integer math.
        // For example, with widthScreen 1080 and 12 px per 4 dp: 1080 - 168 = 912, 912 * 2 / 5 =
        // 364 px wide and 182 px high.
        val widthCard = (preferenceHelper.widthScreen - globalHelper.convertDpToPixel(4, requireContext()) * 7 * 2) * 2 / 5
        binding!!.cardView.layoutParams.width = widthCard
        binding!!.cardView.layoutParams.height = (widthCard/2)

        binding!!.btnShowAnswer.background = DrawableHelper.rectangle(requireContext(), R.color.colorPrimary, 30.toFloat())
        binding!!.btnShareChart.background = DrawableHelper.rectangle(requireContext(), R.color.colorPrimary, 30.toFloat())


        binding!!.tvFinished.text = "(${getString(R.string.finished)})"

        // When there is an image URL, Glide loads it into the view; otherwise a local drawable is
        // set as the background, not the image, and the scale type is set to crop.
        if (!eventDetail?.image.isNullOrEmpty()) {
            Glide.with(requireActivity())
                .load(eventDetail?.image)
                .into(binding!!.ivBackground)
        } else {
            binding!!.ivBackground.background = ContextCompat.getDrawable(requireContext(), R.drawable.no_event)
            binding!!.ivBackground.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        binding!!.tvNameHis.text = eventDetail?.title ?: ""

        // The locale comes from a string resource, so month names follow the app's language; both
        // formats are shared by the start and end blocks below.
        val dayFormat = SimpleDateFormat("dd MMM", Locale(getString(R.string.language)))
        val hourFormat = SimpleDateFormat("HH:mm", Locale(getString(R.string.language)))

        // A formatting exception gives empty strings, and text is set only when both day and hour
        // succeeded, so on failure the layout's default text stays rather than half a date.
        eventDetail?.start?.let{

            val day = try { dayFormat.format(it)} catch (e: Exception) {""}
            val hour = try { hourFormat.format(it) } catch (e: Exception) {""}

            if (day.isNotEmpty() && hour.isNotEmpty()){
                binding!!.tvDayStart.text = day
                binding!!.tvHourStart.text = hour
            }
        }


        eventDetail?.end?.let{
            val day = try { dayFormat.format(it)} catch (e: Exception) {""}
            val hour = try { hourFormat.format(it) } catch (e: Exception) {""}
            if (day.isNotEmpty() && hour.isNotEmpty()){
                binding!!.tvDayEnd.text = day
                binding!!.tvHourEnd.text = hour
            }
        }

        // The time is shown only when count_question is non-null, even if time itself is set.
        eventDetail?.count_question?.let { counter ->
            binding!!.tvInfoQues.text = counter.toString()
            eventDetail?.time?.let {
                binding!!.tvInfoTime.text = it.toString()
            }
        }


        // Rank views start hidden until the request returns; linear4 is INVISIBLE so it keeps its
        // space, while the other two are GONE and collapse.
        binding!!.linear4.visibility = View.INVISIBLE
        binding!!.cardRank.visibility = View.GONE
        binding!!.btnShareChart.visibility = View.GONE

        // Without an event_id no request is sent and the rank views stay hidden. The call is
        // posted to the main looper after 200 ms.
        eventDetail?.event_id?.let { idEvent ->
            Handler(Looper.getMainLooper()).postDelayed({
                val infoUser = preferenceHelper.getInfoUser(1)
                val api = ExamOnlineApi()
                api.getRankList(idEvent, 10, 0, infoUser, object : VoidCallback {
                    override fun execute() {
                        // The response may arrive after the fragment has left, so the callback
                        // checks isAdded and isSafe before touching views; an empty Event with
                        // null results makes setUpRank hide the personal result.
                        if (!isAdded || !isSafe()) return
                        setUpRank(ObjectRankHistoryExamOnline.Event(), null)
                    }
                }, RankLoadedCallback(this@DetailHistoryExamOnlineFragment, api, idEvent, infoUser))
            }, 200)
        }
    }

    /**
     * Each button runs its action only when the scale animation ends, and checks isSafe again at
     * that point because the fragment may have gone by then.
     */
    private fun onClick(){
        if (!isSafe()) return

        binding!!.btnBack.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback{
                override fun execute() {
                    if (isSafe()) requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }, 0.96.toFloat())
        }

        binding!!.tvSeeAll.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback{
                override fun execute() {
                    // An event without an id passes -1 to the sheet.
                    if (isSafe()) showBsListExam(eventDetail?.event_id ?: -1)
                }
            }, 0.96.toFloat())
        }

        binding!!.btnShareChart.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback{
                override fun execute() {
                    if (isSafe()) showBsShare(eventDetail?.event_id ?: -1)
                }
            }, 0.96.toFloat())
        }

        binding!!.btnShowAnswer.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback{
                override fun execute() {
                    // Opens the review screen through the shared view model and passes the whole
                    // event along.
                    if (isSafe()) viewModel.openScreen(this@DetailHistoryExamOnlineFragment, R.id.action_detailHistoryExamOnlineFragment_to_reviewExamOnlineFragment, eventDetail)
                }
            }, 0.96.toFloat())
        }
    }

    /**
     * Called with server data on success and with an empty Event on failure. It first sets up the
     * personal result, then the participant count, then the rank list, and last the certificate
     * button.
     */
    internal fun setUpRank(event: ObjectRankHistoryExamOnline.Event, eventResults : List<ObjectResultHistoryExamOnline.Event>?){
        if (!isAdded) return

        // Elvis binds tighter than <=, so a missing rankIndex counts as -1. Example: rankIndex 0
        // hides the result and share button; rankIndex 5 with a score shows them.
        if (event.myRank == null || event.myRank?.resultScoreTotal == null || event.myRank?.rankIndex ?: -1 <= 0 ) {
            binding!!.btnShareChart.visibility = View.GONE
            binding!!.relativeResult.visibility = View.GONE
            binding!!.spinKitRecord.visibility = View.GONE
        }
        else {
            binding!!.relativeResult.visibility = View.VISIBLE
            binding!!.spinKitRecord.visibility = View.GONE
            binding!!.btnShareChart.visibility = View.VISIBLE

            binding!!.tvInfoResult.text = event.myRank?.resultScoreTotal.toString() + "/" + event.myRank?.score + " " + getString(R.string.points)
            binding!!.tvInfoRank.text = event.myRank?.rankIndex.toString()
        }

        // Sets the count text only when countUsers is present; the see-all link appears only above
        // 10 users. indexRank can still end up -1 here when rankIndex is null, which keeps sharing
        // disabled.
        event.myRank?.countUsers?.let {
            binding!!.linear4.visibility = View.VISIBLE
            binding!!.tvPeople.text = String.format(getString(R.string.people_invite), event.myRank?.countUsers ?: 0)
            if (it > 10) {
                // The label is underlined through HTML, and the total user count is added in
                // brackets.
                binding!!.tvSeeAll.text = HtmlCompat.fromHtml("<u>${getString(R.string.see_all)}</u> (${event.myRank?.countUsers})", HtmlCompat.FROM_HTML_MODE_COMPACT)
                binding!!.tvSeeAll.visibility = View.VISIBLE
            }
            else {
                binding!!.tvSeeAll.visibility = View.GONE
            }

            countUser = it
            indexRank = event.myRank?.rankIndex ?: -1
        } ?: kotlin.run { binding!!.linear4.visibility = View.GONE }

        //SetupRank
        val listDetailRanking = arrayListOf<ObjectRankHistoryExamOnline.Rank>()

        // If myRank is incomplete, or the user is already in places 1 to 10, all received ranks
        // are shown. Otherwise the list is the first 7 ranks, a typeView 1 row, the previousRank
        // row and the user's own row. For example, rankIndex 25 gives 7 + 1 + 1 + 1 = 10 rows.
        event.ranks?.let { listRank ->

            if (event.myRank == null || event.myRank?.rankIndex == null
                || event.myRank?.idUser == null || event.myRank?.resultScoreTotal == null){
                listDetailRanking.addAll(listRank)
            }

            else if (event.myRank?.rankIndex!! in 1..10) listDetailRanking.addAll(listRank)
            else {
                // Copies at most 7 entries, or fewer if the list is shorter.
                var index = 0
                for (rankItem in listRank) {
                    if (index == 7) break
                    listDetailRanking.add(rankItem)
                    index++
                }

                // A row whose only field set is typeView = 1, placed between the top entries and
                // the user's neighbourhood.
                listDetailRanking.add(ObjectRankHistoryExamOnline.Rank().apply { typeView = 1 })

                if (event.previousRank == null || event.previousRank?.rankIndex == null
                    || event.previousRank?.name == null || event.previousRank?.resultScoreTotal == null){
                    // When previousRank is incomplete, a second typeView 1 row takes its place, so
                    // the list has the same length either way.
                    listDetailRanking.add(ObjectRankHistoryExamOnline.Rank().apply { typeView = 1 })
                }
                else {
                    // Only these five fields are copied into a new Rank; any other field of
                    // previousRank is not carried over.
                    event.previousRank?.let {
                        listDetailRanking.add(ObjectRankHistoryExamOnline.Rank().apply {
                            idUser = it.idUser
                            name = it.name
                            resultScoreTotal = it.resultScoreTotal
                            createdAt = it.createdAt
                            rankIndex = it.rankIndex
                        })
                    }
                }

                event.myRank?.let {
                    listDetailRanking.add(ObjectRankHistoryExamOnline.Rank().apply {
                        idUser = it.idUser
                        name = it.name
                        resultScoreTotal = it.resultScoreTotal
                        createdAt = it.createdAt
                        rankIndex = it.rankIndex
                    })
                }
            }
        }

        if (listDetailRanking.isNotEmpty()){
            binding!!.cardRank.visibility = View.VISIBLE
            // The adapter also gets the user's id, or -1 when myRank has none.
            val rankAdapter = AdapterExamOnlineRank(requireActivity(), listDetailRanking, preferenceHelper.isNightMode, event.myRank?.idUser ?: -1)
            with(binding!!.rvRank) {
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                adapter = rankAdapter
            }
        }
        else binding!!.cardRank.visibility = View.GONE

        // A new click listener is set on each call. With no results the row is INVISIBLE, so it
        // still takes up its space in the layout.
        if (!eventResults.isNullOrEmpty()){
            binding!!.linearGetCertificate.visibility = View.VISIBLE
            binding!!.linearGetCertificate.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback{
                    override fun execute() {
                        if (isSafe()) showBsGetCertificate()
                    }
                }, 0.98.toFloat())
            }
        }
        else binding!!.linearGetCertificate.visibility = View.INVISIBLE
    }

    internal fun showBsGetCertificate() {
        if (isDialogShowing) return

        // The sheet height is the screen height minus twice the status bar height; the callback
        // clears the flag when the sheet closes.
        val bs = BsGetCertificateExamOnlineFragment.newInstance(eventDetail?.event_id ?: -1, preferenceHelper.heightScreen - preferenceHelper.statusBarHeight * 2, preferenceHelper.isNightMode, preferenceHelper, object : VoidCallback{
            override fun execute() {
                isDialogShowing = false
            }
        })
        if (!bs.isAdded) {
            // The flag is set before show, so a second tap while the sheet is opening returns at
            // the guard above.
            isDialogShowing = true
            bs.show(childFragmentManager, bs.tag)
        }
    }

    internal fun showBsListExam(idEvent: Int) {
        if (isDialogShowing) return

        val infoUser = preferenceHelper.getInfoUser(1)
        val bs = BsExamOnlineRankFragment.newInstance(idEvent, preferenceHelper.heightScreen - preferenceHelper.statusBarHeight * 2, infoUser, preferenceHelper.isNightMode, object : VoidCallback{
            override fun execute() {
                isDialogShowing = false
            }
        })
        if (!bs.isAdded) {
            isDialogShowing = true
            bs.show(childFragmentManager, bs.tag)
        }
    }

    internal fun showBsShare(idEvent: Int) {
        // Needs both values that setUpRank stores from the rank response; before that response, or
        // without countUsers, the tap does nothing.
        if (countUser == -1 || indexRank == -1) return

        if (isDialogShowing) return

        val infoUser = preferenceHelper.getInfoUser(1)
        val bs = BsShareChartRankFragment.newInstance(idEvent, infoUser, indexRank, countUser, eventDetail?.title ?: "", preferenceHelper.heightScreen - preferenceHelper.statusBarHeight * 2, preferenceHelper.isNightMode, object : VoidCallback{
            override fun execute() {
                isDialogShowing = false
            }
        })
        if (!bs.isAdded) {
            isDialogShowing = true
            bs.show(childFragmentManager, bs.tag)
        }
    }

    /**
     * Appends one ObjectPartResult per part to listObject1 and returns that same list; existing
     * entries are kept. Listening and reading score and total, and the writing score, are reset
     * first, so a second call recomputes them rather than adding to earlier results.
     */
    internal fun setupResult(partList: List<JSONQuestionExam.Part>, listObject1 : ArrayList<ObjectPartResult>) : ArrayList<ObjectPartResult> {
        scoreListening = 0f
        totalListening = 0f
        scoreReading = 0f
        totalReading = 0f
        scoreWriting = 0f

        for (part in partList){
            val objResult1 = ObjectPartResult()
            listObject1.add(objResult1)
            // The part name is matched without regard to case, so "Reading" gives 1; an unknown or
            // null name counts as listening (0).
            objResult1.type = when(part.name?.lowercase(Locale.getDefault())){
                "listening" -> 0
                "reading" -> 1
                "writing" -> 2
                else -> 0
            }

            // One ObjectKindResult per content part, each holding its own question and correct
            // counts.
            val listObjectResult2 = arrayListOf<ObjectKindResult>()
            objResult1.listObjectResult2 = listObjectResult2

            val listContentPart = part.contentPart
            if (listContentPart != null) {
                for (contentPart in listContentPart){
                    // Counters start again for each content part, so the counts belong to one kind
                    // only.
                    var totalQuess = 0
                    var totalQuessCorrect = 0

                    val objResult2 = ObjectKindResult()
                    listObjectResult2.add(objResult2)
                    objResult2.idKind = contentPart.kind ?: ""

                    val listQuestion = contentPart.questions
                    if (listQuestion != null) {
                        for (question in listQuestion){
                            when(question.kind ?: ""){
                                // Several sub-questions; each answer is a 0-based option index
                                "110003", "120002", "120003", "120004", "210002", "220001", "220002", "220004",
                                "310001", "320001", "320002", "410003_1", "410003_2", "420001", "420003_1", "420003_2",
                                "510002_1", "510002_2", "520001", "520003", "610002", "610003", "620003", "620004" -> {
                                    val listContent = question.contentQuestion
                                    if (listContent != null) {
                                        // Every sub-question counts toward the total, answered or
                                        // not.
                                        totalQuess += listContent.size

                                        val listAnswerCorrectType3 = object : TypeToken<ArrayList<Int>>() { }.type
                                        val listScore = question.scores
                                        if (listScore != null) {
                                            for (score in listScore) {
                                                // Every entry of scores is added to the section
                                                // total, even if there are more entries than
                                                // sub-questions.
                                                when(objResult1.type){ 0 -> totalListening += score; 1 -> totalReading += score; 2 -> totalWriting += score }
                                            }
                                        }

                                        if (question.yourAnswer.isNotEmpty()) {
                                            // An answer that does not parse becomes an empty list,
                                            // so no sub-question of this question gets credit.
                                            val listYourAnswer = try { Gson().fromJson<ArrayList<Int>>(question.yourAnswer, listAnswerCorrectType3) }catch (e: JsonSyntaxException){ arrayListOf() }

                                            for ((i, content) in listContent.withIndex()) {
                                                val scores = question.scores
                                                // With no scores the loop stops at once, so no
                                                // sub-question is marked correct even when the
                                                // answers match.
                                                if (scores.isNullOrEmpty()) break
                                                val aCorrect = content.aCorrect
                                                if (!aCorrect.isNullOrEmpty() && listYourAnswer.isNotEmpty()) {
                                                    // Sub-question i earns scores[i], or 0 when there
                                                    // are fewer scores than sub-questions.
                                                    val score = if (scores.size > i) scores[i] else 0f
                                                    val answerCorrect = aCorrect[0]
                                                    if (answerCorrect != null) {
                                                        // The stored correct answer is 1-based and the
                                                        // user's answer 0-based: aCorrect "3" gives index 2,
                                                        // which matches listYourAnswer[i] == 2. A non-number
                                                        // gives -1, which never matches.
                                                        val indexCorrect = try { answerCorrect.toInt() - 1 } catch (e: NumberFormatException) { -1 }
                                                        if (indexCorrect >= 0 && i < listYourAnswer.size && indexCorrect == listYourAnswer.getOrNull(i)) {
                                                            totalQuessCorrect++
                                                            when(objResult1.type){ 0 -> scoreListening += score; 1 -> scoreReading += score; 2 -> scoreWriting += score }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // One answer: the 0-based index of the chosen option
                                "110001", "110002", "110004", "120001", "210001", "210003", "210004", "220003",
                                "310002", "310003", "310004", "320003", "410001", "410002", "510001", "520002",
                                "610001", "620001", "620002" -> {
                                    // Counted even when contentQuestion is null, in which case no
                                    // score is added to the section total.
                                    totalQuess++
                                    val listContent = question.contentQuestion
                                    if (listContent != null) {
                                        // Only the first score is used; with none the question is
                                        // worth 0.
                                        val score = if (question.scores?.isNotEmpty() == true) question.scores!![0] else 0f
                                        when(objResult1.type){ 0 -> totalListening += score; 1 -> totalReading += score; 2 -> totalWriting += score }

                                        if (listContent.isNotEmpty()) {
                                            val aCorrect = listContent[0].aCorrect
                                            if (!aCorrect.isNullOrEmpty()) {
                                                val answerCorrect = aCorrect[0]
                                                if (answerCorrect != null) {
                                                    val indexCorrect = try { answerCorrect.toInt() - 1 } catch (e: NumberFormatException) { -1 }
                                                    // The user's answer is compared as a string, so
                                                    // aCorrect "3" matches yourAnswer "2" exactly and
                                                    // nothing else.
                                                    if (indexCorrect >= 0 && indexCorrect.toString() == question.yourAnswer) {
                                                        totalQuessCorrect++
                                                        when(objResult1.type){ 0 -> scoreListening += score; 1 -> scoreReading += score; 2 -> scoreWriting += score }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Answer is a list of line indices of the question text, joined in order
                                "330001", "430001", "530001" -> {
                                    val listContent = question.contentQuestion
                                    if (listContent != null) {
                                        // Unlike the single-answer branch, the question is counted
                                        // only when contentQuestion is present.
                                        totalQuess++
                                        val score = if (question.scores?.isNotEmpty() == true) question.scores!![0] else 0f
                                        when(objResult1.type){ 0 -> totalListening += score; 1 -> totalReading += score; 2 -> totalWriting += score }

                                        val listAnswerCorrectType3 = object : TypeToken<ArrayList<Int>>() { }.type
                                        if (question.yourAnswer.isNotEmpty() && listContent.isNotEmpty()) {
                                            val listYourAnswer =  try { Gson().fromJson<ArrayList<Int>>(question.yourAnswer, listAnswerCorrectType3) }catch (e: JsonSyntaxException){ arrayListOf() }
                                            val content = listContent[0]
                                            val textQuestion = content.qText
                                            if (textQuestion != null) {
                                                // The chosen line indices are joined in answer order
                                                // after trimming each line. Example: qText "A\nB\nC"
                                                // with answers [2, 0] gives "CA", which must equal
                                                // aCorrect[0]. Indices past the last line are
                                                // skipped.
                                                val split = textQuestion.split(Regex("\\n"))
                                                var textSelect = ""
                                                for (i in listYourAnswer) {
                                                    if (i < split.size) textSelect += split[i].trim()
                                                }
                                                val aCorrect = content.aCorrect
                                                if (!aCorrect.isNullOrEmpty()) {
                                                    val answerCorrect = aCorrect[0]
                                                    if (answerCorrect != null && answerCorrect == textSelect) {
                                                        totalQuessCorrect++
                                                        when(objResult1.type){ 0 -> scoreListening += score; 1 -> scoreReading += score; 2 -> scoreWriting += score }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Only counted, not graded
                                "430002", "530002", "530003", "630001" -> {
                                    // The score goes into the section total but never into the
                                    // earned score, so these questions only raise the total.
                                    totalQuess++
                                    val score = if (question.scores?.isNotEmpty() == true) question.scores!![0] else 0f
                                    when(objResult1.type){ 0 -> totalListening += score; 1 -> totalReading += score; 2 -> totalWriting += score }
                                }
                                // Answer is compared as text
                                "330002" -> {
                                    totalQuess++
                                    val listContent = question.contentQuestion
                                    if (!listContent.isNullOrEmpty()) {
                                        val content = listContent[0]
                                        val score = if (question.scores?.isNotEmpty() == true) question.scores!![0] else 0f
                                        when(objResult1.type){ 0 -> totalListening += score; 1 -> totalReading += score; 2 -> totalWriting += score }
                                        val aCorrect = content.aCorrect
                                        if (!aCorrect.isNullOrEmpty()) {
                                            // Both sides are trimmed, so surrounding spaces do not
                                            // matter, but case does.
                                            if (question.yourAnswer.trim() == aCorrect[0].trim()) {
                                                totalQuessCorrect++
                                                when(objResult1.type){ 0 -> scoreListening += score; 1 -> scoreReading += score; 2 -> scoreWriting += score }
                                            }
                                        }
                                    }
                                }
                                // Answer indices map to letters (0 -> 'A') and must match the correct letters in order
                                "420002" -> {
                                    totalQuess++
                                    val score = if (question.scores?.isNotEmpty() == true) question.scores!![0] else 0f
                                    when(objResult1.type){ 0 -> totalListening += score; 1 -> totalReading += score; 2 -> totalWriting += score }

                                    if (question.yourAnswer.isNotEmpty()) {
                                        val listAnswerCorrectType3 = object : TypeToken<ArrayList<Int>>() { }.type
                                        val listYourAnswer =  try { Gson().fromJson<ArrayList<Int>>(question.yourAnswer, listAnswerCorrectType3) }catch (e: JsonSyntaxException){ arrayListOf() }
                                        val listContent = question.contentQuestion
                                        if (!listContent.isNullOrEmpty()) {
                                            val aCorrect = listContent[0].aCorrect
                                            if (!aCorrect.isNullOrEmpty()) {
                                                val textQuestion = aCorrect[0]
                                                // The length check means a partial answer fails. For
                                                // example, aCorrect "BAC" with [1, 0, 2] is correct,
                                                // while [1, 0] fails on length.
                                                var isCorrect = listYourAnswer.size == textQuestion.length
                                                for ((i, answer) in listYourAnswer.withIndex()) {
                                                    // 65 is the code for 'A', so 0 maps to 'A' and 2
                                                    // maps to 'C'. The answer list must have as many
                                                    // letters as the correct string.
                                                    if (answer < 0 || i >= textQuestion.length
                                                        || (answer + 65).toChar().toString() != textQuestion[i].toString()) {
                                                        isCorrect = false
                                                        break
                                                    }
                                                }
                                                if (isCorrect) {
                                                    totalQuessCorrect++
                                                    when(objResult1.type){ 0 -> scoreListening += score; 1 -> scoreReading += score; 2 -> scoreWriting += score }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Stored after all questions of the content part, so unmatched question kinds
                    // add to neither count.
                    objResult2.quesTotal = totalQuess
                    objResult2.quesCorrect = totalQuessCorrect
                }
            }
        }

        // totalWriting is not reset at the start and keeps growing across calls.

        return listObject1
    }
}
