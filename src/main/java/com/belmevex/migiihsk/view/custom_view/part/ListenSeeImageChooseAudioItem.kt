/*
 * Lays out a list of ImageObject entries as a grid of image cards, three to a row, with each
 * card's title shown under its picture. setData passes everything to initUI, which stacks
 * horizontal row layouts inside this vertical layout and fills them with ItemView children. Cell
 * width comes from the screen width stored in PreferenceHelper, not from this view's measured
 * size. Tapping a card's image sends that entry's urlImage string to the optional StringCallback,
 * and isNightMode picks the card and text colours.
 */
package com.belmevex.migiihsk.view.custom_view.part

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.practice.ImageObject
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

class ListenSeeImageChooseAudioItem(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {

    /**
     * Vertical orientation makes the row layouts added by initUI stack top to bottom.
     */
    init {
        orientation = VERTICAL
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutParams = params
    }

    fun setData(
        preparationList: List<ImageObject>,
        itemClickListener: StringCallback?,
        isNightMode: Boolean = false
    ) {
        initUI(preparationList, itemClickListener, isNightMode)
    }

    private fun initUI(
        preparationList: List<ImageObject>,
        itemClickListener: StringCallback?,
        isNightMode: Boolean
    ) {
        // dpMa is 4dp in pixels. Each cell is a third of the screen width after three such gaps.
        // For example, a 1080px screen with dpMa 12 gives (1080 - 36) / 3 = 348px per cell.
        val dpMa = GlobalHelper().convertDpToPixel(4, context)
        val dpHorizontal = (PreferenceHelper(context).widthScreen - dpMa * 3) / 3

        // Holds the row currently being filled. It is replaced at indexes 0, 3, 6 and so on.
        var layout: LinearLayout? = null
        preparationList.forEachIndexed { index, objectImage ->
            // Start a new horizontal row every three items
            if (index % 3 == 0) {
                layout = LinearLayout(context)
                layout?.orientation = LinearLayout.HORIZONTAL
                layout?.gravity = Gravity.CENTER_HORIZONTAL

                val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                params.setMargins(dpMa * 2, 0, dpMa * 2, 0)
                layout?.layoutParams = params
                addView(layout)
            }
            // The non-null assertion holds because index 0 always creates a row first. An empty
            // list never enters the loop, so nothing is added.
            layout!!.addView(
                ItemView(
                    context,
                    dpHorizontal,
                    objectImage,
                    itemClickListener,
                    isNightMode
                )
            )
        }
    }

    /**
     * Builds one grid cell: a square rounded card holding the image, with a centred title below
     * it, all at the given cell width.
     */
    @SuppressLint("ViewConstructor")
    private class ItemView(
        context: Context,
        width: Int,
        objectImage: ImageObject,
        itemClickListener: StringCallback?,
        isNightMode: Boolean
    ) : LinearLayout(context) {
        init {
            val dpMa = GlobalHelper().convertDpToPixel(4, context)
            orientation = VERTICAL
            val params = LayoutParams(width, LayoutParams.WRAP_CONTENT)
            layoutParams = params

            val cardView = CardView(context)
            // The card is square with side width - 4*dpMa, so it fits the cell exactly with its
            // 2*dpMa left and right margins. For example, 348 - 48 = 300px.
            val paramsCardView =
                LayoutParams(width - dpMa * 4, width - dpMa * 4)
            paramsCardView.setMargins(dpMa * 2, dpMa, dpMa * 2, dpMa)
            cardView.layoutParams = paramsCardView
            cardView.background = DrawableHelper.rectangle(
                context,
                if (isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite,
                8f
            )
            cardView.cardElevation = 0f
            addView(cardView)

            val image = ImageView(context)
            image.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            image.scaleType = ImageView.ScaleType.FIT_XY

            // An empty URL loads the terrain placeholder directly. Otherwise the same drawable is
            // shown only if Glide fails to load the URL.
            if (objectImage.urlImage.isEmpty()) {
                Glide.with(context).load(R.drawable.ic_baseline_terrain_24).into(image)
            } else {
                Glide.with(context).load(objectImage.urlImage)
                    .error(R.drawable.ic_baseline_terrain_24).into(image)
            }
            // The raw urlImage, which may be empty, is passed on. With a null listener the tap
            // does nothing.
            image.setOnClickListener {
                itemClickListener?.execute(objectImage.urlImage)
            }

            // Resolving the theme's selectableItemBackground gives the image the platform's
            // standard press feedback.
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            image.setBackgroundResource(outValue.resourceId)
            image.scaleType = ImageView.ScaleType.FIT_XY
            cardView.addView(image)

            val title = TextView(context)
            val paramsTitle = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            title.layoutParams = paramsTitle
            title.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isNightMode) R.color.colorWhite else R.color.colorTextBlack
                )
            )
            title.typeface = ResourcesCompat.getFont(context, R.font.svn_avo_bold)
            // The bottom padding is twice the others, which leaves space between this title and
            // the next row.
            title.setPadding(dpMa, dpMa, dpMa, dpMa * 2)
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            title.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            title.text = objectImage.title
            addView(title)
        }
    }
}
