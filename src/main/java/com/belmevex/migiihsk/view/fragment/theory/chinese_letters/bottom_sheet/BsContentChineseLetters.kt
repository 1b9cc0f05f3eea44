/*
 * Shows one Chinese character entry in a bottom sheet that opens at five sixths of the window
 * height. In list mode it also lets the user rate how well they know the entry, star it, and step
 * back and forth through the list. newInstance sets the fields directly, and the list JSON comes
 * through the static jsonDataList. onCreate parses either one entry or the list. onViewCreated
 * then calls initUi to fill the views and onClick to attach the handlers. The handlers change
 * index, understandLevel or tick on the shared current entry, then report the new value and the
 * index to the caller's listeners.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters.bottom_sheet

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.NonNull
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentBsContentChineseLettersBinding
import com.belmevex.migiihsk.model.chinese_letters.ChineseLettersObject
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import androidx.core.content.ContextCompat

/**
 * Holds the binding across view recreation and keeps the current entry and its position in fields
 * that initUi reads each time it repaints.
 */
class BsContentChineseLetters : BottomSheetDialogFragment() {
    /**
     * Created once in onCreateView and reused afterwards, so the same view tree comes back if the
     * view is rebuilt.
     */
    internal var binding: FragmentBsContentChineseLettersBinding? = null

    private val preferenceHelper by lazy {
        PreferenceHelper(requireContext())
    }
    /**
     * Assigned only in initUi, and only when an entry is present, so the speaker handler checks
     * isInitialized before using it.
     */
    internal lateinit var speakTextHelper: SpeakTextHelper
    private var dismissListener: VoidCallback? = null

    internal var chineseLettersObject: ChineseLettersObject? = null
    /**
     * JSON for a single entry, read only when isShowSelect is false.
     */
    private var jsonDataObj = ""
    /**
     * Parsed from jsonDataList in list mode; navigation reads entries from it by index.
     */
    internal var chineseLettersList: ArrayList<ChineseLettersObject>? = null
    /**
     * True selects list mode, with rating buttons, star and arrows. False shows one entry without
     * them.
     */
    private var isShowSelect = true

    /**
     * Position of chineseLettersObject in chineseLettersList. It is passed back with every status
     * or tick change so the caller can find the entry.
     */
    internal var index = 0
    /**
     * Receives "1", "2" or "3" with the index when a rating button is pressed.
     */
    internal var saveStatusListener: StringIntegerCallback? = null
    /**
     * Receives "1" when the entry is starred and "0" when it is unstarred, together with the
     * index.
     */
    internal var saveTickListener: StringIntegerCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the sheet has lost its mode, entry and listeners, so it closes
        // and the user opens it again from the list.
        if (savedInstanceState != null && dismissListener == null) dismiss()
        // The mode picks the source. Single mode parses jsonDataObj into one entry, and list mode
        // parses the shared jsonDataList.
        if (!isShowSelect) {
            // An empty string skips parsing, which leaves the entry null, and initUi then returns
            // without filling the views.
            if (jsonDataObj.isNotEmpty()) {
                chineseLettersObject = try {
                    Gson().fromJson(
                        jsonDataObj,
                        ChineseLettersObject::class.java
                    )
                } catch (e: JsonSyntaxException) {
                    // Malformed JSON leaves the entry null instead of crashing onCreate.
                    null
                }
            }
        } else {
            // jsonDataList must be set on the companion before this fragment is created, or the
            // list stays null.
            if (jsonDataList.isNotEmpty()) {
                chineseLettersList = try {
                    Gson().fromJson(
                        jsonDataList,
                        object : TypeToken<ArrayList<ChineseLettersObject>>() {}.type
                    )
                } catch (e: JsonSyntaxException) {
                    null
                }
            }
            // The current entry is the same object as the list element, not a copy. Rating or
            // starring it later therefore also changes the list, and returning to that index shows
            // the new state. A null list gives a null entry.
            chineseLettersObject = chineseLettersList?.get(index)
        }

