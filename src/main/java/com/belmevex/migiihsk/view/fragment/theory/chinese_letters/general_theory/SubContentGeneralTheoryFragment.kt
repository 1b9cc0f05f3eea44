/*
 * Shows one page of general theory about Chinese characters, built from a JSON payload.
 * newInstance stores the JSON both in a field and in the arguments bundle, and onCreate reads it
 * back from the bundle. onViewCreated parses it with Gson into a GeneralTheoryObject, then initUI
 * fills the card: each title, HTML-formatted content block, captioned image, stroke drawing and
 * plain image is shown only when its field holds a value, and is hidden with GONE otherwise.
 * setOnClick wires the reload button to replay the stroke drawing after a press animation, and the
 * binding is reused whenever the view is requested again.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters.general_theory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentSubContentGeneralTheoryBinding
import com.belmevex.migiihsk.model.chinese_letters.GeneralTheoryObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class SubContentGeneralTheoryFragment : BaseFragment() {
    /**
     * Parsed payload. It stays null when parsing fails on the first load, and initUI then returns
     * without filling anything.
     */
    private var generalTheoryObject: GeneralTheoryObject? = null
    /**
     * This class never clears it, so later calls to onCreateView return the same view tree instead
     * of inflating a new one.
     */
    var binding: FragmentSubContentGeneralTheoryBinding? = null
    /**
     * Also kept in the arguments bundle and read back in onCreate, so a fragment recreated from
     * saved state gets the same payload.
     */
    private var jsonData: String = ""

    companion object {
        @JvmStatic
        fun newInstance(jsonData: String) : SubContentGeneralTheoryFragment {
            val f = SubContentGeneralTheoryFragment()
            val bundle = Bundle()
            // This key must match the one read back in onCreate.
            bundle.putString("json_data", jsonData)
            f.apply {
                arguments = bundle
                this.jsonData = jsonData
            }
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The field's current value is kept when the key is missing, so a fragment built without
        // newInstance keeps its empty string.
        arguments?.let { jsonData = it.getString("json_data") ?: jsonData }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuse the existing view, detaching it from its previous parent
        if (binding != null) {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        } else {
            // attachToParent is false because the fragment manager adds the returned root to the
            // container itself.
            binding = FragmentSubContentGeneralTheoryBinding.inflate(inflater, container, false)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty payload skips parsing, initUI and the click wiring, leaving the inflated layout
        // as it is.
        if(jsonData.isNotEmpty()) {
            // A JsonSyntaxException is swallowed and leaves generalTheoryObject as it was. initUI
            // then returns early on a first load, but setOnClick still runs.
            try {
                generalTheoryObject = Gson().fromJson(
                    jsonData,
                    GeneralTheoryObject::class.java
                )
            } catch (ignored: JsonSyntaxException) {
            }
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        if (generalTheoryObject == null) {
            return
        }
        // The background follows the night-mode preference each time the view is created.
        binding!!.viewContainer.background = if (preferenceHelper.isNightMode) ContextCompat.getDrawable(
            requireContext(), R.drawable.bg_black_child_radius_16
        ) else ContextCompat.getDrawable(
            requireContext(), R.drawable.bg_white_radius_16
        )
        // Every block below follows one pattern: a null or empty value sets GONE so the view takes
        // no space, and otherwise the data is applied and VISIBLE is set explicitly rather than
        // left to the layout default.
        generalTheoryObject?.title.let {
            if (it.isNullOrEmpty()) {
                binding?.tvTitle?.visibility = View.GONE
            } else {
                binding?.tvTitle?.text = generalTheoryObject?.title
                binding?.tvTitle?.visibility = View.VISIBLE
            }
        }
        generalTheoryObject?.content.let {
            if (it.isNullOrEmpty()) {
                binding?.tvContent?.visibility = View.GONE
            } else {
                // The braces and newlines are rewritten first, then the text is parsed as HTML in
                // compact mode, so "{ma}\nhorse" displays as bold "ma", a line break, then
                // "horse".
                binding?.tvContent?.text = HtmlCompat.fromHtml(
                    replaceBracesWithHtmlTags(generalTheoryObject?.content!!),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                binding?.tvContent?.visibility = View.VISIBLE
            }
        }
        // Only the caption decides whether the viewImg1 container shows. img1 is applied only when
        // non-null, and a caption with a null img1 leaves ivImg1 with whatever drawable it already
        // had.
        generalTheoryObject?.textImg1.let {
            if (it.isNullOrEmpty()) {
                binding?.viewImg1?.visibility = View.GONE
            } else {
                binding?.tvImg1?.text = generalTheoryObject?.textImg1
                generalTheoryObject?.img1?.let { img -> binding?.ivImg1?.setImageResource(img) }
                binding?.viewImg1?.visibility = View.VISIBLE
            }
        }
        generalTheoryObject?.textImg2.let {
            if (it.isNullOrEmpty()) {
                binding?.viewImg2?.visibility = View.GONE
            } else {
                binding?.tvImg2?.text = generalTheoryObject?.textImg2
                generalTheoryObject?.img2?.let { img -> binding?.ivImg2?.setImageResource(img) }
                binding?.viewImg2?.visibility = View.VISIBLE
            }
        }
        generalTheoryObject?.textImg3.let {
            if (it.isNullOrEmpty()) {
                binding?.viewImg3?.visibility = View.GONE
            } else {
                binding?.tvImg3?.text = generalTheoryObject?.textImg3
                generalTheoryObject?.img3?.let { img -> binding?.ivImg3?.setImageResource(img) }
                binding?.viewImg3?.visibility = View.VISIBLE
            }
        }

        generalTheoryObject?.textImg4.let {
            if (it.isNullOrEmpty()) {
                binding?.viewImg4?.visibility = View.GONE
            } else {
                binding?.tvImg4?.text = generalTheoryObject?.textImg4
                generalTheoryObject?.img4?.let { img -> binding?.ivImg4?.setImageResource(img) }
                binding?.viewImg4?.visibility = View.VISIBLE
            }
        }

        generalTheoryObject?.strokes.let {
            if (it.isNullOrEmpty()) {
                binding?.svgView?.visibility = View.GONE
                // The reload button is hidden together with the stroke view, since its only action
                // is to replay that drawing.
                binding?.btnReload?.visibility = View.GONE
            } else {
                // The hanzi is passed with an empty string standing for null, along with the
                // stroke data. Apart from the night-mode flag, the remaining arguments are the
                // same for every page.
                binding?.svgView?.loadSvg(generalTheoryObject?.hanzi ?: "", generalTheoryObject?.strokes ?: "", false, true, 200, true, preferenceHelper.isNightMode)
                binding?.svgView?.visibility = View.VISIBLE
                binding?.btnReload?.visibility = View.VISIBLE
            }
        }
        // content2 to content5 repeat the content block: the same brace and newline rewriting and
        // HTML parsing, each in its own TextView.
        generalTheoryObject?.content2.let {
            if (it.isNullOrEmpty()) {
                binding?.tvContent2?.visibility = View.GONE
            } else {
                binding?.tvContent2?.text = HtmlCompat.fromHtml(
                    replaceBracesWithHtmlTags(generalTheoryObject?.content2!!),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                binding?.tvContent2?.visibility = View.VISIBLE
            }
        }
        generalTheoryObject?.content3.let {
            if (it.isNullOrEmpty()) {
                binding?.tvContent3?.visibility = View.GONE
            } else {
                binding?.tvContent3?.text = HtmlCompat.fromHtml(
                    replaceBracesWithHtmlTags(generalTheoryObject?.content3!!),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                binding?.tvContent3?.visibility = View.VISIBLE
            }
        }
        generalTheoryObject?.content4.let {
            if (it.isNullOrEmpty()) {
                binding?.tvContent4?.visibility = View.GONE
            } else {
                binding?.tvContent4?.text = HtmlCompat.fromHtml(
                    replaceBracesWithHtmlTags(generalTheoryObject?.content4!!),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                binding?.tvContent4?.visibility = View.VISIBLE
            }
        }

        generalTheoryObject?.content5.let {
            if (it.isNullOrEmpty()) {
                binding?.tvContent5?.visibility = View.GONE
            } else {
                binding?.tvContent5?.text = HtmlCompat.fromHtml(
                    replaceBracesWithHtmlTags(generalTheoryObject?.content5!!),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                binding?.tvContent5?.visibility = View.VISIBLE
            }
        }
        // Images 5 to 8 have no caption. Each one shows exactly when its resource id is non-null.
        generalTheoryObject?.img5.let {
            if (it == null) {
                binding?.ivImg5?.visibility = View.GONE
            } else {
                binding?.ivImg5?.setImageResource(generalTheoryObject?.img5!!)
                binding?.ivImg5?.visibility = View.VISIBLE
            }
        }
        generalTheoryObject?.img6.let {
            if (it == null) {
                binding?.ivImg6?.visibility = View.GONE
            } else {
                binding?.ivImg6?.setImageResource(generalTheoryObject?.img6!!)
                binding?.ivImg6?.visibility = View.VISIBLE
            }
        }
        generalTheoryObject?.img7.let {
            if (it == null) {
                binding?.ivImg7?.visibility = View.GONE
            } else {
                binding?.ivImg7?.setImageResource(generalTheoryObject?.img7!!)
                binding?.ivImg7?.visibility = View.VISIBLE
            }
        }
        generalTheoryObject?.img8.let {
            if (it == null) {
                binding?.ivImg8?.visibility = View.GONE
            } else {
                binding?.ivImg8?.setImageResource(generalTheoryObject?.img8!!)
                binding?.ivImg8?.visibility = View.VISIBLE
            }
        }
    }

    // Turns {text} into bold and line breaks into <br>
    private fun replaceBracesWithHtmlTags(input: String): String {
        // Each brace is replaced on its own and newlines become <br>. For example, "a{b}c\nd"
        // becomes "a<b>b</b>c<br>d".
        return input.replace("{", "<b>").replace("}", "</b>")
            .replace("\n", "<br>")
    }

    private fun setOnClick() {
        // This listener is set each time onViewCreated runs with a non-empty payload, replacing
        // the earlier one on the reused button.
        binding?.btnReload?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback{
                override fun execute() {
                    // reloadSvg is called through the VoidCallback handed to
                    // AnimationHelper.scaleAnimation together with the factor 0.9f, so when the
                    // replay starts depends on that helper.
                    binding?.svgView?.reloadSvg()
                }
            }, 0.9f)
        }
    }
}
