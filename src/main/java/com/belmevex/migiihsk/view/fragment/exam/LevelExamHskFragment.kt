/*
 * Shows the HSK mock exams of one level as a list, with a lock state, a done state and a PDF
 * download for each item. onCreate reads the level and mission from the arguments. For signed-in
 * users, initUI first pulls the synced exam history and merges new results into the stored status
 * list, then loadData fetches the exam list and setUpRecyclerView unlocks items and hands them to
 * ExamsHSKAdapter. Item taps go through itemClick and pdfClick, and downloadPdf keeps a file in
 * app storage and a copy in the public Downloads folder, recording its version under a
 * level-position-name key so a later tap can skip the download. Premium and exam-status events
 * from the shared activity view model refresh the adapter in place.
 */
package com.belmevex.migiihsk.view.fragment.exam

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentLevelExamHskBinding
import com.belmevex.migiihsk.model.exam.ExamStatusObject
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.belmevex.migiihsk.model.sync.JsonGetListSyncExam
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.exam.ExamsHSKAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.String2BooleanIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper.Companion.isNetWork
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Type

class LevelExamHskFragment : BaseFragment() {

    /**
     * The binding is kept when the view is destroyed; onCreateView reuses it instead of inflating
     * again, so the list and its state are still there when the user comes back from the back
     * stack.
     */
    private var binding: FragmentLevelExamHskBinding? = null
    /**
     * Defaults to 1 and is replaced by the "LEVEL_EXAM" argument. Values 1 to 6 pick the matching
     * HSK title and 7 picks the 7-9 title. The level also sets the unlock limit in
     * setUpRecyclerView and is part of the preference keys for history and PDF versions.
     */
    private var levelExam: Int = 1
    private var listExams: ArrayList<JSONExamObject.Question>? = null
    private var adapterExam: ExamsHSKAdapter? = null
    private val viewModel : HomeItemViewModel by activityViewModels()

    /**
     * Request code that onRequestPermissionsResult matches, so results for other requests pass
     * straight to super.
     */
    private val STORAGE_PERMISSION_CODE = 1
    /**
     * Position and link of a PDF download waiting on the storage permission; it is set only on the
     * pre-Android 10 path of pdfClick.
     */
    private var myPair: Pair<Int, String>? = null

    /**
     * 0 means no mission is attached, and sendMissionLunaYear then does nothing.
     */
    private var idMission = 0
    private var codeMission = ""

    /**
     * Called by the adapter for an exam tap. If any of the four arguments is null, the tap is
     * ignored before any tracking happens.
     */
    private val itemClick = object: String2BooleanIntegerCallback{
        override fun execute(
            isLock: Boolean?,
            jsonExam: String?,
            typeTest: Int?,
            titleTest: String?
        ) {
            if(jsonExam == null || isLock == null || typeTest == null || titleTest == null){
                return
            }
            trackerEvent("exam_click_hsk", "Exam_Click_HSK")
            if (isLock) {
                // The flag stops a second lock dialog from being stacked on an open one; only the
                // dismiss callback below clears it.
                if (!isShowDialogLock) {
                    isShowDialogLock = true
                    // The first callback is the upgrade action: it logs the premium screen view
                    // with source "exam" and asks the activity, through the shared view model, to
                    // show the premium sheet.
                    globalHelper.showDialogPremiumLock(requireActivity(), getString(R.string.noti_explain_premium), false, object : VoidCallback{
                        override fun execute() {
                            val bundle = Bundle()
                            bundle.putString("source", "exam")
                            trackingEvent("premium_scr_view", bundle)
                            viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
                        }

                    }, object : VoidCallback{
                        override fun execute() {
                            isShowDialogLock = false
                        }
                    })
                }
            } else {
                // Navigates only while this fragment is still the current destination. After a
                // fast double tap the second call then does nothing, instead of firing an action
                // id that the new destination does not own, which Navigation rejects with an
                // exception.
                val currentDestination = navController.currentDestination
                if (currentDestination != null && currentDestination.id == R.id.levelExamHskFragment) {
                    // The exam JSON goes through a static field on ExamPrepareFragment; the bundle
                    // carries only the level, test type, title and mission values.
                    ExamPrepareFragment.jsonExam = jsonExam
                    val bundle = Bundle()
                    bundle.putInt("LEVEL_HSK", levelExam)
                    bundle.putInt("TYPE_TEST", typeTest)
                    bundle.putString("TITLE_TEST", titleTest)
                    bundle.putInt("id_mission", idMission)
                    bundle.putString("code_mission", codeMission)
                    navController.navigate(R.id.action_levelExamHskFragment_to_examPrepareFragment, bundle)
                }
            }
        }
    }

