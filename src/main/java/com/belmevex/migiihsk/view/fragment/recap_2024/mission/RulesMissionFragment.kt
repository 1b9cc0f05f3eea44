/*
 * Shows a mission rules screen whose join button works only after a fixed opening date, sends
 * signed-in users on to the mission screen, asks others to log in, and shares a PNG snapshot of
 * the screen. onCreate reads the mission id and code from the arguments, onCreateView reuses one
 * binding across view recreations, and onViewCreated runs initUI and setOnClick only once, guarded
 * by hasInitializedRootView. When the code is "share_event", sharing also records mission
 * progress, sending it to the server when online or merging it into a JSON list in preferences
 * when offline. The snapshot is rendered on a background thread, and the share chooser opens on
 * the main thread one second later. isShowDialog stops the login dialog from opening twice until
 * requestLoginListener clears it.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRulesMissionBinding
import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RulesMissionFragment : BaseFragment() {
    /**
     * Kept after the view is destroyed so that onCreateView can reattach the same root; it is null
     * only before the first inflate.
     */
    private var binding: FragmentRulesMissionBinding? = null

    private var idMission = 0
    /**
     * Set by initUI from the opening-date check; while false, taps on the continue button do
     * nothing.
     */
    private var isJoin = false

    internal var isShowDialog = false
    /**
     * Defaults to empty when the argument is absent, so sharing then never records mission
     * progress.
     */
    internal var codeMission: String = ""

    companion object {
        @JvmStatic
        fun newInstance() = RulesMissionFragment().apply {
            // The bundle is empty, so id_mission reads 0, and sendMissionLunaYear then records
            // nothing.
            arguments = Bundle().apply {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            idMission = it.getInt("id_mission")
            codeMission = it.getString("code_mission", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentRulesMissionBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops listeners and tracking from being registered again when the retained root is shown
        // again after a back navigation.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        if (isSafe()) {
            trackerEvent("event_rule_scr_view", "event_rule_scr_view")

            // Joining is only possible after the mission opening date
            val openMission: Date? = SimpleDateFormat("dd/MM/yyyy").parse("13/01/2025")
            // The format has no time zone set, so the date is parsed in the device's default zone
            // and the cutover falls at local midnight of the opening day.
            val currentTime = System.currentTimeMillis()
            if (openMission != null) {
                // A time exactly equal to the opening instant still counts as not open.
                if (currentTime <= openMission.time) {
                    isJoin = false
                    binding!!.tvContinue.text = "Sắp diễn ra"
                } else {
                    isJoin = true
                    binding!!.tvContinue.text="Tham gia"
                }
            } else {
                isJoin = true
                binding!!.tvContinue.text="Tham gia"
            }

            // The HTML tag underlines the share label.
            binding?.tvShare?.text = HtmlCompat.fromHtml("<u>Chia sẻ</u>", HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    }

    private fun setOnClick() {
        binding!!.icBack.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    navController!!.popBackStack()
                }
            }, 0.96f)
        }

        binding!!.tvContinue.setOnClickListener {
            // Before the opening date a tap is ignored, and no animation plays.
            if (!isJoin) return@setOnClickListener
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    trackerEvent("event_rule_join_click", "event_rule_join_click")
                    // A statusSignIn above 0 counts as signed in. The destination check stops a
                    // late tap from firing the action after the user has already left this screen.
                    // Before navigating, the rules-seen flag is stored for the user value at index
                    // 0.
                    if (preferenceHelper.statusSignIn > 0) navController!!.currentDestination?.let { des ->
                        if (des.id == R.id.rulesMissionFragment) {
                            preferenceHelper.setActionRulesMission(preferenceHelper.getInfoUser(0), true)
                            navController!!.navigate(R.id.action_rulesMissionFragment_to_missionFragment)
                        }
                    }
                    else if (!isShowDialog) {
                        isShowDialog = true
                        globalHelper.showDialogRequestLogin(requireActivity(), requestLoginListener, false, false)
                    }
                }
            }, 0.96f)
        }
        binding!!.tvShare.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    if (codeMission == "share_event"){
                        sendMissionLunaYear()
                    }
                    trackerEvent("event_rule_share_click", "event_rule_share_click")
                    shareImageResult()
                }
            }, 0.96f)
        }
    }

    internal val requestLoginListener = object : IntegerCallback {
        override fun execute(integer: Int?) {
            isShowDialog = false
            // Only a result of 1 opens sign-in and is passed on as VIEW_SIGN_IN. Any other value
            // or null just closes the dialog.
            if (navController!!.currentDestination?.id == R.id.rulesMissionFragment) integer?.let {
                if (it == 1) {
                    val bundle = Bundle()
                    bundle.putInt("VIEW_SIGN_IN", it)
                    navController!!.navigate(R.id.action_rulesMissionFragment_to_registerSignInFragment, bundle)
                }
            }
        }
    }

    internal fun shareImageResult() {
        var finalImage: File? = null

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity(), R.style.fade_out_dialog)
        // A loading dialog covers the screen while the snapshot is built, and the delayed runnable
        // dismisses it.
        builder.setView(requireActivity().layoutInflater.inflate(R.layout.layout_loding_2, null))
        val dialog: AlertDialog = builder.create()
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()

        // Each call creates its own single-thread executor.
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        val act = requireActivity()
        executor.execute {
            try {
                // The container view is rendered to a bitmap off the main thread.
                val bmWrapUp = globalHelper.getBitmapFromView(act, binding!!.viewContainer)
                // The file name is fixed, so each share overwrites the previous image in the app's
                // external "images" folder.
                finalImage = File(act.getExternalFilesDir("images"), "certificate.png")
                val fOut = FileOutputStream(finalImage)
                if (bmWrapUp != null) bmWrapUp.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                else {
                    finalImage = null
                    if (!act.isFinishing) handler.post {
                        Toast.makeText(act, R.string.loadingError, Toast.LENGTH_SHORT).show()
                    }
                }
                fOut.flush()
                fOut.close()
                // The file is made readable by everyone.
                finalImage?.setReadable(true, false)
            } catch (e: IOException) {
                finalImage = null
                if (!act.isFinishing) handler.post {
                    Toast.makeText(act, R.string.loadingError, Toast.LENGTH_SHORT).show()
                }
            }
            // The runnable is posted even after a failure, so the dialog is always dismissed. With
            // no file, nothing is shared.
            val runnable = Runnable {
                dialog.dismiss()
                finalImage?.let {
                    val intentShareFile = Intent(Intent.ACTION_SEND)
                    intentShareFile.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intentShareFile.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    intentShareFile.type = "image/png"
                    try {
                        // getUriForFile throws if the file's folder is not mapped under this
                        // authority, and the catch below reports that with a toast.
                        intentShareFile.putExtra(
                            Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                act,
                                "com.belmevex.migiihsk.fileprovider",
                                it
                            )
                        )
                        act.startActivity(
                            Intent.createChooser(intentShareFile, "Share image via")
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(act, R.string.loadingError, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            handler.postDelayed(runnable, 1000)
        }
    }

    internal fun sendMissionLunaYear() {
        // An id of 0 means no mission was passed, so nothing is recorded.
        if (idMission != 0) {
            val obj = MissionSaveObject()
            obj.id = idMission
            obj.mission_progress = 1

            if (NetworkHelper.isNetWork(requireContext())) {
                val listMission: MutableList<MissionSaveObject> = ArrayList()
                listMission.add(obj)

                val map = HashMap<String, Any>()
                map["synchronizedMission"] = listMission
                // The response is ignored, so a failed request is neither retried nor saved
                // locally.
                MigiiApiHelperV2().putWrapupMissionSynchronize(
                    map, preferenceHelper.getInfoUser(1),
                    null, object : ObjectCallback<Response<String>> {
                        override fun execute(response: Response<String>?) { }
                    }
                )
            } else {
                // Offline: keep the progress locally, replacing any saved entry for the same mission
                var listComplete: MutableList<MissionSaveObject>
                // A missing preference makes fromJson return null, which becomes an empty list,
                // and malformed JSON also gives an empty list.
                try {
                    listComplete = Gson().fromJson(
                        preferenceHelper.dataSaveMission,
                        object : TypeToken<ArrayList<MissionSaveObject?>?>() {}.type
                    ) ?: mutableListOf()
                } catch (e: JsonSyntaxException) {
                    listComplete = mutableListOf()
                }

                // For example, with saved ids [3, 5], an object with id 5 replaces index 1, while
                // id 7 is appended, giving three entries.
                if (listComplete.isEmpty()) listComplete.add(obj)
                else {
                    var isExited = false
                    for (i in listComplete.indices) {
                        val save = listComplete[i]
                        if (save.id == obj.id) {
                            isExited = true
                            // An existing entry is overwritten only when it differs by equals.
                            if (save != obj) listComplete[i] = obj
                            break
                        }
                    }
                    if (!isExited) listComplete.add(obj)
                }

                val json = Gson().toJson(listComplete)
                // The whole merged list is written back in a single string.
                preferenceHelper.dataSaveMission = json
            }
        }
    }
}
