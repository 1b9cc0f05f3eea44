/*
 * Gathers stateless helpers used across the app: stored key names, tables that map HSK
 * question-kind ids to page types, skills, timings and labels, dp and sp conversion,
 * internal-storage and zip handling, markup and price formatting, and many AlertDialog builders.
 * There is no instance state. Most dialogs go through the private messageDialog, wrap and
 * showSafely, and the companion holds animation and keyboard helpers that need no instance. A kind
 * id is a string whose second character selects the skill and whose part before '_' selects most
 * table rows. Dialog results come back through callback interfaces, often through a Ref holder
 * that a button writes and the dismiss listener reads.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.DialogAddNoteVocabBinding
import com.belmevex.migiihsk.databinding.DialogPremiumLockBinding
import com.belmevex.migiihsk.databinding.DialogRatingAiScoreBinding
import com.belmevex.migiihsk.databinding.DialogReportCmtBinding
import com.belmevex.migiihsk.viewmodel.listener.AddNoteCallback
import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.DownloadHisCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.ApiServer
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipInputStream
import kotlin.jvm.internal.Ref

/**
 * App-wide helper: preference and JSON key names, HSK question-kind tables, unit conversions,
 * file and asset access, small animations and the app's simple dialogs. Stateless, so callers
 * create it freely.
 */
class GlobalHelper {

    //region constants: contact links and product ids
    val HOTLINE = "0000000000"
    val ID_PROJECT_HSK_AFFILIATE = "migii_hsk"
    val URL_FB = "https://facebook.example/migiihsk"
    val URL_MES = "https://m.me.example/migiihsk"
    val URL_LINE = "https://line.example/migiihsk"
    val URL_ZALO = "https://zalo.example/migiihsk"
    val URL_ZALO_MIA = "https://zalo.example/migiihsk_mia"
    val URL_WHATS_APP = "https://wa.example/migiihsk"
    val URL_POLICY = "https://policy.example/migiihsk"
    /**
     * Private, and used only by startEmail, both as the recipient and as the toast text when no
     * email app exists.
     */
    private val EMAIL_SUPPORT = "support@migii.example"
    /**
     * Private, and read only by getUrlDownloadTheory, which passes it through ApiServer.baseUrl
     * before appending the archive name.
     */
    private val URL_THEORY = "https://data.migii.example/theory/"
    //endregion

    //region JSON / database / request keys (values stay stable: they name stored data)
    val listQuestion = "listQuestion"
    val listVocab = "listVocab"
    val listGrammar = "listGrammar"
    val hmQuestionsDid = "hmQuestionsDid"
    val hmQuestionsCorrect = "hmQuestionsCorrect"
    val typeQuestion = "question"
    val typeVocabulary = "vocabulary"
    val typeGrammar = "grammar"
    val questionPractice = "questionPractice"
    val resultPractice = "resultPractice"
    val questionExam = "questionExam"
    val questionExamContinue = "questionExamContinue"
    val answerPreviewExam = "answerPreviewExam"
    /** Format key; String.format(resultExam, examId). */
    val resultExam = "resultExam_%s"
    /** Format key; String.format(resultExamOnline, eventId). */
    val resultExamOnline = "resultExamOnline_%s"
    val testHskk = "testHskk"
    val testResultHskk = "testResultHskk"
    val answerTestHskk = "answerTestHskk"
    val questionHskk = "questionHskk"
    val quesResultHskk = "quesResultHskk"
    val dataRouteDetail = "dataRouteDetail"
    /**
     * This is not a numeric kind, so the kind tables here treat it as unknown: geTypeHSKFromIdKind
     * gives "" because its second character is 'u', getTypeFragmentFormIdKind gives 0, and
     * getNameFromIdKind returns the id itself.
     */
    val idKindQuesWrong = "ques_wrong"
    val demo_mia = "demo_mia"
    val bannerTop1 = "bannerTop1"
    val actionCancelPayment = "actionCancelPayment"
    val checkRestApiCurrencyRatio = "checkRestApiCurrencyRatio"

    /** Route item and route process types as the server sends them. */
    val detailTypeRoute = "route"
    /**
     * These are compared with the type strings the server sends, so changing a value stops it from
     * matching route data that is already stored or received.
     */
    val detailTypeBonus = "bonus"
    val detailTypeTest = "test"
    val detailProcessTypePractice = "practice"
    val detailProcessTypeEvaluate = "evaluate"
    val detailProcessTypeHSK = "hsk"

    /** Skill types of ObjectHsk.Type, also returned by geTypeHSKFromIdKind. */
    val practiceListen = "listen"
    val practiceRead = "read"
    val practiceWrite = "write"

    /**
     * The two codes must stay distinct from each other so that the place that receives them can
     * tell the two requests apart.
     */
    val requestCodeNotifyNU = 1101
    val requestCodeNotifyLocal70 = 1102

    /** Font size (sp) the question texts are laid out for; user sizes scale from it. */
    val fontSizeDefault = 16

    /** Voucher percents offered per package (premium 3/12 months, lifetime; MIA packages). */
    val percentCalculateVoucher3 = 20
    val percentCalculateVoucher12 = 40
    val percentCalculateVoucher24 = 50
    val percentCalculateMiaVoucher3 = 20
    val percentCalculateMiaVoucher12 = 40
    val percentCalculateMiaVoucherForever = 50
    val percentCalculateMiaVoucherToken = 20
    //endregion

    //region SharedPreferences key names (read by PreferenceHelper)
    fun getPreferenceNameApp() = "migii_hsk_preferences"
    fun getActionBarHeight() = "actionBarHeight"
    fun getAdpress() = "adpress"
    fun getDefaultAdpress() = 3
    fun getIntervalAdsInter() = "intervalAdsInter"
    fun getDefaultIntervaladsinter() = 120
    fun getIdBanner() = "idBanner"
    fun getDefaultIdBanner() = "banner_default"
    fun getIdInterstitial() = "idInterstitial"
    fun getDefaultIdInter() = "interstitial_default"
    fun getAndroidId() = "androidId"
    fun getAutoNextQuestion() = "autoNextQuestion"
    fun getBanner() = "banner"
    fun getConfigEventBirthday() = "configEventBirthday"
    fun getConfigIapPremium() = "configIapPremium"
    fun getConfigLinkEventBirthday() = "configLinkEventBirthday"
    fun getCountOpenApp() = "countOpenApp"
    fun getCountPractice() = "countPractice"
    fun getCountShowDialogAdsOrUpgrade() = "countShowDialogAdsOrUpgrade"
    fun getCountShowDialogRateAppStore() = "countShowDialogRateAppStore"
    fun getCountShowDialogScoreAi() = "countShowDialogScoreAi"
    fun getCountWritingPracticeAi() = "countWritingPracticeAi"
    fun getCountryCode() = "countryCode"
    fun getCurrencyPremium() = "currencyPremium"
    fun getDataAdsInHouse() = "dataAdsInHouse"
    fun getDataSaveEbook() = "dataSaveEbook"
    fun getDataSaveLessonChineseLetters() = "dataSaveLessonChineseLetters"
    fun getDataSaveMission() = "dataSaveMission"
    fun getDataSaveWordChineseLetters() = "dataSaveWordChineseLetters"
    fun getDataSyncUser() = "dataSyncUser"
    fun getDataTracking() = "dataTracking"
    fun getDateOfMonth() = "dateOfMonth"
    fun getDateToday() = "dateToday"
    fun getExamStatusList() = "examStatusList"
    fun getFontSize() = "fontSize"
    fun getFontText() = "fontText"
    fun getHeightBanner() = "heightBanner"
    fun getHeightScreen() = "heightScreen"
    fun getWidthScreen() = "widthScreen"
    fun getStatusBarHeight() = "statusBarHeight"
    fun getHighLightVocabulary() = "highLightVocabulary"
    fun getHisExamV2() = "hisExamV2"
    fun getHisPracticeV2() = "hisPracticeV2"
    fun getHistoryPractice() = "historyPractice"
    fun getIdEventExamOnline() = "idEventExamOnline"
    fun getIndexTabSelectBsUpgrade() = "indexTabSelectBsUpgrade"
    fun getInfoModelPhone() = "infoModelPhone"
    fun getModelPhone() = "modelPhone"
    fun getVersionAndroid() = "versionAndroid"
    fun getInterstitial() = "interstitial"
    fun getJsonVocabGramQuesSaved() = "jsonVocabGramQuesSaved"
    fun getJsonCountPurchaseGet() = "jsonCountPurchaseGet"
    fun getJsonObjectCacheResultRoute() = "jsonObjectCacheResultRoute"
    fun getJsonPracticeRouteCurrent() = "jsonPracticeRouteCurrent"
    fun getJsonSubQuestionCorrect() = "jsonSubQuestionCorrect"
    fun getJsonSubQuestionDid() = "jsonSubQuestionDid"
    fun getJsonTest() = "jsonTest"
    fun getJsonTestLevelSyncLate() = "jsonTestLevelSyncLate"
    fun getJsonLevelHSKDownloaded() = "jsonLevelHSKDownloaded"
    fun getLanguageDevice() = "languageDevice"
    fun getLanguageRecognizer() = "languageRecognizer"
    fun getLastTimeClickAds() = "lastTimeClickAds"
    fun getLastTimeEndEventCertificate() = "lastTimeEndEventCertificate"
    fun getLastTimeShowAdsInter() = "lastTimeShowAdsInter"
    fun getLevelHSK() = "levelHSK"
    fun getLevelHSKDownloaded() = "levelHSKDownloaded"
    fun getListDataSyncPracticeLater() = "listDataSyncPracticeLater"
    fun getListHistoryPracticeSync() = "listHistoryPracticeSync"
    fun getListHistoryPracticeSyncV2() = "listHistoryPracticeSyncV2"
    fun getListObjectNotifyExamOnline() = "listObjectNotifyExamOnline"
    fun getListUserActivatedPremiumRating() = "listUserActivatedPremiumRating"
    fun getNextTimeActiveNotifyPremium() = "nextTimeActiveNotifyPremium"
    fun getNextTimeNotifyRemind() = "nextTimeNotifyRemind"
    fun getNumberQuestionJson() = "numberQuestionJson"
    fun getNumberQuestionStart() = "numberQuestionStart"
    fun getNumberShowDialogRateAppStore() = "numberShowDialogRateAppStore"
    fun getNumberWritingPracticeAiShowDialogScoreAi() = "numberWritingPracticeAiShowDialogScoreAi"
    fun getPartKindDownloaded() = "partKindDownloaded"
    fun getPinyinDisplay() = "pinyinDisplay"
    fun getPricePremium() = "pricePremium"
    fun getPricePremiumOrigin() = "pricePremiumOrigin"
    fun getPricePremiumSale() = "pricePremiumSale"
    fun getProfileUser() = "profileUser"
    fun getProfileUserNewV2() = "profileUserNewV2"
    fun getPurchaseTimeExpired() = "purchaseTimeExpired"
    fun getRatePremiumConfig() = "ratePremiumConfig"
    fun getRecordingWithoutDialog() = "recordingWithoutDialog"
    fun getResultQuestionLatest() = "resultQuestionLatest"
    fun getSelectedPremiumTabCountSale70() = "selectedPremiumTabCountSale70"
    fun getSpeedAudio() = "speedAudio"
    fun getStatusSignIn() = "statusSignIn"
    fun getTargetRoute() = "targetRoute"
    fun getTimeEndPremiumRating() = "timeEndPremiumRating"
    fun getTimeNotifyPremium() = "timeNotifyPremium"
    fun getTimeSaveStudyRemind() = "timeSaveStudyRemind"
    fun getTimeStamp() = "timeStamp"
    fun getTimeStampCheckShowBsPremium() = "timeStampCheckShowBsPremium"
    fun getTimeStampExamRouteCurrent() = "timeStampExamRouteCurrent"
    fun getTimeStampPracticeRouteCurrent() = "timeStampPracticeRouteCurrent"
    fun getTimeStampPushNotifyPremium() = "timeStampPushNotifyPremium"
    fun getTypePremium() = "typePremium"
    fun getTypeSkuTrail() = "typeSkuTrail"
    fun getValueOpenApp() = "valueOpenApp"
    fun getValueShowBanner() = "valueShowBanner"
    fun getValueShowDialogRating() = "valueShowDialogRating"
    fun getValueUnlockExplain() = "valueUnlockExplain"
    fun getVersionTheory() = "versionTheory"
    fun isActiveCondition2Sale70Local() = "isActiveCondition2Sale70Local"
    fun isAiScoresWritingTest() = "isAiScoresWritingTest"
    fun isChangeLanguage() = "isChangeLanguage"
    fun isChooseLanguage() = "isChooseLanguage"
    fun isClickSkipEventCertificate() = "isClickSkipEventCertificate"
    fun isDidChooseTargetScoreRoute() = "isDidChooseTargetScoreRoute"
    fun isDidIntroduceRoute() = "isDidIntroduceRoute"
    fun isDidTestLevelRoute() = "isDidTestLevelRoute"
    fun isFirstOverViewRouteFragment() = "isFirstOverViewRouteFragment"
    fun isLoadPracticeResult() = "isLoadPracticeResult"
    fun isLoadingExamAiScoring() = "isLoadingExamAiScoring"
    fun isNewDay() = "isNewDay"
    fun isNightMode() = "isNightMode"
    fun isNoInstallGoogle() = "isNoInstallGoogle"
    fun isNotifyStudyRemind() = "isNotifyStudyRemind"
    fun isOnBoarding() = "isOnBoarding"
    fun isPostAnswerToTheCommunity() = "isPostAnswerToTheCommunity"
    fun isPremium() = "isPremium"
    fun isPremiumAccount() = "isPremiumAccount"
    fun isPremiumRating() = "isPremiumRating"
    fun isRateAppStore() = "isRateAppStore"
    fun isRateScoreAi() = "isRateScoreAi"
    fun isRestApiDialogEventCertificate() = "isRestApiDialogEventCertificate"
    fun isSale60FirstInstallApp() = "isSale60FirstInstallApp"
    fun isSaling() = "isSaling"
    fun isShowBannerServer() = "isShowBannerServer"
    fun isShowDialogSubmitPractice() = "isShowDialogSubmitPractice"
    fun isShowTutorialView() = "isShowTutorialView"
    fun isSyncDataPracticeLocal() = "isSyncDataPracticeLocal"
    fun isSyncDataUserLocal() = "isSyncDataUserLocal"
    fun isSyncManagerDevice() = "isSyncManagerDevice"
    fun isTestMode() = "isTestMode"
    //endregion

