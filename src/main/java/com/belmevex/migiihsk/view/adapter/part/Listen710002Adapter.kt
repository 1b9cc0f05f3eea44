/*
 * Shows a list of listening questions in a RecyclerView, giving each item either a row of up to
 * five tappable options or a row with a text field for a typed answer. getItemViewType picks the
 * row kind from the item's aText list, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder passes the item and its position to that holder's bind. Both holder kinds read
 * the shared listYourChoose list at their position and report through two callbacks: the position
 * when the speaker is tapped, and an answer string with the position when an option is tapped or
 * typing pauses. The showAnswer flag switches both row kinds from input to read-only marking.
 */
package com.belmevex.migiihsk.view.adapter.part

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemListen710002Binding
import com.belmevex.migiihsk.databinding.ItemViewChooseVertical13Binding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

import android.app.Activity

/**
 * Holds what all rows share. itemList is a var and getItemCount reads its size on each call, so a
 * replaced list shows only after RecyclerView is told the data changed. listYourChoose is handed
 * by reference to every holder and indexed by adapter position, so it needs at least as many
 * entries as itemList. Per entry it holds "-1" for no answer; for option rows a 0-based option
 * index as a string, such as "2" for the third option; for typed rows the learner's text.
 * showAnswer is a val, so one adapter stays in a single mode for its whole life.
 */
