/*
 * Shows one community-writing question together with its answers. onCreate reads the question JSON
 * and the topic from the arguments, and onViewCreated does one-time setup: it creates TheoryDB on
 * an IO thread and then calls loadPracticeWriting on the main thread if the fragment is still
 * attached. initUi fills the question card from dataQuesObj and wires paging, onClick attaches
 * every handler, and showPlaceHolder switches between the loading, error and list states. A word
 * tapped in the title WebView passes through textSelectCallback to showDetailDialogClick, which
 * records in typeQueryTextShowDetail where the word card's data came from, and
 * showDetailWordDialog reads that value. The explain panel's height is shared by showExplain and
 * the drag strip through maxHeightExplain, dYBottom and heightCurrentExplain.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentCommentPracticeWritingBinding
import com.belmevex.migiihsk.model.part.DetailWordHanzii
import com.belmevex.migiihsk.model.part.ObjectDataExplain
import com.belmevex.migiihsk.model.practice.CommentPracticeWritingObj
import com.belmevex.migiihsk.model.practice.PracticeJSONObjectV2
import com.belmevex.migiihsk.model.practice.UpvotePracticeWritingObj
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.model.user.UserProfileJSONObject
import com.belmevex.migiihsk.view.adapter.practice.CommentQuesWritingAdapter
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryVocabFragment
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryVocabHanziiFragment
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.explain.ExplainQuestionFragment
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDB
import com.belmevex.migiihsk.viewmodel.database.word.WordDBItem
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.TextSelectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.HanziiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Community-writing answers of one question: the question card (title, image, upvote, favourite,
 * report, explanation) on top and the paged list of answers below. Opened from
 * PracticeWritingFragment with the question as JSON in "DATA_QUES" and the topic in "TOPIC".
 */
class CommentPracticeWritingFragment : BaseFragment() {

    /**
     * Reused by onCreateView when it is not null, so the same views come back after the fragment's
     * view is recreated.
     */
    var binding: FragmentCommentPracticeWritingBinding? = null
    var dataQuesJson: String = ""
    /**
     * Parsed question. While it is null, initUi stops after the topic, list and filter label, and
     * the upvote, favourite, report and idea taps are ignored.
     */
    var dataQuesObj: PracticeJSONObjectV2.Data? = null
    private var topic: String = ""
    /**
     * Saved words. A word on the word card that appears here gets the filled star.
     */
    var listVocabSaved: ArrayList<String>? = null
    /**
     * Saved question ids as strings, compared with data.id.toString() to pick the favourite icon.
     * A null list gives the green icon.
     */
    var listQuesSaved: ArrayList<String>? = null
    var adapter: CommentQuesWritingAdapter? = null

    /** Page size of the answers list; a full page means another one may follow. */
    var defaultLimitPage: Int = 10
    /**
     * Next page of answers to request. showPopupMenu resets it to 1 when the sort changes.
     */
    var pageData: Int = 1
    /**
     * showPopupMenu clears this flag and isLasePageCertificate before it reloads from page 1.
     */
    var isLoadingMoreCertificate: Boolean = false
    var isLasePageCertificate: Boolean = false

    /** Sort sent with every answers request: "upvote" (most liked first) or "" (newest first). */
    var sortComment: String = "upvote"

    /**
     * True while a word sheet is open, and showDetailWordDialog opens no second sheet while it is
     * set. dismissListener clears it, and so does a failed show.
     */
    var dialogShowing: Boolean = false
    /**
     * Set by showExplain(2) and cleared by showExplain(0) and showExplain(1). It chooses the slide
     * durations and whether the expand arrow animates back.
     */
    var isExpandExplain: Boolean = false
    private var isHasExplain: Boolean = false
    /**
     * Height of layoutContent, measured once after layout, and the upper bound for the explain
     * panel. While it is 0, showExplainQuestion does not open the panel.
     */
    private var maxHeightExplain: Int = 0
    /**
     * Offset between the drag strip's y and the finger's raw y, taken at ACTION_DOWN so that later
     * moves follow the grab point instead of jumping.
     */
    private var dY = 0
    /**
     * Resting y of the drag strip, used as the bottom edge of the explain panel. It stays 0 until
     * it is measured or the strip is first touched.
     */
    private var dYBottom = 0
    /**
     * Panel height last committed by changeHeightLayoutExplain. 0 means the panel is closed, and
     * showExplain compares it with half of maxHeightExplain.
     */
    private var heightCurrentExplain: Int = 0
    private var explainPageAdapter: ExplainPagerAdapter? = null

    /** 0 until the upvote button was used; toggled by UpvoteClickCallback. */
    var isCheckUpvote: Int = 0

    /**
     * Word currently on the word card. It is empty when the card is closed, and a new tap on the
     * same word is ignored.
     */
    var textShowDetail: String = ""

    // -1: nothing loaded, 0/1: Hanzii dictionary data, 2: HSK database, 3: local database
    var typeQueryTextShowDetail: Int = -1
    /**
     * Set once the word card holds data. The speak and detail buttons act only while it is true,
     * and closing the card clears it.
     */
    private var enableClickDetailWord: Boolean = false
    private var theoryDB: TheoryDB? = null
    private var speakTextHelper: SpeakTextHelper? = null
    private var htmlHelper: HtmlHelper? = null
    private var transliterate: Transliterator? = null

    /**
     * Obtained with activityViewModels, so one instance is shared by all fragments of the hosting
     * activity.
     */
    internal val viewModel: HomeItemViewModel by activityViewModels()
    internal val onPrePractice = PrePracticeVoidCallback(this)
    internal val onPostPractice = PostPracticeObjectCallback(this)
    internal val onPostPracticeLoadMore = PostPracticeLoadMoreCallback(this)