    //region HSK question kinds
    /**
     * Page type for a question kind ("110001", "410003_2", ...): the number the question screens
     * switch on to pick their page class. 0 for an unknown kind.
     */
    fun getTypeFragmentFormIdKind(idKind: String): Int = when (idKind) {
        "110001", "210001" -> 1
        "110002" -> 2
        "110004", "210003", "210004", "310003", "310004", "410002", "410003",
        "510001", "510002", "610001" -> 3
        "110003", "210002", "310001" -> 4
        "120001" -> 5
        "120002", "220001" -> 6
        "120003", "120004", "220002", "220004", "320001", "320002", "420001" -> 7
        "220003" -> 8
        "310002", "410001" -> 9
        "320003", "420003", "520002", "620001", "620002" -> 10
        "420002" -> 11
        "330002" -> 12
        "410003_1", "410003_2", "510002_1", "510002_2", "610002", "610003" -> 13
        "330001", "430001", "530001" -> 14
        "420003_1", "420003_2", "520001", "520003", "620004" -> 15
        "430002", "530002", "530003", "730001", "730002" -> 16
        "620003" -> 17
        "630001" -> 18
        "710001", "710003" -> 19
        "710002" -> 20
        "720001" -> 21
        "720002" -> 22
        "720003" -> 23
        "740001", "740002" -> 24
        "750001" -> 25
        "750002" -> 26
        "750003" -> 27
        else -> 0
    }

    /** Skill of a kind from its second digit: "listen", "read" or "write" ("" if unknown). */
    fun geTypeHSKFromIdKind(idKind: String): String {
        // An id of length 0 or 1 has no skill digit. This check also keeps idKind[1] from throwing
        // StringIndexOutOfBoundsException.
        if (idKind.length < 2) return ""
        // The skill is carried by the second character, not the first. "120003" has '2' there and
        // is reading, and "330002" has '3' and is writing. Digits 3, 4 and 5 all give writing, so
        // translation kinds such as "740001" and speaking kinds such as "750001" are grouped with
        // writing by this function.
        return when (idKind[1]) {
            '1' -> practiceListen
            '2' -> practiceRead
            '3', '4', '5' -> practiceWrite
            else -> ""
        }
    }

    /** Kinds with no right or wrong answer (writing, translation, speaking): graded by AI or by peers. */
    fun checkKindNotScoring(idKind: String): Boolean = when (idKind.substringBefore("_")) {
        "430002", "530002", "530003", "630001", "730001", "730002", "740001", "740002",
        "750001", "750002", "750003" -> true
        else -> false
    }

    /** Seconds a learner gets for [size] items of a kind in timed practice; 0 means untimed. */
    fun getTimeSentenceFromKind(idKind: String, size: Int): Float {
        // A size of zero or less counts as one item, so a timed kind never yields 0 and only
        // untimed kinds return 0.
        val n = if (size <= 0) 1 else size
        // Split kinds use their base kind's row, because "410003_2" is looked up as "410003". That
        // base is not listed, so it falls to the skill branch: its second character '1' makes it
        // listening, at 30 seconds per item.
        val perItem = when (idKind.substringBefore("_")) {
            "430002" -> 180f
            "530002", "530003" -> 900f
            "630001" -> 2700f
            "730001", "730002" -> 1800f
            "740001", "740002" -> 600f
            "750001", "750002", "750003" -> 180f
            "330002" -> 30f
            "330001", "430001", "530001" -> 60f
            else -> when (geTypeHSKFromIdKind(idKind)) {
                // Listening gets 30 seconds per item, so 5 items of "110001" give 150 seconds.
                practiceListen -> 30f
                // This branch is reached only by reading kinds without their own row above. Ids
                // starting with 1 or 2 get 40 seconds per item and all others 75, so 4 items of
                // "320001" give 300 seconds.
                practiceRead -> if (idKind.startsWith("1") || idKind.startsWith("2")) 40f else 75f
                else -> 0f
            }
        }
        // The per-item time is multiplied by the clamped count, so 2 items of "630001" give 5400
        // seconds.
        return perItem * n
    }

    /** Default question count of a practice kind (the spinner's start value). */
    fun getNumberDefaultSpinnerPractice(idKind: String): Int = when (idKind.substringBefore("_")) {
        "110003", "210002", "310001", "120002", "220001", "120003", "220004", "320001" -> 5
        "120004", "220002", "320002", "420001", "620003" -> 5
        "430002", "530002", "530003", "630001", "730001", "730002", "740001", "740002",
        "750001", "750002", "750003" -> 1
        "410003", "510002", "610002", "610003", "420003", "520001", "520003", "620004" -> 3
        "" -> 0
        else -> 10
    }

    /**
     * 0 marks an unknown kind. getNameFromIdKind checks for it before calling getString, which
     * throws Resources.NotFoundException for id 0. Split ids share their base kind's name because
     * of substringBefore("_").
     */
    private fun kindNameRes(idKind: String): Int = when (idKind.substringBefore("_")) {
        "110001", "210001" -> R.string.gh_kind_listen_picture_true_false
        "110002" -> R.string.gh_kind_listen_choose_picture
        "110003", "210002", "310001" -> R.string.gh_kind_listen_match_picture
        "110004", "210003", "310003", "410002", "510001" -> R.string.gh_kind_listen_short_dialogue
        "210004", "310004", "410003", "510002" -> R.string.gh_kind_listen_long_dialogue
        "310002", "410001" -> R.string.gh_kind_listen_judge_statement
        "610001" -> R.string.gh_kind_listen_passage_meaning
        "610002" -> R.string.gh_kind_listen_interview
        "610003" -> R.string.gh_kind_listen_passage
        "120001" -> R.string.gh_kind_read_picture_true_false
        "120002", "220001" -> R.string.gh_kind_read_match_picture
        "120003", "220004", "320001" -> R.string.gh_kind_read_match_sentence
        "120004", "220002", "320002", "420001" -> R.string.gh_kind_read_fill_word
        "220003" -> R.string.gh_kind_read_judge_statement
        "320003", "420003", "520003", "620004" -> R.string.gh_kind_read_passage
        "420002" -> R.string.gh_kind_read_order_sentences
        "520001" -> R.string.gh_kind_read_fill_passage
        "520002" -> R.string.gh_kind_read_passage_meaning
        "620001" -> R.string.gh_kind_read_wrong_sentence
        "620002" -> R.string.gh_kind_read_fill_words
        "620003" -> R.string.gh_kind_read_fill_sentences
        "330001", "430001", "530001" -> R.string.gh_kind_write_order_words
        "330002" -> R.string.gh_kind_write_character
        "430002" -> R.string.gh_kind_write_picture_sentence
        "530002" -> R.string.gh_kind_write_paragraph_words
        "530003" -> R.string.gh_kind_write_paragraph_picture
        "630001" -> R.string.gh_kind_write_summary
        "710001", "710002", "710003" -> R.string.gh_kind_789_listen
        "720001", "720002", "720003" -> R.string.gh_kind_789_read
        "730001", "730002" -> R.string.gh_kind_789_write
        "740001", "740002" -> R.string.gh_kind_789_translate
        "750001", "750002", "750003" -> R.string.gh_kind_789_speak
        else -> 0
    }

    /** Display name of a question kind; the kind itself when unknown or without a context. */
    fun getNameFromIdKind(context: Context?, idKind: String?): String {
        // A null kind gives an empty name rather than the text "null".
        if (idKind == null) return ""
        val res = kindNameRes(idKind)
        // Without a context no string resource can be read, so the raw id is returned. An id with
        // no name row, such as "ques_wrong", is returned unchanged as well.
        if (context == null || res == 0) return idKind
        return context.getString(res)
    }

    /** Name for the split kinds ("410003_1" single dialogues, "_2" passages with several questions). */
    fun getNameFromIdKindV2(context: Context?, idKind: String?): String {
        val name = getNameFromIdKind(context, idKind)
        // With a null context or kind there is no suffix label to add, so the base result from
        // getNameFromIdKind is passed back as it is.
        if (context == null || idKind == null) return name
        // The suffix is checked after the base lookup. "410003_1" takes the name of "410003" and
        // appends the single-part label in parentheses, and "410003_2" appends the multi-part
        // label. Any other suffix keeps the base name alone.
        return when {
            idKind.endsWith("_1") -> name + " (" + context.getString(R.string.gh_kind_part_single) + ")"
            idKind.endsWith("_2") -> name + " (" + context.getString(R.string.gh_kind_part_multi) + ")"
            else -> name
        }
    }

