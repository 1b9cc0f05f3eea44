/*
 * Shows one page of the alphabet introduction. newInstance puts the page's JSON in the arguments
 * and onCreate reads it back into jsonData. onViewCreated then parses it with Gson into an
 * ObjIntroduceAlphabet and fills the title and content views. The binding is never cleared, so a
 * recreated view reuses the same views.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belmevex.migiihsk.databinding.FragmentContentIntroduceAlphabetBinding
import com.belmevex.migiihsk.model.newcomer_course.ObjIntroduceAlphabet
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * One page of the alphabet introduction: a title and its (HTML) text, handed over as the JSON of
 * an ObjIntroduceAlphabet.
 */
class ContentIntroduceAlphabetFragment : BaseFragment() {
    private var binding: FragmentContentIntroduceAlphabetBinding? = null
    private var jsonData = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getString with a default gives an empty string when the key is missing, which
            // onViewCreated treats as no data.
            jsonData = it.getString("JSON", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When onCreateView runs again, the kept root is detached from its old parent first, since
        // a view can have only one parent.
        if (binding == null) {
            binding = FragmentContentIntroduceAlphabetBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing or malformed JSON leaves the page empty.
        if (jsonData.isNotEmpty()) {
            try {
                Gson().fromJson(jsonData, ObjIntroduceAlphabet::class.java)?.let { data ->
                    binding?.tvTitle?.text = data.title
                    // Html.fromHtml turns the content's tags into styled text instead of showing
                    // them literally.
                    binding?.tvContent?.text = Html.fromHtml(data.content)
                }
            } catch (e: JsonSyntaxException) {
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(jsonData: String) = ContentIntroduceAlphabetFragment().apply {
            arguments = Bundle().apply {
                putString("JSON", jsonData)
            }
        }
    }
}
