/*
 * Binds speaking-practice questions into RecyclerView rows, each with a numbered title, an
 * optional speaker button, record and stop controls, a playback button and a result text. The
 * adapter hands the shared listYourChoose list, the showAnswer flag and four click callbacks to
 * the holder on every bind. The holder reads, and may write, listYourChoose at the row's position,
 * so that list needs at least as many entries as itemList. Recording and playback are left to the
 * callbacks, which receive the row position and clicked view; the holder only switches which
 * controls are visible.
 */
package com.belmevex.migiihsk.view.adapter.part

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemContentSpeakingBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject.Content
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

class Speaking750002Adapter(
    var itemList: ArrayList<Content>,
    val listYourChoose: ArrayList<String>,
    val showAnswer: Boolean,
    val preferenceHelper: PreferenceHelper,
    private val recordCallBack: ((Int, View) -> Unit)?,
    private val stopRecordCallBack: ((Int, View) -> Unit)?,
    private val playAudioCallback: ((Int, View) -> Unit)?,
    private val playAudioRecordCallback: ((Int, View) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemContentSpeakingBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding, listYourChoose)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast cannot fail, because onCreateViewHolder only ever creates this ViewHolder type.
        val viewHolder = holder as ViewHolder
        val questionObject = itemList[position]
        viewHolder.onBind(
            questionObject,
            position,
            showAnswer,
            preferenceHelper,
            recordCallBack,
            stopRecordCallBack,
            playAudioCallback,
            playAudioRecordCallback
        )
    }

    class ViewHolder(
        val binding: ItemContentSpeakingBinding,
        val listYourChoose: ArrayList<String>
    ) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(
            questionObject: Content,
            position: Int,
            showAnswer: Boolean,
            preferenceHelper: PreferenceHelper,
            recordCallBack: ((Int, View) -> Unit)?,
            stopRecordCallBack: ((Int, View) -> Unit)?,
            playAudioCallback: ((Int, View) -> Unit)?,
            playAudioRecordCallback: ((Int, View) -> Unit)?
        ) {
            // Backgrounds are set again on every bind, so a recycled row never keeps styling from
            // an earlier question.
            binding.cardHead.background =
                ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.bg_yello_radius_top_8
                )
            // The fill colour depends on isNightMode and is read at bind time, so a mode change
            // shows only after rows are bound again.
            binding.cardBottom.background =
                DrawableHelper.rectangle(
                    binding.root.context,
                    if (!preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorBackgroundChild_Night,
                    floatArrayOf(0F, 0F, 0F, 0F, 12F, 12F, 12F, 12F)
                )
            binding.relativeSpeaker.background =
                ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.bg_circle_white_120
                )

            // qAudio is force-unwrapped, so a question with null audio throws here; an empty
            // string only hides the speaker.
            binding.relativeSpeaker.visibility =
                if (questionObject.qAudio!!.isEmpty()) View.GONE else View.VISIBLE

            // The number is position + 1, so the first row is numbered 1 and the tenth is numbered
            // 10.
            val text = "${binding.root.context.getString(R.string.question_text)} ${position + 1} : "

            binding.frTitle.setText("<b>${text}</b>")

            // The font size preference is stored as a string and parsed with toFloat, which throws
            // if it is not numeric.
            binding.tvResult.textSize = preferenceHelper.getFontSizeString().toFloat()

            // The record button is shown again, with either the playback button or the text
            // result, never both, depending on the isNoInstallGoogle preference.
            fun showStopped() {
                binding.viewRecord.visibility = View.VISIBLE
                binding.viewStopRecord.visibility = View.GONE
                if (preferenceHelper.isNoInstallGoogle) {
                    binding.btnHear.visibility = View.VISIBLE
                    binding.tvResult.visibility = View.GONE
                } else {
                    binding.btnHear.visibility = View.GONE
                    binding.tvResult.visibility = View.VISIBLE
                }
            }

            // "-1" means nothing has been recorded for this question yet
            if (showAnswer) {
                // In answer mode the stored text is shown, or "..." when it is "-1" or empty, and
                // the result text is always visible.
                binding.tvResult.text = if (listYourChoose[position] != "-1" && listYourChoose[position].isNotEmpty()) {
                    listYourChoose[position]
                } else {
                    "..."
                }
                binding.tvResult.visibility = View.VISIBLE
            } else {
                // Outside answer mode "-1" shows as blank text and any other value shows
                // unchanged, then the controls are reset to the stopped state.
                binding.tvResult.text = if(listYourChoose[position] == "-1"){
                    listYourChoose[position] = "-1"
                    ""
                }else{
                    listYourChoose[position]
                }
                showStopped()
            }

            // Listeners are set again on every bind, so the position each one captures matches the
            // row's current question.
            binding.viewRecord.setOnClickListener {
                if (showAnswer) return@setOnClickListener
                // Controls switch only when a network is present, yet recordCallBack runs either
                // way, leaving the offline case to the caller.
                if (NetworkHelper.isNetWork(binding.root.context)) {
                    if (preferenceHelper.recordingWithoutDialog) {
                        binding.viewRecord.visibility = View.GONE
                        binding.viewStopRecord.visibility = View.VISIBLE
                    } else {
                        binding.viewRecord.visibility = View.VISIBLE
                        binding.viewStopRecord.visibility = View.GONE
                    }
                }
                recordCallBack?.invoke(position, it)
            }

            binding.viewStopRecord.setOnClickListener {
                // The row is reset to the stopped layout before the callback runs, so it looks the
                // same whatever the callback does.
                showStopped()
                stopRecordCallBack?.invoke(position, it)
            }

            binding.relativeSpeaker.setOnClickListener {
                playAudioCallback?.invoke(position, it)
            }

            binding.btnHear.setOnClickListener {
                playAudioRecordCallback?.invoke(position, it)
            }
        }
    }
}
