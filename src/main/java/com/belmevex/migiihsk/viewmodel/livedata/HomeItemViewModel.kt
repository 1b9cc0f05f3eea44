/*
 * Holds a set of UI signals, each kept in a private MutableLiveData, read through a get method
 * that returns plain LiveData and written through a matching set method. Screens that share one
 * HomeItemViewModel use them to pass strings, ints, a boolean, Bundles and score-writing objects
 * to one another. A sender calls a set method on the main thread, and each active observer of the
 * matching get method receives the value. The companion constants are the string tokens that
 * senders pass and observers compare against. openScreen stands apart from the channels: it
 * navigates from a fragment and hands an exam event along as JSON.
 */
package com.belmevex.migiihsk.viewmodel.livedata

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.belmevex.migiihsk.model.exam_online.ObjectListEvent
import com.belmevex.migiihsk.model.score_writing.ObjCallbackScoreWritingResult
import com.belmevex.migiihsk.model.score_writing.ObjExamScoreWritingResult
import com.google.gson.Gson

/**
 * Every channel follows one rule: its set method replaces the stored value through
 * LiveData.setValue. That call must run on the main thread and throws IllegalStateException
 * otherwise. The value stays until the next set, so an observer that starts later still receives
 * the last one.
 */
class HomeItemViewModel : ViewModel() {

    /**
     * Backing field for the kind-practice back channel; only setEventBackKindPractice writes it,
     * while readers see it as LiveData.
     */
    private val backKindPractice = MutableLiveData<String>()
    private val onRestartItem = MutableLiveData<String>()
    private val onEventSetUpNotify = MutableLiveData<String>()
    /**
     * Carries an Int rather than a token string, and no constant here gives that number a meaning,
     * so sender and observer must agree on it themselves.
     */
    private val onKeyboardItem = MutableLiveData<Int>()
    private val onLoadAdsItem = MutableLiveData<String>()
    private val onRemoveAdsItem = MutableLiveData<String>()
    private val onShowIntervalItem = MutableLiveData<String>()
    private val onShowIntervalFullItem = MutableLiveData<String>()
    private val priceUpgradeItem = MutableLiveData<String>()
    private val clickPremiumItem = MutableLiveData<String>()
    private val upgradePremiumItem = MutableLiveData<String>()
    private val onShowPremiumBsItem = MutableLiveData<String>()
    private val onChangeLevel = MutableLiveData<String>()
    private val historyItem = MutableLiveData<String>()
    private val processPracticeItem = MutableLiveData<String>()
    private val processRecommendPracticeItem = MutableLiveData<String>()
    private val processKindPracticeItem = MutableLiveData<String>()
    private val statusExamItem = MutableLiveData<String>()
    /**
     * Int channel written by setTypeSaved, which also accepts null.
     */
    private val onTypeSaved = MutableLiveData<Int>()
    private val onSelectTabSetting = MutableLiveData<String>()
    private val onSelectTabRoute = MutableLiveData<String>()
    private val onCompleteTestLevelRoute = MutableLiveData<String>()
    private val onChangeTargetLevelRoute = MutableLiveData<String>()
    /**
     * The only Boolean channel; setCompletePracticeRoute can store null as well as true or false.
     */
    private val onCompletePracticeRoute = MutableLiveData<Boolean>()
    private val onCompleteEvaluateRoute = MutableLiveData<String>()
    private val onCompleteExamRoute = MutableLiveData<String>()
    /**
     * Carries a whole Bundle, so the receiver reads whatever keys the sender put into it.
     */
    private val onStartEvaluateFromDialog = MutableLiveData<Bundle>()
    private val onEventLoadDataPrepareTestLevelRoute = MutableLiveData<String>()
    private val onEventResetRoute = MutableLiveData<String>()
    private val updateInfoSuccessful = MutableLiveData<String>()
    private val updateDeleteSuccessful = MutableLiveData<String>()
    private val onEventSetUpNotifyExamOnline = MutableLiveData<String>()
    private val onEventMiaScore = MutableLiveData<String>()
    private val onEventShowRateAiScore = MutableLiveData<String>()
    /**
     * Request side of the score-writing pair; the next field carries the
     * ObjCallbackScoreWritingResult reply, and each keeps only its latest object.
     */
    private val onEventCallApiScoreWritingResult = MutableLiveData<ObjExamScoreWritingResult>()
    private val onEventCallApiScoreWritingResultDone = MutableLiveData<ObjCallbackScoreWritingResult>()
    private val onEventUpdateHistoryExam = MutableLiveData<String>()
    private val onEventUpdateViewPracticeFragment = MutableLiveData<String>()
    private val onEventDoneGeneralTheory = MutableLiveData<String>()

