/*
 * Shows an explanation text in a WebView, can re-render it with highlighted vocabulary, opens a
 * word-detail dialog for text the user selects, and plays a locally stored audio file. newInstance
 * stores every input in fields. onViewCreated runs initUi, which renders the page and wires the
 * JavaScript bridge, and then onClick, which attaches the speaker handler. Text selected in the
 * page reaches textSelectCallback through the "JSInterface" bridge and is passed on to
 * showDetailDialogClick. The speaker handler looks up the audio under filesDir/data_hskk by the
 * file name at the end of gAudio and replaces any player that is already running.
 */
package com.belmevex.migiihsk.view.fragment.hskk

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentTabExplainBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.JavaScriptInterface
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.TextSelectCallback
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.HtmlHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.utilities.Globals
import java.io.File
import java.io.IOException

class TabExplainFragment: BaseFragment() {

    /**
     * Kept after the view is destroyed, so onCreateView can reuse the inflated layout instead of
     * inflating it again.
     */
    private var binding: FragmentTabExplainBinding? = null
    private var kind: String = ""
    private var content: String = ""
    /**
     * Only the part after the last "/" is used, as a file name under filesDir/data_hskk.
     */
    private var gAudio: String = ""

    /**
     * Controls both whether the speaker icon is visible and whether onClick attaches its listener.
     */
    private var isSpeak = false
    private var transliterate: Transliterator? = null
    private var isHighlight = false
    /**
     * Highlighting runs only when this flag and the preference check in initUi or setHighLightText
     * are both true.
     */
    private var isTabHighlight = false

    private var htmlHelper: HtmlHelper ?= null
    private var player: MediaPlayer? = null
    private var speakTextHelper: SpeakTextHelper ?= null

    private var showDetailDialogClick: ShowDetailWordCallback ?= null
    private var stopAudioListener: VoidCallback? = null

