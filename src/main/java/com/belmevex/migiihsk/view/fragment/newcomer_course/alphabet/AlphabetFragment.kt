/*
 * Loads the alphabet units and shows them as a list whose taps open either an introduction screen
 * or a unit screen. A cached unit list is used only when it parses from the local database and the
 * preference flag says every audio file finished downloading. Otherwise the code calls two APIs in
 * sequence. It fetches the questions and picks one by key, then fetches that question's lesson,
 * downloads any audio files missing from a private folder, prepends an introduction unit, caches
 * the units as JSON and binds them. The binding and the init flag survive view recreation, so
 * loading runs once per fragment instance.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentAlphabetBinding
import com.belmevex.migiihsk.model.hey_china.ResponseLesson
import com.belmevex.migiihsk.view.adapter.newcomer_course.UnitAlphabetAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.alphabet.lesson.LessonAlphabetDB
import com.belmevex.migiihsk.viewmodel.database.alphabet.lesson.LessonAlphabetDBItem
import com.belmevex.migiihsk.viewmodel.database.alphabet.unit.UnitAlphabetDB
import com.belmevex.migiihsk.viewmodel.database.alphabet.unit.UnitAlphabetDBItem
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.HeyChinaApiHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.io.File

class AlphabetFragment : BaseFragment() {

    private lateinit var binding: FragmentAlphabetBinding
    private var unitAlphabetAdapter: UnitAlphabetAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view, so a returning view reuses the same root. It is detached
        // from its old parent first, because Android throws IllegalStateException when adding a
        // view that already has a parent.
        if (!::binding.isInitialized) {
            binding = FragmentAlphabetBinding.inflate(inflater, container, false)
        } else {
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guards setup so the toolbar margin, data loading and click listeners are applied once,
        // even when the view is recreated from the back stack.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            // Pushes the toolbar below the status bar; a stored height of zero or less leaves the
            // layout as inflated.
            if (preferenceHelper.statusBarHeight > 0) {
                val params = binding.toolBar.layoutParams as AppBarLayout.LayoutParams
                params.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        if (!isSafe()) return

        // The TypeToken keeps the generic element type, so Gson builds Unit objects rather than
        // generic maps.
        val type = object : TypeToken<ArrayList<ResponseLesson.Unit>>() {}.type
        var listUnit: ArrayList<ResponseLesson.Unit>? = null

        // Malformed cached JSON is swallowed and leaves listUnit null, which sends the flow to the
        // network path; Gson also yields null when the stored JSON is null.
        try {
            val gson = Gson()
            listUnit = gson.fromJson(
                UnitAlphabetDB.loadListUnitAlphabet(requireContext(), "list_unit_data_alphabet")?.dataJson,
                type
            )
        } catch (ignored: JsonSyntaxException) {
        }

        // A parsed cache is still ignored while the download flag is false, so an interrupted
        // download causes a full refetch on the next visit.
        if (listUnit == null || !preferenceHelper.isDownloadDataAlphabet) {
            if (NetworkHelper.isNetWork(requireContext())) {
                HeyChinaApiHelper().getQuestionById(
                    preferenceHelper.languageDevice,
                    onPre = OK@{
                        binding.pbLoading.visibility = View.VISIBLE
                    },
                    onPost = OK@{ response ->
                        if (!isSafe()) return@OK
                        if (response?.data != null) {
                            for (question in response.data!!) {
                                // Only the first question whose keyId equals this fixed key is
                                // used; the break below stops the loop after it. If none match,
                                // this callback shows nothing further.
                                if (question?.keyId == "3499c92bca916fcda5a9eadfd97e2b6a") {
                                    // The matched question is stored as JSON under a fixed key
                                    // before its lesson is requested.
                                    LessonAlphabetDB.insertLessonAlphabet(
                                        requireContext(),
                                        LessonAlphabetDBItem(
                                            "lesson_data_alphabet",
                                            Gson().toJson(question)
                                        )
                                    )
                                    // A null question id is sent as an empty string.
                                    HeyChinaApiHelper().getLessonByLessonId(
                                        question._id ?: "",
                                        null,
                                        OK@{ r ->
                                            if (!isSafe()) return@OK
                                            // The loader is hidden before both the success and the
                                            // error branch.
                                            binding.pbLoading.visibility = View.GONE

                                            if (r?.data?.units != null) {
                                                // Null only when the folder cannot be created.
                                                // Downloads are then skipped, but the units are
                                                // still cached and shown.
                                                val filePath = createDirectoryIfNotExist(
                                                    requireContext(),
                                                    "data_alphabet"
                                                )

                                                // Every audio link is collected, both the single
                                                // question audio and each answer audio, so each file
                                                // can be checked on disk by the link's file name.
                                                val listData = ArrayList<String>()
                                                // The units list was checked for null just above;
                                                // null units and contents are skipped.
                                                for (unit in r.data!!.units!!) {
                                                    if (unit?.content != null) {
                                                        for (content in unit.content!!) {
                                                            content?.audioQuestion?.let {
                                                                listData.add(it)
                                                            }
                                                            content?.audioAnswer?.let {
                                                                // The continue skips a null answer link and moves on
                                                                // to the next answer. For example, a content with a
                                                                // question link ending in a.mp3 and answers [link
                                                                // ending in b.mp3, null] adds two links.
                                                                for (i in it) listData.add(i ?: continue)
                                                            }
                                                        }
                                                    }
                                                }
                                                if (filePath != null) {
                                                    val listDataNeedToDownload = ArrayList<String>()
                                                    for (link in listData) {
                                                        // A file counts as present by its name alone, so a
                                                        // link ending in /ni.mp3 is checked as
                                                        // data_alphabet/ni.mp3. Duplicate missing links are
                                                        // queued twice.
                                                        if (!isFileExistsInFolder(
                                                                requireContext(),
                                                                "data_alphabet",
                                                                link.substringAfterLast("/")
                                                            )
                                                        ) {
                                                            listDataNeedToDownload.add(link)
                                                        }
                                                    }
                                                    downloadFilesAndExecuteAction(
                                                        listDataNeedToDownload,
                                                        filePath
                                                    )
                                                }

                                                // The introduction unit is inserted at index 0 of
                                                // the response list itself. The cached JSON
                                                // therefore already contains it, which is why the
                                                // cache path adds no introduction of its own.
                                                val unitIntro = ResponseLesson.Unit()
                                                unitIntro.unit = getString(R.string.introduce)

                                                r.data!!.units!!.add(0, unitIntro)

                                                // Written under the same key that initUI reads, so
                                                // the next visit can load it, provided the download
                                                // flag has been set.
                                                UnitAlphabetDB.insertListUnitAlphabet(
                                                    requireContext(),
                                                    UnitAlphabetDBItem(
                                                        "list_unit_data_alphabet",
                                                        Gson().toJson(r.data!!.units)
                                                    )
                                                )


                                                // Null units are dropped here; the cache path passes
                                                // its parsed list unfiltered.
                                                unitAlphabetAdapter = UnitAlphabetAdapter(
                                                    ArrayList(r.data!!.units!!.filterNotNull())
                                                ) { i ->
                                                    itemCallback(i)
                                                }
                                                binding.rvUnit.apply {
                                                    setHasFixedSize(true)

                                                    layoutManager =
                                                        LinearLayoutManager(requireContext())

                                                    // Each call adds another decoration, which stays
                                                    // single only because initUI runs once per fragment
                                                    // instance.
                                                    addItemDecoration(
                                                        ItemUnitDecoration(
                                                            requireContext(),
                                                        )
                                                    )

                                                    adapter = unitAlphabetAdapter
                                                }
                                            } else {
                                                // Reached when the lesson response has no units.
                                                showError(getString(R.string.error))
                                            }
                                        }
                                    )


                                    break
                                }
                            }
                        } else {
                            // Reached when the question response has no data.
                            showError(getString(R.string.error))
                        }
                    }
                )
            } else {
                // Shown when there is neither a usable cache nor a network connection.
                showError(getString(R.string.no_connection))
            }
        } else {
            unitAlphabetAdapter = UnitAlphabetAdapter(listUnit) { i ->
                itemCallback(i)
            }
            binding.rvUnit.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(
                    ItemUnitDecoration(
                        requireContext(),
                    )
                )
                adapter = unitAlphabetAdapter
            }
        }
    }

    private fun setOnClick() {
        // The back button may be absent from the binding, in which case no listener is set.
        binding.btnBack?.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(
                v, { navController.popBackStack() },
                0.96f
            )
        }
    }

    /**
     * Replaces the list with the error panel and message; the loader's visibility is left
     * unchanged.
     */
    private fun showError(error: String) {
        binding.rvUnit.visibility = View.GONE
        binding.tvTitleError.text = error
        binding.clError.visibility = View.VISIBLE
    }

    /**
     * Position 0 is always the inserted introduction unit. Other positions are passed as
     * "position" counting that unit, so the first real unit arrives as 1.
     */
    private fun itemCallback(i: Int) {
        if (i == 0) {
            navController.navigate(R.id.action_alphabetFragment_to_introduceAlphabetFragment)
        } else if (unitAlphabetAdapter != null) {
            val b = Bundle()
            b.putInt("position", i)
            navController.navigate(
                R.id.action_alphabetFragment_to_introduceUnitAlphabetFragment,
                b
            )
        }
    }

    private fun downloadFilesAndExecuteAction(
        urls: List<String>,
        filePath: String
    ) {
        // The counter is shared by all download callbacks, and the flag is set only when
        // completions equal the number of URLs. With 3 URLs where one fails, the counter stops at
        // 2 and the flag stays false. An empty list starts nothing and never sets the flag.
        val totalFiles = urls.size
        var completedDownloads = 0

        val onCompleteAction = {
            completedDownloads++

            if (completedDownloads == totalFiles) {
                preferenceHelper.isDownloadDataAlphabet = true
            }
        }

        for (url in urls) {
            downloadFileByUrl(url, filePath, onCompleteAction)
        }
    }

    /**
     * Calls onSuccess only on completion; errors and the other download events are ignored, so a
     * failed file simply never counts.
     */
    private fun downloadFileByUrl(
        url: String,
        filePath: String,
        onSuccess: () -> Unit,
    ) {
        // The file is saved under the url's last segment, the name the questions look it up by.
        PRDownloader.download(url, filePath, url.substringAfterLast("/"))
            .build()
            .setOnStartOrResumeListener { }
            .setOnPauseListener { }
            .setOnCancelListener { }
            .setOnProgressListener { }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    onSuccess()
                }

                override fun onError(error: com.downloader.Error) {
                }
            })
    }

    /**
     * Returns the folder path whether it already existed or was just created, and null only when
     * mkdirs fails.
     */
    private fun createDirectoryIfNotExist(context: Context, directoryName: String): String? {
        val directory = File(context.filesDir, directoryName)

        if (!directory.exists()) {
            val directoryCreated = directory.mkdirs()
            if (directoryCreated) {
                return directory.absolutePath
            }
        } else {
            return directory.absolutePath
        }
        return null
    }

    /**
     * Resolves against the same filesDir subfolder that createDirectoryIfNotExist returns, so the
     * existence checks and the downloads target one location.
     */
    private fun isFileExistsInFolder(
        context: Context,
        folderName: String,
        fileName: String
    ): Boolean {
        val folder = File(context.filesDir, folderName)
        val file = File(folder, fileName)
        return file.exists()
    }
}
