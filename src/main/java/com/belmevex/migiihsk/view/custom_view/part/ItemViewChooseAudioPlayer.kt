/*
 * Shows one question row of a listening quiz: a numbered HTML title in a WebView, up to five round
 * answer buttons and an audio bar with play, skip-forward, skip-back and a seek bar. setData
 * stores the row's settings and calls initUI, which draws the buttons, loads the title, builds the
 * MediaPlayer when the question has an audio link and wires the click listeners. Answer taps go to
 * handleClickOnView, which reports the chosen index through itemCLick and paints it as selected.
 * showAnswer repaints all buttons as right or wrong once answers are revealed. Audio state is
 * shared through mediaPlayer, isPrepareAudio, isPlayAudio and isAutoPlayAudio; autoPlayAudio,
 * audioSelected and audioUnSelected let the host start or pause the row, and clearAudio releases
 * the player.
 */
package com.belmevex.migiihsk.view.custom_view.part

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemViewChooseType4Binding
import com.belmevex.migiihsk.model.part.ObjectViewChooseSingleTitle
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.RowJavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

import java.io.IOException
import java.util.Locale

class ItemViewChooseAudioPlayer(context: Context) : RelativeLayout(context) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * RelativeLayout at construction.
     */
    private val binding = ItemViewChooseType4Binding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Row index in the host list; it stays -1 until setData runs and is sent back with every
     * answer and audio callback.
     */
    var position: Int = -1
    private var fontSize: String = ""
    private var objectView: ObjectViewChooseSingleTitle? = null
    private var itemCLick: IntegerDoubleCallback? = null
    private var isContinueExam = false
    private var showTime = false
    private var isShowAnswer = false
    /**
     * When 0, the title number is offset by sizeContentCurrent and the title colour can follow
     * isHighLight (see loadTitle).
     */
    private var flagFragment = 0
    private var sizeContentCurrent = 0
    private var htmlHelper: HtmlHelper? = null
    private var isHighLight = false
    private var isNightMode = false
    private var isListen = false
    private var urlAudio: String = ""
    private var mediaPlayer: MediaPlayer? = null
    private var isPlayAudio = false
    /**
     * Set once initAudio finishes building the player without an exception; autoPlayAudio uses it
     * to choose between deferring and playing now.
     */
    private var isPrepareAudio = false
    /**
     * A pending auto-play request: initAudio starts playback only when this is true and the row
     * asked for it.
     */
    private var isAutoPlayAudio = false

    private var preferenceHelper: PreferenceHelper? = null

    /**
     * Lazy so one Runnable instance is reused, which lets clearAudio remove it with
     * removeCallbacks.
     */
    private val onEverySecond by lazy {
        object : Runnable {
            override fun run() {
                if (mediaPlayer == null) return
                val seekbarPosition = binding.seekAudio

                // Progress is in milliseconds because initAudio sets the seek bar max to the track
                // duration.
                seekbarPosition.progress = mediaPlayer!!.currentPosition

                // The tick reschedules itself only while the player is playing, so a pause or
                // completion ends the loop at the next tick.
                if (mediaPlayer!!.isPlaying) {
                    seekbarPosition.postDelayed(this, 1000)

                    updateTimeAudio()
                }
            }
        }
    }

    var audioClick: StringPositionCallback? = null

    /**
     * Must be called before any other method, since initUI and the listeners read the fields
     * stored here; every call redraws the row and resets its buttons.
     */
    fun setData(
        preferenceHelper: PreferenceHelper,
        maxSizeChoose: Int,
        showTime: Boolean,
        isContinueExam: Boolean,
        isShowAnswer: Boolean,
        objectView: ObjectViewChooseSingleTitle,
        position: Int,
        flagFragment: Int,
        sizeContentCurrent: Int,
        itemCLick: IntegerDoubleCallback?,
        audioClick: StringPositionCallback?,
        javaScripInterface: JavaScriptInterface,
        htmlHelper: HtmlHelper?,
        fontSize: String,
        isHighLight: Boolean,
        isNightMode: Boolean = false,
        isListen: Boolean = false
    ) {
        this.preferenceHelper = preferenceHelper
        this.itemCLick = itemCLick
        this.audioClick = audioClick
        this.isContinueExam = isContinueExam
        this.showTime = showTime
        this.flagFragment = flagFragment
        this.position = position
        this.isShowAnswer = isShowAnswer
        this.sizeContentCurrent = sizeContentCurrent
        this.htmlHelper = htmlHelper
        this.fontSize = fontSize
        this.objectView = objectView
        this.isHighLight = isHighLight
        this.isNightMode = isNightMode
        this.isListen = isListen

        // isNightMode is passed on and also stored, and showUnSelected reads the stored field, so
        // it has to be assigned before initUI runs.
        initUI(maxSizeChoose, javaScripInterface, isNightMode)
    }

    private fun initUI(maxSizeChoose: Int, javaScripInterface: JavaScriptInterface, isNightMode: Boolean) {

        // Without question data nothing is drawn and no listeners are attached.
        val choose = objectView ?: return

        // Clears any selection painting, including colours left over from earlier data shown in
        // this row.
        showUnSelected(0)
        showUnSelected(1)
        showUnSelected(2)
        showUnSelected(3)
        showUnSelected(4)

        binding.cardHead.background = ContextCompat.getDrawable(context, R.drawable.bg_yello_radius_top_8)

        binding.cardBottom.background = DrawableHelper.rectangle(
            context,
            if (!isNightMode) R.color.colorWhite else R.color.colorBackgroundChild_Night,
            floatArrayOf(0F, 0F, 0F, 0F, 12F, 12F, 12F, 12F)
        )

        if (choose.urlAudio.isEmpty())
            binding.layoutAudio.visibility = GONE
        else {
            binding.layoutAudio.visibility = VISIBLE

            // Only the row at position 0 passes true, so only the first row can start playing as
            // soon as its player is ready.
            setUrlAudio(choose.urlAudio, position == 0)
        }

        if (htmlHelper == null) {

            // The context is cast to Activity; if it is not one, or the helper cannot be built,
            // the exception is caught and htmlHelper stays null.
            htmlHelper = try {
                // A fontText of 0 picks "sentence.html"; any other value, or a null
                // preferenceHelper, picks "sentence_2.html".
                if (preferenceHelper?.fontText == 0) {
                    HtmlHelper((context as Activity), "sentence.html")
                } else HtmlHelper((context as Activity), "sentence_2.html")
            } catch (e: Exception) {
                null
            }
        }
        // The interface is shared by every row, so this row's page gets its own bridge that ties
        // its JavaScript calls to this row.

        //title
        binding.webviewTitle.apply {
            // Colour 0 is fully transparent, so the card's background shows through the page.
            setBackgroundColor(0)
            isVerticalScrollBarEnabled = false
            settings.allowFileAccess = true
            settings.javaScriptEnabled = true
            // Each row's bridge carries its own position, so calls from this page can be matched
            // to this row.
            addJavascriptInterface(RowJavaScriptInterface(javaScripInterface, position), "JSInterface")
        }
        loadTitle()

        //size 5 - 4 - 3 - 2 <-> show & hide
        if (maxSizeChoose == 4) binding.btn5.visibility = GONE
        if (maxSizeChoose == 3) {
            binding.btn5.visibility = GONE
            binding.btn4.visibility = GONE
        }
        if (maxSizeChoose == 2) {
            binding.btn5.visibility = GONE
            binding.btn4.visibility = GONE
            binding.btn3.visibility = GONE
        }
        // In listening mode the answer is not revealed here, even when isShowAnswer is true.
        if (isShowAnswer && !isListen) {
            showAnswer(true, choose.yourChoose, choose.correctAnswer)
        }

        // Inside the anonymous VoidCallback objects below, this refers to the callback, so the row
        // is captured here to reach its fields.
        val type = this

        // The play button does not play locally: it hands the url and row position to audioClick,
        // and the host decides what to play; nothing happens if audioClick is null.
        binding.btnPlayAudio.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    if (type.objectView == null || type.audioClick == null) return

                    val mChoose = type.objectView!!

                    type.audioClick!!.execute(mChoose.urlAudio, type.position)
                }
            }, 0.96f)
        }

        binding.btnSkip.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Skip forward and back act on the local player at once, with the same 0.96
                    // press animation.
                    type.skipNextAudio()
                }
            }, 0.96f)
        }

        binding.btnAhead.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    type.skipBackAudio()
                }
            }, 0.96f)
        }

        //continue exam
        if (isContinueExam) {
            // When resuming an exam, a stored choice is repainted as selected; -1 means no answer
            // yet.
            if (choose.yourChoose != -1) showSelected(choose.yourChoose)
        }

        //button click
        binding.btn1.setOnClickListener {
            if (type.objectView == null) return@setOnClickListener
            val mChoose = type.objectView!!

            type.handleClickOnView(
                it,
                type.position,
                type.isShowAnswer,
                mChoose.yourChoose, 0, type.itemCLick, mChoose
            )
        }

        binding.btn2.setOnClickListener {
            if (type.objectView == null) return@setOnClickListener
            val mChoose = type.objectView!!

            type.handleClickOnView(
                it,
                type.position,
                type.isShowAnswer,
                mChoose.yourChoose, 1, type.itemCLick, mChoose
            )
        }

        binding.btn3.setOnClickListener {
            if (type.objectView == null) return@setOnClickListener
            val mChoose = type.objectView!!

            type.handleClickOnView(
                it,
                type.position,
                type.isShowAnswer,
                mChoose.yourChoose, 2, type.itemCLick, mChoose
            )
        }

        binding.btn4.setOnClickListener {
            if (type.objectView == null) return@setOnClickListener
            val mChoose = type.objectView!!

            type.handleClickOnView(
                it,
                type.position,
                type.isShowAnswer,
                mChoose.yourChoose, 3, type.itemCLick, mChoose
            )
        }

        binding.btn5.setOnClickListener {
            if (type.objectView == null) return@setOnClickListener
            val mChoose = type.objectView!!

            type.handleClickOnView(
                it,
                type.position,
                type.isShowAnswer,
                mChoose.yourChoose, 4, type.itemCLick, mChoose
            )
        }
    }

    /**
     * Called by all five answer buttons, with choose as the zero-based button index (btn1 is 0,
     * btn5 is 4).
     */
    private fun handleClickOnView(
        view: View,
        posClick: Int,
        isShowAnswer: Boolean,
        yourChoose: Int,
        choose: Int,
        itemClick: IntegerDoubleCallback?,
        objectView: ObjectViewChooseSingleTitle
    ) {
        AnimationHelper.scaleAnimation(view, object : VoidCallback {
            override fun execute() {

                // Once answers are shown, taps only play the animation and change nothing.
                if (isShowAnswer) return

                // Tapping the choice already saved makes no callback and no repaint.
                if (yourChoose != choose) {
                    itemClick?.execute(posClick, choose)
                    //select
                    showSelected(choose)

                    // Written to the shared model object, so the next tap and any later showAnswer
                    // call see the new choice.
                    objectView.yourChoose = choose
                }
            }
        }, 0.96f)
    }

    /**
     * Resets all five buttons, then paints them: for example answer 2 with choice 0 makes tv3
     * green, tv1 red and the icon a red cross, while choice -1 with isShowAnswer true only greens
     * the answer and shows the warning icon.
     */
    fun showAnswer(isShowAnswer: Boolean, choice: Int, answer: Int) {

        showUnSelected(0)
        showUnSelected(1)
        showUnSelected(2)
        showUnSelected(3)
        showUnSelected(4)

        binding.ivResult.visibility = if (isShowAnswer) VISIBLE else GONE

        if (isShowAnswer) {
            binding.ivResult.setImageResource(
                when (choice) {
                    -1 -> R.drawable.ic_warning_2
                    answer -> R.drawable.ic_ticked
                    else -> R.drawable.ic_wrong_red
                }
            )
        }
        // In timed mode, before answers are revealed, an existing choice is only highlighted
        // yellow and the result colours are skipped.
        if (showTime && !isShowAnswer) {
            if (choice != -1) {
                showSelected(choice)
                return
            }
        }
        // Not revealing and no choice: the buttons stay in the plain state set above.
        if (choice == -1 && !isShowAnswer) return

        when (answer) {
            0 -> {
                binding.tv1.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_120_v3)
                binding.tv1.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
            }
            1 -> {
                binding.tv2.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_120_v3)
                binding.tv2.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
            }

            2 -> {
                binding.tv3.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_120_v3)
                binding.tv3.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
            }

            3 -> {
                binding.tv4.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_120_v3)
                binding.tv4.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
            }

            4 -> {
                binding.tv5.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_120_v3)
                binding.tv5.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
            }
        }

        // Red is drawn only for a wrong choice that exists, after the green pass, so the correct
        // button stays green.
        if (answer != choice && choice != -1) {
            when (choice) {
                0 -> {
                    binding.tv1.background = ContextCompat.getDrawable(context, R.drawable.bg_red_oval_120)
                    binding.tv1.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                }
                1 -> {
                    binding.tv2.background = ContextCompat.getDrawable(context, R.drawable.bg_red_oval_120)
                    binding.tv2.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                }

                2 -> {
                    binding.tv3.background = ContextCompat.getDrawable(context, R.drawable.bg_red_oval_120)
                    binding.tv3.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                }

                3 -> {
                    binding.tv4.background = ContextCompat.getDrawable(context, R.drawable.bg_red_oval_120)
                    binding.tv4.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                }

                4 -> {
                    binding.tv5.background = ContextCompat.getDrawable(context, R.drawable.bg_red_oval_120)
                    binding.tv5.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                }
            }
        }
    }

    /**
     * Paints one button yellow with black text; indexes outside 0 to 4 are ignored, and other
     * buttons are not changed.
     */
    fun showSelected(choice: Int) {
        when (choice) {
            0 -> {
                binding.tv1.background = ContextCompat.getDrawable(context, R.drawable.bg_yellow_v1)
                binding.tv1.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
            }
            1 -> {
                binding.tv2.background = ContextCompat.getDrawable(context, R.drawable.bg_yellow_v1)
                binding.tv2.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
            }

            2 -> {
                binding.tv3.background = ContextCompat.getDrawable(context, R.drawable.bg_yellow_v1)
                binding.tv3.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
            }

            3 -> {
                binding.tv4.background = ContextCompat.getDrawable(context, R.drawable.bg_yellow_v1)
                binding.tv4.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
            }

            4 -> {
                binding.tv5.background = ContextCompat.getDrawable(context, R.drawable.bg_yellow_v1)
                binding.tv5.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))
            }
        }
    }

    /**
     * Restores one button to the outlined look, using the night or day variant of the stored
     * isNightMode.
     */
    fun showUnSelected(choice: Int) {
        when (choice) {
            0 -> {
                binding.tv1.background = ContextCompat.getDrawable(
                    context,
                    if (!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
                )
                binding.tv1.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite
                    )
                )
            }
            1 -> {
                binding.tv2.background = ContextCompat.getDrawable(
                    context,
                    if (!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
                )
                binding.tv2.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite
                    )
                )
            }

            2 -> {
                binding.tv3.background = ContextCompat.getDrawable(
                    context,
                    if (!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
                )
                binding.tv3.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite
                    )
                )
            }

            3 -> {
                binding.tv4.background = ContextCompat.getDrawable(
                    context,
                    if (!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
                )
                binding.tv4.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite
                    )
                )
            }

            4 -> {
                binding.tv5.background = ContextCompat.getDrawable(
                    context,
                    if (!isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
                )
                binding.tv5.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (!isNightMode) R.color.colorTextBlack else R.color.colorWhite
                    )
                )
            }
        }
    }

    private fun setUrlAudio(
        link: String,
        isPlayAudioPos: Boolean
    ) {
        urlAudio = link
        // A placeholder range; initAudio replaces it with the track duration once the player is
        // created.
        binding.seekAudio.max = 100
        binding.seekAudio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mediaPlayer?.apply {
                    // Only drags by the user seek the player; progress set by code, such as by the
                    // one-second tick, reports fromUser false and is ignored here.
                    if (fromUser) {
                        seekTo(progress)
                        updateTimeAudio()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        initAudio(link, isPlayAudioPos)
    }

    fun skipNextAudio() {
        if (mediaPlayer == null) return
        val mp = mediaPlayer!!
        // Jumps 5000 ms forward but stops at the end: with position 58000 and duration 60000,
        // 58000 is above 55000, so it seeks to 60000.
        val position = if (mp.currentPosition <= mp.duration - 5000) {
            mp.currentPosition + 5000
        } else mp.duration

        mp.seekTo(position)

        binding.seekAudio.progress = position

        updateTimeAudio()
    }

    fun skipBackAudio() {
        if (mediaPlayer == null) return
        val mp = mediaPlayer!!
        // Jumps 5000 ms back and stops at zero: with position 3000 it seeks to 0.
        val position = if (mp.currentPosition >= 5000) {
            mp.currentPosition - 5000
        } else 0

        mp.seekTo(position)

        binding.seekAudio.progress = position

        updateTimeAudio()
    }

    private fun initAudio(
        link: String,
        isPlayAudioPos: Boolean
    ) {
        if (mediaPlayer == null)
            // MediaPlayer.create returns an already prepared player, or null when the source
            // cannot be opened; in that case the row stays without a player and isPrepareAudio
            // stays false.
            mediaPlayer = MediaPlayer.create(context, Uri.parse(link))

        if (mediaPlayer != null) {
            try {
                val duration = mediaPlayer!!.duration

                // Duration in ms split into minutes and seconds: 125000 gives sec 5 and min 2,
                // shown as "2:05"; minutes wrap at 60.
                val sec: Int = duration / 1000 % 60
                val min: Int = duration / (60 * 1000) % 60

                binding.tvDuration.text = String.format(Locale.getDefault(), "%d:%02d", min, sec)
                binding.seekAudio.max = duration
                binding.seekAudio.progress = 0

                binding.btnPlayAudio.setImageResource(R.drawable.ic_play)

                binding.tvCurrent.text = String.format("%s", "00:00")

                // Plays only when an auto-play request is pending and the caller allowed this row
                // to play.
                if (isAutoPlayAudio && isPlayAudioPos)
                // auto play
                    playPauseAudio()

                // Any exception above skips this line, so a failed setup leaves the row in the
                // not-prepared state.
                isPrepareAudio = true

                // On completion the player is rebuilt from the start by resetAudioMP, ready to
                // play again.
                mediaPlayer!!.setOnCompletionListener {
                    resetAudioMP()
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Pauses without moving the position, so audioSelected or a play resumes from the same point;
     * it does nothing when not playing.
     */
    fun audioUnSelected() {
        if (mediaPlayer == null) return
        val mp = mediaPlayer!!
        if (mp.isPlaying) {
            mp.pause()
            binding.btnPlayAudio.setImageResource(R.drawable.ic_play)
            isPlayAudio = false
        }
    }

    /**
     * With no player yet, this goes through autoPlayAudio, which either plays now or leaves a
     * pending request for initAudio.
     */
    fun audioSelected() {
        if (mediaPlayer == null) {
            autoPlayAudio()
            return
        }
        val mp = mediaPlayer!!
        // Unlike playPauseAudio, this only ever starts playback, so calling it on a playing row
        // does nothing.
        if (!mp.isPlaying) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // speedAudio 0 to 3 give 0.5, 0.75, 1.0 and 1.25; any other value, or a null
                // preferenceHelper, gives 1.5.
                val speed: Float = when (preferenceHelper?.speedAudio) {
                    0 -> 0.5f
                    1 -> 0.75f
                    2 -> 1.0f
                    3 -> 1.25f
                    else -> 1.5f
                }
                // Playback speed parameters exist only from API 23, so older devices play at
                // normal speed.
                mp.playbackParams = mp.playbackParams.setSpeed(speed)
            }
            mp.start()
            binding.btnPlayAudio.setImageResource(R.drawable.ic_pause)
            // The first progress tick runs one second after start; onEverySecond then keeps itself
            // going while playback lasts.
            binding.seekAudio.postDelayed(onEverySecond, 1000)
            isPlayAudio = true
        }
    }

    /**
     * Toggles the player: if stopped, starts at the speed from preferences and schedules the tick;
     * if playing, pauses.
     */
    private fun playPauseAudio() {
        if (mediaPlayer == null) return

        val mp = mediaPlayer!!
        if (!mp.isPlaying) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val speed: Float = when (preferenceHelper?.speedAudio) {
                    0 -> 0.5f
                    1 -> 0.75f
                    2 -> 1.0f
                    3 -> 1.25f
                    else -> 1.5f
                }

                mp.playbackParams = mp.playbackParams.setSpeed(speed)
            }
            mp.start()
            binding.btnPlayAudio.setImageResource(R.drawable.ic_pause)
            binding.seekAudio.postDelayed(onEverySecond, 1000)
            isPlayAudio = true
        } else {
            mp.pause()
            binding.btnPlayAudio.setImageResource(R.drawable.ic_play)

            isPlayAudio = false
        }
    }

    private fun updateTimeAudio() {
        if (mediaPlayer != null) {
            val mp = mediaPlayer!!
            val seekbarPosition = binding.seekAudio
            // The label is refreshed only while the seek bar progress is within 0 to max.
            if (seekbarPosition.progress <= seekbarPosition.max && seekbarPosition.progress >= 0) {
                val currentDuration = mp.currentPosition
                val duration = mp.duration

                // Hours of the total duration decide the format: a track shorter than one hour
                // shows mm:ss, a longer one shows h:mm:ss, for example 3725000 ms played as
                // 1:02:05.
                val time = duration / 3600000 % 24
                val seconds = currentDuration / 1000 % 60
                val minutes = currentDuration / (1000 * 60) % 60
                val hours = currentDuration / (1000 * 3600) % 24
                if (time == 0) {
                    binding.tvCurrent.text =
                        String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
                } else {
                    binding.tvCurrent.text =
                        String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                }
            }
        }
    }

    /**
     * Rebuilds the whole title page each time, so font and highlight changes are applied by
     * calling this again.
     */
    private fun loadTitle() {
        if (objectView == null) return

        val title = objectView!!

        val sb = StringBuilder()
        sb.append(
            "<b style='color: #ffffff'>${context.getString(R.string.question_text)} ${
                if (flagFragment == 0) sizeContentCurrent + 1 + position else position + 1
            } : </b>"
        )

        val titleLoad: String? = if (title.title.isNotEmpty())
            htmlHelper?.stringToTitle(
                title.title,
                if (flagFragment == 0 && isHighLight) "#303030" else "#ffffff",
                fontSize,
                "#ffffff"
            )
        else ""

        // A null base URL with inline HTML; the bold question label comes first, then the
        // converted title.
        binding.webviewTitle.loadDataWithBaseURL(
            null,
            sb.toString() + titleLoad,
            "text/html",
            "utf-8",
            null
        )
    }

    private fun resetAudioMP() {
        binding.seekAudio.progress = 0
        binding.tvCurrent.text = String.format("%s", "00:00")
        // release() frees the player. The reference is then dropped and
        // initAudio creates a new player.
        mediaPlayer?.release()
        binding.btnPlayAudio.setImageResource(R.drawable.ic_play)
        isPlayAudio = false
        // Clearing the request before initAudio means the new player is created stopped at 0:00
        // even though true is passed.
        isAutoPlayAudio = false
        mediaPlayer = null
        initAudio(urlAudio, true)
    }

    /**
     * Nothing happens while the row is already playing.
     */
    fun autoPlayAudio() {
        if (isPlayAudio) return

        // Before initAudio has finished, only the request is stored; initAudio plays once the
        // player is ready, if the row is allowed to.
        if (!isPrepareAudio) isAutoPlayAudio = true
        else {
            // The player is gone after clearAudio, so it is rebuilt from the saved url with the
            // request set, which makes it start as soon as it is created.
            if (mediaPlayer == null) {
                if (urlAudio.isNotEmpty()) {
                    isAutoPlayAudio = true

                    initAudio(urlAudio, true)
                }
            } else playPauseAudio()
        }
    }

    /**
     * Stops and releases this row's audio and its progress ticker; a later autoPlayAudio or
     * audioSelected builds a new player from urlAudio.
     */
    fun clearAudio() {
        if (mediaPlayer != null) {

            resetAudioMP()

            mediaPlayer?.release()

            mediaPlayer = null

            // Removes the pending one-second tick so it does not run for this row after its audio
            // is cleared.
            binding.seekAudio.removeCallbacks(onEverySecond)
        }
    }

    /**
     * Passing false only stores the flag; the buttons keep their current painting until setData or
     * showAnswer redraws them.
     */
    fun setShowAnswer(isShowAnswer: Boolean, objectView: ObjectViewChooseSingleTitle) {
        this.isShowAnswer = isShowAnswer
        if (isShowAnswer)
            showAnswer(true, objectView.yourChoose, objectView.correctAnswer)
    }

    /**
     * The new size applies only to the title page; the answer buttons are not changed.
     */
    fun updateFontSize(fontSize: String) {
        this.fontSize = fontSize
        loadTitle()
    }

    /**
     * The highlight colour takes effect only when flagFragment is 0 (see loadTitle).
     */
    fun updateHighLightVocabulary(isHighLight: Boolean) {
        this.isHighLight = isHighLight
        loadTitle()
    }
}
