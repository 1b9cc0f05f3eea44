package com.belmevex.migiihsk.view.fragment.exam

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.viewpager.widget.ViewPager
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentExamTestBinding
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.adapter.exam.ExamPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDB
import com.belmevex.migiihsk.viewmodel.database.question.QuestionDBItem
import com.google.gson.Gson
import java.io.File
import java.util.Date

class ExamTestFragment : BaseFragment(), ViewPager.OnPageChangeListener, View.OnClickListener {
    internal var binding: FragmentExamTestBinding? = null
    private var levelHSK = 1
    private var idMission = 0
    internal var eventId = 0
    private var codeMission: String? = null
    private var isListen: Boolean = false
    private var isHasExplain: Boolean = false

    private var examJSONObject: JSONQuestionExam? = null
    private var examObject: JSONExamObject.Question? = null

    private var isStartCountdown: Boolean = false
    private var isShowAnswer: Boolean = false
    private var isExamOnline = false
    private var timerCountdown: CountDownTimer? = null

    private var posQuestionCurrent = 0
    private lateinit var examAdapter: ExamPagerAdapter
    internal lateinit var listQuesSaved: ArrayList<String>
    private var idQuestionCurrent = -1
    private var sizeQuestion = 0
    private var countStop = 0

    private var countReconnect = 0

    override fun onPageSelected(position: Int) {
        pagerSelected(position, false)
    }

