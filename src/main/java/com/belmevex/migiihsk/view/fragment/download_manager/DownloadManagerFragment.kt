/*
 * Downloads offline practice content for HSK levels through a tabbed pager that shows one download
 * page per level plus an exam page, with level pages sending each requested kind through a shared
 * listener. Requests wait in a queue that is worked one item at a time. For each kind the practice
 * JSON is fetched with the user's access token, then every question's audio and image files are
 * fetched question by question. Only after all media succeed is the JSON written to internal
 * storage and the kind recorded as downloaded. The row view held with each request is updated
 * along the way with a status code and a progress bar, and the page adapter is told of success or
 * failure by level index.
 */
package com.belmevex.migiihsk.view.fragment.download_manager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentDownloadManagerBinding
import com.belmevex.migiihsk.model.download.ObjectDownload
import com.belmevex.migiihsk.model.part.PracticeDownloadObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.download.KindDownloadAdapter
import com.belmevex.migiihsk.view.adapter.download.PageDownloadAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.LevelKindDownloadListener
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.util.LinkedList

class DownloadManagerFragment : BaseFragment() {

    /**
     * Holds seven pages: levels 1 to 6 at indexes 0 to 5 and the exam page at index 6, so a level
     * maps to page index level - 1.
     */
    lateinit var adapterViewPage: PageDownloadAdapter
    /**
     * Kept across view recreation so onCreateView can hand back the same inflated layout.
     */
    private var binding: FragmentDownloadManagerBinding? = null

