/*
 * Wraps one private SharedPreferences file in typed Kotlin properties and get/set method pairs, so
 * settings, ad and purchase state, practice history JSON and the signed-in profile are all read
 * and written through one object. Most key names come from methods of the shared companion
 * globalHelper, and a few are string literals. Getters return a fixed or computed default when a
 * key is absent, and setters queue the write with edit().apply(), which updates the in-memory
 * value at once and writes to disk in the background. Several keys join a prefix with levelHSK,
 * targetRoute or idUser, and idUser is parsed from the stored profileUserNewV2 JSON, so changing
 * any of these moves later reads and writes to different entries. statusSignIn and
 * profileUserNewV2 are linked: an empty profile reads as signed out, and writing a status of 0
 * clears the profile.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.route.ObjectCacheResultRoute
import com.belmevex.migiihsk.model.user.JsonSyncUser
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * The name argument picks which preferences file backs this instance and defaults to
 * PREFERENCES_NAME from the companion. Instances built with the same name in one process share the
 * same underlying SharedPreferences, so a write through one is seen by the others.
 */
class PreferenceHelper(private val context: Context, name: String = PREFERENCES_NAME) {
    /**
     * Opened once at construction in MODE_PRIVATE; every accessor below goes through this handle
     * instead of reopening the file.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Keyed by the literal constant from the companion rather than a globalHelper method; reads
     * false until something is stored.
     */
    var isSetUpNotifyNU: Boolean
        set(value) = sharedPreferences.edit().putBoolean(KEY_IS_SET_UP_NOTIFY_NU, value).apply()
        get() = sharedPreferences.getBoolean(KEY_IS_SET_UP_NOTIFY_NU, false)

    /**
     * The key string is fetched from globalHelper on every get and set, so a getter and its setter
     * stay paired only while that method returns the same text on each call.
     */
    var isShowBannerServer: Boolean
        set(value) = sharedPreferences.edit().putBoolean(globalHelper.isShowBannerServer(), value)
            .apply()
        get() = sharedPreferences.getBoolean(globalHelper.isShowBannerServer(), false)

    var isSale60FirstInstallApp: Boolean
        set(value) = sharedPreferences.edit()
            .putBoolean(globalHelper.isSale60FirstInstallApp(), value).apply()
        get() = sharedPreferences.getBoolean(globalHelper.isSale60FirstInstallApp(), false)