    /** Short description of a practice kind for its prepare screen. */
    fun getTextDesKindPractice(activity: Activity, idKind: String, levelHSK: Int, language: String): String {
        // Resolves the skill description from the kind's second character. A kind with no known
        // skill gives "", which suppresses the second line below.
        val skill = when (geTypeHSKFromIdKind(idKind)) {
            practiceListen -> activity.getString(R.string.title_des_listen)
            practiceRead -> activity.getString(R.string.title_des_read)
            practiceWrite -> activity.getString(R.string.title_des_write)
            else -> ""
        }
        // Levels from 7 up share one label, so 8 and 9 are shown as the combined band and never as
        // "HSK 8".
        val level = if (levelHSK >= 7) "HSK 7-9" else "HSK $levelHSK"
        // Level 3 with kind "310001" gives "HSK 3 - " followed by the kind name, then a newline
        // and the listening description. An unknown skill leaves out the newline entirely.
        return "$level - ${getNameFromIdKindV2(activity, idKind)}" + if (skill.isEmpty()) "" else "\n$skill"
    }

    /** Icon of the skill a kind belongs to. */
    fun getIconRecommendPracticeFromID(context: Context, idKind: String): Drawable? {
        // Listening and reading have their own icons. Every other kind, including an unknown one
        // whose skill is "", takes the writing icon unless its base id is a translation or
        // speaking kind.
        val res = when (geTypeHSKFromIdKind(idKind)) {
            practiceListen -> R.drawable.ic_practice_listening
            practiceRead -> R.drawable.ic_practice_reading
            else -> when (idKind.substringBefore("_")) {
                "740001", "740002" -> R.drawable.ic_translation
                "750001", "750002", "750003" -> R.drawable.ic_speaking
                else -> R.drawable.ic_practice_writing
            }
        }
        // ContextCompat.getDrawable returns a nullable Drawable, which is why the result type
        // allows null.
        return ContextCompat.getDrawable(context, res)
    }

    /** Pass mark of a full exam; without AI-scored writing the writing part drops out of the total. */
    fun getPassScoreExam(levelHSK: Int, isAiScoresWritingTest: Boolean): Int = when {
        // For levels up to 2 the AI flag is ignored, and 0 or negative levels also take this
        // branch. Levels 3 to 6 move between 120 and 180 with the flag, and anything from 7 up
        // between 150 and 210.
        levelHSK <= 2 -> 120
        levelHSK <= 6 -> if (isAiScoresWritingTest) 180 else 120
        else -> if (isAiScoresWritingTest) 210 else 150
    }

    /** Word-class abbreviation from the dictionary ("n", "v", ...) spelled out. */
    fun getKindWord(context: Context, kind: String): String = when (kind.trim().lowercase(Locale.ROOT)) {
        "n", "名词" -> context.getString(R.string.gh_word_noun)
        "v", "动词" -> context.getString(R.string.gh_word_verb)
        "adj", "a", "形容词" -> context.getString(R.string.gh_word_adjective)
        "adv", "d", "副词" -> context.getString(R.string.gh_word_adverb)
        "pron", "r", "代词" -> context.getString(R.string.gh_word_pronoun)
        "num", "m", "数词" -> context.getString(R.string.gh_word_numeral)
        "mw", "q", "量词" -> context.getString(R.string.gh_word_measure)
        "prep", "p", "介词" -> context.getString(R.string.gh_word_preposition)
        "conj", "c", "连词" -> context.getString(R.string.gh_word_conjunction)
        "part", "u", "助词" -> context.getString(R.string.gh_word_particle)
        "int", "e", "叹词" -> context.getString(R.string.gh_word_interjection)
        else -> kind
    }
    //endregion

    //region units and screen
    fun convertDpToPixel(dp: Int, context: Context): Int = convertDpToPixel(dp.toFloat(), context).toInt()

    /**
     * The result scales with screen density: 10 dp at density 2.75 gives 27.5 px, and the Int
     * overload above truncates that to 27.
     */
    fun convertDpToPixel(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /**
     * sp also follows the user's font-scale setting, so the same sp value can give different
     * pixels on two devices of equal density.
     */
    fun convertSpToPixel(sp: Int, context: Context): Float = convertSpToPixel(sp.toFloat(), context)

    fun convertSpToPixel(sp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

    fun getStatusBarHeight(activity: Activity): Int {
        // Looks up the platform's own dimension resource by name. getIdentifier returns 0 when it
        // does not exist, and the method then reports a height of 0.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    fun getActionBarSize(context: Context): Int {
        val tv = TypedValue()
        // Resolves the theme's actionBarSize attribute. A theme without it leaves resolveAttribute
        // false and gives 0.
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true))
            TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
        else 0
    }

    fun getBitmapFromView(activity: Activity, view: View): Bitmap {
        // A view that is not laid out yet reports width or height 0, which Bitmap.createBitmap
        // rejects, so the screen size is used for that dimension instead.
        val width = if (view.width > 0) view.width else activity.resources.displayMetrics.widthPixels
        val height = if (view.height > 0) view.height else activity.resources.displayMetrics.heightPixels
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 2400 capture takes about 10 MB.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val bg = view.background
        // The background is drawn first so the view's content lands on top of it. Without a
        // background the bitmap is filled white instead of being left transparent.
        if (bg != null) bg.draw(canvas) else canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }
    //endregion

    //region animations
    /** Rotation of an expand arrow: down (true) turns it to point down, false back up. */
    fun animate(activity: Activity, isDown: Boolean): Animation {
        // "Down" turns 0 to 180 degrees about the view's centre. "Up" turns 180 to 360, which
        // looks like turning back and ends at an orientation equal to the start.
        val anim = if (isDown) RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        else RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // The duration is the platform's short animation time, read from the system resources.
        anim.duration = activity.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        // fillAfter keeps the end rotation once the animation stops. Without it the arrow would
        // jump back to its starting angle.
        anim.fillAfter = true
        return anim
    }

    /** Animates a view's height from [currentHeight] to [newHeight] pixels. */
    fun slideView(view: View, currentHeight: Int, newHeight: Int, duration: Int, callback: VoidCallback? = null) =
        slideView(view, currentHeight, newHeight, duration.toLong(), callback)

