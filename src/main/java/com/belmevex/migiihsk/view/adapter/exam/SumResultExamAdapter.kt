/*
 * Binds exam part results to list cards, one card per ObjectPartResult. Each card gets a title
 * picked by the part's type, the summed correct and total counts of its children, and an overall
 * progress view with a truncated percentage. Below that, the adapter builds one row in code for
 * each child result: a label, that child's percentage and count, and a bar. The bar's filled part
 * is added only after layout has given the bar a width. Tapping the detail text plays a scale
 * animation and then hands the part's type to itemClick.
 */
package com.belmevex.migiihsk.view.adapter.exam

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemSumAnswerExanBinding
import com.belmevex.migiihsk.model.exam.ObjectPartResult
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

import java.util.ArrayList

/**
 * The list is used as passed in, not copied. itemClick may be null, in which case the detail tap
 * only animates.
 */
class SumResultExamAdapter(
    val isNightMode: Boolean,
    val context: Context,
    private val listObject1: ArrayList<ObjectPartResult>,
    val itemClick: IntegerCallback?
) : RecyclerView.Adapter<SumResultExamAdapter.MyViewHolder>() {

    /**
     * Colors, sizes, font and drawables are resolved once per holder, not on each bind; the three
     * backgrounds are templates, copied for every bar row this holder builds.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding1 = ItemSumAnswerExanBinding.bind(view)
        val colorRed2 = ContextCompat.getColor(view.context, R.color.colorRed_2)
        val colorGreen6 = ContextCompat.getColor(view.context, R.color.colorGreen_6)
        val dp8 = GlobalHelper().convertDpToPixel(8, view.context)
        val dp12 = GlobalHelper().convertDpToPixel(12, view.context)
        val dp80 = GlobalHelper().convertDpToPixel(80, view.context)
        val dp120 = GlobalHelper().convertDpToPixel(120, view.context)
        var typeface: Typeface? = ResourcesCompat.getFont(view.context, R.font.svn_avo)
        var bgButtonWhite8: Drawable? =
            ContextCompat.getDrawable(view.context, R.drawable.bg_white_8_v1)
        var bgButtonGreen8: Drawable? =
            ContextCompat.getDrawable(view.context, R.drawable.bg_green_8)
        var bgButtonRed8: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.bg_red_8)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the returned holder's view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_sum_answer_exan, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listObject1.size
    }

    @SuppressLint("SetTextI18n", "ResourceAsColor", "UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Skips binding when position is not below the current item count.
        if (position < itemCount) {
            val obj = listObject1[position]
            // Types 0 through 4 each pick a title string. Any other value sets no text, so
            // tvKindParent keeps whatever text it already holds.
            when (obj.type) {
                0 -> {
                    holder.binding1.tvKindParent.text = context.getString(R.string.title_listening_practice)
                }
                1 -> {
                    holder.binding1.tvKindParent.text = context.getString(R.string.title_reading_practice)
                }
                2 -> {
                    holder.binding1.tvKindParent.text = context.getString(R.string.title_writing_practice)
                }
                3 -> {
                    holder.binding1.tvKindParent.text = context.getString(R.string.title_writing_translation)
                }
                4 -> {
                    holder.binding1.tvKindParent.text = context.getString(R.string.title_writing_speaking)
                }
            }
            // The totals sum every child's counts. For example, children with 8 of 10 and 15 of 20
            // give gradeUser 23 and gradeTotal 30. If listObjectResult2 is null, both totals stay
            // at zero.
            var gradeTotal = 0
            var gradeUser = 0
            obj.listObjectResult2?.forEach { child ->
                gradeTotal += child.quesTotal
                gradeUser += child.quesCorrect
            }
            // The math is float and then truncated, so 23 × 100 / 30 = 76.67 becomes 76, not 77.
            val percent = (gradeUser * 100f / gradeTotal).toInt()
            holder.binding1.tvNumberCorrectParent.text =
                "${context.getString(R.string.correct)}: $gradeUser/$gradeTotal"
            // Passes the holder's red color followed by its green color twice. The colors are
            // resolved once per holder, not on each bind.
            holder.binding1.process.apply {
                setProgressColor(
                    holder.colorRed2,
                    holder.colorGreen6,
                    holder.colorGreen6
                )
            }
            holder.binding1.process.setProgressWidth(10)
            holder.binding1.process.setProgress(percent, true)
            holder.binding1.process.showProgressText(false)
            // Shows the same truncated value that was given to setProgress.
            holder.binding1.txtProcess.text = "$percent%"

            // Rows are appended to lineContent on every bind, so it is cleared first to drop the
            // rows of the item a recycled holder showed before.
            holder.binding1.lineContent.removeAllViews()
            // Each child becomes one RelativeLayout row appended to lineContent, in list order.
            obj.listObjectResult2?.forEach { child ->
                val relativeResult1 = RelativeLayout(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The 12dp top margin spaces rows apart, including above the first row.
                        setMargins(0, holder.dp12, 0, 0)
                    }
                }

                // The label has a fixed width of 120dp, and the bar is anchored to its right edge.
                val kind1 = TextView(context).apply {
                    this.layoutParams =
                        RelativeLayout.LayoutParams(holder.dp120, ViewGroup.LayoutParams.WRAP_CONTENT)
                    id = R.id.tv_kind_1
                    textSize = 15f
                    typeface = holder.typeface
                    // These six idKind values take their name from getNameFromIdKindV2. Every
                    // other value goes through getNameFromIdKind.
                    text =
                        if (child.idKind.equals("410003_1") || child.idKind.equals("410003_2") ||
                            child.idKind.equals("420003_1") || child.idKind.equals("420003_2") ||
                            child.idKind.equals("510002_1") || child.idKind.equals("510002_2")
                        )
                            GlobalHelper().getNameFromIdKindV2(context, child.idKind)
                        else
                            GlobalHelper().getNameFromIdKind(context, child.idKind)
                    this.setTextColor(
                        if (isNightMode) Color.parseColor("#FFFFFF") else
                            Color.parseColor("#4A4C54")
                    )
                }
                relativeResult1.addView(kind1)

                // This block is 80dp wide and pinned to the row's right edge. With weightSum 2 and
                // two children of weight 1 and width 0, each child gets half, about 40dp.
                val linearPercent = LinearLayout(context).apply {
                    layoutParams = RelativeLayout.LayoutParams(holder.dp80, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .apply {
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                    id = R.id.line_percent_1
                    weightSum = 2f
                    orientation = LinearLayout.HORIZONTAL
                }
                relativeResult1.addView(linearPercent)

                // Uses the same truncating math as the card total, so 7 of 9 gives 77.78, which
                // becomes 77.
                val childPercent = (child.quesCorrect * 100f / child.quesTotal).toInt()
                val percent1 = TextView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                    id = R.id.tv_percent_1
                    typeface = holder.typeface
                    setGravity(Gravity.CENTER)
                    this.setTextColor(
                        if (isNightMode) Color.parseColor("#FFFFFF") else
                            Color.parseColor("#4A4C54")
                    )
                    text = "${childPercent}%"
                    // Reassigning layoutParams after adding the weight makes the view apply the
                    // updated params. Width 0 plus weight 1 lets the parent LinearLayout set the
                    // width.
                    layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                        weight = 1f
                    }
                }
                linearPercent.addView(percent1)

                val grade1 = TextView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                    id = R.id.tv_number_correct_1
                    typeface = holder.typeface
                    setGravity(Gravity.RIGHT)
                    this.setTextColor(
                        if (isNightMode) Color.parseColor("#FFFFFF") else
                            Color.parseColor("#4A4C54")
                    )
                    text = "${child.quesCorrect}/${child.quesTotal}"
                    layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                        weight = 1f
                    }
                }
                linearPercent.addView(grade1)

                // The bar is 8dp tall and stretches between the label and the percent block. It
                // keeps 8dp of margin on each side.
                val relativeProgress = RelativeLayout(context).apply {
                    layoutParams =
                        RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            holder.dp8
                        )
                            .apply {
                                addRule(RelativeLayout.CENTER_VERTICAL)
                                setMargins(holder.dp8, 0, holder.dp8, 0)
                                // Every row reuses the same ids, but LEFT_OF and RIGHT_OF resolve
                                // only among siblings in one RelativeLayout, so each row's rules
                                // point at its own views.
                                addRule(RelativeLayout.LEFT_OF, linearPercent.id)
                                addRule(RelativeLayout.RIGHT_OF, kind1.id)
                            }
                    id = R.id.relative_progress
                    // newDrawable creates a separate Drawable from the template's constant state.
                    // Each bar then gets its own instance instead of all sharing the holder's
                    // single object.
                    background = holder.bgButtonWhite8?.constantState?.newDrawable()
                }
                relativeResult1.addView(relativeProgress)
                // The filled part of the bar can only be sized once the bar's width is known
                relativeProgress.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself first, so it runs once. Without this, every
                        // later layout pass would add one more fill view.
                        relativeProgress.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val width = relativeProgress.width
                        // Integer math: at 77 percent on a 400px bar, 77 × 400 / 100 gives a fill
                        // width of 308px.
                        val percentResult = (childPercent * width) / 100
                        val viewProgress = View(context).apply {
                            layoutParams =
                                RelativeLayout.LayoutParams(
                                    percentResult,
                                    RelativeLayout.LayoutParams.MATCH_PARENT
                                )
                            id = R.id.view_progess
                            // Exactly 50 percent counts as green. Anything below 50 uses the red
                            // template.
                            background =
                                (if (childPercent >= 50) holder.bgButtonGreen8 else
                                    holder.bgButtonRed8)?.constantState?.newDrawable()
                        }
                        relativeProgress.addView(viewProgress)
                    }
                })

                // The row is added to lineContent after its layout listener is registered. The
                // listener fires once the row has been laid out.
                holder.binding1.lineContent.addView(relativeResult1)
            }
            // The listener is set again on every bind, replacing the previous one. The lambda
            // captures this bind's obj, so a recycled holder reports the item it now shows.
            holder.binding1.txtDetail.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        itemClick?.execute(obj.type)
                    }
                }, 0.96f)
            }
        }
    }

}