    private fun pagerSelected(position: Int, isFirst: Boolean) {
        // On the first call posQuestionCurrent is still 0, not -1, so page 0's explain and audio
        // are also reset before any page has been shown.
        if (posQuestionCurrent != -1) {
            examAdapter.hideExplain(posQuestionCurrent, false)
            examAdapter.clearAudio(posQuestionCurrent)
        }
        showDialogDetail(false)
        examAdapter.pagerSelected(position)
        // setup audio
        if (!isListen) {
            if (!isShowAnswer) {
                // The 300 ms delay gives the newly selected page time to be ready before its audio
                // starts. Outside listening mode, audio is not replayed while answers are shown.
                Handler(Looper.getMainLooper()).postDelayed({
                    examAdapter.playAudio(position)
                }, 300)
            }
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                examAdapter.playAudio(position)
            }, 300)
        }

        // Both fields must be updated before the delayed explain callbacks run, because those
        // callbacks read posQuestionCurrent and not the captured position.
        idQuestionCurrent = examAdapter.getIdQuestionCurrent(position)
        posQuestionCurrent = position
        // check exists answer
        if (isShowAnswer && !isListen) {
            isHasExplain = examAdapter.checkExplain(position)
            if (isHasExplain) {
                binding!!.btnExplain.visibility = View.VISIBLE
                // The first page waits longer (1000 ms) than a page change (400 ms) before opening
                // the explanation. Above level 3, a non-premium user gets an automatic explanation
                // only on page 1.
                if (isFirst && isShowAnswer) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (isAdded) {
                            if (levelHSK <= 3) {
                                showExplain()
                            } else if (preferenceHelper.isPremium) {
                                showExplain()
                            } else {
                                if (posQuestionCurrent == 1) {
                                    showExplain()
                                }
                            }
                        }
                    }, 1000)
                } else if (isShowAnswer) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (isAdded) {
                            if (levelHSK <= 3) {
                                showExplain()
                            } else if (preferenceHelper.isPremium) {
                                showExplain()
                            } else {
                                if (posQuestionCurrent == 1) {
                                    showExplain()
                                }
                            }
                        }
                    }, 400)
                }
            } else {
                // With no explanation yet, the button stays visible for non-premium users above
                // level 3, while everyone else has it hidden.
                if (levelHSK <= 3) {
                    binding!!.btnExplain.visibility = View.GONE
                } else {
                    if (preferenceHelper.isPremium) {
                        binding!!.btnExplain.visibility = View.GONE
                    } else {
                        binding!!.btnExplain.visibility = View.VISIBLE
                    }
                }
                // explanation may load later, check again after a delay
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isAdded) {
                        isHasExplain = examAdapter.checkExplain(position)
                        if (isHasExplain) {
                            binding!!.btnExplain.visibility = View.VISIBLE
                            if (isShowAnswer) {
                                if (levelHSK <= 3) {
                                    showExplain()
                                } else if (preferenceHelper.isPremium) {
                                    showExplain()
                                } else {
                                    if (posQuestionCurrent == 1) {
                                        showExplain()
                                    }
                                }
                            }
                        }
                    }
                }, 1500)
            }
        } else {
            binding!!.btnExplain.visibility = View.GONE
        }
        // check favorite
        checkFavoriteQues(examAdapter.getQuestionObject(position))
        // check description
        val isDes = examAdapter.checkFragmentDes(position)
        val part = getPosPart(position)
        // The subtraction only removes the part index, i.e. one description page per earlier part,
        // so it turns a pager index into a question number within the whole exam, not within the
        // part.
        binding!!.tvQuestion.text = if (isDes) "" else HtmlCompat.fromHtml(
            "<b>Part ${part + 1}</b><br>${(position - part)}/$sizeQuestion",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // show box
        examAdapter.checkBoxCmtKindWrite(position)
        // start countdown
        if (!isDes) {
            // The countdown starts once, on the first non-description page, and is never restarted
            // by later page changes.
            if (!isStartCountdown) {
                isStartCountdown = true
                startCountdown()
            }
        }
        // set visibility button
        val binding = binding!!
        binding.btnReport.visibility = if (isDes) View.GONE else View.VISIBLE
        binding.btnPause.visibility =
            if (isDes || isShowAnswer) View.GONE else View.VISIBLE
        binding.btnSetting.visibility = if (isDes) View.GONE else View.VISIBLE
        if (!isExamOnline) {
            binding.btnView.visibility = if (isDes) View.GONE else View.VISIBLE
            binding.btnFavorite.visibility = if (isDes) View.GONE else View.VISIBLE
        } else {
            binding.btnView.visibility = View.GONE
            binding.btnFavorite.visibility = View.GONE
            // Online exams override the pause visibility set above: pause and its counter are
            // hidden once countStop reaches 0.
            binding.btnPause.visibility =
                if (isDes || isShowAnswer || countStop <= 0) View.GONE else View.VISIBLE
            binding.tvCountStop.visibility =
                if (isDes || isShowAnswer || countStop <= 0) View.GONE else View.VISIBLE
        }
    }

    private fun checkFavoriteQues(questionObject: PracticeJSONObject.Question?) {
        if (questionObject == null) return
        if (!isAdded) return
        // listQuesSaved stores ids as strings, so the id is converted before the lookup.
        val idQuestion = questionObject.id.toString()
        if (listQuesSaved.contains(idQuestion)) {
            binding!!.btnFavorite.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_favorite_red
                )
            )
        } else {
            binding!!.btnFavorite.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_favorite_white
                )
            )
        }
    }

    private fun getPosPart(pos: Int): Int {
        examJSONObject?.run {
            var tmp = 0
            questions?.parts?.let { parts ->
                parts.forEachIndexed { index, part ->
                    // each part takes one page for its description
                    tmp++
                    part.contentPart?.forEach { contentPart ->
                        contentPart.questions?.let {
                            // Each part contributes one description page (the tmp++) before its
                            // questions, so pages are counted cumulatively across parts. For
                            // example, with part 0 holding groups of 5 and 5 questions, pages 1..6
                            // fall in the first group, 7..11 in the second, and page 12 is part
                            // 1's description.
                            if (it.size + tmp >= pos) {
                                return index
                            }
                            tmp += it.size
                        }
                    }
                }
            }
        }
        // Reached when examJSONObject or its parts are null, or pos lies past every counted page;
        // the page is then labelled as part 0.
        return 0
    }

    private fun startDownload(position: Int, url: String, folder: String, id: Int, flag: Int) {
        if (!isAdded) return
        val parentPath = requireActivity().filesDir
        val pathFolder = File(parentPath, folder)
        if (!pathFolder.exists()) pathFolder.mkdirs()
        // The name must match the one passed to PRDownloader below, otherwise a finished download
        // would never be found and the file would be fetched again.
        val existFile = File("$parentPath/$folder/$id" + "_" + globalHelper.convertUrlName(url))
        val sizeFileKbs = try {
            (existFile.length() / 1024).toInt()
        } catch (e: NumberFormatException) {
            0
        }
        // A file smaller than 1 KB counts as 0 KB and is downloaded again, so an empty or partial
        // file is not treated as done.
        if (existFile.exists() && sizeFileKbs != 0) {
            // posQuestionCurrent is read when the download finishes, not when it started, so it
            // reflects the page the user is on at that moment.
            examAdapter.setDownloaded(position, url, posQuestionCurrent, flag)
        } else {
            PRDownloader.download(url, parentPath.toString() + "/" + folder, id.toString() + "_" + globalHelper.convertUrlName(url))
                .build()
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        examAdapter.setDownloaded(position, url, posQuestionCurrent, flag)
                    }

                    override fun onError(error: com.downloader.Error?) {
                        // countReconnect is one shared budget for all downloads, not a per-file
                        // count. Each retry uses one attempt after 500 ms, and when the budget is
                        // used up the item is marked failed.
                        if (countReconnect > 0) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                --countReconnect
                                startDownload(
                                    position,
                                    url,
                                    folder,
                                    id,
                                    flag
                                )
                            }, 500)
                        } else {
                            examAdapter.setDownloadedError(position)
                        }
                    }
                })
        }
    }

    private fun showExplain() {
        // The explanation is checked again here, because it may not have been available when the
        // delayed call was scheduled.
        isHasExplain = examAdapter.checkExplain(posQuestionCurrent)
        if (isShowAnswer && isHasExplain) {
            examAdapter.showExplain(
                posQuestionCurrent
            )
        }
    }

    internal fun showAnswerExam() {
        // This returns early unless the exam screen is the current destination, so a second call
        // after navigating away neither saves nor navigates again.
        val navDes = navController.currentDestination
        if (navDes == null) return
        if (navDes.id != R.id.examTestFragment) return

        timerCountdown?.let {
            it.cancel()
        }

        examJSONObject?.apply {
            // The completion time is set before the JSON is serialized, so the stored result
            // includes it.
            questions?.timeComplete = Date().time
        }

        if (!isExamOnline) {
            // AI writing scoring is forced off for levels 1 to 3 and follows the user's preference
            // above that.
            if (levelHSK <= 3) {
                examJSONObject?.apply {
                    aiScoresWritingTest = false
                }
            } else {
                examJSONObject?.apply {
                    aiScoresWritingTest = preferenceHelper.isAiScoresWritingTest
                }
            }

            // The result is stored under a key formatted with the exam id; when examObject is
            // null, the id 0 is used.
            QuestionDB.insertDataType(
                requireContext(),
                QuestionDBItem(
                    String.format(globalHelper.resultExam, examObject?.id ?: 0),
                    Gson().toJson(examJSONObject)
                )
            )

            val bundle = Bundle()
            bundle.putString("JSON_EXAM", Gson().toJson(examObject))
            bundle.putInt("LEVEL_HSK", levelHSK)
            bundle.putInt("id_mission", idMission)
            bundle.putString("code_mission", codeMission)

            // Level 7 opens a different result screen from the other levels.
            if (levelHSK == 7) {
                navController.navigate(
                    R.id.action_examTestFragment_to_resultCertificateHSK789Fragment,
                    bundle
                )
            } else {
                navController.navigate(
                    R.id.action_examTestFragment_to_resultCertificateHSKFragment,
                    bundle
                )
            }

            viewModel.setEventShowIntervalAdsFull("ON_INTERVAL_ADS")
        } else {
            // Online results are stored under a key built from eventId, separate from offline
            // results.
            QuestionDB.insertDataType(
                requireContext(),
                QuestionDBItem(
                    String.format(globalHelper.resultExamOnline, eventId),
                    Gson().toJson(examJSONObject)
                )
            )
            sendResultExamOnline(true)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

}