    /** The upvote is shown at once on tap; the server's reply needs no handling. */
    internal val onPostPracticeUpvoteQues = ObjectCallback<UpvotePracticeWritingObj> { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key or a null value falls back to "", which initUi then shows as an empty
            // topic.
            dataQuesJson = it.getString("DATA_QUES", "")
            topic = it.getString("TOPIC", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A view can have only one parent. The reused root is detached from its old container
        // first, because adding it again would otherwise throw IllegalStateException.
        if (binding == null) {
            binding = FragmentCommentPracticeWritingBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything in this block runs only while hasInitializedRootView is false, and the flag
        // is set first, so a recreated view does not repeat the setup.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            // Moves the toolbar down by the status bar height when it is known. 0 leaves the
            // inflated layout unchanged.
            if (preferenceHelper.statusBarHeight > 0) {
                val params = binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams
                params.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }

            Globals.initialize(requireContext())
            // analyseTitle does nothing while transliterate is null, so titles are segmented only
            // after this assignment.
            transliterate = Globals.getTransliterator()
            speakTextHelper = SpeakTextHelper()
            // The context is cast to Activity. A fontText of 0 chooses sentence.html, and any
            // other value chooses sentence_2.html.
            htmlHelper = HtmlHelper(
                context as Activity,
                if (preferenceHelper.fontText == 0) "sentence.html" else "sentence_2.html"
            )

            // TheoryDB is created on the IO dispatcher. The switch to Main then calls
            // loadPracticeWriting only if the fragment is still added when the database is ready.
            CoroutineScope(Dispatchers.IO).launch {
                if (theoryDB == null) theoryDB = TheoryDB(requireContext())
                withContext(Dispatchers.Main) {
                    if (isAdded) loadPracticeWriting()
                }
            }
        }
    }

    /**
     * Fills the question card from dataQuesObj and sets up the answers list with its paging.
     */
    internal fun initUi() {
        binding!!.tvTopic.text = topic
        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.layoutManager = linearLayoutManager
        // The scroll listener receives both the layout manager and this fragment, and each call of
        // initUi adds one more listener.
        binding!!.recyclerView.addOnScrollListener(
            PaginationLoadMoreRecyclerView(linearLayoutManager, this)
        )
        // The label follows sortComment: "upvote" shows sort_quantity, and any other value,
        // including "", shows sort_time.
        binding!!.tvFilter.text = getString(
            if (sortComment == "upvote") R.string.sort_quantity else R.string.sort_time
        )

        val data = dataQuesObj ?: return
        binding!!.apply {
            // INVISIBLE instead of GONE keeps the idea button's space in the row even when the
            // question has no explanation.
            llIdea.visibility = if (checkHasExplain(data)) View.VISIBLE else View.INVISIBLE
            // A null or empty author name shows the splash icon and the app name instead of the
            // user icon and name.
            ivUser.setImageResource(
                if (data.infoUser?.name.isNullOrEmpty()) R.drawable.ic_splash else R.drawable.ic_user
            )
            tvNameUser.text =
                if (data.infoUser?.name.isNullOrEmpty()) getString(R.string.app_name) else data.infoUser?.name
            // A null totalComment is shown as 0.
            tvNumberReply.text = "${data.totalComment ?: 0} ${getString(R.string.answer)}"
            // formatNumber adds the count, for example a totalLike of 1,500 gives the upvote label
            // followed by " - 1K", and a null value gives the label alone.
            tvUpvote.text = getString(R.string.upvote) + formatNumber(data.totalLike?.toLong() ?: 0L)
            // Only an explicit 0 shows the plain state. A null isUpvote and any non-zero value
            // both show the highlighted state.
            showUpvoteState(data.isUpvote == null || data.isUpvote != 0)

            ivFavorite.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (listQuesSaved?.contains(data.id.toString()) == true) R.drawable.ic_favorite_red
                    else R.drawable.ic_favorite_green
                )
            )

            // Colour 0 is fully transparent, so the card background shows behind the title.
            webView.setBackgroundColor(0)
            webView.isVerticalScrollBarEnabled = false
            // The HTML template is loaded with file access and JavaScript on. Text selected in the
            // page reaches textSelectCallback through the "JSInterface" bridge.
            webView.settings.allowFileAccess = true
            webView.settings.javaScriptEnabled = true
            webView.addJavascriptInterface(JavaScriptInterface(textSelectCallback, null), "JSInterface")
        }

        // The question image, once downloaded by the list screen, is shown from local storage.
        val image = data.content?.getOrNull(0)?.qImage
        // Only the part after the last '/' is used. For example "a/b/q1.png" is looked up as
        // data_practice_writing/q1.png in filesDir, and when that file is missing the image card
        // is hidden even though a URL exists.
        val imagePath = image?.let {
            getFilePathIfFileExists(requireContext(), "data_practice_writing", getFileNameFromUrl(it))
        }
        if (imagePath != null) {
            binding!!.cardImgQues.visibility = View.VISIBLE
            Glide.with(requireContext()).load(imagePath).into(binding!!.ivQues)
        } else binding!!.cardImgQues.visibility = View.GONE

