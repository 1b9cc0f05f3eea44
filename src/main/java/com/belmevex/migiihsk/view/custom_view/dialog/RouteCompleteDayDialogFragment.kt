/*
 * Dialog fed a JSON string through its arguments; onViewCreated parses it with Gson into a
 * RouteNextDayObject and fills the finished-day or finished-kind texts and the next-day texts. The
 * two buttons differ only in whether result becomes 1 before dismissing. The report itself happens
 * in onDismiss, which passes result to resultCallback and then drops the callback. The view
 * binding lives from onCreateView to onDestroyView.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.DialogRouteNextDayBinding
import com.belmevex.migiihsk.model.route.RouteNextDayObject
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * Shown when a route day (or a whole route kind) has just been completed: what was finished and
 * what comes next. The result callback gets 1 when the user chooses to go on to the next day and
 * 0 when the dialog is closed any other way; it runs once, on dismiss.
 */
class RouteCompleteDayDialogFragment : AppCompatDialogFragment() {
    private var binding: DialogRouteNextDayBinding? = null
    /**
     * Held only in this field and cleared after its first call in onDismiss.
     */
    private var resultCallback: ((Int) -> Unit)? = null
    /**
     * Stays 0 unless the next-day button is tapped, so a back press, an outside tap and the close
     * button all report 0.
     */
    private var result = 0

    companion object {
        fun newInstance(jsonNextDay: String, resultCallback: (Int) -> Unit): RouteCompleteDayDialogFragment {
            return RouteCompleteDayDialogFragment().apply {
                arguments = Bundle().apply { putString("NEXT_DAY", jsonNextDay) }
                // The callback is not kept in arguments, so after recreation closing reports
                // nothing.
                this.resultCallback = resultCallback
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is created, so the style applies to it.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRouteNextDayBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws for a fragment built without newInstance; a missing key gives an
        // empty string.
        val json = requireArguments().getString("NEXT_DAY", "")
        // Gson returns null for an empty string and throws JsonSyntaxException for malformed JSON,
        // so both cases end in the null check below.
        val nextDay = try {
            Gson().fromJson(json, RouteNextDayObject::class.java)
        } catch (_: JsonSyntaxException) {
            null
        }
        if (nextDay == null) {
            // With nothing to show the dialog closes at once, and onDismiss then reports 0.
            dismiss()
            return
        }
        val globalHelper = GlobalHelper()
        binding!!.apply {
            tvTitle.text = getString(R.string.congratulation)
            // A local copy lets Kotlin treat the value as non-null inside the branch after the
            // check.
            val routeComplete = nextDay.routeItemComplete
            if (nextDay.isCompleteKind && routeComplete != null) {
                // A whole route kind is done: name the kind instead of a day.
                tvComplete.text = getString(R.string.gh_route_complete)
                tvDay.visibility = View.GONE
                // kind is an id that GlobalHelper turns into a display name using the context's
                // resources.
                tvKind.text = globalHelper.getNameFromIdKind(requireContext(), routeComplete.kind)
            } else {
                tvComplete.text = getString(R.string.completed)
                val dayComplete = nextDay.dayComplete
                // A missing finished day shows as day 0, and a missing kind name shows as empty
                // text.
                tvDay.text = getString(R.string.day_number, (dayComplete?.day ?: 0).toString())
                tvKind.text = dayComplete?.kindName.orEmpty()
            }

            val dayNext = nextDay.dayNext
            // Checking dayNext?.day lets dayNext.day be used below without another null check;
            // when the last day has just been done there is no next day, so the next rows and the
            // next-day button are hidden and only close remains.
            if (dayNext?.day != null) {
                tvNext.text = getString(R.string.next)
                tvDayNext.text = getString(R.string.day_number, dayNext.day.toString())
                tvKindNext.text = dayNext.kindName
            } else {
                // No pending day left: nothing to go on to.
                tvNext.visibility = View.GONE
                tvDayNext.visibility = View.GONE
                tvKindNext.visibility = View.GONE
                tvContentNext.visibility = View.GONE
                btnExplain.visibility = View.GONE
            }

            btnExplain.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        // Set before dismiss so onDismiss reads 1.
                        result = 1
                        dismiss()
                    }
                }, 0.96f)
            }
            btnClose.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        dismiss()
                    }
                }, 0.96f)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every way of closing, including the dismiss calls from the buttons and from the
        // empty-data check.
        resultCallback?.invoke(result)
        // Clearing it keeps a later onDismiss from reporting a second time.
        resultCallback = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; the fragment itself may outlive them.
        binding = null
    }
}
