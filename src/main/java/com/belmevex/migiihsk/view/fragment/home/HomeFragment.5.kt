package com.belmevex.migiihsk.view.fragment.home

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentHomeBinding
import com.belmevex.migiihsk.model.score_writing.TimeTrialMiaModel
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.home.upgrade.UpgradeFragment
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.android.play.core.review.ReviewManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.Response

class HomeFragment() :
    BaseFragment() {

    var binding: FragmentHomeBinding? = null

    private var actionBarHeight: Int = 0

    private var isScrollDown = false

    private var posTabSelected = 0

    private var managerRating: ReviewManager? = null

    var upgradeFragment: UpgradeFragment? = null

    /**
     * The exam tab is 1, and every other tab position is 0 unless set elsewhere; with equal
     * positions, the early-return checks in the selectors treat those tabs as one.
     */
    private var posExam = 1

    private val posRouter = 0

    private var posPractice = 0

    private var posPremium = 0

    private var posSetting = 0

    private var checkShowFlexZone = false

    private var settingFragment: SettingFragment? = null

    var routeFragment: RouteFragment? = null

    /**
     * Asks for the in-app review flow. Once the flow completes, it either grants premium trial
     * days or shows a thanks toast.
     */
    private fun showRatingApiGivePremium(numberGivePre: Int) {
        val request = managerRating!!.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = managerRating!!.launchReviewFlow(requireActivity(), reviewInfo)
                flow.addOnCompleteListener { _ ->
                    if (numberGivePre != 0) {
                        MigiiApiHelper().postPremiumTrial(
                            numberGivePre,
                            preferenceHelper.getInfoUser(1),
                            PremiumTrialCallback(this)
                        )
                    } else {
                        // The listener can fire after the fragment is detached, so the toast is
                        // shown only while the fragment is added.
                        if(isAdded) Toast.makeText(
                            requireContext(),
                            getString(R.string.thank_report),
                            LENGTH_SHORT
                        ).show()
                    }
                }

                // When the review flow fails or cannot be requested, the stored rating-dialog
                // value is reset to 0.
                flow.addOnFailureListener {
                    preferenceHelper.setValueShowDialogRating(0)
                }
            } else {
                preferenceHelper.setValueShowDialogRating(0)
            }
        }
    }

    /**
     * Brings back the bottom navigation if scrolling hid it, refreshes the premium icon, and
     * expands the app bar.
     */
    private fun checkNavHide() {
        if (isScrollDown) {
            isScrollDown = false
            // Slides the navigation back by actionBarHeight over 200 ms; isScrollDown is cleared
            // first so repeated calls do nothing.
            globalHelper.slideView(binding!!.bottomNavigation, 0, actionBarHeight, 200)
        }

        setPremiumIcon()

        binding!!.appBar.setExpanded(true, true)
    }

    // KẾ HOẠCH
    private fun selectTabRoute() {


        // Each tab selector returns early when its tab is already selected, so reselecting repeats
        // no tracking or UI work.
        if (posTabSelected == posRouter) return
        routeFragment?.tabRouteSelected()
        binding!!.viewPager.setCurrentItem(posRouter, false)
        binding!!.bottomNavigation.menu.getItem(posRouter).isChecked = true
        posTabSelected = posRouter
        binding!!.tvTitle.text = getString(R.string.route)
        binding!!.ivFlexZone.visibility = GONE
        binding!!.ivGiftMia.visibility = GONE
        binding!!.layoutEventMission.visibility = GONE
        binding!!.ivEventRecap.visibility = GONE
        checkNavHide()
        changeIconToolBar()

        eventWhenHomeFragmentNavigate()

        trackerScreen("View_Roadmap screen")
    }

    /**
     * indexTabSelect and affCode are passed on to the upgrade screen so callers can open a
     * specific upgrade tab.
     */
    internal fun selectTabPremium(indexTabSelect: Int = 0, affCode: String = "") {
        if (posTabSelected == posPremium) return
        binding!!.viewPager.setCurrentItem(posPremium, false)
        binding!!.bottomNavigation.menu.getItem(posPremium).isChecked = true
        posTabSelected = posPremium
        binding!!.tvTitle.text = getString(R.string.upgrade)
        upgradeFragment?.updateTabSelect(indexTabSelect, affCode)
        binding!!.ivFlexZone.visibility = GONE
        binding!!.ivGiftMia.visibility = GONE
        binding!!.layoutEventMission.visibility = GONE
        binding!!.ivEventRecap.visibility = GONE
        checkNavHide()
        changeIconToolBar()

        eventWhenHomeFragmentNavigate()

        trackerScreen("View_Premium screen")
    }

    private fun selectTabSettings() {
        if (posTabSelected == posSetting) return
        binding!!.viewPager.setCurrentItem(posSetting, false)
        binding!!.bottomNavigation.menu.getItem(posSetting).isChecked = true
        posTabSelected = posSetting
        binding!!.tvTitle.text = getString(R.string.setting)
        binding!!.ivFlexZone.visibility = GONE
        binding!!.ivGiftMia.visibility = GONE
        binding!!.layoutEventMission.visibility = GONE
        binding!!.ivEventRecap.visibility = GONE
        // The settings screen is asked to post its in-house ads action each time the settings tab
        // is opened.
        settingFragment?.checkPostAdsInHouseAction()
        checkNavHide()
        changeIconToolBar()

        eventWhenHomeFragmentNavigate()
    }

    private fun selectTabExam() {
        if (posTabSelected == posExam) return
        binding!!.viewPager.setCurrentItem(posExam, false)
        binding!!.bottomNavigation.menu.getItem(posExam).isChecked = true
        posTabSelected = posExam
        binding!!.tvTitle.text = getString(R.string.exam)
        binding!!.ivFlexZone.visibility = GONE
        binding!!.ivGiftMia.visibility = GONE
        binding!!.layoutEventMission.visibility = GONE
        binding!!.ivEventRecap.visibility = GONE
        checkNavHide()
        changeIconToolBar()

        trackerScreen("View_Exam screen")

        eventWhenHomeFragmentNavigate()
    }

    internal fun selectTabPractice() {
        if (posTabSelected == posPractice) return

        // The gift icon is decided by an async request, so its visibility can change after the tab
        // switch below has already run.
        MigiiApiHelperV2().postAwardsGetTimeTrial(null, object :
            ObjectCallback<Response<TimeTrialMiaModel>> {
            override fun execute(obj: Response<TimeTrialMiaModel>?) {
                // Only HTTP 200 and 201 count as success; a null response or any other code hides
                // the gift icon.
                if ((obj != null && obj.code() == 200) || (obj != null && obj.code() == 201)) {
                    val endTime = obj.body()?.data?.endTime?:0L
                    val serverTime = obj.body()?.data?.serverTime?:0L
                    // A missing end time or server time becomes 0, so if either is absent the
                    // trial counts as expired and the icon is hidden.
                    if (endTime > serverTime) {
                        if (preferenceHelper.statusSignIn > 0) {
                            val user = try {
                                val json = preferenceHelper.profileUserNewV2
                                Gson().fromJson(json, UserProfileObj::class.java)
                            } catch (e: JsonSyntaxException) {
                                null
                            }
                            // A profile that fails to parse gives a null user and is treated the
                            // same as having no extra premiums.
                            if (user?.premiumsExtra.isNullOrEmpty()) {
                                // Khi danh sách premiumsExtra là null hoặc rỗng
                                if (preferenceHelper.levelHSK in 4..6) {
                                    binding!!.ivGiftMia.visibility = VISIBLE
                                } else {
                                    binding!!.ivGiftMia.visibility = GONE
                                }
                            } else {
                                // Khi danh sách premiumsExtra không null và không rỗng
                                for (premiumExtra in user!!.premiumsExtra!!) {
                                    val productId = premiumExtra.productId ?: ""
                                    // Any product whose id contains "migii_hsk_mia" other than the
                                    // custom one hides the icon, though a later entry can show it
                                    // again.
                                    if (productId.contains("migii_hsk_mia")) {
                                        if (premiumExtra.productId == "migii_hsk_mia_custom") {
                                            if (preferenceHelper.levelHSK in 4..6) {
                                                // Hiển thị icon nếu có gói MIA tùy chỉnh
                                                binding!!.ivGiftMia.visibility = VISIBLE
                                                return
                                            } else {
                                                binding!!.ivGiftMia.visibility = GONE
                                                return
                                            }
                                        } else {
                                            // Ẩn icon nếu có gói MIA không mong muốn
                                            binding!!.ivGiftMia.visibility = GONE
                                        }
                                    } else {
                                        if (preferenceHelper.levelHSK in 4..6) {
                                            binding!!.ivGiftMia.visibility = VISIBLE
                                        } else {
                                            binding!!.ivGiftMia.visibility = GONE
                                        }
                                    }
                                }

                            }
                        } else {
                            binding!!.ivGiftMia.visibility = GONE
                        }
                    } else {
                        binding!!.ivGiftMia.visibility = GONE
                    }
                } else {
                    binding!!.ivGiftMia.visibility = GONE
                }
            }
        })

        binding!!.viewPager.setCurrentItem(posPractice, false)
        binding!!.bottomNavigation.menu.getItem(posPractice).isChecked = true
        posTabSelected = posPractice
        // Level 7 is titled "HSK 789" by appending the digits 89 to the stored level; level 8 is
        // shown as the beginners title instead of a number.
        if (preferenceHelper.levelHSK == 7) {
            binding!!.tvTitle.text = "HSK ${preferenceHelper.levelHSK}89"
        } else if (preferenceHelper.levelHSK == 8) {
            binding!!.tvTitle.text = getString(R.string.beginners)
        } else {
            binding!!.tvTitle.text = "HSK ${preferenceHelper.levelHSK}"
        }
        // The flex zone icon is shown only on the practice tab, and every other tab hides it.
        binding!!.ivFlexZone.visibility = if (checkShowFlexZone) VISIBLE else GONE
        showDialogEventMission()
        showDialogEventMission2()
        showDialogEventRecap()
        checkNavHide()
        changeIconToolBar()


    }
}
