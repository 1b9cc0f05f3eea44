/*
 * Shows the downloadable question kinds of one HSK level as a list grouped by part, marks each as
 * downloaded or not, and hands download requests to a listener. initUI reads a bundled JSON asset,
 * fills listDownload with one header row per part followed by its kind rows, then binds the
 * adapter. Results come back through setDownloadDone and setDownloadError, which match by level
 * and id and refresh one row. During "download all", isDownloadAll blocks further taps and
 * countExecute counts downloads still running. Removing a kind deletes its file and its marker in
 * a preference string.
 */
package com.belmevex.migiihsk.view.fragment.download_manager

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentLevelHSKDownloadBinding
import com.belmevex.migiihsk.model.download.ObjectInfoKind
import com.belmevex.migiihsk.model.home.ObjectHsk
import com.belmevex.migiihsk.view.adapter.download.KindDownloadAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.LevelKindDownloadListener
import com.belmevex.migiihsk.viewmodel.listener.KindDownloadClickListener
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException

/**
 * A simple [Fragment] subclass.
 * Use the [LevelHSKDownloadFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class LevelHSKDownloadFragment : BaseFragment() {
    /**
     * One-based level from the arguments, used both as index levelHSK - 1 into the JSON array and
     * in the folder name; level 3 reads data[2] and files under "MigiiHSK3".
     */
    private var levelHSK = 1
    /**
     * Header rows carrying idKind "-1" sit between kind rows, so an index here is also the adapter
     * position used by removeClick and findViewHolderForAdapterPosition.
     */
    private val listDownload = ArrayList<ObjectInfoKind>()
    private var adapterKind: KindDownloadAdapter? = null
    private var isDownloadAll = false
    /**
     * Downloads started by the current "download all" run that have not yet reported done or
     * error.
     */
    private var countExecute = 0
    private var downloadListener: LevelKindDownloadListener? = null
    private var binding : FragmentLevelHSKDownloadBinding?=null

    /**
     * The listener is held as a field rather than in arguments, so the download manager hands it
     * again to a page the system recreates.
     */
    fun setListener(downloadListener: LevelKindDownloadListener?){
        this.downloadListener = downloadListener
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            levelHSK = it.getInt(LEVEL_ARG)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding outlives the view, so a recreated view reuses it; the root must first leave
        // its old parent, because adding a view that already has a parent throws
        // IllegalStateException.
        if(binding == null) {
            binding = FragmentLevelHSKDownloadBinding.inflate(inflater, container, false)
        }else{
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs only on the first view creation, so listDownload is not filled twice when the
        // kept root is shown again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            Handler(Looper.getMainLooper()).postDelayed({
                initUI()
                setOnClick()
            }, 400)
        }
    }

    private fun initUI(){
        // A missing activity or an IOException gives an empty string, and the return below then
        // comes before the adapter is set, leaving the loading indicator visible.
        val jsonString: String = try {
            if (activity != null) {
                globalHelper.getStringFromAsset(requireActivity(), "dataJsonHSK.json")
            } else ""
        } catch (ex: IOException) {
            ""
        }
        val typeToken = object : TypeToken<ArrayList<ObjectHsk?>?>() {}.type
        if(jsonString.isEmpty()) return

        // Malformed JSON gives null, and a level past the end of the array is skipped below; in
        // both cases an empty list is still bound.
        val data:ArrayList<ObjectHsk>? = try {
            Gson().fromJson(jsonString, typeToken)
        } catch (e : JsonSyntaxException) {
            null
        }

        if(data != null){
            if(levelHSK - 1 < data.size) {
                data[levelHSK - 1].getTypes()?.forEachIndexed { index, type ->
                    val name = getString(R.string.part) + " " + (index + 1) + ": " + getNameType(type?.type ?: "")
                    listDownload.add(ObjectInfoKind("-1", name))
                    type?.practiceObject?.forEach { questionType ->
                        if (questionType?.idKind != null) {
                            when (questionType.idKind) {
                                // These kinds are downloaded as two separate parts
                                "410003", "420003", "510002" -> {
                                    // Each half gets its own id with suffix "_1" or "_2", such as
                                    // "410003_1", so both halves are stored, checked and reported
                                    // separately.
                                    for (i in 1..2) {
                                        val item = ObjectInfoKind(questionType.idKind + "_${i}", questionType.nameShowVN ?: "")
                                        // Status 1 marks a downloaded kind and -1 one that is not;
                                        // setDownloadError later uses 2.
                                        item.statusDownload = if(checkExistData(questionType.idKind + "_${i}")) 1 else -1
                                        listDownload.add(item)
                                    }
                                }

                                else -> {
                                    val item = ObjectInfoKind(questionType.idKind!!, questionType.nameShowVN ?: "")
                                    item.statusDownload = if(checkExistData(questionType.idKind!!)) 1 else -1
                                    listDownload.add(item)
                                }
                            }
                        }
                    }
                }
            }
        }

        adapterKind = KindDownloadAdapter(requireContext(), listDownload, itemClickDownload, removeClick, preferenceHelper.isNightMode)
        binding!!.rvKind.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = adapterKind
            setHasFixedSize(true)
        }

        binding!!.apply {
            pbLoading.visibility = View.GONE
            rvKind.visibility = View.VISIBLE
            tvDownloadAll.visibility = View.VISIBLE
        }
    }

    private val itemClickDownload = object : KindDownloadClickListener{
        override fun execute(idKind: String, view: KindDownloadAdapter.ViewHolder2?) {
            // A null holder is ignored, since the listener needs the row view to show progress.
            if(view == null) return
            if(isDownloadAll) {
                if(isAdded){
                    Toast.makeText(requireContext(), getText(R.string.downloading), Toast.LENGTH_SHORT).show()
                }
            } else {
                downloadListener?.execute(levelHSK, idKind, view)
            }
        }
    }

    private val removeClick = object : IntegerCallback {
        override fun execute(integer: Int?) {
            // The position's row is reset to -1, its "(id)" marker is cut from the preference
            // string and its file is deleted, then only that row is redrawn.
            if(integer != null && integer < listDownload.size) {
                listDownload[integer].statusDownload = -1
                preferenceHelper.partKindDownloaded = preferenceHelper.partKindDownloaded.replace("(" + listDownload[integer].idKind + ")", "")
                val fileName = "MigiiHSK${levelHSK}" + "/questions_" + listDownload[integer].idKind + ".json"
                globalHelper.deleteData(requireActivity(), fileName)
                adapterKind?.setNewListPos(listDownload, integer)
            }
        }
    }

    private fun getNameType(str: String) : String {
        if(!isAdded) return ""
        // Unknown or empty types give an empty title, as does a detached fragment, since getString
        // needs a context.
        return when(str){
            "listen" -> getString(R.string.title_listening_practice)
            "read" -> getString(R.string.title_reading_practice)
            "write" -> getString(R.string.title_writing_practice)
            else -> ""
        }
    }

    private fun checkExistData(idKind: String): Boolean {
        val fileName = "MigiiHSK${levelHSK}" + "/questions_" + idKind + ".json"
        // A kind counts as downloaded only when both the file exists and the "(id)" marker is
        // present, so losing either one shows it as not downloaded.
        return  File(requireContext().filesDir, fileName).exists() && preferenceHelper.partKindDownloaded.contains("(" + idKind + ")")
    }

    fun setDownloadError(idKind: String, levelHSK: Int){
        // Results for another level are ignored, and only the first row with a matching id is
        // updated before the early return.
        if(this.levelHSK != levelHSK) return
        listDownload.forEachIndexed { index, kind1 ->
            if(kind1.idKind == idKind) {
                if(isDownloadAll){
                    // The counter drops only during a "download all" run; reaching zero ends the
                    // run and lets single taps start downloads again.
                    countExecute -= 1
                    if(countExecute == 0) isDownloadAll = false
                }
                kind1.statusDownload = 2
                adapterKind?.setNewListPos(listDownload, index)
                return
            }
        }
    }

    fun setDownloadDone(idKind: String, levelHSK: Int){
        if(this.levelHSK != levelHSK) return
        listDownload.forEachIndexed { index, kind1 ->
            if(kind1.idKind == idKind) {
                if(isDownloadAll){
                    // Same bookkeeping as in setDownloadError, but the row is set to 1 instead of
                    // 2.
                    countExecute -= 1
                    if(countExecute == 0) isDownloadAll = false
                }
                kind1.statusDownload = 1
                adapterKind?.setNewListPos(listDownload, index)
                return
            }
        }
    }

    private fun setOnClick(){
        binding!!.tvDownloadAll.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback{
                override fun execute() {
                    if(isDownloadAll) {
                        if(isAdded){
                            Toast.makeText(requireContext(), getText(R.string.downloading), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // The flag blocks single-item clicks and further "download all" taps. It
                        // is cleared when countExecute drops back to zero in setDownloadDone
                        // or setDownloadError, or when no kind was started at all.
                        isDownloadAll = true
                        countExecute = 0
                        listDownload.forEachIndexed { index, kind ->
                            if(kind.idKind != "-1") {
                                // Each kind row is checked after 400 ms, and only rows whose view
                                // holder is currently bound get started, so rows scrolled off
                                // screen return null and are skipped, as are rows already at
                                // status 1.
                                Handler(Looper.myLooper()!!).postDelayed({
                                    val viewHolder = if(binding != null && binding!!.rvKind != null)
                                        binding!!.rvKind.findViewHolderForAdapterPosition(index)
                                    else null
                                    if(viewHolder != null && viewHolder is KindDownloadAdapter.ViewHolder2){
                                        if(kind.statusDownload != 1) {
                                            countExecute += 1
                                            downloadListener?.execute(levelHSK, kind.idKind, viewHolder)
                                        }
                                    }
                                }, 400)
                            }
                        }
                        // Posted after the per-row checks with the same delay, this runs after
                        // them and ends the run when nothing was started, for example when every
                        // visible row was already downloaded.
                        Handler(Looper.myLooper()!!).postDelayed({
                            if(countExecute == 0) isDownloadAll = false
                        }, 400)
                    }
                }
            }, 0.94f)
        }
    }

    companion object {
        /**
         * Bundle key under which newInstance stores the level and onCreate reads it back.
         */
        private const val LEVEL_ARG = "LEVEL_HSK"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment LevelHSKDownloadFragment.
         */
        @JvmStatic
        fun newInstance(levelHsk: Int, downloadListener: LevelKindDownloadListener?) =
            LevelHSKDownloadFragment().apply {
                // The level goes into the arguments, so onCreate can read it back when the system
                // recreates the fragment.
                arguments = Bundle().apply {
                    putInt(LEVEL_ARG, levelHsk)
                }
                setListener(downloadListener)
            }
    }
}
