package com.belmevex.migiihsk.view.fragment.home

import android.view.View
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPracticeBinding
import com.belmevex.migiihsk.model.exam_online.ObjectGiftExamOnline
import com.belmevex.migiihsk.model.exam_online.ObjectListEvent
import com.belmevex.migiihsk.model.home.ObjectPreparePractice
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import retrofit2.Response

class PracticeFragment : BaseFragment() {

    var binding: FragmentPracticeBinding? = null

    private var isShowViewSale = false
    private var textSale = ""

    var itemPrePracticeClick: StringCallback? = null

    private fun sendDataSaveWordChineseLetters() {
        // A malformed saved string reads as null, so nothing is sent and the stored string is left
        // as it is.
        val listDataSave = try {
            Gson().fromJson<ArrayList<Any?>>(
                getPreferenceHelper().getDataSaveWordChineseLetters(),
                object : TypeToken<ArrayList<Any?>>() {}.type
            )
        } catch (e: JsonSyntaxException) {
            null
        }
        // Nothing is posted when the saved list is null or empty.
        if (!listDataSave.isNullOrEmpty()) {
            val objectPost = HashMap<String, Any?>()
            objectPost["theoryInput"] = listDataSave

            MigiiApiHelperV2().postTheoryNotebook(
                objectPost,
                getPreferenceHelper().getInfoUser(1),
                null,
                object :
                    ObjectCallback<Response<String>> {
                    override fun execute(obj: Response<String>?) {
                        // The server accepted the data, so the local copy is no longer needed
                        if (obj?.code() == 200 || obj?.code() == 201) {
                            getPreferenceHelper().setDataSaveWordChineseLetters("")
                        }
                    }
                })
        }
    }

    private fun sendDataSaveLessonChineseLetters() {
        val listDataSave = try {
            Gson().fromJson<ArrayList<Any?>>(
                getPreferenceHelper().getDataSaveLessonChineseLetters(),
                object : TypeToken<ArrayList<Any?>>() {}.type
            )
        } catch (e: JsonSyntaxException) {
            null
        }
        if (!listDataSave.isNullOrEmpty()) {
            val objectPost = HashMap<String, Any?>()
            objectPost["theoryInput"] = listDataSave

            MigiiApiHelperV2().postTheoryLesson(
                objectPost,
                getPreferenceHelper().getInfoUser(1),
                null,
                object :
                    ObjectCallback<Response<String>> {
                    override fun execute(obj: Response<String>?) {
                        if (obj?.code() == 200 || obj?.code() == 201) {
                            getPreferenceHelper().setDataSaveLessonChineseLetters("")
                        }
                    }
                })
        }
    }

    private fun sendDataSaveEbook() {
        val listDataSave = try {
            // Gson returns null for an empty or blank string, so the elvis turns that case into an
            // empty list.
            Gson().fromJson<ArrayList<Any?>?>(
                getPreferenceHelper().getDataSaveEbook(),
                object : TypeToken<ArrayList<Any?>>() {}.type
            ) ?: ArrayList()
        } catch (e: JsonSyntaxException) {
            ArrayList()
        }
        if (listDataSave.isNotEmpty()) {
            val objectPost = HashMap<String, Any?>()
            objectPost["synchronizedEbook"] = listDataSave

            MigiiApiHelperV2().postEbookSynchronize(
                objectPost,
                getPreferenceHelper().getInfoUser(1),
                null,
                object :
                    ObjectCallback<Response<String>> {
                    override fun execute(obj: Response<String>?) {
                        if (obj?.code() == 200 || obj?.code() == 201) {
                            getPreferenceHelper().setDataSaveEbook("")
                        }
                    }
                })
        }
    }

