/*
 * Shows a bottom sheet of comment actions (feedback, copy and an optional delete) and reports the
 * picked action as an integer code through a callback, then closes. newInstance puts the delete
 * flag and the night-mode flag in the arguments and keeps the callbacks in fields. onCreate reads
 * the flags and chooses the theme from them. onCreateDialog turns off dragging once the dialog is
 * shown, and onViewCreated colours the card and wires the rows. onDismiss calls the dismiss
 * listener whenever the sheet closes.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.BsEdtCmtKindWriteDialogBinding
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BsEditCmtKindWriteDialog : BottomSheetDialogFragment() {
    /**
     * When false, the delete row is hidden, so code 2 cannot be sent.
     */
    private var isShowViewDelete = false

    private var typeActionCallback: IntegerCallback? = null
    private var dismissListener: VoidCallback? = null

    private var binding: BsEdtCmtKindWriteDialogBinding? = null
    private var isNightMode = false

    private fun setListener(
        typeActionCallback: IntegerCallback?,
        dismissListener: VoidCallback?
    ) {
        this.typeActionCallback = typeActionCallback
        this.dismissListener = dismissListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet view is looked up only once the dialog is shown, and dragging is turned
        // off there. The sheet then cannot be swiped away, but the rows still close it through
        // dismiss().
        dialog.setOnShowListener { di ->
            val d = di as BottomSheetDialog?
            val bottomSheet = d?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.isDraggable = false
            }
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            isShowViewDelete = getBoolean("SHOW_VIEW_DELETE", false)
            isNightMode = getBoolean("IS_NIGHT_MODE", false)
        }

        // The style has to be set in onCreate, before the dialog is built, which is why the
        // night-mode flag is read first.
        setStyle(
            STYLE_NORMAL,
            if (isNightMode) R.style.AppBottomSheetDialogThemeNight else R.style.AppBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BsEdtCmtKindWriteDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (context == null || !isAdded) return dismiss()
        binding?.apply {
            // The card colour follows the same night-mode flag as the theme, so the light and dark
            // variants stay matched.
            cardParent.background = DrawableHelper.rectangle(
                requireContext(),
                if (isNightMode) R.color.colorBackground_Night else R.color.colorWhite,
                floatArrayOf(30f, 30f, 30f, 30f, 0f, 0f, 0f, 0f)
            )
        }
        binding!!.apply {
            linearDelete.visibility = if (isShowViewDelete) View.VISIBLE else View.GONE

            // Action codes are 0 for feedback, 1 for copy and 2 for delete. Each row sends its
            // code and then dismisses.
            binding!!.linearFeedback.setOnClickListener {
                typeActionCallback?.execute(0)
                dismiss()
            }
            binding!!.linearCopy.setOnClickListener {
                typeActionCallback?.execute(1)
                dismiss()
            }
            binding!!.linearDelete.setOnClickListener {
                typeActionCallback?.execute(2)
                dismiss()
            }
        }
    }

    /**
     * Also runs after a row tap, so in that case the action callback always fires before the
     * dismiss listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.execute()
        super.onDismiss(dialog)
    }

    companion object {
        fun newInstance(
            isShowViewDelete: Boolean,
            typeActionCallback: IntegerCallback?,
            dismissListener: VoidCallback?,
            isNightMode: Boolean,
        ): BsEditCmtKindWriteDialog {
            val args = Bundle()
            args.putBoolean("SHOW_VIEW_DELETE", isShowViewDelete)
            args.putBoolean("IS_NIGHT_MODE", isNightMode)

            val bottomSheetFragment = BsEditCmtKindWriteDialog()
            bottomSheetFragment.arguments = args
            bottomSheetFragment.setListener(
                typeActionCallback, dismissListener
            )

            return bottomSheetFragment
        }
    }
}
