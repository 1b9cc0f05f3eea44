/*
 * Shows a beginner course introduction as one scrolling list of mixed rows, all built from a
 * single list of ObjectIntroduceBeginner.Data. getItemViewType turns each item's position and type
 * string into one of five view-type numbers. onCreateViewHolder inflates the layout binding for
 * that number, and onBindViewHolder picks the bind method by the holder's class. The first row is
 * always a plain title. Other rows are expandable text-and-image cards or one of three table
 * layouts whose borders follow night mode. A card's expanded state is kept on its data item, and
 * the night mode flag and device language are read from PreferenceHelper at bind or click time.
 */
package com.belmevex.migiihsk.view.adapter.newcomer_course

import android.app.Activity
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemExpandBeginnerBinding
import com.belmevex.migiihsk.databinding.ItemTitleBeginnerBinding
import com.belmevex.migiihsk.databinding.Table1BeginnerBinding
import com.belmevex.migiihsk.databinding.Table2BeginnerBinding
import com.belmevex.migiihsk.databinding.Table3BeginnerBinding
import com.belmevex.migiihsk.model.newcomer_course.ObjectIntroduceBeginner
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

/**
 * The holder classes are nested, not inner, so they have no reference to the adapter; each bind
 * receives the helper and activity as arguments instead. Rows read listData by position, and
 * getItemCount uses the same ArrayList. Any change to that list must be followed by a RecyclerView
 * notify call, or the rows and the data fall out of step.
 */
