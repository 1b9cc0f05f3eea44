package com.belmevex.migiihsk.view.fragment.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPracticeBinding
import com.belmevex.migiihsk.model.home.ObjectHsk
import com.belmevex.migiihsk.model.home.ObjectHsk.PracticeObject
import com.belmevex.migiihsk.model.home.ObjectPractice
import com.belmevex.migiihsk.view.adapter.practice.RecommendPracticeAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.IOException

/**
 * Home tab for practice: a section of practice types for the current HSK level and a horizontal
 * row of recommended practices, both built from the bundled dataJsonHSK.json asset.
 */
class PracticeFragment : BaseFragment() {
    internal var binding: FragmentPracticeBinding? = null

    private var listRecommendPracticeOrigin: ArrayList<PracticeObject>? = null
    private var listRecommendPracticeShow: ArrayList<PracticeObject>? = null
    private var adapterPracticeRecommend: RecommendPracticeAdapter? = null

    /**
     * If the asset is unreadable or fails to parse, the sections are hidden instead of failing;
     * binding must be set before this runs, since every branch dereferences it.
     */
    private fun getDataPractice() {
        var dataJsonHSK = ""
        if (!isAdded) return
        try {
            if (activity != null) {
                dataJsonHSK = globalHelper.getStringFromAsset(requireActivity(), "dataJsonHSK.json")
            }
        } catch (e: IOException) {
        }
        if (dataJsonHSK.isNotEmpty()) {
            val gson = Gson()
            val type = object : TypeToken<ArrayList<ObjectHsk>>() {}.type
            var arrList: ArrayList<ObjectHsk>? = null
            try {
                arrList = gson.fromJson<ArrayList<ObjectHsk>>(dataJsonHSK, type)
            } catch (e: JsonSyntaxException) {
            }
            // levelHSK is 1-based and picks the entry at index levelHSK - 1; a level past the end
            // of the parsed list hides both sections.
            if (arrList != null && (preferenceHelper.levelHSK - 1) < arrList.size) {
                val listPractice = arrList[preferenceHelper.levelHSK - 1]
                val listItemPractice = ArrayList<ObjectPractice>()
                listRecommendPracticeOrigin = arrayListOf()
                listRecommendPracticeShow = arrayListOf()

                // number is the count of types declared for the level, including any whose name
                // matches none of the three practice kinds.
                var number = 0
                listPractice.types?.let {
                    number = it.size
                    it.forEach { itemType ->
                        itemType!!.type?.let { typeName ->
                            when (typeName) {
                                // Types matching listen, read or write get tiles with indexes 0, 1
                                // and 2, and unknown names get no tile, but their practiceObject
                                // entries still join the recommendations.
                                globalHelper?.practiceListen -> listItemPractice.add(
                                    ObjectPractice(
                                        getString(R.string.title_listening_practice),
                                        "ic_practice_listening",
                                        0
                                    )
                                )
                                globalHelper?.practiceRead -> listItemPractice.add(
                                    ObjectPractice(
                                        getString(R.string.title_reading_practice),
                                        "ic_practice_reading",
                                        1
                                    )
                                )
                                globalHelper?.practiceWrite -> listItemPractice.add(
                                    ObjectPractice(
                                        getString(R.string.title_writing_practice_2),
                                        "ic_practice_writing",
                                        2
                                    )
                                )
                            }
                        }
                        if (!itemType.practiceObject.isNullOrEmpty())
                            listRecommendPracticeOrigin?.addAll(itemType.practiceObject!!)
                    }
                }
                if (listItemPractice.isNotEmpty()) {
                    binding!!.itemPracticeHome.removeAllViews()
                    binding!!.itemPracticeHome.visibility = View.VISIBLE
                    binding!!.itemPracticeHome.setData(
                        number,
                        getString(R.string.title_practice),
                        listItemPractice,
                        itemPracticeClick
                    )
                } else {
                    binding!!.itemPracticeHome.visibility = View.GONE
                }
                // setProcessDataRecommend fills the show list, so it has to run before the adapter
                // is built from that list.
                if (!listRecommendPracticeOrigin.isNullOrEmpty()) {
                    setProcessDataRecommend()
                    adapterPracticeRecommend = RecommendPracticeAdapter(
                        requireContext(),
                        preferenceHelper.isPremium(),
                        itemPracticeRecommendClick,
                        listRecommendPracticeShow!!,
                        preferenceHelper.isNightMode()
                    )

                    binding!!.itemRecommendPractice.root.visibility = View.VISIBLE
                    binding!!.itemRecommendPractice.rvRecommend.apply {
                        layoutManager =
                            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                        setHasFixedSize(true)
                        adapter = adapterPracticeRecommend
                        isNestedScrollingEnabled = false
                    }
                } else {
                    binding!!.itemRecommendPractice.root.visibility = View.GONE
                }
            } else {
                binding!!.itemPracticeHome.visibility = View.GONE
                binding!!.itemRecommendPractice.root.visibility = View.GONE
            }
            setProcessPractice()
        } else {
            binding!!.itemRecommendPractice.root.visibility = View.GONE
            binding!!.itemPreparationHome.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the show list from the origin list, setting each item's progress from its latest
     * stored result.
     */
    private fun setProcessDataRecommend() {
        listRecommendPracticeOrigin?.let {
            listRecommendPracticeShow!!.clear()
            it.forEach { itemRecommend ->
                val process = preferenceHelper.getResultQuestionLatest(
                    itemRecommend.idKind ?: ""
                )
                // The stored result holds two numbers joined by "_"; progress is their ratio in percent
                if (process.contains("_")) {
                    val resultProcess: List<String> = process.split("_".toRegex())
                    // A zero or blank total, a wrong shape or a non-numeric part all give 0
                    // progress, so a bad stored value never divides by zero or throws.
                    if (resultProcess.size == 2 && resultProcess[1].trim() != "0")
                        try {
                            // Integer percent rounded down, for example "7_9" gives 700 / 9 = 77.
                            itemRecommend.processRecommend =
                                100 * resultProcess[0].toInt() / resultProcess[1].toInt()
                        } catch (e: NumberFormatException) {
                            itemRecommend.processRecommend = 0
                        }
                    else itemRecommend.processRecommend = 0
                } else itemRecommend.processRecommend = 0
                // Premium users see every recommendation, others only those with isLock false; a
                // null isLock counts as locked.
                if (preferenceHelper.isPremium()) listRecommendPracticeShow!!.add(itemRecommend)
                else if (itemRecommend.isLock == false) listRecommendPracticeShow!!.add(itemRecommend)
            }
            // Highest progress first, then the most popular
            if (listRecommendPracticeShow != null) {
                // Sort ascending by progress and then popularity, and reversing the result puts
                // highest progress first, with the most popular leading among equal progress.
                listRecommendPracticeShow!!.sortWith(
                    compareBy<PracticeObject> { item -> item.processRecommend }
                        .thenBy { item -> item.popular }
                )
                listRecommendPracticeShow!!.reverse()
            }
            // Refreshes an existing adapter; on the first call it is still null and the caller
            // builds the adapter afterwards.
            adapterPracticeRecommend?.setNewList(
                listRecommendPracticeShow!!,
                preferenceHelper.isPremium()
            )
        }
    }

}
