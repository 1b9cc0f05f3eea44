/*
 * Shows the six HSK levels with their download state and downloads a level's exams for offline
 * use, one level at a time. A click on a row pushes the level onto a LinkedList queue.
 * startDownloadLevelExam takes the oldest entry and fetches its exam id list. getDataExam then
 * walks the ids one by one, saving each exam's JSON and handing its media to startDownloadMedia,
 * which calls getDataExam again with the next index once its count of pending files reaches zero.
 * A level counts as present when its folder exists and the preference string levelHSKDownloaded
 * contains "(level)"; success appends that marker, and every failure path removes it, flags the
 * row and moves on to the next queued level.
 */
package com.belmevex.migiihsk.view.fragment.download_manager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.belmevex.migiihsk.databinding.FragmentExamHSKDownloadBinding
import com.belmevex.migiihsk.model.download.ObjectDownloadExam
import com.belmevex.migiihsk.model.download.ObjectInfoExam
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.part.ExamDownloadObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.download.ExamDownloadAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.ExamDownloadKindListener
import com.belmevex.migiihsk.viewmodel.listener.ExamDownloadSuccessfulListener
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.util.ArrayList
import java.util.LinkedList

class ExamHSKDownloadFragment : BaseFragment() {
    /**
     * True from the moment a level is taken off the queue until the worker finds the queue empty.
     * Clicks start the worker only while this is false, so at most one level runs at a time and
     * the shared counters below serve one exam at a time.
     */
    private var downloadingExam: Boolean = false
    private var binding: FragmentExamHSKDownloadBinding? = null
    private lateinit var adapterExamDownload: ExamDownloadAdapter
    /**
     * Media of the exam currently being processed; startDownloadMedia rebuilds it from scratch for
     * every exam.
     */
    private var downloadListMediaExam: MutableList<ExamDownloadObject>? = null
    /**
     * Number of this exam's media files not yet settled. Each existing file, finished download or
     * tolerated error lowers it, and reaching zero advances to the next exam.
     */
    private var countDownloadExam = 0
    /**
     * Set by a tolerated download error and cleared once the exam's counter reaches zero.
     */
    private var isDownloadFailExam: Boolean = false
    /**
     * Budget of tolerated media errors. Only the paths that finish an exam with no recorded error
     * (and the all-files-present path) refill it to 10, so errors carry over between exams: three
     * failures in one exam leave seven for the next. The first error after the budget is spent
     * fails the whole level.
     */
    private var countReconnectExam = 10
    /**
     * One entry per HSK level from 1 to 6, backing the adapter. Rows are addressed by index, so
     * index 0 holds level 1.
     */
    private val listDownload = ArrayList<ObjectInfoExam>()
    /**
     * Waiting levels. New ones are added at the front and the worker takes from the back, so
     * levels run in click order. Example: with level 1 running, clicking 2 then 5 gives [5, 2],
     * and level 2 runs next.
     */
    private val listDownloadObjectExam = LinkedList<ObjectDownloadExam>()

    /**
     * Queues a level when its row's download is pressed. The duplicate check only sees levels
     * still waiting, because the running level has already been taken off the queue.
     */
    private val itemCLickDownload = object : ExamDownloadKindListener {
        override fun execute(levelExam: Int?, view: ExamDownloadAdapter.ViewHolder?) {
            if (levelExam != null && view != null) {
                var isContinueGetData = true
                for (objectDownloadExam in listDownloadObjectExam) {
                    if (objectDownloadExam.levelExam == levelExam) {
                        isContinueGetData = false
                        break
                    }
                }
                if (isContinueGetData) {
                    // The row shows status 3 while waiting; the worker later sets 1 when it
                    // starts, then 2 on success or 4 on failure.
                    view.setStatusDownload(3)
                    listDownloadObjectExam.addFirst(ObjectDownloadExam(levelExam, view))
                }
                // Start the worker only when idle; a running worker reaches this entry by itself
                // after the current level.
                if (!downloadingExam) {
                    if (listDownloadObjectExam.isNotEmpty()) {
                        startDownloadLevelExam()
                    }
                }
            }
        }
    }

