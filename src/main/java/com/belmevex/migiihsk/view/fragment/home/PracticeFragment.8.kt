package com.belmevex.migiihsk.view.fragment.home

import android.view.View
import android.widget.LinearLayout
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPracticeBinding
import com.belmevex.migiihsk.model.exam_online.ObjectListEvent
import com.belmevex.migiihsk.model.user.BannerAdsObject
import com.belmevex.migiihsk.model.user.DataAdsInHouse
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.FourStringOneIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.api.AdsInHouseApi
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.Random

class PracticeFragment : BaseFragment() {
    var binding: FragmentPracticeBinding? = null

    private var isActiveSwapResume = false

    private var showBannerSale60 = false

    private var checkTimePushNotifySaleClient = false

    private val itemBannerTop1Click: FourStringOneIntegerCallback = ItemBannerTop1Click(this)
    private val itemBannerPagerClick: StringDoubleCallback = ItemBannerPagerClick(this)

    private fun checkShowBannerTop1() {
        if (preferenceHelper.dataAdsInHouse.isEmpty()) {
            binding!!.itemBannerHome.visibility = View.GONE
            return
        }
        if (preferenceHelper.isPremium || checkTimePushNotifySaleClient) {
            binding!!.itemBannerHome.visibility = View.GONE
            return
        }
        var dataAdsInHouse: DataAdsInHouse? = null
        // Malformed JSON is swallowed here and leaves the value null, which the check below turns
        // into a hidden banner.
        try {
            dataAdsInHouse = Gson().fromJson<DataAdsInHouse?>(
                preferenceHelper.dataAdsInHouse,
                DataAdsInHouse::class.java
            )
        } catch (e: JsonSyntaxException) {
        }
        if (dataAdsInHouse == null) {
            binding!!.itemBannerHome.visibility = View.GONE
            return
        }
        var isSubAds = false
        var bannerAdsObject: BannerAdsObject? = null
        // Alternate between top1 and sub banners on each show, falling back to the other list when empty
        if (preferenceHelper.getValueShowBanner(globalHelper.bannerTop1) % 2 == 0) {
            val listAdsPriority = getListBannerAdsObject(false, dataAdsInHouse)
            if (listAdsPriority.isNotEmpty()) {
                bannerAdsObject = listAdsPriority[Random().nextInt(listAdsPriority.size)]
            } else {
                val listAdsPrioritySub = getListBannerAdsObject(true, dataAdsInHouse)
                if (listAdsPrioritySub.isNotEmpty()) {
                    isSubAds = true
                    bannerAdsObject =
                        listAdsPrioritySub[Random().nextInt(listAdsPrioritySub.size)]
                }
            }
        } else {
            val listAdsPrioritySub = getListBannerAdsObject(true, dataAdsInHouse)
            if (listAdsPrioritySub.isNotEmpty()) {
                isSubAds = true
                bannerAdsObject =
                    listAdsPrioritySub[Random().nextInt(listAdsPrioritySub.size)]
            } else {
                val listAdsPriority = getListBannerAdsObject(false, dataAdsInHouse)
                if (listAdsPriority.isNotEmpty()) {
                    bannerAdsObject =
                        listAdsPriority[Random().nextInt(listAdsPriority.size)]
                }
            }
        }
        if (bannerAdsObject != null) {
            binding!!.itemBannerHome.visibility = View.VISIBLE
            // A banner with no name is shown and reported with an empty id, so both the view and
            // the action post always receive a non-null string.
            val adsId = bannerAdsObject.name ?: ""
            // The first argument is 4 for a sub banner and 1 for a top1 banner, and the same value
            // goes to the action post below, so the two must stay in step.
            binding!!.itemBannerHome.setDataSaleOff(
                if (isSubAds) 4 else 1,
                bannerAdsObject.action,
                bannerAdsObject.link,
                bannerAdsObject._package,
                adsId,
                bannerAdsObject.image ?: "",
                itemBannerTop1Click,
                itemBannerPagerClick,
                preferenceHelper.isPremium
            )
            AdsInHouseApi().postAdsInhouseAction(
                preferenceHelper.getInfoUser(0),
                dataAdsInHouse.ads?.adGroupId.toString(),
                dataAdsInHouse.ads?.adId ?: -1,
                if (isSubAds) 4 else 1,
                0,
                adsId,
                null
            )
            preferenceHelper.setValueShowBanner(
                preferenceHelper.getValueShowBanner(globalHelper.bannerTop1) + 1,
                globalHelper.bannerTop1
            )
        } else
            binding!!.itemBannerHome.visibility = View.GONE
    }


