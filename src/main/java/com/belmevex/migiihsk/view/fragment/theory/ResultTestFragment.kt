/*
 * Shows the score of a finished theory test and records it. onCreate decodes the answered
 * questions from the shared jsonGameObjList string and starts listening for a back event.
 * onViewCreated counts the correct answers once and fills in the percent text and the colored
 * progress bar. Either button calls sendResult, which posts the per-question answers and the
 * totals to the server and saves the totals in preferences, then pops back and requests an
 * interval ad. The JSON must be set on the companion before the fragment is created, because it is
 * read only in onCreate.
 */
package com.belmevex.migiihsk.view.fragment.theory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentResultTestBinding
import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTestTheory
import com.belmevex.migiihsk.model.theory.game.GameObject
import com.belmevex.migiihsk.model.theory.game.HistoryGameObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.Locale
import kotlin.math.max

class ResultTestFragment : BaseFragment() {
    companion object{
        /**
         * Holds the answered question list as JSON for the next instance to read; an empty string
         * means no list, which gives a total of zero.
         */
        var jsonGameObjList: String = ""
    }
    private var lesson: Int = 0
    private var total: Int = 0
    private var correct = 0
    private var gameObjList: ArrayList<GameObject>? = null
    private var binding: FragmentResultTestBinding? = null
    private val viewModel: HomeItemViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key leaves lesson at 0, and that value then goes into the saved
        // result and its preference key.
        arguments?.let { lesson = it.getInt("lesson", 0) }

        val type = object : TypeToken<ArrayList<GameObject>>() {}.type
        // Malformed JSON is caught and treated like an empty string, so gameObjList stays null.
        gameObjList = if (jsonGameObjList.isNotEmpty()) {
            try {
                Gson().fromJson<ArrayList<GameObject>>(jsonGameObjList, type)
            } catch (e: JsonSyntaxException) {
                null
            }
        } else {
            null
        }

        viewModel.getEventBackKindPractice().observe(this){
            when(it){
                "ON_BACK_RESULT_TEST" -> {
                    // The event is cleared before navigating, so the value held by the LiveData
                    // does not pop the stack again when it is observed anew. Unlike the buttons,
                    // this path sends no result.
                    viewModel.setEventBackKindPractice("")
                    navController.popBackStack()
                    viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept when the view is recreated. A reused root is first detached from its
        // old parent, because a view that already has a parent cannot be added to a new container.
        if (binding == null)
            binding = FragmentResultTestBinding.inflate(inflater, container, false)
        else {
            if (binding!!.root.parent is ViewGroup) (binding!!.root.parent as ViewGroup).removeView(
                binding!!.root
            )
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs once per binding. Without the flag, a recreated view would run the counting
        // loop again and double correct.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            // Pads the top by the stored status bar height so the content sits below it; a height
            // of 0 or less leaves the padding unchanged.
            if (preferenceHelper.statusBarHeight > 0)
                binding!!.constraintParent.setPadding(
                    0,
                    preferenceHelper.statusBarHeight,
                    0,
                    0
                )

            setOnClick()

            gameObjList?.let {
                total = it.size
            }

            gameObjList?.let {
                for (obj in it) {
                    // Type 1 always counts as correct. Type 2 counts only when the chosen id
                    // equals the question id and neither is missing (-1). Any other type adds to
                    // total but never to correct.
                    when (obj.type) {
                        1
                        -> {
                            correct++
                        }

                        2 -> {
                            val idQuesObj: Int = obj.quesObj?.id ?: -1
                            val idQuesChoose: Int =
                                if (obj.idQuesChoose != null) obj.idQuesChoose!! else -1
                            if (idQuesObj == idQuesChoose && idQuesObj != -1) correct++
                        }
                        else -> {

                        }
                    }
                }
            }

            // Integer percent, rounded down: 7 correct of 9 gives 700 / 9 = 77, shown as 77% with
            // the yellow bar. A total of 0 avoids division by zero and gives 0.
            val percent = if (total == 0) 0 else correct * 100 / total
            binding!!.tvPercent.text = String.format(Locale.getDefault(), "%d%%", percent)
            // Progress is at least 1, so a zero score still shows a sliver of the bar.
            binding!!.pbResult.progress = max(percent, 1)
            // Above 79 is green, 50 to 79 is yellow, and 49 or below is red.
            binding!!.pbResult.progressDrawable = ContextCompat.getDrawable(
                requireContext(),
                if (percent > 79) R.drawable.curved_progress_bar_green_v2
                else if (percent > 49) R.drawable.curved_progress_bar_yellow_v1
                else R.drawable.curved_progress_bar_red_v1
            )
        }
    }

    private fun setOnClick() {
        // Both buttons do the same thing: send the result, leave the screen and request an
        // interval ad.
        binding?.btnBack?.setOnClickListener {
            sendResult()
            navController.popBackStack()
            viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
        }
        binding?.btnContinue?.setOnClickListener {
            sendResult()
            navController.popBackStack()
            viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
        }

    }

    /**
     * Builds the history record from the counts computed in onViewCreated, so it must run after
     * that. Every per-question entry shares one timestamp with the summary.
     */
    private fun sendResult() {
        val game = HistoryGameObject()
        val resultGame = HistoryGameObject.ResultGame()
        val timePress = Date().time
        resultGame.time = timePress
        resultGame.level = preferenceHelper.levelHSK
        resultGame.lesson = lesson
        resultGame.total = total
        resultGame.correct = correct
        resultGame.typeHistory = 3
        game.resultGame = resultGame

        val contentGame = HistoryGameObject.ContentGame()
        val listGameApiObj: ArrayList<HistoryGameObject.ContentGame.GameApiObject> = ArrayList()
        gameObjList?.let {
            for (gameObject in it) {
                val gameApiObject = HistoryGameObject.ContentGame.GameApiObject()
                gameApiObject.time = timePress
                gameApiObject.type = gameObject.type
                gameApiObject.idQues = gameObject.quesObj?.id
                gameApiObject.idQuesChoose = gameObject.idQuesChoose
                val listIdAnswer: ArrayList<Int> = ArrayList()
                // Answer objects without an id are skipped, so listIdAnswerObj may be shorter than
                // the answer list.
                gameObject.listAnswerObj?.let { list ->
                    for (answerObject in list) {
                        if (answerObject.id != null) {
                            listIdAnswer.add(answerObject.id!!)
                        }
                    }
                }
                gameApiObject.listIdAnswerObj = listIdAnswer

                listGameApiObj.add(gameApiObject)
            }
        }
        contentGame.listGameApiObj = listGameApiObj
        game.contentGame = contentGame

        val level = preferenceHelper.levelHSK
        // The summary and the per-question content are serialized separately and passed as two
        // strings to the sync call.
        val jsonResult: String = Gson().toJson(game.resultGame)
        val jsonContent: String = Gson().toJson(game.contentGame)
        val dataSync = DataSyncPractice(
            level, "test_theory", jsonResult,
            jsonContent, "test_theory_id"
        )
        val apiHelper = MigiiApiHelper()
        apiHelper.userSyncTestTheoryInsert(dataSync.level, dataSync.syncType, dataSync.result,
            dataSync.content, dataSync.keyId, preferenceHelper.getInfoUser(1), null,
            object : ObjectCallback<JsonResultPostSyncTestTheory> {
                override fun execute(item: JsonResultPostSyncTestTheory?) {

                }
            })

        // The summary JSON is also kept locally, keyed by level and lesson.
        preferenceHelper
            .setString("vocab-histoty-" + preferenceHelper.levelHSK + "-" + lesson, Gson().toJson(game.resultGame))
                    }

}