        // Kind 630001 shows its paragraph lines; the other kinds show the first question text.
        val stringTitle = Ref.ObjectRef<String>()
        if (data.kind == PracticeWritingFragment.ID_KIND_630001_EXAMPLE) {
            var template = ""
            // Each paragraph line is converted and ends with a newline. When all lines are blank
            // after trimming, no title is loaded.
            data.general?.gText?.forEach { template += globalHelper.convertTextChineseWord(it) + "\n" }
            if (template.trim().isNotEmpty()) {
                stringTitle.element = String.format("<span>%s</span>", template)
                loadTitle2(preferenceHelper.getFontSizeString(), stringTitle.element)
                analyseTitle(stringTitle.element, TitleLoadTitle2Callback(stringTitle, this))
            }
        } else {
            val qText = data.content?.getOrNull(0)?.qText
            if (!qText.isNullOrEmpty()) {
                stringTitle.element =
                    String.format("<span>%s</span>", globalHelper.convertTextChineseWord(qText) + "\n")
                // Kind 530003 uses loadTitle2, as 630001 does, which adds no centering style.
                // Every other kind gets the centered title from loadTitle.
                if (data.kind == PracticeWritingFragment.ID_KIND_530003_EXAMPLE) {
                    loadTitle2(preferenceHelper.getFontSizeString(), stringTitle.element)
                    analyseTitle(stringTitle.element, TitleLoadTitle2Callback(stringTitle, this))
                } else {
                    loadTitle(preferenceHelper.getFontSizeString(), stringTitle.element)
                    analyseTitle(stringTitle.element, TitleLoadTitleCallback(stringTitle, this))
                }
            }
        }

