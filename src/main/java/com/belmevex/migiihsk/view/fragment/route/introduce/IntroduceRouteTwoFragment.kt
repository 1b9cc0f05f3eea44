/*
 * Shows a non-scrollable preview of a five-day route schedule. The binding is inflated once and
 * its root is detached from any previous parent before it is returned again. On the first
 * onViewCreated only, the fragment blocks touch scrolling and fills each day's labels from format
 * resources with fixed numbers.
 */
package com.belmevex.migiihsk.view.fragment.route.introduce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentIntroduceRouteTwoBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment

class IntroduceRouteTwoFragment : BaseFragment() {
    private var binding: FragmentIntroduceRouteTwoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (binding == null) {
            binding = FragmentIntroduceRouteTwoBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The inherited flag is set on the first pass, so views kept from an earlier pass are not
        // relabelled or given a second listener.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            // Consume all touches so the user cannot scroll the preview
            binding!!.scrollView.setOnTouchListener { v, event ->
                return@setOnTouchListener true
            }

            // Day 1 gets a question count of 40 and a time of 6. Later days use different label
            // sets: day 3 has no question count, and only days 2 and 5 get an evaluate line.
            binding!!.tvDay1.setText(String.format(getString(R.string.day_number), 1))
            binding!!.tvContent.setText(String.format(getString(R.string.number_question), 40))
            binding!!.tvTime.setText(String.format(getString(R.string.time_number_2), 6))

            binding!!.tvDay2.setText(String.format(getString(R.string.day_number), 2))
            // Bullet lines are built by putting "• " before the resource text, so practice_text
            // becomes "• " followed by that text.
            binding!!.tvPractice2.setText(String.format("• %s", getString(R.string.practice_text)))
            binding!!.tvContent2.setText(String.format(getString(R.string.number_question), 50))
            binding!!.tvEvaluate2.setText(String.format("• %s", getString(R.string.evaluate)))

            binding!!.tvDay3.setText(String.format(getString(R.string.day_number), 3))
            // This is a nested format: lesson_test first takes the number 1, and the resulting
            // text is then given the bullet prefix.
            binding!!.tvPractice3.setText(String.format("• %s", String.format(getString(R.string.lesson_test), 1)))
            // time_number_2 takes an integer here, 125, in the same way that day 1 passes 6.
            binding!!.tvTime3.setText(String.format(getString(R.string.time_number_2), 125))

            binding!!.tvDay4.setText(String.format(getString(R.string.day_number), 4))
            binding!!.tvPractice4.setText(String.format("• %s", getString(R.string.practice_text)))
            binding!!.tvContent4.setText(String.format(getString(R.string.number_question), 40))

            binding!!.tvDay5.setText(String.format(getString(R.string.day_number), 5))
            binding!!.tvPractice5.setText(String.format("• %s", getString(R.string.practice_text)))
            binding!!.tvContent5.setText(String.format(getString(R.string.number_question), 30))
            binding!!.tvEvaluate5.setText(String.format("• %s", getString(R.string.evaluate)))
        }
    }
}
