/*
 * Shows one guide page, with a title and a content text whose first line is bold. newInstance
 * stores the title, content and tab number both in fields and in the arguments Bundle, and
 * onCreate reads them back. The view and navController are set up once, guarded by
 * hasInitializedRootView from BaseFragment.
 */
package com.belmevex.migiihsk.view.fragment.hskk

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import com.belmevex.migiihsk.databinding.FragmentPageGuideBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment

class PageGuideFragment : BaseFragment() {
    private var binding: FragmentPageGuideBinding? = null
    private var title: String = ""
    private var content: String = ""
    private var numberTab: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing key keeps the current field value: the empty default, or whatever
            // newInstance already assigned.
            title = getString("title") ?: title
            content = getString("content") ?: content
            numberTab = getInt("number_tab", numberTab)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is reused across view re-creation. The old root is detached first, since a
        // View cannot have two parents.
        if (binding == null) {
            binding = FragmentPageGuideBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard stops initUi and the navController lookup from running again when the kept
        // binding is reattached.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            initUi()
        }
    }

    private fun initUi() {
        binding?.tvTitle?.text = title
        val span = SpannableString(content)
        // The first line of the content is shown in bold
        val titleIndex = content.indexOf('\n')
        // For "Step 1\nOpen the app", indexOf returns 6, so characters 0 to 6 ("Step 1") turn
        // bold. Content with no newline gets no bold at all.
        if (titleIndex != -1) {
            span.setSpan(StyleSpan(Typeface.BOLD), 0, titleIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding?.tvContent?.text = span
    }

    companion object {
        /**
         * Values are kept in the arguments Bundle too, so they are restored after system
         * re-creation.
         */
        @JvmStatic
        fun newInstance(
            title: String,
            content: String,
            numberTab: Int,
        ) =
            PageGuideFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("content", content)
                    putInt("number_tab", numberTab)
                }
                this.title = title
                this.content = content
                this.numberTab = numberTab
            }
    }
}
