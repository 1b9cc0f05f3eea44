/*
 * A RecyclerView adapter that lists saved questions for review, one row per entry in
 * listQuestions. A row whose question body is still null shows only its ID and a progress bar, and
 * asks handlerCallback to load it by id and position. The caller then stores the loaded question
 * through setQuestionPos, which rebinds that row. A loaded row shows the kind label and icon, the
 * HSK level, a short description built by getTextDes and rendered through html2Furigana, and a
 * favourite icon whose state comes from listQuesSaved. Tapping the save icon or the row passes the
 * question, serialized to JSON with Gson, to the matching callback.
 */
package com.belmevex.migiihsk.view.adapter.practice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemReviewQuestionsBinding
import com.belmevex.migiihsk.model.ObjectQuestionSaved
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerListener
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import java.util.regex.Pattern

/**
 * listQuestions is changed in place by setQuestionPos. listQuesSaved holds question ids as strings
 * and is matched against ques.id.toString(), and setListQuestionSave replaces it.
 */
class QuestionReviewAdapter(
    private val context: Context,
    private val listQuestions: ArrayList<ObjectQuestionSaved>,
    private var listQuesSaved: ArrayList<String>,
    private val itemSaveClick: StringIntegerDoubleCallback?,
    private val itemClick: StringDoubleCallback?,
    private val handlerCallback: StringIntegerListener?
) : RecyclerView.Adapter<QuestionReviewAdapter.MyViewHolder>() {

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemReviewQuestionsBinding = ItemReviewQuestionsBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_review_questions, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if(position < itemCount){
            val qSaved = listQuestions[position]
            holder.binding.tvId.text = "ID:${qSaved.idQuestion ?: ""}"

            if(qSaved.question == null) {
                holder.binding.apply {
                    frDes.visibility = View.INVISIBLE
                    tvKind.visibility = View.INVISIBLE
                    ivKind.visibility = View.INVISIBLE
                    ivSave.visibility = View.GONE
                    tvLevel.visibility = View.GONE
                    viewClick.visibility = View.GONE

                    pbWaiting.visibility = View.VISIBLE
                }
                // The request runs on every bind while the question is still null, so a row
                // scrolled away and back asks again until setQuestionPos fills it.
                handlerCallback?.execute(qSaved.idQuestion, position)
            } else {
                val ques = qSaved.question!!
                holder.binding.apply {
                    pbWaiting.visibility = View.GONE

                    if(ques.kind != null) {
                        tvKind.visibility = View.VISIBLE
                        tvKind.text = GlobalHelper().getNameFromIdKind(context, ques.kind!!)

                        // The type string picks the icon. Any value other than listen, read or
                        // write leaves ivKind as it already was in this holder.
                        when(GlobalHelper().geTypeHSKFromIdKind(ques.kind!!)) {
                            "listen" -> {
                                ivKind.visibility = View.VISIBLE
                                ivKind.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        context,
                                        R.drawable.ic_practice_listening
                                    )
                                )
                            }
                            "read" -> {
                                ivKind.visibility = View.VISIBLE
                                ivKind.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        context,
                                        R.drawable.ic_practice_reading
                                    )
                                )
                            }
                            "write" -> {
                                ivKind.visibility = View.VISIBLE
                                ivKind.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        context,
                                        R.drawable.ic_practice_writing
                                    )
                                )
                            }
                        }
                    } else tvKind.visibility = View.GONE

                    if(ques.level != null) {
                        tvLevel.text = "Level HSK: ${ques.level}"
                        tvLevel.visibility = View.VISIBLE
                    } else tvLevel.visibility = View.GONE

                    frDes.visibility = View.VISIBLE
                    // getTextDes may return HTML, such as ruby or bold tags, which html2Furigana
                    // turns into the text that frDes shows.
                    frDes.setText(GlobalHelper().html2Furigana(getTextDes(ques)))

                    viewClick.visibility = View.VISIBLE

                    ivSave.visibility = View.VISIBLE
                    ivSave.setImageDrawable(
                        ContextCompat.getDrawable(context, if(listQuesSaved.contains(ques.id.toString())) R.drawable.ic_favorite_red else R.drawable.ic_unfavorite)
                    )
                    // The position goes to the callback with the JSON and id, so the caller can
                    // later pass that same position to setListQuestionSave and refresh only this
                    // row.
                    ivSave.setOnClickListener { itemSaveClick?.execute(Gson().toJson(ques), ques.id, position) }

                    viewClick.setOnClickListener {
                        // itemClick fires from the animation's VoidCallback after the row scales
                        // to 0.98, not at the moment of the tap.
                        AnimationHelper.scaleAnimation(holder.itemView, object: VoidCallback {
                            override fun execute() {
                                itemClick?.execute(Gson().toJson(ques), ques.kind)
                            }
                        }, .98f)
                    }
                }
            }
        }
    }

    // Builds the short description shown for a question, depending on its fragment type
    private fun getTextDes(question: PracticeJSONObject.Question?): String {
        // A null kind is passed as an empty string, and the resulting fragment type number picks
        // the branch below. An unmatched number gives an empty description.
        val kind = GlobalHelper().getTypeFragmentFormIdKind(question?.kind ?: "")
        return when(kind) {
            1, 5 -> {
                val text = when(kind) {
                    1 -> question?.general?.gTextAudio ?: ""
                    5 -> question?.content?.get(0)?.qText ?: ""
                    else -> ""
                }
                val listStr = arrayListOf<String>()
                // The non-greedy pattern finds each [[...]] block, but only the first one is used.
                // For text "a [[你|nǐ]] b", type 1 gives "你" and type 5 gives
                // "<ruby>你<rt>nǐ</rt></ruby>".
                val matcher = Pattern.compile("\\[\\[.*?]]").matcher(text)
                while (matcher.find()) {
                    val value = matcher.group()
                    listStr.add(value.replace("[[","").replace("]]", ""))
                }
                if(listStr.isNotEmpty()) {
                    if(listStr[0].contains("|")) {
                        when(kind) {
                            1 -> (listStr[0]).substring(
                                0,
                                (listStr[0]).indexOf("|")
                            )
                            else -> {
                                val splitStr =
                                    (listStr[0]).split("\\|".toRegex())
                                        .toTypedArray()

                                // The ruby markup is built only when the block splits into exactly
                                // two parts. Any other count returns the raw block text, pipes
                                // included.
                                if (splitStr.size == 2) "<ruby>${splitStr[0]}<rt>${splitStr[1]}</rt></ruby>"
                                else listStr[0]
                            }
                        }
                    } else listStr[0]
                } else ""
            }
            2, 3 -> {
                var numberIndex = -1
                // The first correct answer is 1-based and becomes a letter: "3" gives index 2, and
                // 65 + 2 gives 'C'. A non-numeric answer throws NumberFormatException, which
                // leaves -1 and so an empty result. The answer "0" also gives -1.
                try { numberIndex = question?.content?.getOrNull(0)?.aCorrect?.getOrNull(0)?.toInt()?.minus(1) ?: -1 }
                catch (e: NumberFormatException) {  }

                if(numberIndex != -1) (65 + numberIndex).toChar().toString()
                else ""
            }
            4, 6, 7, 13, 15, 17 -> {
                var desc = ""
                // Each sub-question adds "<b>number</b>-letter", and every item except the last is
                // followed by <br>. For answers "2" and "1" the result is
                // "<b>1</b>-B<br><b>2</b>-A". Items whose answer does not parse are skipped.
                question?.content?.onEachIndexed { index, it ->
                    var numberIndex = -1
                    try { numberIndex = it.aCorrect?.getOrNull(0)?.toInt()?.minus(1) ?: -1 }
                    catch (e: NumberFormatException) {  }

                    if(numberIndex != -1) {
                        desc += if(index != question.content!!.size - 1) {
                            "<b>${index + 1}</b>-${(65 + numberIndex).toChar()}<br>"
                        } else "<b>${index + 1}</b>-${(65 + numberIndex).toChar()}"
                    }
                }
                desc.ifEmpty { "" }
            }
            8 -> {
                val answer = question?.content?.getOrNull(0)?.qText
                // Only a qText that splits on ★ into exactly two parts is used, and the part after
                // the star goes through regexStringToTagRuby. For "前★后" that converts "后".
                if(answer?.contains("★") == true) {
                    val list = answer.split("★").toTypedArray()
                    if(list.size == 2) GlobalHelper().regexStringToTagRuby(list[1])
                    else ""
                } else ""
            }
            9 -> {
                question?.content?.getOrNull(0)?.qText?.let {
                    // After the ruby conversion, the ruby tags and every <rt>…</rt> reading are
                    // removed, so only the base characters remain. For example,
                    // "<ruby>你<rt>nǐ</rt></ruby>" becomes "你".
                    var des = GlobalHelper().regexStringToTagRuby(it).replace("<ruby>", "").replace("</ruby>", "")
                    val matcher = Pattern.compile("<rt>.*?</rt>").matcher(des)
                    while (matcher.find()) {
                        val value = matcher.group()
                        des = des.replace(value, "")
                    }
                    des
                } ?: ""
            }
            14 -> {
                val result = question?.content?.getOrNull(0)?.aCorrect?.getOrNull(0)
                val text = StringBuilder()
                if(result != null) {
                    // Each character of the answer is joined with " - ", so "abc" becomes "a - b -
                    // c".
                    for((index, char) in result.toCharArray().withIndex()) {
                        if(index == result.toCharArray().size - 1)
                            text.append(char.toString())
                        else text.append("$char - ")
                    }
                }

                if(text.isNotEmpty()) text.toString() else ""
            }
            10 -> {
                val list = arrayListOf<String>()
                question?.content?.let { content ->
                    if(content.isNotEmpty()) {
                        val firstQues = content[0]
                        // The first question text is used only for kinds 620002 and 620001. For
                        // kinds 320003 and 520002, the non-empty general texts are added. Each
                        // entry is converted and followed by a newline.
                        if(question.kind == "620002" || question.kind == "620001") {
                            list.add(firstQues.qText ?: "")
                        }
                    }
                    if(question.kind == "320003" || question.kind == "520002") question.general?.gText?.forEach {
                        if(it.isNotEmpty())
                            list.add(it)
                    }
                }

                val text = StringBuilder()
                list.forEach {
                    text.append(GlobalHelper().convertTextChineseWord(it) + "\n")
                }

                if(text.toString().trim().isNotEmpty()) {
                    // The length check counts the trailing newlines. A text longer than 32
                    // characters is cut to its first 30 plus " ...", so a 40-character text
                    // becomes 30 characters followed by " ...".
                    if(text.toString().length > 32) {
                        "${text.toString().substring(0, 30)} ..."
                    } else text.toString()
                } else ""
            }
            11 -> {
                val answer = question?.content?.getOrNull(0)?.aCorrect?.getOrNull(0)
                answer ?: ""
            }
            12 -> {
                val answer = question?.content?.getOrNull(0)?.qText
                if(answer != null){
                    // This is the same strip-to-base-text step as type 9, with the same 32/30
                    // truncation applied afterwards.
                    var des = GlobalHelper().regexStringToTagRuby(answer).replace("<ruby>", "").replace("</ruby>", "")
                    val matcher = Pattern.compile("<rt>.*?</rt>").matcher(des)
                    while (matcher.find()) {
                        val value = matcher.group()
                        des = des.replace(value, "")
                    }
                    if(des.trim().isNotEmpty()) {
                        if(des.length > 32) {
                            "${des.substring(0, 30)} ..."
                        } else des
                    } else ""
                } else ""
            }
            // The raw question text is returned with no conversion.
            16 -> question?.content?.getOrNull(0)?.qText ?: ""
            18 -> {
                // A null general text gives an empty list, so the result is empty. Otherwise,
                // conversion and truncation work as in type 10.
                val list = question?.general?.gText ?: emptyList()
                val text = StringBuilder()
                list.forEach {
                    text.append(GlobalHelper().convertTextChineseWord(it) + "\n")
                }

                if(text.toString().trim().isNotEmpty()) {
                    if(text.toString().length > 32) {
                        "${text.toString().substring(0, 30)} ..."
                    } else text.toString()
                } else ""
            }
            else -> ""
        }
    }

    override fun getItemCount(): Int {
        return listQuestions.size
    }

    fun setListQuestionSave(listQuesSaved: ArrayList<String>, position: Int) {
        // The whole list reference is replaced, but only the given position is rebound, so other
        // rows keep their old icons until they are bound again.
        this.listQuesSaved = listQuesSaved
        notifyItemChanged(position)
    }

    fun setQuestionPos(pos: Int, ques: PracticeJSONObject.Question) {
        // A null id returns with no change. A non-numeric id throws NumberFormatException from
        // toInt.
        val id = ques.id?.toInt() ?: return
        listQuestions.forEach {
            // Ids are matched as strings. Only the first match is updated, and the return then
            // leaves the whole function. The row that is refreshed is the pos the caller passed,
            // not the index of the match.
            if(it.idQuestion == id.toString()) {
                it.question = ques
                notifyItemChanged(pos)
                return
            }
        }
    }
}
