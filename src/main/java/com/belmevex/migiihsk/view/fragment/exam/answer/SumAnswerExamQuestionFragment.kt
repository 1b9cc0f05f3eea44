/*
 * Shows the summary of a finished HSK exam: onCreate decodes the exam, the per-part results, the
 * level, the history flags and the three skill scores from the arguments, and onViewCreated then
 * builds the result list and wires the buttons. Tapping a result row re-serializes the exam and
 * opens the answer screen at that row's type. When IS_SHOW_DIALOG_UPGRADE is set, only premium
 * users get through and others see the premium lock dialog. The practice button sends the weakest
 * skill to the practice screen, and the other-tests button opens level selection.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentSumAnswerExamQuestionBinding
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.model.exam.ObjectPartResult
import com.belmevex.migiihsk.view.adapter.exam.SumResultExamAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class SumAnswerExamQuestionFragment : BaseFragment() {

    /**
     * Kept across view recreation, so onCreateView reuses an existing binding instead of inflating
     * a new one.
     */
    private var binding: FragmentSumAnswerExamQuestionBinding? = null
    private val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * Null when LIST_OBJECT_RESULT_1 is missing, empty or malformed; initUI then shows an error
     * toast and attaches no adapter.
     */
    private var listObject1: ArrayList<ObjectPartResult>? = null
    private var examObject: JSONExamObject.Question? = null
    /**
     * Gates row taps behind premium and also controls whether viewBtn is visible.
     */
    private var isShowDialogUpgrade: Boolean = false
    private var levelHSK: Int = 1
    /**
     * Compared in the practice button handler to pick the skill index 0, 1 or 2.
     */
    var scoreListening = 0f
    var scoreReading = 0f
    var scoreWriting = 0f
    private var isHistory = false
    private var idHistory = ""
    /**
     * Set before the premium dialog opens and cleared only by its second callback, so repeated
     * taps cannot stack dialogs.
     */
    var dialogLockShowing = false

    /**
     * Receives the tapped row's type from SumResultExamAdapter and forwards it as TYPE_CLICK; a
     * null value is ignored.
     */
    private val itemClick = object : IntegerCallback {
        override fun execute(data: Int?) {
            if (data == null) return
            if (isShowDialogUpgrade) {
                if (preferenceHelper!!.isPremium) {
                    // Navigating only while this fragment is the current destination stops a fast
                    // double tap from firing the action again from the next screen, where the
                    // action id would not resolve and navigate would throw.
                    navController.currentDestination?.id?.let {
                        if (it == R.id.sumAnswerExamQuestionFragment) {
                            navController.navigate(
                                R.id.action_sumAnswerExamQuestionFragment_to_answerExamQuestionFragment,
                                Bundle().apply {
                                    putBoolean("IS_HISTORY", isHistory)
                                    putString("ID_HISTORY", idHistory)
                                    putString("JSON_EXAM", Gson().toJson(examObject))
                                    putInt("TYPE_CLICK", data)
                                    putInt("LEVEL_HSK", levelHSK)
                                }
                            )
                        }
                    }
                } else if (!dialogLockShowing) {
                    dialogLockShowing = true
                    // The first callback runs the premium flow and the second resets
                    // dialogLockShowing so the dialog can be shown again.
                    globalHelper!!.showDialogPremiumLock(
                        requireActivity(),
                        getString(R.string.noti_explain_premium),
                        false,
                        object : VoidCallback {
                            override fun execute() {
                                // Logs the premium screen view tagged online_exam, then asks the
                                // activity-scoped ViewModel to open the premium bottom sheet.
                                val source = Bundle().apply {
                                    putString("source", "online_exam")
                                }
                                trackingEvent("premium_scr_view", source)
                                viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
                            }

                        },
                        object : VoidCallback {
                            override fun execute() {
                                dialogLockShowing = false
                            }

                        })
                }
            } else {
                navController.currentDestination?.id?.let {
                    if (it == R.id.sumAnswerExamQuestionFragment) {
                        navController.navigate(
                            R.id.action_sumAnswerExamQuestionFragment_to_answerExamQuestionFragment,
                            Bundle().apply {
                                putBoolean("IS_HISTORY", isHistory)
                                putString("ID_HISTORY", idHistory)
                                putString("JSON_EXAM", Gson().toJson(examObject))
                                putInt("TYPE_CLICK", data)
                                putInt("LEVEL_HSK", levelHSK)
                            }
                        )
                    }
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            var stringJson = it.getString("JSON_EXAM")
            // Empty or malformed JSON leaves examObject null instead of crashing; only
            // JsonSyntaxException is caught.
            examObject = stringJson?.let { json ->
                if (json.isNotEmpty() == true) {
                    try {
                        Gson().fromJson(json, JSONExamObject.Question::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                }
                else null
            }

            // TypeToken keeps the generic element type, so Gson builds ObjectPartResult items instead
            // of untyped maps.
            val type = object : TypeToken<ArrayList<ObjectPartResult>>() {}.type
            var string1 = it.getString("LIST_OBJECT_RESULT_1")
            listObject1 = string1?.let { json ->
                if (json.isNotEmpty() == true) {
                    try {
                        Gson().fromJson<ArrayList<ObjectPartResult>>(json, type)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                }
                else null
            }
            // Defaults to level 1 when the argument is absent.
            levelHSK = it.getInt("LEVEL_HSK", 1)

            isHistory = it.getBoolean("IS_HISTORY", false)
            // ID_HISTORY is read only for history views; otherwise idHistory stays as initialised.
            if (isHistory) {
                idHistory = it.getString("ID_HISTORY", "")
            }

            isShowDialogUpgrade = it.getBoolean("IS_SHOW_DIALOG_UPGRADE", false)

            // Missing scores default to 0f, so all three tie and the practice button falls back to
            // listening.
            scoreListening = it.getFloat("SCORE_LISTENING", 0f)
            scoreReading = it.getFloat("SCORE_READING", 0f)
            scoreWriting = it.getFloat("SCORE_WRITING", 0f)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On reuse the old root may still be attached to its previous parent, and returning it
        // attached would make the container's addView throw, so it is detached first.
        binding = binding ?: FragmentSumAnswerExamQuestionBinding.inflate(inflater, container, false)
        binding?.let {
            if (binding!!.root.parent != null) {
                val parent = binding!!.root.parent as? ViewGroup
                parent?.removeView(binding!!.root)
            }
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hasInitializedRootView = true

        navController = Navigation.findNavController(view)
        // Pushes the toolbar below the status bar only when a positive height has been stored.
        preferenceHelper!!.let {
            if (it.statusBarHeight > 0) {
                (binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams).setMargins(
                    0,
                    it.statusBarHeight,
                    0,
                    0
                )
            }
        }
        initUI()
        setOnClick()
    }

    private fun initUI() {
        if (isShowDialogUpgrade) {
            binding!!.viewBtn.visibility = View.VISIBLE
        } else {
            binding!!.viewBtn.visibility = View.GONE
        }
        var adapter: SumResultExamAdapter? = null
        // When the list is null or empty, the toast is shown and the method returns before the
        // RecyclerView is set up.
        listObject1.let { list1 ->
            if (list1.isNullOrEmpty()) {
                Toast.makeText(
                    requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT
                ).show()
                return
            }
            adapter = SumResultExamAdapter(
                preferenceHelper!!.isNightMode,
                requireContext(),
                list1,
                itemClick
            )
        }

        binding!!.rvResule.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Tells the RecyclerView that adapter changes do not resize it, so it can skip full
            // relayouts.
            setHasFixedSize(true)
            this.adapter = adapter
        }
    }

    private fun setOnClick() {
        binding!!.btnBack.setOnClickListener {
            navController.popBackStack()
        }
        binding!!.btnPracticeExercises.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    // Practice the skill with the strictly lowest score, listening otherwise
                    val posType = if (scoreListening < scoreReading && scoreListening < scoreWriting) 0
                    else if (scoreReading < scoreListening && scoreReading < scoreWriting) 1
                    else if (scoreWriting < scoreListening && scoreWriting < scoreReading) 2
                    else 0
                    navController.currentDestination?.id?.let {
                        if (it == R.id.sumAnswerExamQuestionFragment) {
                            navController.navigate(
                                R.id.action_sumAnswerExamQuestionFragment_to_kindPracticeFragment,
                                Bundle().apply {
                                    putInt("POS_TYPE", posType)
                                })
                        }
                    }
                }

            }, 0.96f)
        }
        binding!!.btnOtherTests.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    navController.currentDestination?.id?.let {
                        if (it == R.id.sumAnswerExamQuestionFragment) {
                            navController.navigate(
                                R.id.action_sumAnswerExamQuestionFragment_to_levelExamHskFragment,
                                Bundle().apply {
                                    // Sends the level stored in preferences, not the LEVEL_HSK
                                    // argument this screen received.
                                    putInt("LEVEL_EXAM", preferenceHelper!!.levelHSK)
                                })
                        }
                    }
                }

            }, 0.96f)
        }
    }
}