    /**
     * Stored as text, not a number. The getString default and the elvis both give "0", because
     * getString is nullable from Kotlin's point of view.
     */
    var versionTheory: String
        get() = sharedPreferences.getString(globalHelper.getVersionTheory(), "0") ?: "0"
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getVersionTheory(), value).apply()


    var isLoadPracticeResult: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isLoadPracticeResult(), false)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isLoadPracticeResult(), value).apply()

    var isSyncManagerDevice: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isSyncManagerDevice(), false)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isSyncManagerDevice(), value).apply()

    /**
     * When no language is saved, the fallback is the R.string.language resource resolved through
     * the constructor's context, so the default follows the app's resource configuration.
     */
    var languageDevice: String
        get() = sharedPreferences.getString(
            globalHelper.getLanguageDevice(), context.getString(R.string.language)
        ) ?: context.getString(R.string.language)
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getLanguageDevice(), value).apply()

    /**
     * Defaults to true, unlike most flags here, so it reads true on a fresh store until something
     * writes false.
     */
    var isChooseLanguage: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isChooseLanguage(), true)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isChooseLanguage(), value).apply()

    var isChangeLanguage: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isChangeLanguage(), false)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isChangeLanguage(), value).apply()

    /**
     * Width, height, status bar and action bar sizes all default to 0, and 0 comes back both when
     * nothing was saved and when 0 was saved, so callers that lay out or divide by these values
     * must handle it.
     */
    var widthScreen: Int
        get() = sharedPreferences.getInt(globalHelper.getWidthScreen(), 0)
        set(value) =
            sharedPreferences.edit().putInt(globalHelper.getWidthScreen(), value).apply()

    var heightScreen: Int
        get() = sharedPreferences.getInt(globalHelper.getHeightScreen(), 0)
        set(value) =
            sharedPreferences.edit().putInt(globalHelper.getHeightScreen(), value).apply()


    var statusBarHeight: Int
        get() = sharedPreferences.getInt(globalHelper.getStatusBarHeight(), 0)
        set(value) =
            sharedPreferences.edit().putInt(globalHelper.getStatusBarHeight(), value).apply()

    var actionBarHeight: Int
        get() = sharedPreferences.getInt(globalHelper.getActionBarHeight(), 0)
        set(value) =
            sharedPreferences.edit().putInt(globalHelper.getActionBarHeight(), value).apply()

    /**
     * Empty string when no id has been stored.
     */
    var androidId: String
        get() = sharedPreferences.getString(globalHelper.getAndroidId(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getAndroidId(), value).apply()

    /**
     * Defaults to 1. The value is part of the keys for getHistoryPractice(true), the route JSON
     * accessors and both route timestamps, so changing it changes which stored entries those
     * members see.
     */
    var levelHSK: Int
        get() = sharedPreferences.getInt(globalHelper.getLevelHSK(), 1)
        set(value) =
            sharedPreferences.edit().putInt(globalHelper.getLevelHSK(), value).apply()

    /**
     * The count is kept under the globalHelper prefix joined to idKind with an underscore, e.g.
     * kind "a2" reads prefix + "_a2"; a kind with nothing stored reads 0.
     */
    fun getNumberQuestionStart(idKind: String): Int {
        return sharedPreferences.getInt("${globalHelper.getNumberQuestionStart()}_$idKind", 0)
    }

    /**
     * The idKind string must match exactly the one later passed to getNumberQuestionStart for the
     * number to be read back.
     */
    fun setNumberQuestionStart(idKind: String, number: Int) {
        sharedPreferences.edit().putInt("${globalHelper.getNumberQuestionStart()}_$idKind", number)
            .apply()
    }

    /**
     * Kept as text with "00:00" as the default; nothing here parses or checks the format of other
     * values callers write.
     */
    var timeSaveStudyRemind: String
        get() = sharedPreferences.getString(globalHelper.getTimeSaveStudyRemind(), "00:00")
            ?: "00:00"
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getTimeSaveStudyRemind(), value)
                .apply()

    var isNotifyStudyRemind: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isNotifyStudyRemind(), false)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isNotifyStudyRemind(), value).apply()

    /**
     * Millisecond-style long defaulting to 0 when unset; the code stores whatever long it is
     * given.
     */
    var nextTimeNotifyRemind: Long
        get() = sharedPreferences.getLong(globalHelper.getNextTimeNotifyRemind(), 0)
        set(value) =
            sharedPreferences.edit().putLong(globalHelper.getNextTimeNotifyRemind(), value).apply()

    var dateOfMonth: String
        get() = sharedPreferences.getString(globalHelper.getDateOfMonth(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getDateOfMonth(), value).apply()

    /**
     * Defaults to true when the key has never been written.
     */
    var isNewDay: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isNewDay(), true)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isNewDay(), value).apply()

    var dateToday: String
        get() = sharedPreferences.getString(globalHelper.getDateToday(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getDateToday(), value).apply()

    var timeStamp: Long
        get() = sharedPreferences.getLong(globalHelper.getTimeStamp(), 0)
        set(value) =
            sharedPreferences.edit().putLong(globalHelper.getTimeStamp(), value).apply()

    /**
     * Like languageDevice, the fallback is a resource string, R.string.country_code, used both as
     * the getString default and when the result is null.
     */
    var countryCode: String
        get() = sharedPreferences.getString(
            globalHelper.getCountryCode(), context.getString(R.string.country_code)
        ) ?: context.getString(R.string.country_code)
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getCountryCode(), value).apply()

    /**
     * Exact, case-sensitive comparison with the getter result, so a stored "KR" returns false;
     * with nothing saved it compares the country_code resource instead.
     */
    fun isKR(): Boolean = countryCode == "kr"

    /**
     * Defaults to true until explicitly set false.
     */
    var isOnBoarding: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isOnBoarding(), true)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isOnBoarding(), value).apply()

    /**
     * Reads as 0 whenever profileUserNewV2 is empty, whatever int is stored, so a stored non-zero
     * status without a profile string still reports 0.
     */
    var statusSignIn: Int
        get() =
            if (profileUserNewV2.isEmpty())
                0
            else sharedPreferences.getInt(globalHelper.getStatusSignIn(), 0)
        set(value) {
            // The status is persisted first, even when the profile is empty; the getter masks it
            // to 0 in that case.
            sharedPreferences.edit().putInt(globalHelper.getStatusSignIn(), value).apply()
            // Writing 0 also empties the profile JSON, so idUser and getInfoUser return "" and
            // per-user keys such as examStatusList and the route entries switch to their variants
            // ending in "_".
            if (value == 0) profileUserNewV2 = ""
        }

    var jsonCountPurchaseGet: String
        get() = sharedPreferences.getString(globalHelper.getJsonCountPurchaseGet(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getJsonCountPurchaseGet(), value)
                .apply()

    /**
     * Separate key from profileUserNewV2; idUser, statusSignIn and getInfoUser read only the V2
     * entry, never this one.
     */
    var profileUser: String
        get() = sharedPreferences.getString(globalHelper.getProfileUser(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getProfileUser(), value).apply()

    /**
     * Raw JSON of the signed-in profile. idUser and getInfoUser parse it into UserProfileObj on
     * every read, and an empty value is treated as signed out.
     */
    var profileUserNewV2: String
        get() = sharedPreferences.getString(globalHelper.getProfileUserNewV2(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getProfileUserNewV2(), value).apply()

    /**
     * Recomputed on each access with no caching, so it follows profileUserNewV2 immediately but
     * costs a Gson parse every time it is used inside a key.
     */
    val idUser: String
        get() {
            // An empty profile returns before Gson is called, so no parse is attempted.
            if (profileUserNewV2.isEmpty()) return ""
            // Malformed JSON is caught and turned into "", which is the same value a signed-out
            // user gets.
            return try {
                val res = Gson().fromJson(
                    profileUserNewV2,
                    UserProfileObj::class.java
                )
                // Gson returns null for a blank document and id may be absent; both give "".
                // Otherwise toString makes the key fragment, e.g. an id of 42 gives "42".
                res?.id?.toString() ?: ""
            } catch (e: JsonSyntaxException) {
                ""
            }
        }

    /**
     * Float settings default to 1f when unset.
     */
    var interstitial: Float
        get() = sharedPreferences.getFloat(globalHelper.getInterstitial(), 1f)
        set(value) =
            sharedPreferences.edit().putFloat(globalHelper.getInterstitial(), value).apply()

    /**
     * Default of 150 when no height has been stored.
     */
    var heightBanner: Int
        get() = sharedPreferences.getInt(globalHelper.getHeightBanner(), 150)
        set(value) =
            sharedPreferences.edit().putInt(globalHelper.getHeightBanner(), value).apply()

    /**
     * Long timestamps default to 0 when nothing has been saved.
     */
    var lastTimeClickAds: Long
        get() = sharedPreferences.getLong(globalHelper.getLastTimeClickAds(), 0)
        set(value) =
            sharedPreferences.edit().putLong(globalHelper.getLastTimeClickAds(), value).apply()

    var lastTimeShowAdsInter: Long
        get() = sharedPreferences.getLong(globalHelper.getLastTimeShowAdsInter(), 0)
        set(value) =
            sharedPreferences.edit().putLong(globalHelper.getLastTimeShowAdsInter(), value).apply()

    /**
     * The absent-key default comes from globalHelper.getDefaultAdpress(), so it follows that
     * helper rather than a number fixed here.
     */
    var adpress: Int
        get() = sharedPreferences.getInt(
            globalHelper.getAdpress(),
            globalHelper.getDefaultAdpress()
        )
        set(value) =
            sharedPreferences.edit().putInt(globalHelper.getAdpress(), value).apply()

    /**
     * Same pattern as adpress: the default comes from globalHelper.getDefaultIntervaladsinter().
     */
    var intervalAdsInter: Int
        get() = sharedPreferences.getInt(
            globalHelper.getIntervalAdsInter(),
            globalHelper.getDefaultIntervaladsinter()
        )
        set(value) =
            sharedPreferences.edit().putInt(globalHelper.getIntervalAdsInter(), value).apply()

    /**
     * Both the getString default and the elvis call globalHelper.getDefaultIdBanner(), so a
     * missing key and a null result give the same id.
     */
    var idBanner: String
        get() = sharedPreferences.getString(
            globalHelper.getIdBanner(),
            globalHelper.getDefaultIdBanner()
        ) ?: globalHelper.getDefaultIdBanner()
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getIdBanner(), value).apply()

    /**
     * Same fallback scheme as idBanner, using globalHelper.getDefaultIdInter().
     */
    var idInterstitial: String
        get() = sharedPreferences.getString(
            globalHelper.getIdInterstitial(),
            globalHelper.getDefaultIdInter()
        )
            ?: globalHelper.getDefaultIdInter()
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getIdInterstitial(), value).apply()

    var banner: Float
        get() = sharedPreferences.getFloat(globalHelper.getBanner(), 1f)
        set(value) =
            sharedPreferences.edit().putFloat(globalHelper.getBanner(), value).apply()

    /**
     * Defaults to "₫", and the setter rewrites an incoming "VND" to "₫" before storing, so setting
     * "VND" reads back as "₫"; any other code, e.g. "USD", is stored unchanged.
     */
    var currencyPremium: String
        get() = sharedPreferences.getString(globalHelper.getCurrencyPremium(), "₫") ?: "₫"
        set(value) =
            sharedPreferences.edit()
                .putString(globalHelper.getCurrencyPremium(), if (value == "VND") "₫" else value)
                .apply()

    var isPremium: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isPremium(), false)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isPremium(), value).apply()

    /**
     * Per-plan price text under prefix + "_" + month, e.g. month "12" reads prefix_12; "???" comes
     * back when that plan has no saved price.
     */
    fun getPricePremium(month: String): String =
        sharedPreferences.getString(
            globalHelper.getPricePremium() + "_" + month,
            "???"
        ) ?: "???"

    /**
     * Argument order is value then month, the reverse of how the key is built.
     */
    fun setPricePremium(value: String, month: String) {
        sharedPreferences.edit().putString(globalHelper.getPricePremium() + "_" + month, value)
            .apply()
    }

    /**
     * Long amount per month, 0 when unset; stored apart from the display string that
     * getPricePremium returns.
     */
    fun getPricePremiumOrigin(month: String): Long =
        sharedPreferences.getLong(globalHelper.getPricePremiumOrigin() + "_" + month, 0)

    fun setPricePremiumOrigin(value: Long, month: String) {
        sharedPreferences.edit()
            .putLong(globalHelper.getPricePremiumOrigin() + "_" + month, value)
            .apply()
    }

    /**
     * Empty string means no sale text is stored for that month.
     */
    fun getPricePremiumSale(month: String): String =
        sharedPreferences.getString(globalHelper.getPricePremiumSale() + "_" + month, "") ?: ""

    fun setPricePremiumSale(value: String, month: String) {
        sharedPreferences.edit().putString(globalHelper.getPricePremiumSale() + "_" + month, value)
            .apply()
    }

    /**
     * Defaults to true when never written.
     */
    var isSalePremium: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isSaling(), true)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isSaling(), value).apply()

    /**
     * Empty string when no type has been stored; the same holds for typeSkuTrail.
     */
    var typePremium: String
        get() = sharedPreferences.getString(globalHelper.getTypePremium(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getTypePremium(), value).apply()

    var typeSkuTrail: String
        get() = sharedPreferences.getString(globalHelper.getTypeSkuTrail(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getTypeSkuTrail(), value).apply()

    var isPremiumAccount: Boolean
        get() = sharedPreferences.getBoolean(
            globalHelper.isPremiumAccount(),
            false
        )
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isPremiumAccount(), value).apply()

    /**
     * Expiry per SKU under prefix + "_" + idSku; 0 when that SKU has no stored expiry.
     */
    fun getPurchasedTimeExpired(idSku: String): Long =
        sharedPreferences.getLong(globalHelper.getPurchaseTimeExpired() + "_" + idSku, 0)

    /**
     * Expression body returning Unit from apply(); the key must use the same idSku text as
     * getPurchasedTimeExpired.
     */
    fun setPurchasedTimeExpired(newValue: Long, idSku: String) =
        sharedPreferences.edit()
            .putLong(globalHelper.getPurchaseTimeExpired() + "_" + idSku, newValue).apply()

    var isPremiumRating: Boolean
        get() = sharedPreferences.getBoolean(
            globalHelper.isPremiumRating(),
            false
        )
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isPremiumRating(), value).apply()

    var timeEndPremiumRating: Long
        get() = sharedPreferences.getLong(globalHelper.getTimeEndPremiumRating(), 0)
        set(value) =
            sharedPreferences.edit().putLong(globalHelper.getTimeEndPremiumRating(), value)
                .apply()

    /**
     * Defaults to true until set false.
     */
    var isShowDialogSubmitPractice: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isShowDialogSubmitPractice(), true)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isShowDialogSubmitPractice(), value)
                .apply()

    /**
     * Practice history (isPractice true) is keyed by level: with levelHSK 3 the key is prefix +
     * "_true_3". Otherwise it is keyed by user: idUser "42" reads prefix + "_false_42", and a
     * signed-out user reads prefix + "_false_".
     */
    fun getHistoryPractice(isPractice: Boolean): String =
        if (isPractice) sharedPreferences.getString(
            globalHelper.getHistoryPractice() + "_" + isPractice + "_" + levelHSK, ""
        ) ?: ""
        else sharedPreferences.getString(
            globalHelper.getHistoryPractice() + "_" + isPractice + "_" + idUser, ""
        ) ?: ""

    /**
     * Same keys as getHistoryPractice, but the levelHSK parameter shadows the property, so the
     * true branch reads the given level instead of the saved one, and the false branch ignores the
     * level entirely.
     */
    fun getHistoryPracticeFromLevel(isPractice: Boolean, levelHSK: Int): String =
        if (isPractice) sharedPreferences.getString(
            globalHelper.getHistoryPractice() + "_" + isPractice + "_" + levelHSK, ""
        ) ?: ""
        else sharedPreferences.getString(
            globalHelper.getHistoryPractice() + "_" + isPractice + "_" + idUser, ""
        ) ?: ""

    /**
     * V2 practice and exam histories use their own prefixes keyed only by level, with no user
     * part, so switching user does not change which entry is read.
     */
    fun getHisPracticeV2(levelHSK: Int): String =
        sharedPreferences.getString(globalHelper.getHisPracticeV2() + "_" + levelHSK, "") ?: ""

    fun setHisPracticeV2(result: String, levelHSK: Int) {
        sharedPreferences.edit().putString(globalHelper.getHisPracticeV2() + "_" + levelHSK, result)
            .apply()
    }

    fun getHisExamV2(levelHSK: Int): String =
        sharedPreferences.getString(globalHelper.getHisExamV2() + "_" + levelHSK, "") ?: ""

    fun setHisExamV2(result: String, levelHSK: Int) {
        sharedPreferences.edit().putString(globalHelper.getHisExamV2() + "_" + levelHSK, result)
            .apply()
    }


    var numberQuestionJson: String
        get() = sharedPreferences.getString(globalHelper.getNumberQuestionJson(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getNumberQuestionJson(), value)
                .apply()

    /**
     * Read per kind under prefix + "_" + kind; empty string when nothing is stored.
     * getJsonSubQuestionDid follows the same shape with its own prefix.
     */
    fun getJsonSubQuestionCorrect(kind: String): String {
        return sharedPreferences.getString(
            globalHelper.getJsonSubQuestionCorrect() + "_" + kind,
            ""
        ) ?: ""
    }

    fun getJsonSubQuestionDid(kind: String): String {
        return sharedPreferences.getString(
            globalHelper.getJsonSubQuestionDid() + "_" + kind,
            ""
        ) ?: ""
    }

    /**
     * Latest result per kind, empty when absent; written by setResultQuestionLatest with the same
     * key.
     */
    fun getResultQuestionLatest(kind: String): String {
        return sharedPreferences.getString(
            globalHelper.getResultQuestionLatest() + "_" + kind,
            ""
        ) ?: ""

    }

    /**
     * Parameter order is result then kind; the key matches getResultQuestionLatest for the same
     * kind text.
     */
    fun setResultQuestionLatest(result: String, kind: String) {
        sharedPreferences.edit()
            .putString(globalHelper.getResultQuestionLatest() + "_" + kind, result).apply()
    }

    /**
     * Stored apart from listHistoryPracticeSyncV2; writing one leaves the other as it was.
     */
    var listHistoryPracticeSync: String
        get() = sharedPreferences.getString(globalHelper.getListHistoryPracticeSync(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getListHistoryPracticeSync(), value)
                .apply()

    var listHistoryPracticeSyncV2: String
        get() = sharedPreferences.getString(globalHelper.getListHistoryPracticeSyncV2(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getListHistoryPracticeSyncV2(), value)
                .apply()

    var countOpenApp: Int
        get() = sharedPreferences.getInt(globalHelper.getCountOpenApp(), 0)
        set(value) = sharedPreferences.edit().putInt(globalHelper.getCountOpenApp(), value).apply()

    var jsonTest: String
        get() = sharedPreferences.getString(globalHelper.getJsonTest(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getJsonTest(), value).apply()

    /**
     * Scoped to the current user because the key appends idUser; after sign-out, reads and writes
     * go to prefix + "_" and the previous user's list stays where it was.
     */
    var examStatusList: String
        get() = sharedPreferences.getString(globalHelper.getExamStatusList() + "_" + idUser, "")
            ?: ""
        set(value) =
            sharedPreferences.edit()
                .putString(globalHelper.getExamStatusList() + "_" + idUser, value).apply()

    var partKindDownloaded: String
        get() = sharedPreferences.getString(globalHelper.getPartKindDownloaded(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getPartKindDownloaded(), value)
                .apply()

    var levelHSKDownloaded: String
        get() = sharedPreferences.getString(globalHelper.getLevelHSKDownloaded(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getLevelHSKDownloaded(), value)
                .apply()

    /**
     * Per-level download JSON, e.g. level 2 uses prefix + "_2"; empty when absent.
     */
    fun getJsonLevelHSKDownloaded(levelHSK: Int): String =
        sharedPreferences.getString(globalHelper.getJsonLevelHSKDownloaded() + "_" + levelHSK, "")
            ?: ""

    /**
     * Uses the literal prefix "hskk-" instead of a globalHelper key, so level 3 is stored at
     * "hskk-3".
     */
    fun setJsonTestHskkByLevel(levelHSK: Int, json: String) =
        sharedPreferences.edit().putString("hskk-$levelHSK", json).apply()

    /**
     * Returns String? because getString's result is passed through without an elvis, unlike most
     * getters here; an absent key gives "".
     */
    fun getJsonTestHskkByLevel(levelHSK: Int): String? =
        sharedPreferences.getString("hskk-$levelHSK", "")

    fun setJsonLevelHSKDownloaded(result: String, levelHSK: Int) {
        sharedPreferences.edit()
            .putString(globalHelper.getJsonLevelHSKDownloaded() + "_" + levelHSK, result).apply()
    }

    var selectedPremiumTabCountSale70: Int
        get() = sharedPreferences.getInt(
            globalHelper.getSelectedPremiumTabCountSale70(),
            0
        )
        set(value) =
            sharedPreferences.edit()
                .putInt(globalHelper.getSelectedPremiumTabCountSale70(), value).apply()

    /**
     * Same text-with-"00:00"-default pattern as timeSaveStudyRemind, under its own key.
     */
    var timeNotifyPremium: String
        get() = sharedPreferences.getString(globalHelper.getTimeNotifyPremium(), "00:00")
            ?: "00:00"
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getTimeNotifyPremium(), value)
                .apply()

    var nextTimeActiveNotifyPremium: Long
        get() = sharedPreferences.getLong(globalHelper.getNextTimeActiveNotifyPremium(), 0)
        set(value) =
            sharedPreferences.edit()
                .putLong(globalHelper.getNextTimeActiveNotifyPremium(), value).apply()

    /**
     * checkSaleLocal compares this value with System.currentTimeMillis() and may reset it to 0
     * once the window has passed.
     */
    var timeStampPushNotifyPremium: Long
        get() = sharedPreferences.getLong(globalHelper.getTimeStampPushNotifyPremium(), 0)
        set(value) =
            sharedPreferences.edit()
                .putLong(globalHelper.getTimeStampPushNotifyPremium(), value).apply()

    /**
     * Defaults to 10 when unset.
     */
    var valueUnlockExplain: Int
        get() = sharedPreferences.getInt(globalHelper.getValueUnlockExplain(), 10)
        set(value) =
            sharedPreferences.edit().putInt(globalHelper.getValueUnlockExplain(), value).apply()

    /**
     * Per type under prefix + "_" + type; empty when absent.
     */
    fun getJsonVocabGramQuesSaved(type: String): String =
        sharedPreferences.getString(globalHelper.getJsonVocabGramQuesSaved() + "_" + type, "")
            ?: ""

    var isDidIntroduceRoute: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isDidIntroduceRoute(), false)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isDidIntroduceRoute(), value).apply()

    var isDidChooseTargetScoreRoute: Boolean
        get() = sharedPreferences.getBoolean(
            globalHelper.isDidChooseTargetScoreRoute(),
            false
        )
        set(value) =
            sharedPreferences.edit()
                .putBoolean(globalHelper.isDidChooseTargetScoreRoute(), value).apply()

    var isDidTestLevelRoute: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isDidTestLevelRoute(), false)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isDidTestLevelRoute(), value).apply()

    var isFirstOverViewRouteFragment: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isFirstOverViewRouteFragment(), false)
        set(value) =
            sharedPreferences.edit()
                .putBoolean(globalHelper.isFirstOverViewRouteFragment(), value).apply()

    /**
     * Defaults to 30. Together with levelHSK and idUser it forms the route JSON and route
     * timestamp keys; with all defaults and no user the suffix is "_1_30_".
     */
    var targetRoute: Int
        get() = sharedPreferences.getInt(globalHelper.getTargetRoute(), 30)
        set(value) =
            sharedPreferences.edit().putInt(globalHelper.getTargetRoute(), value).apply()

    var jsonTestLevelSyncLate: String
        get() = sharedPreferences.getString(globalHelper.getJsonTestLevelSyncLate(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getJsonTestLevelSyncLate(), value)
                .apply()

    /**
     * Key layout is prefix_idKind_level_target_user: idKind "k", levelHSK 1, targetRoute 30 and
     * idUser "42" give prefix + "_k_1_30_42". After levelHSK or targetRoute changes, the read
     * returns the entry for the new combination, or "" if there is none.
     */
    fun getJsonPracticeRouteCurrent(idKind: String): String {
        return sharedPreferences.getString(
            globalHelper.getJsonPracticeRouteCurrent() + "_" + idKind + "_" + levelHSK + "_" + targetRoute + "_" + idUser,
            ""
        ) ?: ""
    }

    /**
     * The key is built from levelHSK, targetRoute and idUser as they are at call time, so those
     * must be set first or the JSON is stored under the old combination.
     */
    fun setJsonPracticeRouteCurrent(json: String, idKind: String) {
        sharedPreferences.edit()
            .putString(
                globalHelper.getJsonPracticeRouteCurrent() + "_" + idKind + "_" + levelHSK + "_" + targetRoute + "_" + idUser,
                json
            ).apply()
    }

    /**
     * Keyed per level, target and user like the route JSON but without idKind; 0 when that
     * combination has no stored time.
     */
    var timeStampPracticeRouteCurrent: Long
        get() = sharedPreferences.getLong(
            globalHelper.getTimeStampPracticeRouteCurrent() + "_" + levelHSK + "_" + targetRoute + "_" + idUser,
            0
        )
        set(value) =
            sharedPreferences.edit().putLong(
                globalHelper.getTimeStampPracticeRouteCurrent() + "_" + levelHSK + "_" + targetRoute + "_" + idUser,
                value
            ).apply()

    /**
     * Same key shape as timeStampPracticeRouteCurrent but with its own prefix, so practice and
     * exam times do not overwrite each other.
     */
    var timeStampExamRouteCurrent: Long
        get() = sharedPreferences.getLong(
            globalHelper.getTimeStampExamRouteCurrent() + "_" + levelHSK + "_" + targetRoute + "_" + idUser,
            0
        )
        set(value) =
            sharedPreferences.edit().putLong(
                globalHelper.getTimeStampExamRouteCurrent() + "_" + levelHSK + "_" + targetRoute + "_" + idUser,
                value
            ).apply()

    /**
     * Picks one profile field by code: 0 id, 1 accessToken, 2 name, 3 language, 4 country, 5
     * email. Any other code, an empty profile or unparseable JSON gives "".
     */
    fun getInfoUser(value: Int): String {
        if (profileUserNewV2.isEmpty()) return ""
        // The try expression yields null on JsonSyntaxException, and the elvis after it also
        // covers Gson returning null, so res is non-null below.
        val res: UserProfileObj = try {
            Gson().fromJson(
                profileUserNewV2,
                UserProfileObj::class.java
            )
        } catch (e: JsonSyntaxException) {
            null
        } ?: return ""
        return when (value) {
            // Each field is nullable and converted with toString, so a missing field yields ""
            // rather than the text "null".
            0 -> res.id?.toString() ?: ""
            1 -> res.accessToken?.toString() ?: ""
            2 -> res.name?.toString() ?: ""
            3 -> res.language?.toString() ?: ""
            4 -> res.country?.toString() ?: ""
            5 -> res.email?.toString() ?: ""
            else -> ""
        }

    }

    /**
     * Per-kind int, 0 when unset; setValueShowBanner takes the value first, then kind.
     */
    fun getValueShowBanner(kind: String): Int =
        sharedPreferences.getInt(globalHelper.getValueShowBanner() + "_" + kind, 0)

    fun setValueShowBanner(result: Int, kind: String) {
        sharedPreferences.edit()
            .putInt(globalHelper.getValueShowBanner() + "_" + kind, result).apply()
    }

    /**
     * Stored as Gson JSON of DataSyncUser. Each read builds a new object, so changing the returned
     * instance stores nothing until it is assigned back through the setter, which serializes it
     * again.
     */
    var dataSyncUser: JsonSyncUser.DataSyncUser
        get() {
            val value = sharedPreferences.getString(globalHelper.getDataSyncUser(), "")
            // A missing or empty entry yields a default-constructed DataSyncUser instead of null.
            return if (value.isNullOrEmpty()) JsonSyncUser.DataSyncUser()
            else try {
                Gson().fromJson(
                    value,
                    JsonSyncUser.DataSyncUser::class.java
                )
            } catch (e: JsonSyntaxException) {
                // Malformed JSON also falls back to the default object, so a parse error shows up
                // to callers as default data.
                JsonSyncUser.DataSyncUser()
            }
        }
        set(value) =
            sharedPreferences.edit()
                .putString(globalHelper.getDataSyncUser(), Gson().toJson(value)).apply()

    var timeStampCheckShowBsPremium: Long
        get() = sharedPreferences.getLong(globalHelper.getTimeStampCheckShowBsPremium(), 0)
        set(value) =
            sharedPreferences.edit()
                .putLong(globalHelper.getTimeStampCheckShowBsPremium(), value).apply()

    var dataAdsInHouse: String
        get() = sharedPreferences.getString(globalHelper.getDataAdsInHouse(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getDataAdsInHouse(), value).apply()

    /**
     * Defaults to true, as does isSyncDataPracticeLocal below.
     */
    var isSyncDataUserLocal: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isSyncDataUserLocal(), true)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isSyncDataUserLocal(), value).apply()

    var isSyncDataPracticeLocal: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isSyncDataPracticeLocal(), true)
        set(value) =
            sharedPreferences.edit()
                .putBoolean(globalHelper.isSyncDataPracticeLocal(), value).apply()

    /**
     * Per type under prefix + "_" + type; setInfoModelPhone takes type first, then value.
     */
    fun getInfoModelPhone(type: String): String =
        sharedPreferences.getString(globalHelper.getInfoModelPhone() + "_" + type, "") ?: ""

    fun setInfoModelPhone(type: String, value: String) {
        sharedPreferences.edit()
            .putString(globalHelper.getInfoModelPhone() + "_" + type, value).apply()
    }

    var listDataSyncPracticeLater: String
        get() = sharedPreferences.getString(
            globalHelper.getListDataSyncPracticeLater(),
            ""
        ) ?: ""
        set(value) =
            sharedPreferences.edit()
                .putString(globalHelper.getListDataSyncPracticeLater(), value).apply()

    var countShowDialogAdsOrUpgrade: Int
        get() = sharedPreferences.getInt(globalHelper.getCountShowDialogAdsOrUpgrade(), 0)
        set(value) =
            sharedPreferences.edit()
                .putInt(globalHelper.getCountShowDialogAdsOrUpgrade(), value).apply()

    var isActiveCondition2Sale70Local: Boolean
        get() = sharedPreferences.getBoolean(
            globalHelper.isActiveCondition2Sale70Local(),
            false
        )
        set(value) =
            sharedPreferences.edit()
                .putBoolean(globalHelper.isActiveCondition2Sale70Local(), value).apply()

    /**
     * Default comes from globalHelper.fontSizeDefault; getFontSizeString adds 10 to whatever is
     * stored here.
     */
    var fontSize: Int
        get() = sharedPreferences.getInt(
            globalHelper.getFontSize(), globalHelper.fontSizeDefault
        )
        set(value) =
            sharedPreferences.edit().putInt(globalHelper.getFontSize(), value).apply()

    var fontText: Int
        get() = sharedPreferences.getInt(globalHelper.getFontText(), 0)
        set(value) =
            sharedPreferences.edit().putInt(globalHelper.getFontText(), value).apply()

    /**
     * Defaults to 2 when unset.
     */
    var speedAudio: Int
        get() = sharedPreferences.getInt(globalHelper.getSpeedAudio(), 2)
        set(value) =
            sharedPreferences.edit().putInt(globalHelper.getSpeedAudio(), value).apply()

    /**
     * Adds 10 to the stored value before turning it into text, e.g. a stored 4 gives "14".
     */
    fun getFontSizeString(): String =
        (fontSize + 10).toString()

    /**
     * Defaults to true; recordingWithoutDialog, highLightVocabulary and pinyinDisplay also default
     * to true.
     */
    var autoNextQuestion: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.getAutoNextQuestion(), true)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.getAutoNextQuestion(), value).apply()

    var recordingWithoutDialog: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.getRecordingWithoutDialog(), true)
        set(value) =
            sharedPreferences.edit()
                .putBoolean(globalHelper.getRecordingWithoutDialog(), value).apply()

    var isTestMode: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isTestMode(), false)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isTestMode(), value).apply()

    var highLightVocabulary: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.getHighLightVocabulary(), true)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.getHighLightVocabulary(), value)
                .apply()

    var pinyinDisplay: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.getPinyinDisplay(), true)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.getPinyinDisplay(), value).apply()

    /**
     * Read-only here, with the literal key "hanziDisplay" and default true; a value can be written
     * through setBoolean("hanziDisplay", ...).
     */
    fun getHanziDisplay(): Boolean = sharedPreferences.getBoolean("hanziDisplay", true)

    /**
     * Uses a literal key rather than a globalHelper method; false until set.
     */
    var isDownloadDataAlphabet: Boolean
        get() = sharedPreferences.getBoolean("isDownloadDataAlphabet", false)
        set(value) = sharedPreferences.edit().putBoolean("isDownloadDataAlphabet", value).apply()

    /**
     * Parses the whole stored array into a new ArrayList on each access, so adding to or removing
     * from the returned list stores nothing until setJsonObjectCacheResultRoute receives
     * re-serialized JSON.
     */
    val listObjectCacheResultRoute: ArrayList<ObjectCacheResultRoute>
        get() {
            val value = sharedPreferences.getString(
                globalHelper.getJsonObjectCacheResultRoute(),
                ""
            ) ?: ""
            // An empty stored string skips parsing and returns an empty list.
            return if (value.isNotEmpty()) try {
                // The TypeToken keeps the element type at runtime, so Gson builds
                // ObjectCacheResultRoute items rather than generic maps.
                Gson().fromJson<ArrayList<ObjectCacheResultRoute>>(
                    value,
                    object : TypeToken<ArrayList<ObjectCacheResultRoute>>() {}.type
                )
            } catch (e: JsonSyntaxException) {
                // Malformed JSON is treated the same as no data.
                arrayListOf()
            } else arrayListOf()
        }

    /**
     * Takes JSON that is already serialized, and the getter can only read it back if it is an
     * array of ObjectCacheResultRoute.
     */
    fun setJsonObjectCacheResultRoute(value: String) {
        sharedPreferences.edit()
            .putString(globalHelper.getJsonObjectCacheResultRoute(), value).apply()
    }

    var ratePremiumConfig: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.getRatePremiumConfig(), false)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.getRatePremiumConfig(), value)
                .apply()

    var valueOpenApp: Int
        get() = sharedPreferences.getInt(globalHelper.getValueOpenApp(), 0)
        set(value) =
            sharedPreferences.edit().putInt(globalHelper.getValueOpenApp(), value).apply()

    var valueShowDialogRating: Int
        get() = sharedPreferences.getInt(globalHelper.getValueShowDialogRating(), 0)
        set(value) =
            sharedPreferences.edit().putInt(globalHelper.getValueShowDialogRating(), value).apply()

    var listUserActivatedPremiumRating: String
        get() = sharedPreferences.getString(
            globalHelper.getListUserActivatedPremiumRating(),
            ""
        ) ?: ""
        set(value) =
            sharedPreferences.edit()
                .putString(globalHelper.getListUserActivatedPremiumRating(), value).apply()

    var isPostAnswerToTheCommunity: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isPostAnswerToTheCommunity(), true)
        set(value) =
            sharedPreferences.edit()
                .putBoolean(globalHelper.isPostAnswerToTheCommunity(), value).apply()

    var isNightMode: Boolean
        get() = sharedPreferences.getBoolean(
            globalHelper.isNightMode(),
            false
        )
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isNightMode(), value).apply()

    /**
     * Resolves one of two color resources through ContextCompat, reading isNightMode on every
     * call; with isNightMode false it returns the color for idDay.
     */
    fun themeColor(idDay: Int, idNight: Int): Int {
        return if (!isNightMode) ContextCompat.getColor(context, idDay)
        else ContextCompat.getColor(context, idNight)
    }

    /**
     * Per-position flag under prefix + "_" + pos; false until set.
     */
    fun isShowTutorialView(pos: Int): Boolean =
        sharedPreferences.getBoolean(globalHelper.isShowTutorialView() + "_" + pos, false)

    fun setIsShowTutorialView(pos: Int, value: Boolean) {
        sharedPreferences.edit()
            .putBoolean(globalHelper.isShowTutorialView() + "_" + pos, value).apply()
    }

    /**
     * Returns true only within the 24 hours after timeStampPushNotifyPremium, measured in
     * milliseconds (24*60*60*1000 = 86,400,000). A zero timestamp means nothing to check and
     * yields false.
     */
    fun checkSaleLocal(): Boolean {
        if (timeStampPushNotifyPremium != 0L) {
            // A stamp saved 2 hours ago gives diff 7,200,000, which lies inside the window, so the
            // method returns true.
            val diff = System.currentTimeMillis() - timeStampPushNotifyPremium
            // The range starts at 1, so a stamp equal to now or in the future gives false without
            // being cleared. The else branch resets the stamp to 0 once diff exceeds 86,400,000,
            // so later calls skip the subtraction.
            if (diff in 1 until (24 * 60 * 60 * 1000)) {
                return true
            } else if (diff > 24 * 60 * 60 * 1000) timeStampPushNotifyPremium = 0
        }
        // Also reached when diff is exactly 86,400,000, which fits neither branch and leaves the
        // stamp unchanged.
        return false
    }

    /**
     * Generic accessors on raw keys in the same file, with defaults false, "" and 0. A key passed
     * here that equals one a typed property uses reads and writes that same entry.
     */
    fun getBoolean(key: String): Boolean = sharedPreferences.getBoolean(key, false)

    fun setBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Unlike the typed String properties, returns String? without an elvis.
     */
    fun getString(key: String): String? = sharedPreferences.getString(key, "")

    fun setString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun getInt(key: String): Int = sharedPreferences.getInt(key, 0)

    fun setInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    /**
     * Raw text; isSupportRecognizer only checks whether it contains "zh".
     */
    var languageSupportRecognizer: String
        get() = sharedPreferences.getString(globalHelper.getLanguageRecognizer(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getLanguageRecognizer(), value)
                .apply()

    /**
     * Substring test, so "zh-CN" and "en,zh" both count, while an empty value gives false.
     */
    val isSupportRecognizer: Boolean
        get() = languageSupportRecognizer.contains("zh")

    var isNoInstallGoogle: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isNoInstallGoogle(), false)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.isNoInstallGoogle(), value).apply()

    /**
     * Literal key "numberNotifySent_" + kindNotify; 0 when unset.
     */
    fun getNumberNotifySent(kindNotify: String): Int =
        sharedPreferences.getInt("numberNotifySent_$kindNotify", 0)

    fun setNumberNotifySent(value: Int, kindNotify: String) {
        sharedPreferences.edit().putInt("numberNotifySent_$kindNotify", value).apply()
    }

    var listObjectNotifyExamOnline: String
        get() = sharedPreferences.getString(globalHelper.getListObjectNotifyExamOnline(), "")
            ?: ""
        set(value) =
            sharedPreferences.edit()
                .putString(globalHelper.getListObjectNotifyExamOnline(), value).apply()

    /**
     * Defaults to -1 rather than 0, so a stored id of 0 can be told apart from no stored id.
     */
    var idEventExamOnlineNew: Int
        get() = sharedPreferences.getInt(globalHelper.getIdEventExamOnline(), -1)
        set(value) =
            sharedPreferences.edit().putInt(globalHelper.getIdEventExamOnline(), value).apply()

    var lastTimeEndEventCertificate: Long
        get() = sharedPreferences.getLong(globalHelper.getLastTimeEndEventCertificate(), 0)
        set(value) =
            sharedPreferences.edit()
                .putLong(globalHelper.getLastTimeEndEventCertificate(), value).apply()

    var isClickSkipEventCertificate: Boolean
        get() = sharedPreferences.getBoolean(
            globalHelper.isClickSkipEventCertificate(),
            false
        )
        set(value) =
            sharedPreferences.edit()
                .putBoolean(globalHelper.isClickSkipEventCertificate(), value).apply()

    /**
     * Defaults to true until set false.
     */
    var isRestApiDialogEventCertificate: Boolean
        get() = sharedPreferences.getBoolean(
            globalHelper.isRestApiDialogEventCertificate(),
            true
        )
        set(value) {
            sharedPreferences.edit()
                .putBoolean(globalHelper.isRestApiDialogEventCertificate(), value).apply()
        }

    /**
     * Literal key "currencyRation"; empty when unset.
     */
    var currencyRation: String
        get() = sharedPreferences.getString("currencyRation", "") ?: ""
        set(value) =
            sharedPreferences.edit().putString("currencyRation", value).apply()

    /**
     * Literal key "day_of_month", a different entry from dateOfMonth, which uses a globalHelper
     * key.
     */
    var dayOfMonth: String
        get() = sharedPreferences.getString("day_of_month", "") ?: ""
        set(value) =
            sharedPreferences.edit().putString("day_of_month", value).apply()

    /**
     * Flag per key, stored as "isRestAPI_" + key; false when unset.
     */
    fun isRestAPI(key: String): Boolean {
        return sharedPreferences.getBoolean("isRestAPI_$key", false)
    }

    /**
     * newValue is nullable in the signature but dereferenced with !!, so callers must pass a
     * non-null value; null throws NullPointerException before any edit starts.
     */
    fun setCheckRestAPI(newValue: Boolean?, key: String) {
        sharedPreferences.edit().putBoolean("isRestAPI_$key", newValue!!).apply()
    }

    /**
     * Keyed by the idUser argument, not the idUser property, so the caller chooses whose flag is
     * read.
     */
    fun isShowDialogRejectPayment(idUser: String): Boolean =
        sharedPreferences.getBoolean("isShowDialogRejectPayment_$idUser", false)

    /**
     * Same non-null requirement on newValue as setCheckRestAPI.
     */
    fun setShowDialogRejectPayment(newValue: Boolean?, idUser: String) =
        sharedPreferences.edit().putBoolean("isShowDialogRejectPayment_$idUser", newValue!!).apply()

    /**
     * Counter per action name stored as "countAction_" + myAction; 0 when unset.
     */
    fun getCountAction(myAction: String): Int {
        return sharedPreferences.getInt("countAction_$myAction", 0)
    }

    fun setCountAction(newValue: Int, myAction: String) {
        sharedPreferences.edit().putInt("countAction_$myAction", newValue).apply()
    }

    var indexTabSelectBsUpgrade: Int
        get() = sharedPreferences.getInt(globalHelper.getIndexTabSelectBsUpgrade(), 0)
        set(value) {
            sharedPreferences.edit().putInt(globalHelper.getIndexTabSelectBsUpgrade(), value)
                .apply()
        }

    /**
     * Defaults to 0, and the setter stores the value it is given, so incrementing means reading,
     * adding and assigning back.
     */
    var countWritingPracticeAi: Int
        get() = sharedPreferences.getInt(globalHelper.getCountWritingPracticeAi(), 0)
        set(value) {
            sharedPreferences.edit().putInt(globalHelper.getCountWritingPracticeAi(), value)
                .apply()
        }

    var isRateScoreAi: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isRateScoreAi(), false)
        set(value) {
            sharedPreferences.edit().putBoolean(globalHelper.isRateScoreAi(), value).apply()
        }

    var countPractice: Int
        get() = sharedPreferences.getInt(globalHelper.getCountPractice(), 0)
        set(value) {
            sharedPreferences.edit().putInt(globalHelper.getCountPractice(), value).apply()
        }

    var countShowDialogScoreAi: Int
        get() = sharedPreferences.getInt(globalHelper.getCountShowDialogScoreAi(), 0)
        set(value) {
            sharedPreferences.edit().putInt(globalHelper.getCountShowDialogScoreAi(), value)
                .apply()
        }

    var numberWritingPracticeAiShowDialogScoreAi: Int
        get() = sharedPreferences.getInt(
            globalHelper.getNumberWritingPracticeAiShowDialogScoreAi(),
            0
        )
        set(value) {
            sharedPreferences.edit()
                .putInt(globalHelper.getNumberWritingPracticeAiShowDialogScoreAi(), value)
                .apply()
        }

    var isRateAppStore: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isRateAppStore(), false)
        set(value) {
            sharedPreferences.edit().putBoolean(globalHelper.isRateAppStore(), value).apply()
        }

    var countShowDialogRateAppStore: Int
        get() = sharedPreferences.getInt(globalHelper.getCountShowDialogRateAppStore(), 0)
        set(value) {
            sharedPreferences.edit()
                .putInt(globalHelper.getCountShowDialogRateAppStore(), value).apply()
        }

    var numberShowDialogRateAppStore: Int
        get() = sharedPreferences.getInt(globalHelper.getNumberShowDialogRateAppStore(), 0)
        set(value) {
            sharedPreferences.edit()
                .putInt(globalHelper.getNumberShowDialogRateAppStore(), value).apply()
        }

    var isAiScoresWritingTest: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isAiScoresWritingTest(), false)
        set(value) {
            sharedPreferences.edit()
                .putBoolean(globalHelper.isAiScoresWritingTest(), value).apply()
        }

    var isLoadingExamAiScoring: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.isLoadingExamAiScoring(), false)
        set(value) {
            sharedPreferences.edit()
                .putBoolean(globalHelper.isLoadingExamAiScoring(), value).apply()
        }

    /**
     * Int defaulting to 0 when unset.
     */
    var configIapPremium: Int
        get() = sharedPreferences.getInt(globalHelper.getConfigIapPremium(), 0)
        set(value) {
            sharedPreferences.edit().putInt(globalHelper.getConfigIapPremium(), value).apply()
        }

    /**
     * Tracking flag per key under "isTracking_" + key; false when unset.
     */
    fun isTracking(key: String): Boolean {
        return sharedPreferences.getBoolean("isTracking_$key", false)
    }

    /**
     * Same non-null requirement on newValue as the other nullable-Boolean setters.
     */
    fun setTracking(newValue: Boolean?, key: String) {
        sharedPreferences.edit().putBoolean("isTracking_$key", newValue!!).apply()
    }

    /**
     * Int per key stored as "countSaleNU_" + key, 0 when unset.
     */
    fun countSaleNU(key: String): Int {
        return sharedPreferences.getInt("countSaleNU_$key", 0)
    }

    /**
     * A null newValue throws on the !! before the edit begins.
     */
    fun setCountSaleNU(newValue: Int?, key: String) {
        sharedPreferences.edit().putInt("countSaleNU_$key", newValue!!).apply()
    }

    var dataTracking: String
        get() = sharedPreferences.getString(globalHelper.getDataTracking(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getDataTracking(), value).apply()

    /**
     * Flag per key under "isGiftMia_" + key; false when unset.
     */
    fun isGiftMia(key: String): Boolean {
        return sharedPreferences.getBoolean("isGiftMia_$key", false)
    }

    fun setGiftMia(newValue: Boolean?, key: String) {
        sharedPreferences.edit().putBoolean("isGiftMia_$key", newValue!!).apply()
    }

    /**
     * Stored under the literal key "giftExamOnline"; it can be read back with
     * getString("giftExamOnline"), and the flag below with getBoolean("hasGiftExamOnline").
     */
    fun setGiftExamOnline(newValue: String) {
        sharedPreferences.edit().putString("giftExamOnline", newValue).apply()
    }

    fun setHasGiftExamOnline(newValue: Boolean) {
        sharedPreferences.edit().putBoolean("hasGiftExamOnline", newValue).apply()
    }

    /**
     * Flag per key under "isShowDialogEndEvent_" + key; the setter below also needs a non-null
     * value.
     */
    fun isShowDialogEndEvent(key: String): Boolean {
        return sharedPreferences.getBoolean("isShowDialogEndEvent_$key", false)
    }

    fun setShowDialogEndEvent(newValue: Boolean?, key: String) {
        sharedPreferences.edit().putBoolean("isShowDialogEndEvent_$key", newValue!!).apply()
    }

    /**
     * Flag per key under "isEvent7days_" + key; false when unset.
     */
    fun isEvent7days(key: String): Boolean {
        return sharedPreferences.getBoolean("isEvent7days_$key", false)
    }

    fun setEvent7days(newValue: Boolean?, key: String) {
        sharedPreferences.edit().putBoolean("isEvent7days_$key", newValue!!).apply()
    }

    /**
     * Stored per level as "numberExamByLevel_" + level, so level 4 uses "numberExamByLevel_4"; 0
     * when unset.
     */
    fun getNumberExamByLevelHSK(levelHSK: Int): Int {
        return sharedPreferences.getInt("numberExamByLevel_$levelHSK", 0)
    }

    fun setNumberExamByLevelHSK(newValue: Int?, levelHSK: Int) {
        sharedPreferences.edit().putInt("numberExamByLevel_$levelHSK", newValue!!).apply()
    }

    var dataSaveWordChineseLetters: String
        get() = sharedPreferences.getString(
            globalHelper.getDataSaveWordChineseLetters(),
            ""
        ) ?: ""
        set(value) =
            sharedPreferences.edit()
                .putString(globalHelper.getDataSaveWordChineseLetters(), value).apply()

    var dataSaveLessonChineseLetters: String
        get() = sharedPreferences.getString(
            globalHelper.getDataSaveLessonChineseLetters(),
            ""
        ) ?: ""
        set(value) =
            sharedPreferences.edit()
                .putString(globalHelper.getDataSaveLessonChineseLetters(), value).apply()

    var configEventBirthday: Boolean
        get() = sharedPreferences.getBoolean(globalHelper.getConfigEventBirthday(), false)
        set(value) =
            sharedPreferences.edit().putBoolean(globalHelper.getConfigEventBirthday(), value)
                .apply()

    var configLinkEventBirthday: String
        get() = sharedPreferences.getString(globalHelper.getConfigLinkEventBirthday(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getConfigLinkEventBirthday(), value)
                .apply()

    /**
     * Counter per key under "countEventMia_" + key; 0 when unset.
     */
    fun getCountEventMia(key: String): Int {
        return sharedPreferences.getInt("countEventMia_$key", 0)
    }

    fun setCountEventMia(newValue: Int?, key: String) {
        sharedPreferences.edit().putInt("countEventMia_$key", newValue!!).apply()
    }

    /**
     * No separator between prefix and key, so key "12" gives "clickDialogDownloadExam12".
     */
    fun getCountClickDialogDownloadExam(key: String): Int {
        return sharedPreferences.getInt("clickDialogDownloadExam$key", 0)
    }

    fun setCountClickDialogDownloadExam(newValue: Int?, key: String) {
        sharedPreferences.edit().putInt("clickDialogDownloadExam$key", newValue!!).apply()
    }

    /**
     * Also joined without a separator: key "12" gives "downloadExam12".
     */
    fun getCountDownloadExam(key: String): Int {
        return sharedPreferences.getInt("downloadExam$key", 0)
    }

    fun setCountDownloadExam(newValue: Int?, key: String) {
        sharedPreferences.edit().putInt("downloadExam$key", newValue!!).apply()
    }

    var dataSaveEbook: String
        get() = sharedPreferences.getString(globalHelper.getDataSaveEbook(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getDataSaveEbook(), value).apply()

    var dataSaveMission: String
        get() = sharedPreferences.getString(globalHelper.getDataSaveMission(), "") ?: ""
        set(value) =
            sharedPreferences.edit().putString(globalHelper.getDataSaveMission(), value).apply()

    /**
     * Also joined without a separator, as "actionRulesMission" + key; the setter takes key before
     * value, unlike most setters here.
     */
    fun getActionRulesMission(key: String): Boolean {
        return sharedPreferences.getBoolean("actionRulesMission$key", false)
    }

    fun setActionRulesMission(key: String, newValue: Boolean?) {
        sharedPreferences.edit().putBoolean("actionRulesMission$key", newValue!!).apply()
    }

    /**
     * Shared by all instances of the class.
     */
    companion object {
        /**
         * One GlobalHelper is created when the companion initializes and supplies the globalHelper
         * key names used by all instances.
         */
        val globalHelper = GlobalHelper()
        /**
         * Computed once from globalHelper at companion initialization and used as the
         * constructor's default file name.
         */
        val PREFERENCES_NAME: String = globalHelper.getPreferenceNameApp()
        /**
         * Key used by isSetUpNotifyNU for both reading and writing.
         */
        const val KEY_IS_SET_UP_NOTIFY_NU = "KeyIsSetUpNotifyNU"

    }
}
