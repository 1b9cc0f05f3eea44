package com.belmevex.migiihsk.view.fragment.exam

import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentExamTestBinding
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.view.adapter.exam.ExamPagerAdapter
import com.belmevex.migiihsk.view.custom_view.dialog.BsAnswerChooseExamFragment
import com.belmevex.migiihsk.view.custom_view.dialog.ReportQuestionDialogFragment
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.belmevex.migiihsk.viewmodel.database.question.question_save.QuestionSaveDB
import com.belmevex.migiihsk.viewmodel.database.question.question_save.QuestionSaveDBItem
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus

/**
 * Screen for one exam: pages questions in a ViewPager and handles every toolbar button through one
 * onClick.
 */
class ExamTestFragment : BaseFragment(), ViewPager.OnPageChangeListener, View.OnClickListener {
    private var levelHSK = 1
    var binding: FragmentExamTestBinding? = null
    var dialogShowing = false


    private var isAutoPlayTime: Boolean = false
    private var posQuestionCurrent = 0
    private var timerCountdown: CountDownTimer? = null
    private var textShowDetail = ""


    /**
     * The three lateinit callbacks are never assigned here, so any path that reads one before it
     * is set throws UninitializedPropertyAccessException.
     */
    private lateinit var answerPreviewCallback: IntegerCallback
    private lateinit var dismissListener: VoidCallback
    private lateinit var dismissListenerStop: VoidCallback
    private var idQuestionCurrent = -1

    /**
     * Does nothing when the fragment is not attached, because binding and getString need a live
     * view and context.
     */
    fun setOnclick() {
        if (!isAdded) {
            return
        }
        binding!!.apply {
            btnReload.setOnClickListener(this@ExamTestFragment)
            btnBack.setOnClickListener(this@ExamTestFragment)
            btnReport.setOnClickListener(this@ExamTestFragment)
            btnPause.setOnClickListener(this@ExamTestFragment)
            btnSetting.setOnClickListener(this@ExamTestFragment)
            btnFavorite.setOnClickListener(this@ExamTestFragment)
            bgSetting.setOnClickListener(this@ExamTestFragment)
            btnView.setOnClickListener(this@ExamTestFragment)
            // The label goes through HtmlCompat so that the u tag renders as underlined text
            // instead of showing as raw markup.
            btnSubmit.text = HtmlCompat.fromHtml(
                "<u>${getString(R.string.submit)}</u>",
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            btnSubmit.setOnClickListener(this@ExamTestFragment)
            btnExplain.text = HtmlCompat.fromHtml(
                "<u>${getString(R.string.explain)}</u>",
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            btnExplain.setOnClickListener(this@ExamTestFragment)

            layoutDetailWord.btnClose.setOnClickListener {
                showDialogDetail(false)
            }
            layoutDetailWord.tvDunno.setOnClickListener {
                AnimationHelper.scaleAnimation(it, DunnoCallback(this@ExamTestFragment), 0.96f)
            }
            layoutDetailWord.ivSaveSearch.setOnClickListener {
                // The click can arrive after the fragment is detached, and requireContext below
                // would then throw.
                if (!this@ExamTestFragment.isAdded) return@setOnClickListener
                // An empty word means no word is open in the detail panel, so there is nothing to
                // star or unstar.
                if (textShowDetail.isNotEmpty()) {
                    // The same word acts as a toggle: if it is already saved the star is cleared
                    // and the word removed, otherwise the star is filled and the word added.
                    if (listVocabSaved.contains(textShowDetail)) {
                        binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_unstar
                            )
                        )
                        listVocabSaved.remove(textShowDetail)
                    } else {
                        binding!!.layoutDetailWord.ivSaveSearch.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_star
                            )
                        )
                        listVocabSaved.add(textShowDetail)
                    }
                    // The whole saved list is sent each time, under the key
                    // globalHelper.listVocab, rather than only the one word that changed.
                    val data = JsonObject()
                    data.add(
                        globalHelper.listVocab,
                        Gson().toJsonTree(listVocabSaved)
                    )
                    // A signed-in user is synced through the API. Otherwise the list is written to
                    // the local sync data and an event is posted so other screens can refresh.
                    if (preferenceHelper.getStatusSignIn() != 0) {
                        MigiiApiHelper().updateSyncUser(
                            Gson().toJson(data),
                            preferenceHelper.getInfoUser(1),
                            null,
                            SyncVocabCallback((this@ExamTestFragment))
                        )
                    } else {
                        val dataSyncUser = preferenceHelper.getDataSyncUser()
                        dataSyncUser.listVocab = listVocabSaved
                        preferenceHelper.setDataSyncUser(dataSyncUser)
                        EventBus.getDefault().post(
                            EBusTypeSave(
                                EBusTypeSave.StateChange.VOCAB
                            )
                        )
                    }
                }
            }

