/*
 * Plays spoken audio for a text string, using a cached mp3 under the app's files directory when
 * one exists. Otherwise it asks a text-to-speech endpoint for a file link, plays that URL and
 * downloads the file into the cache. speakText stores the speed, sets up PRDownloader and dbUrl on
 * first use, then either plays the local file or calls getFileAudio, which resolves the link
 * through getAudioUrl. One MediaPlayer lives in the companion and is shared by every instance, so
 * each new request stops and resets whatever is playing.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Build
import android.util.Log
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.ApiServer
import com.google.gson.GsonBuilder
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

class SpeakTextHelper {
    companion object {
        /**
         * Shared player; playAudio and playAudioSlow stop it if it is playing and reset it before
         * loading a new source.
         */
        private var mp: MediaPlayer = MediaPlayer()
        const val REQUEST_NAME_URL = "https://tts.example/"
        const val REQUEST_FILE_URL = "https://tts.example/audios/"

    }

    /**
     * Maps text to a resolved audio URL, filled only when getAudioUrl returns a non-empty string,
     * so later requests for the same text skip the network lookup.
     */
    val mapNameUrl = hashMapOf<String, String>()
    private var onStart: VoidCallback? = null
    private var onFinish: VoidCallback? = null
    /**
     * Set by speakText to "<filesDir>/en"; downloads land in this directory as "<text>.mp3", the
     * path speakText checks first.
     */
    private var dbUrl: String? = null
    private var isInitDownload = false

    /**
     * Last requested playback speed; the two-argument speakText resets it to 1.0f.
     */
    private var mSpeed = 1.0f
    fun setOnStartCallback(onStart: VoidCallback?) {
        this.onStart = onStart
    }
    fun setOnFinishCallback(onFinish: VoidCallback?) {
        this.onFinish = onFinish
    }

    private fun getFileAudio(text: String) {
        // Speed is read before the coroutine starts, so a later speakText call that changes mSpeed
        // does not alter this request.
        val speed = mSpeed
        try {
            CoroutineScope(Dispatchers.IO).launch {
                getAudioUrl(text, object : StringCallback{
                    override fun execute(string: String?) {
                        // A null or empty link, from a failed request or an empty cache entry,
                        // plays nothing and fires no callback.
                        if (string != null && string.isNotEmpty()){
                            mapNameUrl[text] = string
                            playAudio(string)
                            // On API 23 and later a speed other than 1.0f is applied after
                            // playAudio has started async preparation; state or argument errors
                            // are only logged.
                            if (speed != 1.0f && Build.VERSION.SDK_INT >= 23) {
                                try {
                                    mp.playbackParams = mp.playbackParams.setSpeed(speed)
                                } catch (e: IllegalStateException) {
                                    Log.e("error", "IllegalStateException_getFileAudio_speed")
                                } catch (e: IllegalArgumentException) {
                                    Log.e("error", "IllegalArgumentException_getFileAudio_speed")
                                }
                            }
                            downloadAudio(text, string)
                        }
                    }
                })
            }
        }catch (e: OutOfMemoryError){
        }
    }

    /**
     * A cache hit calls onPost at once on the caller's thread; otherwise the POST is enqueued and
     * onPost runs from Retrofit's callback.
     */
    private fun getAudioUrl(text: String, onPost: StringCallback){
        if (mapNameUrl.containsKey(text)){
            onPost.execute(mapNameUrl[text] ?: "")
        }else{
            Retrofit.Builder()
                .baseUrl(ApiServer.baseUrl(REQUEST_NAME_URL))
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .build().create(SpeakTextApi::class.java)
                .getAudio(text, 204,100,80, 96, 2)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        val responseBody = response.body()?.string()
                        // A response without a body never calls onPost.
                        if (responseBody != null) {
                            // The file name follows the first '=' in the response
                            val index = responseBody.indexOf('=')
                            // For a body "name=abc.mp3", index is 4 and "abc.mp3" is appended to
                            // the file base; with no '=', index is -1 and the whole body is
                            // appended.
                            onPost.execute(ApiServer.baseUrl(REQUEST_FILE_URL) + responseBody.substring(index + 1))
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        // Passing null makes getFileAudio skip playback.
                        onPost.execute(null)
                    }

                })
        }
    }

    /**
     * Saves into dbUrl so the next speakText finds the file locally; it needs PRDownloader set up
     * by speakText, and the listener ignores success and errors.
     */
    fun downloadAudio(text: String, url: String){
        val fileName = "$text.mp3"
        PRDownloader.download(url, dbUrl, fileName).build().start(object : OnDownloadListener{
            override fun onDownloadComplete() {
            }

            override fun onError(error: com.downloader.Error) {
            }
        })
    }

    fun speakText(context: Context, text: String){
        mSpeed = 1.0f
        // Setup runs once per instance; later calls reuse dbUrl and the existing PRDownloader
        // config.
        if (!isInitDownload || dbUrl == null) {
            isInitDownload = true
            dbUrl = "${context.filesDir}/en"
            val config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .build()
            PRDownloader.initialize(context, config)
        }

        val fileName = "${this.dbUrl}/$text.mp3"
        val file = File(fileName)
        // A zero-length file counts as missing and is fetched again.
        if (file.exists() && file.length() > 0) {
            playAudio(fileName)
        } else getFileAudio(text)
    }
    /**
     * Same as the other speakText, but the speed is kept for getFileAudio, and a cached file goes
     * to playAudioSlow.
     */
    fun speakText(context: Context, text: String, speed: Float){
        mSpeed = speed
        if (!isInitDownload || dbUrl == null) {
            isInitDownload = true
            dbUrl = "${context.filesDir}/en"
            val config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .build()
            PRDownloader.initialize(context, config)
        }

        val fileName = "${this.dbUrl}/$text.mp3"
        val file = File(fileName)
        if (file.exists() && file.length() > 0) {
            playAudioSlow(context, fileName, speed)
        } else getFileAudio(text)
    }

    /**
     * Playback starts in the prepared listener, which fires onStart first; the completion listener
     * fires onFinish. Errors are only logged and do not call onFinish.
     */
    fun playAudio(audioUrl: String) {
        try {
            if(mp.isPlaying){
                mp.stop()
            }
            mp.reset()
            mp.setDataSource(audioUrl)
            mp.prepareAsync()
            mp.setOnPreparedListener { mp ->
                onStart?.execute()
                mp.start()
            }
            mp.setOnCompletionListener {
                onFinish?.execute()
            }
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
        } catch (e: IOException) {
            Log.e("error", "IOException_playAudio_speak_text")
        } catch (e: IllegalStateException) {
            Log.e("error", "IllegalStateException_playAudio_speak_text")
        }
    }
    /**
     * API 23 and later set the speed through playbackParams, and any caught error calls onFinish
     * so callers are not left waiting.
     */
    fun playAudioSlow(context: Context, audioUrl: String, speed: Float) {
        if(Build.VERSION.SDK_INT >= 23) {
            try {
                if(mp.isPlaying){
                    mp.stop()
                }
                mp.reset()
                mp.setDataSource(audioUrl)
                mp.prepareAsync()
                mp.setOnPreparedListener { mp ->
                    onStart?.execute()
                    mp.start()
                }
                mp.setOnCompletionListener {
                    onFinish?.execute()
                }
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mp.playbackParams = mp.playbackParams.setSpeed(speed)
            } catch (e: IOException) {
                Log.e("error", "IOException_playAudioSlow")
                onFinish?.execute()
            } catch (e: IllegalStateException) {
                Log.e("error", "IllegalStateException_playAudioSlow")
                onFinish?.execute()
            } catch (e: IllegalArgumentException){
                Log.e("error", "IllegalArgumentException_playAudioSlow")
                onFinish?.execute()
            }
        }else {
            // Older devices cannot change MediaPlayer speed, so SoundPool plays the file instead
            val soundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 100)
            // SoundPool loads asynchronously, so playback is started from the load-complete
            // listener.
            var soundId = soundPool.load(audioUrl, 1)
            // Without an AudioManager, onFinish fires and nothing plays.
            val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: run {
                onFinish?.execute()
                return
            }
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()

            // The sound plays at the stream's maximum volume, given as a float, at the given rate;
            // onFinish fires right after play starts, not when the audio ends.
            soundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->
                soundPool.play(soundId, maxVolume, maxVolume, 1 /* priority */, 0 /* loop */, speed)
                onFinish?.execute()
            }
        }

    }
    /**
     * Retrofit interface that posts the form fields to audio/getLink and returns the raw body,
     * which getAudioUrl parses as text.
     */
    interface SpeakTextApi {
        @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
        @FormUrlEncoded
        @POST("audio/getLink")
        fun getAudio(
            @Field("text") text: String?,
            @Field("talkID") talkID: Int,
            @Field("volume") volume: Int,
            @Field("speed") speed: Int,
            @Field("pitch") pitch: Int,
            @Field("dict") dict: Int
        ): Call<ResponseBody>
    }
}
