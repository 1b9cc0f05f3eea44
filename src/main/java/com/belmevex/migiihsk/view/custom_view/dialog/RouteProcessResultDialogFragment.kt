/*
 * Shows a dialog, styled as a bottom sheet, with a chart of a practice route's results.
 * newInstance stores screen width, lesson number, kind, JSON node data, pass score, route id and a
 * backup flag in the arguments, and keeps the two callbacks in fields. onViewCreated reads the
 * arguments back and dismisses if the node data is empty. Otherwise it passes 80% of the width to
 * showChartView, which parses the JSON into ChartNode items and builds every view in code inside
 * the binding's layoutChart: title, redo button, a chart card and a close button. Each callback
 * runs only from its button, right after dismiss().
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_BOTTOM
import android.widget.RelativeLayout.ALIGN_LEFT
import android.widget.RelativeLayout.ALIGN_PARENT_END
import android.widget.RelativeLayout.BELOW
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.DialogRouteProcessResultBinding
import com.belmevex.migiihsk.model.route.ChartNode
import com.belmevex.migiihsk.view.custom_view.chartview.LineChartDrawView
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerListener
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.Locale

class RouteProcessResultDialogFragment : AppCompatDialogFragment() {
    /**
     * Set in onCreateView and read with !! by showChartView, so building views requires
     * onCreateView to have run first.
     */
    private var binding: DialogRouteProcessResultBinding? = null
    /**
     * These callbacks live only in fields, not in the arguments, so a fragment the system
     * recreates through its no-argument constructor has them null and the ?. calls do nothing.
     */
    private var dismissClick: VoidCallback? = null
    private var resetIdRouteCallBack: StringIntegerListener? = null

    companion object {
        fun newInstance(
            idRoute: Int,
            isHasBackup: Boolean,
            screenWidth: Int,
            typeKind: Int,
            kindPractice: String, nodeData: String, passScore: Int,
            dismissClick: VoidCallback?,
            resetIdRouteCallBack: StringIntegerListener?
        ): RouteProcessResultDialogFragment {
            return RouteProcessResultDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("SCREEN_WIDTH", screenWidth)
                    putInt("TYPE_POST", typeKind)
                    putString("KIND", kindPractice)
                    putString("NODE_DATA", nodeData)
                    putInt("PASS_SCORE", passScore)
                    putInt("ID_ROUTE", idRoute)
                    putBoolean("IS_HAS_BACK_UP", isHasBackup)
                }
                // Runs inside apply on the new instance, so the callbacks are attached before the
                // fragment is shown.
                setListener(dismissClick, resetIdRouteCallBack)
            }
        }
    }

    private fun setListener(
        dismissClick: VoidCallback?,
        resetIdRouteCallBack: StringIntegerListener?
    ) {
        this.dismissClick = dismissClick
        this.resetIdRouteCallBack = resetIdRouteCallBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is created, for the theme to apply to it.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment system adds the returned root itself.
        binding = DialogRouteProcessResultBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The defaults (-1, "" and false) only apply when a key is missing; newInstance always
        // writes every key.
        val width = requireArguments().getInt("SCREEN_WIDTH", -1)
        val typePost = requireArguments().getInt("TYPE_POST", -1)
        val passScore = requireArguments().getInt("PASS_SCORE", -1)
        val kind = requireArguments().getString("KIND", "")
        val nodeData = requireArguments().getString("NODE_DATA", "")
        val idRoute = requireArguments().getInt("ID_ROUTE", -1)
        val isHasBackup = requireArguments().getBoolean("IS_HAS_BACK_UP", false)

        if (nodeData.isEmpty()) {
            dismiss()
            return
        }
        // Integer math truncates: a width of 1080 gives 864, and the -1 default gives 0.
        val newWidth = width * 80 / 100
        showChartView(
            idRoute, isHasBackup, newWidth,
            typePost, kind, nodeData, passScore
        )
    }

    private fun showChartView(
        idRoute: Int,
        isHasBackup: Boolean,
        newWidth: Int,
        typeKind: Int,
        kindPractice: String, nodeData: String, passScore: Int
    ) {
        // Repeats the emptiness check so the method can also be called directly without it.
        if (nodeData.isEmpty()) {
            dismiss()
            return
        }
        val sharePref = PreferenceHelper(requireContext())
        binding!!.dialogResult.background = (
                DrawableHelper.rectangle(
                    requireContext(), if (sharePref.isNightMode) R.color.colorBackground_Night else R.color.colorBackground_Day
                    , 12f
                ))
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build ChartNode elements instead of raw maps.
        val type = object : TypeToken<ArrayList<ChartNode?>?>() {}.type

        var nodeList: ArrayList<ChartNode?>? = null
        // Malformed JSON is swallowed, leaving nodeList null, so the dialog closes instead of
        // crashing; a JSON literal null has the same result.
        try {
            nodeList = Gson().fromJson<ArrayList<ChartNode?>?>(nodeData, type)
        } catch (_: JsonSyntaxException) {
        }
        if (nodeList == null) {
            dismiss()
            return
        }

        // Only 4dp and 10dp are converted; the other sizes are multiples of dp4, so where dp4 is
        // 12 px, dp24 is 72 and dp88 is 264.
        val dp4 = GlobalHelper().convertDpToPixel(4, requireContext())
        val dp12 = 3 * dp4
        val dp10 = GlobalHelper().convertDpToPixel(10, requireContext())
        val dp16 = 4 * dp4
        val dp20 = 5 * dp4
        val dp24 = 6 * dp4
        val dp88 = 22 * dp4

        val tvTitleLesson = TextView(context)
        // Ids are set so the RelativeLayout rules below (BELOW, ALIGN_LEFT, ALIGN_BOTTOM) can
        // refer to these views.
        tvTitleLesson.id = R.id.tvTitleLesson
        var params = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params.setMargins(
            dp20,
            dp24,
            dp20,
            dp4
        )
        tvTitleLesson.layoutParams = params
        tvTitleLesson.typeface = ResourcesCompat.getFont(requireContext(), R.font.svn_avo_bold)
        tvTitleLesson.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorGreen_3
            )
        )
        tvTitleLesson.textSize = 16f
        // These kinds take their name from the V2 lookup
        val nameKind = when (kindPractice) {
            "410003_1", "410003_2",
            "420003_1", "420003_2",
            "510002_1", "510002_2"
            -> {
                GlobalHelper().getNameFromIdKindV2(context, kindPractice)
            }

            else -> {
                GlobalHelper().getNameFromIdKind(context, kindPractice)
            }
        }

        val tvRedo = TextView(context)
        tvRedo.id = R.id.tvRedo
        params = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // Puts the redo button on the end side, on its own row under the title; the chart card is
        // then placed below it.
        params.addRule(ALIGN_PARENT_END)
        params.addRule(BELOW, tvTitleLesson.id)
        params.setMargins(dp20, dp4, dp20, dp4)
        tvRedo.layoutParams = params
        tvRedo.setPadding(dp16, dp4, dp16, dp4)
        tvRedo.typeface = ResourcesCompat.getFont(requireContext(), R.font.svn_avo_bold)
        tvRedo.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
        tvRedo.textSize = 12f
        tvRedo.text = getString(R.string.do_it_again)
        tvRedo.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_orange_30)
        tvRedo.gravity = Gravity.CENTER
        binding!!.layoutChart.addView(tvRedo)

        // Redo is offered only when a real route id was passed and no backup exists; otherwise the
        // view is GONE and takes no space.
        if (idRoute != -1 && !isHasBackup) {
            tvRedo.visibility = View.VISIBLE
            tvRedo.setOnClickListener {
                // The VoidCallback passed to scaleAnimation closes the dialog and then reports the
                // kind and route id to resetIdRouteCallBack.
                AnimationHelper.scaleAnimation(
                    it,
                    object : VoidCallback {
                        override fun execute() {
                            dismiss()
                            resetIdRouteCallBack?.execute(kindPractice, idRoute)
                        }
                    },
                    0.96f
                )
            }
        } else {
            tvRedo.visibility = View.GONE
        }

        // The lesson_number string is formatted with typeKind and then joined to the kind name; if
        // that string were "Lesson %d" and typeKind 3, the title would be "Lesson 3: " followed by
        // nameKind.
        val title = String.format(
            "%s: %s", String.format(
                getString(R.string.lesson_number),
                typeKind
            ), nameKind
        )
        tvTitleLesson.text = title
        binding!!.layoutChart.addView(tvTitleLesson)

        // The card's id is the anchor for the close button, which is placed below it.
        val rootCard = CardView(requireContext())
        rootCard.id = R.id.cardChart
        params = RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        params.addRule(BELOW, tvRedo.id)
        params.setMargins(dp24, dp12, dp24, dp4)
        rootCard.layoutParams = params
        binding!!.layoutChart.addView(rootCard)
        rootCard.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_8)

        // FrameLayout params are used because CardView extends FrameLayout.
        val rlChart = RelativeLayout(context)
        rlChart.layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        rootCard.addView(rlChart)

        val txStart = TextView(context)
        txStart.id = R.id.txStart
        params = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.setMargins(dp24, dp20, 0, 0)
        txStart.layoutParams = params
        txStart.typeface = ResourcesCompat.getFont(requireContext(), R.font.svn_avo)
        txStart.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGray))
        txStart.textSize = 16f
        txStart.text = getString(R.string.result_evaluate)
        rlChart.addView(txStart)

        // The chart gets the dialog width minus dp88, for example 864 - 264 = 600 px, plus the
        // parsed nodes and the pass score.
        val lineChart = LineChartDrawView(context, newWidth - dp88, nodeList, passScore)
        lineChart.id = R.id.lineChart
        params = RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // The negative top margin pulls the chart up by 24dp so it overlaps the space under the
        // txStart label.
        params.setMargins(dp20, -dp24, 0, dp24)
        params.addRule(BELOW, txStart.id)
        lineChart.layoutParams = params
        rlChart.addView(lineChart)

        // One column's width plus dp24. The divisor is at least 5, so short or empty lists never
        // divide by zero. With 864 px and dp4 = 12: (864 - 264 - 60) / 5 + 72 = 180; with 10
        // nodes, 540 / 10 + 72 = 126.
        val weightLlScore =
            ((newWidth - dp88 - dp20) / nodeList.size.coerceAtLeast(5)) + dp24
        val lnScoreDay = TextView(context)
        params = RelativeLayout.LayoutParams(
            weightLlScore,
            dp20
        )
        // Anchors the points-per-day label to the chart's bottom-left corner, then shifts it 8dp
        // left and 4dp down through its margins.
        params.addRule(ALIGN_LEFT, lineChart.id)
        params.addRule(ALIGN_BOTTOM, lineChart.id)
        params.setMargins(-2 * dp4, 0, 0, -dp4)
        lnScoreDay.layoutParams = params

        lnScoreDay.text =
            String.format(
                "%s / %s",
                getString(R.string.points),
                getString(R.string.day).lowercase(Locale.ROOT)
            )
        lnScoreDay.maxLines = 1
        // Autosizes uniformly from 6 to 11 sp in 1 sp steps, so the single-line label fits the
        // fixed width and dp20 height.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            lnScoreDay,
            6,
            11,
            1, TypedValue.COMPLEX_UNIT_SP
        )
        lnScoreDay.gravity = Gravity.CENTER_VERTICAL
        lnScoreDay.typeface = ResourcesCompat.getFont(requireContext(), R.font.svn_avo_bold)
        lnScoreDay.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGray))
        rlChart.addView(lnScoreDay)

        // The CardView acts as the close button; the listener set on it below dismisses the dialog
        // and then calls dismissClick.
        val ibClose = CardView(requireContext())
        params = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, dp24, 0, dp24)
        params.addRule(BELOW, rootCard.id)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        ibClose.layoutParams = params
        ibClose.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_blue_30)
        binding!!.layoutChart.addView(ibClose)
        ibClose.setOnClickListener {
            dismiss()
            dismissClick?.execute()
        }

        // btnClose has no listener of its own; a TextView is not clickable by default, so its taps
        // reach ibClose.
        val btnClose = TextView(context)
        btnClose.layoutParams = FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        btnClose.text = getString(R.string.close)

        val outValue = TypedValue()
        // Resolves the theme's selectableItemBackground to a drawable resource id, giving the
        // close text the standard touch feedback.
        requireContext().theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        btnClose.setBackgroundResource(outValue.resourceId)

        btnClose.typeface = ResourcesCompat.getFont(requireContext(), R.font.svn_avo)
        btnClose.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
        btnClose.textSize = 15f
        btnClose.setPadding(dp24, dp10, dp24, dp12)
        ibClose.addView(btnClose)
    }
}
