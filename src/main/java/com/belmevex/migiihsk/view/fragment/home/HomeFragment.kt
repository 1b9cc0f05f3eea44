package com.belmevex.migiihsk.view.fragment.home

import android.os.Handler
import android.view.View
import android.widget.TextView
import com.belmevex.migiihsk.databinding.FragmentHomeBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.home.upgrade.UpgradeFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ScrollCallback
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.review.ReviewManager
import org.koin.android.ext.android.inject

/**
 * Home screen host holding the tab fragments, the click and callback listeners they report
 * through, and the state for sale, rating and in-app update dialogs.
 */
class HomeFragment : BaseFragment() {

    private val viewModel: DailyMissionViewModel by inject()
    /**
     * Lateinit, so any access before the binding is assigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentHomeBinding
    private lateinit var handlerCountTime: Handler
    private lateinit var dateToday: String
    private var stringVoucher: String? = null
    private var actionNotiNu: String? = null
    private var codeMission: String? = null
    /**
     * Internal rather than private so other classes in the module can reach the tab fragment, and
     * it must be assigned before any of them reads it.
     */
    internal lateinit var practiceFragment: PracticeFragment
    private lateinit var settingFragment: SettingFragment
    internal lateinit var examFragment: ExamFragment
    internal lateinit var routeFragment: RouteFragment
    internal lateinit var upgradeFragment: UpgradeFragment
    /**
     * A val fixed at 0, so the route tab position never changes at runtime, unlike the other tab
     * positions below.
     */
    private val posRouter = 0
    private var posTabSelected = 0
    private var posPractice = 0
    /**
     * Starts at 1 while the other tab positions start at 0, so the exam tab begins one slot after
     * the first.
     */
    private var posExam = 1
    private var posSetting = 0
    private lateinit var tvSale: TextView
    private lateinit var saleBadge: View
    private var salePercent = 0
    private var actionBarHeight = 0
    private var posPremium = 0
    private var premiumPackageSale = 0
    private var checkShowFlexZone = false
    /**
     * Held as a Long rather than an Int so large remaining-time values do not overflow.
     */
    private var timeRemain: Long = 0
    private var isScrollDown = false
    private var checkSale = false
    private var isDialogShowing = false
    private var isSetupDialogSaleLocal = false

    private lateinit var itemTabClick: ItemTabClick
    private lateinit var itemPrePracticeClick: ItemPrePracticeClick
    private lateinit var itemPracticeClick: ItemPracticeClick
    private lateinit var itemRecommendClick: ItemRecommendClick
    private lateinit var levelHskClick: LevelHskClick
    private lateinit var itemSaveClick: ItemSaveClick
    private lateinit var historyPracticeClickListener: HistoryPracticeClickListener
    private lateinit var historyExamClickListener: HistoryExamClickListener
    private lateinit var historyExamStartClickListener: HistoryExamStartClickListener
    private lateinit var seeMoreHistoryHomeListener: SeeMoreHistoryHomeListener
    private lateinit var dialogRatingClick: DialogRatingClick
    private lateinit var scrollCallback: ScrollCallback
    private lateinit var homeCallback: HomeCallback
    private lateinit var valueClickSetting: ValueClickSetting
    private lateinit var percentSaleCallback: PercentSaleCallback
    internal lateinit var requestLoginListener: RequestLoginListener
    private lateinit var requestLoginRoadmapListener: RequestLoginRoadmapListener
    private lateinit var ratingAPICallback: RatingAPICallback
    private lateinit var ratingApiGivePremiumCallback: RatingApiGivePremiumCallback
    private lateinit var clickTransferPayment: ClickTransferPayment
    private lateinit var changeToolBarCallback: ChangeToolBarCallback
    private lateinit var testLevelRouteCallback: TestLevelRouteCallback
    private lateinit var detailTypeClick: DetailTypeClick
    private lateinit var reloadSectionRouteListener: ReloadSectionRouteListener
    private lateinit var startFragmentExamClick: StartFragmentExamClick
    private lateinit var unlockCallback: UnlockCallback
    internal var isShowRequestLogin: Boolean = false
    private lateinit var managerRating: ReviewManager
    private var sttCodeInitLogin = 0
    private lateinit var tutorialListener: IntegerCallback
    internal var isTutorial: Boolean = false
    internal var dialogSaleLocalShowing: Boolean = false
    internal var isShowSeeMoreDialog: Boolean = false
    internal var isShowDialogLock: Boolean = false
    private var idMission = 0
    internal var posFragmentRoute = 0
    /**
     * Request code passed with an in-app update flow; a result only matches this flow when its
     * code equals 99, so it must not collide with other request codes handled by the fragment.
     */
    private val myRequestCodeInAppUpdate = 99
    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var listenerDownloaded: InstallStateUpdatedListener
    internal lateinit var checkSaleLocalCallback: CheckSaleLocalCallback

    /**
     * Every share handler has an empty body, so certificate share events reaching this listener do
     * nothing.
     */
    private val onPostEventCertificate =
        object : OnPostEventCertificate {
            override fun shareFaceBook(v: View, typeCertificate: Int) {}
            override fun shareCopyLink(v: View, typeCertificate: Int) {}
            override fun shareOther(v: View, typeCertificate: Int) {}
        }

    private val onPostCertificateNotify =
        object : OnPostCertificateNotify {
            override fun shareCopyLink() {}
            override fun shareOther() {}
        }

    /**
     * Error item clicks are received and ignored, since onClicked has an empty body.
     */
    private val onDetailErrorPurcharCallback =
        object : OnDetailErrorPurcharCallback {
            override fun onClicked(item: DetailStatusPurchar) {}
        }

    private lateinit var itemVideoClick: ItemVideoClick
}
