/*
 * Shows an ebook's audio tracks in a bottom sheet and lets the user search them by name.
 * newInstance stores the ebook JSON and both listeners in plain fields. initUi parses the JSON
 * into listAudio and copies it into listShow, which is the list handed to AudioEbookAdapter.
 * filter refills that same listShow and then notifies the adapter. A tap goes through itemClick to
 * audioClickListener and closes the sheet, and onDismiss then fires dismissListener. When the
 * dialog shows, the sheet is sized to two thirds of the display and held expanded.
 */
package com.belmevex.migiihsk.view.fragment.ebook.bottom_sheet

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentBsListAudioEbookBinding
import com.belmevex.migiihsk.model.ebook.AudioEbookObject
import com.belmevex.migiihsk.model.ebook.EbookObject
import com.belmevex.migiihsk.view.adapter.ebook.AudioEbookAdapter
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.StringBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * Lists the audio tracks of one ebook, with a search on the track name. A tap closes the sheet and
 * reports (locked, track JSON) to audioClickListener; the first two tracks are free, the others
 * need premium, and a locked tap is reported with true so the reader shows the premium sheet.
 */
class BsListAudioEbookFragment : BottomSheetDialogFragment() {

    /**
     * Kept across view recreations: onCreateView reuses this binding and only detaches its root
     * from any previous parent.
     */
    private var binding: FragmentBsListAudioEbookBinding? = null
    /**
     * These three fields are set only by newInstance and are not stored in the arguments, so a
     * recreated instance starts with them empty.
     */
    private var dismissListener: VoidCallback? = null
    private var audioClickListener: StringBooleanCallback? = null
    private var ebookObjJson = ""
    private val preferenceHelper: PreferenceHelper by lazy { PreferenceHelper(requireContext()) }
    private val globalHelper: GlobalHelper by lazy { GlobalHelper() }
    /**
     * listAudio holds every track of the ebook, and listShow holds only the tracks matching the
     * search; adapter positions always index listShow.
     */
    private val listAudio = arrayListOf<AudioEbookObject>()
    private val listShow = arrayListOf<AudioEbookObject>()
    private var adapter: AudioEbookAdapter? = null

    private val itemClick = IntegerBooleanCallback { pos, isLock ->
        if (pos == null || pos !in listShow.indices) return@IntegerBooleanCallback
        // A null lock flag is reported as unlocked, and the listener receives the tapped track
        // serialized back to JSON.
        audioClickListener?.execute(isLock == true, Gson().toJson(listShow[pos]))
        // Dismissing here also triggers onDismiss, so dismissListener runs after
        // audioClickListener.
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sizing is deferred until the dialog is shown, when its design_bottom_sheet container can
        // be found.
        dialog.setOnShowListener { setupFullHeight(it as BottomSheetDialog) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentBsListAudioEbookBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored instance (non-null savedInstanceState) has lost its listeners, so it closes
        // instead of showing taps that would go nowhere.
        if (context == null || (savedInstanceState != null && audioClickListener == null)) {
            dismiss()
            return
        }
        initUi()
    }

    private fun initUi() {
        val b = binding ?: return
        b.root.background = ContextCompat.getDrawable(
            requireContext(),
            if (preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_top_16 else R.drawable.bg_white_radius_top_16
        )
        // Malformed JSON yields a null ebook, which leaves the title blank, the list empty and the
        // not-found message showing.
        val ebook = try {
            Gson().fromJson(ebookObjJson, EbookObject.Ebooks::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        // The Vietnamese name is used when the device language is "vi"; every other language gets
        // the English name.
        b.tvTitle.text = if (preferenceHelper.languageDevice == "vi") ebook?.name?.vi else ebook?.name?.en
        listAudio.clear()
        ebook?.audioUrl?.let { listAudio.addAll(it) }
        listShow.clear()
        listShow.addAll(listAudio)
        // This is the total number of tracks and is not updated when filtering.
        b.tvNumberAudio.text = listAudio.size.toString()

        adapter = AudioEbookAdapter(listShow, itemClick, preferenceHelper.isPremium, globalHelper, preferenceHelper)
        b.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        b.recyclerView.adapter = adapter
        showEmpty()

        b.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The query is trimmed, so a query of only spaces restores the full list.
                filter(s?.toString()?.trim() ?: "")
            }
        })

        b.ivClose.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    dismiss()
                }
            }, 0.96f)
        }
    }

    private fun filter(text: String) {
        listShow.clear()
        if (text.isEmpty()) {
            listShow.addAll(listAudio)
        } else {
            // Matching is case-insensitive against globalHelper.convertName of each track's url,
            // and a null url is converted as "".
            listShow.addAll(listAudio.filter { globalHelper.convertName(it.url ?: "").contains(text, true) })
        }
        adapter?.notifyDataSetChanged()
        showEmpty()
    }

    private fun showEmpty() {
        binding?.tvError?.text = getString(R.string.not_fount)
        binding?.tvError?.visibility = if (listShow.isEmpty()) View.VISIBLE else View.GONE
        binding?.recyclerView?.visibility = if (listShow.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // The show listener can fire after the fragment is detached, when requireActivity would
        // throw.
        if (!isAdded) return
        val bottomSheet: FrameLayout =
            bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight(requireActivity())
        // If the layout params are missing or the height reads 0, the sheet keeps its default
        // height. For example, a 2400 px display gives a 1600 px sheet.
        if (layoutParams != null && windowHeight != 0) {
            // Two thirds of the display, room for the search field and several tracks.
            layoutParams.height = windowHeight * 2 / 3
        }
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Swiping the sheet hidden closes the dialog. A collapse is pushed straight
                    // back to expanded, so the sheet never rests at a partial height.
                    BottomSheetBehavior.STATE_HIDDEN -> dismiss()
                    BottomSheetBehavior.STATE_COLLAPSED -> behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    private fun getWindowHeight(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * dismissListener runs before the framework's own dismiss handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.execute()
        super.onDismiss(dialog)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            dismissListener: VoidCallback?,
            audioClickListener: StringBooleanCallback?,
            ebookObjJson: String
        ) = BsListAudioEbookFragment().apply {
            // The arguments bundle is left empty; everything the sheet needs lives in the fields
            // set below.
            arguments = Bundle()
            this.dismissListener = dismissListener
            this.audioClickListener = audioClickListener
            this.ebookObjJson = ebookObjJson
        }
    }
}