    /**
     * view.layoutParams must be non-null, meaning the view is attached or has params set, because
     * each frame writes the height into those params. The Int-duration overload above only widens
     * the duration and calls this one.
     */
    fun slideView(view: View, currentHeight: Int, newHeight: Int, duration: Long, callback: VoidCallback? = null) {
        val animator = ValueAnimator.ofInt(currentHeight, newHeight).setDuration(duration)
        animator.addUpdateListener {
            view.layoutParams.height = it.animatedValue as Int
            // Changing layoutParams alone has no visible effect until a new layout pass, which
            // requestLayout schedules for every frame.
            view.requestLayout()
        }
        // The end listener is attached only when a callback is given. onAnimationEnd also runs
        // after cancel(), so the callback fires whether the animation finished or was cancelled.
        if (callback != null) animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                callback.execute()
            }
        })
        animator.start()
    }
    //endregion

    //region files, assets, urls
    /** Media folder for downloads: 0 images, 1 audio. */
    fun getTypeDownload(type: Int): String = if (type == 0) "image" else "audio"

    /** File name for a downloaded url: its last path segment without query, made file-safe. */
    fun convertUrlName(url: String): String =
        url.trim().substringBefore("?").substringAfterLast("/").replace(Regex("[^A-Za-z0-9._-]"), "_")

    /**
     * Builds filesDir/<type>/<id>_<name>. Type "audio", id 12 and a url ending in "/a b.mp3?x=1"
     * give ".../audio/12_a_b.mp3": the query is dropped, the last segment is taken and the space
     * becomes '_'. The id prefix keeps urls that share a last segment apart when their ids differ.
     */
    fun convertUrlToPathFile(context: Context, type: String, url: String, id: Int): String =
        context.filesDir.toString() + "/" + type + "/" + id + "_" + convertUrlName(url)

    /** File name of a pdf url. */
    fun convertName(url: String): String = convertUrlName(url)

    /** Version tag of a url: its "v"/"version" query value, else the whole url (so a changed link counts as new). */
    fun convertNameVersion(url: String): String {
        // Uri.parse does not validate the string; query values are read from the parsed form.
        val uri = Uri.parse(url)
        // getQueryParameter returns null for a missing key, which moves the lookup on to the next
        // candidate. "?v=3&version=9" therefore gives "3", because v wins.
        return uri.getQueryParameter("v") ?: uri.getQueryParameter("version") ?: url
    }

    /** Theory database archive per language, e.g. "theory_vi.zip". */
    fun getNameTheoryDB(language: String): String = "theory_${language.ifEmpty { "en" }}.zip"

    /**
     * URL_THEORY goes through ApiServer.baseUrl and the archive name is appended. An empty
     * language falls back to "theory_en.zip".
     */
    fun getUrlDownloadTheory(language: String): String = ApiServer.baseUrl(URL_THEORY) + getNameTheoryDB(language)

    /**
     * Reads the whole asset as UTF-8 text, and use closes the reader even when reading fails. A
     * missing path throws FileNotFoundException, which is an IOException.
     */
    @Throws(IOException::class)
    fun getStringFromAsset(context: Context, path: String): String =
        context.assets.open(path).bufferedReader(Charsets.UTF_8).use { it.readText() }

    /** Like getStringFromAsset, but null when the asset can't be read. */
    fun getStringFromAssetOrNull(context: Context, path: String): String? = try {
        getStringFromAsset(context, path)
    } catch (e: IOException) {
        // Only IOException is turned into null. Any other exception still reaches the caller.
        null
    }

    /** Writes [data] to filesDir/[path], creating folders; false on failure. */
    fun writeDataToInternal(context: Context, path: String, data: String): Boolean = try {
        // The path is resolved under filesDir, so "theory/a.json" lands in filesDir/theory. The
        // parent folders are created first because writeText does not create them.
        val file = File(context.filesDir, path)
        file.parentFile?.mkdirs()
        // Any existing file is replaced, not appended to.
        file.writeText(data, Charsets.UTF_8)
        true
    } catch (e: IOException) {
        false
    }

    /** Reads filesDir/[path]; "" when missing. */
    fun readData(context: Context, path: String): String = try {
        val file = File(context.filesDir, path)
        // A missing file and a read error both give "", so an empty result does not tell the
        // caller which case happened.
        if (file.exists()) file.readText(Charsets.UTF_8) else ""
    } catch (e: IOException) {
        ""
    }

    fun deleteData(context: Context, path: String): Boolean {
        val file = File(context.filesDir, path)
        // Returns false both when nothing exists and when deletion fails part-way.
        // deleteRecursively removes a folder together with its contents, so one call can clear a
        // whole downloaded set.
        return file.exists() && file.deleteRecursively()
    }

    /** Unzips [zipFile] into [targetDir], reporting percent of bytes read; false on error. */
    fun unzip(zipFile: File, targetDir: File, percentListener: IntegerCallback?): Boolean {
        return try {
            // coerceAtLeast(1) keeps an empty or unreadable-length file from dividing by zero in
            // the percent calculation below.
            val total = zipFile.length().coerceAtLeast(1)
            // Bytes are counted beneath the buffer and the zip reader, so progress follows the
            // compressed archive size rather than the unpacked size.
            val counting = CountingInputStream(zipFile.inputStream())
            ZipInputStream(BufferedInputStream(counting)).use { zis ->
                var lastPercent = -1
                var entry = zis.nextEntry
                while (entry != null) {
                    val out = File(targetDir, entry.name)
                    // An entry whose resolved path leaves targetDir, such as "../x", raises
                    // IOException. The catch below then turns this into a false result.
                    if (!out.canonicalPath.startsWith(targetDir.canonicalPath)) throw IOException("Bad zip entry ${entry.name}")
                    // Directory entries only create folders. For file entries the parent is
                    // created first, because archives may list a file before, or without, its
                    // folder.
                    if (entry.isDirectory) out.mkdirs() else {
                        out.parentFile?.mkdirs()
                        // copyTo reads only the current entry, because ZipInputStream signals end
                        // of stream at each entry's end. The output stream is closed per file by
                        // use.
                        FileOutputStream(out).use { zis.copyTo(it) }
                    }
                    // Gives the percent of the archive read so far, so 3 MB read of a 12 MB file
                    // gives 25. The value is capped at 100.
                    val percent = (counting.count * 100 / total).toInt().coerceAtMost(100)
                    // Only changed values are reported, so an archive with many small entries does
                    // not call the listener with the same number again and again.
                    if (percent != lastPercent) {
                        lastPercent = percent
                        percentListener?.execute(percent)
                    }
                    entry = zis.nextEntry
                }
            }
            // 100 is sent once more after the last entry, even if it was just reported, so a
            // successful run always ends with 100 at the listener. A failed run never sends it.
            percentListener?.execute(100)
            true
        } catch (e: IOException) {
            // Any I/O error, a rejected entry included, leaves the files extracted so far in place
            // and gives false.
            false
        }
    }

    @Throws(IOException::class)
    fun unzipFile(zipFile: File, targetDir: File) {
        targetDir.mkdirs()
        ZipInputStream(BufferedInputStream(zipFile.inputStream())).use { zis ->
            var entry = zis.nextEntry
            while (entry != null) {
                val out = File(targetDir, entry.name)
                // Uses the same containment check as unzip: an entry resolving outside targetDir
                // stops the whole extraction with IOException.
                if (!out.canonicalPath.startsWith(targetDir.canonicalPath)) throw IOException("Bad zip entry ${entry.name}")
                if (entry.isDirectory) out.mkdirs() else {
                    out.parentFile?.mkdirs()
                    FileOutputStream(out).use { zis.copyTo(it) }
                }
                entry = zis.nextEntry
            }
        }
    }

    /**
     * Wraps the file stream so unzip can read how many bytes have passed through, without changing
     * the data.
     */
    private class CountingInputStream(private val source: java.io.InputStream) : java.io.FilterInputStream(source) {
        var count = 0L
        /**
         * The single-byte read counts only real bytes, never the -1 that marks end of stream.
         */
        override fun read(): Int = super.read().also { if (it >= 0) count++ }
        /**
         * The array read adds only positive counts, so end of stream (-1) and empty reads leave
         * the total unchanged.
         */
        override fun read(b: ByteArray, off: Int, len: Int): Int = super.read(b, off, len).also { if (it > 0) count += it }
    }
    //endregion

    //region device, apps, links
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getDeviceName(): String {
        // The Build fields are treated as possibly null here, and each one falls back to "".
        val manufacturer = Build.MANUFACTURER ?: ""
        val model = Build.MODEL ?: ""
        // The maker is not repeated when the model already starts with it, ignoring case: maker
        // "Acme" with model "Acme X1" gives "Acme X1", and with model "X1" gives "Acme X1". An
        // empty maker always returns the model alone.
        return if (model.startsWith(manufacturer, true)) model else "$manufacturer $model".trim()
    }

    /**
     * A null or empty package name is reported as not installed without asking the package
     * manager. Otherwise a NameNotFoundException from getPackageInfo means not installed.
     */
    fun isAppInstalled(context: Context, packageName: String?): Boolean = if (packageName.isNullOrEmpty()) false else try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Recording and saving audio need the microphone (and, before Android 10, storage); asks when missing. */
    fun isStoragePermissionGranted(activity: Activity): Boolean {
        val needed = ArrayList<String>()
        // The microphone is always checked. Storage is added to the same request only on API
        // levels below 29, so one system prompt covers both when both are missing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
            needed.add(Manifest.permission.RECORD_AUDIO)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (needed.isEmpty()) return true
        // Request code 1 identifies this request in the activity's onRequestPermissionsResult. The
        // method returns false at once, before the user answers, so callers have to act again once
        // the result arrives.
        ActivityCompat.requestPermissions(activity, needed.toTypedArray(), 1)
        return false
    }

    /** Opens a link in whatever app handles it. */
    fun visit(context: Context, url: String) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the viewer. goUrl and
            // rateApp both end up here.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // With no app able to open the link, the url itself is shown as a short toast instead
            // of throwing.
            Toast.makeText(context, url, Toast.LENGTH_SHORT).show()
        }
    }

    fun goUrl(activity: Activity, url: String) = visit(activity, url)

    fun rateApp(context: Context) {
        val pkg = context.packageName
        try {
            // The market: scheme opens an installed store app. Without one, the web store page
            // goes through visit, which falls back to a toast if nothing opens it either.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            visit(context, "https://play.google.com/store/apps/details?id=$pkg")
        }
    }

    fun sendEmail(activity: Activity, subject: String, countryCode: String) {
        // The body starts with the country code, device name and API level, followed by a blank
        // line for the user's own text.
        val body = "Country: $countryCode\nDevice: ${getDeviceName()}\nAndroid: ${Build.VERSION.SDK_INT}\n\n"
        startEmail(activity, subject, body)
    }

    fun sendEmailFeedBack(activity: Activity) {
        startEmail(activity, activity.getString(R.string.app_name) + " - Feedback",
            "Device: ${getDeviceName()}\nAndroid: ${Build.VERSION.SDK_INT}\n\n")
    }

    private fun startEmail(activity: Activity, subject: String, body: String) {
        // ACTION_SENDTO with a bare "mailto:" uri narrows the handlers to email apps. The
        // recipient goes in EXTRA_EMAIL as an array, as that extra expects.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(EMAIL_SUPPORT))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // With no email app installed, the support address is shown as a long toast instead.
            Toast.makeText(activity, EMAIL_SUPPORT, Toast.LENGTH_LONG).show()
        }
    }

    /** Registers this device on the signed-in account (device manager). */
    fun uploadDataDevice(context: Context, accessToken: String) {
        // An empty token sends nothing and creates no MigiiApiHelper.
        if (accessToken.isEmpty()) return
        // Sends the device id, device name, the platform string, the API level and a fixed app
        // version string along with the token. The reply is handled by UploadDataDeviceCallback.
        MigiiApiHelper().postDataDevice(
            getDeviceId(context), getDeviceName(), "android", Build.VERSION.SDK_INT.toString(),
            "2.1.3", accessToken, UploadDataDeviceCallback()
        )
    }

    /** Account details are reached from the premium screen; nothing to show without a screen. */
    fun showInfoAccount() {
        // Only writes an info log line. No screen is opened from here.
        android.util.Log.i("GlobalHelper", "showInfoAccount: account info is shown on the premium screen")
    }
    //endregion

    //region text
    /** "<ruby>字<rt>zì</rt></ruby>" markup to the furigana views' "{字;zì}" form. */
    fun html2Furigana(html: String): String {
        // Non-greedy groups with DOT_MATCHES_ALL match each ruby block separately, even across
        // line breaks: "<ruby>字<rt>zì</rt></ruby>" becomes "{字;zì}". An empty <rt> leaves just the
        // base text.
        val ruby = Regex("<ruby[^>]*>(.*?)<rt>(.*?)</rt></ruby>", RegexOption.DOT_MATCHES_ALL)
        // The second pattern runs after the first, so it sees only ruby blocks that had no <rt>.
        // It strips their tags and keeps the text inside.
        val noRt = Regex("<ruby[^>]*>(.*?)</ruby>", RegexOption.DOT_MATCHES_ALL)
        return html
            .replace(ruby) { m -> if (m.groupValues[2].isEmpty()) m.groupValues[1] else "{${m.groupValues[1]};${m.groupValues[2]}}" }
            .replace(noRt) { m -> m.groupValues[1] }
    }

    /** Drops the <rt> readings and ruby tags, leaving the Chinese text. */
    fun removePinyinFromTagRuby(text: String): String =
        text.replace(Regex("<rt>.*?</rt>"), "").replace(Regex("</?ruby[^>]*>"), "")
            .replace(Regex("<[^>]+>"), "")

    /** "[[字|zì]]" markup to ruby tags. */
    fun regexStringToTagRuby(text: String): String =
        text.replace(Regex("\\[\\[(.*?)\\|(.*?)]]")) { m -> "<ruby>${m.groupValues[1]}<rt>${m.groupValues[2]}</rt></ruby>" }
            .replace(Regex("\\[\\[(.*?)]]")) { m -> m.groupValues[1] }

    /** Plain Chinese text of a line with "[[字|zì]]" or ruby markup. */
    fun convertTextChineseWord(text: String): String =
        removePinyinFromTagRuby(text.replace(Regex("\\[\\[(.*?)\\|(.*?)]]")) { m -> m.groupValues[1] })
            .replace("[[", "").replace("]]", "")

    /** Text handed to speech: markup and readings removed, separators read as pauses. */
    fun convertTextSpeed(text: String): String =
        convertTextChineseWord(text).replace("...", "，").replace("…", "，").replace("_", " ").trim()

    /** Bold, coloured "@name" mention at the start of a comment. */
    fun highLightNameUser(comment: String): String =
        comment.replace(Regex("^(@\"[^\"]*\"|@\\S+)")) { m -> "<b><font color='#1FAE51'>${m.value}</font></b>" }

    fun highLightNameCmtUser(content: String): String = highLightNameUser(content)

    /** Shows HTML in [textView] with its links sent to [callback] instead of opened. */
    fun setTextViewHTML(textView: TextView, html: String, callback: StringCallback?) {
        // This two-argument Html.fromHtml exists from API 24. The legacy mode keeps the older
        // paragraph spacing.
        val sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        val builder = SpannableStringBuilder(sequence)
        // Each URLSpan is replaced by a MyClickableSpan built from it, keeping the same start, end
        // and flags, so the link text and its extent do not change.
        for (span in builder.getSpans(0, sequence.length, URLSpan::class.java)) {
            val start = builder.getSpanStart(span)
            val end = builder.getSpanEnd(span)
            val flags = builder.getSpanFlags(span)
            builder.removeSpan(span)
            builder.setSpan(MyClickableSpan(textView.context, span, callback), start, end, flags)
        }
        textView.text = builder
        // LinkMovementMethod is what delivers taps to clickable spans. Without it, touching the
        // link text does nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /** "x minutes ago" style age of a history entry. */
    fun convertTimeHistory(context: Context, time: Long, now: Long): String {
        // The age is converted to seconds, and a time in the future counts as 0, which reads as
        // just finished.
        val diff = ((now - time) / 1000).coerceAtLeast(0)
        // The thresholds are in seconds. 59 gives just finished, 150 gives "2" plus the minutes
        // text, 7200 gives "2" plus the hours text, and 3 days gives "3" plus the days text. From
        // 7 days on, the calendar date is printed instead.
        return when {
            diff < 60 -> context.getString(R.string.just_finished)
            diff < 3600 -> "${diff / 60} ${context.getString(R.string.minute_before)}"
            diff < 86400 -> "${diff / 3600} ${context.getString(R.string.hour_before)}"
            diff < 86400 * 7 -> "${diff / 86400} ${context.getString(R.string.day_before)}"
            else -> SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(time))
        }
    }

    /** "<prefix> dd/MM/yyyy" for a premium expiry in ms. */
    fun getTextExpires(prefix: String, time: Long): String =
        prefix + " " + SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(time))
    //endregion

    //region prices and sales
    /** Seconds left of a sale ending at [timeEnd] (ms), measured on the server clock [timeServer] (ms). */
    fun getTimeSale(timeEnd: Long, timeServer: Long): Long = (timeEnd - timeServer) / 1000

    /** Milliseconds left until [timeEnd] (ms since the epoch, as text); 0 when it is not a number. */
    fun getTimeSale(timeEnd: String): Long = (timeEnd.trim().toLongOrNull() ?: 0L).let { if (it == 0L) 0L else it - System.currentTimeMillis() }

    /**
     * BigDecimal(Double) keeps the exact binary value, so 2.675, which is stored slightly below
     * that, rounds HALF_UP to 2.67 and not 2.68.
     */
    fun getDoubleRoundingPrice(price: Double): Double = BigDecimal(price).setScale(2, RoundingMode.HALF_UP).toDouble()

    /**
     * Widening a Float shows its error, 19.99f becoming 19.9899997..., which still rounds to 19.99
     * at two places.
     */
    fun getDoubleRoundingPrice(price: Float): Double = getDoubleRoundingPrice(price.toDouble())

    /** Price text with thousands grouping; decimals only when [isDecimal] or the price has cents. */
    fun getStringRoundingPrice(price: Double, isDecimal: Boolean): String {
        val rounded = getDoubleRoundingPrice(price)
        // Cents are shown only when asked for or when needed. 1234.0 gives "1,234" and 1234.5
        // gives "1,234.50". Grouping and decimal signs follow the default locale's symbols, so
        // output differs between locales.
        val pattern = if (isDecimal || rounded % 1.0 != 0.0) "#,##0.00" else "#,##0"
        return DecimalFormat(pattern).format(rounded)
    }

    fun getStringRoundingPrice(price: Float, isDecimal: Boolean): String = getStringRoundingPrice(price.toDouble(), isDecimal)

    /** Store prices come in micro units (1/1 000 000). */
    fun getPriceV2(priceMicros: Long): Float = (priceMicros / 1_000_000.0).toFloat()

    /** Amount taken off for paying by bank transfer (the store's fee, 30 %). */
    fun getFloatTransfer(price: Long): Float = (getPriceV2(price) * 0.3).toFloat()

    /**
     * Takes a price already in normal units, while the Long overload converts micros first: 99 000
     * 000 micros gives 99.0 and then 29.7.
     */
    fun getFloatTransfer(price: Float): Float = (price * 0.3).toFloat()

    /** Countries where bank transfer payment is offered. */
    fun checkShowButtonTransfer(countryCode: String): Boolean =
        countryCode.lowercase(Locale.ROOT) in listOf("vn", "jp", "id", "ru")

    /** Store price (micro units) of the [month]-month package (24 = lifetime), for the transfer sheet. */
    fun getPriceMoneySku(preferenceHelper: PreferenceHelper, month: Int): Long =
        preferenceHelper.getPricePremiumOrigin("$month-pre")
    //endregion

    //region dialogs
    private fun buildDialog(activity: Activity, cancelable: Boolean = true): AlertDialog.Builder =
        AlertDialog.Builder(activity).setCancelable(cancelable)

    /**
     * show() is skipped while the activity is finishing. The dialog is returned either way, so
     * later calls such as setCanceledOnTouchOutside still work on an unshown dialog.
     */
    private fun AlertDialog.showSafely(activity: Activity): AlertDialog {
        if (!activity.isFinishing) show()
        return this
    }

    /** A plain message dialog with up to two actions; each action object gets the dialog to dismiss. */
    private fun messageDialog(
        activity: Activity,
        title: String?,
        message: CharSequence?,
        positive: String?,
        positiveAction: ((AlertDialog) -> VoidCallback)?,
        negative: String?,
        negativeAction: ((AlertDialog) -> VoidCallback)?,
        onDismiss: VoidCallback? = null,
        cancelable: Boolean = true
    ): AlertDialog {
        // setCancelable(false) also stops back-key and outside-touch closing, leaving the buttons
        // as the only way out.
        val builder = buildDialog(activity, cancelable)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        // A null or empty title or message is not set at all.
        if (!message.isNullOrEmpty()) builder.setMessage(message)
        val dialog = builder.create()
        // Buttons are added after create() so each action factory can receive the created dialog
        // itself. The factory is called at click time and its VoidCallback runs at once.
        if (positive != null) dialog.setButton(AlertDialog.BUTTON_POSITIVE, positive) { _, _ ->
            positiveAction?.invoke(dialog)?.execute()
        }
        if (negative != null) dialog.setButton(AlertDialog.BUTTON_NEGATIVE, negative) { _, _ ->
            negativeAction?.invoke(dialog)?.execute()
        }
        // onDismiss runs after every kind of closing, whether a button action dismisses, the user
        // cancels or code calls dismiss(). This makes it the single point where Ref-based results
        // are reported.
        if (onDismiss != null) dialog.setOnDismissListener { onDismiss.execute() }
        return dialog.showSafely(activity)
    }

    /**
     * Used for buttons whose only job is to close the dialog. Whatever else happens then comes
     * from the dismiss listener.
     */
    private fun dismissOnly(dialog: AlertDialog): VoidCallback = VoidCallback { dialog.dismiss() }

    /**
     * Lock shown where a premium (or MIA) feature is used without the entitlement. "More" opens
     * the upgrade path through [moreListener]; nothing is unlocked here.
     */
    fun showDialogPremiumLock(activity: Activity, title: String, isMia: Boolean, moreListener: VoidCallback?, dismissListener: VoidCallback? = null) {
        val binding = DialogPremiumLockBinding.inflate(LayoutInflater.from(activity))
        val dialog = buildDialog(activity).setView(binding.root).create()
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.tvTitleDialog.text = title
        binding.ivLogoMia.visibility = if (isMia) View.VISIBLE else View.GONE
        // The more button hands both the dialog and moreListener to PremiumLockMoreListener, while
        // cancel only dismisses.
        binding.btnLookingMore.setOnClickListener { PremiumLockMoreListener(dialog, moreListener).execute() }
        binding.tvCancelDialog.setOnClickListener { dialog.dismiss() }
        // dismissListener runs after either button and after a back press or outside touch,
        // because this dialog is cancelable.
        dialog.setOnDismissListener { dismissListener?.execute() }
        dialog.showSafely(activity)
    }

    /** Asks the user to sign in; [listener] gets 1 for "sign in", 0 when closed. */
    fun showDialogRequestLogin(activity: Activity, listener: IntegerCallback?, showButtonClose: Boolean, closeWhenTouchOutside: Boolean) {
        // Passes the fixed sign-in request text as the title and forwards the outside-touch choice
        // unchanged.
        showDialogRequestLoginWithTitle(activity, listener, showButtonClose, activity.getString(R.string.please_login), closeWhenTouchOutside)
    }

    fun showDialogRequestLoginWithTitle(activity: Activity, listener: IntegerCallback?, showButtonClose: Boolean, title: String, closeWhenTouchOutside: Boolean = true) {
        // Stays 0 unless the sign-in button runs. The dismiss listener reads it, so the listener
        // receives exactly one value per showing, after the dialog has closed.
        val chosen = Ref.IntRef().apply { element = 0 }
        val dialog = messageDialog(
            activity, null, title,
            activity.getString(R.string.gh_sign_in), { d -> VoidCallback { chosen.element = 1; d.dismiss() } },
            if (showButtonClose) activity.getString(R.string.close) else null, { d -> dismissOnly(d) },
            VoidCallback { listener?.execute(chosen.element) },
            true
        )
        // Applied after messageDialog returns. That works even when the activity was finishing and
        // the dialog was not shown.
        dialog.setCanceledOnTouchOutside(closeWhenTouchOutside)
    }

    /** Sign-in prompt for the rating gift: premium is granted only to a signed-in account. */
    fun showDialogRequestLoginGivePre(activity: Activity, listener: IntegerCallback?, showButtonClose: Boolean) {
        // Relies on closeWhenTouchOutside keeping its default of true.
        showDialogRequestLoginWithTitle(activity, listener, showButtonClose, activity.getString(R.string.give_pre_joined))
    }

    fun showDialogSubmitPractice(activity: Activity, isShowCheckbox: Boolean, submitListener: BooleanCallback?, dismissListener: VoidCallback?) {
        // The checkbox is built even when hidden, so it can always be handed to the confirm
        // callback along with submitListener.
        val checkBox = CheckBox(activity).apply {
            text = activity.getString(R.string.gh_do_not_show_again)
            visibility = if (isShowCheckbox) View.VISIBLE else View.GONE
        }
        // wrap puts the checkbox in a padded vertical LinearLayout under the message.
        val dialog = buildDialog(activity).setMessage(R.string.gh_submit_practice).setView(wrap(activity, checkBox)).create()
        // Confirm and cancel each go through their own callback object. Confirm also receives the
        // checkbox and the listener, and cancel receives only the dialog.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.submit)) { _, _ ->
            SubmitPracticeConfirmCallback(submitListener, checkBox, dialog).execute()
        }
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.cancel)) { _, _ ->
            SubmitPracticeCloseCallback(dialog).execute()
        }
        // dismissListener runs after submit, cancel or a back press, so it also runs after a
        // successful submit.
        dialog.setOnDismissListener { dismissListener?.execute() }
        dialog.showSafely(activity)
    }

    /**
     * Builds the same dialog as showDialogSubmitPractice, but uses its own pair of callback
     * classes and sets no dismiss listener.
     */
    fun showDialogSubmitQues(activity: Activity, isShowCheckbox: Boolean, submitListener: BooleanCallback?) {
        val checkBox = CheckBox(activity).apply {
            text = activity.getString(R.string.gh_do_not_show_again)
            visibility = if (isShowCheckbox) View.VISIBLE else View.GONE
        }
        val dialog = buildDialog(activity).setMessage(R.string.gh_submit_practice).setView(wrap(activity, checkBox)).create()
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.submit)) { _, _ ->
            SubmitQuesConfirmCallback(submitListener, checkBox, dialog).execute()
        }
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.cancel)) { _, _ ->
            SubmitQuesCloseCallback(dialog).execute()
        }
        dialog.showSafely(activity)
    }

    private fun wrap(activity: Activity, view: View): View {
        // Gives 20 dp on both sides and half that on top: at density 3 that is 60 px and 30 px.
        val pad = convertDpToPixel(20, activity)
        return LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad / 2, pad, 0)
            addView(view)
        }
    }

    fun showDialogSubmitExam(activity: Activity, submitListener: VoidCallback?, dismissListener: VoidCallback? = null) {
        // Submit and cancel each get a callback object holding the dialog. dismissListener runs
        // after either of them and after a back press.
        messageDialog(activity, null, activity.getString(R.string.gh_submit_exam),
            activity.getString(R.string.submit), { d -> SubmitExamConfirmCallback(submitListener, d) },
            activity.getString(R.string.cancel), { d -> SubmitExamDismissCallback(d) },
            dismissListener)
    }

    fun showDialogStopExam(activity: Activity, dismissListener: VoidCallback?) {
        // This dialog is not cancelable, so back and outside touches are ignored and OK is the
        // only way out, after which dismissListener runs.
        messageDialog(activity, null, activity.getString(R.string.time_out),
            activity.getString(R.string.ok), { d -> dismissOnly(d) }, null, null,
            dismissListener, false)
    }

    /** Quit during an exam: 1 leaves without saving, 2 saves and leaves (online exams only offer leaving). */
    fun showDialogQuitExam(activity: Activity, isExamOnline: Boolean, quitListener: IntegerCallback?, dismissListener: VoidCallback?) {
        // The positive, neutral and negative buttons map to save, quit and cancel. For online
        // exams the save button is never added.
        val dialog = buildDialog(activity).setMessage(R.string.if_you_exit).create()
        if (!isExamOnline) dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.save)) { _, _ ->
            QuitExamSecondOptionListener(quitListener, dialog).execute()
        }
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, activity.getString(R.string.gh_quit)) { _, _ ->
            QuitExamFirstOptionListener(quitListener, dialog).execute()
        }
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.cancel)) { _, _ ->
            QuitExamCloseListener(dialog).execute()
        }
        dialog.setOnDismissListener { dismissListener?.execute() }
        dialog.showSafely(activity)
    }

    /** Leave a practice? [quitListener] gets 1 on leave. */
    fun showDialogConfirmQuit(activity: Activity, quitListener: IntegerCallback?, dismissListener: VoidCallback? = null) {
        // Quit goes through ConfirmQuitCallback with quitListener, and dismissListener runs after
        // any closing, quit included.
        messageDialog(activity, null, activity.getString(R.string.if_you_exit),
            activity.getString(R.string.gh_quit), { d -> ConfirmQuitCallback(quitListener, d) },
            activity.getString(R.string.cancel), { d -> ConfirmQuitDismissCallback(d) }, dismissListener)
    }

    fun showDialogConfirmQuitV2(activity: Activity, quitListener: VoidCallback?) {
        // A variant with a VoidCallback instead of a numeric result, and without a dismiss
        // listener.
        messageDialog(activity, null, activity.getString(R.string.if_you_exit),
            activity.getString(R.string.gh_quit), { d -> ConfirmQuitV2Callback(quitListener, d) },
            activity.getString(R.string.cancel), { d -> ConfirmQuitV2DismissCallback(d) })
    }

    fun showDialogPauseExam(activity: Activity, dismissListener: VoidCallback?) {
        // Not cancelable, so the dialog stays until resume is pressed, and dismissListener then
        // runs.
        messageDialog(activity, null, activity.getString(R.string.gh_paused),
            activity.getString(R.string.resume), { d -> PauseExamResumeListener(d) }, null, null,
            dismissListener, false)
    }

    /**
     * Progress dialog while the history is downloaded. The returned callback closes it: the
     * downloader reports 0 when done; [dismissListener] then gets 0.
     */
    fun showDialogDownloadHistory(activity: Activity, dismissListener: IntegerCallback?): DownloadHisCallback {
        // Starts at 1 and is read when the dialog closes. The returned DownloadHistoryCallback
        // shares this holder, so whatever it stores before dismissing is what dismissListener
        // receives.
        val statusDismiss = Ref.IntRef().apply { element = 1 }
        val progress = android.widget.ProgressBar(activity)
        // Not cancelable and without buttons, so it closes only when the returned callback or
        // other code dismisses it.
        val dialog = buildDialog(activity, false).setTitle(R.string.downloading).setView(wrap(activity, progress)).create()
        dialog.setOnDismissListener { dismissListener?.execute(statusDismiss.element) }
        dialog.showSafely(activity)
        return DownloadHistoryCallback(statusDismiss, dialog)
    }

    fun showDialogDownloadPdfDone(activity: Activity, isNightMode: Boolean, viewPrintedExamCallback: VoidCallback?, introduceCallback: VoidCallback?) {
        // Three buttons, for view result, scan exam and close. Each one goes through its own
        // callback object that holds the dialog.
        val dialog = buildDialog(activity).setMessage(R.string.gh_pdf_done).create()
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.view_result)) { _, _ ->
            DownloadPdfDoneViewCallback(viewPrintedExamCallback, dialog).execute()
        }
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, activity.getString(R.string.scan_exam_qr)) { _, _ ->
            DownloadPdfDoneIntroduceCallback(introduceCallback, dialog).execute()
        }
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.close)) { _, _ ->
            DownloadPdfDoneDismissCallback(dialog).execute()
        }
        dialog.showSafely(activity)
    }

    fun showDialogInstruction(activity: Activity, isNightMode: Boolean, content: String, voidCallback: VoidCallback? = null) {
        // The title is the answer-guide heading. OK hands voidCallback and the dialog to
        // InstructionConfirmListener.
        messageDialog(activity, activity.getString(R.string.answer_guide), content,
            activity.getString(R.string.ok), { d -> InstructionConfirmListener(voidCallback, d) }, null, null)
    }

    fun showDialogInfoEbook(activity: Activity, isNightMode: Boolean, dismissListener: VoidCallback? = null) {
        messageDialog(activity, null, activity.getString(R.string.gh_info_ebook),
            activity.getString(R.string.close), { d -> InfoEbookCloseListener(d) }, null, null, dismissListener)
    }

    fun showDialogEndEventExamOnl(activity: Activity, isNightMode: Boolean, voidCallback: VoidCallback?) {
        // The upgrade action runs through EndEventExamCallback, the same class that
        // showDialogGetGiftExamOnline and showDialogSale70 use for their main button.
        messageDialog(activity, null, activity.getString(R.string.gh_end_event),
            activity.getString(R.string.upgrade), { d -> EndEventExamCallback(voidCallback, d) },
            activity.getString(R.string.close), { d -> dismissOnly(d) })
    }

    fun showDialogLimitLogin(activity: Activity, isNightMode: Boolean, voidCallback: VoidCallback?) {
        // Contact and close each use a callback class of their own. No dismiss listener is set.
        messageDialog(activity, null, activity.getString(R.string.gh_limit_login),
            activity.getString(R.string.contact_page), { d -> LimitLoginConfirmListener(voidCallback, d) },
            activity.getString(R.string.close), { d -> LimitLoginCloseListener(d) })
    }

    fun showDialogLockAccount(activity: Activity, isNightMode: Boolean, voidCallback: VoidCallback?) {
        messageDialog(activity, null, activity.getString(R.string.gh_lock_account),
            activity.getString(R.string.contact_page), { d -> LockAccountConfirmListener(voidCallback, d) },
            activity.getString(R.string.close), { d -> LockAccountCloseListener(d) })
    }

    /** Session expired: [voidCallback] leads to sign in again. */
    fun showDialogExpired(activity: Activity, isNightMode: Boolean, voidCallback: VoidCallback?) {
        // Not cancelable, so the user has to press sign in or close.
        messageDialog(activity, null, activity.getString(R.string.gh_expired),
            activity.getString(R.string.gh_sign_in), { d -> ExpiredCallback(voidCallback, d) },
            activity.getString(R.string.close), { d -> ExpiredDismissCallback(d) }, null, false)
    }

    fun showDialogNotifiScoreWritingExamDone(activity: Activity, voidCallback: VoidCallback?) {
        // View result hands voidCallback to NotifiScoreWritingExamConfirmListener, and close only
        // dismisses through its own listener class.
        messageDialog(activity, null, activity.getString(R.string.gh_score_writing_done),
            activity.getString(R.string.view_result), { d -> NotifiScoreWritingExamConfirmListener(voidCallback, d) },
            activity.getString(R.string.close), { d -> NotifiScoreWritingExamCloseListener(d) })
    }

    fun showDialogErrorMia(activity: Activity, message: String) {
        // Only an OK button, which dismisses through ErrorMiaDismissCallback. The caller's message
        // is shown as it is.
        messageDialog(activity, null, message, activity.getString(R.string.ok), { d -> ErrorMiaDismissCallback(d) }, null, null)
    }

    /** Explains why a writing answer got no AI score; [json] is the scoring reply, [kind] the question kind. */
    fun showDialogNoScoreWriting(activity: Activity, json: String, kind: String) {
        val reason = try {
            val obj = com.google.gson.JsonParser.parseString(json)
            // Reads an optional "message" string from the reply. Anything that is not a JSON
            // object, or that lacks a string message, leaves only the general note.
            if (obj.isJsonObject) obj.asJsonObject.get("message")?.takeIf { it.isJsonPrimitive }?.asString else null
        } catch (e: RuntimeException) {
            // JsonParser reports malformed text with JsonSyntaxException, a RuntimeException, so
            // catching here keeps a bad reply from escaping as an exception.
            null
        }
        val message = activity.getString(R.string.note_no_score_practice_writing) +
                (if (reason.isNullOrEmpty()) "" else "\n\n$reason")
        // The title is the kind's display name, or the raw kind when it has no name.
        messageDialog(activity, getNameFromIdKind(activity, kind), message, activity.getString(R.string.ok), { d -> dismissOnly(d) }, null, null)
    }

    fun showDialogErrorCertificate(activity: Activity, callback: VoidCallback?) {
        // The contact button runs the caller's callback before dismissing, and close only
        // dismisses.
        messageDialog(activity, null, activity.getString(R.string.something_wrong),
            activity.getString(R.string.contact_page), { d -> VoidCallback { callback?.execute(); d.dismiss() } },
            activity.getString(R.string.close), { d -> dismissOnly(d) })
    }

    fun showDialogGivePremiumCertificate(activity: Activity, premiumName: String) {
        // The premium name passed in is the whole message, under a fixed congratulation title.
        messageDialog(activity, activity.getString(R.string.congratulation), premiumName,
            activity.getString(R.string.ok), { d -> GivePremiumCertificateCloseListener(d) }, null, null)
    }

    fun showDialogCompleteRoute(activity: Activity, voidCallback: VoidCallback?) {
        // The caller's callback runs first, and then CompleteRouteDismissCallback receives the
        // dialog.
        messageDialog(activity, activity.getString(R.string.congratulation), activity.getString(R.string.gh_route_complete),
            activity.getString(R.string.ok), { d -> VoidCallback { voidCallback?.execute(); CompleteRouteDismissCallback(d).execute() } }, null, null)
    }

    fun showDialogDeleteAccount(activity: Activity, deleteCallback: VoidCallback?) {
        // Delete and cancel go through their own callback classes with deleteCallback and the
        // dialog.
        messageDialog(activity, null, activity.getString(R.string.gh_delete_account),
            activity.getString(R.string.delete), { d -> DeleteEbookCallback(deleteCallback, d) },
            activity.getString(R.string.cancel), { d -> DeleteEbookCancelCallback(d) })
    }

    /** Delete a comment? [callback] gets 1 on delete. */
    fun showDialogDeleteCmt(activity: Activity, callback: IntegerCallback?) {
        // ConfirmQuitCallback is reused here, so a delete reports through the same class that
        // leaving a practice uses.
        messageDialog(activity, null, activity.getString(R.string.gh_delete_comment),
            activity.getString(R.string.delete), { d -> ConfirmQuitCallback(callback, d) },
            activity.getString(R.string.cancel), { d -> dismissOnly(d) })
    }

    /** Delete the route scores? [callback] gets the choice (1 delete, 0 cancel), or null when dismissed otherwise. */
    fun showDialogDeleteScoreRoute(activity: Activity, callback: IntegerCallback?) {
        // -1 means that neither button stored a value. The dismiss listener turns that into null
        // and otherwise passes the stored number.
        val valueClick = Ref.IntRef().apply { element = -1 }
        messageDialog(activity, null, activity.getString(R.string.gh_delete_score_route),
            activity.getString(R.string.delete), { d -> DeleteScoreRouteNoCallback(valueClick, d) },
            activity.getString(R.string.cancel), { d -> DeleteScoreRouteYesCallback(valueClick, d) },
            VoidCallback { callback?.execute(if (valueClick.element < 0) null else valueClick.element) })
    }

    /**
     * Reset (or restore) a route kind; [callback] gets 1 for yes, 0 for no. The callers pass true to do a kind again
     * (RouteFragment) and isRestore = false to restore its copy (DetailTypeRouteFragment).
     */
    fun showDialogResetIdRoute(isRestore: Boolean, activity: Activity, kind: String, callback: IntegerCallback?) {
        // Starts at 0, so closing by back key or outside touch reports 0.
        val valueClick = Ref.IntRef().apply { element = 0 }
        // isRestore picks between the two messages, and a non-empty kind adds its display name on
        // a new line.
        val message = activity.getString(if (isRestore) R.string.gh_reset_route else R.string.gh_restore_route) +
                if (kind.isEmpty()) "" else "\n" + getNameFromIdKindV2(activity, kind)
        messageDialog(activity, null, message,
            activity.getString(R.string.ok), { d -> ResetIdRouteYesCallback(valueClick, d) },
            activity.getString(R.string.cancel), { d -> ResetIdRouteNoCallback(valueClick, d) },
            VoidCallback { callback?.execute(valueClick.element) })
    }

    /** Offers the evaluation test of a route day; [callback] gets 1 to start, 0 otherwise. */
    fun showDialogRouteEvaluate(activity: Activity, currentDay: Int, numberTest: Int, kind: String, numberQuestions: Int, timeEvaluate: Int, callback: IntegerCallback?) {
        // Starts at 0, so any close without the start button reports 0.
        val valueClick = Ref.IntRef().apply { element = 0 }
        // timeEvaluate is in seconds and is shown in whole minutes, at least 1, so 90 gives 1 and
        // 600 gives 10. The test number is appended only when it is positive.
        val message = activity.getString(R.string.evaluate) + " - " + getNameFromIdKindV2(activity, kind) +
                "\n" + activity.getString(R.string.day) + " " + currentDay + " · " + numberQuestions + " " +
                activity.getString(R.string.number_questions) + " · " + (timeEvaluate / 60).coerceAtLeast(1) + " " +
                activity.getString(R.string.minutes) + if (numberTest > 0) " · #$numberTest" else ""
        messageDialog(activity, null, message,
            activity.getString(R.string.start), { d -> ResetIdRouteYesCallback(valueClick, d) },
            activity.getString(R.string.close), { d -> ResetIdRouteNoCallback(valueClick, d) },
            VoidCallback { callback?.execute(valueClick.element) })
    }

    /** 0: order failed, 1: paid, 2: pending, 3: cancelled. */
    fun showDialogPaymentResult(activity: Activity, type: Int) {
        // Any type outside 1 to 3, negatives included, shows the error message.
        val message = activity.getString(when (type) {
            1 -> R.string.gh_payment_success
            2 -> R.string.restore_none
            3 -> R.string.restore_done
            else -> R.string.gh_payment_error
        })
        messageDialog(activity, null, message, activity.getString(R.string.ok), { d -> dismissOnly(d) }, null, null)
    }

    /** Watch an ad (0) or upgrade (1). */
    fun showDialogAdsOrUpgrade(activity: Activity, callback: IntegerCallback?, dismissListener: VoidCallback? = null) {
        // Records that a button was chosen, so dismissListener runs only when the dialog closes
        // without a choice, such as by back key or outside touch.
        val chosen = Ref.BooleanRef()
        // Wraps the caller's callback so that the flag is set before the choice is forwarded.
        val choice = IntegerCallback { chosen.element = true; callback?.execute(it) }
        messageDialog(activity, null, activity.getString(R.string.gh_ads_or_upgrade),
            activity.getString(R.string.upgrade), { d -> RatingOptionOneListener(choice, d) },
            activity.getString(R.string.continue_text), { d -> RatingOptionZeroListener(choice, d) },
            VoidCallback { if (!chosen.element) dismissListener?.execute() })
    }

    /** Rate the app: 1 rate now, 2 later (0 would ask for feedback). */
    fun showDialogRating(activity: Activity, callback: IntegerCallback?) {
        // OK goes through RatingOptionOneListener and later through RatingPremiumRateTwoCallback,
        // both with the caller's callback and the dialog.
        val dialog = messageDialog(activity, null, activity.getString(R.string.gh_rating),
            activity.getString(R.string.ok), { d -> RatingOptionOneListener(callback, d) },
            activity.getString(R.string.gh_later), { d -> RatingPremiumRateTwoCallback(callback, d) })
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, activity.getString(R.string.close)) { _, _ -> RatingCloseListener(dialog).execute() }
    }

    /** Rate the app for a premium trial: 1 rate, 2 later. */
    fun showDialogRatingPremium(activity: Activity, callback: IntegerCallback?) {
        // Uses the same two-button layout as showDialogRating, but its OK button goes through
        // RatingPremiumRateOneCallback.
        messageDialog(activity, null, activity.getString(R.string.gh_rating_premium),
            activity.getString(R.string.ok), { d -> RatingPremiumRateOneCallback(callback, d) },
            activity.getString(R.string.gh_later), { d -> RatingPremiumRateTwoCallback(callback, d) })
    }

    /** Five stars for the AI scoring; the chosen count reaches [starSelectCallback]. */
    fun showDialogRatingAiScore(activity: Activity, preferenceHelper: PreferenceHelper, starSelectCallback: IntegerCallback?) {
        val binding = DialogRatingAiScoreBinding.inflate(LayoutInflater.from(activity))
        val dialog = buildDialog(activity).setView(binding.root).create()
        // One flag per star. Each listener receives its own flag first and the other four after,
        // plus all five views, so any star can repaint the whole row and know which stars are on.
        val s1 = Ref.BooleanRef()
        val s2 = Ref.BooleanRef()
        val s3 = Ref.BooleanRef()
        val s4 = Ref.BooleanRef()
        val s5 = Ref.BooleanRef()
        with(binding) {
            ivStar1.setOnClickListener { RatingAiScoreStar1Listener(s1, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, s2, s3, s4, s5, preferenceHelper, starSelectCallback, dialog).execute() }
            ivStar2.setOnClickListener { RatingAiScoreStar2Listener(s2, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, s1, s3, s4, s5, preferenceHelper, starSelectCallback, dialog).execute() }
            ivStar3.setOnClickListener { RatingAiScoreStar3Callback(s3, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, s1, s2, s4, s5, preferenceHelper, starSelectCallback, dialog).execute() }
            ivStar4.setOnClickListener { RatingAiScoreStar4Callback(s4, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, s1, s2, s3, s5, preferenceHelper, starSelectCallback, dialog).execute() }
            ivStar5.setOnClickListener { RatingAiScoreStar5Callback(s5, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, s1, s2, s3, s4, preferenceHelper, starSelectCallback, dialog).execute() }
        }
        dialog.showSafely(activity)
    }

    /** The speech recogniser does not support Chinese: offer the recorder without recognition. */
    fun showDialogChangeSpeaking(activity: Activity, preferenceHelper: PreferenceHelper) {
        // Both buttons close the dialog. Only OK also writes recordingWithoutDialog.
        messageDialog(activity, null, activity.getString(R.string.device_not_support),
            activity.getString(R.string.ok), { d -> VoidCallback { preferenceHelper.recordingWithoutDialog = false; d.dismiss() } },
            activity.getString(R.string.close), { d -> dismissOnly(d) })
    }

    /** Speech recognition needs the Google app: offer to install it. */
    fun showDialogInstall(activity: Activity, preferenceHelper: PreferenceHelper) {
        messageDialog(activity, null, activity.getString(R.string.gh_install_google),
            activity.getString(R.string.download), { d ->
                VoidCallback {
                    // The flag is stored before the store page opens, and visit shows a toast if
                    // nothing can open it.
                    preferenceHelper.isNoInstallGoogle = true
                    visit(activity, "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")
                    d.dismiss()
                }
            },
            activity.getString(R.string.close), { d -> dismissOnly(d) })
    }

    fun showDialogAddNoteVocab(activity: Activity, note: String?, pos: Int?, word: String, addNoteCallback: AddNoteCallback?, dismissListener: VoidCallback? = null) {
        val binding = DialogAddNoteVocabBinding.inflate(LayoutInflater.from(activity))
        val dialog = buildDialog(activity).setView(binding.root).create()
        binding.tvTitle.text = word
        // A null note shows an empty field.
        binding.edtNote.setText(note ?: "")
        // The field itself is passed, so the callback reads the text as it is at click time, not
        // the note the dialog opened with.
        binding.btnAdd.setOnClickListener { AddNoteVocabSubmitCallback(addNoteCallback, pos, word, binding.edtNote, dialog).execute() }
        binding.btnCancel.setOnClickListener { AddNoteVocabDismissCallback(dialog).execute() }
        dialog.setOnDismissListener { dismissListener?.execute() }
        dialog.showSafely(activity)
    }

    fun showDialogAddNoteChineseLetters(activity: Activity, note: String?, addNoteCallback: StringCallback?, dismissListener: VoidCallback?) {
        val binding = DialogAddNoteVocabBinding.inflate(LayoutInflater.from(activity))
        val dialog = buildDialog(activity).setView(binding.root).create()
        // Reuses the vocabulary note layout with the fixed add-note title in place of a word.
        binding.tvTitle.text = activity.getString(R.string.add_note)
        binding.edtNote.setText(note ?: "")
        binding.btnAdd.setOnClickListener { AddNoteChineseLettersSubmitCallback(addNoteCallback, binding.edtNote, dialog).execute() }
        binding.btnCancel.setOnClickListener { AddNoteChineseLettersDismissCallback(dialog).execute() }
        dialog.setOnDismissListener { dismissListener?.execute() }
        dialog.showSafely(activity)
    }

    /** Report a comment; the non-empty reason goes to [callback]. */
    fun showDialogReportCmt(activity: Activity, callback: StringCallback?, dismissListener: VoidCallback? = null) {
        val binding = DialogReportCmtBinding.inflate(LayoutInflater.from(activity))
        val dialog = buildDialog(activity).setView(binding.root).create()
        // The same text watcher class as the payment-reason dialog, built with the field and the
        // activity.
        binding.etReport.addTextChangedListener(ReportCmtTextWatcher(binding.etReport, activity))
        binding.btnSend.setOnClickListener {
            val text = binding.etReport.text.toString().trim()
            // Blank or whitespace-only input shakes the field and keeps the dialog open. Otherwise
            // the trimmed text is sent and the dialog then closes.
            if (text.isEmpty()) {
                shakeAnimation(activity, binding.etReport, null)
            } else {
                callback?.execute(text)
                dialog.dismiss()
            }
        }
        binding.btnCancel.setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener { dismissListener?.execute() }
        dialog.showSafely(activity)
    }

    /** Why a payment was cancelled: the text is sent to the server. */
    fun showDialogReasonRejectPayment(activity: Activity, idUser: String) {
        val binding = DialogReportCmtBinding.inflate(LayoutInflater.from(activity))
        val dialog = buildDialog(activity).setView(binding.root).create()
        binding.etReport.addTextChangedListener(ReportCmtTextWatcher(binding.etReport, activity))
        binding.btnSend.setOnClickListener {
            // Dismisses only when the field has text. The submit callback object runs on every
            // press, with the field, activity and user id.
            if (binding.etReport.text.toString().isNotEmpty()) dialog.dismiss()
            ReasonRejectPaymentSubmitCallback(binding.etReport, activity, idUser).execute()
        }
        binding.btnCancel.setOnClickListener { dialog.dismiss() }
        dialog.showSafely(activity)
    }

    /** Gift for an online-exam event: [voidCallback] claims it. */
    fun showDialogGetGiftExamOnline(activity: Activity, voidCallback: VoidCallback?, dismissListener: VoidCallback? = null) {
        // The OK action uses EndEventExamCallback with voidCallback, and dismissListener runs
        // after any closing.
        messageDialog(activity, activity.getString(R.string.congratulation), activity.getString(R.string.gh_gift_exam_online),
            activity.getString(R.string.ok), { d -> EndEventExamCallback(voidCallback, d) },
            activity.getString(R.string.close), { d -> dismissOnly(d) }, dismissListener)
    }

    /** MIA gift: the typed phone or Zalo number goes to [stringCallback]. */
    fun showDialogGiftMia(activity: Activity, stringCallback: StringCallback?) {
        val edt = EditText(activity).apply { hint = activity.getString(R.string.gift_mia_info_hint) }
        val dialog = buildDialog(activity).setView(wrap(activity, edt)).create()
        // A no-op handler is registered so the positive button exists and can be found once the
        // dialog is shown.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.ok)) { _, _ -> }
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.cancel)) { _, _ -> dialog.dismiss() }
        dialog.showSafely(activity)
        // Replaces the default handler so blank input keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
            // getButton returns null when the dialog was not shown, and then no listener is
            // attached.
            GiftMiaInputConfirmListener(edt, activity, stringCallback, dialog).execute()
        }
    }

    fun showDialogGiftMiaZalo(activity: Activity, title: String, content: String, isSuccess: Boolean, voidCallback: VoidCallback?) {
        // There is a title only on success. Empty content leaves the title text alone as the
        // message.
        messageDialog(activity, if (isSuccess) activity.getString(R.string.congratulation) else null,
            if (content.isEmpty()) title else "$title\n\n$content",
            activity.getString(R.string.invite_now), { d -> GiftMiaZaloConfirmListener(voidCallback, d) },
            activity.getString(R.string.close), { d -> dismissOnly(d) })
    }

    /** End of the LUNA mission: [voidCallback] when closed, the rank reaches [integerCallback] on "view". */
    fun showDialogDoneMissionLuna(activity: Activity, voidCallback: VoidCallback?, integerCallback: IntegerCallback?, rank: Int = 0) {
        // rank defaults to 0 and goes to DoneMissionLunaCallback with integerCallback. Close runs
        // voidCallback and then dismisses.
        messageDialog(activity, activity.getString(R.string.congratulation), activity.getString(R.string.completed),
            activity.getString(R.string.see_all), { d -> DoneMissionLunaCallback(integerCallback, rank, d) },
            activity.getString(R.string.close), { d -> VoidCallback { voidCallback?.execute(); d.dismiss() } })
    }

    /** Tutorial offer on the practice tab: 1 start, 0 skip. */
    fun showDialogTutorial(activity: Activity, callback: IntegerCallback?) {
        // Starts at 0, so closing without pressing start reports 0.
        val state = Ref.IntRef().apply { element = 0 }
        messageDialog(activity, null, activity.getString(R.string.practice_listen_tutorial),
            activity.getString(R.string.start), { d -> TutorialOptionOneCallback(state, d) },
            activity.getString(R.string.close), { d -> TutorialOptionZeroCallback(state, d) },
            VoidCallback { callback?.execute(state.element) })
    }

    /** First-install sale with [remainingTime] seconds left; [callback] gets 1 to open the offer, 0 closed. */
    fun showDialogSale60(activity: Activity, language: String, remainingTime: Int, callback: IntegerCallback?) {
        // Starts at 1. Closing by the upgrade button, back key or outside touch reports 1, and
        // only the close button's callback object receives the holder and can change it.
        val state = Ref.IntRef().apply { element = 1 }
        messageDialog(activity, activity.getString(R.string.discount), activity.getString(R.string.time_remaining) + ": " + formatSeconds(remainingTime),
            activity.getString(R.string.upgrade), { d -> dismissOnly(d) },
            activity.getString(R.string.close), { d -> Sale60ResetCallback(state, d) },
            VoidCallback { callback?.execute(state.element) })
    }

    fun showDialogSale70(activity: Activity, language: String, voidCallback: VoidCallback?) {
        messageDialog(activity, activity.getString(R.string.discount), activity.getString(R.string.upgrade),
            activity.getString(R.string.upgrade), { d -> EndEventExamCallback(voidCallback, d) },
            activity.getString(R.string.close), { d -> dismissOnly(d) })
    }

    /** Server sale popup; [image] is the banner url shown as text when no image can be loaded here. */
    fun showDialogSaleServer(activity: Activity, image: String, remainingTime: Int, callback: IntegerCallback?) {
        val state = Ref.IntRef().apply { element = 1 }
        val imageView = ImageView(activity).apply { adjustViewBounds = true }
        // Glide loads the banner into the view in the background, so the dialog shows at once and
        // the image appears once loaded.
        com.bumptech.glide.Glide.with(activity).load(image).into(imageView)
        val dialog = buildDialog(activity).setView(imageView)
            .setMessage(activity.getString(R.string.time_remaining) + ": " + formatSeconds(remainingTime)).create()
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.upgrade)) { _, _ -> dialog.dismiss() }
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.close)) { _, _ -> SaleServerResetCallback(state, dialog).execute() }
        // Reports the holder's value after any closing. The upgrade button leaves it at 1, and
        // only SaleServerResetCallback receives it.
        dialog.setOnDismissListener { callback?.execute(state.element) }
        dialog.showSafely(activity)
    }

    private fun formatSeconds(seconds: Int): String {
        val s = seconds.coerceAtLeast(0)
        // Hours are not wrapped at 24, so 90061 seconds gives "25:01:01". A negative input was
        // clamped to 0 and gives "00:00:00".
        return String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }

    fun showDialogImage(activity: Activity, bitmap: Bitmap?) {
        // A null bitmap leaves the image view empty, and the dialog still shows.
        val imageView = ImageView(activity).apply { adjustViewBounds = true; setImageBitmap(bitmap) }
        buildDialog(activity).setView(imageView).create().showSafely(activity)
    }

    fun showDialogImage(activity: Activity, drawable: Drawable?) {
        val imageView = ImageView(activity).apply { adjustViewBounds = true; setImageDrawable(drawable) }
        buildDialog(activity).setView(imageView).create().showSafely(activity)
    }

    /** In-app notice: a short toast naming the app, shown over the current screen. */
    fun showPopupPushNoti(activity: Activity, fragmentManager: FragmentManager) {
        // Skipped once the fragment manager has saved its state. The toast itself does not go
        // through the fragment manager.
        if (!fragmentManager.isStateSaved) Toast.makeText(activity, R.string.get_notify, Toast.LENGTH_SHORT).show()
    }
    //endregion

    companion object {
        fun hideKeyboard(activity: Activity) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // With no focused view, a new, unattached View is used so that a view is always
            // available. Its window token is null then.
            val view = activity.currentFocus ?: View(activity)
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /** Grows a view's height from [from] to [to] pixels, then runs [callback]. */
        fun slideViewVertical(view: View, from: Int, to: Int, duration: Int, callback: VoidCallback?) =
            slideViewVertical(view, from, to, duration.toLong(), callback)

        fun slideViewVertical(view: View, from: Int, to: Int, duration: Long, callback: VoidCallback?) {
            // The vertical and horizontal versions differ only in the lambda, and animateSize does
            // the timing and the layout requests.
            animateSize(view, from, to, duration, callback) { v, value -> v.layoutParams.height = value }
        }

        /** Grows a view's width from [from] to [to] pixels, then runs [callback]. */
        fun slideViewHorizontal(view: View, from: Int, to: Int, duration: Int, callback: VoidCallback?) =
            slideViewHorizontal(view, from, to, duration.toLong(), callback)

        fun slideViewHorizontal(view: View, from: Int, to: Int, duration: Long, callback: VoidCallback?) {
            animateSize(view, from, to, duration, callback) { v, value -> v.layoutParams.width = value }
        }

        private fun animateSize(view: View, from: Int, to: Int, duration: Long, callback: VoidCallback?, apply: (View, Int) -> Unit) {
            // As with slideView, view.layoutParams must be non-null because every frame writes
            // into it.
            val animator = ValueAnimator.ofInt(from, to).setDuration(duration)
            animator.addUpdateListener {
                apply(view, it.animatedValue as Int)
                view.requestLayout()
            }
            // Unlike slideView, the end listener is always attached and calls callback only when
            // given. It also fires on cancel().
            animator.addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    callback?.execute()
                }
            })
            animator.start()
        }

        /** Shakes a view (wrong or empty input), then runs [animationListener]. */
        fun shakeAnimation(context: Context, view: View, animationListener: VoidCallback?) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.shake)
            // The end handling goes through ShakeAnimationEndListener, which receives
            // animationListener as passed, null included.
            animation.setAnimationListener(ShakeAnimationEndListener(animationListener))
            view.startAnimation(animation)
        }

        /**
         * Toggles the vocabulary display options (all / Chinese / pinyin / old / new compounds).
         * "All" switches every option; each single option updates "all" to match; the choice is
         * reported as a bit mask (1 Chinese, 2 pinyin, 4 old, 8 new) when the dialog is confirmed.
         */
        internal fun onDialogOptionClick(
            checkAll: Ref.BooleanRef, btnAll: ImageView, btnChinese: ImageView, btnPinyin: ImageView,
            btnOldVocabCompound: ImageView, btnNewVocabCompound: ImageView,
            isChinese: Ref.BooleanRef, isPinyin: Ref.BooleanRef, isOldVocab: Ref.BooleanRef, isNewVocab: Ref.BooleanRef,
            preferenceHelper: PreferenceHelper?, callback: IntegerCallback?, dialog: AlertDialog, v: View
        ) {
            // Any view other than the five option buttons is treated as the confirm button. It
            // builds the mask, closes the dialog and returns before the icon refresh.
            when (v) {
                btnAll -> {
                    // Toggling "all" sets every single option to the new value of "all".
                    checkAll.element = !checkAll.element
                    isChinese.element = checkAll.element
                    isPinyin.element = checkAll.element
                    isOldVocab.element = checkAll.element
                    isNewVocab.element = checkAll.element
                }
                btnChinese -> isChinese.element = !isChinese.element
                btnPinyin -> isPinyin.element = !isPinyin.element
                btnOldVocabCompound -> isOldVocab.element = !isOldVocab.element
                btnNewVocabCompound -> isNewVocab.element = !isNewVocab.element
                else -> {
                    // Example: Chinese and new compounds on give 1 or 8 = 9. All on gives 15, and
                    // all off gives 0.
                    val mask = (if (isChinese.element) 1 else 0) or (if (isPinyin.element) 2 else 0) or
                            (if (isOldVocab.element) 4 else 0) or (if (isNewVocab.element) 8 else 0)
                    callback?.execute(mask)
                    dialog.dismiss()
                    return
                }
            }
            // After any toggle, "all" is recomputed so it is on only when every option is on.
            // Turning any one option off therefore clears it.
            checkAll.element = isChinese.element && isPinyin.element && isOldVocab.element && isNewVocab.element
            // The star icons serve as the on and off marks for every button, "all" included.
            val on = R.drawable.ic_star_rate
            val off = R.drawable.ic_star_nomal
            btnAll.setImageResource(if (checkAll.element) on else off)
            btnChinese.setImageResource(if (isChinese.element) on else off)
            btnPinyin.setImageResource(if (isPinyin.element) on else off)
            btnOldVocabCompound.setImageResource(if (isOldVocab.element) on else off)
            btnNewVocabCompound.setImageResource(if (isNewVocab.element) on else off)
        }
    }
}
