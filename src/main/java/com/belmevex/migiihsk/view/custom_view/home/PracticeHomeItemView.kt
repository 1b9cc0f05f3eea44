/*
 * Builds one home-screen section: a bold heading followed by rows of practice tiles, each a
 * rounded card with an icon, a firework backdrop, a thin progress strip and an HTML caption.
 * setData clears the tile list and hands off to initUI, which places the non-null entries left to
 * right in horizontal rows of maxItemWidth tiles and records every tile in order. Each tile keeps
 * its integer kind, so a later setProcessKind call can find the matching tile and push a progress
 * value into its bar. Tapping a card runs a scale animation with a callback that reports the
 * tile's kind to the supplied IntegerCallback.
 */
package com.belmevex.migiihsk.view.custom_view.home

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.home.ObjectPractice
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class PracticeHomeItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {

    /**
     * Tiles built by the most recent initUI, in layout order; setProcessKind searches only this
     * list.
     */
    private val itemPracticeList = mutableListOf<PracticeTypeItemView>()

    /**
     * Vertical orientation stacks the heading above each row of tiles.
     */
    init {
        this.orientation = VERTICAL
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
        this.layoutParams = params
    }

    /**
     * Must run before setProcessKind; until then the tile list is empty and progress updates are
     * ignored.
     */
    fun setData(
        maxItemWidth: Int,
        title: String,
        partList: List<ObjectPractice?>,
        itemClick: IntegerCallback?
    ) {
        itemPracticeList.clear()
        initUI(maxItemWidth, title, partList, itemClick)
    }

    private fun initUI(
        maxItemSize: Int,
        title: String,
        partList: List<ObjectPractice?>,
        itemClickListener: IntegerCallback?
    ) {
        // dpMargin is 4dp in pixels; every spacing below is a multiple of it.
        val preferenceHelper = PreferenceHelper(context)
        val globalHelper = GlobalHelper()
        val dpMargin = globalHelper.convertDpToPixel(4, context)

        val tvTitle = TextView(context)
        tvTitle.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        tvTitle.setTextColor(
            preferenceHelper.themeColor(
                R.color.colorTextBlack,
                R.color.colorWhite
            )
        )
        tvTitle.typeface = ResourcesCompat.getFont(context, R.font.svn_avo_bold)
        tvTitle.setPadding(dpMargin * 4, dpMargin * 3, 0, dpMargin * 2)
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        tvTitle.gravity = Gravity.CENTER
        tvTitle.text = title
        addView(tvTitle)

        var layout: LinearLayout? = null

        // Both sizes start from the screen width minus 16dp. Height is always a quarter of that,
        // while width splits it by maxItemSize. With a 1080px screen and dpMargin 12, the usable
        // width is 1032, so each tile is 258 high and, for maxItemSize 3, 344 wide. A maxItemSize
        // of zero throws ArithmeticException here.
        val itemHeight: Int = (preferenceHelper.widthScreen - dpMargin * 4) / 4
        val itemWidth: Int = (preferenceHelper.widthScreen - dpMargin * 4) / maxItemSize
        // i counts only non-null entries, so nulls leave no gaps. For [A, null, B, C] with
        // maxItemSize 2, the first row holds A and B and the second holds C.
        var i = 0
        partList.forEach { practice ->
            if (practice != null) {
                // Start a new row every maxItemSize items
                if (i % maxItemSize == 0) {
                    layout = LinearLayout(context)
                    layout?.orientation = HORIZONTAL
                    val lLayout = LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
                    )
                    lLayout.setMargins(dpMargin * 2, 0, dpMargin * 2, 0)
                    layout?.layoutParams = lLayout
                    addView(layout)
                }
                val practiceTypeItemView = PracticeTypeItemView(
                    context,
                    itemWidth,
                    itemHeight,
                    practice.image,
                    practice.title,
                    itemClickListener,
                    practice.kind,
                    preferenceHelper
                )
                itemPracticeList.add(practiceTypeItemView)
                // layout is never null here, because the first non-null entry has i == 0 and so
                // always creates a row first.
                layout!!.addView(
                    practiceTypeItemView
                )
                i++
            }
        }
    }

    /**
     * Linear search that updates only the first tile whose kind matches; if no tile matches,
     * nothing changes.
     */
    fun setProcessKind(kind: Int, process: Int) {
        if (itemPracticeList.isEmpty()) return
        for (item in itemPracticeList) {
            if (item.getKind() == kind) {
                item.setProgress(process)
                break
            }
        }
    }

    /**
     * One tile: a vertical column of the given width holding a card and a caption. The card
     * contains a RelativeLayout with a ripple background, a bottom progress track, a firework
     * image, a centred icon and an optional AI tag.
     */
    internal class PracticeTypeItemView(
        context: Context,
        widthItemSize: Int,
        heightItemSize: Int,
        image: String,
        title: String,
        itemClickListener: IntegerCallback?,
        private val kind: Int,
        preferenceHelper: PreferenceHelper
    ) : LinearLayout(context) {

        private var pbProgress: ProgressBar? = null

        init {
            val globalHelper = GlobalHelper()
            // Pixel values for 6dp, 4dp and 2dp, used for the card's size, margins and padding.
            val dpMargin = globalHelper.convertDpToPixel(6, context)
            val dpPadding = globalHelper.convertDpToPixel(4, context)
            val dpPadding2 = globalHelper.convertDpToPixel(2, context)

            this.orientation = VERTICAL
            this.layoutParams = LayoutParams(widthItemSize, LayoutParams.WRAP_CONTENT)

            val layout = LinearLayout(context)
            // The card is 24dp narrower and 8dp shorter than the slot the parent computed, which
            // leaves room for its margins.
            val layoutParams = LayoutParams(
                widthItemSize - dpMargin * 4,
                heightItemSize - dpPadding2 * 4
            )
            layoutParams.setMargins(dpPadding * 2, dpPadding, dpPadding * 2, dpPadding)
            layout.layoutParams = layoutParams
            layout.background = ContextCompat.getDrawable(
                context,
                if (preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_16
                else R.drawable.bg_yellow_child_radius
            )
            addView(layout)

            // layoutAction fills the card and takes the theme's selectableItemBackground, so
            // touches show the standard ripple.
            val layoutAction = RelativeLayout(context)
            layoutAction.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            val outValue = TypedValue()
            layoutAction.context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                outValue,
                true
            )
            layoutAction.setBackgroundResource(outValue.resourceId)
            layout.addView(layoutAction)

            // The progress track is 4dp tall, pinned to the card bottom with 8dp margins on the
            // sides and bottom.
            val layoutBg = FrameLayout(context)
            layoutBg.id = R.id.id_bg
            val layoutParamsBg = RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                dpPadding
            )
            layoutParamsBg.setMargins(dpPadding * 2, 0, dpPadding * 2, dpPadding * 2)
            layoutParamsBg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutBg.layoutParams = layoutParamsBg
            layoutBg.background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_progress_bar_white
                )
            layoutAction.addView(layoutBg)

            val ivFirework = ImageView(context)
            // The choice is made by exact match against localized string resources: listening
            // picks firework 1, reading picks firework 2, and any other title picks firework 3.
            // The progress drawable below is chosen the same way.
            when (title) {
                context.getString(R.string.title_listening_practice) -> {
                    ivFirework.setImageResource(R.drawable.ic_firework_1)
                }
                context.getString(R.string.title_reading_practice) -> {
                    ivFirework.setImageResource(R.drawable.ic_firework_2)
                }
                else -> {
                    ivFirework.setImageResource(R.drawable.ic_firework_3)
                }
            }
            ivFirework.scaleType = ImageView.ScaleType.FIT_XY
            val layoutParamsFw: ViewGroup.LayoutParams =
                RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                )
            ivFirework.layoutParams = layoutParamsFw
            // RelativeLayout draws children in the order they are added, so the FIT_XY firework
            // covers the track area added earlier and is stretched over the whole card.
            layoutAction.addView(ivFirework, layoutParamsFw)

            // A horizontal, determinate bar starting at 0. It uses ProgressBar's default maximum
            // of 100, so setProgress values act as percentages.
            pbProgress =
                ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
            val pbParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )
            pbProgress!!.layoutParams = pbParams
            pbProgress!!.isIndeterminate = false
            pbProgress!!.progress = 0
            pbProgress!!.progressDrawable = when (title) {
                context.getString(R.string.title_listening_practice) ->
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.progress_bar_horizontal_yellow
                    )
                context.getString(R.string.title_reading_practice) ->
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.progress_bar_horizontal_blue
                    )
                else ->
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.progress_bar_horizontal_green
                    )
            }
            layoutBg.addView(pbProgress)

            val ivImage = ImageView(context)
            // The icon is half of (tile height minus 16dp) wide and 12dp taller than that. With a
            // height of 258 and dpPadding 12, it is 105 wide by 141 tall, centred in the card.
            val layoutImages = (heightItemSize - dpPadding * 4) / 2
            val layoutParamsImg =
                RelativeLayout.LayoutParams(layoutImages, layoutImages + dpPadding * 3)
            layoutParamsImg.addRule(RelativeLayout.CENTER_IN_PARENT)
            ivImage.layoutParams = layoutParamsImg
            ivImage.setPadding(0, 0, 0, 0)
            // image is a drawable resource name, resolved at runtime through getIdentifier.
            ivImage.setImageResource(
                context.resources.getIdentifier(
                    image,
                    "drawable",
                    context.packageName
                )
            )
            layoutAction.addView(ivImage)

            val tvTitle = TextView(context)
            tvTitle.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
            tvTitle.setTextColor(
                preferenceHelper.themeColor(
                    R.color.colorTextBlack,
                    R.color.colorWhite
                )
            )
            tvTitle.typeface = ResourcesCompat.getFont(context, R.font.svn_avo)
            tvTitle.setPadding(dpPadding, dpPadding, dpPadding, dpPadding * 2)
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tvTitle.gravity = Gravity.CENTER
            // The title may contain HTML markup, which is rendered in compact mode.
            tvTitle.text = HtmlCompat.fromHtml(
                title, HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            addView(tvTitle)

            // Only the writing-practice-2 title gets the tag. It is a square a tenth of the screen
            // width, anchored top-end, and its -8 top margin is in raw pixels, not dp.
            if (title == context.getString(R.string.title_writing_practice_2)) {
                val ivTagAi = ImageView(context)
                ivTagAi.setImageResource(R.drawable.ic_tag_ai)
                val layoutParamsTagAi = RelativeLayout.LayoutParams(
                    preferenceHelper.widthScreen / 10,
                    preferenceHelper.widthScreen / 10
                )
                layoutParamsTagAi.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                layoutParamsTagAi.addRule(RelativeLayout.ALIGN_PARENT_END)
                layoutParamsTagAi.setMargins(0, -8, 0, 0)
                ivTagAi.layoutParams = layoutParamsTagAi
                layoutAction.addView(
                    ivTagAi, layoutParamsTagAi
                )
            }

            // The click listener sits on the card, not the whole column, so the caption area does
            // not respond to taps; the callback reports this tile's kind.
            layout.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        itemClickListener?.execute(kind)
                    }
                }, 0.96f)
            }
        }

        /**
         * Posting queues the update on the view's message queue, so the assignment runs on the UI
         * thread.
         */
        fun setProgress(percent: Int) {
            pbProgress?.post {
                pbProgress?.progress = percent
            }
        }

        fun getKind(): Int {
            return kind
        }
    }
}