    /**
     * Exposed as LiveData so observers cannot write to it.
     */
    fun getEventBackKindPractice(): LiveData<String> = backKindPractice
    /**
     * Setting the same token twice in a row reaches observers twice, because setValue dispatches
     * without comparing against the old value; ON_BACK_GRAMMAR set twice gives two callbacks.
     */
    fun setEventBackKindPractice(event: String) {
        backKindPractice.value = event
    }

    /**
     * A late observer of this channel still receives the last restart token, since the value is
     * kept rather than consumed.
     */
    fun getEventOnRestart(): LiveData<String> = onRestartItem
    fun setEventOnRestart(event: String) {
        onRestartItem.value = event
    }

    fun getEventSetUpNotify(): LiveData<String> = onEventSetUpNotify
    /**
     * Takes a nullable String although the channel is LiveData<String>; setValue stores the null,
     * so observers of getEventSetUpNotify can receive null and must handle it.
     */
    fun setEventSetUpNotify(string: String?) {
        onEventSetUpNotify.value = string
    }

    fun getEventKeyboard(): LiveData<Int> = onKeyboardItem
    /**
     * While an observer is stopped only the newest value is kept: if 1 and then 2 are set before
     * it resumes, it receives only 2.
     */
    fun setEventKeyboard(event: Int) {
        onKeyboardItem.value = event
    }

    fun getEventLoadAds(): LiveData<String> = onLoadAdsItem
    fun setEventLoadAds(event: String) {
        onLoadAdsItem.value = event
    }

    fun getEventRemoveAds(): LiveData<String> = onRemoveAdsItem
    fun setEventRemoveAds(event: String) {
        onRemoveAdsItem.value = event
    }

    fun getEventShowIntervalAds(): LiveData<String> = onShowIntervalItem
    fun setEventShowIntervalAds(event: String) {
        onShowIntervalItem.value = event
    }

    fun getEventShowIntervalAdsFull(): LiveData<String> = onShowIntervalFullItem
    fun setEventShowIntervalAdsFull(event: String) {
        onShowIntervalFullItem.value = event
    }

    /**
     * Like every String channel here, this passes any text; nothing checks that the argument is
     * one of the companion tokens.
     */
    fun getEventPriceUpgrade(): LiveData<String> = priceUpgradeItem
    fun setEventPriceUpgrade(event: String) {
        priceUpgradeItem.value = event
    }

    fun getEventClickPremium(): LiveData<String> = clickPremiumItem
    fun setEventClickPremium(event: String) {
        clickPremiumItem.value = event
    }

    fun getEventUpgradePremium(): LiveData<String> = upgradePremiumItem
    fun setEventUpgradePremium(event: String) {
        upgradePremiumItem.value = event
    }

    fun getEventShowPremiumBs(): LiveData<String> = onShowPremiumBsItem
    fun setEventShowPremiumBs(event: String) {
        onShowPremiumBsItem.value = event
    }

    fun getEventChangeLevel(): LiveData<String> = onChangeLevel
    fun setEventChangeLevel(event: String) {
        onChangeLevel.value = event
    }

    fun getEventHistory(): LiveData<String> = historyItem
    fun setEventHistory(event: String) {
        historyItem.value = event
    }

    fun getEventProcessPractice(): LiveData<String> = processPracticeItem
    fun setEventProcessPractice(event: String) {
        processPracticeItem.value = event
    }

    fun getEventProcessRecommendPractice(): LiveData<String> = processRecommendPracticeItem
    fun setEventProcessRecommendPractice(event: String) {
        processRecommendPracticeItem.value = event
    }