    //practice////////////////////////
    private var downloadListPractice: MutableList<PracticeDownloadObject>? = null
    /**
     * Number of media files of the current question still pending; each finished, skipped or
     * retryable-failed file subtracts one, and reaching zero ends the question's round.
     */
    private var countDownloadPractice = 0
    /**
     * Retries left for failed media files, shared by every file of a question; refilled to 10 only
     * when a question finishes, and once it is 0 the next error reports failure.
     */
    private var countReconnectPractice = 10
    /**
     * Set by any retryable error during a round so that, when the pending count reaches zero, the
     * same question is run again instead of moving on.
     */
    private var isDownloadFailPractice = false
    /**
     * True while a queued request is being processed; keeps the listener from starting a second
     * chain.
     */
    private var downloading = false
    /**
     * Waiting requests: new ones go to the front and startDownloadPractice takes from the back, so
     * kinds are processed in the order they were requested.
     */
    private val listDownloadObject = LinkedList<ObjectDownload>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // A level page the system restores gets the download listener again. The listener is
        // set before super restores the pages.
        childFragmentManager.addFragmentOnAttachListener { _, page ->
            (page as? LevelHSKDownloadFragment)?.setListener(downloadListener)
        }
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On a second call the old root is detached from its previous parent, since a view can
        // have only one parent.
        if(binding == null)
            binding = FragmentDownloadManagerBinding.inflate(inflater, container, false)
        else{
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guards one-time setup so that coming back to this fragment does not rebuild the pager or
        // click handlers on the reused view.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            navController = Navigation.findNavController(view)

            // Pushes the toolbar down by the stored status bar height, e.g. a height of 24 gives a
            // top margin of 24; a height of 0 leaves the layout as inflated.
            if (preferenceHelper.statusBarHeight > 0) {
                preferenceHelper.apply {
                    if (statusBarHeight > 0) {
                        (binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams).setMargins(0,
                            statusBarHeight,0,0)
                    }
                }
            }

            initUI()
            setOnClick()
        }
    }

    private fun initUI(){

        val listFragment: MutableList<Fragment> = ArrayList()
        val listTitle: MutableList<String> = mutableListOf()

        // The range 1 until 7 yields levels 1 to 6, and each page gets the shared download
        // listener.
        for (i in 1 until  7){
            listFragment.add(LevelHSKDownloadFragment.newInstance(i, downloadListener))
            listTitle.add("HSK $i")
        }

        listFragment.add(ExamHSKDownloadFragment.newInstance())
        listTitle.add("${getString(R.string.exam_2)} HSK")

        adapterViewPage = PageDownloadAdapter(childFragmentManager, listFragment, listTitle)
        binding!!.viewPager.apply {
            adapter = adapterViewPage
            // A limit equal to the page count keeps all seven pages alive instead of recreating
            // them while swiping.
            offscreenPageLimit = listFragment.size
            setPagingEnabled(true)
        }
        binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)
    }

    private fun setOnClick(){
        binding!!.icBack.setOnClickListener {
            navController.popBackStack()
        }
    }

    /**
     * Receives requests from level pages and ignores any call that has a null argument.
     */
    private val downloadListener = object : LevelKindDownloadListener {
        override fun execute(levelHSK: Int?, idKind: String?, view: KindDownloadAdapter.ViewHolder2?) {
            if(levelHSK != null && idKind != null && view != null){
                var isContains = false
                // Duplicates are found by idKind among waiting requests only, because the request
                // being processed has already been removed from the list.
                for (item in listDownloadObject){
                    if(item.idKind == idKind){
                        isContains = true
                        break
                    }
                }
                // A new request gets status 3 on its row before it waits in the queue.
                if(!isContains){
                    view.setStatusDownload(3)
                    listDownloadObject.addFirst(ObjectDownload(levelHSK, idKind, view))
                }
                // Starts the chain only when idle; a running chain reaches the new item when it
                // calls startDownloadPractice again.
                if(!downloading && listDownloadObject.isNotEmpty()) startDownloadPractice()
            }
        }
    }

    /**
     * Returns the access token from the stored profile JSON, or an empty string when the profile
     * is missing, empty or malformed.
     */
    private fun getInfoUser(): String {
        val content : String? = preferenceHelper.profileUserNewV2
        if(content.isNullOrEmpty()) return ""
        var userProfileObj: UserProfileObj? = null
        try {
            userProfileObj = Gson().fromJson(content, UserProfileObj::class.java)
        }catch (e: JsonSyntaxException){
            return ""
        }
        // If the profile parses but has no token, toString on the null value yields the text
        // "null".
        return userProfileObj?.accessToken.toString()
    }

    /////////////////////////////////////////////
    ////////PRACTICE PART////////////////////////
    /////////////////////////////////////////////

    fun startDownloadPractice(){
        // Every outcome path below calls this method again, so the queue drains one item at a time
        // and downloading is cleared only once it is empty.
        if (listDownloadObject.isEmpty()) {
            downloading = false
            return
        }
        downloading = true
        // Taking last() and then removing it picks the oldest waiting request.
        val objectStartDownload = listDownloadObject.last()
        listDownloadObject.remove(listDownloadObject.last())
        val levelHSK = objectStartDownload.levelHSK
        val idKind = objectStartDownload.idKind
        MigiiApiHelper().getPracticeOffline(idKind, levelHSK, getInfoUser(),
            object : StringCallback {
                override fun execute(string: String?) {
                    // Drops the result if the fragment is detached, since requireContext and the
                    // page adapter would no longer be usable.
                    if(!isAdded) return
                    if (string.isNullOrEmpty()) {
                        objectStartDownload.view.setStatusDownload(4)
                        // An empty reply marks the row with status 4, reports an error to the page
                        // at index level - 1 when that index exists, and moves on to the next
                        // request.
                        if(levelHSK -1 < adapterViewPage.count)
                            adapterViewPage.setDownloadError(levelHSK - 1, idKind, levelHSK)
                        startDownloadPractice()
                        return
                    }

                    var practiceJSONObject: PracticeJSONObject? = null
                    try {
                        practiceJSONObject = Gson().fromJson(string, PracticeJSONObject::class.java)
                    }catch (_: JsonSyntaxException){

                    }

                    // Malformed JSON is swallowed above and leaves the object null, which takes
                    // the same error path as an empty reply.
                    if (practiceJSONObject == null) {
                        objectStartDownload.view.setStatusDownload(4)
                        if(levelHSK -1 < adapterViewPage.count)
                            adapterViewPage.setDownloadError(levelHSK - 1, idKind, levelHSK)
                        startDownloadPractice()
                        return
                    }
                    // Per-level folder: for example, level 3 gives MigiiHSK3 under filesDir, and
                    // the JSON file is written into it after the media.
                    val keyFolderName = "MigiiHSK$levelHSK"

                    val folder = File(requireContext().filesDir, keyFolderName)
                    if (!folder.exists()) {
                        folder.mkdirs()
                    }

                    // A practice with no questions is treated as a failure, not as an empty
                    // success.
                    if (!practiceJSONObject.questions?.questions.isNullOrEmpty()) {
                        objectStartDownload.view.binding.pbDownload.setProgress(0, true)
                        objectStartDownload.view.setStatusDownload(1)
                        // Media are fetched from question 0 through the last one, and the callback
                        // fires with true after the last question or with false when retries run
                        // out.
                        startDownloadMedia(objectStartDownload, practiceJSONObject.questions?.questions!!, 0, practiceJSONObject.questions?.questions!!.size, object : BooleanCallback {
                            override fun execute(flag: Boolean?) {
                                if(!isAdded) return
                                // Success needs both complete media and a successful write of the
                                // raw JSON to questions_<idKind>.json; if either fails, the row
                                // gets status 4.
                                if (flag == true && globalHelper.writeDataToInternal(requireActivity(), "$keyFolderName/questions_$idKind.json", string)) {
                                    // Wrapping the id in parentheses keeps each entry delimited
                                    // within the single stored string.
                                    preferenceHelper.partKindDownloaded += "($idKind)"

                                    objectStartDownload.view.setStatusDownload(2)
                                    if(levelHSK -1 < adapterViewPage.count)
                                        adapterViewPage.setDownloadDone(levelHSK - 1, idKind, levelHSK)
                                    startDownloadPractice()
                                }
                                else {
                                    adapterViewPage.setDownloadError(levelHSK - 1, idKind, levelHSK)
                                    objectStartDownload.view.setStatusDownload(4)
                                    startDownloadPractice()
                                }
                            }
                        })
                    } else {
                        objectStartDownload.view.setStatusDownload(4)
                        if(levelHSK -1 < adapterViewPage.count)
                            adapterViewPage.setDownloadError(levelHSK - 1, idKind, levelHSK)
                        startDownloadPractice()
                    }
                }
            })
    }

    /**
     * Handles one question per call and recurses to the next, with posQues as the current index
     * and sizeList as the total. URLs are gathered into downloadListPractice with
     * countDownloadPractice as the pending count, files already on disk are skipped, and the rest
     * are fetched with PRDownloader, each finish or error settling one.
     */
    private fun startDownloadMedia(objectStartDownload: ObjectDownload, questions: List<PracticeJSONObject.Question>,
                                   posQues: Int, sizeList: Int, downloadSuccessListener: BooleanCallback?) {
        // Base case: every question has been handled.
        if (posQues >= sizeList) {
            downloadSuccessListener?.execute(true)
            return
        }

        val question: PracticeJSONObject.Question =
            questions[posQues]

        // Reset on each call, so a retried question rebuilds its list; files saved during the
        // earlier round are then found on disk and skipped.
        countDownloadPractice = 0
        downloadListPractice = mutableListOf<PracticeDownloadObject>()

        if (question.general != null) {
            if (question.general!!.gAudio != null) {
                for (urlGAudio in question.general!!.gAudio!!) {
                    // Only non-blank values containing "http" are queued, with type argument 1
                    // used for audio and 0 for images throughout.
                    if (urlGAudio.trim().isNotEmpty() && urlGAudio.contains("http")) {
                        countDownloadPractice++
                        downloadListPractice?.add(PracticeDownloadObject(globalHelper.getTypeDownload(1), urlGAudio, -1))
                    }
                }
            }

            if (question.general!!.gImage != null) {
                for (urlGImage in question.general!!.gImage!!) {
                    if (urlGImage.trim().isNotEmpty() && urlGImage.contains("http")) {
                        countDownloadPractice++
                        downloadListPractice!!.add(PracticeDownloadObject(globalHelper.getTypeDownload(0), urlGImage, -1))
                    }
                }
            }
        }

        if (question.content != null) {
            for (content in question.content!!) {
                if (!content.qAudio.isNullOrEmpty() && content.qAudio!!.contains("http")) {
                    countDownloadPractice++
                    downloadListPractice!!.add(
                        PracticeDownloadObject(globalHelper.getTypeDownload(1),
                            content.qAudio!!, -1))
                }
                if (!content.qImage.isNullOrEmpty() && content.qImage!!.contains("http")) {
                    countDownloadPractice++
                    downloadListPractice!!.add(
                        PracticeDownloadObject(globalHelper.getTypeDownload(0),
                            content.qImage!!, -1))
                }

                if (content.aAudio != null) {
                    for (urlAnsAudio in content.aAudio!!) {
                        if (urlAnsAudio.isNotEmpty() && urlAnsAudio.contains("http")) {
                            countDownloadPractice++
                            downloadListPractice!!.add(PracticeDownloadObject(globalHelper.getTypeDownload(1),
                                    urlAnsAudio, -1))
                        }
                    }
                }

                if (content.aImage != null) {
                    for (urlAnsImage in content.aImage!!) {
                        if (urlAnsImage.isNotEmpty() && urlAnsImage.contains("http")) {
                            countDownloadPractice++
                            downloadListPractice!!.add(PracticeDownloadObject(globalHelper.getTypeDownload(0),
                                    urlAnsImage, -1))
                        }
                    }
                }
            }
        }


        // A question with no media goes straight to the else branch and advances.
        if (downloadListPractice!!.isNotEmpty()) {
            if(!isAdded) return
            // Local to this call, so at most one false is reported per round of a question.
            var isFailReported = false
            for (download in downloadListPractice!!) {
                val folder = File(requireContext().filesDir, download.type)
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                // Files are saved as filesDir/<type>/<questionId>_<converted url>, which is the
                // same name PRDownloader is given below, so a finished file is found here on later
                // rounds.
                val path = "${requireContext().filesDir}/${download.type}/${question.id}_${globalHelper.convertUrlName(download.url)}"
                // An existing file counts as done, and if it was the last pending one the question
                // advances right here.
                if (File(path).exists()) {
                    countDownloadPractice--
                    if (countDownloadPractice == 0) {
                        countReconnectPractice = 10

                        // Progress is the share of questions finished; for example, posQues 2 of 8
                        // gives 3 * 100 / 8 = 37.5, shown as 37.
                        objectStartDownload.view.binding.pbDownload.setProgress(((posQues + 1) * 100.0 / sizeList).toInt(), true)
                        startDownloadMedia(objectStartDownload, questions, posQues + 1, sizeList, downloadSuccessListener)
                    }
                    continue
                }
                PRDownloader.download(download.url, "${requireContext().filesDir}/${download.type}", "${question.id}_${globalHelper.convertUrlName(download.url)}")
                    .build()
                    .start(object : OnDownloadListener {
                        override fun onDownloadComplete() {
                            countDownloadPractice--
                            if (countDownloadPractice == 0) {
                                // When the last pending file finishes, a retryable error earlier
                                // in this round sends the same question round again; otherwise
                                // retries are refilled and the next question starts.
                                if (!isDownloadFailPractice) {
                                    countReconnectPractice = 10
                                    objectStartDownload.view.binding.pbDownload.setProgress(((posQues + 1) * 100.0 / sizeList).toInt(), true)
                                    startDownloadMedia(objectStartDownload, questions, posQues + 1, sizeList, downloadSuccessListener)
                                } else {
                                    isDownloadFailPractice = false
                                    startDownloadMedia(objectStartDownload, questions, posQues, sizeList, downloadSuccessListener)
                                }
                            }
                        }
                        override fun onError(error: com.downloader.Error) {
                            // A retryable error uses one retry and counts the file as settled, and
                            // if it was the last pending file the question is run again.
                            if (countReconnectPractice > 0) {
                                isDownloadFailPractice = true
                                countReconnectPractice--
                                countDownloadPractice--
                                if (countDownloadPractice == 0) {
                                    isDownloadFailPractice = false
                                    startDownloadMedia(objectStartDownload, questions, posQues, sizeList, downloadSuccessListener)
                                }
                            } else {
                                // With no retries left the failure is reported once, and the
                                // pending count is not reduced, so this round never advances.
                                if (!isFailReported) {
                                    isFailReported = true
                                    downloadSuccessListener?.execute(false)
                                }
                            }
                        }
                    })
            }
        } else {
            // With no media, the question only refills retries, updates progress and moves on to
            // the next one.
            countReconnectPractice = 10

            objectStartDownload.view.binding.pbDownload.setProgress(((posQues + 1) * 100.0 / sizeList).toInt(), true)

            startDownloadMedia(objectStartDownload, questions, posQues + 1, sizeList, downloadSuccessListener)
        }
    }

}
