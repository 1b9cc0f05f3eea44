/*
 * Shows the description screen for one exam part, built from a JSON string. newInstance stores the
 * JSON under "JSON_INFO" and sets the start listener on the instance. onCreate parses the JSON
 * into objectInfo. onViewCreated then calls initUI, which sets the title and icon and rebuilds
 * three ItemDesPartExam rows. The start button hands a StartCallback to the scale animation
 * helper, and that callback forwards to startListener.
 */
package com.belmevex.migiihsk.view.fragment.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentExamDescPartBinding
import com.belmevex.migiihsk.model.exam.ObjectDesPartExam
import com.belmevex.migiihsk.view.custom_view.theory.ItemDesPartExam
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class ExamDescPartFragment : BaseFragment() {

    /**
     * Kept after the view is destroyed, so onCreateView can return the same inflated view again.
     */
    private var binding: FragmentExamDescPartBinding? = null
    /**
     * Public so that StartCallback can read it when the start button is pressed.
     */
    var startListener: VoidCallback? = null
    private var visit: Boolean = false

    /**
     * Stays null when there are no arguments, the string is empty, or the JSON is malformed.
     */
    private var objectInfo: ObjectDesPartExam? = null

    private fun setListener(startListener: VoidCallback?) {
        this.startListener = startListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key yields the default "", which skips parsing.
            val json = requireArguments().getString("JSON_INFO", "")
            objectInfo = try {
                if (json.isNotEmpty()) Gson().fromJson(json, ObjectDesPartExam::class.java) else null
            } catch (_: JsonSyntaxException) {
                null
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates only on the first call; later calls reuse the kept binding.
        if (binding == null) {
            binding = FragmentExamDescPartBinding.inflate(inflater, container, false)
        } else {
            // Reuse the existing view; detach it from its previous parent first
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        // Without a context, requireContext below would throw, so the method stops here.
        if (context == null)
            return

        binding!!.btnStart.background = ContextCompat.getDrawable(
            requireContext(), R.drawable.bg_green_30
        )

        binding!!.btnStart.setOnClickListener {
            AnimationHelper.scaleAnimation(it, StartCallback(this), 0.96f)
        }

        // The start button is already wired, so it still works when there is no data to show.
        if (objectInfo == null)
            return

        // Codes 0 to 4 choose the title, subtitle and icon; any other value leaves the layout's
        // defaults.
        when (objectInfo!!.typePractice) {
            0 -> {
                binding!!.tvTitle.text = getString(R.string.title_listening_practice)
                binding!!.tvTitle2.text = getString(R.string.title_des_listen)
                binding!!.ivKindPractice.setImageResource(R.drawable.ic_practice_listening)
            }

            1 -> {
                binding!!.tvTitle.text = getString(R.string.title_reading_practice)
                binding!!.tvTitle2.text = getString(R.string.title_des_read)
                binding!!.ivKindPractice.setImageResource(R.drawable.ic_practice_reading)
            }

            2 -> {
                binding!!.tvTitle.text = getString(R.string.title_writing_practice)
                binding!!.tvTitle2.text = getString(R.string.title_des_write)
                binding!!.ivKindPractice.setImageResource(R.drawable.ic_practice_writing)
            }

            3 -> {
                binding!!.tvTitle.text = getString(R.string.title_writing_translation)
                binding!!.tvTitle2.text = getString(R.string.title_des_write)
                binding!!.ivKindPractice.setImageResource(R.drawable.ic_translation)
            }

            4 -> {
                binding!!.tvTitle.text = getString(R.string.title_writing_speaking)
                binding!!.tvTitle2.text = getString(R.string.title_des_write)
                binding!!.ivKindPractice.setImageResource(R.drawable.ic_speaking)
            }
        }

        // Rows from an earlier view creation are removed before the rows are built again.
        for (k in binding!!.linearDes.childCount - 1 downTo 0) {
            // Walking from the last index down keeps the indices of children not yet visited
            // stable after a removal; children that are not ItemDesPartExam stay.
            if (binding!!.linearDes.getChildAt(k) is ItemDesPartExam) binding!!.linearDes.removeViewAt(k)
        }

        // Builds exactly three rows, and the loop index tells setData which row it is filling.
        for (i in 0..2) {
            val contents: ArrayList<String> = ArrayList()
            // Row 0 holds the practice label, then one part name per entry of listNumber; three
            // entries add the first three names from getName.
            if (i == 0) {
                when (objectInfo!!.typePractice) {
                    0 -> contents.add("听力")
                    1 -> contents.add("阅读")
                    2 -> contents.add("书写")
                    3 -> contents.add("翻译")
                    4 -> contents.add("口语")
                }
                for (j in objectInfo!!.listNumber.indices) {
                    contents.add(getName(j))
                }
            } else if (i == 1) {
                // Row 1 holds the counts with their total put first; for example, [10, 15, 20]
                // gives "45", "10", "15", "20".
                var sum = 0
                for (tmp in objectInfo!!.listNumber) {
                    sum += tmp
                    contents.add(tmp.toString())
                }
                contents.add(0, sum.toString())
            } else if (i == 2) {
                // Row 2 holds the time followed by an apostrophe, then each score rounded to a
                // whole number with a unit word. A score of 2.0 gives "2" with the plural word,
                // and 1.0 gives "1" with the singular word.
                contents.add(objectInfo!!.timePart.toString() + "'")
                for (score in objectInfo!!.listScore) {
                    contents.add(
                        String.format("%.0f", score) +
                                ' ' + if (score > 1) getString(R.string.points) else getString(R.string.point)
                    )
                }
            }

            // Each row gets the night-mode flag and the screen width from preferenceHelper.
            val item = ItemDesPartExam(requireContext(), preferenceHelper.isNightMode)
            item.setData(i, preferenceHelper.widthScreen, contents)
            binding!!.linearDes.addView(item)
        }
    }

    fun checkVisit(): Boolean {
        return visit
    }

    fun setVisit(boolean: Boolean) {
        visit = boolean
    }

    /**
     * Takes a zero-based index; 0 to 8 map to nine fixed labels, and anything else falls back to
     * "Part" plus index + 1, so 9 gives "Part10".
     */
    private fun getName(number: Int): String {
        return when (number + 1) {
            1 -> "第一部分"
            2 -> "第二部分"
            3 -> "第三部分"
            4 -> "第四部分"
            5 -> "第五部分"
            6 -> "第六部分"
            7 -> "第七部分"
            8 -> "第八部分"
            9 -> "第九部分"
            else -> "Part" + (number + 1)
        }
    }

    companion object {

        /**
         * Only the JSON goes into the arguments bundle; the listener is set directly on the new
         * instance.
         */
        fun newInstance(jsonObject: String, startListener: VoidCallback?): ExamDescPartFragment {
            val args = Bundle()
            args.putString("JSON_INFO", jsonObject)
            val fragment = ExamDescPartFragment()
            fragment.arguments = args
            fragment.setListener(startListener)
            return fragment
        }
    }
}