    fun getEventProcessKindPractice(): LiveData<String> = processKindPracticeItem
    fun setEventProcessKindPractice(event: String) {
        processKindPracticeItem.value = event
    }

    fun getEventStatusExam(): LiveData<String> = statusExamItem
    fun setEventStatusExam(event: String) {
        statusExamItem.value = event
    }

    fun getEventTypeSaved(): LiveData<Int> = onTypeSaved
    /**
     * Null is stored as given, so observers of getEventTypeSaved may see null instead of an Int.
     */
    fun setTypeSaved(objectSave: Int?) {
        onTypeSaved.value = objectSave
    }

    fun getEventSelectTabSetting(): LiveData<String> = onSelectTabSetting
    fun setEventSelectTabSetting(event: String) {
        onSelectTabSetting.value = event
    }

    fun getEventSelectTabRoute(): LiveData<String> = onSelectTabRoute
    fun setEventSelectTabRoute(event: String) {
        onSelectTabRoute.value = event
    }

    fun getEventCompleteTestLevelRoute(): LiveData<String> = onCompleteTestLevelRoute
    fun setCompleteTestLevelRoute(event: String) {
        onCompleteTestLevelRoute.value = event
    }

    fun getEventChangeTargetLevelRoute(): LiveData<String> = onChangeTargetLevelRoute
    fun setChangeTargetLevelRoute(event: String) {
        onChangeTargetLevelRoute.value = event
    }

    fun getEventCompletePracticeRoute(): LiveData<Boolean> = onCompletePracticeRoute
    /**
     * true, false and null are three distinct values to observers; null is not turned into false.
     */
    fun setCompletePracticeRoute(isComplete: Boolean?) {
        onCompletePracticeRoute.value = isComplete
    }

    fun getEventCompleteEvaluateRoute(): LiveData<String> = onCompleteEvaluateRoute
    fun setCompleteEvaluateRoute(event: String?) {
        onCompleteEvaluateRoute.value = event
    }

    fun getEventCompleteExamRoute(): LiveData<String> = onCompleteExamRoute
    fun setCompleteExamRoute(event: String?) {
        onCompleteExamRoute.value = event
    }

    fun getEventStartEvaluateFromDialog(): LiveData<Bundle> = onStartEvaluateFromDialog
    /**
     * LiveData keeps the Bundle reference it is given, so changes the sender makes to that Bundle
     * afterwards are visible to the observer.
     */
    fun setEventStartEvaluateFromDialog(bundle: Bundle?) {
        onStartEvaluateFromDialog.value = bundle
    }

    fun getEventLoadDataPrepareTestLevelRoute(): LiveData<String> = onEventLoadDataPrepareTestLevelRoute
    /**
     * Nullable like the other route setters; a null here reaches observers as null, not as an
     * empty string.
     */
    fun setEventLoadDataPrepareTestLevelRoute(string: String?) {
        onEventLoadDataPrepareTestLevelRoute.value = string
    }

    fun getEventResetRoute(): LiveData<String> = onEventResetRoute
    fun setEventResetRoute(string: String?) {
        onEventResetRoute.value = string
    }

    fun getEventUpdateInfoSuccessful(): LiveData<String> = updateInfoSuccessful
    fun setEventUpdateInfoSuccessful(event: String) {
        updateInfoSuccessful.value = event
    }

    fun getEventUpdateDeleteSuccessful(): LiveData<String> = updateDeleteSuccessful
    fun setEventUpdateDeleteSuccessful(event: String) {
        updateDeleteSuccessful.value = event
    }

    fun getEventSetUpNotifyExamOnline(): LiveData<String> = onEventSetUpNotifyExamOnline
    fun setEventSetUpNotifyExamOnline(string: String?) {
        onEventSetUpNotifyExamOnline.value = string
    }

    fun getEventMiaScore(): LiveData<String> = onEventMiaScore
    fun setEventMiaScore(string: String?) {
        onEventMiaScore.value = string
    }

    fun getEventShowRateAiScore(): LiveData<String> = onEventShowRateAiScore
    fun setEventShowRateAiScore(string: String?) {
        onEventShowRateAiScore.value = string
    }

