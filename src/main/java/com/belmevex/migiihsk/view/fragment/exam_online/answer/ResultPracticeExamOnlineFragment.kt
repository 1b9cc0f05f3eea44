/*
 * Shows the result of an online practice exam. onCreate reads an event id and a JSON result from
 * the fragment arguments, and initUI parses that JSON with Gson to fill in the score, percentage,
 * result image and rank texts. The binding outlives the view and is reattached on recreation, and
 * hasInitializedRootView makes setup run once per fragment instance. Each button runs its action
 * after a scale animation: back and continue pop the navigation stack, and the certificate button
 * opens a dialog fragment guarded by isDialogShowing, which the dialog's dismiss callback resets.
 */
package com.belmevex.migiihsk.view.fragment.exam_online.answer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentResultPracticeExamOnlineBinding
import com.belmevex.migiihsk.model.exam_online.ObjectResultSendTestOnline
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.exam_online.dialog.BsGetCertificateExamOnlineFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class ResultPracticeExamOnlineFragment : BaseFragment() {

    /**
     * Kept after the view is destroyed so onCreateView can hand back the same root, with its texts
     * and listeners, instead of inflating again.
     */
    private var binding: FragmentResultPracticeExamOnlineBinding? = null
    /**
     * Set just before the certificate dialog is shown and cleared by its dismiss callback, so
     * repeated taps open only one.
     */
    private var isDialogShowing = false
    private var objectResult: ObjectResultSendTestOnline? = null
    internal val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * Stays -1 when the argument is missing, and is passed on to the certificate dialog unchanged.
     */
    private var eventId : Int = -1
    /**
     * An empty string means there is no result, and initUI then skips parsing.
     */
    private var jsonResult = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            eventId = it.getInt("EVENT_ID", -1)
            jsonResult = it.getString("JSON_RESULT", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The reused root must be detached from its previous parent first, because a View can have
        // only one parent and adding it again would throw.
        if (binding == null) {
            binding = FragmentResultPracticeExamOnlineBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a reused root the UI is already filled and wired, so repeating setup would only
        // redo the same work.
        if (hasInitializedRootView) return
        hasInitializedRootView = true

        navController = Navigation.findNavController(view)

        // Moves the back button down by the status bar height, but only once that height is known
        // to be positive.
        if (preferenceHelper.statusBarHeight > 0) {
            (binding!!.btnBack.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                0,
                preferenceHelper.statusBarHeight,
                0,
                0
            )
        }

        initUI()
        setOnclick()
    }

    private fun initUI() {
        if (!isAdded) return

        if (jsonResult.isNotEmpty()) {
            // Only malformed JSON is caught, and it leaves objectResult null, so every block below
            // is skipped and the layout keeps its default content.
            objectResult = try {
                Gson().fromJson(jsonResult, ObjectResultSendTestOnline::class.java)
            } catch (e: JsonSyntaxException) { null }
        }

        if (!preferenceHelper.isNightMode)
            binding!!.linearGetCertificate.setBackgroundResource(R.drawable.bg_button_white)
        else
            binding!!.linearGetCertificate.setBackgroundResource(R.drawable.bg_button_white_night)

        binding!!.cardContinue.background =
            DrawableHelper.rectangle(requireContext(), R.color.colorPrimary, 30f)


        // Stores the end-of-event dialog flag for getInfoUser(0) whenever the parsed result
        // carries an event.
        if (objectResult?.event != null) {
            preferenceHelper.setShowDialogEndEvent(true, preferenceHelper.getInfoUser(0))
        }

        objectResult?.event?.result_score_parts?.let { parts ->
            val score = parts.sumOf { it?.score?.toInt() ?: 0 }
            objectResult?.event?.score?.let { total ->
                val totalScore = total.toInt()
                // Integer division truncates, so 135 out of 300 gives 13500 / 300 = 45 and selects
                // img_result_1. A zero total yields 0 instead of a division by zero.
                val percent = if (totalScore != 0) score * 100 / totalScore else 0

                val image = if(percent < 50) R.drawable.img_result_1 else R.drawable.img_result_2
                binding!!.ivResult.setImageDrawable(ContextCompat.getDrawable(requireContext(), image))

                // Receives the summed score and the event's total as parsed, not the converted
                // totalScore.
                binding!!.tvResult.text = String.format(getString(R.string.online_exam_result_score),
                    score,
                    total
                )
                binding!!.tvPercent.text = "$percent%"
                binding!!.pbResult.progress = percent
            }
        }

        // Ranks 1 and 2 have their own texts, and every other value, including 0 or negative,
        // falls through to the top-3 texts.
        objectResult?.event?.rank_index?.let {
            if(it == 1){
                binding!!.tvTitle.text = getString(R.string.exam_online_top_1_title)
                binding!!.tvType.text = getString(R.string.exam_online_top_1_content)
                binding!!.tvBox.text = getString(R.string.exam_online_top_1_box)
            }else if(it == 2){
                binding!!.tvTitle.text = getString(R.string.exam_online_top_2_title)
                binding!!.tvType.text = getString(R.string.exam_online_top_2_content)
                binding!!.tvBox.text = getString(R.string.exam_online_top_2_box)
            }else{
                binding!!.tvTitle.text = getString(R.string.exam_online_top_3_title)
                binding!!.tvType.text = getString(R.string.exam_online_top_3_content)
                binding!!.tvBox.text = getString(R.string.exam_online_top_3_box)
            }
        }
    }

    private fun setOnclick() {
        binding!!.btnBack.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    navController.popBackStack()
                    // Only the back button posts the interval-ads event to the shared view model;
                    // continue just pops.
                    viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
                }
            }, 0.96f)
        }

        binding!!.cardContinue.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    navController.popBackStack()
                }

            }, 0.96f)
        }

        binding!!.linearGetCertificate.setOnClickListener{ v->
            AnimationHelper.scaleAnimation(v, object : VoidCallback{
                override fun execute() {
                    showBsGetCertificate()
                }
            }, 0.96f)
        }
    }

    /**
     * Returns early while a dialog is showing, which covers a second tap that arrives before the
     * first dialog is dismissed.
     */
    internal fun showBsGetCertificate(){
        if(isDialogShowing) return
        // The height handed to the dialog is the screen height minus twice the status bar height,
        // for example 2000 - 2 * 60 = 1880.
        val fragment = BsGetCertificateExamOnlineFragment.newInstance(eventId, preferenceHelper.heightScreen - (preferenceHelper.statusBarHeight*2), preferenceHelper.isNightMode, preferenceHelper, dismissListener = object : VoidCallback{
            override fun execute() {
                isDialogShowing = false
            }
        })
        if(!fragment.isAdded){
            isDialogShowing = true
            fragment.show(childFragmentManager, fragment.tag)
        }
    }
}
