/*
 * Turns a typed or scanned exam code into a loaded exam. openExam extracts the numeric id, checks
 * the network and requests the exam questions. The callback validates the JSON, writes it to
 * internal storage and then navigates to the overview screen. isLoading and the progress bar are
 * set for the whole duration of the request, so a second request cannot start while one is
 * pending.
 */
package com.belmevex.migiihsk.view.fragment.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentQrExamBinding
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * Opens a paper exam by the code printed in its QR code (typed into edtSearch). The exam is
 * fetched, written to file_name_exam_qr_code.json and shown by OverviewExamQrCodeFragment, which
 * reads and then deletes that file.
 */
class QrExamFragment : BaseFragment() {

    private var binding: FragmentQrExamBinding? = null
    /**
     * isLoading is true from the start of a request until its callback runs, which blocks repeated
     * taps and keyboard actions.
     */
    private var isLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (binding == null) {
            binding = FragmentQrExamBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            if (preferenceHelper.statusBarHeight > 0) {
                (binding!!.toolBar.layoutParams as? AppBarLayout.LayoutParams)?.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }
            // The progress bar stays hidden until a request starts.
            binding!!.progressBar.visibility = View.GONE
            setOnClick()
        }
    }

    private fun setOnClick() {
        binding!!.icBack.setOnClickListener {
            AnimationHelper.scaleAnimation(it, VoidCallback { navController.popBackStack() }, 0.96f)
        }
        binding!!.btnSquare.setOnClickListener {
            // The button and the keyboard's search or done action both lead to openExam.
            AnimationHelper.scaleAnimation(it, VoidCallback { openExam(binding!!.edtSearch.text?.toString() ?: "") }, 0.96f)
        }
        binding!!.edtSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                openExam(v.text?.toString() ?: "")
                true
            } else false
        }
    }

    /**
     * The code is the exam id, alone or at the end of the scanned text (for example a link ending
     * in the id).
     */
    private fun openExam(code: String) {
        if (!isAdded || isLoading) return
        // The last run of digits is taken, as long as only non-digits follow it: "…/exam/5231"
        // gives 5231, "12a34" gives 34, and a run too large for an Int gives null.
        val idExam = Regex("(\\d+)\\D*$").find(code.trim())?.groupValues?.get(1)?.toIntOrNull()
        if (idExam == null) {
            Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            return
        }
        if (!NetworkHelper.isNetWork(requireContext())) {
            Toast.makeText(requireContext(), getString(R.string.no_connect), Toast.LENGTH_SHORT).show()
            return
        }
        isLoading = true
        binding!!.progressBar.visibility = View.VISIBLE
        MigiiApiHelperV2().getQuestionTestV2(
            idExam,
            preferenceHelper.languageDevice,
            preferenceHelper.getInfoUser(1),
            null,
            ObjectCallback<String> { json ->
                if (!isAdded) return@ObjectCallback
                isLoading = false
                binding!!.progressBar.visibility = View.GONE
                // An HTTP error hands over its error body, so only a parsable exam with parts counts.
                val exam = try { Gson().fromJson(json, JSONQuestionExam::class.java) } catch (e: JsonSyntaxException) { null }
                // The checks run in order with short-circuiting, so the file is written only when
                // the JSON is non-empty and has parts, and a failed write counts as an error.
                if (json.isNullOrEmpty() || exam?.questions?.parts.isNullOrEmpty() || !globalHelper.writeDataToInternal(requireActivity(), "file_name_exam_qr_code.json", json)) {
                    Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                } else if (navController.currentDestination?.id == R.id.qrExamFragment) {
                    navController.navigate(R.id.action_qrExamFragment_to_overviewExamQrCodeFragment)
                }
            }
        )
    }
}