    fun getEventCallApiScoreWritingResult(): LiveData<ObjExamScoreWritingResult> = onEventCallApiScoreWritingResult
    /**
     * Passing null stores null, so an observer waiting for a request must skip a null before
     * reading the object.
     */
    fun setEventCallApiScoreWritingResult(objExamScoreWritingResult: ObjExamScoreWritingResult?) {
        onEventCallApiScoreWritingResult.value = objExamScoreWritingResult
    }

    fun getEventCallApiScoreWritingResultDone(): LiveData<ObjCallbackScoreWritingResult> = onEventCallApiScoreWritingResultDone
    /**
     * Reply channel of the score-writing pair; it is written separately from the request channel,
     * and nothing here ties a reply to a particular request.
     */
    fun setEventCallApiScoreWritingResultDone(objCallbackScoreWritingResult: ObjCallbackScoreWritingResult?) {
        onEventCallApiScoreWritingResultDone.value = objCallbackScoreWritingResult
    }

    fun getEventUpdateHistoryExam(): LiveData<String> = onEventUpdateHistoryExam
    /**
     * The setter drops the Event prefix its getter uses, so callers are easiest to find by the
     * field name.
     */
    fun setUpdateHistoryExam(string: String?) {
        onEventUpdateHistoryExam.value = string
    }

    fun getEventUpdateViewPracticeFragment(): LiveData<String> = onEventUpdateViewPracticeFragment
    fun setEventUpdateViewPracticeFragment(string: String?) {
        onEventUpdateViewPracticeFragment.value = string
    }

    fun getEventDoneGeneralTheory(): LiveData<String> = onEventDoneGeneralTheory
    fun setEventDoneGeneralTheory(string: String?) {
        onEventDoneGeneralTheory.value = string
    }

    /** Opens the screen of actionId from fragment, handing it the exam event as JSON_EXAM_ONLINE. */
    fun openScreen(fragment: Fragment, actionId: Int, event: ObjectListEvent.Event?) {
        // Builds a fresh Bundle holding the single key JSON_EXAM_ONLINE and navigates with the
        // fragment's NavController. actionId must be an action or destination that controller
        // knows, or navigate throws IllegalArgumentException.
        fragment.findNavController().navigate(actionId, Bundle().apply {
            // Gson writes a null event as the text "null", so the target screen always gets a
            // string and must parse it back into an ObjectListEvent.Event itself.
            putString("JSON_EXAM_ONLINE", Gson().toJson(event))
        })
    }