class IntroduceBeginnerAdapter(
    private var listData: ArrayList<ObjectIntroduceBeginner.Data>,
    val preferenceHelper: PreferenceHelper,
    val activity: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each branch inflates with attachToParent false. RecyclerView adds the row view to itself
     * later, but parent is still passed so the layout's own params are resolved against it. The
     * numbers 0 to 4 here must stay in step with the values getItemViewType returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View type 0 comes only from position 0, so exactly one title row is created per
            // list.
            0 -> ViewHolderTitle(
                ItemTitleBeginnerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            // View type 1 is the fallback for every type string other than "0.2", "0.3" and "0.4".
            // This includes "0.1" and "0.6", which ViewHolderExpand handles as special cases.
            1 -> ViewHolderExpand(
                ItemExpandBeginnerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            // Type string "0.2" maps to view type 2 and this first table layout.
            2 -> ViewHolderTable1(
                Table1BeginnerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            // Type string "0.3" maps to view type 3 and the second table layout.
            3 -> ViewHolderTable2(
                Table2BeginnerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            // Type string "0.4" maps to view type 4, the only table that shows per-item data.
            4 -> ViewHolderTable3(
                Table3BeginnerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> ViewHolderTitle(
                ItemTitleBeginnerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Position is checked before the type string, so the first item always becomes a title
     * whatever its type field holds. For later rows the mapping is: an item with type "0.3" at
     * position 5 gives 3 and a Table2 row, while "0.6" or any unlisted string gives 1 and an
     * expandable card.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 0
        }
        // This is an exact string match, so a type string with extra spaces or different digits
        // falls through to 1.
        return when (listData[position].type) {
            "0.2" -> {
                2
            }
            "0.3" -> {
                3
            }
            "0.4" -> {
                4
            }
            else -> 1
        }
    }

    /**
     * The title at position 0 counts as a row, so the list's first entry is used as the heading
     * and the remaining entries become the body.
     */
    override fun getItemCount(): Int {
        return listData.size
    }

    /**
     * Dispatch goes by holder class rather than by view type. The two agree because each holder
     * class is created for exactly one view type in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderTitle) {
            // The title row only uses the item's title; the rest of the item is ignored.
            holder.onBind(listData[position])
        } else if (holder is ViewHolderExpand) {
            // The card needs the helper for night mode and language, and the activity for
            // drawables and the link click.
            holder.onBind(listData[position], preferenceHelper,activity)
        } else if (holder is ViewHolderTable1) {
            // The table holders get the same arguments. Here only the night-mode background choice
            // uses them.
            holder.onBind(listData[position], preferenceHelper,activity)
        } else if (holder is ViewHolderTable2) {
            holder.onBind(listData[position], preferenceHelper,activity)
        } else if (holder is ViewHolderTable3) {
            holder.onBind(listData[position], preferenceHelper,activity)
        }
    }

    /**
     * Binds a card that can be a plain header, a detail block with no header, or a header that
     * toggles a detail block of up to five paragraphs and five images. A holder is reused for
     * different items, so each bind sets visibility explicitly instead of trusting what the layout
     * or the previous item left behind.
     */
    class ViewHolderExpand(val binding: ItemExpandBeginnerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(obj: ObjectIntroduceBeginner.Data, preferenceHelper:PreferenceHelper,activity: Activity) {

            // The header background is chosen again on every bind, so a night mode change shows up
            // on rows as they are rebound.
            binding.cardHead.background = ContextCompat.getDrawable(activity, if(preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_16 else R.drawable.bg_white_radius_16)
            binding.tvTitle.text = obj.title
            // The header is made visible first because the "0.6" branch hides it. A holder
            // recycled from such a row would otherwise keep the header hidden.
            binding.cardHead.visibility = View.VISIBLE
            // Type "0.1" is a header-only row in the regular font, with no arrow, no detail block
            // and no click action.
            if (obj.type == "0.1") {
                binding.ivArrow.visibility = View.GONE
                binding.linearMore.visibility = View.GONE
                // The listener is cleared because a recycled holder may still carry the toggle
                // listener set for an expandable item.
                binding.cardHead.setOnClickListener(null)
                // The font is loaded from assets on every bind. Typeface.createFromAsset throws if
                // the named file is not in the assets folder.
                binding.tvTitle.setTypeface(
                    Typeface.createFromAsset(
                        binding.root.context.assets,
                        "fonts/svn_avo.TTF"
                    )
                )
            } else if (obj.type == "0.6") {
                // Type "0.6" shows only the detail block with its main text, with the header
                // hidden. Nothing can toggle it, so it stays open.
                binding.linearMore.visibility = View.VISIBLE
                binding.cardHead.visibility = View.GONE
                // Only the first content field is set in this branch.
                binding.tvContent.text = obj.content
            } else {
                // Every other type gets a bold header with an arrow. Below it the detail block is
                // filled from the content and image fields.
                binding.ivArrow.visibility = View.VISIBLE
                binding.tvTitle.setTypeface(
                    Typeface.createFromAsset(
                        binding.root.context.assets,
                        "fonts/svn_avo_bold.TTF"
                    )
                )
                // Only the entry whose content equals this string resource gets a clickable link;
                // the content2..content5 setup below applies to both cases.
                if (obj.content == binding.root.context.getString(R.string.beginner_3_3_content_1)) {
                    // The content is wrapped in a SpannableString so a span can cover part of it
                    // while the rest stays plain text.
                    val text = SpannableString(obj.content)

                    // The last word of the content opens the exam registration page
                    val clickableSpan = object : ClickableSpan() {
                        // The page is chosen when the link is tapped, not at bind time. A device
                        // language of exactly "vi" gets one page, and any other value gets the
                        // other. The address is passed with the activity to GlobalHelper().visit.
                        override fun onClick(widget: View) {
                            if (preferenceHelper.languageDevice == "vi")
                                GlobalHelper().visit(
                                    activity,
                                    "https://prep.vn/blog/dang-ky-thi-hsk-hskk/"
                                )
                            else
                                GlobalHelper().visit(
                                    activity,
                                    "https://improvemandarin.com/hsk-registration/"
                                )
                        }
                    }

                    // The span runs from just after the last space to the end of the text. For
                    // example, in "Register here now" the last space is at index 13, so the span
                    // covers 14 to 17, the word "now". If the text has no space, lastIndexOf gives
                    // -1, the start becomes 0, and the whole text is the link.
                    text.setSpan(
                        clickableSpan,
                        obj.content.lastIndexOf(" ") + 1,
                        obj.content.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // The spanned text replaces whatever the view held before, so the link is
                    // rebuilt on every bind.
                    binding.tvContent.text = text
                    // Without LinkMovementMethod, touches are not passed to the ClickableSpan, so
                    // the word would be styled as a link but do nothing when tapped.
                    binding.tvContent.movementMethod = LinkMovementMethod.getInstance();
                } else {
                    // Any other content is set as plain text with no span.
                    binding.tvContent.text = obj.content
                }

                    // Each extra paragraph is shown only when it has text and is hidden otherwise,
                    // so the detail block closes up around missing paragraphs.
                    if (obj.content2.isNotEmpty()) {
                        binding.tvContent2.text = obj.content2
                        binding.tvContent2.visibility = View.VISIBLE
                    } else {
                        binding.tvContent2.visibility = View.GONE
                    }
                    // Same rule for the third paragraph. This is needed because a recycled holder
                    // may still show a paragraph from an earlier item.
                    if (obj.content3.isNotEmpty()) {
                        binding.tvContent3.text = obj.content3
                        binding.tvContent3.visibility = View.VISIBLE
                    } else {
                        binding.tvContent3.visibility = View.GONE
                    }
                    // Same show-or-hide rule for the fourth paragraph.
                    if (obj.content4.isNotEmpty()) {
                        binding.tvContent4.text = obj.content4
                        binding.tvContent4.visibility = View.VISIBLE
                    } else {
                        binding.tvContent4.visibility = View.GONE
                    }
                    // Same show-or-hide rule for the fifth paragraph.
                    if (obj.content5.isNotEmpty()) {
                        binding.tvContent5.text = obj.content5
                        binding.tvContent5.visibility = View.VISIBLE
                    } else {
                        binding.tvContent5.visibility = View.GONE
                    }

                // The main image is set on every bind without a check. The extra images below are
                // shown only for a non-zero id, because 0 is never a valid Android resource id.
                binding.ivContent.setImageResource(obj.resImg)
                // A zero id hides the second image view entirely rather than leaving empty space.
                if (obj.resImg2 != 0) {
                    binding.ivContent2.setImageResource(obj.resImg2)
                    binding.ivContent2.visibility = View.VISIBLE
                } else {
                    binding.ivContent2.visibility = View.GONE
                }
                // The same zero-means-hidden rule applies to the third image.
                if (obj.resImg3 != 0) {
                    binding.ivContent3.setImageResource(obj.resImg3)
                    binding.ivContent3.visibility = View.VISIBLE
                } else {
                    binding.ivContent3.visibility = View.GONE
                }
                // The same zero-means-hidden rule applies to the fourth image.
                if (obj.resImg4 != 0) {
                    binding.ivContent4.setImageResource(obj.resImg4)
                    binding.ivContent4.visibility = View.VISIBLE
                } else {
                    binding.ivContent4.visibility = View.GONE
                }
                // The same zero-means-hidden rule applies to the fifth image.
                if (obj.resImg5 != 0) {
                    binding.ivContent5.setImageResource(obj.resImg5)
                    binding.ivContent5.visibility = View.VISIBLE
                } else {
                    binding.ivContent5.visibility = View.GONE
                }
                // If all five texts are empty and all five image ids are 0, there is nothing to
                // expand, so the arrow is hidden. For example, a heading item with only a title
                // and no content shows no arrow. A single non-empty paragraph or one image is
                // enough to take the else branch.
                if (obj.content.isEmpty() && obj.content2.isEmpty() && obj.content3.isEmpty() && obj.content4.isEmpty() && obj.content5.isEmpty() && obj.resImg == 0 && obj.resImg2 == 0 && obj.resImg3 == 0 && obj.resImg4 == 0 && obj.resImg5 == 0) {
                    binding.ivArrow.visibility = View.GONE
                } else {
                    // The arrow is shown again here because an earlier bind of this holder may
                    // have hidden it.
                    binding.ivArrow.visibility = View.VISIBLE

                    // The expanded state is stored on the data object, not the view, so it lasts
                    // while the row is off screen. The detail visibility and arrow rotation are
                    // restored from isExpand at bind time and changed on click.
                    binding.linearMore.visibility = if (obj.isExpand) View.VISIBLE else View.GONE
                    // The rotation is in degrees. At 180 the arrow is flipped to mark an open
                    // card, and at 0 it is in its closed position.
                    binding.ivArrow.rotation = if (obj.isExpand) 180f else 0f
                    // The listener flips obj.isExpand and updates the views directly instead of
                    // asking the adapter to rebind. The flag on obj is what the next bind reads.
                    // Each bind replaces the previous listener, so only the current item is
                    // toggled.
                    binding.cardHead.setOnClickListener {
                        if (obj.isExpand) {
                            obj.isExpand = false
                            binding.linearMore.visibility = View.GONE
                            binding.ivArrow.rotation = 0f
                        } else {
                            obj.isExpand = true
                            binding.linearMore.visibility = View.VISIBLE
                            binding.ivArrow.rotation = 180f
                        }
                    }
                }
            }
        }
    }

    /**
     * The title row sets only its text view. It has no night-mode handling and no click action.
     */
    class ViewHolderTitle(val binding: ItemTitleBeginnerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(obj: ObjectIntroduceBeginner.Data) {
            binding.tvTitle.text = obj.title
        }
    }

    /**
     * The table's cell text comes from the layout and obj is not read, so binding only restyles
     * the grid. In night mode every cell gets the white no-radius drawable, and in day mode the
     * black one. This is the reverse pairing from the card header, and all three table holders use
     * it.
     */
    class ViewHolderTable1(val binding: Table1BeginnerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(obj: ObjectIntroduceBeginner.Data, preferenceHelper:PreferenceHelper,activity: Activity) {
            // The outer view and every listed cell get the same drawable, so a cell left off this
            // list keeps its layout background in both modes.
            binding.viewItem.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv1.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv2.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv3.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv4.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv5.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv6.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv7.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv8.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv9.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv10.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv22.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv23.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv24.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv32.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv33.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv34.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv42.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv43.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv44.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv52.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv53.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv54.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv62.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv63.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv64.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv72.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv73.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv74.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
        }
    }

    /**
     * Binds a smaller fixed table: the text again comes from the layout and only the cell
     * backgrounds follow night mode.
     */
    class ViewHolderTable2(val binding: Table2BeginnerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * obj is accepted for a uniform signature but not read; the frame and six cells get the
         * mode's drawable.
         */
        fun onBind(obj: ObjectIntroduceBeginner.Data, preferenceHelper:PreferenceHelper,activity: Activity) {
            binding.viewItem.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv1.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv2.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv3.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv4.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv22.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv32.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
        }
    }

    /**
     * Binds the only table filled from data. It restyles the frame and cells for night mode, then
     * copies scores, question counts, times and notes from obj.dataTable into the grid.
     */
    class ViewHolderTable3(val binding: Table3BeginnerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The backgrounds are set before the text so every cell, including the total and passing
         * cells, follows the current mode.
         */
        fun onBind(obj: ObjectIntroduceBeginner.Data, preferenceHelper:PreferenceHelper,activity: Activity) {
            binding.rlTable.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv1.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv2.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv3.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv4.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv5.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tv6.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tvL21.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tvL22.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tvL23.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tvL24.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tvL31.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tvL32.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tvL33.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tvL34.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tvL41.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tvL42.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tvL43.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tvL44.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tvTotal.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            binding.tvPassing.background =  if(preferenceHelper.isNightMode) ContextCompat.getDrawable(activity, R.drawable.bg_button_white_no_radius) else ContextCompat.getDrawable(activity, R.drawable.bg_button_black_no_radius)
            // An empty writeScore hides the l4 row, so a table without a writing part shows fewer
            // rows. The write cells below are still given their text either way.
            if(obj.dataTable.writeScore.isEmpty()){
                binding.l4.visibility = View.GONE
            }else{
                binding.l4.visibility = View.VISIBLE
            }
            // The L cells form a grid. The row digit (2, 3, 4) is listening, reading or writing,
            // and the column digit (2, 3, 4) is score, number of questions or time. For example,
            // tvL33 holds the reading question count.
            binding.tvL22.text = obj.dataTable.listenScore
            binding.tvL32.text = obj.dataTable.readScore
            binding.tvL42.text = obj.dataTable.writeScore
            binding.tvL23.text = obj.dataTable.numberQuesListen
            binding.tvL33.text = obj.dataTable.numberQuesRead
            binding.tvL43.text = obj.dataTable.numberQuesWrite
            binding.tvL24.text = obj.dataTable.timeListen
            binding.tvL34.text = obj.dataTable.timeRead
            binding.tvL44.text = obj.dataTable.timeWrite
            // The total, passing score and note are set from dataTable strings as given, with no
            // formatting or empty check.
            binding.tvTotal.text = obj.dataTable.totalScore
            binding.tvPassing.text = obj.dataTable.passingScore
            binding.tvContent.text = obj.dataTable.content
        }
    }
}
