/*
 * Shows a bottom sheet with three independent toggles (Known, Not sure, Don't know), an All toggle
 * tied to them, and a switch whose state goes into isSaved. newInstance sets five Boolean fields
 * and two callbacks on the instance. onViewCreated then runs initUi, which paints each checkbox
 * and button from those fields, and onClick, which wires the taps. Each tap changes a field, its
 * checkbox, its tint and its background together, so fields and views stay in step. Finished hands
 * the five fields to doneFilterListener, and any dismissal runs dismissListener through onDismiss.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters.bottom_sheet

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentBsFilterBinding
import com.belmevex.migiihsk.viewmodel.listener.Boolean5Callback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Subclasses BottomSheetDialogFragment, so the dialog from super.onCreateDialog is a
 * BottomSheetDialog, which the cast in the show listener relies on.
 */
class BsFilterFragment : BottomSheetDialogFragment() {

    /**
     * Inflated once in onCreateView and reused whenever the view is built again. View access goes
     * through binding?, but the tap handlers read checkbox states with !!, which throws if binding
     * is null.
     */
    var binding: FragmentBsFilterBinding? = null

    /**
     * Run from onDismiss, so it fires for whatever closes the dialog: Cancel, the hidden state in
     * setupFullHeight, or the dialog's own cancel paths.
     */
    private var dismissListener: VoidCallback? = null
    /**
     * Gets isAll, isKnown, isNotSure, isDontKnow and isSaved, in that order, when Finished is
     * tapped. onViewCreated also checks it to tell a recreated sheet from one built by
     * newInstance.
     */
    var doneFilterListener: Boolean5Callback? = null

    /**
     * Working filter state: set by newInstance, shown by initUi and changed by the tap handlers.
     * The single-toggle handlers reset isAll to isKnown && isNotSure && isDontKnow, and the All
     * handler sets all four to one value.
     */
    var isAll = false
    var isKnown = false
    var isNotSure = false
    var isDontKnow = false
    /**
     * Tracks the scSaved switch; unlike the other four flags it has no checkbox tint or button
     * background to keep in step.
     */
    var isSaved = false

    /**
     * Lazy so requireContext() is only called once the fragment is attached, at the first
     * night-mode check in initUi.
     */
    private val preferenceHelper by lazy {
        PreferenceHelper(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built in onCreateDialog for this theme to apply
        // to it.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sizing is deferred until the dialog is shown, when the Material bottom sheet container
        // can be found by id.
        dialog.setOnShowListener { dialogInterface ->
            setupFullHeight(dialogInterface as BottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated on the first call. On later calls the same binding is reused, and
        // its root is first detached from any old parent, because a view that still has a parent
        // cannot be added to another one.
        if (binding == null) {
            binding = FragmentBsFilterBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        // The !! cannot throw here, because the branch above has just set binding if it was null.
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context, every requireContext() call in initUi would throw, so the sheet
        // closes instead of drawing. A sheet the system recreated has lost its flags and
        // listeners, so it closes too and is opened again from the list.
        if (context == null || (savedInstanceState != null && doneFilterListener == null)) {
            dismiss()
            return
        }
        // initUi must run before onClick, because the tap handlers decide by reading the
        // checkboxes, so those must already show the flags.
        initUi()
        onClick()
    }

    /**
     * Paints the four toggles from the flags. A checked toggle gets the colorPrimary tint and a
     * stroke_primary background, an unchecked one gets colorGray_19 and stroke_gray. The black or
     * white background variant follows preferenceHelper.isNightMode.
     */
    private fun initUi() {
        // When isAll is true, the three other toggles are forced on and their flags set to true,
        // whatever was passed in. For example, newInstance(true, false, false, false, …) opens
        // with all four checked and all four flags true.
        if (isAll) {
            val colorPrimaryStateListCb: ColorStateList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            binding?.apply {
                cbAll.isChecked = true
                cbAll.buttonTintList = colorPrimaryStateListCb
                btnAll.background = if (preferenceHelper.isNightMode) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_primary)
                } else {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_primary)
                }
            }
            isAll = true

            binding?.apply {
                cbKnown.isChecked = true
                cbKnown.buttonTintList = colorPrimaryStateListCb
                btnKnown.background = if (preferenceHelper.isNightMode) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_primary)
                } else {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_primary)
                }
            }
            isKnown = true

