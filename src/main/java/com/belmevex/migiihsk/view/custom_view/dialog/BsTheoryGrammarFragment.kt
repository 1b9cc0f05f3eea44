/*
 * Shows one grammar lesson in a bottom sheet, built from a JSON string passed through the fragment
 * arguments. newInstance puts the JSON and the night-mode flag in the bundle and keeps the speaker
 * and dismiss callbacks as plain fields; onCreate reads the arguments back, and onViewCreated
 * builds the content. Setup shows the progress bar, parses the JSON with Gson into a
 * TheoryGrammarObject, fills the title, keywords and usage text, then appends a content view and
 * an examples view before swapping the progress bar for the content. Whenever the dialog is
 * dismissed, the dismiss callback runs if one is set.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.DialogTheoryGrammarBinding
import com.belmevex.migiihsk.model.theory.TheoryGrammarObject
import com.belmevex.migiihsk.view.custom_view.theory.ItemContentGrammar
import com.belmevex.migiihsk.view.custom_view.theory.ItemViewExampleGrammar
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class BsTheoryGrammarFragment: BottomSheetDialogFragment() {
    private var binding: DialogTheoryGrammarBinding? = null
    private var json: String? = null
    private var speakerListener: StringCallback? = null
    private var dismissListener: VoidCallback? = null
    private var isNightMode: Boolean = false

    private fun setListener(
        speakerListener: StringCallback?,
        dismissListener: VoidCallback?,
    ) {
        this.speakerListener = speakerListener
        this.dismissListener = dismissListener
    }

    companion object {
        fun newInstance(
            json: String,
            speakerListener: StringCallback?,
            dismissListener: VoidCallback?,
            isNightMode: Boolean
        ): BsTheoryGrammarFragment {
            val bundle = Bundle()
            bundle.putString("JSON", json)
            bundle.putBoolean("IS_NIGHT_MODE", isNightMode)
            val fragment = BsTheoryGrammarFragment()
            fragment.arguments = bundle
            // Listeners are held only as fields, not in the bundle, so a fragment recreated by the
            // system after process death or a configuration change has no speaker or dismiss
            // callbacks and closes itself in onCreate.
            fragment.setListener(speakerListener, dismissListener)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the sheet has lost its callbacks, so the user reopens it from
        // the list instead of tapping speakers that do nothing.
        if (savedInstanceState != null && dismissListener == null) dismiss()
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        if (arguments != null) {
            // The empty default means a missing key gives an empty string, which setupUI treats
            // like no JSON and builds nothing.
            json = requireArguments().getString("JSON", "")
            // The flag is only handed to ItemContentGrammar; the sheet style set above is the same
            // whether or not it is true.
            isNightMode = requireArguments().getBoolean("IS_NIGHT_MODE")

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogTheoryGrammarBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
    }

    private fun setupUI() {
        if (context == null || !isAdded) return
        // With null or empty JSON the layout stays as inflated, and the close button gets no click
        // listener.
        if (!json.isNullOrEmpty()) {
            showPlaceHolder(true, false)
            binding!!.btnClose.setOnClickListener {
                dismiss()
            }
            // Only JsonSyntaxException is caught; that exception or a null result from Gson ends
            // setup at the elvis return.
            val theoryObject = try {
                Gson().fromJson(json, TheoryGrammarObject::class.java)
            } catch (e: JsonSyntaxException) {
                null
            } ?: return

            binding!!.tvTitleWord.text = theoryObject.title ?: ""
            binding!!.tvKeyWord.text = theoryObject.keywords ?: ""
            binding!!.tvTitle2.text = theoryObject.useFor

            // Each section is added only when its list has entries, always content first and
            // examples second.
            if (!theoryObject.contents.isNullOrEmpty()) {
                val item = ItemContentGrammar(requireContext())
                item.setData(theoryObject.contents!!, isNightMode)
                binding!!.layoutContent.addView(item)
            }
            if (!theoryObject.examples.isNullOrEmpty()) {
                val item = ItemViewExampleGrammar(requireContext())
                // Example rows get the speaker callback so they can request speech; it is null in
                // an instance the system recreated.
                item.setData(theoryObject.examples!!, speakerListener)
                binding!!.layoutContent.addView(item)
            }

            showPlaceHolder(false, true)
        }
    }

    /**
     * (true, any) hides the content and shows the spinner, (false, true) does the reverse, and
     * (false, false) changes nothing.
     */
    private fun showPlaceHolder(isLoading: Boolean, isContent: Boolean) {
        if (isLoading) {
            binding!!.layoutContent.visibility = View.GONE
            binding!!.pbLoading.visibility = View.VISIBLE
        } else {
            if (isContent) {
                binding!!.layoutContent.visibility = View.VISIBLE
                binding!!.pbLoading.visibility = View.GONE
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // This runs for every dismissal, whether from the close button or any other way the dialog
        // is closed.
        dismissListener?.execute()
        super.onDismiss(dialog)
    }

}