        // Registers a one-time layout listener that stores layoutContent's height in
        // maxHeightExplain. showExplainQuestion needs that value before it can open the panel.
        getMaxHeightLayoutExplain(false)
    }

    /**
     * Segments the title into words when it has no pinyin markers; the callback reloads the title.
     */
    private fun analyseTitle(html: String, callback: com.belmevex.migiihsk.viewmodel.listener.TransliteratorCallback) {
        // Segmentation is also skipped when transliterate was never set, so the title then stays
        // as it was first loaded.
        if (transliterate == null || html.contains("[[") || html.contains("]]")) return
        StringHelper.convertStringNoPinyinForWebView(transliterate, html, 0, 0, false, callback)
    }

    /**
     * Every tap goes through AnimationHelper.scaleAnimation with a factor of 0.96, together with
     * the callback object that does the work.
     */
    internal fun onClick() {
        binding!!.icBack.setOnClickListener {
            AnimationHelper.scaleAnimation(it, PopBackVoidCallback(this), 0.96f)
        }
        binding!!.tvReload.setOnClickListener {
            AnimationHelper.scaleAnimation(it, CommentLoadCallback(this), 0.96f)
        }
        // The upvote, favourite, report and idea taps need dataQuesObj. Before it is set, they do
        // nothing.
        binding!!.llUpvote.setOnClickListener {
            if (dataQuesObj != null) AnimationHelper.scaleAnimation(it, UpvoteClickCallback(this), 0.96f)
        }
        binding!!.ivFavorite.setOnClickListener {
            if (dataQuesObj != null) AnimationHelper.scaleAnimation(it, SaveQuestionVoidCallback(this), 0.96f)
        }
        binding!!.ivReport.setOnClickListener {
            if (dataQuesObj != null) AnimationHelper.scaleAnimation(it, ReportClickCallback(this), 0.96f)
        }
        binding!!.ivQues.setOnClickListener {
            AnimationHelper.scaleAnimation(it, ZoomImageClickCallback(this), 0.96f)
        }
        binding!!.llIdea.setOnClickListener {
            if (dataQuesObj != null) AnimationHelper.scaleAnimation(it, ExplainClickCallback(this), 0.96f)
        }
        binding!!.llFilter.setOnClickListener {
            AnimationHelper.scaleAnimation(it, ShowPopupMenuCallback(this, it), 0.96f)
        }
        binding!!.ivSaveSearch.setOnClickListener {
            AnimationHelper.scaleAnimation(it, SaveVocabVoidCallback(this), 0.96f)
        }
        binding!!.viewIncludeLayoutExplain.imgCancel.setOnClickListener {
            AnimationHelper.scaleAnimation(it, CloseExplainCallback(this), 0.96f)
        }
        binding!!.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
            AnimationHelper.scaleAnimation(it, ToggleExplainCallback(this), 0.96f)
        }
        // The empty listener makes the info block consume taps, so they do not reach the views
        // behind the word card.
        binding!!.relativeInfoWord.setOnClickListener {}
        binding!!.btnClose.setOnClickListener { showDialogDetail(false) }
        // Copying also closes the card, which clears textShowDetail. A card with no word copies
        // nothing.
        binding!!.btnCopy.setOnClickListener {
            if (textShowDetail.isNotEmpty()) {
                copyToClipboard(textShowDetail)
                showDialogDetail(false)
            }
        }
        binding!!.ivSpeak.setOnClickListener {
            // Speaking needs both a word and loaded data (enableClickDetailWord), so a tap while
            // the lookup is still running does nothing.
            if (textShowDetail.isNotEmpty() && enableClickDetailWord) {
                speakTextHelper?.speakText(requireContext(), textShowDetail)
            }
        }
        binding!!.btnDetail.setOnClickListener { showDetailWordDialog(textShowDetail) }
        // The typed answer goes as a comment on the question (the comments the list shows), then the list is reloaded.
        binding!!.ivSend.setOnClickListener {
            val body = binding!!.edtComment.text.toString().trim()
            // Nothing is sent without a question id or with blank text. The field is cleared as
            // soon as the request starts.
            val id = dataQuesObj?.id ?: return@setOnClickListener
            if (body.isEmpty()) return@setOnClickListener
            binding!!.edtComment.setText("")
            MigiiApiHelper().addCmtParentKindWriting(id, body, getString(R.string.language), preferenceHelper.getInfoUser(1)) {
                // The reply reloads the list only if the fragment is still attached when it
                // arrives.
                if (isAdded) CommentLoadCallback(this).execute()
            }
        }

        // Drag strip for resizing the explain panel by hand.
        binding!!.viewTouch.setOnTouchListener { v, event ->
            when (event.action) {
                android.view.MotionEvent.ACTION_DOWN -> {
                    // The first touch records the strip's resting y as the panel bottom, unless
                    // getMaxHeightLayoutExplain(true) has already stored it.
                    if (dYBottom == 0) dYBottom = v.y.toInt()
                    dY = (v.y - event.rawY).toInt()
                }

                android.view.MotionEvent.ACTION_MOVE -> {
                    // mY is the finger's raw y moved by the grab offset, which is where the
                    // strip's top now sits.
                    val mY = event.rawY + dY
                    val dp14 = globalHelper.convertDpToPixel(14, requireContext())
                    val root = binding!!.viewIncludeLayoutExplain.root
                    // The panel spans from mY down to dYBottom, capped at maxHeightExplain minus
                    // 14dp, and drops to 0 within 70dp of the bottom. For example, with 14dp =
                    // 42px and dYBottom = 1500, mY = 1000 gives min(500, max-42), while mY = 1300
                    // fails 1500 > 1510 and gives 0.
                    root.layoutParams.height = if (dYBottom > mY + dp14 * 5) {
                        minOf((dYBottom - mY).toInt(), maxHeightExplain - dp14)
                    } else 0
                    root.requestLayout()
                }

                // On release, the dragged height is recorded as heightCurrentExplain, and a height
                // of 0 hides the strip.
                android.view.MotionEvent.ACTION_UP ->
                    changeHeightLayoutExplain(binding!!.viewIncludeLayoutExplain.root.layoutParams.height)
            }
            // Returning true consumes ACTION_DOWN. Without it, the MOVE and UP events of the
            // gesture would not reach this listener.
            true
        }
    }

    /**
     * True gives the primary border, filled icon, bold font and primary colour. False gives the
     * gray border, plain icon, regular font and black text.
     */
    internal fun showUpvoteState(isUpvote: Boolean) {
        binding!!.apply {
            llUpvote.setBackgroundResource(if (isUpvote) R.drawable.boder_radius_primary else R.drawable.boder_radius_gray)
            ivUpvote.setImageResource(if (isUpvote) R.drawable.ic_upvote_2 else R.drawable.ic_upvote)
            tvUpvote.typeface = Typeface.createFromAsset(
                resources.assets, if (isUpvote) "fonts/svn_avo_bold.TTF" else "fonts/svn_avo.TTF"
            )
            tvUpvote.setTextColor(
                ContextCompat.getColor(requireContext(), if (isUpvote) R.color.colorPrimary else R.color.colorBlack)
            )
        }
    }

    internal fun loadTitle(fontSize: String, stringTitle: String) {
        // Text is white in night mode and #303030 otherwise. When vocabulary highlighting is on,
        // highlighted words use #45736C instead of the text colour.
        val colorText = if (preferenceHelper.isNightMode) "#FFFFFF" else "#303030"
        binding?.webView?.loadDataWithBaseURL(
            null,
            htmlHelper!!.stringToTitle(
                "<style type=\"text/css\">body {text-align: center;}</style>$stringTitle",
                if (preferenceHelper.highLightVocabulary) "#45736C" else colorText,
                fontSize,
                colorText
            ),
            "text/html", "utf-8", null
        )
    }

    /**
     * Same as loadTitle, but without the inline centering style.
     */
    internal fun loadTitle2(fontSize: String, stringTitle: String) {
        val colorText = if (preferenceHelper.isNightMode) "#FFFFFF" else "#303030"
        binding?.webView?.loadDataWithBaseURL(
            null,
            htmlHelper!!.stringToTitle(
                stringTitle,
                if (preferenceHelper.highLightVocabulary) "#45736C" else colorText,
                fontSize,
                colorText
            ),
            "text/html", "utf-8", null
        )
    }

    /**
     * For example 0 gives "", 25 gives " - 25" and 12,500 gives " - 12K".
     */
    internal fun formatNumber(number: Long): String {
        // Integer division truncates. For example 999,999 gives " - 999K", 2,600,000 gives " -
        // 2M", and any value of 0 or below gives "".
        return when (number) {
            in Long.MIN_VALUE..0 -> ""
            in 1..999 -> " - $number"
            in 1000..999999 -> " - ${number / 1000}K"
            else -> " - ${number / 1000000}M"
        }
    }

    internal fun getFilePathIfFileExists(context: Context, folderName: String, fileName: String): String? {
        val file = File(File(context.filesDir, folderName), fileName)
        // A null result tells initUi to hide the image card.
        return if (file.exists()) file.absolutePath else null
    }

    /**
     * Returns everything after the last '/'. A string without '/' comes back whole.
     */
    internal fun getFileNameFromUrl(url: String): String = url.substringAfterLast("/")

    /**
     * Returns "" when the saved profile is missing, is not valid JSON or has no token.
     */
    internal fun getAccessTokenUser(): String {
        val objectLogin: UserProfileJSONObject? = try {
            // Gson returns null for a null or empty profile string, and that case also ends in "".
            Gson().fromJson(preferenceHelper.profileUser, UserProfileJSONObject::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        return objectLogin?.user?.accessToken?.toString() ?: ""
    }

    /**
     * 0 gives the access token and 1 the email; invalid JSON gives "".
     */
    internal fun getInfoUser(type: Int): String {
        val objectLogin: UserProfileJSONObject? = try {
            Gson().fromJson(preferenceHelper.profileUser, UserProfileJSONObject::class.java)
        } catch (e: JsonSyntaxException) {
            return ""
        }
        return when (type) {
            // Only a parse failure or a type other than 0 and 1 gives "". A null token or email
            // becomes the text "null" through toString.
            0 -> objectLogin?.user?.accessToken.toString()
            1 -> objectLogin?.user?.email.toString()
            else -> ""
        }
    }

    internal fun showErrorPlaceholder() = showPlaceHolder(isLoading = false, isError = true)

    internal fun showLoadingPlaceholder() = showPlaceHolder(isLoading = true, isError = false)

    internal fun showContent() = showPlaceHolder(isLoading = false, isError = false, isSuccessful = true)

    /**
     * The flags are checked in order. Loading shows only the progress bar, error shows only the
     * error block, and success shows only the list, while all false changes nothing. isLoading
     * wins when both it and isError are true.
     */
    private fun showPlaceHolder(isLoading: Boolean, isError: Boolean, isSuccessful: Boolean = false) {
        binding?.apply {
            if (isLoading) {
                pbLoading.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                llError.visibility = View.GONE
            } else if (isError) {
                llError.visibility = View.VISIBLE
                pbLoading.visibility = View.GONE
                recyclerView.visibility = View.GONE
                // getString needs an attached fragment. The message reads no_connect when there is
                // no network and something_wrong otherwise.
                if (isAdded) {
                    tvError.text = getString(
                        if (!NetworkHelper.isNetWork(requireContext())) R.string.no_connect else R.string.something_wrong
                    )
                }
            } else if (isSuccessful) {
                recyclerView.visibility = View.VISIBLE
                llError.visibility = View.GONE
                pbLoading.visibility = View.GONE
            }
        }
    }

    /**
     * Opens the word card for a word tapped in the title: cached entry first, then the Hanzii
     * dictionary, then the local databases.
     */
    internal val showDetailDialogClick = ShowDetailWordCallback { text, _, _ ->
        if (text == null || !isAdded || text == textShowDetail || !preferenceHelper.highLightVocabulary) {
            return@ShowDetailWordCallback
        }
        textShowDetail = text
        // Resetting the source to -1 keeps showDetailWordDialog closed until this lookup has
        // filled the card.
        typeQueryTextShowDetail = -1
        showDialogDetail(true)

        val language = getString(R.string.language)
        // Cached entries are keyed by word and app language, for example "你好_vi".
        val item: WordDBItem? = WordDB.loadWord(requireContext(), "${text}_${language}")
        // An entry with invalid JSON counts as a cache miss and falls through to the Hanzii
        // request.
        val cached: DetailWordHanzii.Result? = item?.let {
            try {
                Gson().fromJson(it.dataJson, DetailWordHanzii.Result::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        }
        if (cached != null) {
            ShowDetailDialogVoidCallback(this, text).execute()
            binding!!.pbQuickSearch.visibility = View.GONE
            typeQueryTextShowDetail = 1
            setDataLayoutDetailWord(cached)
        } else {
            // The Hanzii request uses "jp" where the app language is "ja". Both callbacks receive
            // this fragment and the word.
            HanziiApiHelper().getDetailWord(
                if (language == "ja") "jp" else language, text, "word", 1, 5,
                ShowDetailDialogVoidCallback(this, text),
                DetailWordStrCallback(this, text, language)
            )
        }
    }

    /**
     * A word selected in the title opens the word card; punctuation is stripped first.
     */
    private val textSelectCallback = TextSelectCallback { content, _, top, _, bottom, _ ->
        if (content != null && top != null && bottom != null) {
            // Views are touched only on the UI thread, and with no activity nothing runs.
            activity?.runOnUiThread {
                // Removes 。 , ， . and ?, then trims, so for example "你好。" becomes "你好".
                val word = content.replace("。", "").replace(",", "").replace("，", "")
                    .replace(".", "").replace("?", "").trim()
                // top is parsed as a float and truncated to an int, and unparsable text gives 0.
                showDetailDialogClick.execute(word, top.toFloatOrNull()?.toInt() ?: 0, -1)
            }
        }
    }

    internal fun setDataLayoutDetailWord(result: DetailWordHanzii.Result) {
        // Returns at once when there is no binding. Otherwise the progress bar is hidden and the
        // speak and detail buttons are enabled.
        val b = binding ?: return
        b.pbQuickSearch.visibility = View.GONE
        b.tvWord.visibility = View.VISIBLE
        enableClickDetailWord = true

        result.pinyin?.let {
            b.txtPron.visibility = View.VISIBLE
            // Pinyin is shown in corner brackets, and a null pinyin leaves the row as it was.
            b.txtPron.text = "「$it」"
        }

        val kinds = result.kind?.toString()
        // The kinds row is shown only when the text contains a comma. For a kind text such as "[n,
        // v]", the parts "[n" and " v]" lose their spaces and brackets, go through getKindWord,
        // are lowercased and are joined with " , ".
        if (!kinds.isNullOrEmpty() && kinds.contains(",")) {
            val text = StringBuilder("<u>" + getString(R.string.kind) + "</u>: ")
            text.append(kinds.split(",").joinToString(" , ") {
                globalHelper.getKindWord(requireContext(), it.trim().replace("[", "").replace("]", ""))
                    .lowercase(Locale.ROOT)
            })
            b.tvKindWord.text = HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
            b.tvKindWord.visibility = View.VISIBLE
        } else b.tvKindWord.visibility = View.GONE

        // Only the first meaning of the first content entry is shown, with each ';' turned into
        // ','.
        result.content?.getOrNull(0)?.means?.getOrNull(0)?.mean?.takeIf { it.isNotEmpty() }?.let {
            b.tvMean.visibility = View.VISIBLE
            b.tvMean.text = "◆ " + it.replace(";", ",")
        }

        val syno = result.snym?.syno
        val anto = result.snym?.anto
        // Synonyms take precedence and are shown in blue. Antonyms appear, in red, only when there
        // are no synonyms.
        if (!syno.isNullOrEmpty()) {
            b.tvSyno.setTextColor(Color.parseColor("#3258A3"))
            b.tvSyno.text = "◆ " + getString(R.string.syno)
            b.tvSynos.text = syno.joinToString(" , ")
            b.tvSyno.visibility = View.VISIBLE
            b.tvSynos.visibility = View.VISIBLE
        } else if (!anto.isNullOrEmpty()) {
            b.tvSyno.setTextColor(Color.parseColor("#A32B2E"))
            b.tvSyno.text = "◆ " + getString(R.string.anto)
            b.tvSynos.text = anto.joinToString(" , ")
            b.tvSyno.visibility = View.VISIBLE
            b.tvSynos.visibility = View.VISIBLE
        } else {
            b.tvSyno.visibility = View.GONE
            b.tvSynos.visibility = View.GONE
        }

        // The star shows only for words found in the vocabulary database.
        val checkVocabSaved = !result.word.isNullOrEmpty() &&
                theoryDB?.checkVocabularyDBDefault(requireContext(), result.word!!, -1) == true
        if (checkVocabSaved) {
            b.ivSaveSearch.visibility = View.VISIBLE
            // The filled star marks a word already in listVocabSaved.
            b.ivSaveSearch.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (listVocabSaved?.contains(result.word!!) == true) R.drawable.ic_star else R.drawable.ic_unstar
                )
            )
        } else b.ivSaveSearch.visibility = View.GONE
    }

    internal fun queryWordDB(wordQuery: String) {
        if (!isAdded) return
        // Uses the HSK database when the theory database name, with ".zip" replaced by ".db",
        // exists in filesDir. Otherwise the local vocabulary lookup is used.
        val isHSKDB = File(
            requireActivity().filesDir,
            globalHelper.getNameTheoryDB(preferenceHelper.languageDevice).replace(".zip", ".db")
        ).exists()
        val vocab: TheoryVocabObject? = if (!isHSKDB) theoryDB?.getVocabFromWordLocal(requireContext(), wordQuery)
        else theoryDB?.getVocabFromWord(requireContext(), wordQuery)

        // With no match the card shows the not_result text followed by the queried word, and the
        // buttons stay disabled.
        if (vocab == null) {
            binding?.pbQuickSearch?.visibility = View.GONE
            binding?.tvWord?.visibility = View.GONE
            binding?.tvNotData?.visibility = View.VISIBLE
            binding?.tvNotData?.text = getString(R.string.not_result) + "\n" + wordQuery
            return
        }
        // The vocab is rebuilt as a Hanzii-style result holding pinyin, one short meaning and, if
        // present, the parsed synonyms and antonyms, so setDataLayoutDetailWord can render both
        // sources.
        val detail = DetailWordHanzii.Result()
        detail.pinyin = vocab.piyin
        detail.content = listOf(DetailWordHanzii.Content().apply {
            means = arrayListOf(DetailWordHanzii.Mean().apply { mean = vocab.shortMean })
        })
        if (!vocab.snym.isNullOrEmpty()) {
            try {
                // When the snym JSON is invalid, detail.snym stays unset and the synonym rows are
                // hidden.
                detail.snym = Gson().fromJson(vocab.snym, DetailWordHanzii.Snym::class.java)
            } catch (e: JsonSyntaxException) {
            }
        }
        // 3 marks the local lookup and 2 the HSK database, and showDetailWordDialog repeats the
        // query on the same source.
        typeQueryTextShowDetail = if (!isHSKDB) 3 else 2
        setDataLayoutDetailWord(detail)
    }

    private fun showDetailWordDialog(text: String) {
        // No sheet opens without a word, before the card has data, or while another sheet is
        // showing.
        if (text.isEmpty() || !enableClickDetailWord || dialogShowing) return
        val dialog = when (typeQueryTextShowDetail) {
            // Sources 0 and 1 open the Hanzii sheet by word. Sources 2 and 3 look the word up
            // again and show a toast when it is no longer found.
            0, 1 -> BsTheoryVocabHanziiFragment.newInstance(
                text, speakerListener, dismissListener, preferenceHelper.isNightMode
            )

            2, 3 -> {
                val vocab = if (typeQueryTextShowDetail == 2) theoryDB?.getVocabFromWord(requireContext(), text)
                else theoryDB?.getVocabFromWordLocal(requireContext(), text)
                if (vocab == null) {
                    Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                    return
                }
                // The vocab goes as JSON in the static BsTheoryVocabFragment.jsonTransport, which
                // is written just before the sheet is created.
                BsTheoryVocabFragment.jsonTransport = Gson().toJson(vocab)
                BsTheoryVocabFragment.newInstance(speakerListener, dismissListener, preferenceHelper.isNightMode)
            }

            else -> return
        }
        try {
            // The flag is set before show. If show throws IllegalStateException, for example after
            // the state has been saved, the flag is reset so later taps can still open a sheet.
            dialogShowing = true
            dialog.show(childFragmentManager, dialog.tag)
        } catch (e: IllegalStateException) {
            dialogShowing = false
        }
    }

    private fun showDialogDetail(show: Boolean) {
        val b = binding ?: return
        if (show) {
            b.relativeDetailWord.visibility = View.VISIBLE
        } else {
            // Closing clears the word and disables the buttons, so a later tap on the same word is
            // looked up again.
            textShowDetail = ""
            enableClickDetailWord = false
            b.relativeDetailWord.visibility = View.GONE
        }
    }

    private fun copyToClipboard(text: String) {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Copied text", text))
        Toast.makeText(requireContext(), getString(R.string.copied), Toast.LENGTH_SHORT).show()
    }

    /**
     * Clears dialogShowing when either word sheet is dismissed.
     */
    private val dismissListener = VoidCallback { dialogShowing = false }

    /**
     * Lets the word sheets speak a word through this fragment's SpeakTextHelper, and null or empty
     * words are ignored.
     */
    private val speakerListener = StringCallback { word ->
        if (!word.isNullOrEmpty()) speakTextHelper?.speakText(requireContext(), word)
    }

    /**
     * True when the question has an explanation in the device language (kinds 530002 and 530003
     * also count their transcript).
     */
    internal fun checkHasExplain(data: PracticeJSONObjectV2.Data): Boolean {
        // Builds the whole page list, fragments included, only to test whether it is empty.
        return buildExplainPages(data).first.isNotEmpty()
    }

    internal fun showExplainQuestion(data: PracticeJSONObjectV2.Data) {
        // When dYBottom is still 0, a one-time layout listener stores the strip's y. The panel
        // opens only once maxHeightExplain has been measured, so a tap before the first layout
        // does nothing.
        if (dYBottom == 0) getMaxHeightLayoutExplain(true)
        if (maxHeightExplain > 0) {
            setUpViewPagerExplain(data)
            showExplain(1)
        }
    }

    /**
     * Languages not listed here, such as "de", fall back to English.
     */
    private fun langText(key: String, t: PracticeJSONObjectV2.GTextTranslate?): String? = when (key) {
        "vi" -> t?.vi
        "ru" -> t?.ru
        "ko" -> t?.ko
        "ja" -> t?.ja
        "fr" -> t?.fr
        else -> t?.en
    }

    private fun langExplain(key: String, t: PracticeJSONObjectV2.Explain?): String? = when (key) {
        "vi" -> t?.vi
        "ru" -> t?.ru
        "ko" -> t?.ko
        "ja" -> t?.ja
        "fr" -> t?.fr
        else -> t?.en
    }

    /**
     * The explain pages of a question with their tab titles, in the same order as the list screen.
     */
    private fun buildExplainPages(data: PracticeJSONObjectV2.Data): Pair<ArrayList<Fragment>, ArrayList<String>> {
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        val key = preferenceHelper.languageDevice
        // A question without a kind gets no pages.
        val kind = data.kind ?: return Pair(fragments, titles)
        // Each page is an ExplainQuestionFragment built from ObjectDataExplain JSON and given
        // showDetailDialogClick, so words tapped inside it open the same word card. Its tab title
        // is added at the same index.
        fun add(fontSize: Int, type: Int, text: String, titleRes: Int) {
            val json = Gson().toJson(ObjectDataExplain(kind, fontSize, 0, type, text))
            fragments.add(ExplainQuestionFragment.newInstance(json, showDetailDialogClick))
            titles.add(getString(titleRes))
        }
        when (kind) {
            // Kind 430002 has at most one page, the explanation in the device language, at font
            // size 16.
            PracticeWritingFragment.ID_KIND_430002_EXAMPLE ->
                langExplain(key, data.content?.getOrNull(0)?.explain)?.takeIf { it.isNotEmpty() }
                    ?.let { add(16, 2, it, R.string.sample_sentence) }

            PracticeWritingFragment.ID_KIND_530002_EXAMPLE, PracticeWritingFragment.ID_KIND_530003_EXAMPLE -> {
                // The transcript is every gText line followed by a newline. A blank transcript
                // adds no page, and the translation page still follows.
                val transcript = data.general?.gText?.joinToString("") { it + "\n" } ?: ""
                if (transcript.trim().isNotEmpty()) add(16, 4, transcript, R.string.sample_sentence)
                langText(key, data.general?.gTextTranslate)?.takeIf { it.isNotEmpty() }
                    ?.let { add(16, 3, it, R.string.tras_paragraph) }
            }

            PracticeWritingFragment.ID_KIND_630001_EXAMPLE -> {
                // Kind 630001 uses font size 18, with the paragraph translation first and then the
                // summary pages.
                langText(key, data.general?.gTextTranslate)?.takeIf { it.isNotEmpty() }
                    ?.let { add(18, 3, it, R.string.tras_paragraph) }
                langExplain(key, data.content?.getOrNull(0)?.explain)?.takeIf { it.isNotEmpty() }?.let {
                    // A summary and its translation are separated by a dashed line.
                    val parts = it.split("\n--------------------\n")
                    // Exactly one separator gives two tabs, the summary and its translation. No
                    // separator, or more than one, puts the whole text on a single summary tab.
                    if (parts.size == 2) {
                        add(18, 2, parts[0], R.string.summary_paragraph)
                        add(18, 2, parts[1], R.string.tras_summary)
                    } else add(18, 2, it, R.string.summary_paragraph)
                }
            }
        }
        return Pair(fragments, titles)
    }

    private fun setUpViewPagerExplain(data: PracticeJSONObjectV2.Data) {
        if (!isAdded) return
        val (fragmentList, titleList) = buildExplainPages(data)
        // isHasExplain is only ever set to true here.
        if (fragmentList.isNotEmpty()) isHasExplain = true
        explainPageAdapter = ExplainPagerAdapter(childFragmentManager, fragmentList, titleList)
        binding!!.viewIncludeLayoutExplain.apply {
            viewPager.adapter = explainPageAdapter
            // The limit equals the page count, but at least 1, so every page stays alive once it
            // has been created.
            viewPager.offscreenPageLimit = maxOf(1, fragmentList.size)
            viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
            // setupWithViewPager builds the tabs from the adapter's page titles, which is why
            // titles and fragments are added in pairs.
            tabLayout.setupWithViewPager(viewPager)
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }
    }

    /**
     * type 0 hides, 1 opens at half height, 2 expands to nearly full height.
     */
    internal fun showExplain(type: Int) {
        // The soft keyboard is hidden before every change to the panel.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
        val root = binding!!.viewIncludeLayoutExplain.root
        when (type) {
            0 -> {
                // Slides from the current height to 0, taking 400 ms from the expanded state and
                // 300 ms otherwise. The strip is hidden and heightCurrentExplain is zeroed only
                // after the slide ends.
                val duration = if (isExpandExplain) 400 else 300
                globalHelper.slideView(root, root.height, 0, duration)
                Handler(Looper.getMainLooper()).postDelayed({ changeHeightLayoutExplain(0) }, duration.toLong())
                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }
                isExpandExplain = false
            }

            1 -> {
                // With maxHeightExplain = 1200 and the panel closed, it slides from 0 to 600. At
                // 500 (600 or less) the target becomes 0, which closes it. When expanded at 1160
                // it slides from 1160 to 600 over 200 ms.
                val before = if (isExpandExplain) (if (heightCurrentExplain != 0) heightCurrentExplain else maxHeightExplain) else 0
                val after = if (heightCurrentExplain != 0 && heightCurrentExplain <= maxHeightExplain / 2) 0 else maxHeightExplain / 2
                globalHelper.slideView(root, before, after, if (isExpandExplain) 200 else 400)
                changeHeightLayoutExplain(after)
                if (isExpandExplain) {
                    binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                        globalHelper.animate(requireActivity(), true)
                    )
                }
                isExpandExplain = false
            }

            2 -> {
                binding!!.viewIncludeLayoutExplain.btnExpandExplain.startAnimation(
                    globalHelper.animate(requireActivity(), false)
                )
                // With maxHeightExplain = 1200, a panel at 400 (below half) grows to 600.
                // Otherwise it grows to 1200 minus 16dp, starting from the current height, or from
                // 600 when that is 0.
                val after = if (heightCurrentExplain != 0 && heightCurrentExplain < maxHeightExplain / 2) maxHeightExplain / 2
                else maxHeightExplain - globalHelper.convertDpToPixel(16, requireContext())
                val before = if (heightCurrentExplain != 0) heightCurrentExplain else maxHeightExplain / 2
                globalHelper.slideView(root, before, after, 200)
                changeHeightLayoutExplain(after)
                isExpandExplain = true
            }
        }
    }

    private fun getMaxHeightLayoutExplain(isGet: Boolean) {
        // The listener removes itself on its first layout pass. With isGet false it stores
        // layoutContent's height in maxHeightExplain, and with isGet true it stores the strip's y
        // in dYBottom.
        binding?.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val b = binding ?: return
                b.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (!isGet) maxHeightExplain = b.layoutContent.height
                else dYBottom = b.viewTouch.y.toInt()
            }
        })
    }

    private fun changeHeightLayoutExplain(height: Int) {
        if (!isAdded) return
        // Any height other than 0 shows the drag strip. The value is also recorded for the next
        // showExplain.
        binding!!.viewTouch.visibility = if (height != 0) View.VISIBLE else View.GONE
        heightCurrentExplain = height
    }

    /**
     * Sort menu of the answers: most liked first or newest first; the list reloads from page 1.
     */
    internal fun showPopupMenu(view: View) {
        val popupMenu = PopupMenu(requireContext(), view)
        popupMenu.menuInflater.inflate(R.menu.popop_menu_sort_practice_writing, popupMenu.menu)
        // The sort_user item is hidden, so only newest-first and most-liked-first remain.
        popupMenu.menu.findItem(R.id.sort_user)?.isVisible = false
        for (i in 0 until popupMenu.menu.size()) {
            val menuItem = popupMenu.menu.getItem(i)
            val title = SpannableString(menuItem.title)
            // Each title is wrapped in a black ForegroundColorSpan.
            title.setSpan(ForegroundColorSpan(Color.BLACK), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            menuItem.title = title
        }
        popupMenu.setOnMenuItemClickListener { item ->
            sortComment = when (item.itemId) {
                R.id.sort_time -> ""
                R.id.sort_quantity -> "upvote"
                else -> return@setOnMenuItemClickListener false
            }
            binding?.tvFilter?.text = item.title
            // The paging state is reset before the reload, so the new sort starts again from page
            // 1.
            pageData = 1
            isLasePageCertificate = false
            isLoadingMoreCertificate = false
            CommentLoadCallback(this).execute()
            true
        }
        popupMenu.show()
    }
}
