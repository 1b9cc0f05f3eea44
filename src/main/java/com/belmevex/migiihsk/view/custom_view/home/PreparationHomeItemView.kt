/*
 * Builds a home-screen section: a bold heading followed by rows of five square tiles, each an
 * image inside a rounded frame with an HTML caption below. setData calls initUI, which first
 * removes every child view, so repeated calls replace the section rather than append to it. Each
 * tile resolves its icon by drawable name, can swap one name for a "join" variant, and adds a hot
 * or free badge for certain names. Tapping a tile runs a scale animation with a callback that
 * reports the tile's type string to the StringCallback.
 */
package com.belmevex.migiihsk.view.custom_view.home

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.home.ObjectPreparePractice
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class PreparationHomeItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) :
    LinearLayout(context, attributeSet) {

    /**
     * Replaced with a new list on every initUI and filled in tile order.
     */
    private var listPreparationTypeItemView: ArrayList<PreparationTypeItemView>? = null

    init {
        this.orientation = VERTICAL
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
        this.layoutParams = params
    }

    fun setData(
        title: String,
        preparationList: List<ObjectPreparePractice>,
        itemClickListener: StringCallback?,
        isShowViewSale: Boolean,
        textSale: String
    ) {
        initUI(title, preparationList, itemClickListener, isShowViewSale, textSale)
    }

    private fun initUI(
        title: String,
        stringsList: List<ObjectPreparePractice>,
        itemClickListener: StringCallback?,
        isShowSale: Boolean,
        saleOfftText: String
    ) {
        // Clearing first keeps a second setData from stacking another heading and another set of
        // rows.
        this.removeAllViews()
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

        this.listPreparationTypeItemView = ArrayList<PreparationTypeItemView>()
        // Five tiles share the screen width minus 20dp. With 1080px and dpMargin 12, each is (1080
        // - 60) / 5 = 204 wide; the rows' 8dp side margins take less than 20dp, so five tiles fit.
        val itemSize: Int = (preferenceHelper.widthScreen - dpMargin * 5) / 5
        var i = 0
        // Unlike the practice section, entries are not null-checked, and a row is started at
        // indices 0, 5, 10 and so on; layout is therefore set before the first addView.
        stringsList.forEach { practice ->
            // Start a new row every 5 items
            if (i % 5 == 0) {
                layout = LinearLayout(context)
                layout?.orientation = HORIZONTAL
                val lLayout = LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
                )
                lLayout.setMargins(dpMargin * 2, 0, dpMargin * 2, 0)
                layout?.layoutParams = lLayout
                addView(layout)
            }
            val preparationTypeItemView = PreparationTypeItemView(
                context,
                itemSize,
                practice.image,
                practice.title,
                itemClickListener,
                practice.type,
                preferenceHelper,
                practice.isShowIcJoin,
                isShowSale,
                saleOfftText
            )

            layout!!.addView(
                preparationTypeItemView
            )
            listPreparationTypeItemView?.add(preparationTypeItemView)
            i++
        }
    }


    /**
     * One tile: a vertical column of the given width holding a square framed image and a caption.
     */
    internal class PreparationTypeItemView(
        context: Context,
        width: Int,
        image: String,
        title: String,
        itemClickListener: StringCallback?,
        type: String,
        preferenceHelper: PreferenceHelper,
        isShowIconJoin: Boolean,
        showViewSale: Boolean,
        textSale: String
    ) : LinearLayout(context) {

        /**
         * The resolved drawable name. Inside init, a bare `image` refers to the constructor
         * parameter and `this.image` refers to this property.
         */
        var image = ""
        var tvSale: TextView? = null
        var saleBadge: View? = null

        init {
            // Only ic_exam_online_v2 can change: it becomes ic_exam_online_v2_join when
            // isShowIconJoin is true, and every other name is kept as given.
            if (image == "ic_exam_online_v2") {
                this.image = if (!isShowIconJoin) {
                    image
                } else {
                    "ic_exam_online_v2_join"
                }
            } else {
                this.image = image
            }
            val globalHelper = GlobalHelper()
            val dpMargin = globalHelper.convertDpToPixel(4, context)
            globalHelper.convertDpToPixel(2, context)

            this.orientation = VERTICAL
            this.layoutParams = LayoutParams(width, LayoutParams.WRAP_CONTENT)

            val layout = FrameLayout(context)
            // The square's side is the tile width minus 16dp, for example 204 - 48 = 156.
            val layoutImages = width - dpMargin * 4
            val layoutParams = LayoutParams(layoutImages, layoutImages)
            layoutParams.setMargins(dpMargin * 2, dpMargin, dpMargin * 2, dpMargin)
            layout.layoutParams = layoutParams
            layout.background = ContextCompat.getDrawable(
                context,
                if (preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_16
                else R.drawable.bg_white_radius_16
            )
            addView(layout)

            val ivImage = ImageView(context)
            val layoutParamsImg: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            ivImage.layoutParams = layoutParamsImg
            // The join icon gets less inset, a fifth of the side (31px for 156), than the others,
            // which get a quarter (39px).
            if (this.image == "ic_exam_online_v2_join") {
                ivImage.setPadding(layoutImages / 5, layoutImages / 5, layoutImages / 5, layoutImages / 5)
            } else {
                ivImage.setPadding(layoutImages / 4, layoutImages / 4, layoutImages / 4, layoutImages / 4)
            }
            ivImage.setImageResource(
                context.resources.getIdentifier(
                    this.image,
                    "drawable",
                    context.packageName
                )
            )
            // ic_roadmap gets the hot badge, while ic_theory_2 and ic_vocab_2 get the free badge.
            // The badge is an eleventh of the screen width, placed top-end with raw-pixel margins,
            // and is added before ivImage, so the FrameLayout draws the image above it.
            if (this.image == "ic_roadmap" || this.image == "ic_theory_2" || this.image == "ic_vocab_2") {
                val ivIconPro = ImageView(context)
                val layoutParamsIconPro = FrameLayout.LayoutParams(
                    preferenceHelper.widthScreen / 11,
                    preferenceHelper.widthScreen / 11
                )
                ivIconPro.setImageResource(
                    if (this.image == "ic_roadmap") R.drawable.ic_hot
                    else R.drawable.ic_free
                )
                layoutParamsIconPro.setMargins(0, -6, 0, 6)
                layoutParamsIconPro.gravity = Gravity.END or Gravity.TOP
                ivIconPro.layoutParams = layoutParamsIconPro
                layout.addView(
                    ivIconPro, layoutParamsIconPro
                )
            }
            // The theme's selectableItemBackground is applied to ivImage, so the ripple shows over
            // the icon area.
            val outValue = TypedValue()
            context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                outValue,
                true
            )
            ivImage.setBackgroundResource(outValue.resourceId)
            layout.addView(ivImage)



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
            tvTitle.setPadding(dpMargin, dpMargin, dpMargin, dpMargin * 2)
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tvTitle.gravity = Gravity.CENTER
            // The title may contain HTML markup, which is rendered in compact mode.
            tvTitle.text = HtmlCompat.fromHtml(
                title, HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            addView(tvTitle)

            // The listener sits on the square frame, not on the caption; the callback reports this
            // tile's type string.
            layout.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        itemClickListener?.execute(type)
                    }
                }, 0.96f)
            }
        }
    }
}