            binding?.apply {
                cbNotSure.isChecked = true
                cbNotSure.buttonTintList = colorPrimaryStateListCb
                btnNotSure.background = if (preferenceHelper.isNightMode) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_primary)
                } else {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_primary)
                }
            }
            isNotSure = true

            binding?.apply {
                cbDontKnow.isChecked = true
                cbDontKnow.buttonTintList = colorPrimaryStateListCb
                btnDontKnow.background = if (preferenceHelper.isNightMode) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_primary)
                } else {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_primary)
                }
            }
            isDontKnow = true

        } else {
            // When isAll is false, only the All toggle is painted off. The others keep their own
            // flags, and All is not recomputed from them, so (false, true, true, true) opens with
            // All unchecked and the other three checked.
            val colorPrimaryStateListCb: ColorStateList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorGray_19))
            binding?.apply {
                cbAll.isChecked = false
                cbAll.buttonTintList = colorPrimaryStateListCb
                btnAll.background = if (preferenceHelper.isNightMode) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_gray)
                } else {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_gray)
                }
            }
        }

        // This runs after the isAll block, so when isAll is true it only repaints Known as checked
        // again; the next two blocks do the same for their toggles.
        if (isKnown) {
            val colorPrimaryStateListCb: ColorStateList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            binding?.apply {
                cbKnown.isChecked = true
                cbKnown.buttonTintList = colorPrimaryStateListCb
                btnKnown.background = if (preferenceHelper.isNightMode) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_primary)
                } else {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_primary)
                }
            }
        } else {
            val colorPrimaryStateListCb: ColorStateList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorGray_19))
            binding?.apply {
                cbKnown.isChecked = false
                cbKnown.buttonTintList = colorPrimaryStateListCb
                btnKnown.background = if (preferenceHelper.isNightMode) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_gray)
                } else {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_gray)
                }
            }
        }

        if (isNotSure) {
            val colorPrimaryStateListCb: ColorStateList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            binding?.apply {
                cbNotSure.isChecked = true
                cbNotSure.buttonTintList = colorPrimaryStateListCb
                btnNotSure.background = if (preferenceHelper.isNightMode) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_primary)
                } else {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_primary)
                }
            }
        } else {
            val colorPrimaryStateListCb: ColorStateList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorGray_19))
            binding?.apply {
                cbNotSure.isChecked = false
                cbNotSure.buttonTintList = colorPrimaryStateListCb
                btnNotSure.background = if (preferenceHelper.isNightMode) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_gray)
                } else {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_gray)
                }
            }
        }

        if (isDontKnow) {
            val colorPrimaryStateListCb: ColorStateList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            binding?.apply {
                cbDontKnow.isChecked = true
                cbDontKnow.buttonTintList = colorPrimaryStateListCb
                btnDontKnow.background = if (preferenceHelper.isNightMode) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_primary)
                } else {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_primary)
                }
            }
        } else {
            val colorPrimaryStateListCb: ColorStateList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorGray_19))
            binding?.apply {
                cbDontKnow.isChecked = false
                cbDontKnow.buttonTintList = colorPrimaryStateListCb
                btnDontKnow.background = if (preferenceHelper.isNightMode) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_gray)
                } else {
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_gray)
                }
            }
        }
    }

    /**
     * Wires every tap. Each button handler makes its change inside the callback passed to
     * AnimationHelper.scaleAnimation. It decides by reading the checkbox rather than the flag, so
     * the two must agree when the view first shows.
     */
    private fun onClick() {
        // All works as a master toggle: it flips itself and sets Known, Not sure and Don't know to
        // the same new value.
        binding?.btnAll?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    val colorPrimaryStateListCb: ColorStateList =
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    val colorWhiteStateListCb: ColorStateList =
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorGray_19))

                    // If All is checked, this tap turns all four toggles off; the else branch
                    // turns all four on.
                    if (binding?.cbAll?.isChecked!!) {
                        binding?.apply {
                            cbAll.isChecked = false
                            cbAll.buttonTintList = colorWhiteStateListCb
                            btnAll.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_gray)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_gray)
                            }
                        }
                        // Each flag is written right after its views, so the flags already match
                        // the screen if Finished is tapped next.
                        isAll = false

                        binding?.apply {
                            cbKnown.isChecked = false
                            cbKnown.buttonTintList = colorWhiteStateListCb
                            btnKnown.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_gray)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_gray)
                            }
                        }
                        isKnown = false

                        binding?.apply {
                            cbNotSure.isChecked = false
                            cbNotSure.buttonTintList = colorWhiteStateListCb
                            btnNotSure.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_gray)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_gray)
                            }
                        }
                        isNotSure = false

                        binding?.apply {
                            cbDontKnow.isChecked = false
                            cbDontKnow.buttonTintList = colorWhiteStateListCb
                            btnDontKnow.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_gray)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_gray)
                            }
                        }
                        isDontKnow = false

                    } else {

                        binding?.apply {
                            cbAll.isChecked = true
                            cbAll.buttonTintList = colorPrimaryStateListCb
                            btnAll.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_primary)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_primary)
                            }
                        }
                        isAll = true

                        binding?.apply {
                            cbKnown.isChecked = true
                            cbKnown.buttonTintList = colorPrimaryStateListCb
                            btnKnown.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_primary)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_primary)
                            }
                        }
                        isKnown = true

                        binding?.apply {
                            cbNotSure.isChecked = true
                            cbNotSure.buttonTintList = colorPrimaryStateListCb
                            btnNotSure.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_primary)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_primary)
                            }
                        }
                        isNotSure = true

                        binding?.apply {
                            cbDontKnow.isChecked = true
                            cbDontKnow.buttonTintList = colorPrimaryStateListCb
                            btnDontKnow.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_primary)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_primary)
                            }
                        }
                        isDontKnow = true
                    }
                }
            }, 0.9f)
        }

        // Flips Known, then resets All from the three single flags. For example, with Not sure and
        // Don't know on and Known off, tapping Known makes all three true, so All becomes checked
        // too; tapping Known again unchecks both Known and All.
        binding?.btnKnown?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    val colorPrimaryStateListCb: ColorStateList =
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    val colorWhiteStateListCb: ColorStateList =
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorGray_19))

                    // The checkbox decides the direction, and both the checkbox and isKnown are
                    // written, so the All check below sees the new value.
                    if (binding?.cbKnown?.isChecked!!) {
                        binding?.apply {
                            cbKnown.isChecked = false
                            cbKnown.buttonTintList = colorWhiteStateListCb
                            btnKnown.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_gray)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_gray)
                            }
                        }
                        isKnown = false
                    } else {
                        binding?.apply {
                            cbKnown.isChecked = true
                            cbKnown.buttonTintList = colorPrimaryStateListCb
                            btnKnown.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_primary)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_primary)
                            }
                        }
                        isKnown = true
                    }

                    // Only the three single flags feed this check; here isAll is just an output.
                    if (isKnown && isNotSure && isDontKnow) {
                        binding?.apply {
                            cbAll.isChecked = true
                            cbAll.buttonTintList = colorPrimaryStateListCb
                            btnAll.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_primary)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_primary)
                            }
                        }
                        isAll = true
                    } else {
                        binding?.apply {
                            cbAll.isChecked = false
                            cbAll.buttonTintList = colorWhiteStateListCb
                            btnAll.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_gray)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_gray)
                            }
                        }
                        isAll = false
                    }
                }
            }, 0.9f)
        }

        // Follows the same pattern as Known, for Not sure, including the All check afterwards.
        binding?.btnNotSure?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    val colorPrimaryStateListCb: ColorStateList =
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    val colorWhiteStateListCb: ColorStateList =
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorGray_19))

                    if (binding?.cbNotSure?.isChecked!!) {
                        binding?.apply {
                            cbNotSure.isChecked = false
                            cbNotSure.buttonTintList = colorWhiteStateListCb
                            btnNotSure.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_gray)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_gray)
                            }
                        }
                        isNotSure = false
                    } else {
                        binding?.apply {
                            cbNotSure.isChecked = true
                            cbNotSure.buttonTintList = colorPrimaryStateListCb
                            btnNotSure.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_primary)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_primary)
                            }
                        }
                        isNotSure = true
                    }

                    if (isKnown && isNotSure && isDontKnow) {
                        binding?.apply {
                            cbAll.isChecked = true
                            cbAll.buttonTintList = colorPrimaryStateListCb
                            btnAll.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_primary)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_primary)
                            }
                        }
                        isAll = true
                    } else {
                        binding?.apply {
                            cbAll.isChecked = false
                            cbAll.buttonTintList = colorWhiteStateListCb
                            btnAll.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_gray)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_gray)
                            }
                        }
                        isAll = false
                    }
                }
            }, 0.9f)
        }

        // Follows the same pattern again, for Don't know. Each of the three single handlers runs
        // its own copy of the All check.
        binding?.btnDontKnow?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    val colorPrimaryStateListCb: ColorStateList =
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    val colorWhiteStateListCb: ColorStateList =
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorGray_19))

                    if (binding?.cbDontKnow?.isChecked!!) {
                        binding?.apply {
                            cbDontKnow.isChecked = false
                            cbDontKnow.buttonTintList = colorWhiteStateListCb
                            btnDontKnow.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_gray)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_gray)
                            }
                        }
                        isDontKnow = false
                    } else {
                        binding?.apply {
                            cbDontKnow.isChecked = true
                            cbDontKnow.buttonTintList = colorPrimaryStateListCb
                            btnDontKnow.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_primary)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_primary)
                            }
                        }
                        isDontKnow = true
                    }

                    if (isKnown && isNotSure && isDontKnow) {
                        binding?.apply {
                            cbAll.isChecked = true
                            cbAll.buttonTintList = colorPrimaryStateListCb
                            btnAll.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_primary)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_primary)
                            }
                        }
                        isAll = true
                    } else {
                        binding?.apply {
                            cbAll.isChecked = false
                            cbAll.buttonTintList = colorWhiteStateListCb
                            btnAll.background = if (preferenceHelper.isNightMode) {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30_stroke_gray)
                            } else {
                                ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30_stroke_gray)
                            }
                        }
                        isAll = false
                    }
                }
            }, 0.9f)
        }

        // The switch is set from isSaved before its listener is attached. After that, each change
        // is copied into isSaved, and nothing is sent until Finished.
        binding?.scSaved?.apply {
            isChecked = isSaved
            setOnCheckedChangeListener { _, isChecked ->
                isSaved = isChecked
            }
        }

        // Cancel only closes the sheet. doneFilterListener is not called, so the caller gets no
        // flags, only the dismissListener call from onDismiss.
        binding?.btnCancel?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    dismiss()
                }
            }, 0.9f)
        }

        // Sends the current five flags to doneFilterListener; this handler does not call dismiss()
        // itself.
        binding?.btnFinished?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    doneFilterListener?.execute(isAll, isKnown, isNotSure, isDontKnow, isSaved)
                }
            }, 0.9f)
        }
    }

    /**
     * Gives the sheet a fixed height of two fifths of the display height and opens it expanded.
     * For example, a 2400 px display gives (2400 * 2) / 5 = 960 px; integer division drops the
     * remainder, so 2401 px also gives 960.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // requireActivity() below throws when the fragment is not added, so a show callback
        // arriving after detach stops here.
        if(!isAdded) { return }

        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams

        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

        val windowHeight = displayMetrics.heightPixels

        // With zero metrics the computed height would be 0 and the sheet would vanish, so the
        // default height is kept in that case, and also when there are no layout params.
        if (layoutParams != null && windowHeight != 0) {
            layoutParams.height = (windowHeight * 2) / 5
        }
        // Assigning the layout params back through the setter makes the view lay itself out again
        // with the new height.
        bottomSheet.layoutParams = layoutParams
        // Starts expanded, so the whole fixed height shows at once instead of the collapsed peek
        // height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Keep the sheet expanded instead of collapsing, close it when hidden
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Any collapse is turned back into expanded, so the sheet is only ever fully
                    // open or hidden.
                    BottomSheetBehavior.STATE_COLLAPSED -> behavior.state =
                        BottomSheetBehavior.STATE_EXPANDED

                    // Dragging the sheet fully down hides it; dismiss() then closes the dialog and
                    // triggers onDismiss.
                    BottomSheetBehavior.STATE_HIDDEN -> dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * dismissListener runs before the framework's own dismiss handling, for every way the dialog
     * closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.execute()
        super.onDismiss(dialog)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            isAll: Boolean,
            isKnown: Boolean,
            isNotSure: Boolean,
            isDontKnow: Boolean,
            isSaved: Boolean,
            dismissListener: VoidCallback?,
            doneFilterListener: Boolean5Callback?
        ) = BsFilterFragment().apply {
            // The flags and listeners are set directly on the instance, and the arguments Bundle
            // stays empty. They only exist on the instance built here, so a recreated sheet
            // closes itself in onViewCreated.
            arguments = Bundle()
            // Both listeners may be null. With doneFilterListener null, tapping Finished sends
            // nothing.
            this.isAll = isAll
            this.isKnown = isKnown
            this.isNotSure = isNotSure
            this.isDontKnow = isDontKnow
            this.isSaved = isSaved
            this.dismissListener = dismissListener
            this.doneFilterListener = doneFilterListener
        }
    }
}
