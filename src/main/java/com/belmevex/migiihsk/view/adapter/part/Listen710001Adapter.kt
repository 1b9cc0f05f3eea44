/*
 * Shows a list of true/false questions, each with a numbered title in a WebView and two answer
 * cards, and reports which card the user taps. The adapter hands its shared state (the selection
 * list, preferences, flags and callbacks) to every ViewHolder. bind builds the title HTML by one
 * of three routes, then colours the cards from listYourChoose and showAnswer. Text selected in the
 * WebView comes back through a JavaScript interface to textSelectCallback, which asks
 * showDetailWordCallback to show the word at a computed height. listYourChoose needs an entry for
 * every position, since bind indexes it directly.
 */
package com.belmevex.migiihsk.view.adapter.part

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemChooseTrueFalseQuesBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.TextSelectCallback
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals

import kotlin.math.roundToInt

/**
 * listYourChoose is read per position with -1 meaning no pick, 0 the true card and 1 the false
 * card. When showAnswer is true, taps are ignored and the cards show correctness colours instead.
 */
class Listen710001Adapter(
    val activity: Activity,
    var itemList: ArrayList<PracticeJSONObject.Content>,
    val listYourChoose: ArrayList<Int>,
    private val showDetailWordCallback: ShowDetailWordCallback,
    val preferenceHelper: PreferenceHelper,
    val htmlHelper: HtmlHelper,
    val flagFragment: Int,
    val showAnswer: Boolean,
    private val answerOnClickCallback: IntegerDoubleCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Inflates with attachToParent false because RecyclerView attaches the row itself; every
     * holder gets the same shared state from the adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemChooseTrueFalseQuesBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(
            binding,
            activity,
            showDetailWordCallback,
            preferenceHelper,
            listYourChoose,
            htmlHelper,
            flagFragment,
            showAnswer,
            answerOnClickCallback
        )
    }

    /**
     * Counts the current itemList; because it is a var, replacing it changes the count on the next
     * layout pass.
     */
    override fun getItemCount(): Int = itemList.size

    /**
     * The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        viewHolder.bind(
            itemList[position],
            position
        )
    }

    class ViewHolder(
        val binding: ItemChooseTrueFalseQuesBinding,
        val activity: Activity,
        val showDetailWordCallback: ShowDetailWordCallback,
        val preferenceHelper: PreferenceHelper,
        val listYourChoose: java.util.ArrayList<Int>,
        val htmlHelper: HtmlHelper,
        val flagFragment: Int,
        val showAnswer: Boolean,
        val answerOnClickCallback: IntegerDoubleCallback
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Selection handler passed to the page's JavaScript interface. It does nothing unless
         * content, top and bottom are all non-null; posRecyclerView is not used. The work is
         * posted to the UI thread so the view lookups and the detail callback run there.
         */
        private val textSelectCallback: TextSelectCallback = object : TextSelectCallback {
            override fun onSelect(
                content: String?,
                left: String?,
                top: String?,
                right: String?,
                bottom: String?,
                posRecyclerView: Int
            ) {
                if (content != null) {
                    if (bottom != null && top != null) {
                        activity.runOnUiThread {
                            // Strip punctuation from the selected text before looking it up
                            val contentChange =
                                content.replace("。", "")
                                    .replace(",", "")
                                    .replace("，", "")
                                    .replace(".", "")
                                    .replace("?", "")
                                    .trim()

                            try {
                                // Turns the selection's bottom edge into a screen y value. For
                                // example, bottom "100" gives (100 + 16) * 1.04 = 120.64, which
                                // rounds to 121, and then it is multiplied by the display density
                                // cut to an int (2.75 becomes 2), giving 242.
                                val density =
                                    (((bottom.toFloat() + 16) * 1.04f).roundToInt() * activity.resources.displayMetrics.density.toInt())
                                // Keeps the position at least twice the action bar height. With an
                                // actionBarHeight of 150, the value 242 becomes 300.
                                val finalPos =
                                    if (density <= preferenceHelper.actionBarHeight * 2) preferenceHelper.actionBarHeight * 2 else density
                                showDetailWordCallback.execute(
                                    contentChange,
                                    finalPos,
                                    -1
                                )
                            } catch (e: NumberFormatException) {
                                // If bottom is not a number, it falls back to the WebView's own
                                // top y on screen.
                                val location = IntArray(2)
                                binding.webView.getLocationOnScreen(location)
                                showDetailWordCallback.execute(
                                    contentChange,
                                    location[1],
                                    -1
                                )
                            }
                        }
                    }
                }
            }
        }

        fun bind(
            questionObject: PracticeJSONObject.Content,
            position: Int
        ) {
            // A new interface object is made on every bind, so a recycled holder's page reports to
            // this holder's textSelectCallback.
            val jsInterface = JavaScriptInterface(
                textSelectCallback, null
            )

            binding.webView.apply {
                setBackgroundColor(Color.TRANSPARENT)
                setVerticalScrollBarEnabled(false)
                settings.allowFileAccess = true
                settings.javaScriptEnabled = true
                // Page scripts reach the interface under the name JSInterface. File access and
                // JavaScript are turned on for the loaded content.
                addJavascriptInterface(jsInterface, "JSInterface")
            }

            // Every route wraps the centred title in this span. Position is shown 1-based, so
            // position 0 gives the question label followed by 1.
            val titleHtmlFormat = "<span>%s</span>"
            var stringTitle = ""
            // A qText containing both [[ and ]] goes through pinyin conversion. Otherwise, a
            // flagFragment of 0 sends it through the transliterator, and any other value loads the
            // raw text. A null qText loads nothing.
            questionObject.qText?.let { contentQues ->
                if (contentQues.contains("[[") && contentQues.contains("]]")) {
                    val title = binding.root.context.getString(R.string.question)
                    // flagFragment == 0 and the pinyinDisplay preference are passed to the
                    // converter together with the already-numbered title line.
                    stringTitle = String.format(
                        titleHtmlFormat, "<center>${
                            StringHelper().convertStringPinyinForWebView(
                                "$title ${position + 1}: $contentQues",
                                flagFragment == 0,
                                preferenceHelper.pinyinDisplay
                            )
                        }</center>"
                    )
                    // The second argument to stringToTitle is #303030 when vocabulary highlighting
                    // is on and #ffffff otherwise. The base URL is null.
                    binding.webView.loadDataWithBaseURL(
                        null,
                        htmlHelper.stringToTitle(
                            stringTitle,
                            if (preferenceHelper.highLightVocabulary) "#303030" else "#ffffff",
                            preferenceHelper.getFontSizeString(),
                            "#ffffff"
                        ),
                        "text/html",
                        "utf-8",
                        null
                    )
                } else {
                    if (flagFragment == 0) {
                        // The page is loaded inside the callback, so stringTitle is only set once
                        // the transliterator hands back str. The zeros are passed as
                        // typeRecyclerView and posRecyclerView.
                        StringHelper.convertStringNoPinyinForWebView(
                            Globals.transliterator,
                            contentQues,
                            0,
                            0,
                            false,
                            object : TransliteratorCallback {
                                override fun execute(
                                    typeRecyclerView: Int,
                                    posRecyclerView: Int,
                                    str: String?
                                ) {
                                    val title =
                                        binding.root.context.getString(R.string.question)
                                    stringTitle = String.format(
                                        titleHtmlFormat, "<center>${
                                            "$title ${position + 1}: $str"
                                        }</center>"
                                    )
                                    binding.webView.loadDataWithBaseURL(
                                        null,
                                        htmlHelper.stringToTitle(
                                            stringTitle,
                                            if (preferenceHelper.highLightVocabulary) "#303030" else "#ffffff",
                                            preferenceHelper.getFontSizeString(),
                                            "#ffffff"
                                        ),
                                        "text/html",
                                        "utf-8",
                                        null
                                    )
                                }
                            }
                        )
                    } else {
                        // This route uses the question text unchanged, with no conversion.
                        val title = binding.root.context.getString(R.string.question)
                        stringTitle = String.format(
                            titleHtmlFormat, "<center>${
                                "$title ${position + 1}: $contentQues"
                            }</center>"
                        )
                        binding.webView.loadDataWithBaseURL(
                            null,
                            htmlHelper.stringToTitle(
                                stringTitle,
                                if (flagFragment == 0 && preferenceHelper.highLightVocabulary) "#303030" else "#ffffff",
                                preferenceHelper.getFontSizeString(),
                                "#ffffff"
                            ), "text/html", "utf-8", null
                        )
                    }
                }
            }

            // Card colours: colorTextRemoveLine marks the user's pick during the quiz, and
            // backgroundBottomSelectChoose is the plain card. In answer mode,
            // backgroundBottomNoJoinQuiz marks the correct card and the red colour marks a wrong
            // pick.
            val backgroundBottomSelectChoose = ContextCompat.getColor(
                binding.root.context,
                if (preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite
            )
            val colorTextRemoveLine = ContextCompat.getColor(
                binding.root.context,
                if (preferenceHelper.isNightMode) R.color.colorTextLight_1 else R.color.colorGray_7
            )
            val backgroundBottomRightAnswer =
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.colorRed
                )
            val backgroundBottomNoJoinQuiz =
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.colorPrimaryDark
                )

            // aCorrect must be non-null and non-empty here. Its first entry is "1" for the true
            // card and "2" for the false card, so a pick is compared as its index + 1.
            if (showAnswer) {
                if (listYourChoose[position] != -1) {
                    // For example, picking the false card stores 1, which becomes "2". That
                    // matches an aCorrect[0] of "2", so only the false card is highlighted.
                    if ((listYourChoose[position] + 1).toString() == questionObject.aCorrect!![0]) {
                        if (questionObject.aCorrect!![0] == "1") {
                            binding.cardTrue.setCardBackgroundColor(backgroundBottomNoJoinQuiz)
                            binding.cardFalse.setCardBackgroundColor(
                                backgroundBottomSelectChoose
                            )
                        } else {
                            binding.cardFalse.setCardBackgroundColor(backgroundBottomNoJoinQuiz)
                            binding.cardTrue.setCardBackgroundColor(
                                backgroundBottomSelectChoose
                            )
                        }
                    } else {
                        // This is a wrong pick. With only two cards, the card that is not correct
                        // is the one the user chose, so it turns red. If aCorrect[0] is neither
                        // "1" nor "2", neither card is recoloured here.
                        if (questionObject.aCorrect!![0] == "1") {
                            binding.cardTrue.setCardBackgroundColor(
                                backgroundBottomNoJoinQuiz
                            )
                            binding.cardFalse.setCardBackgroundColor(
                                backgroundBottomRightAnswer
                            )
                        } else if (questionObject.aCorrect!![0] == "2") {
                            binding.cardFalse.setCardBackgroundColor(
                                backgroundBottomNoJoinQuiz
                            )
                            binding.cardTrue.setCardBackgroundColor(
                                backgroundBottomRightAnswer
                            )
                        }
                    }
                } else {
                    // With no pick recorded, only the correct card is highlighted and the other
                    // stays plain.
                    if (questionObject.aCorrect!![0] == "1") {
                        binding.cardTrue.setCardBackgroundColor(backgroundBottomNoJoinQuiz)
                        binding.cardFalse.setCardBackgroundColor(
                            backgroundBottomSelectChoose
                        )
                    } else {
                        binding.cardFalse.setCardBackgroundColor(backgroundBottomNoJoinQuiz)
                        binding.cardTrue.setCardBackgroundColor(
                            backgroundBottomSelectChoose
                        )
                    }
                }
            } else {
                // Quiz mode highlights only the picked card. Any value other than 0, 1 or -1
                // leaves the card colours as they were.
                when (listYourChoose[position]) {
                    0 -> {
                        binding.cardTrue.setCardBackgroundColor(colorTextRemoveLine)
                        binding.cardFalse.setCardBackgroundColor(backgroundBottomSelectChoose)
                    }
                    1 -> {
                        binding.cardTrue.setCardBackgroundColor(backgroundBottomSelectChoose)
                        binding.cardFalse.setCardBackgroundColor(colorTextRemoveLine)
                    }
                    -1 -> {
                        binding.cardTrue.setCardBackgroundColor(backgroundBottomSelectChoose)
                        binding.cardFalse.setCardBackgroundColor(backgroundBottomSelectChoose)
                    }
                }
            }

            // The report and the recolouring run in the callback handed to scaleAnimation at scale
            // 0.96. The cards are recoloured directly rather than rebound, so the receiver must
            // store the pick in listYourChoose, or a later bind will show the old state.
            binding.cardTrue.setOnClickListener {
                if (showAnswer) return@setOnClickListener
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        // The position here is the one captured when bind ran; 0 reports the true
                        // card.
                        answerOnClickCallback.execute(0, position)
                        binding.cardTrue.setCardBackgroundColor(colorTextRemoveLine)
                        binding.cardFalse.setCardBackgroundColor(backgroundBottomSelectChoose)
                    }
                }, 0.96f)
            }

            // This mirrors the true card: it reports 1 for the false card and swaps which card is
            // highlighted.
            binding.cardFalse.setOnClickListener {
                if (showAnswer) return@setOnClickListener
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        answerOnClickCallback.execute(1, position)
                        binding.cardTrue.setCardBackgroundColor(backgroundBottomSelectChoose)
                        binding.cardFalse.setCardBackgroundColor(colorTextRemoveLine)
                    }
                }, 0.96f)
            }
        }
    }
}