            // The switch is set before its listener is attached, so loading the stored value does
            // not write it straight back.
            scOptionRecord.isChecked = preferenceHelper.getRecordingWithoutDialog()
            scOptionRecord.setOnCheckedChangeListener { _, isChecked ->
                preferenceHelper.setRecordingWithoutDialog(isChecked)
            }
        }
    }


    lateinit var listQuesSaved: ArrayList<String>
    lateinit var listVocabSaved: ArrayList<String>

    /**
     * isSetting is 0 when the panel is closed and 1 when it is open. A value of 2 marks that
     * btn_setting itself closed the panel, so the btn_setting branch below resets it to 0 instead
     * of reopening.
     */
    private var isSetting = 0
    private var heightLayoutSetting = 0

    private var isExamOnline = false
    private var countStop = 0

    override fun onClick(v: View?) {
        if (v == null) return
        // Any click while the settings panel is open slides it closed first
        if (isSetting == 1) {
            // Any click while the panel is open slides it shut first, and the clicked button still
            // runs its own action afterwards.
            isSetting = if (v.id == R.id.btn_setting) 2 else 0
            globalHelper.slideView(
                binding!!.layoutSetting,
                heightLayoutSetting,
                0,
                200
            )
            binding!!.bgSetting.visibility = View.GONE
        }
        when (v.id) {
            R.id.btn_back -> {
                AnimationHelper.scaleAnimation(v, { onBack() }, 0.96f)
            }
            R.id.btn_pause -> {
                showDialogDetail(false)
                // dialogShowing is the single guard that stops two dialogs from stacking. Each
                // branch sets it before showing a dialog, and the dismiss callbacks are expected
                // to clear it.
                if (!dialogShowing) {
                    dialogShowing = true
                    // The auto-advance countdown is stopped so the timer does not move to the next
                    // question while the exam is paused.
                    if (isAutoPlayTime) {
                        isAutoPlayTime = false
                        timerCountdown?.cancel()
                    }
                    examAdapter.playPauseAudio(posQuestionCurrent)
                    if (isExamOnline) {
                        AnimationHelper.scaleAnimation(v, {
                            // Online exams allow only a limited number of pauses. When the count
                            // reaches 0 the pause button and its counter are hidden, so no further
                            // pause is possible. For example, with countStop = 2, the second pause
                            // hides the button.
                            if (countStop > 0) {
                                countStop--
                                if (countStop == 0) {
                                    binding!!.tvCountStop.visibility = View.GONE
                                    binding!!.btnPause.visibility = View.GONE
                                } else {
                                    binding!!.tvCountStop.text = countStop.toString()
                                }
                            }
                            globalHelper.showDialogStopExam(
                                requireActivity(),
                                dismissListenerStop
                            )
                        }, 0.98f)
                    } else {
                        globalHelper.showDialogStopExam(
                            requireActivity(),
                            dismissListenerStop
                        )
                    }
                }
            }
            R.id.btn_report -> {
                showDialogDetail(false)
                if (dialogShowing) return
                // A position of -1 means no question is current, so there is nothing to report.
                if (posQuestionCurrent != -1) {
                    dialogShowing = true
                    examAdapter.hideExplain(posQuestionCurrent, true)
                    AnimationHelper.scaleAnimation(
                        v,
                        {
                            val dialog = ReportQuestionDialogFragment.newInstance(
                                idQuestionCurrent,
                                getInfoUser(0),
                                getInfoUser(1),
                                ReportCallback(this),
                                false,
                                0
                            )
                            // show() throws IllegalStateException once the state has been saved.
                            // The flag is reset in that case so later dialogs are not blocked for
                            // good.
                            try {
                                dialog.show(childFragmentManager, dialog.tag)
                            } catch (e: IllegalStateException) {
                                dialogShowing = false
                            }
                        },
                        0.96f
                    )
                }
            }
            R.id.btn_favorite -> {
                AnimationHelper.scaleAnimation(v, {
                    // If no question object exists at the current position, the favorite click is
                    // dropped.
                    val questionObject = examAdapter.getQuestionObject(posQuestionCurrent)
                        ?: return@scaleAnimation
                    val idObj = questionObject.id.toString()
                    // This is a toggle. Unsaving only removes the id from the list and does not
                    // delete the row stored in QuestionSaveDB.
                    if (listQuesSaved.contains(idObj)) {
                        binding!!.btnFavorite.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_favorite_white
                            )
                        )
                        listQuesSaved.remove(idObj)
                    } else {
                        binding!!.btnFavorite.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_favorite_red
                            )
                        )
                        // Saving stores the full question JSON under its id, so the saved copy can
                        // be shown without the exam.
                        QuestionSaveDB.insertDataQues(
                            requireContext(),
                            QuestionSaveDBItem(idObj, Gson().toJson(questionObject))
                        )
                        listQuesSaved.add(idObj)
                    }
                    val data = JsonObject()
                    data.add(
                        globalHelper.listQuestion,
                        Gson().toJsonTree(listQuesSaved)
                    )
                    if (preferenceHelper.getStatusSignIn() != 0) {
                        MigiiApiHelper().updateSyncUser(
                            Gson().toJson(data),
                            preferenceHelper.getInfoUser(1),
                            null,
                            SyncQuestionCallback(this)
                        )
                    } else {
                        val dataSyncUser = preferenceHelper.getDataSyncUser()
                        dataSyncUser.listQuestion = listQuesSaved
                        preferenceHelper.setDataSyncUser(dataSyncUser)
                        // Type 1 is what this screen passes to setTypeSaved for a question change
                        // when the user is not signed in.
                        viewModel.setTypeSaved(1)
                    }
                }, 0.96f)
            }
            R.id.btn_view -> {
                showDialogDetail(false)
                if (dialogShowing) return
                if (posQuestionCurrent != -1) {
                    examAdapter.hideExplain(posQuestionCurrent, true)
                }
                AnimationHelper.scaleAnimation(v, {
                    // The current exam JSON is written to the database before the answer sheet
                    // opens, and the sheet is only created after that.
                    QuestionDB.insertDataType(
                        requireContext(),
                        QuestionDBItem(
                            globalHelper.getAnswerPreviewExam(),
                            Gson().toJson(examJSONObject)
                        )
                    )
                    val dialog = BsAnswerChooseExamFragment.newInstance(
                        isShowAnswer,
                        answerPreviewCallback,
                        AnswerFragmentCallback(this),
                        preferenceHelper.isNightMode(),
                        isListen,
                        isAnswerQr
                    )
                    // Both checks are needed: the animation callback runs later, so another dialog
                    // may have opened since the click.
                    if ((!dialog.isAdded) && !dialogShowing) {
                        try {
                            dialogShowing = true
                            dialog.show(childFragmentManager, dialog.tag)
                        } catch (e: IllegalStateException) {
                            dialogShowing = false
                        }
                    }
                }, 0.96f)
            }
            R.id.btn_submit -> {
                showDialogDetail(false)
                // onPause is called by hand to halt the timer and audio while the submit dialog is
                // open.
                onPause()
                AnimationHelper.scaleAnimation(v, {
                    if (!dialogShowing) {
                        dialogShowing = true
                        globalHelper.showDialogSubmitExam(
                            requireActivity(),
                            SubmitExamCallback(this),
                            dismissListener
                        )
                    }
                }, 0.96f)
            }
            R.id.btn_setting -> {
                showDialogDetail(false)
                AnimationHelper.scaleAnimation(v, {
                    if (isSetting == 0) {
                        isSetting = 1
                        binding!!.bgSetting.visibility = View.VISIBLE
                        globalHelper.slideView(
                            binding!!.layoutSetting,
                            0,
                            heightLayoutSetting,
                            300
                        )
                    } else {
                        isSetting = 0
                    }
                }, 0.96f)

            }
            R.id.btn_reload -> {
                AnimationHelper.scaleAnimation(v, { initUI() }, 0.96f)
            }
            R.id.btn_explain -> {
                showDialogDetail(false)
                AnimationHelper.scaleAnimation(v, {
                    // Levels 1 to 3 always allow the explanation. For higher levels, a non-premium
                    // user gets it only when posQuestionCurrent equals 1 and sees the premium
                    // sheet on every other question.
                    if (levelHSK <= 3) {
                        showExplain()
                    } else {
                        if (!preferenceHelper.isPremium()) {
                            if (posQuestionCurrent == 1) {
                                showExplain()
                            } else {
                                showPremiumBottomSheet()
                            }
                        } else {
                            showExplain()
                        }
                    }
                }, 0.96f)
            }
        }
    }

    private var examJSONObject: JSONQuestionExam? = null

    private var isListen = false
    private var isAnswerQr = false
    private var isShowAnswer = false

    private lateinit var examAdapter: ExamPagerAdapter
}
