package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.WindowManager
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentListenAndAnswerHskkBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.hskk.TabExplainFragment
import com.belmevex.migiihsk.viewmodel.eventbus.EBusHighLightText
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref

// Fragment that plays listening audio, animates a speaker icon, shows and hides
// an explanation panel, resizes text and downloads audio files.
class ListenAndAnswerHskkFragment : BaseFragment() {


    private var binding: FragmentListenAndAnswerHskkBinding? = null
    var isPlaying: Boolean = false
    private var player: MediaPlayer? = null
    private var newHeight: Int = 0
    private var currentHeight: Int = 0
    private var isShowExplain = false
    private var explainPageAdapter: ExplainPagerAdapter? = null
    private var fragmentList: MutableList<Fragment>? = null
    private var isSetupExplain: Boolean = false
    private var questionObject: PracticeJSONObject.Question? = null
    private var hearAnimate:Int = -1

    fun playMedia(url: String, speed: Float) {
        isPlaying = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Use MediaPlayer for API 23 and above
            player = MediaPlayer().apply {
                try {
                    setDataSource(url)
                    setVolume(1f, 1f)
                    setAudioStreamType(AudioManager.STREAM_MUSIC)
                    playbackParams = playbackParams.setSpeed(speed)
                    setOnCompletionListener {
                        stopPlaying()
                    }
                    // prepare() is synchronous, so playback and the speaker animation begin only
                    // once the prepared listener fires; isPlaying is set to true right after that.
                    prepare()
                    setOnPreparedListener {
                        start()
                        replaceImageSpeaker()
                    }
                    this@ListenAndAnswerHskkFragment.isPlaying = true
                } catch (e: IOException) {
                    this@ListenAndAnswerHskkFragment.isPlaying = false
                    hearAnimate = -1
                    // Resetting the frame counter to -1 makes the wave icons fall back to their
                    // idle frame instead of continuing the loop.
                    setHearAnimate2(hearAnimate)
                }
            }
        } else {
            // Use SoundPool below API 23
            val soundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
            val soundId = soundPool.load(url, 1)
            val mgr = requireContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                ?: return

            // Both channel volumes are set to the stream's maximum index, not to its current
            // level.
            val streamVolumeCurrent = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val streamVolume = streamVolumeCurrent

            // The SoundPool play call limits rate to a range of 0.5 to 2.0, so speed values
            // outside that range are clamped.
            soundPool.setOnLoadCompleteListener { sp, sampleId, status ->
                sp.play(soundId, streamVolume.toFloat(), streamVolume.toFloat(), 1, 0, speed)
            }
        }
    }

    fun stopPlaying() {
        // Once the fragment is detached, this returns before releasing the player, and isPlaying
        // keeps its old value.
        if(!isAdded) return
        player?.let{
            hearAnimate = -1
            setHearAnimate2(hearAnimate)
            // The player is released and set to null, so a second completion or stop call does
            // nothing beyond clearing isPlaying.
            it.release()
            player = null

        }
        isPlaying = false
    }

    private fun replaceImageSpeaker() {
        if(!isAdded) return
        // With hearAnimate at -1 the method shows the resting frame and posts no further callback,
        // which ends the animation loop.
        if(hearAnimate == -1){
            binding!!.ivWaveLeft.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_left_0
                )
            )
            binding!!.ivWaveRight.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_wave_right_0
                )
            )
        }else{
            // The counter climbs by one every 100 ms and the modulo maps it onto nine frames.
            // Starting from 0, the first frame shown is index 1, which is ic_wave_left_2.
            hearAnimate += 1
            when (hearAnimate % 9) {
                0 -> {
                    binding!!.ivWaveLeft.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_left_1
                        )
                    )
                    binding!!.ivWaveRight.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_right_1
                        )
                    )
                }
                1 -> {
                    binding!!.ivWaveLeft.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_left_2
                        )
                    )
                    binding!!.ivWaveRight.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_right_2
                        )
                    )
                }
                2 -> {
                    binding!!.ivWaveLeft.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_left_3
                        )
                    )
                    binding!!.ivWaveRight.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_right_3
                        )
                    )
                }
                3 -> {
                    binding!!.ivWaveLeft.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_left_4
                        )
                    )
                    binding!!.ivWaveRight.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_right_4
                        )
                    )
                }
                4 -> {
                    binding!!.ivWaveLeft.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_left_5
                        )
                    )
                    binding!!.ivWaveRight.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_right_5
                        )
                    )
                }
                5 -> {
                    binding!!.ivWaveLeft.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_left_6
                        )
                    )
                    binding!!.ivWaveRight.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_right_6
                        )
                    )
                }
                6 -> {
                    binding!!.ivWaveLeft.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_left_7
                        )
                    )
                    binding!!.ivWaveRight.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_right_7
                        )
                    )
                }
                7 -> {
                    binding!!.ivWaveLeft.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_left_8
                        )
                    )
                    binding!!.ivWaveRight.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_right_8
                        )
                    )
                }
                8 -> {
                    binding!!.ivWaveLeft.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_left_9
                        )
                    )
                    binding!!.ivWaveRight.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_wave_right_9
                        )
                    )
                }
            }
            // The loop reschedules itself on the main thread until stopPlaying sets hearAnimate to
            // -1 or the fragment is detached. In either case the next call takes the idle branch
            // or returns without posting again.
            Handler(Looper.getMainLooper()).postDelayed({ replaceImageSpeaker() }, 100)
        }
    }

    private fun compareTextWithHTML(text: String, textAnswer:String): String {
        val result = StringBuilder()
        // Both strings are compared position by position up to the longer length, and the shorter
        // one is padded with spaces. For example, "ab" against "abc" gives green a, green b, and a
        // red space, because ' ' is not equal to 'c'.
        val maxLength = maxOf(text.length, textAnswer.length)

        for (i in 0 until maxLength) {
            val char1 = if (i < text.length) text[i] else ' '
            val char2 = if (i < textAnswer.length) textAnswer[i] else ' '

            val color = if (char1 == char2) {
                "#48BCAA"
            } else {
                "#DC4653"
            }

            // Each character gets its own font tag, so the output is HTML meant for an HTML-aware
            // text renderer. The characters are not escaped.
            result.append("<font color=$color>${char1}</font>")
        }

        return result.toString()
    }

    //Function: Remove last punctuation: ！？。
    private fun removeLastPunctuation(inputString: String): String {
        val lastChar = inputString.lastOrNull()
        // Only one trailing full-width mark is dropped, so "好！？" becomes "好！". An empty string is
        // returned unchanged.
        return if ((lastChar == '。') || (lastChar == '！') || (lastChar == '？')) {
            inputString.dropLast(1)
        } else {
            inputString
        }
    }

    fun showExplain() {
        if(!isAdded) return
        explainPageAdapter?.stopAudio()
        // The explanation pages are built lazily the first time the panel is shown, and only once.
        if (!isSetupExplain) {
            setupDataExplain()
            isSetupExplain = true
        }
        requireContext().let {
            // The open height is three fifths of the screen height. On a 2000 px screen that is
            // 1200 px.
            newHeight =
                (getScreenHeight(it) * 3) / 5
        }
        // Each call flips the panel between open and closed and animates from the last recorded
        // height over 300 ms.
        if (!isShowExplain) {
            getGlobalHelper().slideView(
                binding?.viewIncludeLayoutExplain?.root!!,
                currentHeight,
                newHeight,
                300
            )
            isShowExplain = true
        } else {
            newHeight = 0
            getGlobalHelper().slideView(
                binding?.viewIncludeLayoutExplain?.root!!,
                currentHeight,
                newHeight,
                300
            )
            isShowExplain = false
        }
        // currentHeight records where the panel ended up, so the next slide starts from the right
        // height.
        currentHeight = newHeight
    }

    fun dismissExplain() {
        if(!isAdded) return
        newHeight = 0
        getGlobalHelper().slideView(
            binding?.viewIncludeLayoutExplain?.root!!,
            currentHeight,
            newHeight,
            300
        )
        isShowExplain = false
        // Closing always animates to 0 from the recorded height, even if the panel is already
        // closed.
        currentHeight = newHeight
    }

    fun getPracticeJSONObject(): PracticeJSONObject.Question? {
        return questionObject
    }

    fun setFontSize(){
        if(!isAdded) return
        val textSize = getPreferenceHelper().fontSize
        // The preference value is converted from sp to pixels before being passed to setTextSize.
        binding?.tvQuestion?.setTextSize(getGlobalHelper().convertSpToPixel(textSize, requireContext()))
        binding?.tvTrue?.setTextSize(getGlobalHelper().convertSpToPixel(textSize, requireContext()))
        binding?.tvTitle?.setTextSize(getGlobalHelper().convertSpToPixel(textSize, requireContext()))
        binding?.btnIgnore?.setTextSize(getGlobalHelper().convertSpToPixel(textSize, requireContext()))
        binding?.tvResult?.setTextSize(getGlobalHelper().convertSpToPixel(textSize, requireContext()))

    }

    private fun getScreenHeight(context: Context): Int {
        val displayMetrics = DisplayMetrics()

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        return displayMetrics.heightPixels
    }

    override fun eventHighLightText(event: EBusHighLightText?) {
        super.eventHighLightText(event)
        event?.let{
            when (it.stateChange) {
                EBusHighLightText.StateChange.HIGHLIGHT -> {
                    fragmentList?.let{
                        for (fragment: Fragment in it) {
                            if (fragment is TabExplainFragment) {
                                val f: TabExplainFragment = fragment
                                f.setHighLightText()
                            }
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    private fun downloadFilesAndExecuteAction(voiceIntroUrl: String, voiceAnswerUrl: String, externalFilesPath: String) {
        // A shared mutable counter lets both download callbacks update the same completion count.
        val completionCount = Ref.IntRef()

        val onDownloadComplete: () -> Unit = {
            completionCount.element++

            if (completionCount.element == 2) {
                // The audio is set up only after both downloads have completed. If either download
                // fails, the count never reaches 2 and setupAudio is not called. The first
                // fragment in the list is assumed to be the TabExplainFragment.
                val fragment = fragmentList?.getOrNull(0) as? TabExplainFragment
                fragment?.setupAudio()
            }
        }

        downloadFileByUrl(voiceIntroUrl, externalFilesPath, onDownloadComplete)
        downloadFileByUrl(voiceAnswerUrl, externalFilesPath, onDownloadComplete)
    }

    private fun downloadFileByUrl(url: String, externalFilesPath: String, onDownloadComplete: () -> Unit) {
        // The saved file name is guessed from the URL alone, so two URLs that map to the same name
        // overwrite each other in the same folder.
        PRDownloader.download(url, externalFilesPath, URLUtil.guessFileName(url, null, null))
            .build()
            .setOnStartOrResumeListener {}
            .setOnPauseListener {}
            .setOnCancelListener {}
            .setOnProgressListener { _ -> }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    onDownloadComplete.invoke()
                }

                override fun onError(error: com.downloader.Error?) {
                }
            })
    }

    private fun getFileNameFromUrl(url: String): String {
        // This returns everything after the last slash. A URL that ends in "/" gives an empty
        // string.
        return url.substringAfterLast("/")
    }

    private fun isFileExistsInFolder(context: Context, folderName: String, fileName: String): Boolean {
        val folder = File(context.filesDir, folderName)
        val file = File(folder, fileName)
        return file.exists()
    }

    private fun createDirectoryIfNotExist(context: Context, folderName: String): String? {
        val folder = File(context.filesDir, folderName)
        if (!folder.exists()) {
            // This returns null when the folder is missing and cannot be created. An existing
            // folder's path is returned without any further check.
            return if (folder.mkdirs()) folder.absolutePath else null
        }
        return folder.absolutePath
    }

    private fun getFilePathIfFileExists(context: Context, folderName: String, fileName: String): String? {
        val folder = File(context.filesDir, folderName)
        val file = File(folder, fileName)
        return if (file.exists()) file.absolutePath else null
    }

}