    private fun sendDataSaveMission() {
        val listDataSave = try {
            Gson().fromJson<ArrayList<Any?>?>(
                getPreferenceHelper().getDataSaveMission(),
                object : TypeToken<ArrayList<Any?>>() {}.type
            ) ?: ArrayList()
        } catch (e: JsonSyntaxException) {
            ArrayList()
        }
        if (listDataSave.isNotEmpty()) {
            val objectPost = HashMap<String, Any?>()
            objectPost["synchronizedMission"] = listDataSave

            MigiiApiHelperV2().putWrapupMissionSynchronize(
                objectPost,
                getPreferenceHelper().getInfoUser(1),
                null,
                object :
                    ObjectCallback<Response<String>> {
                    override fun execute(obj: Response<String>?) {
                        // Unlike the three senders above, a mission reply that comes after the
                        // fragment is gone is ignored, so the saved data is kept and sent again
                        // later.
                        if (!isSafe()) return
                        if (obj?.code() == 200 || obj?.code() == 201) {
                            getPreferenceHelper().setDataSaveMission("")
                        }
                    }
                })
        }
    }

    private fun setData() {
        getDataSaleOff()
        // Sale data is requested before the network check, so it runs even when offline.
        if (NetworkHelper.isNetWork(context)) {

            var isShowIcJoin = false
            ExamOnlineApi().getEventList(
                getString(R.string.language),
                getPreferenceHelper().getInfoUser(1),
                null,
                object :
                    ObjectCallback<ObjectListEvent> {
                    override fun execute(obj: ObjectListEvent?) {
                        if (!isSafe() || obj == null || obj.event == null) return

                        val listEvent = obj.event

                        // Only the first event with status 2 is checked for a new gift
                        for (eventTemp in listEvent) {
                            if (eventTemp != null) {
                                if (eventTemp.status == 2) {
                                    val idEventNew =
                                        getPreferenceHelper().getIdEventExamOnlineNew()
                                    val idEventServer = eventTemp.event_id

                                    // A null event_id always counts as new and is stored as -1, so
                                    // each call with such an event repeats the gift request
                                    // instead of being skipped.
                                    if (idEventServer == null || idEventNew != idEventServer) {
                                        // The id is saved before the gift request returns, so a
                                        // failed or empty gift response is not retried for the
                                        // same event on later calls.
                                        getPreferenceHelper().setIdEventExamOnlineNew(
                                            idEventServer ?: -1
                                        )
                                        // The gift request is skipped when getInfoUser(1) is
                                        // empty, but the event id above is still saved, so that
                                        // event will not be rechecked after the user fills in that
                                        // value.
                                        if (getPreferenceHelper().getInfoUser(1)
                                                .isNotEmpty()
                                        ) {
                                            ExamOnlineApi().getGiftExamOnline(
                                                getString(R.string.language),
                                                getPreferenceHelper().getInfoUser(1),
                                                object :
                                                    ObjectCallback<ObjectGiftExamOnline> {
                                                    override fun execute(obj: ObjectGiftExamOnline?) {
                                                        // An empty gift list leaves the stored gift and the
                                                        // has-gift flag untouched, so a gift saved for an
                                                        // earlier event stays visible.
                                                        if (!isSafe() || obj == null || obj.giftExamOnline.isNullOrEmpty()) return
                                                        getPreferenceHelper().setGiftExamOnline(
                                                            Gson().toJson(obj)
                                                        )
                                                        getPreferenceHelper().setHasGiftExamOnline(
                                                            true
                                                        )
                                                    }
                                                })
                                        }
                                        break
                                    }
                                    break
                                }
                            }
                        }

                        // Status 0 or 1 on any non-null event, not only the first, turns on the
                        // join icon of the exam_online entry.
                        for (eventTemp in listEvent) {
                            if (eventTemp != null) {
                                if (eventTemp.status == 0 || eventTemp.status == 1) {
                                    isShowIcJoin = true
                                    break
                                }
                            }
                        }
                        // Here the list is built only after the event request answers; without
                        // network it is built at once with the join icon off.
                        getPreparation(isShowIcJoin)
                    }
                })
        } else {
            getPreparation(false)
        }

        // These calls are not held back by the event request, so they may finish before
        // getPreparation runs.
        getDataPractice()

        setDataSave()

        setUpSectionRoute(false)
    }

