package com.belmevex.migiihsk.view.fragment.home

import androidx.core.view.isVisible
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPracticeBinding
import com.belmevex.migiihsk.model.user.BannerAdsObject
import com.belmevex.migiihsk.model.user.DataAdsInHouse
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.utils.api.AdsInHouseApi
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class PracticeFragment : BaseFragment() {

    lateinit var binding: FragmentPracticeBinding

    private var checkTimePushNotifySaleClient: Boolean = false

    private fun getDataSaleOff() {
        // Runs only when cached in-house ad JSON exists and the user is not premium; premium users
        // fall to the final branch, which hides every banner view, and non-premium users with no
        // cached JSON get no banner changes at all.
        if (preferenceHelper.dataAdsInHouse.isNotEmpty() && !preferenceHelper.isPremium) {
            // Malformed JSON yields null instead of throwing, so every later read of saleOff goes
            // through safe calls and the banner logic below still runs with no server data.
            val saleOff = try {
                Gson().fromJson(preferenceHelper.dataAdsInHouse, DataAdsInHouse::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            // The flag for the server banner is only touched when the server sends at least one
            // sale entry; with no entries the stored value from an earlier run is kept.
            if (saleOff?.ads?.saleAndroid?.isNotEmpty() == true) {
                saleOff.ads?.saleAndroid?.let {
                    // The server banner is shown only for a 60% or 70% sale on the lifetime or 12-month plan
                    if (it.isNotEmpty()) for (item in it) {
                        // Entries for other plans are skipped and leave the flag unchanged, so the
                        // outcome depends only on the matching entries seen before the loop stops.
                        if (item.premium == "preforevermonths" || item.premium == "pre12months") {
                            if (item.percent == "60" || item.percent == "70") {
                                preferenceHelper.setShowBannerServer(true)
                                // The first qualifying entry sets the flag to true and ends the
                                // loop, so a later non-qualifying entry cannot turn it back to
                                // false. For example, with 12-month entries at "50" then "70", the
                                // flag goes false, then true, and stays true.
                                break
                            } else {
                                // A matching plan at any other percent sets the flag to false, but
                                // only until a later entry qualifies.
                                preferenceHelper.setShowBannerServer(false)
                            }
                        }
                    }
                }
            }
            preferenceHelper.apply {
                // The first-install sale takes priority over both the client push-notification
                // sale and the server banners; while it holds, only the local set of sale images
                // is shown.
                if (isSale60FirstInstallApp){
                    // The single home banner is hidden so that only the pager with the sale images
                    // is visible.
                    binding.itemBannerHome.isVisible = false
                    // The list is filled per device language; any language not listed here leaves
                    // it empty, and the empty list is still passed to the pager.
                    ArrayList<BannerAdsObject>().also { list ->
                        when (languageDevice) {
                            "vi" -> {
                                BannerAdsObject().apply {
                                    action = "link"
                                    // Images are android.resource URIs built from the package name
                                    // and drawable id, so they load from the same path as remote
                                    // banner URLs with no network access.
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi}"
                                    link = "https://messenger.example/study-page/"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "hskk"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi1}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi2}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi3}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium_mia"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi4}"
                                    list.add(this)
                                }
                            }
                            "en" -> {
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "hskk"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en1}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en2}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en3}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium_mia"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en4}"
                                    list.add(this)
                                }
                            }
                            "fr" -> {
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "hskk"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr1}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr2}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr3}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium_mia"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr4}"
                                    list.add(this)
                                }
                            }
                            "ja" -> {
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "hskk"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja1}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja2}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja3}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium_mia"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja4}"
                                    list.add(this)
                                }
                            }
                            "ko" -> {
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "hskk"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko1}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko2}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko3}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium_mia"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko4}"
                                    list.add(this)
                                }
                            }
                            "ru" -> {
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ru}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "hskk"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ru1}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ru2}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ru3}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium_mia"
                                    // Russian reuses the English image for its last slide; every
                                    // other language uses its own.
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en4}"
                                    list.add(this)
                                }
                            }
                        }
                    }.let {
                        // The pager is given the premium flag as well as the list and click
                        // handler; here it is always false, because this branch only runs for
                        // non-premium users.
                        binding.itemBannerViewpager.setDataSaleOff(it, itemBannerPagerClick, isPremium)
                    }
                } else {
                    // This is an else branch, so the isSale60FirstInstallApp test is always true
                    // here; the branch really depends only on the client push-notification sale
                    // flag.
                    if (checkTimePushNotifySaleClient && !isSale60FirstInstallApp){
                        binding.itemBannerHome.isVisible = false
                        // Same layout as the first-install set, except the first slide for each
                        // language uses the "_0" image variant; Russian again reuses the English
                        // last image.
                        ArrayList<BannerAdsObject>().also { list ->
                            when (languageDevice) {
                                "vi" -> {
                                    BannerAdsObject().apply {
                                        action = "link"
                                        // The Vietnamese first slide keeps the link action, as in
                                        // the first-install set; only its image changes.
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi_0}"
                                        link = "https://messenger.example/study-page/"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "hskk"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi1}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi2}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi3}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium_mia"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi4}"
                                        list.add(this)
                                    }
                                }
                                "en" -> {
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en_0}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "hskk"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en1}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en2}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en3}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium_mia"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en4}"
                                        list.add(this)
                                    }
                                }
                                "fr" -> {
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr_0}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "hskk"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr1}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr2}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr3}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium_mia"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr4}"
                                        list.add(this)
                                    }
                                }
                                "ja" -> {
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja_0}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "hskk"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja1}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja2}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja3}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium_mia"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja4}"
                                        list.add(this)
                                    }
                                }
                                "ko" -> {
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko_0}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "hskk"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko1}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko2}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko3}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium_mia"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko4}"
                                        list.add(this)
                                    }
                                }
                                "ru" -> {
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ru_0}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "hskk"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ru1}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ru2}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ru3}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium_mia"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en4}"
                                        list.add(this)
                                    }
                                }
                            }
                        }.let {
                            // This branch hides the home banner and, unlike the server path below,
                            // never calls checkShowBannerTop1.
                            binding.itemBannerViewpager.setDataSaleOff(it, itemBannerPagerClick, isPremium)
                        }
                    } else {
                        // Without any server banners the pager is hidden, but checkShowBannerTop1
                        // still runs after either outcome.
                        if (saleOff?.ads?.top2Android?.isNotEmpty() == true){
                            ArrayList<BannerAdsObject>().also { list ->
                                saleOff.ads?.top2Android?.forEach { banner ->
                                    if (banner.action != null && banner.image?.isNotEmpty() == true){
                                        // A link banner is shown only when a non-empty link is
                                        // set, so a tap always has a target.
                                        if (banner.action == "link" && banner.link?.isNotEmpty() == true) {
                                            list.add(banner)
                                        } else if (banner.action == "package" && !banner._package.isNullOrEmpty() && !globalHelper.isAppInstalled(requireActivity(), banner._package)){
                                            list.add(banner)
                                        } else if (banner.action == "premium") {
                                            list.add(banner)
                                        } else if (banner.action == "rating"){
                                            // Rating banners are hidden when the rating status is
                                            // -1 or 2; any other status, including 0 and 1, shows
                                            // the banner.
                                            val status = getStatusActionRating()
                                            if (status != -1 && status != 2){
                                                list.add(banner)
                                            }
                                        } else if (banner.action == "online_exam") {
                                            list.add(banner)
                                        } else if (banner.action == "premium_mia") {
                                            list.add(banner)
                                        } else if (banner.action == "new_year") {
                                            list.add(banner)
                                        }
                                        // One event is posted for every banner that passes the
                                        // null and image check, even if the action filters above
                                        // left it out of the list.
                                        AdsInHouseApi().postAdsInhouseAction(preferenceHelper.getInfoUser(0), saleOff.ads!!.adGroupId.toString(), saleOff.ads!!.adId, 2, 0, banner.name ?: "", null)
                                    }
                                }
                            }.let { listBanner ->
                                binding.itemBannerViewpager.setDataSaleOff(listBanner, itemBannerPagerClick, isPremium)
                            }
                        } else {
                            // Only the pager is hidden here; the home banner is left as
                            // checkShowBannerTop1 sets it.
                            binding.itemBannerViewpager.isVisible = false
                        }
                        // Runs whether or not server pager banners exist, so the top banner is
                        // always re-evaluated on this path.
                        checkShowBannerTop1()
                    }
                }
            }
        } else if (preferenceHelper.isPremium) {
            binding.ivBanner.isVisible = false
            binding.itemBannerHome.isVisible = false
            binding.itemBannerViewpager.isVisible = false
        }
    }



}
