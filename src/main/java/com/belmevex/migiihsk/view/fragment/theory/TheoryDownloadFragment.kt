/*
 * Shows a download screen that makes sure a theory database is stored locally, then moves on to
 * another screen. Setup looks for a .db file beside the expected archive path. If it exists, the
 * screen navigates onward at once; otherwise the button starts a PRDownloader download of the
 * archive, which is then unzipped in a coroutine while the same progress views report progress.
 * After a successful unzip the archive is deleted and downloaded() picks the next screen from
 * posFragment. showPlaceHolder switches between the loading, error and content states that every
 * step relies on.
 */
package com.belmevex.migiihsk.view.fragment.theory

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentTheoryDownloadBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.appbar.AppBarLayout
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TheoryDownloadFragment : BaseFragment() {

    /**
     * Kept across view recreation so the screen keeps its download state when the user returns
     * from the back stack; it is only created once, in onCreateView.
     */
    private var binding: FragmentTheoryDownloadBinding? = null
    private var isShowGeneralTheory : Boolean = false
    private var isSelectTabGrammar : Boolean = false
    private var isSelectTabVocabulary : Boolean = false
    private var idMission : Int = 0
    /**
     * Chooses the screen downloaded() goes to: -1 (also the default when the argument is missing)
     * goes to the theory screen, -2 to the vocabulary screen, and any other value to the review
     * screen.
     */
    private var posFragment = -1
    private var missionCode = ""
    private var zipFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys fall back to false, 0, -1 or an empty code, so a fragment opened without
        // arguments still routes to the theory screen.
        arguments?.let {
            posFragment = it.getInt("POS_FRAGMENT", -1)
            isShowGeneralTheory = it.getBoolean("isShowGeneralTheory")
            isSelectTabGrammar = it.getBoolean("isSelectTabGrammar")
            isSelectTabVocabulary = it.getBoolean("isSelectTabVocabulary")
            idMission = it.getInt("id_mission", 0)
            missionCode = it.getString("code_mission", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentTheoryDownloadBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the view is reused, setup and listeners are applied only the first time; later
        // recreations keep the existing state.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            navController = Navigation.findNavController(view)

            // Pushes the toolbar below the status bar using the stored height, and only when a
            // positive height has been stored.
            if (preferenceHelper.statusBarHeight > 0 && preferenceHelper.statusBarHeight > 0) {
                val params = binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams
                params.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }

            initUI()

            binding!!.icBack.setOnClickListener {
                navController.popBackStack()
            }
        }
    }

    private fun initUI() {
        // Setup needs a context, an activity and an attached fragment; without them the screen is
        // simply popped.
        if (context == null || activity == null || !isAdded) {
            navController.popBackStack()
            return
        }

        // Level 7 gives a title ending in "HSK789", level 8 gives "HSK1", and any other level n
        // gives "HSKn".
        if(preferenceHelper.levelHSK == 7){
            binding!!.tvTitleToolbar.text = getString(R.string.theory) + " HSK${preferenceHelper.levelHSK}89"
        }else if(preferenceHelper.levelHSK == 8){
            binding!!.tvTitleToolbar.text = getString(R.string.theory) + " HSK1"
        }else{
            binding!!.tvTitleToolbar.text = getString(R.string.theory) + " HSK${preferenceHelper.levelHSK}"
        }
        binding!!.tvTheoryContent.text = getTheoryDownloadContent()

        // The archive path is the files directory plus a language-specific name; the download
        // writes to this same name, so later checks and the unzip step find the file.
        zipFile = File(requireActivity().filesDir, globalHelper.getNameTheoryDB(preferenceHelper.languageDevice))

        // the unzipped database lies next to the archive with a .db extension
        if(File(zipFile!!.path.replace(".zip", ".db")).exists()){
            showContent()
            downloaded()
        } else {
            // PRDownloader is only initialized when a download may be needed, with 60-second read
            // and connect timeouts.
            val config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(60000)
                .setConnectTimeout(60000)
                .build()
            PRDownloader.initialize(requireActivity(), config)

            binding!!.btnDownloadTheory.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        // The click action runs after the scale animation, so the fragment may
                        // have detached in the meantime.
                        if (!isAdded) return
                        if(NetworkHelper.isNetWork(requireContext())){
                            downLoadTheoryDB(
                                globalHelper.getNameTheoryDB(preferenceHelper.languageDevice)
                            )
                        } else {
                            showError()
                            binding!!.tvError.text = getString(R.string.no_connection)
                            Toast.makeText(activity, getString(R.string.no_connect), Toast.LENGTH_SHORT).show()
                        }
                    }
                }, 0.96f)
            }
        }
    }

    /**
     * Switches the screen to its loading state. If a non-empty archive is already present, for
     * example after an earlier unzip failed, the download is skipped and the archive is unzipped
     * directly.
     */
    fun downLoadTheoryDB(mFileName : String?){
        if (!isAdded) return
        binding!!.tvTheoryTitle.text = getString(R.string.theory_download_title_2)
        binding!!.tvTheoryContent.text = getString(R.string.theory_download_content_2)
        showLoading()

        if(!zipFile!!.exists() || zipFile!!.length() <= 0){
            PRDownloader.download(
                globalHelper.getUrlDownloadTheory(preferenceHelper.languageDevice),
                requireActivity().filesDir.path,
                mFileName
            )
                .build()
                .setOnProgressListener { progress ->
                    if (!isAdded) return@setOnProgressListener
                    // Integer percentage: 2,500,000 of 10,000,000 bytes gives 25.
                    val progressPercent = progress.currentBytes * 100 / progress.totalBytes
                    binding!!.tvTheoryProgressPercent.text = String.format(Locale.getDefault(), "%s  %d%%", getString(R.string.theory_downloading), progressPercent)
                    binding!!.tvTheoryProgress.text = String.format(Locale.getDefault(), "%s / %s", progressBytes(progress.currentBytes), progressBytes(progress.totalBytes))
                    binding!!.progressBar.progress = progressPercent.toInt()
                }.start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        if (!isAdded) return
                        // The byte counter is hidden because the unzip step reports only a
                        // percentage.
                        binding!!.tvTheoryProgress.visibility = View.GONE
                        unzipFile()
                    }

                    override fun onError(error: com.downloader.Error?) {
                        if (!isAdded) return
                        showError()
                        // The error text becomes the no-connection message only when the network
                        // is gone; otherwise the text already in tvError stays.
                        if(!NetworkHelper.isNetWork(requireContext())){
                            binding!!.tvError.text = getString(R.string.no_connection)
                        }
                    }
                })
        }else {
            unzipFile()
        }
    }

    /**
     * Uses 1024-based units and rounds megabytes to two decimals: 1,572,864 bytes gives kb 1536,
     * then mb 150.0, rint 150, and finally "1.5MB". 500,000 bytes gives "488KB", and exactly 1024
     * kb stays "1024KB".
     */
    private fun progressBytes(byte: Long): String {
        val kb = byte / 1024
        return if(kb > 1024){
            val mb = kb * 100 / 1024.0
            val rs = Math.rint(mb)
            val rs2 = rs / 100.0
            "${rs2}MB"
        } else {
            "${kb}KB"
        }
    }

    private fun unzipFile() {
        if (!isAdded) return
        // Reuses the download progress views for the unzip progress, with the bar reset to 0 so it
        // shows the unzip percentage, not the leftover download value.
        binding!!.layoutProgress.visibility = View.VISIBLE
        binding!!.progressBar.progress = 0
        binding!!.tvTheoryProgressPercent.visibility = View.VISIBLE
        binding!!.tvTheoryTitle.text = getString(R.string.unzipping)

        CoroutineScope(Dispatchers.Main).launch {
            // Extracts into the files directory, producing the .db file that initUI checks for.
            // Percent updates arrive through unzipPercentListener, and the returned flag tells
            // whether extraction succeeded.
            val isDownloaded = globalHelper.unzip(zipFile!!, requireActivity().filesDir, unzipPercentListener)

            withContext(Dispatchers.Main){
                // The fragment may have detached while unzipping, and every view update below
                // needs it attached.
                if (!isAdded) return@withContext
                showContent()
                if(isDownloaded){
                    // The archive is deleted only after a successful unzip; on failure it is kept,
                    // so a retry goes straight back to unzipping.
                    if(zipFile!!.exists()) zipFile!!.delete()
                    binding!!.tvTheoryTitle.text = getString(R.string.theory_download_successfully)
                    binding!!.tvTheoryContent.visibility = View.GONE

                    downloaded()
                } else {
                    // Restores the initial texts and shows the button and error view again, so the
                    // user can retry through downLoadTheoryDB.
                    binding!!.tvTheoryTitle.text = getString(R.string.theory_download_title)
                    binding!!.tvTheoryContent.text = getTheoryDownloadContent()
                    binding!!.tvTheoryContent.visibility = View.VISIBLE

                    binding!!.btnDownloadTheory.visibility = View.VISIBLE
                    binding!!.tvError.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showLoading(){
        showPlaceHolder(true, false, false)
    }

    fun showError(){
        showPlaceHolder(false, true, false)
    }

    fun showContent(){
        showPlaceHolder(false, false, true)
    }

    /**
     * The first true flag wins; if all three are false, nothing changes.
     */
    private fun showPlaceHolder(isLoading : Boolean, isError : Boolean, isContent : Boolean){
        if(isLoading){
            binding!!.btnDownloadTheory.visibility = View.GONE
            binding!!.tvError.visibility = View.GONE
            binding!!.layoutProgress.visibility = View.VISIBLE
            binding!!.tvTheoryProgress.visibility = View.VISIBLE
            binding!!.tvTheoryProgressPercent.visibility = View.VISIBLE
        } else if(isError){
            binding!!.btnDownloadTheory.visibility = View.VISIBLE
            binding!!.tvError.visibility = View.VISIBLE
            // requireContext throws when the fragment is detached, so the red background and error
            // text are only applied while the fragment is attached.
            if(isAdded){
                binding!!.btnDownloadTheory.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_30)
                binding!!.btnDownloadTheory.setError(getString(R.string.loadingError))
            }
            binding!!.layoutProgress.visibility = View.GONE
            binding!!.tvTheoryProgress.visibility = View.GONE
            binding!!.tvTheoryProgressPercent.visibility = View.GONE
        } else if(isContent){
            binding!!.btnDownloadTheory.visibility = View.GONE
            binding!!.tvError.visibility = View.GONE
            binding!!.layoutProgress.visibility = View.GONE
            binding!!.tvTheoryProgress.visibility = View.GONE
            binding!!.tvTheoryProgressPercent.visibility = View.GONE
        }
    }

    /**
     * Returns an empty string when the fragment is detached, because getString needs an attached
     * fragment.
     */
    fun getTheoryDownloadContent() : String{
        if (!isAdded) return ""
        return when(preferenceHelper.languageDevice){
            "vi" -> String.format(getString(R.string.theory_download_content), 1)
            else -> String.format(getString(R.string.theory_download_content), 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every PRDownloader download when the fragment is destroyed, so no progress or
        // completion callbacks keep arriving.
        PRDownloader.cancelAll()
    }

    private val unzipPercentListener = object : IntegerCallback {
        // Receives the unzip percentage as an int; null values are ignored.
        override fun execute(i: Int?) {
            if (!isAdded) return
            i?.let {
                binding!!.tvTheoryProgressPercent.text = String.format(Locale.getDefault(), "%s  %d%%", getString(R.string.unzipping), it)
                binding!!.progressBar.progress = it
            }
        }
    }

    fun downloaded() {
        // The 2-second delay leaves the success message visible. The current-destination check
        // stops a navigate if the user has already left this screen, because navigating with an
        // action from another destination makes the Navigation component throw.
        if(posFragment == -1){
            Handler(Looper.getMainLooper()).postDelayed({
                if(navController.currentDestination?.id == R.id.theoryDownloadFragment){
                    val bundle = Bundle()
                    // Forwards the arguments this fragment received, so the theory screen opens
                    // with the same tab and mission.
                    bundle.putBoolean("isShowGeneralTheory", isShowGeneralTheory)
                    bundle.putBoolean("isSelectTabGrammar", isSelectTabGrammar)
                    bundle.putBoolean("isSelectTabVocabulary", isSelectTabVocabulary)
                    bundle.putInt("id_mission", idMission)
                    bundle.putString("code_mission", missionCode)

                    navController.navigate(R.id.action_theoryDownloadFragment_to_theoryFragment, bundle)
                }
            }, 2000)
        }else if(posFragment == -2){
            Handler(Looper.getMainLooper()).postDelayed({
                if(navController.currentDestination?.id == R.id.theoryDownloadFragment)
                    navController.navigate(R.id.action_theoryDownloadFragment_to_vocabulary789Fragment)
            }, 2000)
        } else {
            // Review navigation happens at once, with no delay, but the same destination check
            // still applies.
            if (navController.currentDestination?.id == R.id.theoryDownloadFragment) {
                navController.navigate(R.id.action_theoryDownloadFragment_to_reviewSaveFragment)
            }
        }
    }

}