    private fun getPreparation(isShowIcJoin: Boolean) {

        // Guards the late call from the event callback, after the fragment has been detached.
        if (!isAdded) return

        val list: ArrayList<ObjectPreparePractice> = arrayListOf()

        // Levels below 7 get the practice entries, 7 gets the vocabulary and sample-exam entries,
        // 8 gets the introduction entries; any other level leaves the list empty and the section
        // hidden.
        if (getPreferenceHelper().getLevelHSK() < 7) {


            list.add(
                ObjectPreparePractice(
                    getString(R.string.exam_online),
                    "ic_exam_online_v2",
                    "exam_online",
                    isShowIcJoin
                )
            )


            list.add(
                ObjectPreparePractice(
                    getString(R.string.title_exam),
                    "ic_exam_4",
                    "exam",
                    false
                )
            )


            list.add(
                ObjectPreparePractice(
                    getString(R.string.route_2),
                    "ic_roadmap",
                    "route",
                    false
                )
            )

            list.add(
                ObjectPreparePractice(
                    getString(R.string.title_theory),
                    "ic_theory_2",
                    "theory",
                    false
                )
            )


            // The none check keeps "hskk" from being added twice; this list is new on each call,
            // so it only matters if "hskk" is ever added earlier.
            if (getPreferenceHelper().getLevelHSK() in 3..6 && list.none { obj -> obj.type == "hskk" }) {
                list.add(
                    ObjectPreparePractice(
                        getString(R.string.hskk),
                        "ic_hskk",
                        "hskk",
                        false
                    )
                )
            }

            // Levels 3..6 alone add "hskk" above, so at levels 1..2 this removal finds nothing to
            // remove.
            if (getPreferenceHelper().getLevelHSK() in 1..2) {
                list.removeAll { it.type == "hskk" }
            }


            list.add(
                ObjectPreparePractice(
                    getString(R.string.scan_exam_qr),
                    "ic_search_exam",
                    "qr_exam",
                    false
                )
            )

            // This title is a literal, not a string resource, so it reads the same in every
            // language.
            list.add(
                ObjectPreparePractice(
                    "Ebook",
                    "ic_ebook",
                    "ebook",
                    false
                )
            )
        }


        if (getPreferenceHelper().getLevelHSK() == 7) {
            list.add(
                ObjectPreparePractice(
                    getString(R.string.vocabulary),
                    "ic_vocab_2",
                    "vocabulary789",
                    false
                )
            )

            // The sample exam entry only appears when the device language is "vi" or "en".
            if (getPreferenceHelper().getLanguageDevice() == "vi" || getPreferenceHelper().getLanguageDevice() == "en") {
                list.add(
                    ObjectPreparePractice(
                        getString(R.string.sample_exam),
                        "ic_exam_4",
                        "exam_2",
                        false
                    )
                )
            }
        }

        if (getPreferenceHelper().getLevelHSK() == 8) {
            list.add(
                ObjectPreparePractice(
                    getString(R.string.hsk_introduction),
                    "ic_what_hsk",
                    "hsk_introduction",
                    false
                )
            )
            list.add(
                ObjectPreparePractice(
                    getString(R.string.exam_structure),
                    "ic_cau_truc_de",
                    "exam_structure",
                    false
                )
            )
            list.add(
                ObjectPreparePractice(
                    getString(R.string.exam_register),
                    "ic_dk_thi",
                    "exam_register",
                    false
                )
            )
            list.add(
                ObjectPreparePractice(
                    getString(R.string.migii_features),
                    "ic_tinh_nang_migii",
                    "migii_features",
                    false
                )
            )
            list.add(
                ObjectPreparePractice(
                    getString(R.string.hsk1_theory),
                    "ic_exam_5",
                    "hsk1_theory",
                    false
                )
            )
        }

        // Fails with a null pointer if binding has already been cleared; the isAdded check above
        // does not check binding.
        binding!!.let {
            if (list.isNotEmpty()) {
                it.itemPreparationHome.visibility = View.VISIBLE
                // Level 8 shows its entries under the general introduction title; every other
                // level uses the practice exam title.
                if (getPreferenceHelper().getLevelHSK() == 8) {
                    it.itemPreparationHome.setData(
                        getString(R.string.general_introduction),
                        list,
                        itemPrePracticeClick,
                        isShowViewSale,
                        textSale
                    )
                } else {
                    it.itemPreparationHome.setData(
                        getString(R.string.title_practice_exam),
                        list,
                        itemPrePracticeClick,
                        isShowViewSale,
                        textSale
                    )
                }
            } else {
                it.itemPreparationHome.visibility = View.GONE
            }
        }
    }
}
