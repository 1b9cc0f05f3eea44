/*
 * Shows the result screen after an alphabet lesson unit: a coloured progress arc, a correct/total
 * count, basic experience and a bonus. It reads a unit index and a correct-answer count from its
 * arguments, then parses the stored unit list JSON to find that unit's question total. One-time
 * setup runs in onViewCreated, guarded so that a re-created view keeps its earlier state. A sound
 * plays on setup, and the next button pops the back stack.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.question

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.navigation.Navigation

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentCompleteBinding
import com.belmevex.migiihsk.model.hey_china.ResponseLesson
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.alphabet.unit.UnitAlphabetDB
import com.belmevex.migiihsk.viewmodel.database.alphabet.unit.UnitAlphabetDBItem
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlin.math.ln

private const val POSITION = "POSITION"
private const val SCORE_CORRECT = "SCORE_CORRECT"


class CompleteFragment : BaseFragment() {
    private var position: Int = 0
    private var scoreCorrect: Int = 0

    private var binding: FragmentCompleteBinding? = null

    companion object {
        @JvmStatic
        fun newInstance() =
            CompleteFragment().apply {
                // The bundle is left empty, so onCreate reads 0 for both the position and the
                // score.
                arguments = Bundle().apply {

                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt(POSITION)
            scoreCorrect = it.getInt(SCORE_CORRECT)
        } ?: let {
            // Position falls back to 1 only when there are no arguments at all; missing keys in a
            // present bundle read as 0.
            position = 1
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept across view re-creation; the old root is detached from its previous
        // parent so that it can be returned again.
        if (binding == null) {
            binding = FragmentCompleteBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            if (preferenceHelper.statusBarHeight > 0) {
                // This pushes the content below the status bar when a height has been stored.
                val mlp: ViewGroup.MarginLayoutParams = binding!!.viewContainer.layoutParams as (ViewGroup.MarginLayoutParams)
                mlp.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }

            initUI()
            onClick()
        }
    }

    private fun initUI() {
        // The stored JSON is parsed into a unit list; malformed JSON leaves the list null, so no
        // result UI is set, but the sound still plays.
        val unitAlphabetDB: UnitAlphabetDBItem? = UnitAlphabetDB.loadListUnitAlphabet(requireContext(), "list_unit_data_alphabet")
        val type = object : TypeToken<ArrayList<ResponseLesson.Unit>>() {}.type
        var unitAlphabet: ArrayList<ResponseLesson.Unit>? = null
        try {
            unitAlphabet =
                Gson().fromJson<ArrayList<ResponseLesson.Unit>>(unitAlphabetDB?.dataJson, type)
        } catch (ignored: JsonSyntaxException) {
        }
        unitAlphabet?.let { unitAlphabet ->
            val unit: ResponseLesson.Unit = unitAlphabet[position]
            unit.content?.let {
                // Integer division truncates the percentage: for example 7 of 9 gives 700/9 = 77,
                // which is yellow, 8 of 10 gives 80, which is primary, and 4 of 10 gives 40, which
                // is red.
                val percentage: Int = if (it.size == 0) 0 else scoreCorrect * 100 / unit.content!!.size
                val color = ContextCompat.getColor(requireContext(), when {
                    percentage > 79 -> R.color.colorPrimary
                    percentage > 49 -> R.color.colorYellow
                    else -> R.color.colorRed_6
                })
                binding!!.pbResult.setProgressColor(color, color, color)
                binding!!.tvResult.setTextColor(color)
                binding!!.pbResult.setAngle(120f, 300f)
                binding!!.pbResult.setProgress(percentage, true)
                binding!!.tvResult.text = scoreCorrect.toString() + " / " + unit.content!!.size
                binding!!.tvExpBasic.text = scoreCorrect.toString()
                var expBonus: Int = 0
                // The bonus depends on the number of misses: 0 misses give 5, 1 gives 3, 2 gives
                // 1, and any other count, including a negative one, gives 0.
                expBonus = when (unit.content!!.size - scoreCorrect) {
                    0 -> 5
                    1 -> 3
                    2 -> 1
                    else -> 0
                }
                binding!!.tvExpBonus.text = expBonus.toString()
            }
        }
        playSound(requireContext(), "lessonpassed.mp3", 100)
    }

    private fun onClick() {
        binding!!.btnNext.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    navController.popBackStack()
                }
            }, 0.96F)
        }
    }

    /**
     * Each call creates its own MediaPlayer from an asset file. The completion listener resets and
     * releases the player, and any exception is only printed.
     */
    fun playSound(context: Context, fileName: String?, vol: Int) {
        var mpNoti: MediaPlayer? = null
        try {
            mpNoti = MediaPlayer()
            val afd: AssetFileDescriptor =
                context.assets.openFd(fileName!!)
            mpNoti!!.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength())
            // The descriptor can be closed once setDataSource has taken its range.
            afd.close()
            mpNoti!!.setOnCompletionListener { mp: MediaPlayer? ->
                if (mpNoti != null) {
                    mpNoti!!.reset()
                    mpNoti!!.release()
                    mpNoti = null
                }
            }
            val volume: Float
            val ma: MediaPlayer = mpNoti ?: return
            ma.prepare()
            // Logarithmic mapping of the 0..100 volume level
            volume = (1 - ln((100 - vol).toDouble()) / ln(100.0)).toFloat()
            try {
                ma.setVolume(volume, volume)
                ma.isLooping = false
                ma.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
