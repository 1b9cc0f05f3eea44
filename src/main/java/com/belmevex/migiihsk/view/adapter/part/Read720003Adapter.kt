/*
 * Shows a list of typed-answer questions, each row with a title, an optional speaker and an
 * editable answer field. The adapter hands each item and its position to a ViewHolder, which
 * shares the listYourChoose list with the caller and reads from it on every bind. In review mode
 * (showAnswer) stored answers are shown read-only. Otherwise typed text is reported through the
 * callback as a string plus position, after a 300 ms pause. The value "-1" in listYourChoose marks
 * a question with no answer.
 */
package com.belmevex.migiihsk.view.adapter.part

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemListen710002Binding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

import java.util.ArrayList

/**
 * listYourChoose is read by index in bind, so it must hold an entry for each position in itemList
 * or bind throws.
 */
class Read720003Adapter(
    val activity: Activity,
    var itemList: ArrayList<PracticeJSONObject.Content>,
    val listYourChoose: ArrayList<String>,
    val preferenceHelper: PreferenceHelper,
    val showAnswer: Boolean,
    private val answerOnClickCallback: StringIntegerCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every holder gets the same activity, answer list, preferences, mode flag and callback as the
     * adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            ItemListen710002Binding.inflate(
                LayoutInflater.from(
                    parent.getContext()
                ), parent, false
            ), activity, listYourChoose, preferenceHelper, showAnswer, answerOnClickCallback
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The cast always succeeds because onCreateViewHolder only creates this ViewHolder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: ViewHolder = holder as ViewHolder
        val questionObject: PracticeJSONObject.Content = itemList[position]
        viewHolder.bind(questionObject, position)
    }

    /**
     * showAnswer is fixed per holder, so the mode cannot change without creating new holders.
     */
    class ViewHolder(
        val binding: ItemListen710002Binding,
        val activity: Activity,
        val listYourChoose: ArrayList<String>,
        val preferenceHelper: PreferenceHelper,
        val showAnswer: Boolean,
        val answerOnClickCallback: StringIntegerCallback
    ) : RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * True after a stored answer is restored, so the next debounced text change is ignored
         * once instead of being reported.
         */
        private var isCheck: Boolean = false
        /**
         * A Handler built this way uses the looper of the thread that creates it, so the delayed
         * posts run on that thread.
         */
        private val handler: Handler = Handler()

        /**
         * Restyles the row, fills the title and the answer field, then attaches the keyboard and
         * text listeners.
         */
        @SuppressLint("SetTextI18n")
        fun bind(questionObject: PracticeJSONObject.Content, position: Int) {
            binding.cardHead.setBackground(
                ContextCompat.getDrawable(
                    binding.getRoot().getContext(),
                    R.drawable.bg_yello_radius_top_8
                )
            )
            // Fills the bottom card white by day and with the night child colour by night; of the
            // eight values passed, the first four are 0 and the last four 12.
            binding.cardBottom.setBackground(
                DrawableHelper.rectangle(
                    binding.getRoot().getContext(),
                    if (!preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBackgroundChild_Night,
                    floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, 12.0f, 12.0f, 12.0f, 12.0f)
                )
            )
            binding.relativeSpeaker.setBackground(
                ContextCompat.getDrawable(
                    binding.getRoot().getContext(),
                    R.drawable.bg_circle_white_120
                )
            )
            // qAudio must not be null or the !! throws; an empty string hides the speaker.
            binding.relativeSpeaker.setVisibility(if (questionObject.qAudio!!.length == 0) View.GONE else View.VISIBLE)

            // For position 0 the title reads the question_text string followed by " 1 : ", so
            // numbering is 1-based.
            var title =
                binding.getRoot().getContext().getString(R.string.question_text) + " " + (position + 1) + " : "
            title = "<b>$title</b>"
            title += questionObject.qText
            binding.frTitle.setText(title)
            // getFontSizeString must hold a number, or toFloat throws NumberFormatException.
            binding.frTitle.setTextSize(
                GlobalHelper().convertSpToPixel(
                    preferenceHelper.getFontSizeString().toFloat(),
                    binding.getRoot().getContext()
                )
            )

            binding.tvAnswer.setTextSize(preferenceHelper.getFontSizeString().toFloat())
            // Review mode: a "-1" entry shows an empty field, and both focus flags are cleared so
            // the field cannot be edited.
            if (showAnswer) {
                if (listYourChoose.get(position) == "-1") {
                    binding.tvAnswer.setText("")
                } else {
                    binding.tvAnswer.setText(listYourChoose.get(position))
                }
                binding.tvAnswer.setFocusable(false)
                binding.tvAnswer.setFocusableInTouchMode(false)
            } else {
                if (listYourChoose.get(position) == "-1") {
                    binding.tvAnswer.setText("")
                    // Writes "-1" back to the same entry, so the stored value stays the no-answer
                    // marker.
                    listYourChoose[position] = "-1"
                    isCheck = false
                } else {
                    binding.tvAnswer.setText(listYourChoose.get(position))
                    // A restored answer sets isCheck so the change it may trigger is not sent back
                    // as a new answer.
                    isCheck = true
                }
            }

            // Only the Done action is handled: it hides the keyboard and returns true to consume
            // the event; any other action returns false.
            binding.tvAnswer.setImeOptions(EditorInfo.IME_ACTION_DONE)
            binding.tvAnswer.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        GlobalHelper.hideKeyboard(activity)
                        return true
                    }
                    return false
                }
            })

            binding.tvAnswer.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // Debounce: report the typed answer only after input pauses
                    handler.removeCallbacksAndMessages(null)
                    // Typing "a" at 0 ms and "b" at 100 ms cancels the first post, so a single
                    // report of "ab" runs at 400 ms.
                    handler.postDelayed({
                        // Review mode never reports, even if the text changes.
                        if (!showAnswer) {
                            if (!isCheck) {
                                // Empty text is never reported, so clearing the field leaves the
                                // stored answer as it was.
                                if (editable.toString().length > 0) {
                                    answerOnClickCallback.execute(
                                        editable.toString(),
                                        position
                                    )
                                }
                            } else {
                                // Uses up the one-time skip, so later edits are reported as usual.
                                isCheck = false
                            }
                        }
                    }, 300)
                }
            })
        }
    }
}
