/*
 * Shows an overview of the exam stored for the QR-code flow and routes to the introduction or
 * answer screens. On its first view creation it parses the stored exam JSON with Gson, records it
 * as a new history row under a timestamp id, and wires the back and three action buttons. Each
 * button runs a scale animation first and acts in its callback. The answer screen receives the
 * history id in a Bundle rather than the JSON, and the stored file is deleted when the fragment is
 * destroyed.
 */
package com.belmevex.migiihsk.view.fragment.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentOverviewExamQrCodeBinding
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDBItem
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class OverviewExamQrCodeFragment : BaseFragment() {

    /**
     * Kept across view recreation so that the same inflated layout and its listeners survive a
     * return from the back stack.
     */
    private var binding: FragmentOverviewExamQrCodeBinding? = null
    private var examJSONObject: JSONQuestionExam? = null
    var isHistory = true
    /**
     * Filled by initUI with the current time in milliseconds as text, for example "1712345678901",
     * and used both as the history row key and as the ID_HISTORY argument.
     */
    var idHistory = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentOverviewExamQrCodeBinding.inflate(inflater, container, false)
        } else {
            // A reused root still attached to the old container must be detached, because adding a
            // view that already has a parent throws IllegalStateException.
            val parent = binding!!.root.parent as? ViewGroup
            parent?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Guards one-time setup, since onViewCreated runs again for the reused view; without it a
        // second history row would be inserted on every return.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            navController = Navigation.findNavController(view)

            // The toolbar is pushed down by the stored status bar height only when that height is
            // positive.
            if (preferenceHelper.statusBarHeight > 0) {
                if (preferenceHelper.statusBarHeight > 0) {
                    val lp = binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams
                    lp.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
                }
            }
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        // On malformed JSON the exam stays null, and Gson serialises null as the text "null", so a
        // history row is still inserted.
        try {
            examJSONObject = Gson().fromJson(
                globalHelper.readData(
                    requireActivity(),
                    "file_name_exam_qr_code.json"
                ), JSONQuestionExam::class.java
            )
        } catch (e: JsonSyntaxException) {
            examJSONObject = null
        }
        idHistory = System.currentTimeMillis().toString()
        HistoryDB.insertHistory(
            requireContext(), HistoryDBItem(
                idHistory,
                Gson().toJson(examJSONObject)
            )
        )
    }

    private fun setOnClick() {
        binding?.icBack?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(
                view,
                object : VoidCallback {
                    override fun execute() {
                        navController.popBackStack()
                    }
                },
                0.96f
            )
        }

        // Navigation waits for the animation callback, so the pressed-state feedback finishes
        // before the screen changes.
        binding?.btnSquare?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(
                view,
                object : VoidCallback {
                    override fun execute() {
                        // Navigating only while this fragment is the current destination prevents
                        // a quick double tap from firing the action a second time from the next
                        // screen, where the action id is not found and navigate throws.
                        if (navController.currentDestination?.id == R.id.overviewExamQrCodeFragment) {
                            navController.navigate(R.id.action_overviewExamQrCodeFragment_to_introduceQrCodeFragment)
                        }
                    }
                },
                0.96f
            )
        }

        binding?.btnListenAudio?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(
                view,
                object : VoidCallback {
                    // This listener and the see-answer listener build the same bundle apart from
                    // the final flag, IS_LISTEN here and IS_ANSWER_QR there.
                    override fun execute() {
                        if (navController.currentDestination?.id == R.id.overviewExamQrCodeFragment) {
                            val bundle = Bundle()
                            bundle.putBoolean(
                                "IS_HISTORY",
                                isHistory
                            )
                            bundle.putString("ID_HISTORY", idHistory)
                            bundle.putString("JSON_EXAM", "")
                            bundle.putInt("TYPE_CLICK", 0)
                            bundle.putBoolean("IS_LISTEN", true)

                            navController.navigate(
                                R.id.action_overviewExamQrCodeFragment_to_answerExamQuestionFragment,
                                bundle
                            )
                        }
                    }
                },
                0.96f
            )
        }

        binding?.btnSeeAnswer?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(
                view,
                object : VoidCallback {
                    override fun execute() {
                        if (navController.currentDestination?.id == R.id.overviewExamQrCodeFragment) {
                            val bundle = Bundle()
                            bundle.putBoolean(
                                "IS_HISTORY",
                                isHistory
                            )
                            bundle.putString("ID_HISTORY", idHistory)
                            bundle.putString("JSON_EXAM", "")
                            bundle.putInt("TYPE_CLICK", 0)
                            bundle.putBoolean("IS_ANSWER_QR", true)

                            navController.navigate(
                                R.id.action_overviewExamQrCodeFragment_to_answerExamQuestionFragment,
                                bundle
                            )
                        }
                    }
                },
                0.96f
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same file that initUI read, so the stored exam is parsed once per fragment
        // instance.
        globalHelper.deleteData(requireActivity(), "file_name_exam_qr_code.json")
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            OverviewExamQrCodeFragment().apply {
                // The arguments Bundle starts empty.
                arguments = Bundle()
            }
    }
}