class Listen710002Adapter(val activity: Activity,
                          var itemList: ArrayList<PracticeJSONObject.Content>,
                          val listYourChoose: ArrayList<String>,
                          val preferenceHelper: PreferenceHelper,
                          val showAnswer: Boolean,
                          private val playAudioOnClickCallback: IntegerCallback,
                          private val answerOnClickCallback: StringIntegerCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Builds a holder for the type from getItemViewType. Inflating with attachToRoot set to false
     * lets RecyclerView attach the row itself while the parent still supplies the layout params.
     * Only ViewHolder2 receives the activity, which it uses to hide the soft keyboard.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 0 gets the options row; getItemViewType returns only 0 or 1, so the else branch
        // is reached by 1, and any further type value added there would also land in ViewHolder2.
        when (viewType) {
            0 -> {
                return ViewHolder1(
                    ItemViewChooseVertical13Binding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ), preferenceHelper, listYourChoose, showAnswer, playAudioOnClickCallback, answerOnClickCallback
                )
            }
            else-> return ViewHolder2(
                ItemListen710002Binding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), activity, preferenceHelper, listYourChoose, showAnswer, playAudioOnClickCallback, answerOnClickCallback
            )
        }
    }

    /**
     * Counts itemList only; listYourChoose is not consulted here, so keeping its size in step with
     * itemList is up to whoever supplies both lists.
     */
    override fun getItemCount() = itemList.size

    /**
     * Recomputes the view type from the item to decide the cast. RecyclerView hands over a holder
     * created for getItemViewType at this position, so type 0 pairs with a ViewHolder1 and type 1
     * with a ViewHolder2. The position passed on becomes the question number in the title, the
     * index into listYourChoose and the value reported through both callbacks.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) (holder as ViewHolder1).bind(itemList[position], position)
        else (holder as ViewHolder2).bind(itemList[position], position)
    }

    /**
     * Items with an empty or missing aText list get type 1, which is the typed-answer row (ViewHolder2).
     * Every other item gets type 0, the options row (ViewHolder1). onCreateViewHolder and
     * onBindViewHolder both branch on this value, so the casts in onBindViewHolder hold only while
     * the three stay in step.
     */
    override fun getItemViewType(position: Int) = if (itemList[position].aText.isNullOrEmpty()) 1 else 0

    /**
     * One typed-answer row: a numbered title followed by the question text, an answer field and a
     * speaker button shown only when the item has audio. In input mode the field is refilled from
     * listYourChoose and each 300 ms pause in typing reports the text; in show-answer mode the
     * field shows the first correct answer, read-only, on a green or red background. handler and
     * isCheck live as long as the holder, so they carry over when RecyclerView rebinds it to a
     * different position.
     */
    class ViewHolder2(val binding: ItemListen710002Binding,
                      val activity: Activity,
                      val preferenceHelper: PreferenceHelper,
                      val listYourChoose: ArrayList<String>,
                      val showAnswer: Boolean,
                      private val playAudioOnClickCallback: IntegerCallback,
                      val answerOnClickCallback: StringIntegerCallback
    ) : RecyclerView.ViewHolder(binding.root){

        // when set, the next debounced run is skipped rather than reported
        private var isCheck = false
        /**
         * Handler() with no argument uses the Looper of the thread that creates the holder, the
         * thread running onCreateViewHolder, so the delayed report runs on that same thread. Each
         * holder owns its own handler, so removeCallbacksAndMessages(null) drops only this row's
         * pending report and never another row's.
         */
        private val handler = Handler()

        /**
         * Styles the row, fills the answer field for the current mode, then sets the speaker,
         * editor-action and text listeners. Each listener set here captures position from this
         * call, so what it reports is the position this bind was given.
         */
        fun bind(questionObject: PracticeJSONObject.Content, position: Int){
            // Backgrounds are applied on every bind rather than once at creation, and isNightMode
            // is read each time, so a change of night mode shows on rows as soon as they are bound
            // again. The bottom card gets a white fill in day mode and the night child background
            // colour otherwise.
            binding.cardHead.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_yello_radius_top_8)
            binding.cardBottom.background = DrawableHelper.rectangle(binding.root.context,
                if (!preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBackgroundChild_Night,
                floatArrayOf(0f, 0f, 0f, 0f, 12f, 12f, 12f, 12f)
            )
            // The speaker background is set even when the next line hides it, so the view is
            // already styled if a later bind for an item with audio shows it again.
            binding.relativeSpeaker.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_circle_white_120)
            // qAudio!! requires every item routed here to have a non-null qAudio. An empty string
            // hides the speaker with GONE, so it takes no layout space; any other value, even one
            // made only of spaces, shows it.
            binding.relativeSpeaker.visibility = if (questionObject.qAudio!!.isEmpty()) View.GONE else View.VISIBLE

            // Builds the numbered prefix from the question_text string resource, a space, the
            // 1-based number and " : ". Example: position 0 gives the resource text followed by "
            // 1 : ", position 9 gives " 10 : ".
            val title = binding.root.context.getString(R.string.question_text) + " " + (position+1) + " : "
            // The bold tags are written into the plain string with qText appended after the
            // closing tag; whether they render as bold depends on the kind of view frTitle is.
            binding.frTitle.text = "<b>$title</b>"+questionObject.qText
            // The font size preference is a string parsed with toFloat, which throws
            // NumberFormatException if it is not a number. frTitle receives the value after
            // GlobalHelper().convertSpToPixel, while tvAnswer on the next line receives the parsed
            // value unconverted, so the two are sized through different paths and a change to one
            // path does not carry over to the other.
            binding.frTitle.textSize = GlobalHelper().convertSpToPixel(preferenceHelper.getFontSizeString().toFloat(), binding.root.context)
            binding.tvAnswer.textSize = preferenceHelper.getFontSizeString().toFloat()

            // Show-answer mode. aCorrect!! requires a non-null list and [0] a non-empty one; only
            // that first entry is displayed and compared, and any further entries are ignored.
            if(showAnswer){
                // The field shows aCorrect[0] rather than what the learner typed; the learner's
                // own text is judged only through the background colour set next.
                binding.tvAnswer.setText(questionObject.aCorrect!![0])
                // The comparison is exact String equality, so case, spacing and punctuation all
                // count. Example: a saved "Cat " against aCorrect[0] "Cat" turns the field red,
                // and so does a question never answered, whose entry is still "-1".
                if(listYourChoose[position] == questionObject.aCorrect!![0]) binding.tvAnswer.setBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.colorGreen_8))
                else binding.tvAnswer.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorRed_5))
                // Turning off both focus flags keeps the read-only field from taking focus or
                // opening the keyboard. Nothing turns them back on, which holds because showAnswer
                // is a val of the adapter: a holder built for show-answer rows is never bound in
                // input mode.
                binding.tvAnswer.isFocusable = false
                binding.tvAnswer.isFocusableInTouchMode = false
            } else {
                // Input mode. The entry "-1" means nothing has been typed for this question and
                // clears the field; any other value is taken as the learner's earlier text and
                // written back into it, so scrolling away and back keeps the answer on screen.
                when(listYourChoose[position]){
                    "-1" -> {
                        // setText runs any TextWatcher already attached to tvAnswer; the delayed
                        // run it schedules finds empty text and reports nothing, so clearing the
                        // field never sends an answer.
                        binding.tvAnswer.setText("")
                        listYourChoose[position] = "-1"
                        // Both input branches clear isCheck, so after a rebind the next debounced
                        // run that finds text is reported rather than swallowed.
                        isCheck = false
                    }
                    else -> {
                        // Restores the saved answer and drops any debounced run it posted, so
                        // the same text is not sent back as a new answer.
                        binding.tvAnswer.setText(listYourChoose[position])
                        handler.removeCallbacksAndMessages(null)
                        isCheck = false
                    }
                }
            }

            // setOnClickListener replaces any listener set by an earlier bind, so the speaker
            // reports the position of the latest bind. Only the position is sent; what plays is
            // left to the callback.
            binding.relativeSpeaker.setOnClickListener {

                playAudioOnClickCallback.execute(position)
            }

            // Requests a Done action key for tvAnswer; the editor-action listener below acts only
            // on that action and leaves the actual reporting of text to the text watcher.
            binding.tvAnswer.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.tvAnswer.setOnEditorActionListener { _, actionId, _ ->
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    // The activity is used only here, to hide the soft keyboard once the learner
                    // presses Done.
                    GlobalHelper.hideKeyboard(activity)
                    // Returning true marks Done as handled, so the view's own Done handling is
                    // skipped; any other action falls through to the false below and keeps the
                    // default behaviour.
                    return@setOnEditorActionListener true
                }
                false
            }

            // Only afterTextChanged does work; beforeTextChanged and onTextChanged are required by
            // TextWatcher and left empty. The watcher fires for programmatic setText as well as
            // for typing.
            binding.tvAnswer.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // Debounce: every change first cancels the pending run and then posts a new
                    // one 300 ms out, so only the last change of a burst is reported. Example:
                    // edits at 0, 120 and 250 ms leave a single run, firing at about 550 ms and
                    // sending the full text once; an edit at 700 ms starts a new wait.
                    handler.removeCallbacksAndMessages(null)
                    // The posted lambda captures editable, showAnswer and position, but reads
                    // isCheck from the holder when it runs, so a change to isCheck between posting
                    // and firing is seen.
                    handler.postDelayed({
                        // showAnswer is checked when the run fires; because the flag never changes
                        // for the adapter, show-answer rows never report, even when a setText in
                        // that mode reaches an attached watcher.
                        if(!showAnswer){
                            // When isCheck is set, the next debounced run is swallowed rather
                            // than reported. Later runs report normally.
                            if(!isCheck){
                                // editable.toString() is read when the run fires, so the report
                                // carries the text at that moment. Empty text is skipped, which
                                // means deleting the whole answer sends nothing and the callback
                                // never receives an empty string from this row.
                                if(editable.toString().isNotEmpty()) answerOnClickCallback.execute(editable.toString(), position)
                            }else{
                                isCheck = false
                            }
                        }
                    }, 300)
                }
            })
        }
    }

    /**
     * One multiple-choice row: a numbered title and up to five options, each made of a tappable
     * relativeN, a view tvN that is recoloured and the option text tvContentN. Numbering is offset
     * by one between two sources: stored choices and tap reports use 0-based strings ("0" is the
     * first option), while aCorrect[0] is 1-based ("1" is the first option). In show-answer mode
     * the correct tvN gets bg_circle_green_120_v3 and a wrong choice bg_red_oval_120; in input
     * mode the chosen tvN gets bg_yellow_v1.
     */
    class ViewHolder1(val binding: ItemViewChooseVertical13Binding,
                      val preferenceHelper: PreferenceHelper,
                      val listYourChoose: ArrayList<String>,
                      val showAnswer: Boolean,
                      private val playAudioOnClickCallback: IntegerCallback,
                      val answerOnClickCallback: StringIntegerCallback)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * Order: styling and title, font sizes, then either the marking of tv1 to tv5 in
         * show-answer mode or their highlight in input mode, then option visibility and texts, and
         * last the click listeners. Every case that matches sets the background of all five tv
         * views, so it fully overwrites the look left by the previous bind of this holder.
         */
        fun bind(questionObject: PracticeJSONObject.Content, position: Int) {
            binding.cardHead.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_yello_radius_top_8)
            binding.cardBottom.background = DrawableHelper.rectangle(binding.root.context, if(!preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBackgroundChild_Night, floatArrayOf(0f, 0f, 0f, 0f, 12f, 12f, 12f, 12f))
            binding.relativeSpeaker.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_circle_white_120)
            binding.relativeSpeaker.visibility = if (questionObject.qAudio!!.isEmpty()) View.GONE else View.VISIBLE

            val title = binding.root.context.getString(R.string.question_text) + " " + (position+1) + " : "
            // Unlike the typed row, qText is not appended; this row's title carries only the
            // question number.
            binding.frTitle.text = "<b>$title</b>"
            binding.frTitle.textSize = GlobalHelper().convertSpToPixel(preferenceHelper.getFontSizeString().toFloat(), binding.root.context)

            // Each option text parses the font preference on its own; all five are sized even when
            // relative5 is hidden, and none goes through the convertSpToPixel step used for
            // frTitle.
            binding.tvContent1.textSize = preferenceHelper.getFontSizeString().toFloat()
            binding.tvContent2.textSize = preferenceHelper.getFontSizeString().toFloat()
            binding.tvContent3.textSize = preferenceHelper.getFontSizeString().toFloat()
            binding.tvContent4.textSize = preferenceHelper.getFontSizeString().toFloat()
            binding.tvContent5.textSize = preferenceHelper.getFontSizeString().toFloat()

            //showAnwser
            if(showAnswer){
                // No answer recorded: the correct option is shown green with white text and the
                // other four neutral, with no red. Example: aCorrect[0] "3" with entry "-1" styles
                // tv3 green and tv1, tv2, tv4 and tv5 neutral.
                if(listYourChoose[position] == "-1"){
                    // aCorrect!! requires a non-null, non-empty list, and only entry 0 is used. It
                    // must be one of "1" to "5"; any other value matches no case, so none of tv1
                    // to tv5 is restyled and a recycled row keeps the colours from its previous
                    // bind.
                    when(questionObject.aCorrect!![0]){
                        "1" -> {
                            // Each case styles the correct view first and then resets the other
                            // four; the cases for "2" to "5" repeat this with the green view
                            // shifted to tv2 through tv5.
                            binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3))
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                            // Neutral style used throughout: in night mode bg_circle_stroke_white
                            // with white text, otherwise bg_circle_stroke_black with black text.
                            // Every option that is not highlighted gets both a background and a
                            // text colour, so white text left from an earlier highlight does not
                            // carry over.
                            binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                        }
                        "2" -> {
                            binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3))
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                            binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                        }
                        "3" -> {
                            binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3))
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                            binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                        }
                        "4" -> {
                            binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3))
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                            binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                        }
                        "5" -> {
                            binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3))
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                            binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                        }
                    }
                }else if(listYourChoose[position].toIntOrNull()?.plus(1)?.toString() == questionObject.aCorrect!![0]){
                    // Example: stored "0" against aCorrect[0] "1" lands here and the "1" case
                    // colours tv1 green; stored "4" against "5" colours tv5.
                    when(questionObject.aCorrect!![0]){
                        "1" -> {
                            binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3))
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                            binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                        }
                        "2" -> {
                            binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3))
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                            binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                        }
                        "3" -> {
                            binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3))
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                            binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                        }
                        "4" -> {
                            binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3))
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                            binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                        }
                        "5" -> {
                            binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3))
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                            binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                            binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                        }
                    }
                }else{
                    // Wrong answer chosen: the correct option goes green with white text, the
                    // chosen one red with white text and the other three neutral. Entries reaching
                    // this branch must parse as Int, since toInt throws NumberFormatException
                    // otherwise.
                    when(questionObject.aCorrect!![0]){
                        "1" -> {
                            // The correct tv1 is styled before the inner when, so it turns green
                            // even when no inner case matches.
                            binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3))
                            binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                            // The inner when converts the 0-based choice to its 1-based label and
                            // has no "1" case, since a choice equal to the correct answer was
                            // taken by the previous branch. Example: stored "3" gives 4, so tv4
                            // turns red beside the green tv1. A value outside "2" to "5", such as
                            // stored "6" giving 7, matches nothing and leaves tv2 to tv5 as the
                            // previous bind set them.
                            when((listYourChoose[position].toInt()+1).toString()){
                                "2" -> {
                                    // The inner cases do not touch tv1 again; each sets the red
                                    // option plus the three remaining neutral ones, which together
                                    // with tv1 above covers all five.
                                    binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                                "3" -> {
                                    binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                                "4" -> {
                                    binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                                "5" -> {
                                    binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                            }
                        }
                        "2" -> {
                            // Correct option 2. Example: stored "0" gives 1, so tv1 turns red next
                            // to the green tv2; stored "2" gives 3 and marks tv3 red instead.
                            binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3))
                            binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                            when((listYourChoose[position].toInt()+1).toString()){
                                "1" -> {
                                    binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                                "3" -> {
                                    binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                                "4" -> {
                                    binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                                "5" -> {
                                    binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                            }
                        }
                        "3" -> {
                            // Correct option 3. Example: stored "4" gives 5, so tv5 turns red
                            // while tv3 is green and tv1, tv2 and tv4 stay neutral.
                            binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3))
                            binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                            when((listYourChoose[position].toInt()+1).toString()){
                                "1" -> {
                                    binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))

                                }
                                "2" -> {
                                    binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                                "4" -> {
                                    binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                                "5" -> {
                                    binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                            }
                        }
                        "4" -> {
                            // Correct option 4. Example: stored "1" gives 2, so tv2 turns red next
                            // to the green tv4.
                            binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3))
                            binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                            when((listYourChoose[position].toInt()+1).toString()){
                                "1" -> {
                                    binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                                "2" -> {
                                    binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                                "3" -> {
                                    binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                                "5" -> {
                                    binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                            }
                        }
                        "5" -> {
                            // Correct option 5. Example: stored "3" gives 4, so tv4 turns red next
                            // to the green tv5.
                            binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_circle_green_120_v3))
                            binding.tv5.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                            when((listYourChoose[position].toInt()+1).toString()){
                                "1" -> {
                                    binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                                "2" -> {
                                    binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                                "3" -> {
                                    binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                                "4" -> {
                                    binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_oval_120))
                                    binding.tv4.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                                    binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv1.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv2.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                    binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                                    binding.tv3.setTextColor(ContextCompat.getColor(itemView.context, if(preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBlack))
                                }
                            }
                        }
                    }
                }
            }else{// answers hidden: highlight the current choice

                // The stored 0-based choice picks which view gets bg_yellow_v1, "0" for tv1 up to
                // "4" for tv5, and "-1" leaves all five neutral. Only backgrounds are set here,
                // not text colours; because showAnswer never changes for the adapter, these rows
                // never receive the white text set by the marking branches. Any other entry
                // matches no case and keeps the previous backgrounds.
                when(listYourChoose[position]){

                    "-1" -> {
                        binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                    }
                    "0" -> {
                        // Example: tapping the first option reports "0"; once the entry holds "0"
                        // and the row is bound again, tv1 gets the yellow background and the rest
                        // the neutral stroke.
                        binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1))
                        binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                    }
                    "1" -> {
                        // "1" is the second option, so the highlight lands on tv2, one view past
                        // the stored number.
                        binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1))
                        binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                    }
                    "2" -> {
                        // Stored "2" highlights tv3, the same view the marking branches turn green
                        // when aCorrect[0] is "3".
                        binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1))
                        binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                    }
                    "3" -> {
                        // Stored "3" highlights tv4, the view matched by aCorrect[0] "4" in the
                        // marking branches.
                        binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1))
                        binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                    }
                    "4" -> {
                        // Stored "4" highlights tv5; with exactly four answers relative5 is
                        // hidden, so a tap on this row cannot produce that entry.
                        binding.tv5.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_yellow_v1))
                        binding.tv1.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv2.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv3.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                        binding.tv4.setBackground(ContextCompat.getDrawable(itemView.context, if(preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black))
                    }
                }
            }

            // A list of exactly four answers hides the fifth option row. Other sizes show
            // relative5.
            if(questionObject.aText!!.size == 4){
                binding.relative5.visibility = View.GONE
            } else {
                // Visibility is reset for every other size, so a recycled row that last showed
                // four answers shows its fifth option again.
                binding.relative5.visibility = View.VISIBLE
            }
            // tvContent5 itself is always made visible; whether the fifth option appears is
            // decided by relative5 alone.
            binding.tvContent5.visibility = View.VISIBLE
            // Fills option texts in list order, index 0 into tvContent1 through index 4 into
            // tvContent5; entries past index 4 are ignored. With four entries tvContent5 is not
            // set, which the hidden relative5 keeps out of view.
            for((index, aText) in questionObject.aText!!.withIndex()){
                when(index){
                    0 -> binding.tvContent1.text = aText
                    1 -> binding.tvContent2.text = aText
                    2 -> binding.tvContent3.text = aText
                    3 -> binding.tvContent4.text = aText
                    4 -> binding.tvContent5.text = aText
                }
            }

            binding.relativeSpeaker.setOnClickListener {

                playAudioOnClickCallback.execute(position)
            }
            // Taps are ignored in show-answer mode. Otherwise the first option reports "0" with
            // the bound position, matching the "0" case of the input highlight and the +1 step
            // used against aCorrect. The report is made from the VoidCallback given to
            // AnimationHelper.scaleAnimation together with 0.96f, so when it happens depends on
            // that helper. The holder never writes listYourChoose itself, so the highlight changes
            // only when the row is bound again with an updated entry.
            binding.relative1.setOnClickListener {
                if(showAnswer) return@setOnClickListener
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        answerOnClickCallback.execute("0", position)
                    }
                }, 0.96f)
            }
            // The second option reports "1", which the input branch shows on tv2 and the marking
            // branches compare with aCorrect[0] "2".
            binding.relative2.setOnClickListener {
                if(showAnswer) return@setOnClickListener
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        answerOnClickCallback.execute("1", position)
                    }
                }, 0.96f)
            }
            // The third option reports "2": highlighted on tv3, counted correct when aCorrect[0]
            // is "3".
            binding.relative3.setOnClickListener {
                if(showAnswer) return@setOnClickListener
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        answerOnClickCallback.execute("2", position)
                    }
                }, 0.96f)
            }
            // The fourth option reports "3": highlighted on tv4, counted correct when aCorrect[0]
            // is "4".
            binding.relative4.setOnClickListener {
                if(showAnswer) return@setOnClickListener
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        answerOnClickCallback.execute("3", position)
                    }
                }, 0.96f)
            }
            // The fifth option reports "4". With exactly four answers relative5 is GONE, and a
            // gone view receives no taps, so "4" is reported only for rows with another answer
            // count.
            binding.relative5.setOnClickListener {
                if(showAnswer) return@setOnClickListener
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        answerOnClickCallback.execute("4", position)
                    }
                }, 0.96f)
            }
        }
    }
}