    /**
     * Called through the JavaScript bridge. If content, top or bottom is null, nothing happens.
     * Left, right and posRecyclerView are not used. The dialog gets a quarter of the screen height
     * and -1. For example, a selection of " 你好。" becomes "你好".
     */
    private val textSelectCallback = object : TextSelectCallback {
        override fun onSelect(
            content: String?,
            left: String?,
            top: String?,
            right: String?,
            bottom: String?,
            posRecyclerView: Int
        ) {
            if (content != null) {
                if(top != null && bottom != null) {
                    // WebView calls JavaScript interface methods off the main thread, so the
                    // dialog call is moved onto the UI thread.
                    requireActivity().runOnUiThread {
                        // Strip punctuation from the selected text before showing its details
                        showDetailDialogClick?.execute(
                            content.replace("。", "").replace(",", "").replace("，", "")
                                .replace(".", "")
                                .replace("？", "")
                                .replace("！", "").trim(), preferenceHelper.heightScreen / 4, -1
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When the binding is reused, its root is detached from its old parent first, because a
        // View that still has a parent cannot be added to a new one.
        if(binding == null) {
            binding = FragmentTabExplainBinding.inflate(inflater, container, false)
        }else{
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUi()
        onClick()
    }

    private fun initUi() {
        // Globals must be initialized before getTransliterator is called.
        Globals.initialize(this.requireContext())
        transliterate = Globals.getTransliterator()

        htmlHelper = HtmlHelper(requireActivity(), "sentence.html")

        speakTextHelper = SpeakTextHelper()
        speakTextHelper?.setOnStartCallback(null)
        speakTextHelper?.setOnFinishCallback(null)

        val javaScriptInterface = JavaScriptInterface(textSelectCallback, null)

        binding?.wvContent?.apply {
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorGreen))
            isVerticalScrollBarEnabled = false
            // JavaScript must be enabled for the "JSInterface" bridge to call textSelectCallback.
            settings.allowFileAccess = true
            settings.javaScriptEnabled = true
            addJavascriptInterface(javaScriptInterface, "JSInterface")
        }

        // Renders the plain text first, in white, with newlines turned into <br>. If highlighting
        // applies, this page is replaced later.
        binding?.wvContent?.loadDataWithBaseURL(null, htmlHelper!!.stringToTitle("<div class=\"explain_question2\">"+convertString(content)+"</div>", "#ffffff", preferenceHelper.getFontSizeString(), "rgba(255,255,255)"), "text/html", "utf-8", null )

        if(isSpeak) binding?.ivSpeaker?.visibility = View.VISIBLE
        else binding?.ivSpeaker?.visibility = View.GONE

        // Highlighting is off in test mode even when the vocabulary-highlight preference is on.
        isHighlight = (preferenceHelper.highLightVocabulary && !preferenceHelper.isTestMode)

        if(isHighlight && isTabHighlight) {
            StringHelper.convertStringNoPinyinForWebView(transliterate, convertString(content), 0, 0, false, object : TransliteratorCallback {
                override fun execute(
                    typeRecyclerView: Int,
                    posRecyclerView: Int,
                    str: String?
                ) {
                    // Only the result for type 0 and position 0 is accepted, which are the values
                    // passed in. It is also ignored if the fragment is no longer added, because
                    // requireActivity would throw.
                    if(typeRecyclerView == 0 && posRecyclerView == 0 && isAdded) {
                        requireActivity().runOnUiThread {
                            if(str != null) {
                                // Reloads the page with the segmented markup and "#FF8000" in
                                // place of the plain text.
                                binding?.wvContent?.loadDataWithBaseURL(
                                    null, htmlHelper!!.stringToTitle("<div class=\"explain_question2\">" + str + "</div>", "#FF8000", preferenceHelper.getFontSizeString(), "rgba(255,255,255)"), "text/html", "utf-8", null
                                )
                            }
                        }
                    }
                }
            })
        }
    }

    private fun onClick() {
        if(isSpeak) {
            binding?.ivSpeaker?.setOnClickListener {
                // When offline, the handler shows a toast and returns without playing audio or
                // calling stopAudioListener.
                val isConnected = NetworkHelper.isNetWork(requireContext())
                if (!isConnected) {
                    Toast.makeText(requireContext(), getString(R.string.no_connect), Toast.LENGTH_SHORT).show()
                } else {
                    // An empty gAudio, or a file that is missing locally, skips playback, but
                    // stopAudioListener is still called below.
                    if(gAudio.isNotEmpty()) {
                        val path =
                            getFilePathIfFileExists(
                                requireContext(),
                                "data_hskk",
                                getFileNameFromUrl(gAudio)
                            )
                        if(path != null) {
                            // The current player is released before a new one is created, so only
                            // one MediaPlayer is held at a time.
                            stopPlaying()
                            playMedia(path, 1f)
                        }
                    }
                    stopAudioListener?.execute()
                }
            }
        }
    }

    /**
     * Repeats initUi's rendering and reads the preferences again, so the page follows their
     * current values. It needs htmlHelper, so initUi must have run first.
     */
    fun setHighLightText() {
        binding?.wvContent?.loadDataWithBaseURL(null, htmlHelper!!.stringToTitle("<div class=\"explain_question2\">"+convertString(content)+"</div>", "#ffffff", preferenceHelper.getFontSizeString(), "rgba(255,255,255)"), "text/html", "utf-8", null )

        isHighlight = (preferenceHelper.highLightVocabulary && !preferenceHelper.isTestMode)

        if(isHighlight && isTabHighlight) {
            StringHelper.convertStringNoPinyinForWebView(transliterate, convertString(content), 0, 0, false, object : TransliteratorCallback {
                override fun execute(
                    typeRecyclerView: Int,
                    posRecyclerView: Int,
                    str: String?
                ) {
                    if(typeRecyclerView == 0 && posRecyclerView == 0 && isAdded) {
                        requireActivity().runOnUiThread {
                            if(str != null) {
                                binding?.wvContent?.loadDataWithBaseURL(
                                    null, htmlHelper!!.stringToTitle("<div class=\"explain_question2\">" + str + "</div>", "#FF8000", preferenceHelper.getFontSizeString(), "rgba(255,255,255)"), "text/html", "utf-8", null
                                )
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * On API 23 and later, playback uses MediaPlayer, whose playbackParams carry the speed. On
     * older versions it uses SoundPool, with speed passed as the playback rate.
     */
    private fun playMedia(url: String, speed: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player = MediaPlayer()
            try {
                player!!.setDataSource(url)
                player!!.setVolume(1f, 1f)
                player!!.setAudioStreamType(AudioManager.STREAM_MUSIC)

                player!!.playbackParams = player!!.playbackParams.setSpeed(speed)
                // When playback finishes, the player is released and the field is cleared.
                player!!.setOnCompletionListener {
                    stopPlaying()
                }
                player!!.prepare()
                player!!.setOnPreparedListener { player ->
                    player.start()
                }
            }catch (e: IOException) {
            }
        } else {
            // The pool allows at most 4 streams. Playback starts in the load-complete listener,
            // with priority 1, no loop (0) and the given rate.
            val soundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
            val sound = soundPool.load(url, 1)
            val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE)
            // If the audio service is not an AudioManager, the sound stays loaded but is never
            // played.
            if(audioManager == null || audioManager !is AudioManager) return
            val volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                .toFloat()

            soundPool?.setOnLoadCompleteListener { soundPool: SoundPool, sampleId: Int, status: Int ->
                soundPool?.play(
                    sound,
                    volume,
                    volume,
                    1,
                    0,
                    speed
                )
            }
        }
    }

    fun stopPlaying() {
        // While the fragment is not added, this returns without releasing the player.
        if(!isAdded) return
        if(player != null) {
            player?.release()
            player = null
        }
    }

    /**
     * For example, "audio/q1.mp3" gives "q1.mp3". A string with no "/" is returned whole.
     */
    private fun getFileNameFromUrl(url: String): String {
        return url.substringAfterLast("/")
    }

    /**
     * Returns the absolute path of filesDir/folderName/fileName if that file exists, otherwise
     * null.
     */
    private fun getFilePathIfFileExists(context: Context, folderName: String, fileName: String): String? {
        val folder = File(context.filesDir, folderName)
        val file = File(folder, fileName)

        return if (file.exists()) {
            file.absolutePath
        } else {
            null
        }
    }

    /**
     * Turns text newlines into HTML line breaks. For example, "a\nb" becomes "a<br>b".
     */
    private fun convertString(str: String): String {
        return str.replace("\n", "<br>")
    }

    companion object {
        /**
         * The values are stored directly in fields, and the arguments Bundle is left empty, so
         * none of them go through the Bundle.
         */
        @JvmStatic
        fun newInstance(
            kind: String,
            content: String,
            gAudio: String,
            isSpeak: Boolean,
            isTabHighlight: Boolean,
            showDetailDialogClick: ShowDetailWordCallback,
            stopAudioListener: VoidCallback
        ) =
            TabExplainFragment().apply {
                arguments = Bundle()
                this.kind = kind
                this.content = content
                this.gAudio = gAudio
                this.isSpeak = isSpeak
                this.isTabHighlight = isTabHighlight
                this.showDetailDialogClick = showDetailDialogClick
                this.stopAudioListener = stopAudioListener
            }
    }
}
