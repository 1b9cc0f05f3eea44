package com.belmevex.migiihsk.view.fragment.home

import android.view.View
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPracticeBinding
import com.belmevex.migiihsk.model.exam_online.ObjectListEvent
import com.belmevex.migiihsk.model.sync.JsonGetListSyncExam
import com.belmevex.migiihsk.model.sync.JsonGetListSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Home practice screen: refreshes recommended/typed practice progress, synced practice and exam
 * history, saved-item counts and the online exam event state whenever the HSK level, sign-in state
 * or saved items change.
 */
class PracticeFragment : BaseFragment() {
    private var binding: FragmentPracticeBinding? = null
    private var statePractice = 0
    private var listCountPracticeAdapter: ArrayList<ProcessRecommend>? = null
    private var numberInt = 0

    private fun getHisPracticeAndExam() {
        if (preferenceHelper.statusSignIn != 0) {
            val token = preferenceHelper.getInfoUser(1)
            var listResultRemote: ArrayList<JsonResultPostSyncPractice.User> = arrayListOf()
            // The three requests run in parallel on IO; results are applied on Main so the binding
            // updates happen on the UI thread.
            CoroutineScope(Dispatchers.Main).launch {
                val initTaskRemoteHSK1 = async(Dispatchers.IO) { apiCall1(token) }
                val initTaskRemoteHSK2 = async(Dispatchers.IO) { apiCall2(token) }
                val initTaskRemoteHSK3 = async(Dispatchers.IO) { apiCall3(0, token) }

                // Awaiting in this order only fixes the order results are processed; all three
                // requests are already running.
                val jsondataPracticeHSK1 = initTaskRemoteHSK1.await()
                val jsondataPracticeHSK2 = initTaskRemoteHSK2.await()
                val jsondataTestHSK3 = initTaskRemoteHSK3.await()

                // An empty string means the request failed or returned nothing, so that source is
                // skipped and the stored history is built from the rest.
                if (jsondataPracticeHSK1.isNotEmpty()) {
                    val jsonResultPostSync: JsonGetListSyncPractice? = try {
                        Gson().fromJson(
                            jsondataPracticeHSK1,
                            JsonGetListSyncPractice::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        // Malformed JSON is treated like an empty response rather than aborting
                        // the whole refresh.
                        null
                    }

                    if (jsonResultPostSync?.user?.isNotEmpty() == true) {
                        listResultRemote.addAll(jsonResultPostSync.user!!)
                    }
                }
                if (jsondataPracticeHSK2.isNotEmpty()) {
                    val jsonResultPostSync: JsonGetListSyncPractice? = try {
                        Gson().fromJson(
                            jsondataPracticeHSK2,
                            JsonGetListSyncPractice::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }

                    if (jsonResultPostSync?.user?.isNotEmpty() == true) {
                        listResultRemote.addAll(jsonResultPostSync.user!!)
                        // Sorting and reversing happen only when the second source has users; if
                        // only the first source returned data, its order is kept as received.
                        listResultRemote.sortWith(practiceSortComparator())
                        // Reversing after the ascending sort leaves the list in descending
                        // comparator order.
                        listResultRemote.reverse()
                    }
                }

                // Written even when both sources were empty, so the stored practice history for
                // this level becomes an empty list.
                val json = Gson().toJson(listResultRemote)
                preferenceHelper.setHisPracticeV2(json, preferenceHelper.levelHSK)
                // Practice history is redrawn before the exam response is parsed, so it does not
                // wait on exam parsing.
                binding?.itemHistoryHome?.updateHistory(1, preferenceHelper.isNightMode)

                if (jsondataTestHSK3.isNotEmpty()) {
                    val jsonResultPostSync: JsonGetListSyncExam? = try {
                        Gson().fromJson(jsondataTestHSK3, JsonGetListSyncExam::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }

                    if (jsonResultPostSync?.user?.isNotEmpty() == true) {
                        val jsonArrayTmp = Gson().toJson(jsonResultPostSync.user)
                        // Exam history is only overwritten when the response has users; an empty
                        // or unparsable response keeps the previous stored value.
                        preferenceHelper.setHisExamV2(jsonArrayTmp, 0)
                    }
                }
                binding?.itemHistoryHome?.updateHistory(2, preferenceHelper.isNightMode)
            }
        } else {
            binding?.itemHistoryHome?.updateHistory(1, preferenceHelper.isNightMode)
            binding?.itemHistoryHome?.updateHistory(2, preferenceHelper.isNightMode)
        }
    }

    private fun fetchDataRemoteHSK1(): String {
        // Returned as-is when the call throws or is unsuccessful, which the history parser reads
        // as "no data".
        var dataApi = ""
        val token = preferenceHelper.getInfoUser(1)

        val call = apiService.getListSyncPractice(token, 1, 0)
        try {
            // Blocking call; must run off the main thread.
            val res = call.execute()
            if (res.isSuccessful) {
                dataApi = Gson().toJson(res.body(), JsonGetListSyncPractice::class.java)
            }
        } catch (_: Exception) {
        }
        return dataApi
    }

    override fun onResume() {
        super.onResume()
        onChangeLevelHSK()
    }

    private fun getDataPractice() {
        val listRecommend: ArrayList<ProcessRecommend?> =
            PracticeAdapter.getListProcessRecommend(context, preferenceHelper.levelHSK)
        val processPractice: ArrayList<ProcessPractice?> =
            PracticeAdapter.getListProcessPractice(context, preferenceHelper.levelHSK)

        // Assumes the recommend list has at least four non-null entries for every level; otherwise
        // this throws.
        preferenceHelper.indexListCountPracticeFlashcard = listRecommend[0]!!.process
        preferenceHelper.indexListCountPracticeSyntax = listRecommend[1]!!.process
        preferenceHelper.indexListCountPracticeListening = listRecommend[2]!!.process
        preferenceHelper.indexListCountPracticeReading = listRecommend[3]!!.process

        // Assumes at least two non-null practice entries.
        preferenceHelper.indexListCountPracticeGrammar = processPractice[0]!!.process
        preferenceHelper.indexListCountPracticeMock = processPractice[1]!!.process
    }

    private fun setProcessDataRecommend() {
        binding?.rvLuyenTapDeXuat?.let {
            PracticeAdapter.refresh2PlayRecommend(
                it.context,
                preferenceHelper.levelHSK,
                null,
                preferenceHelper.indexListCountPracticeFlashcard,
                preferenceHelper.indexListCountPracticeSyntax,
                preferenceHelper.indexListCountPracticeListening,
                preferenceHelper.indexListCountPracticeReading
            )
        }
    }

    private fun setProcessPractice() {
        binding?.rvLuyenTapTheoLoai?.let {
            PracticeAdapter.refresh2Practice(
                preferenceHelper.levelHSK,
                null,
                preferenceHelper.indexListCountPracticeGrammar,
                preferenceHelper.indexListCountPracticeMock
            )
        }
    }

    override fun onEndGift(level: Int) {
        onChangeLevelHSK()
    }

    private fun onEventCheckConnection(isNetWork: Boolean) {
        if (!isAdded) {
            return
        }
        checkAnnounceNotice(isNetWork)
    }

    fun onChangeLevelHSK() {
        if (!isAdded) {
            return
        }
        getDataPractice()
        getHisPracticeAndExam()
        // Level 8 shows the start button instead of checking online exam events.
        if (preferenceHelper.levelHSK == 8) {
            binding?.btnStartHsk1?.visibility = View.VISIBLE
        } else {
            binding?.btnStartHsk1?.visibility = View.GONE

            // Offline, preparation is shown as not joined without contacting the server.
            if (NetworkHelper.isNetWork(context)) {
                var isJoin = false
                val examOnlineApi = ExamOnlineApi()
                examOnlineApi.getEventList(getString(R.string.language),
                    preferenceHelper.getInfoUser(1),
                    null,
                    object : ObjectCallback<ObjectListEvent>() {
                        override fun execute(response: ObjectListEvent?) {
                            if (response?.event != null) {
                                // Stops at the first event with status 2. If its id is already
                                // stored, nothing is requested, so the gift call happens at most
                                // once per new event id.
                                for (eventTmp in response.event!!) {
                                    if (eventTmp?.status == 2) {
                                        if (preferenceHelper.idEventExamOnlineNew == eventTmp.event_id) break
                                        preferenceHelper.idEventExamOnlineNew =
                                            eventTmp.event_id ?: -1
                                        // The gift request needs a signed-in user token.
                                        if (preferenceHelper.getInfoUser(1).isNotEmpty()) {
                                            val mExamOnline = ExamOnlineApi()
                                            mExamOnline.getGiftExamOnline(
                                                getString(R.string.language),
                                                preferenceHelper.getInfoUser(1),
                                                object : ObjectCallback<ObjectGiftExam>() {
                                                    override fun execute(response: ObjectGiftExam?) {

                                                    }
                                                })
                                        }
                                        break
                                    }
                                }
                                // Any event with status 0 or 1 marks the user as able to join.
                                for (eventTmp in response.event!!) {
                                    if (eventTmp?.status == 0 || eventTmp?.status == 1) {
                                        isJoin = true
                                        break
                                    }
                                }
                                // getPreparation is only called when the response has an event
                                // list; a null response or null list leaves the preparation view
                                // untouched.
                                getPreparation(isJoin)
                                return
                            }

                        }
                    })
            } else {
                getPreparation(false)
            }
        }
    }

    fun onEventSignInOut() {
        if (!isAdded) {
            return
        }
        setProcessDataRecommend()
        setProcessPractice()
        getHisPracticeAndExam()
        setNumberVocabularySave()
        setNumberGrammarSave()
        setNumberQuestionSave()
    }

    /**
     * 0 = vocabulary, 1 = questions, 2 = grammar; other ids are ignored.
     */
    private fun evenObjectSave(idObject: Int) {
        if (!isAdded) {
            return
        }
        when (idObject) {
            0 -> {
                setNumberVocabularySave()
            }

            1 -> {
                setNumberQuestionSave()
            }

            2 -> {
                setNumberGrammarSave()
            }
        }
    }

    override fun eventTypeSave(event: EBusTypeSave?) {
        // A null event is ignored.
        if (event != null) {
            when (event.stateChange) {
                EBusTypeSave.StateChange.VOCAB -> {
                    setNumberVocabularySave()
                }

                EBusTypeSave.StateChange.QUES -> {
                    setNumberQuestionSave()
                }

                EBusTypeSave.StateChange.GRAM -> {
                    setNumberGrammarSave()
                }

                else -> {}
            }
        }
    }

}
