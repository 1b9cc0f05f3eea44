package com.belmevex.migiihsk.view.fragment.home

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPracticeBinding
import com.belmevex.migiihsk.model.user.DataAdsInHouse
import com.belmevex.migiihsk.model.user.SaleAndroid
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

// Home practice screen: sale banner, saved-item counters and their click handlers.
class PracticeFragment : BaseFragment() {
    private var numberQuesSaved: Int = 0
    private var numberGramSaved: Int = 0
    private var checkTimePushNotifySaleClient = false
    private var showBannerSale60: Boolean = false
    private var showBannerSale70: Boolean = false
    private var itemSaveClick: IntegerCallback? = null

    var binding: FragmentPracticeBinding? = null

    private fun checkShowBannerSale70(isPremium: Boolean) {
        // When the fragment is detached, the banner is hidden and flagged off instead of reading
        // preferences and resources that need a context.
        if (!isAdded) {
            showBannerSale70 = false
            binding!!.ivBanner.visibility = View.GONE
            return
        }

        if (isPremium) {
            showBannerSale70 = false
            binding!!.ivBanner.visibility = View.GONE
        } else {
            val isEmptyDataAdmob =
                preferenceHelper.getDataAdsInHouse().isEmpty()
            var dataInHouse: DataAdsInHouse? = null
            if (!isEmptyDataAdmob) {
                // Malformed stored JSON is treated the same as no in-house ad data.
                dataInHouse = try {
                    Gson().fromJson(
                        preferenceHelper.getDataAdsInHouse(),
                        DataAdsInHouse::class.java
                    )
                } catch (e: JsonSyntaxException) {
                    null
                }
            }
            var saleByAdsInHouse: List<SaleAndroid>? = null
            if (dataInHouse != null) {
                if (dataInHouse.ads != null) {
                    if (!dataInHouse.ads?.saleAndroid.isNullOrEmpty()) {
                        saleByAdsInHouse = dataInHouse.ads?.saleAndroid
                    }
                }
            }
            if (!saleByAdsInHouse.isNullOrEmpty()) {
                checkTimePushNotifySaleClient =
                    preferenceHelper.checkSaleLocal()
                if (checkTimePushNotifySaleClient == true) {
                    // The sale banner is only shown when a lifetime-premium sale is configured
                    for (sale in saleByAdsInHouse.orEmpty()) {
                        // A single "preforevermonths" entry is enough: the loop stops at the first
                        // match, so later entries cannot reset the flag to false.
                        checkTimePushNotifySaleClient = sale.premium == "preforevermonths"
                        if (checkTimePushNotifySaleClient == true) break
                    }
                }
            } else {
                checkTimePushNotifySaleClient =
                    preferenceHelper.checkSaleLocal()
            }
            // showBannerSale70 guards against re-running the layout and image setup when this
            // check runs again while the banner is already showing.
            if (!showBannerSale70 && checkTimePushNotifySaleClient == true && !preferenceHelper.isSale60FirstInstallApp) {
                showBannerSale70 = true
                val paddingBannerSale70 = globalHelper.convertDpToPixel(4, requireContext())
                binding!!.ivBanner.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (preferenceHelper.getWidthScreen() - paddingBannerSale70 * 8) * 22 / 67
                )
                when (getString(R.string.language)) {
                    "en" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_70_en)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }
                    "vi" -> {
                        // This branch sets the image but leaves visibility unchanged, unlike the
                        // other languages.
                        binding!!.ivBanner.setImageResource(R.drawable.banner_70_vi)
                    }
                    "fr" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_70_fr)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }
                    "ja" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_70_ja)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }
                    "ko" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_70_ko)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }
                    "ru" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_70_ru)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }
                    else -> {
                        showBannerSale70 = false
                        binding!!.ivBanner.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun setDataSave() {
        setNumberVocabularySave()
        setNumberQuestionSave()
        setNumberGrammarSave()
    }

    private var numberVocaSaved: Int = 0
    private fun setNumberVocabularySave() {
        if (!isAdded) return

        numberVocaSaved = 0
        val listVocab =
            preferenceHelper.getDataSyncUser().listVocab
        // If the database lookup throws, the raw count of saved ids is shown instead of the count
        // matched against the default word list.
        numberVocaSaved = try {
            TheoryDB(requireContext()).getSizeVocabFromListWordDefault(
                requireContext(),
                listVocab
            )
        } catch (e: Exception) {
            listVocab.size
        }
        binding!!.viewIncludeSaved.tvNumberVocab.text = numberVocaSaved.toString()
    }

    private fun setNumberQuestionSave() {
        numberQuesSaved = 0
        numberQuesSaved =
            preferenceHelper.getDataSyncUser().listQuestion.size
        binding!!.viewIncludeSaved.tvNumberQuestion.text = numberQuesSaved.toString()
    }

    private fun setNumberGrammarSave() {
        val listGrammar =
            preferenceHelper.getDataSyncUser().listGrammar
        // Same fallback as vocabulary: the saved id count stands in when the lookup fails.
        numberGramSaved = try {
            TheoryDB(requireContext()).getSizeGrammarFromListIdDefault(
                requireContext(),
                listGrammar
            )
        } catch (e: Exception) {
            listGrammar.size
        }
        binding!!.viewIncludeSaved.tvNumberGrammar.text = numberGramSaved.toString()
    }

    /**
     * Returns -1 for premium, 0 when the sign-in status is 0, 2 when the user info string contains
     * both "pre" and "days", otherwise 1.
     */
    private fun getStatusActionRating(): Int {
        return when {
            preferenceHelper.isPremium() -> {
                -1
            }
            preferenceHelper.getStatusSignIn() == 0 -> {
                0
            }
            else -> {
                val infoUser = preferenceHelper.getInfoUser(7)
                if (infoUser.contains("pre") && infoUser.contains("days")) {
                    2
                } else {
                    1
                }
            }
        }
    }

    private fun setOnClick() {
        binding!!.ivBanner.setOnClickListener {
            // The tap animation only plays while one of the sale banners is flagged as showing.
            if (showBannerSale70 || showBannerSale60)
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                    }
                }, 0.99f)
        }

        // The index passed to itemSaveClick selects the saved list: 0 vocabulary, 1 questions, 2
        // grammar.
        binding!!.viewIncludeSaved.btnVocabSaved.setOnClickListener {
            itemSaveClick?.execute(0)
        }
        binding!!.viewIncludeSaved.btnQuesSaved.setOnClickListener {
            itemSaveClick?.execute(1)
        }
        binding!!.viewIncludeSaved.btnStartGrammar.setOnClickListener {
            itemSaveClick?.execute(2)
        }
        binding!!.itemSectionRouteId.tvStartPracticeSectionRoute.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                }
            }, 0.96f)
        }
        binding!!.itemSectionRouteId.tvStartTestSectionRoute.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                }
            }, 0.96f)
        }

        // The level is stored before the event is sent so observers reading the preference see
        // level 1.
        binding?.btnStartHsk1?.setOnClickListener {
            preferenceHelper.setLevelHSK(1)
            viewModel.setEventChangeLevel("ON_CHANGE_LEVEL")
        }
    }
}