    /**
     * Tokens passed through the String channels; observers compare them by exact text, so changing
     * a constant's value changes what matches, while renaming the constant does not.
     */
    companion object {
        const val ON_SHOW_PREMIUM_BS = "ON_SHOW_PREMIUM_BS"
        const val ON_INTERVAL_ADS = "ON_INTERVAL_ADS"
        const val ON_INTERVAL_ADS_FULL = "ON_INTERVAL_ADS"
        const val ON_LOAD_ADS = "ON_LOAD_ADS"
        const val ON_REMOVE_ADS = "ON_REMOVE_ADS"
        /**
         * Mixed-case values such as this one are compared exactly, case included.
         */
        const val ON_PROCESS_PRACTICE = "onProcess_practice"
        const val ON_PROCESS_KIND_PRACTICE = "onProcess_kind_practice"
        const val ON_PROCESS_PRACTICE_RECOMMEND = "ON_PROCESS_PRACTICE_RECOMMEND"
        const val ON_HISTORY_PRACTICE = "onHistory_practice"
        const val ON_HISTORY_EXAM = "onHistory_exam"
        const val ON_CHANGE_LEVEL = "ON_CHANGE_LEVEL"
        const val ON_STATUS_EXAM = "onStatus_exam"
        const val ON_EVENT_SETUP_NOTIFY = "ON_EVENT_SETUP_NOTIFY"
        const val ON_EVENT_SETUP_NOTIFY_EXAM_ONLINE = "ON_EVENT_SETUP_NOTIFY_EXAM_ONLINE"
        const val ON_EVENT_MIA_SCORE = "ON_EVENT_MIA_SCORE"
        const val ON_EVENT_SHOW_RATE_AI_SCORE = "ON_EVENT_SHOW_RATE_AI_SCORE"
        const val ON_RESTART_APP = "ON_RESTART_APP"
        const val ON_UPGRADE_PREMIUM = "ON_UPGRADE_PREMIUM"
        const val ON_UPGRADE_PRICE = "ON_UPGRADE_PRICE"
        /**
         * The ON_BACK_ tokens are separate values, so one channel can carry any of them and an
         * observer tells them apart by exact text.
         */
        const val ON_BACK_GRAMMAR = "ON_BACK_GRAMMAR"
        const val ON_BACK_VOCABULARY = "ON_BACK_VOCABULARY"
        const val ON_BACK_PRACTICE = "ON_BACK_PRACTICE"
        const val ON_BACK_PRACTICE_ROUTE = "ON_BACK_PRACTICE_ROUTE"
        const val ON_BACK_PREPARE_PRACTICE = "ON_BACK_PREPARE_PRACTICE"
        const val ON_BACK_KIND_PRACTICE = "ON_BACK_KIND_PRACTICE"
        const val ON_BACK_INTRODUCE_HSK = "ON_BACK_INTRODUCE_HSK"
        const val ON_BACK_TEST_LEVEL_ROUTE = "ON_BACK_TEST_LEVEL_ROUTE"
        const val ON_BACK_CHOOSE_LEVEL_ROUTE = "ON_BACK_CHOOSE_LEVEL_ROUTE"
        const val ON_BACK_CHOOSE_SCORE_ROUTE = "ON_BACK_CHOOSE_SCORE_ROUTE"
        /**
         * Token for the prepare-test-level channel written by
         * setEventLoadDataPrepareTestLevelRoute.
         */
        const val ON_LOAD_DATA_PREPARE_TEST_LEVEL = "ON_LOAD_DATA_PREPARE_TEST_LEVEL"
        const val ON_SELECT_TAB_SETTING = "ON_SELECT_TAB_SETTING"
        const val ON_SELECT_TAB_ROUTE = "ON_SELECT_TAB_ROUTE"
        const val ON_COMPLETE_TEST_LEVEL_ROUTE = "ON_COMPLETE_TEST_LEVEL_ROUTE"
        const val ON_CHANGE_TARGET_LEVEL_ROUTE = "ON_CHANGE_TARGET_LEVEL_ROUTE"
        const val ON_COMPLETE_EVALUATE_ROUTE = "ON_COMPLETE_EVALUATE_ROUTE"
        const val ON_COMPLETE_EXAM_ROUTE = "ON_COMPLETE_EXAM_ROUTE"
        const val ON_BACK_RESULT_TEST = "ON_BACK_RESULT_TEST"
        const val ON_MISSION_SHARE = "ON_MISSION_SHARE"
        const val ON_BACK_EVALUATE_ROUTE = "ON_BACK_EVALUATE_ROUTE"
        const val ON_EVENT_RESET_ROUTE = "ON_EVENT_RESET_ROUTE"
        /**
         * The info and delete tokens pair with the two update-successful channels; each has its
         * own setter.
         */
        const val ON_EVENT_INFO_UPDATE_SUCCESSFUL = "ON_EVENT_INFO_UPDATE_SUCCESSFUL"
        const val ON_EVENT_DELETE_UPDATE_SUCCESSFUL = "ON_EVENT_DELETE_UPDATE_SUCCESSFUL"
        const val ON_EVENT_UPDATE_VIEW_PRACTICE_FRAGMENT = "ON_EVENT_UPDATE_VIEW_PRACTICE_FRAGMENT"
        const val ON_EVENT_UPDATE_HISTORY_EXAM = "ON_EVENT_UPDATE_HISTORY_EXAM"
        const val ON_BACK_EXAM = "ON_BACK_EXAM"
        const val ON_BACK_EXAM_HSKK = "ON_BACK_EXAM_HSKK"
        const val ON_BACK_TEST_HSKK = "ON_BACK_TEST_HSKK"
        /**
         * Defined alongside the channel tokens, but no channel in this class is tied to it.
         */
        const val ON_RELOAD_MISSION_LUNA = "ON_RELOAD_MISSION_LUNA"
    }
}