        // Applied in onCreate so the theme is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sizing waits for the show event, because the sheet container view is only ready once the
        // dialog is shown.
        dialog.setOnShowListener {
            setupFullHeight(it as BottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On later calls the binding is reused. Its root is first detached from any old parent,
        // because a View can have only one parent and adding it again would throw.
        if (binding == null) {
            binding = FragmentBsContentChineseLettersBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context the string and colour lookups in initUi cannot run, so the sheet
        // closes instead.
        if (context == null) {
            dismiss()
            return
        }
        initUi()
        onClick()
    }

    /**
     * Repaints every view from chineseLettersObject. It runs on view creation and again after each
     * arrow press, once index and the entry have changed.
     */
    internal fun initUi() {
        // Without an entry the views keep their layout defaults.
        if (chineseLettersObject == null) return

        speakTextHelper = SpeakTextHelper()

        // The title shows the character, and the SVG view below draws its strokes using the night
        // mode flag from preferences.
        binding?.tvTitle?.text = chineseLettersObject?.word

        binding?.svgView?.loadSvg(chineseLettersObject?.word.orEmpty(),chineseLettersObject?.strokes.orEmpty(),false,true,140, true, preferenceHelper.isNightMode)

        binding?.tvWord?.text = "${getString(R.string.vocabulary)}: ${chineseLettersObject?.word}"
        binding?.tvMeaning?.text = "${getString(R.string.meaning)}: ${chineseLettersObject?.meaning}"

        binding?.tvPiyin?.text = "${getString(R.string.piyin)}: ${chineseLettersObject?.pinyin}"

        binding?.tvUnitName?.text = "${getString(R.string.radical)}: ${chineseLettersObject?.unitName}"
        binding?.tvNumberOfStrokes?.text = "${getString(R.string.number_of_strokes)}: ${chineseLettersObject?.numberOfStrokes}"
        binding?.tvPenStrokes?.text = "${getString(R.string.pen_strokes)}: ${chineseLettersObject?.penStrokes}"
        // Brackets and double quotes are stripped from the component set, so an input of ["木","口"]
        // is shown as 木,口.
        binding?.tvComponentSet?.text = "${getString(R.string.component_set)}: ${removeSpecialCharacters(chineseLettersObject?.componentSet.orEmpty())}"
        // The box tip row appears only when the entry has a non-empty tip; otherwise it is removed
        // from the layout.
        if (!chineseLettersObject?.boxTip.isNullOrEmpty()) {
            binding?.tvBoxTip?.text = "${getString(R.string.box_tip)}: ${chineseLettersObject?.boxTip}"
            binding?.tvBoxTip?.visibility = View.VISIBLE
        } else binding?.tvBoxTip?.visibility = View.GONE

        // The understanding level is a string code. "0" shows all three rating options in full
        // colour. "1", "2" and "3" show only known, not sure or don't know in colour and grey out
        // the other two. Active text is white in night mode and black otherwise.
        when (chineseLettersObject?.understandLevel) {
            "0" -> {
                binding?.tvKnown?.setTextColor(
                        if (preferenceHelper.isNightMode)
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorWhite
                            )
                        else ContextCompat.getColor(requireContext(), R.color.colorTextBlack)
                    )
                binding?.viewKnown?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                    )
                binding?.tvNotSure?.setTextColor(
                        if (preferenceHelper.isNightMode)
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorWhite
                            )
                        else
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorTextBlack
                            )
                    )
                binding?.viewNotSure?.setBackgroundColor(Color.parseColor("#FE9A05"))
                binding?.tvDontKnow?.setTextColor(
                        if (preferenceHelper.isNightMode) ContextCompat.getColor(
                            requireContext(),
                            R.color.colorWhite
                        )
                        else ContextCompat.getColor(
                            requireContext(),
                            R.color.colorTextBlack
                        )
                    )
                binding?.viewDontKnow?.setBackgroundColor(Color.parseColor("#FF5A60"))
            }
            "1" -> {
                binding?.tvKnown?.setTextColor(
                        if (preferenceHelper.isNightMode) ContextCompat.getColor(
                            requireContext(),
                            R.color.colorWhite
                        )
                        else ContextCompat.getColor(
                            requireContext(),
                            R.color.colorTextBlack
                        )
                    )
                binding?.viewKnown?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                    )
                binding?.tvNotSure?.setTextColor(Color.parseColor("#DADADA"))
                binding?.viewNotSure?.setBackgroundColor(Color.parseColor("#DADADA"))
                binding?.tvDontKnow?.setTextColor(Color.parseColor("#DADADA"))
                binding?.viewDontKnow?.setBackgroundColor(Color.parseColor("#DADADA"))
            }
            "2" -> {
                binding?.tvNotSure?.setTextColor(
                        if (preferenceHelper.isNightMode) ContextCompat.getColor(
                            requireContext(),
                            R.color.colorWhite
                        )
                        else ContextCompat.getColor(
                            requireContext(),
                            R.color.colorTextBlack
                        )
                    )
                binding?.viewNotSure?.setBackgroundColor(Color.parseColor("#FE9A05"))
                binding?.tvKnown?.setTextColor(Color.parseColor("#DADADA"))
                binding?.viewKnown?.setBackgroundColor(Color.parseColor("#DADADA"))
                binding?.tvDontKnow?.setTextColor(Color.parseColor("#DADADA"))
                binding?.viewDontKnow?.setBackgroundColor(Color.parseColor("#DADADA"))
            }
            "3" -> {
                binding?.tvDontKnow?.setTextColor(
                        if (preferenceHelper.isNightMode) ContextCompat.getColor(
                            requireContext(),
                            R.color.colorWhite
                        )
                        else ContextCompat.getColor(
                            requireContext(),
                            R.color.colorTextBlack
                        )
                    )
                binding?.viewDontKnow?.setBackgroundColor(Color.parseColor("#FF5A60"))
                binding?.tvKnown?.setTextColor(Color.parseColor("#DADADA"))
                binding?.viewKnown?.setBackgroundColor(Color.parseColor("#DADADA"))
                binding?.tvNotSure?.setTextColor(Color.parseColor("#DADADA"))
                binding?.viewNotSure?.setBackgroundColor(Color.parseColor("#DADADA"))
            }
        }

        // A tick of "0" shows the empty star and "1" shows the filled star; any other value leaves
        // the icon as it was.
        if (chineseLettersObject?.tick == "0") {
            binding?.ivSave?.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_unstar_3
                )
            )
        } else if (chineseLettersObject?.tick == "1")
            binding?.ivSave?.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_star_3
                )
            )

        // Star, note and rating row exist only in list mode.
        if (isShowSelect) {
            binding?.ivSave?.visibility = View.VISIBLE
            binding?.tvNote?.visibility = View.VISIBLE
            binding?.viewSelect?.visibility = View.VISIBLE

            // The back arrow is hidden at index 1, which matches the back handler that moves only
            // while index is above 1.
            if (index == 1)
                binding?.ivBackQues?.visibility = View.INVISIBLE
            else
                binding?.ivBackQues?.visibility = View.VISIBLE
            if (chineseLettersList != null) {
                // The next arrow is hidden on the last entry. For example, with a list of 5 it
                // disappears at index 4.
                if (index == chineseLettersList!!.size - 1) {
                    binding?.ivNextQues?.visibility = View.INVISIBLE
                } else binding?.ivNextQues?.visibility = View.VISIBLE
            }
        } else {
            // In single mode these views are removed from the layout, not just hidden.
            binding?.ivSave?.visibility = View.GONE
            binding?.tvNote?.visibility = View.GONE
            binding?.viewSelect?.visibility = View.GONE
        }
    }

    /**
     * Removes every '[', ']' and '"' character and keeps all other characters in order.
     */
    private fun removeSpecialCharacters(input: String): String {
        val pattern = "[\\[\\]\"]"
        return input.replace(pattern.toRegex(), "")
    }

    /**
     * Each handler first runs a scale animation on the pressed view at 0.9f, and its action runs
     * in the animation callback.
     */
    private fun onClick() {
        binding?.btnClose?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    dismiss()
                }
            }, 0.9f)
        }

        binding?.btnSpeaker?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    // HTML-like tags are removed first and then every space. For example, "<b>你
                    // 好</b>" becomes "你好" before it is spoken.
                    val text = "<.*?>".toRegex().replace(chineseLettersObject?.word ?: "", "")
                    val string = " ".toRegex().replace(text, "")
                    // Guards the case where initUi returned before creating the helper because
                    // there was no entry.
                    if (!::speakTextHelper.isInitialized) return
                    speakTextHelper.speakText(requireContext(), string)
                }
            }, 0.9f)
        }

        binding?.btnReload?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    binding?.svgView?.reloadSvg()
                }
            }, 0.9f)
        }

        binding?.ivBackQues?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    // Steps back one entry and one more if that entry has type 1. From index 3
                    // with entry 2 of type 1, it lands on index 1. From index 2 with entry 1 of
                    // type 1, it lands on index 0.
                    if (index > 1) {
                        index--
                        chineseLettersObject = chineseLettersList?.get(index)
                        // Entries of type 1 are skipped
                        if (chineseLettersObject?.type == 1) {
                            index--
                            chineseLettersObject = chineseLettersList?.get(index)
                            initUi()
                        } else initUi()
                    }
                }
            }, 0.9f)
        }

        binding?.ivNextQues?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    // Moves forward only while a next entry exists. A type 1 entry at the last
                    // index is shown rather than skipped.
                    if (index < (chineseLettersList?.size ?: 0) - 1) {
                        // With a list of 5 at index 2, this moves to 3. If entry 3 has type 1, it
                        // moves on to 4, because 3 is still below the last index 4.
                        index++
                        chineseLettersObject = chineseLettersList?.get(index)
                        // Entries of type 1 are skipped
                        if (chineseLettersObject?.type == 1 && index < (chineseLettersList?.size ?: 0) - 1) {
                            index++
                            chineseLettersObject = chineseLettersList?.get(index)
                            initUi()
                        } else initUi()
                    }
                }
            }, 0.9f)
        }

        // The three rating handlers repaint the rating row directly instead of calling initUi.
        // Each sets understandLevel on the shared entry and then notifies saveStatusListener.
        binding?.btnKnown?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    binding?.tvKnown?.setTextColor(
                            if (preferenceHelper.isNightMode) ContextCompat.getColor(
                                requireContext(),
                                R.color.colorWhite
                            )
                            else ContextCompat.getColor(
                                requireContext(),
                                R.color.colorTextBlack
                            )
                        )
                    binding?.viewKnown?.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorPrimary
                        )
                        )
                    binding?.tvNotSure?.setTextColor(Color.parseColor("#DADADA"))
                    binding?.viewNotSure?.setBackgroundColor(Color.parseColor("#DADADA"))
                    binding?.tvDontKnow?.setTextColor(Color.parseColor("#DADADA"))
                    binding?.viewDontKnow?.setBackgroundColor(Color.parseColor("#DADADA"))

                    // Stored on the list element itself, so navigating away and back shows this
                    // rating.
                    chineseLettersObject?.understandLevel = "1"

                    // The listener gets the code as a string with the current index, for example
                    // ("1", 4).
                    saveStatusListener?.execute("1", index)
                }
            }, 0.9f)
        }
        binding?.btnNotSure?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    binding?.tvNotSure?.setTextColor(
                            if (preferenceHelper.isNightMode) ContextCompat.getColor(
                                requireContext(),
                                R.color.colorWhite
                            )
                            else ContextCompat.getColor(
                                requireContext(),
                                R.color.colorTextBlack
                            )
                        )
                    binding?.viewNotSure?.setBackgroundColor(Color.parseColor("#FE9A05"))
                    binding?.tvKnown?.setTextColor(Color.parseColor("#DADADA"))
                    binding?.viewKnown?.setBackgroundColor(Color.parseColor("#DADADA"))
                    binding?.tvDontKnow?.setTextColor(Color.parseColor("#DADADA"))
                    binding?.viewDontKnow?.setBackgroundColor(Color.parseColor("#DADADA"))
                    // Stored on the shared entry, like the known rating, so revisiting the index
                    // shows "not sure".
                    chineseLettersObject?.understandLevel = "2"

                    saveStatusListener?.execute("2", index)
                }
            }, 0.9f)

        }
        binding?.btnDontKnow?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    binding?.tvDontKnow?.setTextColor(
                            if (preferenceHelper.isNightMode) ContextCompat.getColor(
                                requireContext(),
                                R.color.colorWhite
                            )
                            else ContextCompat.getColor(
                                requireContext(),
                                R.color.colorTextBlack
                            )
                        )
                    binding?.viewDontKnow?.setBackgroundColor(Color.parseColor("#FF5A60"))
                    binding?.tvKnown?.setTextColor(Color.parseColor("#DADADA"))
                    binding?.viewKnown?.setBackgroundColor(Color.parseColor("#DADADA"))
                    binding?.tvNotSure?.setTextColor(Color.parseColor("#DADADA"))
                    binding?.viewNotSure?.setBackgroundColor(Color.parseColor("#DADADA"))
                    // Stored on the shared entry so revisiting the index shows "don't know".
                    chineseLettersObject?.understandLevel = "3"

                    saveStatusListener?.execute("3", index)
                }
            }, 0.9f)

        }

        // Toggles the star. Only a tick of exactly "0" becomes starred; any other value, including
        // null, is treated as starred and switches to "0".
        binding?.ivSave?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    if (chineseLettersObject?.tick == "0") {
                        binding?.ivSave?.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_star_3
                            )
                        )
                        chineseLettersObject?.tick = "1"
                        // The caller receives the new tick value with the index.
                        saveTickListener?.execute("1", index)
                    } else {
                        binding?.ivSave?.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_unstar_3
                            )
                        )
                        chineseLettersObject?.tick = "0"
                        saveTickListener?.execute("0", index)
                    }
                }
            }, 0.9f)
        }
    }

    /**
     * Sizes the sheet to five sixths of the window and keeps it fully expanded until the user
     * drags it away.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // The show listener can fire after the fragment is detached, and requireActivity below
        // would then throw.
        if (!isAdded) return

        // design_bottom_sheet is the Material container that wraps the content view; if it is
        // absent, no sizing is done.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams

        val windowHeight = getWindowHeight(requireActivity())
        // A zero height would collapse the sheet, so the layout height is kept in that case. With
        // a 2400 px window the sheet becomes 2400 * 5 / 6 = 2000 px.
        if (layoutParams != null && windowHeight != 0)
            layoutParams.height = windowHeight * 5 / 6

        bottomSheet.layoutParams = layoutParams

        // Opens expanded. The callback forces any collapse back to expanded, so the sheet never
        // rests half open, and a drag to hidden closes the fragment.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(@NonNull bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED ->
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    BottomSheetBehavior.STATE_HIDDEN -> dismiss()
                }
            }

            override fun onSlide(@NonNull bottomSheet: View, slideOffset: Float) {

            }
        })
    }

    /**
     * Returns the full display height in pixels from the activity's default display metrics.
     */
    private fun getWindowHeight(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The caller is notified before the base class finishes dismissing.
        dismissListener?.execute()
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        // Clears the shared list JSON so a later sheet cannot parse the data left from this one.
        // The field is static, so this affects every instance.
        jsonDataList = ""
        super.onDestroy()
    }

    companion object {
        /**
         * Static and shared by all instances. Callers set it before creating a list-mode sheet;
         * onCreate reads it and onDestroy clears it.
         */
        var jsonDataList = ""

        /**
         * Builds a sheet for either mode. index is the starting position in the list, and it is
         * also the value reported back until the user navigates.
         */
        @JvmStatic
        fun newInstance(
            dismissListener: VoidCallback?,
            jsonDataObj: String,
            isShowSelect: Boolean,
            index: Int,
            saveStatusListener: StringIntegerCallback?,
            saveTickListener: StringIntegerCallback?
        ): BsContentChineseLetters =
            BsContentChineseLetters().apply b@{
                // The Bundle is created empty; the apply block only sets fields on the fragment.
                // These values are not saved in arguments, so a recreated fragment would start with
                // defaults: isShowSelect true, index 0, no listeners and an empty jsonDataObj. It
                // closes itself in onCreate instead.
                arguments = Bundle().apply {
                    this@b.dismissListener = dismissListener
                    this@b.jsonDataObj = jsonDataObj
                    this@b.isShowSelect = isShowSelect
                    this@b.index = index
                    this@b.saveStatusListener = saveStatusListener
                    this@b.saveTickListener = saveTickListener
                }
            }
    }
}