    /**
     * Builds the candidates for one slot. The list field wins when it has entries, otherwise the
     * single-banner field is used. Entries without an image or action are dropped, "link" needs a
     * non-empty link, "package" needs a package that is not installed, and any other action is
     * dropped. The result can be empty.
     */
    private fun getListBannerAdsObject(isSub: Boolean, dataAdsInHouse: DataAdsInHouse): ArrayList<BannerAdsObject> {
        val listAds = ArrayList<BannerAdsObject>()
        val listAdsPriority = ArrayList<BannerAdsObject>()

        if (isSub) {
            if (dataAdsInHouse.ads?.subListAndroid != null && dataAdsInHouse.ads?.subListAndroid!!
                    .isNotEmpty()
            ) {
                listAdsPriority.addAll(dataAdsInHouse.ads!!.subListAndroid!!)
            } else {
                if (dataAdsInHouse.ads?.subAndroid != null) {
                    listAdsPriority.add(dataAdsInHouse.ads!!.subAndroid!!)
                }
            }
        } else {
            if (dataAdsInHouse.ads?.top1ListAndroid != null && dataAdsInHouse.ads?.top1ListAndroid!!
                    .isNotEmpty()
            ) {
                listAdsPriority.addAll(dataAdsInHouse.ads!!.top1ListAndroid!!)
            } else {
                if (dataAdsInHouse.ads?.top1Android != null) {
                    listAdsPriority.add(dataAdsInHouse.ads!!.top1Android!!)
                }
            }
        }

        listAdsPriority.forEach {
            if (it.image != null) {
                if (it.action != null) {
                    if (it.action == "link" && !it.link.isNullOrEmpty()) {
                        listAds.add(it)
                    } else if (it.action == "premium") {
                        listAds.add(it)
                    } else if (it.action == "premium_mia") {
                        listAds.add(it)
                    } else if (it.action == "online_exam") {
                        listAds.add(it)
                    } else if (it.action == "new_year") {
                        listAds.add(it)
                    } else if (it.action == "package" && !it._package.isNullOrEmpty() && !globalHelper.isAppInstalled(
                            requireActivity(),
                            it._package
                        )
                    ) {
                        listAds.add(it)
                    }
                }
            }
        }
        return listAds
    }