    /**
     * Called by the adapter for a PDF tap with the link and the row position. Each granted
     * download adds one to the download count stored under getInfoUser(0) before downloadPdf runs.
     */
    private val pdfClick = object: StringIntegerCallback {
        override fun execute(linkPdf: String?, pos: Int?) {
            if(linkPdf == null || pos == null){
                return
            }

            // From Android 10 on, no runtime storage permission is requested. Below that,
            // WRITE_EXTERNAL_STORAGE must already be granted; otherwise the request is parked in
            // myPair and resumed from onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                preferenceHelper.setCountDownloadExam(preferenceHelper.getCountDownloadExam(preferenceHelper.getInfoUser(0)) + 1, preferenceHelper.getInfoUser(0))
                downloadPdf(pos, linkPdf)
            } else {
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    preferenceHelper.setCountDownloadExam(preferenceHelper.getCountDownloadExam(preferenceHelper.getInfoUser(0)) + 1, preferenceHelper.getInfoUser(0))
                    downloadPdf(pos, linkPdf)
                } else {
                    myPair = Pair.create(pos, linkPdf)
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_PERMISSION_CODE)
                }
            }
        }
    }

    internal var isShowDialogLock: Boolean = false
    /**
     * Built on the first download only, with 30-second read and connect timeouts, and PRDownloader
     * is initialized with it at that moment.
     */
    private var config: PRDownloaderConfig? = null
    /**
     * True while a download runs; together with a visible progress bar it makes downloadPdf refuse
     * a second download.
     */
    private var isLoading : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments exist but lack "LEVEL_EXAM", getInt returns 0, so the title falls to
        // the empty else branch and keeps its layout text.
        arguments?.let {
            levelExam = it.getInt("LEVEL_EXAM")
            idMission = it.getInt("id_mission", 0)
            codeMission = it.getString("code_mission", "")
        }
        // Observers use the fragment, not its view, as lifecycle owner, so they are registered
        // once and outlive view recreation, matching the retained binding.
        viewModel.getEventUpgradePremium().observe(this){
            if(it == "ON_UPGRADE_PREMIUM"){
                checkPremium()
            }
        }
        viewModel.getEventStatusExam().observe(this){
            // The event is reset to "" after handling. Because LiveData gives its last value to
            // observers again, this stops the same status refresh from repeating.
            if(it == "onStatus_exam"){
                updateStatusExam()
                viewModel.setEventStatusExam("")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Later calls detach the retained root from its old parent before returning it, since a
        // view can have only one parent and adding it again would throw.
        if (binding == null) {
            binding = FragmentLevelExamHskBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView stops the setup from running again each time the retained view is
        // shown, which would otherwise reload the data on every return.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            // When the status bar height is known, the toolbar's top margin is set to it, pushing
            // the toolbar below the status bar.
            if (preferenceHelper.statusBarHeight > 0) {
                if (preferenceHelper.statusBarHeight > 0) {
                    (binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams).setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
                }
            }
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        when (levelExam) {
            1 -> binding!!.tvTitle.text = getString(R.string.hsk_1)
            2 -> binding!!.tvTitle.text = getString(R.string.hsk_2)
            3 -> binding!!.tvTitle.text = getString(R.string.hsk_3)
            4 -> binding!!.tvTitle.text = getString(R.string.hsk_4)
            5 -> binding!!.tvTitle.text = getString(R.string.hsk_5)
            6 -> binding!!.tvTitle.text = getString(R.string.hsk_6)
            7 -> binding!!.tvTitle.text = getString(R.string.hsk_789)
            else -> {}
        }
        // When statusSignIn is non-zero, the server history for this level is synced before the
        // list loads; otherwise the list loads at once.
        if (preferenceHelper.statusSignIn != 0) {
            showPlaceLoading()
            MigiiApiHelper().userSyncPracticeList(levelExam, "test", 0, preferenceHelper.getInfoUser(1), object : StringCallback {
                override fun execute(data: String?) {
                    var jsonResultPostListSyncExam: JsonGetListSyncExam? = null
                    // Null, empty or malformed data leaves the result null, which skips the merge
                    // but still reaches loadData.
                    if (!data.isNullOrEmpty()) {
                        try {
                            jsonResultPostListSyncExam = Gson().fromJson(data, JsonGetListSyncExam::class.java)
                        } catch (e: JsonSyntaxException) {
                            null
                        }
                    }

                    if (jsonResultPostListSyncExam != null && jsonResultPostListSyncExam.User != null && jsonResultPostListSyncExam.User!!.isNotEmpty()) {
                        // The raw history records are stored per level; updateStatusExam reads
                        // them back later.
                        preferenceHelper.setHisExamV2(Gson().toJson(jsonResultPostListSyncExam.User), levelExam)
                        val itemType: Type = object : TypeToken<List<ExamStatusObject?>?>() {}.type
                        // An empty stored string or bad JSON starts the merge from an empty list.
                        var examStatusList: MutableList<ExamStatusObject> = if (preferenceHelper.examStatusList.isEmpty()) ArrayList()
                        else  {
                            try {
                                Gson().fromJson(preferenceHelper.examStatusList, itemType)
                            } catch (e: JsonSyntaxException) {
                                ArrayList<ExamStatusObject>()
                            }
                        }
                        // A synced record is added only if no stored status has an idExam equal to
                        // its keyId as text. For example, keyId "12" is skipped when idExam 12 is
                        // stored and added otherwise. A keyId that is not a number throws
                        // NumberFormatException, and that record is dropped.
                        for (user in jsonResultPostListSyncExam.User!!) {
                            if(user.keyId == null) continue
                            var isMarkDone = false
                            for (examStatus in examStatusList) {
                                if (user.keyId == examStatus.idExam.toString()) {
                                    isMarkDone = true
                                    break
                                }
                            }
                            if (!isMarkDone) {
                                try {
                                    val idExam = user.keyId!!.toInt()
                                    // The score is the sum of the writing, listening and reading
                                    // scores over the sum of their totals. For example, scores 10,
                                    // 15 and 12 out of 20 each give 37 of 60. A record without a
                                    // result gives 0 of 0 and level 0.
                                    val correctAnswers = user.result?.let { result ->
                                        result.scoreWriting + result.scoreListening + result.scoreReading
                                    } ?: 0
                                    val totalQuestion = user.result?.let { result ->
                                        result.totalWriting + result.totalListening + result.totalReading
                                    } ?: 0
                                    val level = user.result?.typeTest ?: 0
                                    examStatusList.add(ExamStatusObject(idExam, correctAnswers, totalQuestion, false, 0, level))
                                } catch (_: NumberFormatException) {}
                            }
                        }
                        // The whole merged list is written back, including statuses for other
                        // levels that were already stored.
                        preferenceHelper.examStatusList = Gson().toJson(examStatusList)
                    }
                    loadData()
                }
            })
        } else {
            loadData()
        }
    }

    private fun loadData() {
        // The first lambda shows the loading state; the second receives the exam-list JSON. The
        // isAdded check is needed because the reply can arrive after the fragment is detached,
        // where requireContext would throw.
        MigiiApiHelperV2().getListExamIds(levelExam, infoUser, {showPlaceLoading()}, {
            if(!isAdded) return@getListExamIds
            var jsonExam: JSONExamObject? = null
            // On an empty reply, non-premium users get the error state. Premium users also get it
            // while online; when offline, they use the exam list downloaded for this level.
            if(it.isNullOrEmpty()){
                if(preferenceHelper.isPremium){
                    // Offline premium users fall back to the downloaded exam list
                    if(isNetWork(requireContext())){
                        showPlaceError()
                        return@getListExamIds
                    }
                    else {
                        val jsonExamResponse = preferenceHelper.getJsonLevelHSKDownloaded(levelExam)
                        try {
                            jsonExam = Gson().fromJson(jsonExamResponse, JSONExamObject::class.java)
                        } catch (_: JsonSyntaxException){}
                    }
                }
                else {
                    showPlaceError()
                    return@getListExamIds
                }
            }
            else  {
                try {
                    jsonExam = Gson().fromJson(it, JSONExamObject::class.java)
                } catch (_: JsonSyntaxException){}
            }
            // Bad JSON, a null questions list or an empty one all end in the update placeholder,
            // not the error one.
            if(jsonExam != null && jsonExam.questions != null && jsonExam.questions?.isNotEmpty() == true){
                setUpRecyclerView(jsonExam.questions!!)
            }
            else {
                showPlaceUpdate()
            }
        })
    }

    private fun setUpRecyclerView(questions: List<JSONExamObject.Question>) {
        if(!isAdded) return
        showPlaceContent()
        // Counts the items handled so far; for non-premium users the loop stops at the level's
        // limit.
        var i = 0
        for (item in questions) {
            if (preferenceHelper.isPremium) {
                item.isLock = false
            } else {
                // Without premium only the first exams of the level are unlocked
                when {
                    levelExam == 4 -> {
                        if (i >= 34) break
                        item.isLock = false
                    }
                    levelExam >= 5 -> {
                        if (i >= 33) break
                        item.isLock = false
                    }
                    else -> {
                        if (i >= 2) break
                        item.isLock = false
                    }
                }
            }
            i++
        }
        val itemType: Type = object : TypeToken<List<ExamStatusObject?>?>() {}.type
        // The done marks are read fresh from preferences, so statuses merged in initUI are already
        // included.
        val examStatusList: List<ExamStatusObject> = if (preferenceHelper.examStatusList.isEmpty()) ArrayList()
        else {
            try {
                Gson().fromJson(preferenceHelper.examStatusList, itemType)
            } catch (e: JsonSyntaxException) {
                ArrayList()
            }
        }
        listExams = ArrayList<JSONExamObject.Question>()
        listExams!!.addAll(questions)
        // The adapter gets the unlocked questions, the done marks, the premium flag and both tap
        // callbacks; all later updates go through this adapter instance.
        adapterExam = ExamsHSKAdapter(requireContext(), listExams!!, itemClick, examStatusList, preferenceHelper.isPremium, levelExam, preferenceHelper, pdfClick, globalHelper)
        binding!!.rvTest.layoutManager = LinearLayoutManager(requireContext())
        binding!!.rvTest.setHasFixedSize(true)
        binding!!.rvTest.adapter = adapterExam
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first result is checked, because pdfClick asks for exactly one permission.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (myPair != null) {
                    // The resumed download is counted the same way as a direct one in pdfClick.
                    preferenceHelper.setCountDownloadExam(preferenceHelper.getCountDownloadExam(preferenceHelper.getInfoUser(0)) + 1, preferenceHelper.getInfoUser(0))
                    downloadPdf(myPair!!.first, myPair!!.second)
                } else {
                    Toast.makeText(requireContext(), "myPair_nil", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Stops when the fragment is detached, a download is already running or there is no network.
     * Otherwise it either offers an existing copy or starts a new download.
     */
    private fun downloadPdf(pos: Int, linkPdf: String) {
        if(!isAdded) return
        val isShowProgressBar = binding?.progressBar?.visibility == VISIBLE
        if (isShowProgressBar || isLoading) return
        else if (!isNetWork(requireContext())) {
            Toast.makeText(requireContext(), getString(R.string.no_connect), Toast.LENGTH_SHORT).show()
            return
        }
        // The file name and version come from the link, and the version is stored under the key
        // "level-position-name". For example, level 3, row 5 and file test.pdf use "3-5-test.pdf".
        val nameFile = globalHelper.convertName(linkPdf)
        val nameFileVersion = globalHelper.convertNameVersion(linkPdf)
        // An existing copy counts only if it is in app storage and in Downloads and its stored
        // version matches the link's. A new version in the link therefore forces a fresh download.
        if (isFileExist(nameFile) && isFileInDownloadExists(nameFile) && preferenceHelper.getString(levelExam.toString() + "-" + pos + "-" + nameFile) == nameFileVersion) {
            // The dialog offers two actions: open the PDF viewer with the position, link and file
            // name, or open the QR code introduction screen.
            globalHelper.showDialogDownloadPdfDone(requireActivity(), preferenceHelper.isNightMode, {
                val bundle = Bundle()
                bundle.putInt("POSITION", pos)
                bundle.putString("LINK_PDF", linkPdf)
                bundle.putString("NAME_FILE", nameFile)
                navController.navigate(R.id.action_levelExamHskFragment_to_detailViewPdfFragment, bundle)
            }, {
                navController.navigate(R.id.action_levelExamHskFragment_to_introduceQrCodeFragment)
            })
        } else {
            isLoading = true
            binding?.progressBar?.visibility = VISIBLE
            if(config == null) {
                config = PRDownloaderConfig.newBuilder().setReadTimeout(30000).setConnectTimeout(30000).build()
                PRDownloader.initialize(requireContext(), config)
            }
            // The file is downloaded into the app's files folder under the derived name and then
            // copied to Downloads.
            val internalFile = File(requireContext().filesDir.path, nameFile)
            PRDownloader.download(linkPdf, internalFile.parent, internalFile.name).build().setOnProgressListener { _ -> }.start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    if(!isSafe()) return
                    // The copy runs on the listener's thread; the UI work is posted to the main
                    // looper afterwards.
                    savePdfToExternalStorage(internalFile)
                    Handler(Looper.getMainLooper()).post{
                        isLoading = false
                        binding?.progressBar?.visibility = GONE
                        // The version is stored before the checks below, so they pass only when
                        // both copies exist. A failed copy to Downloads is swallowed, so it shows
                        // here only as a failed check.
                        preferenceHelper.setString("$levelExam-$pos-$nameFile", nameFileVersion)
                        if (isFileExist(internalFile.name) && isFileInDownloadExists(internalFile.name) && preferenceHelper.getString("$levelExam-$pos-$nameFile") == nameFileVersion) {
                            // Only the downloaded row is redrawn, not the whole list.
                            adapterExam?.notifyItemChanged(pos)
                        }
                        if (isFileExist(nameFile) && isFileInDownloadExists(nameFile) && preferenceHelper.getString("$levelExam-$pos-$nameFile") == nameFileVersion) {
                            // The mission is reported only when the fragment was opened for the
                            // "exam_download_pdf" mission.
                            if (codeMission == "exam_download_pdf") sendMissionLunaYear()
                            globalHelper.showDialogDownloadPdfDone(requireActivity(), preferenceHelper.isNightMode, {
                                val bundle = Bundle()
                                bundle.putInt("POSITION", pos)
                                bundle.putString("LINK_PDF", linkPdf)
                                bundle.putString("NAME_FILE", nameFile)
                                navController.navigate(R.id.action_levelExamHskFragment_to_detailViewPdfFragment, bundle)
                            }, {
                                navController.navigate(R.id.action_levelExamHskFragment_to_introduceQrCodeFragment)
                            })
                        }
                    }
                }

                // Failures show the response code in a toast and clear both download guards, so
                // the user can tap again.
                override fun onError(error: com.downloader.Error) {
                    Handler(Looper.getMainLooper()).post{
                        context?.let { Toast.makeText(it, "Error: ${error.responseCode}", Toast.LENGTH_SHORT).show() }
                        isLoading = false
                        binding?.progressBar?.visibility = GONE
                    }
                }
            })
        }
    }

    /**
     * Records progress 1 for the attached mission. When online, it sends a single-entry
     * "synchronizedMission" list and ignores the reply; when offline, it queues the mission in
     * dataSaveMission for later.
     */
    private fun sendMissionLunaYear() {
        if (idMission != 0) {
            val mission = MissionSaveObject()
            mission.id = idMission
            mission.mission_progress = 1
            if (isNetWork(requireContext())) {
                val listMission: MutableList<MissionSaveObject> = ArrayList()
                listMission.add(mission)
                val body = HashMap<String, Any>()
                body["synchronizedMission"] = listMission
                MigiiApiHelperV2().putWrapupMissionSynchronize(body, preferenceHelper.getInfoUser(1), null, object : ObjectCallback<Response<String>?> {
                    override fun execute(data: Response<String>?) {}
                })
            } else {
                val itemType: Type = object : TypeToken<ArrayList<MissionSaveObject?>?>() {}.type
                var dataGson: ArrayList<MissionSaveObject> = try {
                    // A null or malformed stored queue starts from an empty list.
                    Gson().fromJson<ArrayList<MissionSaveObject>?>(preferenceHelper.dataSaveMission, itemType) ?: ArrayList<MissionSaveObject>()
                } catch (e: JsonSyntaxException) {
                    ArrayList<MissionSaveObject>()
                }
                if (dataGson.isNotEmpty()) {
                    var hasExist = false
                    // The queue keeps one entry per mission id: a matching id is replaced when the
                    // values differ, and an unknown id is appended.
                    for (i in dataGson.indices) {
                        if (dataGson[i].id == mission.id) {
                            hasExist = true
                            if (dataGson[i] != mission) {
                                dataGson[i] = mission
                            }
                            break
                        }
                    }
                    if (!hasExist) {
                        dataGson.add(mission)
                    }
                } else {
                    dataGson.add(mission)
                }
                preferenceHelper.dataSaveMission = Gson().toJson(dataGson)
            }
        }
    }

    private fun savePdfToExternalStorage(inputFile: File) {
        try {
            // Creates the public Downloads folder if it is missing, then copies the file in 1 KB
            // chunks under the same name. Any exception is swallowed.
            val downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (!downloadsFolder.exists()) {
                downloadsFolder.mkdirs()
            }
            val outputFile = File(downloadsFolder, inputFile.name)
            val inputStream: InputStream = FileInputStream(inputFile)
            val outputStream: OutputStream = FileOutputStream(outputFile)
            val buffer = ByteArray(1024)
            var length: Int
            while (inputStream.read(buffer).also { length = it } != -1) {
                outputStream.write(buffer, 0, length)
            }
            inputStream.close()
            outputStream.close()
        } catch (_: Exception) {}
    }

    /**
     * Checks only that a file of that name exists in the public Downloads folder, not its content
     * or version.
     */
    private fun isFileInDownloadExists(fileName: String): Boolean {
        val downloadsFolder =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(downloadsFolder, fileName)
        return file.exists()
    }

    /**
     * Looks in the app's files folder, where downloadPdf first places each PDF.
     */
    private fun isFileExist(fileName: String): Boolean {
        val file = File(requireContext().filesDir, fileName)
        return file.exists()
    }

    private fun setOnClick(){
        binding!!.icBack.setOnClickListener { navController.popBackStack() }
        // Reload runs loadData only; the history sync in initUI is not repeated.
        binding!!.btnReload.setOnClickListener { loadData() }
    }

    /**
     * Each helper sets exactly one flag, picking one of the four placeholder states.
     */
    private fun showPlaceLoading() = showPlaceHolder(true, false, false, false)
    private fun showPlaceError() = showPlaceHolder(false, true, false, false)
    private fun showPlaceContent() = showPlaceHolder(false, false, true, false)
    private fun showPlaceUpdate() = showPlaceHolder(false, false, false, true)

    /**
     * The first true flag decides. Each state shows one of the list, the loading view, the error
     * text with reload, or the update text, and hides the rest.
     */
    private fun showPlaceHolder(isLoading : Boolean, isError : Boolean, isContent : Boolean, isNeedUpdate: Boolean){
        if(isLoading){
            binding!!.rvTest.visibility  = GONE
            binding!!.kvPractice.visibility = VISIBLE
            binding!!.tvError.visibility = GONE
            binding!!.btnReload.visibility = GONE
            binding!!.tvUpdate.visibility = GONE
        }
        else if(isError){
            binding!!.rvTest.visibility  = GONE
            binding!!.kvPractice.visibility = GONE
            binding!!.tvError.visibility = VISIBLE
            binding!!.btnReload.visibility = VISIBLE
            binding!!.tvUpdate.visibility = GONE
            // The error text depends on connectivity, and requireContext needs the fragment to be
            // attached.
            if(!isAdded) return
            if(!isNetWork(requireContext())){
                binding!!.tvError.text = getString(R.string.no_connect)
            }
            else {
                binding!!.tvError.text = getString(R.string.loadingError)
            }
        }
        else if(isContent) {
            binding!!.rvTest.visibility  = VISIBLE
            binding!!.kvPractice.visibility = GONE
            binding!!.tvError.visibility = GONE
            binding!!.btnReload.visibility = GONE
            binding!!.tvUpdate.visibility = GONE
        }
        else if(isNeedUpdate) {
            binding!!.rvTest.visibility  = GONE
            binding!!.kvPractice.visibility = GONE
            binding!!.tvError.visibility = GONE
            binding!!.btnReload.visibility = GONE
            binding!!.tvUpdate.visibility = VISIBLE
        }
    }

    /**
     * Passes the current premium flag to the adapter; before the list is built there is nothing to
     * update.
     */
    private fun checkPremium(){
        if (adapterExam != null) adapterExam!!.updatePremium(preferenceHelper.isPremium)
    }

    /**
     * Refreshes done marks after an exam. Only when this level has stored history is the status
     * list read again and handed to the adapter; the history itself is not merged here.
     */
    private fun updateStatusExam(){
        if(!isAdded || adapterExam == null) return
        val data : String = preferenceHelper.getHisExamV2(levelExam)
        val listUser : ArrayList<JsonResultPostSyncTest.User> = if (data.isEmpty()) ArrayList() else try {
            Gson().fromJson(data, object : TypeToken<ArrayList<JsonResultPostSyncTest.User?>?>() {}.type)
        } catch (_: JsonSyntaxException) {
            ArrayList()
        }
        if(listUser.isNotEmpty()){
            val itemType: Type = object : TypeToken<List<ExamStatusObject?>?>() {}.type
            val examStatusList: List<ExamStatusObject> = if (preferenceHelper.examStatusList.isEmpty()) ArrayList() else try {
                Gson().fromJson(preferenceHelper.examStatusList, itemType)
            } catch (e: JsonSyntaxException) {
                ArrayList<ExamStatusObject>()
            }
            adapterExam!!.setNewStatusList(examStatusList)
        }
    }

    /**
     * Returns the access token from the stored profile JSON, or "" when no profile is stored or
     * its JSON is malformed. A profile without a token yields "null", because toString on a null
     * value gives that text.
     */
    private val infoUser: String
        get() {
            if (preferenceHelper.profileUserNewV2.isEmpty()) return ""
            var userProfileObj: UserProfileObj? = null
            try {
                userProfileObj = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
            } catch (_: JsonSyntaxException){
                return ""
            }
            return userProfileObj?.accessToken.toString()
        }
}
