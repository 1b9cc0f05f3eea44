/*
 * Hosts one of three saved-content review screens (vocabulary, question or grammar), chosen by the
 * POS_FRAGMENT argument, by swapping the matching child fragment into frameContainer and setting
 * the toolbar title. The child screens report user actions back through callback objects held
 * here. Vocabulary taps open a word bottom sheet after Gson decoding and example lookups in
 * TheoryDB, and grammar taps open a grammar sheet. Flash-card and game taps navigate onward, and
 * question taps slide a question panel down by the measured container height. startDownload
 * fetches or reuses media files for the question fragment held in fragmentQuestion, retrying on
 * error. TheoryDB is opened on an IO coroutine before initUI and setOnClick run on Main, and it is
 * closed in onDestroy.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentReviewSaveBinding
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryGrammarFragment
import com.belmevex.migiihsk.view.custom_view.dialog.BsTheoryVocabFragment
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.part.question.Listen710001Fragment
import com.belmevex.migiihsk.view.fragment.part.question.Listen710002Fragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseCorrectMultiQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseImageFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenReadChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenSeeImageChooseAudioFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenSeeImageChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadChooseCorrectMultiQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndChooseBoxFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndFillTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndWriteParagraphFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseCorrectFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceSortWordFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadTransplantFormIntoSentenceFragment
import com.belmevex.migiihsk.view.fragment.part.question.SeeImageAndMakeSentenceFragment
import com.belmevex.migiihsk.view.fragment.theory.game.PracticeGameFragment
import com.belmevex.migiihsk.view.fragment.theory.review_saved.GrammarReviewFragment
import com.belmevex.migiihsk.view.fragment.theory.review_saved.QuestionReviewFragment
import com.belmevex.migiihsk.view.fragment.theory.review_saved.VocabularyReviewFragment
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.listener.DownloadFileListener
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReviewSaveFragment : BaseFragment() {

    /**
     * Kept after the view is destroyed so onCreateView can hand back the same inflated tree; it is
     * null only before the first inflate.
     */
    var binding: FragmentReviewSaveBinding? = null
    /**
     * True while the question panel is slid open; itemClick refuses to open a second panel while
     * it is set, and the close icon acts only when it is set.
     */
    private var isShowQuestionDialog = false
    var dialogZoomShoing = false
    /**
     * Set just before a theory bottom sheet is shown and cleared by dismissCallback or by a failed
     * show, so word or grammar taps made while a sheet is up are ignored.
     */
    private var dialogShowing = false
    private var fragment: Fragment? = null
    /**
     * The question fragment currently shown in the panel; checkHasExplain, closeQuestionDialog and
     * startDownload dispatch on its concrete type, and a null value makes each of them do nothing
     * or answer false.
     */
    var fragmentQuestion: Fragment? = null

    /**
     * Created on the IO dispatcher in onViewCreated before initUI builds the child screens, so the
     * callbacks that read it with !! are only reachable once it is set.
     */
    private var theoryDB: TheoryDB? = null
    /**
     * Selects the hosted screen: 0 vocabulary, 1 question, 2 grammar; any other value begins a
     * transaction that is never committed, leaving frameContainer empty and the title unchanged.
     */
    private var posFragment = 0
    /**
     * Must be assigned before speakerListener receives a non-empty string, or the lateinit access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var speakTextHelper: SpeakTextHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing arguments or a missing key fall back to the vocabulary screen.
            posFragment = it.getInt("POS_FRAGMENT", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate only on the first call; later calls reuse the old view tree, so the child
        // screens and panel state survive the view being recreated.
        if (binding == null) {
            binding = FragmentReviewSaveBinding.inflate(inflater, container, false)
        } else {
            // Reuse the existing view after detaching it from its previous parent
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag stays true once set, so the one-time setup below runs once per fragment
        // instance even though onViewCreated runs again for the reused view.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            // Push the toolbar down by the stored status bar height so it clears the status bar; a
            // height of zero or less leaves the layout untouched.
            if (preferenceHelper.statusBarHeight > 0) {
                val layoutParams = binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams

                layoutParams.setMargins(
                    0,
                    preferenceHelper.statusBarHeight,
                    0,
                    0
                )
            }
            // Build the database off the main thread, then switch to Main, because initUI and
            // setOnClick touch views.
            CoroutineScope(Dispatchers.IO).launch {
                if (theoryDB == null) {
                    theoryDB = TheoryDB(requireContext())
                }
                withContext(Dispatchers.Main) {
                    initUI()
                    setOnClick()
                }
            }

        }
    }

    fun initUI() {
        // Measure frameContainer once after layout; itemClick uses this height as the slide
        // distance and refuses to open the panel while it is still 0.
        binding!!.frameContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Remove the listener first so later layout passes do not overwrite heightContent.
                binding!!.frameContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                heightContent = binding!!.frameContainer.height
            }
        })
        changeFragment()
    }

    private fun changeFragment() {
        // Child transactions need the fragment attached; when it is detached, this returns without
        // changing the screen.
        if (!isAdded) return

        val transaction = childFragmentManager.beginTransaction()
        // The same fade pair serves enter/exit and both pop directions.
        transaction.setCustomAnimations(
            R.anim.fade_in_300,
            R.anim.fade_out_300,
            R.anim.fade_in_300,
            R.anim.fade_out_300
        )
        when (posFragment) {
            0 -> {
                // The vocabulary list gets four callbacks: speaking text, word details, flash
                // cards and games.
                fragment = VocabularyReviewFragment.newInstance(
                    speakerListener,
                    detailWordCallback,
                    flashCardClick,
                    typeGameClick
                )
                transaction.replace(
                    binding!!.frameContainer.id,
                    fragment!!
                )
                // commitAllowingStateLoss lets the swap go through even after state is saved, as
                // when startScreenFlashCard resets posFragment right after navigating away.
                transaction.commitAllowingStateLoss()
                binding!!.tvTitle.text = getString(R.string.vocabulary)
            }

            1 -> {
                fragment = QuestionReviewFragment.newInstance(itemClick)
                transaction.replace(
                    binding!!.frameContainer.id,
                    fragment!!
                )
                transaction.commitAllowingStateLoss()
                binding!!.tvTitle.text = getString(R.string.question)
            }

            2 -> {
                fragment = GrammarReviewFragment.newInstance(detailGrammarClick)
                transaction.replace(
                    binding!!.frameContainer.id,
                    fragment!!
                )
                transaction.commitAllowingStateLoss()
                binding!!.tvTitle.text = getString(R.string.grammar)
            }
        }
    }

    /**
     * Asks the active question fragment whether it has an explanation; each listed type has its
     * own checkHasExplain, so the smart-cast branches forward to it, and null or any unlisted
     * fragment answers false.
     */
    fun checkHasExplain(): Boolean {
        // A local copy lets the is-checks smart-cast, which the mutable property would not allow.
        val fragmentQuestion = fragmentQuestion
        return when (fragmentQuestion) {
            is ListenSeeImageChooseTrueFalseFragment -> {
                fragmentQuestion.checkHasExplain()
            }

            is ListenChooseImageFragment -> {
                fragmentQuestion.checkHasExplain()
            }

            is ListenChooseTextFragment -> {
                fragmentQuestion.checkHasExplain()
            }

            is ListenSeeImageChooseAudioFragment -> {
                fragmentQuestion.checkHasExplain()
            }

            is ReadSentenceChooseTextFragment -> {
                fragmentQuestion.checkHasExplain()
            }

            is ReadSentenceChooseTrueFalseFragment -> {
                fragmentQuestion.checkHasExplain()
            }

            is ListenReadChooseTrueFalseFragment -> {
                fragmentQuestion.checkHasExplain()
            }

            is Listen710001Fragment -> {
                fragmentQuestion.checkHasExplain()
            }

            is Listen710002Fragment -> {
                fragmentQuestion.checkHasExplain()
            }

            is ReadSentenceChooseCorrectFragment -> {
                fragmentQuestion.checkHasExplain()
            }

            is ReadTransplantFormIntoSentenceFragment -> {
                fragmentQuestion.checkHasExplain()
            }

            is ReadSentenceAndFillTextFragment -> {
                fragmentQuestion.checkHasExplain()
            }

            is ListenChooseCorrectMultiQuestionFragment -> {
                fragmentQuestion.checkHasExplain()
            }

            is ReadSentenceSortWordFragment -> {
                fragmentQuestion.checkHasExplain()
            }

            is ReadChooseCorrectMultiQuestionFragment -> {
                fragmentQuestion.checkHasExplain()
            }

            is SeeImageAndMakeSentenceFragment -> {
                fragmentQuestion.checkHasExplain()
            }

            is ReadSentenceAndChooseBoxFragment -> {
                fragmentQuestion.checkHasExplain()
            }

            is ReadSentenceAndWriteParagraphFragment -> {
                fragmentQuestion.checkHasExplain()
            }

            else -> {
                false
            }
        }
    }

    /*** Theory Section */

    private val detailGrammarClick = object : StringCallback {
        // Receives a grammar payload from the grammar list and shows it in a
        // BsTheoryGrammarFragment sheet; null and taps made while another sheet is up are ignored.
        override fun execute(s: String?) {
            if (s == null) return

            if (!dialogShowing) {
                val dialog = BsTheoryGrammarFragment.newInstance(
                    s,
                    speakerListener,
                    dismissCallback,
                    preferenceHelper.isNightMode
                )
                // The flag is set before show so rapid taps cannot stack sheets; if show throws
                // IllegalStateException, for example after state is saved, the flag is reset so
                // later taps still work.
                if (!dialog.isAdded) {
                    try {
                        dialogShowing = true
                        dialog.show(childFragmentManager, dialog.tag)
                    } catch (e: IllegalStateException) {
                        dialogShowing = false
                    }
                }
            }
        }
    }
    /**
     * Shared by the vocabulary list and both sheets; null or empty text is ignored.
     */
    private val speakerListener = object : StringCallback {
        override fun execute(s: String?) {
            if (s.isNullOrEmpty()) return

            speakTextHelper.speakText(requireContext(), s)
        }
    }
    /**
     * Opens flash cards for the JSON word list the vocabulary screen passes; null is ignored, and
     * empty text is handled by startScreenFlashCard.
     */
    private var flashCardClick = object : StringCallback {
        override fun execute(s: String?) {
            if (s == null) return

            startScreenFlashCard(s)
        }
    }

    /**
     * Receives a JSON word list and a game type; the list is handed over through the static
     * PracticeGameFragment.jsonVocabList, and only TYPE_GAME travels in the bundle.
     */
    private val typeGameClick = object : StringIntegerCallback {
        override fun execute(s: String?, flag: Int?) {
            if (s.isNullOrEmpty() || flag == null) return

            // Navigate only while this screen is the current destination, because a second tap
            // after leaving it would fire the action from a destination that lacks it and make
            // navigate throw.
            if (navController.currentDestination != null && navController.currentDestination!!.id == R.id.reviewSaveFragment) {
                val bundle = Bundle()
                PracticeGameFragment.jsonVocabList = s
                bundle.putInt("TYPE_GAME", flag)
                navController.navigate(
                    R.id.action_reviewSavedFragment_to_practiceGameFragment,
                    bundle
                )
            }
        }
    }

    /**
     * Builds a word detail sheet from a TheoryVocabObject JSON string: decode it, decode its means
     * field as a nested JSON list, fill senses with example rows read from TheoryDB by id, write
     * the list back into means where a sense was enriched, then re-serialize the object for the
     * sheet.
     */
    private val detailWordCallback = object : StringCallback {
        override fun execute(s: String?) {
            if (s == null) return

            if (!dialogShowing) {
                var theoryObject: TheoryVocabObject? = null
                try {
                    theoryObject = Gson().fromJson(
                        s,
                        TheoryVocabObject::class.java
                    )
                } catch (_: JsonSyntaxException) {
                }
                // Malformed JSON is swallowed above, so a bad payload just does nothing.
                if (theoryObject == null) return

                val typeMeanList: Type =
                    object : TypeToken<List<TheoryVocabObject.Mean?>?>() {}.type
                var meanList: List<TheoryVocabObject.Mean>? = null
                // An empty or null means string, or one that fails to parse, leaves meanList null
                // and the object is shown as decoded.
                if (!theoryObject.means.isNullOrEmpty()) {
                    try {
                        meanList = Gson().fromJson(
                            theoryObject.means,
                            typeMeanList
                        )
                    } catch (_: JsonSyntaxException) {
                    }
                }

                if (!meanList.isNullOrEmpty()) {
                    for (mean in meanList) {
                        mean.means?.let { means ->
                            var containsExampleMean = false
                            for (mea in means) {
                                // examples holds ids; a null or empty list skips the sense, and
                                // null ids or ids for which getExample returns null are dropped.
                                mea.examples?.takeIf { it.isNotEmpty() }?.let { listExampleId ->

                                    val listExample: ArrayList<TheoryVocabObject.Means.Example> =
                                        ArrayList()
                                    for (id in listExampleId) {
                                        id?.let {
                                            // The lookups run synchronously on the calling thread,
                                            // one query per id.
                                            theoryDB!!
                                                .getExample(requireContext(), it)?.let { example ->
                                                    listExample.add(example)
                                                }
                                        }
                                    }
                                    mea.listExamples = listExample
                                    if (!containsExampleMean) containsExampleMean = true
                                }
                            }
                            // Re-encode only when a sense of this meaning was enriched; e.g.
                            // senses with examples [3,7] and [] give the first up to two example
                            // rows and leave the second untouched, then the whole meanList is
                            // serialized back into means.
                            if (containsExampleMean)
                                theoryObject.means = Gson().toJson(meanList)
                        }
                    }
                }

                val json = Gson().toJson(theoryObject)
                // The enriched JSON reaches the sheet through the static jsonTransport field,
                // since newInstance takes only the callbacks and the night-mode flag.
                BsTheoryVocabFragment.jsonTransport = json
                val dialog: BsTheoryVocabFragment = BsTheoryVocabFragment.newInstance(speakerListener, dismissCallback, preferenceHelper.isNightMode)

                // Same guard as the grammar sheet: set the flag before show, and reset it if show
                // throws.
                if (!dialog.isAdded) {
                    try {
                        dialogShowing = true
                        dialog.show(childFragmentManager, dialog.tag)
                    } catch (e: IllegalStateException) {
                        dialogShowing = false
                    }
                }
            }
        }

    }

    /**
     * Empty JSON shows a toast; otherwise opens the flash card screen with TYPE 1 and the word
     * list, and if another section was showing it swaps back to vocabulary.
     */
    private fun startScreenFlashCard(jsonWord: String) {
        if (jsonWord.isEmpty())
            Toast.makeText(
                requireContext(),
                getString(R.string.something_wrong),
                Toast.LENGTH_LONG
            ).show()
        else {
            val bundle = Bundle()
            bundle.putInt("TYPE", 1)
            bundle.putString("LIST_WORD", jsonWord)
            // The destination check keeps a repeated tap from firing the action after this screen
            // has already been left.
            if (navController.currentDestination != null && navController.currentDestination!!.id == R.id.reviewSaveFragment) {
                navController.navigate(R.id.action_reviewSaveFragment_to_theoryFlashCardFragment, bundle)
                if (posFragment != 0) {
                    posFragment = 0
                    changeFragment()
                }
            }

        }
    }

    /**
     * Opens the question panel for a tapped saved question: the panel slides from 0 to
     * heightContent with 300 as the duration argument, and ItemClickCallback receives this
     * fragment with a and s in that order.
     */
    private val itemClick = object : StringDoubleCallback {
        override fun execute(s: String?, a: String?) {
            // Ignored while the container height is unmeasured (0) or while a panel is already
            // open.
            if (s == null || a == null || heightContent == 0 || isShowQuestionDialog) return
            // Set before the animation starts, so taps during the slide are rejected too.
            isShowQuestionDialog = true
            binding!!.backgroundQuestion.visibility = View.VISIBLE
            GlobalHelper.slideViewVertical(
                binding!!.layoutQuestion, 0, heightContent, 300, ItemClickCallback(
                    this@ReviewSaveFragment, a, s
                )
            )
        }
    }

    val nextFragmentCallback = NextFragmentCallback(this@ReviewSaveFragment)
    val downloadFileListener: DownloadFileListener = DownloadFileCallback(
        this@ReviewSaveFragment
    )
    /**
     * Retry budget shared by every startDownload call in this fragment's life; once it reaches 0,
     * a failed download goes straight to setDownloadError.
     */
    private var countReconnect = 10
    /**
     * Measured frameContainer height in pixels, 0 until the first layout pass.
     */
    var heightContent = 0
    /**
     * Collapses the question panel: clear the open flag, tell the active question fragment to hide
     * its explanation, then, after the close icon's 0.96 press animation, slide the panel from
     * heightContent back to 0 and hand off to CloseQuestionDialogCallback.
     */
    private fun closeQuestionDialog() {
        if (isAdded && fragmentQuestion != null) {
            // Cleared before the animation, so itemClick can accept a new question as soon as
            // closing starts.
            isShowQuestionDialog = false
            when (fragmentQuestion) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    (fragmentQuestion as ListenSeeImageChooseTrueFalseFragment).hideExplain(false)
                }

                is ListenChooseImageFragment -> {
                    (fragmentQuestion as ListenChooseImageFragment).hideExplain(false)
                }

                is ListenChooseTextFragment -> {
                    (fragmentQuestion as ListenChooseTextFragment).hideExplain(false)
                }

                is ListenSeeImageChooseAudioFragment -> {
                    (fragmentQuestion as ListenSeeImageChooseAudioFragment).hideExplain(false)
                }

                is ReadSentenceChooseTextFragment -> {
                    (fragmentQuestion as ReadSentenceChooseTextFragment).hideExplain(false)
                }

                is ReadSentenceChooseTrueFalseFragment -> {
                    (fragmentQuestion as ReadSentenceChooseTrueFalseFragment).hideExplain(false)
                }

                is ListenReadChooseTrueFalseFragment -> {
                    (fragmentQuestion as ListenReadChooseTrueFalseFragment).hideExplain(false)
                }

                is Listen710001Fragment -> {
                    (fragmentQuestion as Listen710001Fragment).hideExplain(false)
                }

                is Listen710002Fragment -> {
                    (fragmentQuestion as Listen710002Fragment).hideExplain(false)
                }

                is ReadSentenceChooseCorrectFragment -> {
                    (fragmentQuestion as ReadSentenceChooseCorrectFragment).hideExplain(false)
                }

                is ReadTransplantFormIntoSentenceFragment -> {
                    (fragmentQuestion as ReadTransplantFormIntoSentenceFragment).hideExplain(false)
                }

                is ReadSentenceAndFillTextFragment -> {
                    (fragmentQuestion as ReadSentenceAndFillTextFragment).hideExplain(false)
                }

                is ListenChooseCorrectMultiQuestionFragment -> {
                    (fragmentQuestion as ListenChooseCorrectMultiQuestionFragment).hideExplain(false)
                }

                is ReadSentenceSortWordFragment -> {
                    (fragmentQuestion as ReadSentenceSortWordFragment).hideExplain(false)
                }

                is ReadChooseCorrectMultiQuestionFragment -> {
                    (fragmentQuestion as ReadChooseCorrectMultiQuestionFragment).hideExplain(false)
                }

                is SeeImageAndMakeSentenceFragment -> {
                    (fragmentQuestion as SeeImageAndMakeSentenceFragment).hideExplain(false)
                }

                is ReadSentenceAndChooseBoxFragment -> {
                    (fragmentQuestion as ReadSentenceAndChooseBoxFragment).hideExplain(false)
                }

                is ReadSentenceAndWriteParagraphFragment -> {
                    (fragmentQuestion as ReadSentenceAndWriteParagraphFragment).hideExplain(false)
                }
            }

            // The slide runs only after the press animation finishes, through the VoidCallback
            // below.
            AnimationHelper.scaleAnimation(
                binding!!.icClose,
                object : VoidCallback {

                    override fun execute() {
                        GlobalHelper.slideViewVertical(
                            binding!!.layoutQuestion,
                            heightContent,
                            0,
                            300,
                            CloseQuestionDialogCallback(this@ReviewSaveFragment)
                        )
                    }
                },
                0.96f
            )
        }
    }

    /**
     * Makes sure a question's media file is on disk under filesDir/folder, named idSentence, an
     * underscore and the converted URL name, then reports it ready to the active question
     * fragment; two of the listed types take only the index 0, the others take the URL, 0 and
     * flag.
     */
    fun startDownload(
        position: Int,
        url: String,
        folder: String,
        idSentence: Int,
        flag: Int
    ) {
        // filesDir and the question fragment both need an attached fragment; once detached, this
        // and any pending retry do nothing.
        if (!isAdded) return

        val dirPath = requireActivity().filesDir
        val subfolder = File(dirPath, folder)
        if (!subfolder.exists()) {
            // mkdirs also creates missing parent directories.
            subfolder.mkdirs()
        }
        // The path must match the one PRDownloader writes below so a later call finds the cached
        // file; e.g. idSentence 12 and folder audio give filesDir/audio/12_ followed by the
        // converted name.
        val fileChecker =
            File("$dirPath/$folder/$idSentence${'_'}${globalHelper.convertUrlName(url)}")
        var size: Long
        try {
            // length returns 0 for a missing file, and integer division by 1024 also gives 0 for
            // files under 1 KB; e.g. 900 bytes gives 0 and the file is downloaded again.
            size = fileChecker.length() / 1024 //Get file size and turn it to kb
            size = size.toInt().toLong()
        } catch (e: NumberFormatException) {
            size = 0L
        }

        // Files of at least 1 KB count as cached and are reported ready without any network call.
        if (fileChecker.exists() && size != 0L) {
            // Fragments not listed here, or a null fragmentQuestion, get no notice.
            when (fragmentQuestion) {
                is ListenSeeImageChooseTrueFalseFragment -> {
                    (fragmentQuestion as ListenSeeImageChooseTrueFalseFragment).setDownloaded(
                        url,
                        0,
                        flag
                    )
                }

                is ListenChooseImageFragment -> {
                    (fragmentQuestion as ListenChooseImageFragment).setDownloaded(url, 0, flag)
                }

                is ListenChooseTextFragment -> {
                    (fragmentQuestion as ListenChooseTextFragment).setDownloaded(url, 0, flag)
                }

                is ListenSeeImageChooseAudioFragment -> {
                    (fragmentQuestion as ListenSeeImageChooseAudioFragment).setDownloaded(0)
                }

                is ListenReadChooseTrueFalseFragment -> {
                    (fragmentQuestion as ListenReadChooseTrueFalseFragment).setDownloaded(
                        url,
                        0,
                        flag
                    )
                }

                is Listen710001Fragment -> {
                    (fragmentQuestion as Listen710001Fragment).setDownloaded(url, 0, flag)
                }

                is Listen710002Fragment -> {
                    (fragmentQuestion as Listen710002Fragment).setDownloaded(url, 0, flag)
                }

                is SeeImageAndMakeSentenceFragment -> {
                    (fragmentQuestion as SeeImageAndMakeSentenceFragment).setDownloaded(0)
                }

                is ListenChooseCorrectMultiQuestionFragment -> {
                    (fragmentQuestion as ListenChooseCorrectMultiQuestionFragment).setDownloaded(
                        url,
                        0,
                        flag
                    )
                }
            }
        } else {
            // Download into the same folder and file name the cache check uses.
            PRDownloader.download(
                url,
                dirPath.toString() + "/" + folder,
                idSentence.toString() + "_" + globalHelper.convertUrlName(
                    url
                )
            ).build()
                .start(object : OnDownloadListener {
                    // Reports to whatever fragmentQuestion holds when the download finishes.
                    override fun onDownloadComplete() {
                        when (fragmentQuestion) {
                            is ListenSeeImageChooseTrueFalseFragment -> {
                                (fragmentQuestion as ListenSeeImageChooseTrueFalseFragment).setDownloaded(
                                    url, 0, flag
                                )
                            }

                            is ListenChooseImageFragment -> {
                                (fragmentQuestion as ListenChooseImageFragment).setDownloaded(
                                    url, 0, flag
                                )
                            }

                            is ListenChooseTextFragment -> {
                                (fragmentQuestion as ListenChooseTextFragment).setDownloaded(
                                    url,
                                    0,
                                    flag
                                )
                            }

                            is ListenSeeImageChooseAudioFragment -> {
                                (fragmentQuestion as ListenSeeImageChooseAudioFragment).setDownloaded(
                                    0
                                )
                            }

                            is ListenReadChooseTrueFalseFragment -> {
                                (fragmentQuestion as ListenReadChooseTrueFalseFragment).setDownloaded(
                                    url, 0, flag
                                )
                            }

                            is Listen710001Fragment -> {
                                (fragmentQuestion as Listen710001Fragment).setDownloaded(
                                    url,
                                    0,
                                    flag
                                )
                            }

                            is Listen710002Fragment -> {
                                (fragmentQuestion as Listen710002Fragment).setDownloaded(
                                    url, 0, flag
                                )
                            }

                            is SeeImageAndMakeSentenceFragment -> {
                                (fragmentQuestion as SeeImageAndMakeSentenceFragment).setDownloaded(0)
                            }

                            is ListenChooseCorrectMultiQuestionFragment -> {
                                (fragmentQuestion as ListenChooseCorrectMultiQuestionFragment).setDownloaded(
                                    url,
                                    0,
                                    flag
                                )
                            }
                        }
                    }

                    // On failure, retry after 500 ms on the main thread while the budget lasts;
                    // the retry re-runs the cache check first.
                    override fun onError(error: com.downloader.Error?) {
                        if (countReconnect > 0) {
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed({
                                // The budget is spent when the retry fires, not when it is
                                // scheduled.
                                countReconnect--
                                startDownload(position, url, folder, idSentence, flag)
                            }, 500)
                        } else {
                            // With the budget spent, tell the listed fragment types the download
                            // failed; other types get no notice.
                            when (fragmentQuestion) {
                                is ListenSeeImageChooseTrueFalseFragment -> {
                                    (fragmentQuestion as ListenSeeImageChooseTrueFalseFragment).setDownloadError()
                                }

                                is ListenChooseImageFragment -> {
                                    (fragmentQuestion as ListenChooseImageFragment).setDownloadError()
                                }

                                is ListenSeeImageChooseAudioFragment -> {
                                    (fragmentQuestion as ListenSeeImageChooseAudioFragment).setDownloadError()
                                }

                                is ListenChooseTextFragment -> {
                                    (fragmentQuestion as ListenChooseTextFragment).setDownloadError()
                                }

                                is ListenReadChooseTrueFalseFragment -> {
                                    (fragmentQuestion as ListenReadChooseTrueFalseFragment).setDownloadError()
                                }

                                is Listen710001Fragment -> {
                                    (fragmentQuestion as Listen710001Fragment).setDownloadError()
                                }

                                is Listen710002Fragment -> {
                                    (fragmentQuestion as Listen710002Fragment).setDownloadError()
                                }

                                is SeeImageAndMakeSentenceFragment -> {
                                    (fragmentQuestion as SeeImageAndMakeSentenceFragment).setDownloadError()
                                }

                                is ListenChooseCorrectMultiQuestionFragment -> {
                                    (fragmentQuestion as ListenChooseCorrectMultiQuestionFragment).setDownloadError()
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * Passed to both sheets; clearing dialogShowing lets the next word or grammar tap open a
     * sheet.
     */
    private val dismissCallback = object : VoidCallback {
        override fun execute() {
            dialogShowing = false
        }
    }

    /**
     * Wires the toolbar back button, the panel close icon and the explain button; it runs after
     * theoryDB is ready, from onViewCreated.
     */
    fun setOnClick() {
        binding!!.apply {
            btnBack.setOnClickListener {
                navController.popBackStack()
            }

            icClose.setOnClickListener {
                // Close only when a panel is open with a question loaded, so stray taps on the
                // icon do nothing.
                if (isShowQuestionDialog && fragmentQuestion != null) {
                    closeQuestionDialog()
                }
            }

            // The explain action runs in ShowExplainCallback after the 0.96 press animation.
            btnExplain.setOnClickListener {
                AnimationHelper.scaleAnimation(
                    it,
                    ShowExplainCallback(this@ReviewSaveFragment),
                    0.96f
                )
            }
        }
    }

    val imageStringCallback = ImageStringCallback(this)
    val requestFragmentSignInCallback =
        RequestFragmentSignInCallback(this@ReviewSaveFragment)

    /**
     * The database is closed with the fragment rather than with its view, matching the view reuse
     * in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        theoryDB?.closeDatabase()
    }
}