    override fun onResume() {
        super.onResume()
        trackerScreen("View_Home screen")

        // The flag is consumed before swapping, so one activeSwapBanner() call causes at most one
        // swap, on the next resume.
        if (isActiveSwapResume) {
            isActiveSwapResume = false
            swapBannerAds()
        }

        if (NetworkHelper.isNetWork(context)) {
            ExamOnlineApi().getEventList(getString(R.string.language), preferenceHelper.getInfoUser(1), null, object : ObjectCallback<ObjectListEvent>{
                override fun execute(obj: ObjectListEvent?) {
                    if (isSafe()) {
                        if (obj?.event != null) {
                            // Only the first event with status 2 is checked; its id is stored
                            // before the gift request, so the gift is fetched once per new event
                            // id, and only for a user whose info at index 1 is non-empty.
                            obj.event?.find {
                                it?.status == 2
                            }?.let {
                                if (preferenceHelper.idEventExamOnlineNew !=  it?.event_id) {
                                    // A matched event with a null id is stored as -1.
                                    preferenceHelper.idEventExamOnlineNew =  it?.event_id ?: -1
                                    if (preferenceHelper.getInfoUser(1).isNotEmpty()) {
                                        ExamOnlineApi().getGiftExamOnline(getString(R.string.language), preferenceHelper.getInfoUser(1), GiftExamCallback(this@PracticeFragment))
                                    }
                                }
                            }
                            // Preparation is flagged as true when any event has status 0 or 1; if
                            // the response or its event list is null, getPreparation is not called
                            // at all.
                            getPreparation(obj.event?.find { it?.status == 0 || it?.status == 1 } != null)
                        }
                    }
                }

            })
        } else {
            // Without a network the preparation is still set up, with the flag false.
            getPreparation(false)
        }

        // These syncs run only for a signed-in state and a live network, on every resume.
        if (preferenceHelper.statusSignIn != 0 && NetworkHelper.isNetWork(requireContext())) {
            sendDataSaveEbook()
            sendDataSaveMission()
        }
    }

    fun activeSwapBanner() {
        isActiveSwapResume = true
    }

    private fun swapBannerAds() {
        if (preferenceHelper.dataAdsInHouse.isEmpty()) return
        var dataAdsInHouse: DataAdsInHouse? = null
        try {
            dataAdsInHouse = Gson().fromJson<DataAdsInHouse?>(
                preferenceHelper.dataAdsInHouse,
                DataAdsInHouse::class.java
            )
        } catch (e: JsonSyntaxException) {
        }
        if (dataAdsInHouse == null) return
        // Unlike checkShowBannerTop1, this also stops while the first-install sale flag is set, so
        // a resume swap leaves the current banner untouched in that case.
        if (preferenceHelper.isPremium || checkTimePushNotifySaleClient || preferenceHelper.isSale60FirstInstallApp) return

        checkShowBannerTop1()

    }

    fun onUpgradePremium() {
        val binding = this.binding
        if (binding != null) {
            binding.itemBannerHome.setPremium(preferenceHelper.isPremium)
            // This shows the top banner for any non-premium user without rechecking whether any ad
            // data exists.
            binding.itemBannerHome.visibility = if (preferenceHelper.isPremium) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.itemBannerViewpager.setIsPremium(preferenceHelper.isPremium)
            binding.itemBannerViewpager.visibility = if (preferenceHelper.isPremium) {
                View.GONE
            } else {
                View.VISIBLE
            }
            checkShowBannerSale60(preferenceHelper.isPremium)
            checkShowBannerSale70(preferenceHelper.isPremium)
        }
        setProcessDataRecommend()
    }

    private fun checkShowBannerSale60(isPremium: Boolean) {
        // A non-premium attached fragment keeps the current banner when the sale flag is off,
        // because the early return skips the hide below.
        if (isAdded && !isPremium) {
            if (preferenceHelper.isSale60FirstInstallApp) {
                showBannerSale60 = true
                // The height keeps a 67:22 ratio of the width left after eight 4dp margins; for
                // example a 1080px width with a 4dp margin of 10px gives (1080 - 80) * 22 / 67 =
                // 328px with integer division.
                val margin = globalHelper.convertDpToPixel(4, requireContext())
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (preferenceHelper.widthScreen - 8 * margin) * 22 / 67
                )
                binding!!.ivBanner.layoutParams = params
                when (getString(R.string.language)) {
                    "ko" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_60_ko)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }

                    "vi" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_60_vi)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }

                    "en" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_60_en)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }

                    "fr" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_60_fr)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }

                    "ja" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_60_ja)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }

                    "ru" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_60_ru)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }

                    else -> {
                        showBannerSale60 = false
                        binding!!.ivBanner.visibility = View.GONE
                    }
                }
            }
            return
        }
        showBannerSale60 = false
        binding!!.ivBanner.visibility = View.GONE
    }

}