    /**
     * Deletes a downloaded level. The adapter's index selects the entry, and its marker is removed
     * from the preference string, so checkExistData reports false from then on. The row is then
     * refreshed at that index.
     */
    private val removeClick = object : IntegerCallback {
        override fun execute(integer: Int?) {
            if (integer != null && integer < listDownload.size) {
                listDownload[integer].statusDownload = -1
                // Kotlin's replace removes every occurrence, so a marker appended twice is cleared
                // in one call.
                preferenceHelper.levelHSKDownloaded =
                    preferenceHelper.levelHSKDownloaded.replace("(${listDownload[integer].levelHSK})", "")
                globalHelper.deleteData(requireActivity(), "MigiiHSK" + listDownload[integer].levelHSK)
                adapterExamDownload.setNewListPos(
                    listDownload,
                    integer
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        if (binding == null)
            // The first call inflates. Later calls reuse the same binding and detach its root from
            // any previous parent, since a view can be attached to only one parent.
            binding = FragmentExamHSKDownloadBinding.inflate(inflater, container, false)
        else (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)

        return binding!!.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the view is reused, initUI must run only once; running it again would append a
        // second set of six entries to listDownload and build a new adapter.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
        }
    }
    private fun initUI() {
        // For each of levels 1 to 6, status is 1 when checkExistData finds the level both on disk
        // and in the preference string, otherwise -1.
        for (i in (1..6)) {
            var status = -1
            if (checkExistData(i)) status = 1
            listDownload.add(ObjectInfoExam(i, "HSK $i").apply {
                statusDownload = status
            })
        }
        adapterExamDownload = ExamDownloadAdapter(
            requireContext(),
            listDownload,
            itemCLickDownload,
            removeClick,
            preferenceHelper.isNightMode
        )
        binding!!.apply {
            rvKind.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = adapterExamDownload
                setHasFixedSize(true)
            }
            rvKind.visibility = View.VISIBLE
        }
    }

    /**
     * Both checks must pass. With levelHSKDownloaded = "(1)(3)", level 3 also needs the folder
     * MigiiHSK3, and level 2 returns false even if its folder exists.
     */
    private fun checkExistData(levelExam: Int): Boolean {
        return File(requireContext().filesDir, "MigiiHSK$levelExam").exists() && preferenceHelper.levelHSKDownloaded.contains("($levelExam)")
    }

    /**
     * Worker for one level. Every end of a level, success or failure, calls this again, which is
     * how the queue drains. An empty queue clears downloadingExam and ends the chain.
     */
    private fun startDownloadLevelExam() {
        if (listDownloadObjectExam.isEmpty()) {
            downloadingExam = false
            return
        }
        downloadingExam = true
        // Take the oldest waiting entry (the back of the queue) and remove it before the request,
        // so later clicks no longer see it as waiting.
        val objectStartDownload = listDownloadObjectExam.last!!
        val levelExam = objectStartDownload.levelExam
        listDownloadObjectExam.remove(listDownloadObjectExam.last)
        // The user's access token from getInfoUser goes with the request.
        MigiiApiHelperV2().getListExamIds(levelExam, getInfoUser(), null, object : ObjectCallback<String>{
            override fun execute(responseString: String?) {
                // No response: drop the level's marker, flag the row with status 4 and continue
                // with the next queued level. Every failure below repeats these same steps.
                if (responseString.isNullOrEmpty()) {
                    preferenceHelper.levelHSKDownloaded =
                        preferenceHelper.levelHSKDownloaded.replace("($levelExam)", "")
                    setDownloadError(levelExam)
                    objectStartDownload.view.setStatusDownload(4)
                    startDownloadLevelExam()
                    return
                }

                var responseExam: JSONExamObject? = null
                // A parse error leaves responseExam null, and the check below handles it.
                try {
                    responseExam = Gson().fromJson(responseString, JSONExamObject::class.java)
                }catch (e: JsonSyntaxException) {
                }

                // An unparsable body and an empty questions list both take the failure path.
                if (responseExam == null || responseExam.questions.isNullOrEmpty()) {
                    preferenceHelper.levelHSKDownloaded =
                        preferenceHelper.levelHSKDownloaded.replace("($levelExam)", "")
                    setDownloadError(levelExam)
                    objectStartDownload.view.setStatusDownload(4)
                    startDownloadLevelExam()
                    return
                }
                val examsList = responseExam.questions!!
                // The id list is stored for this level before any exam is fetched.
                preferenceHelper.setJsonLevelHSKDownloaded(responseString, levelExam)
                val sizeExamList = examsList.size
                // Progress restarts at 0 and grows as each exam finishes.
                objectStartDownload.view.binding.pbDownload.setProgress(0, true)
                objectStartDownload.view.setStatusDownload(1)

                // Start the chain at index 0. The listener fires once: true when every exam
                // finished, false when media errors exceeded the budget. Other failures inside the
                // chain call setDownloadError and startDownloadLevelExam directly instead of going
                // through it.
                getDataExam(
                    objectStartDownload,
                    examsList,
                    sizeExamList,
                    0,
                    object : ExamDownloadSuccessfulListener {
                        override fun execute(isSuccessful: Boolean?) {
                            if (isSuccessful == true) {
                                // Appended without a duplicate check; removal with replace clears
                                // all copies.
                                preferenceHelper.levelHSKDownloaded += "($levelExam)"

                                objectStartDownload.view.setStatusDownload(2)
                                // Sets the list entry to 1, the same value initUI gives a level
                                // already on disk.
                                setDownloadDone(levelExam)
                                startDownloadLevelExam()
                            } else {
                                preferenceHelper.levelHSKDownloaded =
                                    preferenceHelper.levelHSKDownloaded.replace(
                                        "($levelExam)",
                                        ""
                                    )
                                setDownloadError(levelExam)
                                objectStartDownload.view.setStatusDownload(4)
                                startDownloadLevelExam()
                            }
                        }
                    })
            }
        })
    }

    /**
     * Processes the exam at posExamList and, through startDownloadMedia, recurses with the next
     * index; reaching sizeExams reports success. Example: with 3 ids the calls run for 0, 1 and 2,
     * and the call with 3 fires the listener with true.
     */
    private fun getDataExam(
        objectStartDownload: ObjectDownloadExam,
        jsonExamObject: List<JSONExamObject.Question>,
        sizeExams: Int,
        posExamList: Int,
        downloadExamSuccessListener: ExamDownloadSuccessfulListener?
    ) {
        if (posExamList >= sizeExams) {
            downloadExamSuccessListener?.execute(true)
            return
        }
        val levelExam = objectStartDownload.levelExam
        // The !! throws if the list holds an entry without an id.
        val idExam = jsonExamObject[posExamList].id!!
        MigiiApiHelperV2().getQuestionTestV2(
            idExam,
            preferenceHelper.languageDevice,
            getInfoUser(),
            null,
            object : ObjectCallback<String> {
                override fun execute(responseString: String?) {
                    // Once the fragment is detached, the callback stops here, since requireContext
                    // and requireActivity below would throw.
                    if (!isAdded) return

                    if (responseString.isNullOrEmpty()) {
                        preferenceHelper.levelHSKDownloaded =
                            preferenceHelper.levelHSKDownloaded.replace("($levelExam)", "")
                        setDownloadError(levelExam)
                        objectStartDownload.view.setStatusDownload(4)
                        startDownloadLevelExam()
                        return
                    }

                    var examObjectItem: JSONQuestionExam? = null
                    try {
                        examObjectItem = Gson().fromJson(responseString, JSONQuestionExam::class.java)
                    }catch (e: JsonSyntaxException) {
                    }

                    // A response without parts is ignored
                    val listPartExam = examObjectItem?.questions?.parts ?: return

                    // Each level keeps its exam files in its own folder under filesDir, the same
                    // folder that checkExistData tests and removeClick deletes.
                    val directory = File(
                        requireContext().filesDir,
                        "MigiiHSK$levelExam"
                    )
                    if (!directory.exists()) directory.mkdirs()
                    // Relative path in internal storage; for example, level 4 with exam id 17
                    // gives "MigiiHSK4/exams_17.json".
                    val pathData = "MigiiHSK$levelExam/exams_$idExam.json"
                    val success = globalHelper.writeDataToInternal(
                        requireActivity(),
                        pathData,
                        responseString
                    )
                    //download media
                    if (listPartExam.isNotEmpty() && success) {
                        // Media handling continues the chain. An exam does not count as done until
                        // its media files are settled.
                        startDownloadMedia(
                            objectStartDownload,
                            jsonExamObject,
                            jsonExamObject.size,
                            posExamList,
                            listPartExam,
                            downloadExamSuccessListener
                        )
                    } else {
                        // An exam with an empty part list or a failed write fails the whole level.
                        preferenceHelper.levelHSKDownloaded =
                            preferenceHelper.levelHSKDownloaded.replace(
                                "($levelExam)",
                                ""
                            )
                        setDownloadError(levelExam)
                        objectStartDownload.view.setStatusDownload(4)
                        startDownloadLevelExam()
                    }
                }
            }
        )
    }

    private fun startDownloadMedia(
        objectStartDownload: ObjectDownloadExam,
        jsonExamObject: List<JSONExamObject.Question>,
        sizeExamList: Int,
        posExamList: Int,
        parts: List<JSONQuestionExam.Part>,
        downloadExamSuccessListener: ExamDownloadSuccessfulListener?
    ) {
        // The counter and list are reset for each exam. Both are fields because this exam's
        // download callbacks share them.
        countDownloadExam = 0
        downloadListMediaExam = ArrayList()
        // Collects every media URL in the exam: the general audio and image lists of each
        // question, then the single audio and image and the answer audio and image lists of each
        // content item. Only values containing "http" are kept, and each is tagged with its
        // question id, which becomes part of the saved file name.
        for (part in parts) {
            if (part.contentPart == null) continue
            val content = part.contentPart!!
            for (parResponses in content) {
                if (parResponses.questions == null) continue
                for (responseData in parResponses.questions!!) {
                    if (responseData.general != null) {
                        val generalResponse = responseData.general!!

                        // Audio items use getTypeDownload(1) and images use getTypeDownload(0).
                        // The returned value becomes the subfolder under filesDir.
                        if (generalResponse.gAudio != null) {
                            val media = generalResponse.gAudio!!
                            for (mediaItem in media) {
                                if (mediaItem.trim()
                                        .isNotEmpty() && mediaItem.contains("http")) {
                                    // One increment per added entry, so the counter equals the
                                    // list size once collection ends.
                                    countDownloadExam++
                                    downloadListMediaExam?.add(
                                        ExamDownloadObject(
                                            globalHelper.getTypeDownload(1),
                                            mediaItem,
                                            responseData.id!!
                                        )
                                    )
                                }
                            }
                        }

                        if (generalResponse.gImage != null) {
                            val media = generalResponse.gImage!!
                            for (mediaItem in media) {
                                if (mediaItem.trim()
                                        .isNotEmpty() && mediaItem.contains("http")) {
                                    countDownloadExam++
                                    downloadListMediaExam?.add(
                                        ExamDownloadObject(
                                            globalHelper.getTypeDownload(0),
                                            mediaItem,
                                            responseData.id!!
                                        )
                                    )
                                }
                            }
                        }
                    }

                    if (responseData.contentQuestion == null) continue
                    for (questionData in responseData.contentQuestion!!) {
                        // qAudio and qImage are single strings; aAudio and aImage are lists
                        // checked item by item.
                        if (questionData.qAudio != null && questionData.qAudio!!.isNotEmpty()) {
                            if (questionData.qAudio!!.contains("http")) {
                                countDownloadExam++
                                downloadListMediaExam?.add(
                                    ExamDownloadObject(
                                        globalHelper.getTypeDownload(1),
                                        questionData.qAudio!!,
                                        responseData.id!!
                                    )
                                )
                            }
                        }

                        if (questionData.qImage != null && questionData.qImage!!.isNotEmpty()) {
                            if (questionData.qImage!!.contains("http")) {
                                countDownloadExam++
                                downloadListMediaExam?.add(
                                    ExamDownloadObject(
                                        globalHelper.getTypeDownload(0),
                                        questionData.qImage!!,
                                        responseData.id!!
                                    )
                                )
                            }
                        }

                        if (questionData.aAudio != null) {
                            for (aAudio in questionData.aAudio!!) {
                                if (aAudio.isNotEmpty() && aAudio.contains("http")) {
                                    countDownloadExam++
                                    downloadListMediaExam?.add(
                                        ExamDownloadObject(
                                            globalHelper.getTypeDownload(1),
                                            aAudio,
                                            responseData.id!!
                                        )
                                    )
                                }
                            }
                        }

                        if (questionData.aImage != null) {
                            for (aImage in questionData.aImage!!) {
                                if (aImage.isNotEmpty() && aImage.contains("http")) {
                                    countDownloadExam++
                                    downloadListMediaExam?.add(
                                        ExamDownloadObject(
                                            globalHelper.getTypeDownload(0),
                                            aImage,
                                            responseData.id!!
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // An exam whose parts carry no http media takes the else branch below and fails the level.
        if (downloadListMediaExam != null && downloadListMediaExam!!.isNotEmpty()) {
            // Stop if detached, for the same reason as in getDataExam.
            if (!isAdded) return

            for (downloadObject in downloadListMediaExam!!) {
                val fileDirectory =
                    File(requireContext().filesDir, downloadObject.type)
                if (!fileDirectory.exists()) fileDirectory.mkdirs()
                // The target path is filesDir/type/questionId_name, with the name from
                // globalHelper.convertUrlName. PRDownloader below writes to exactly this path, so
                // this check finds files saved by earlier runs.
                val fileForCheckFile =
                    File(
                        requireContext().filesDir.toString() + "/" + downloadObject.type + "/" + downloadObject.idQuestion + "_" + globalHelper.convertUrlName(
                            downloadObject.url
                        )
                    )


                // Files already present count as done without downloading. If all are present, the
                // counter reaches zero on the last one and the next exam starts synchronously from
                // inside this loop.
                if (fileForCheckFile.exists()) {
                    /**
                     * If exist file, then update number process
                     */
                    countDownloadExam--
                    if (countDownloadExam == 0) {
                        countReconnectExam = 10
                        // Progress is the share of exams done, using integer division: exam index
                        // 1 of 4 gives 2 * 100 / 4 = 50, and index 0 of 3 gives 33.
                        val percentDownload =
                            (posExamList + 1) * 100 / sizeExamList
                        objectStartDownload.view.binding.pbDownload.setProgress(
                            percentDownload,
                            true
                        )
                        // Advance to the next exam; this is the recursion point of the chain.
                        getDataExam(
                            objectStartDownload,
                            jsonExamObject,
                            sizeExamList,
                            posExamList + 1,
                            downloadExamSuccessListener
                        )
                    }
                    continue
                }

                val linkGet = downloadObject.url
                // Starts an asynchronous download for each missing file. Its completion or error
                // callback arrives later and lowers the shared counter.
                PRDownloader.download(
                    linkGet,
                    requireContext().filesDir.toString() + "/" + downloadObject.type,
                    downloadObject.idQuestion.toString() + "_" + globalHelper.convertUrlName(
                        downloadObject.url
                    )
                )
                    .build()
                    .start(object : OnDownloadListener {
                        override fun onDownloadComplete() {
                            countDownloadExam--
                            if (countDownloadExam == 0) {
                                // Both branches advance to the next exam. They differ only in
                                // whether the error budget is refilled (no error in this exam) or
                                // the error flag is cleared.
                                if (!isDownloadFailExam) {
                                    countReconnectExam = 10
                                    val percentDownload =
                                        (posExamList + 1) * 100 / sizeExamList
                                    objectStartDownload.view.binding.pbDownload.setProgress(
                                        percentDownload,
                                        true
                                    )
                                    getDataExam(
                                        objectStartDownload,
                                        jsonExamObject,
                                        sizeExamList,
                                        posExamList + 1,
                                        downloadExamSuccessListener
                                    )
                                } else {
                                    isDownloadFailExam = false
                                    val percentDownload =
                                        (posExamList + 1) * 100 / sizeExamList
                                    objectStartDownload.view.binding.pbDownload.setProgress(
                                        percentDownload,
                                        true
                                    )
                                    getDataExam(
                                        objectStartDownload,
                                        jsonExamObject,
                                        sizeExamList,
                                        posExamList + 1,
                                        downloadExamSuccessListener
                                    )
                                }
                            }
                        }

                        override fun onError(error: com.downloader.Error) {
                            // While the budget lasts, a failed file is skipped like a finished
                            // one, and the exam can still complete. Example: with a budget of 10
                            // and one failure among 5 files, the counter still falls to 0 after
                            // the other four finish, and the exam advances with a budget of 9.
                            if (countReconnectExam > 0) {
                                isDownloadFailExam = true
                                countReconnectExam--
                                countDownloadExam--
                                if (countDownloadExam == 0) {
                                    isDownloadFailExam = false
                                    val percentDownload =
                                        (posExamList + 1) * 100 / sizeExamList
                                    objectStartDownload.view.binding.pbDownload.setProgress(
                                        percentDownload,
                                        true
                                    )
                                    getDataExam(
                                        objectStartDownload,
                                        jsonExamObject,
                                        sizeExamList,
                                        posExamList + 1,
                                        downloadExamSuccessListener
                                    )
                                }
                            } else {
                                // Budget spent: the level's listener receives false, which removes
                                // the marker, flags the row and moves to the next level.
                                downloadExamSuccessListener?.execute(false)
                            }
                        }
                    })
            }
        } else {
            // Same failure steps as elsewhere: marker removed, row flagged with status 4, next
            // level started.
            preferenceHelper.levelHSKDownloaded =
                preferenceHelper.levelHSKDownloaded.replace("(${objectStartDownload.levelExam})", "")
            setDownloadError(objectStartDownload.levelExam)
            objectStartDownload.view.setStatusDownload(4)
            startDownloadLevelExam()
        }
    }

    /**
     * Finds the entry for levelHSK by scanning listDownload, sets its statusDownload to 2 and
     * refreshes that row by index. Nothing changes if the level is not in the list.
     */
    private fun setDownloadError(levelHSK: Int) {
        var posItem = 0

        for (objectInfoHSK in listDownload) {
            if (objectInfoHSK.levelHSK == levelHSK) {

                objectInfoHSK.statusDownload = 2
                adapterExamDownload.setNewListPos(
                    listDownload,
                    posItem
                )
                break
            }
            posItem++
        }
    }

    /**
     * Same scan as setDownloadError, but sets statusDownload to 1.
     */
    fun setDownloadDone(levelHSK: Int) {
        var posItem = 0

        for (objectInfoHSK in listDownload) {
            if (objectInfoHSK.levelHSK == levelHSK) {

                objectInfoHSK.statusDownload = 1
                adapterExamDownload.setNewListPos(
                    listDownload,
                    posItem
                )
                break
            }
            posItem++
        }
    }

    /**
     * Returns the access token from the stored profile JSON, or an empty string when no profile is
     * stored or it fails to parse. A null token passes through toString and yields the text
     * "null".
     */
    private fun getInfoUser(): String {
        if (preferenceHelper.profileUserNewV2.isEmpty()) return ""

        val userProfile: UserProfileObj?
        try {
            userProfile = Gson().fromJson(
                preferenceHelper.profileUserNewV2,
                UserProfileObj::class.java
            )
        } catch (e: JsonSyntaxException) {
            return ""
        }

        return userProfile?.accessToken.toString()
    }

    companion object {
        /**
         * Creates a new instance of this fragment with empty arguments.
         *
         * @return A new instance of fragment ExamHSKDownloadFragment.
         */
        @JvmStatic
        fun newInstance() =
            ExamHSKDownloadFragment().apply {
                // The arguments bundle is empty, and onCreate reads nothing from it.
                arguments = Bundle().apply {
                }
            }
    }
}
