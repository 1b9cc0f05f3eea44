/*
 * Handles the result of a premium check for the home screen. When the device is not yet premium
 * locally, it turns a still-valid server purchase into local premium state. The server's single
 * premiumsExtra entry is sorted by productId into mia, subscription, forever, trial or custom
 * groups, and each group checks expiry in its own way. Each group then sets the premium flags and
 * plan type in preferenceHelper, splices the server entry into the profile JSON stored in
 * profileUserNewV2, and posts an upgrade event on the fragment's viewModel. Whatever the outcome,
 * a thank-you toast is shown if the fragment is still attached.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.premium.CheckPremiumObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.Calendar

/**
 * Holds the fragment only to reach its preferenceHelper, viewModel and context; preferenceHelper
 * is dereferenced with !! throughout, so it must be set before the callback fires.
 */
class RatingPremiumCallback internal constructor(private val homeFragment: HomeFragment) :
    ObjectCallback<CheckPremiumObject?> {
    /**
     * Runs once per premium check result; obj may be null, in which case only the toast step at
     * the end runs.
     */
    override fun execute(obj: CheckPremiumObject?) {
        // Acts only when local state is not premium and a stored profile JSON exists; after one
        // successful upgrade isPremium is true, so repeat calls skip straight to the toast.
        if (!homeFragment.preferenceHelper!!
                .isPremium && homeFragment.preferenceHelper!!.profileUserNewV2.length > 0
        ) {
            // Requires a server user with a premiumsExtra entry; without one, local state is left
            // untouched.
            if (obj != null && obj.user != null && obj.user!!.premiumsExtra != null) {
                // A null productId matches none of the listed strings and falls to the else
                // branch.
                when ((obj.user!!.premiumsExtra)!!.productId) {
                    "migii_hsk_mia_lifetime", "migii_hsk_mia_custom", "migii_hsk_mia_3months", "migii_hsk_mia_12months" -> {
                        // Expiry is inclusive: a timeStamp of 1000 with a timeExpired of 1000
                        // still upgrades. A null timeExpired becomes 0, so any positive timeStamp
                        // fails and nothing changes.
                        if ((homeFragment.preferenceHelper!!.timeStamp
                                    <=
                                    ((obj.user!!.premiumsExtra)!!.timeExpired ?: 0L))
                        ) {
                            // Unlike the other groups, this one sets only the two flags, with no
                            // typePremium or purchased expiry.
                            homeFragment.preferenceHelper!!.isPremium = true
                            homeFragment.preferenceHelper!!
                                .isPremiumAccount = true
                            var userObj: UserProfileObj? = null
                            try {
                                // A malformed profile string throws JsonSyntaxException, which is
                                // swallowed; userObj stays null and the profile is not rewritten,
                                // though the flags above are already set.
                                userObj = Gson().fromJson<UserProfileObj>(
                                    homeFragment.preferenceHelper!!
                                        .profileUserNewV2, UserProfileObj::class.java
                                )
                            } catch (ignored: JsonSyntaxException) {
                            }
                            // Finds the first stored entry whose productId contains migii_hsk_mia
                            // and replaces it at the same index with the server entry; with no
                            // such entry the profile is left unchanged. For example, ids [x,
                            // migii_hsk_mia_3months] replace index 1.
                            if (userObj != null && userObj.premiumsExtra != null && !userObj.premiumsExtra!!.isEmpty()) {
                                var i = 0
                                for (premiumsExtra in userObj.premiumsExtra!!) {
                                    if (premiumsExtra.productId != null && !premiumsExtra.productId!!
                                            .isEmpty() && premiumsExtra.productId!!
                                            .contains("migii_hsk_mia")
                                    ) {
                                        (userObj.premiumsExtra!!)
                                            .set(i, obj.user!!.premiumsExtra!!)
                                        // Re-serializes the whole profile so the replacement
                                        // persists; this write happens only when a match was
                                        // found.
                                        homeFragment.preferenceHelper!!
                                            .profileUserNewV2 = Gson().toJson(userObj)
                                        // Stops at the first match, so later matching entries keep
                                        // their old data.
                                        break
                                    }
                                    i++
                                }
                            }
                            // Posted only when the expiry check passed, after all the preference
                            // writes above.
                            homeFragment.viewModel.setEventUpgradePremium("ON_UPGRADE_PREMIUM")
                        }
                    }

                    "pre3months", "pre6months", "pre12months" -> {
                        // Unlike the mia group, a null timeExpired here skips the upgrade instead
                        // of comparing against 0.
                        val timeExpired = (obj.user!!.premiumsExtra)!!.timeExpired
                        if (timeExpired != null && (homeFragment.preferenceHelper!!.timeStamp
                                    <=
                                    timeExpired)
                        ) {
                            homeFragment.preferenceHelper!!.isPremium = true
                            homeFragment.preferenceHelper!!
                                .isPremiumAccount = true
                            // Maps the server id to a local plan name; this branch admits only
                            // three ids, so the final else stands for pre12months.
                            val typePremium =
                                if (((obj.user!!.premiumsExtra)!!
                                        .productId!! == ("pre3months"))
                                ) "migii_hsk_3months_auto"
                                else if (((obj.user!!.premiumsExtra)!!
                                        .productId!! == ("pre6months"))
                                ) "migii_hsk_6months_auto"
                                else "migii_hsk_12months_auto"
                            // Records the server expiry under that plan name, and the same name
                            // becomes the current typePremium.
                            homeFragment.preferenceHelper!!
                                .setPurchasedTimeExpired(timeExpired, typePremium)

                            homeFragment.preferenceHelper!!
                                .typePremium = typePremium
                            var userObj: UserProfileObj? = null
                            try {
                                userObj = Gson().fromJson<UserProfileObj>(
                                    homeFragment.preferenceHelper!!
                                        .profileUserNewV2, UserProfileObj::class.java
                                )
                            } catch (ignored: JsonSyntaxException) {
                            }
                            if (userObj != null && userObj.premiumsExtra != null && !userObj.premiumsExtra!!.isEmpty()) {
                                var i = 0
                                for (premiumsExtra in userObj.premiumsExtra!!) {
                                    // Here any stored id containing pre counts as a match; for
                                    // example, ids [abc, pre6months] replace index 1.
                                    if (premiumsExtra.productId != null && !premiumsExtra.productId!!
                                            .isEmpty() && premiumsExtra.productId!!
                                            .contains("pre")
                                    ) {
                                        (userObj.premiumsExtra!!)
                                            .set(i, obj.user!!.premiumsExtra!!)
                                        homeFragment.preferenceHelper!!
                                            .profileUserNewV2 = Gson().toJson(userObj)
                                        break
                                    }
                                    i++
                                }
                            }
                            homeFragment.viewModel.setEventUpgradePremium("ON_UPGRADE_PREMIUM")
                        }
                    }

                    "preforevermonths" -> {
                        // Uses the server purchase date, falling back to the current time when it
                        // is null or reading it throws NumberFormatException.
                        var dateLong: Long
                        try {
                            dateLong = (obj.user!!.premiumsExtra)!!.purchaseDate
                                ?: Calendar.getInstance().getTimeInMillis()
                        } catch (e: NumberFormatException) {
                            dateLong = Calendar.getInstance().getTimeInMillis()
                        }

                        // Lifetime purchases are not checked against the current time
                        if ((obj.user!!.premiumsExtra)!!.timeExpired != null) {
                            // The upgrade needs only a non-null timeExpired; its value is never
                            // compared or stored in this branch.
                            homeFragment.preferenceHelper!!.isPremium = true
                            homeFragment.preferenceHelper!!
                                .isPremiumAccount = true
                            // Passes the purchase date, not timeExpired, as the stored value for
                            // the lifetime plan.
                            homeFragment.preferenceHelper!!
                                .setPurchasedTimeExpired(dateLong, "migii_hsk_lifetime_auto")

                            homeFragment.preferenceHelper!!
                                .typePremium = "migii_hsk_lifetime_auto"
                            var userObj: UserProfileObj? = null
                            try {
                                userObj = Gson().fromJson<UserProfileObj>(
                                    homeFragment.preferenceHelper!!
                                        .profileUserNewV2, UserProfileObj::class.java
                                )
                            } catch (ignored: JsonSyntaxException) {
                            }
                            if (userObj != null && userObj.premiumsExtra != null && !userObj.premiumsExtra!!.isEmpty()) {
                                var i = 0
                                for (premiumsExtra in userObj.premiumsExtra!!) {
                                    if (premiumsExtra.productId != null && !premiumsExtra.productId!!
                                            .isEmpty() && premiumsExtra.productId!!
                                            .contains("pre")
                                    ) {
                                        (userObj.premiumsExtra!!)
                                            .set(i, obj.user!!.premiumsExtra!!)
                                        homeFragment.preferenceHelper!!
                                            .profileUserNewV2 = Gson().toJson(userObj)
                                        break
                                    }
                                    i++
                                }
                            }
                            homeFragment.viewModel.setEventUpgradePremium("ON_UPGRADE_PREMIUM")
                        }
                    }

                    "pre5days", "pre7days", "pre15days", "pre1months" -> {
                        val timeExpired = (obj.user!!.premiumsExtra)!!.timeExpired
                        if (timeExpired != null && (homeFragment.preferenceHelper!!.timeStamp
                                    <=
                                    timeExpired)
                        ) {
                            // Stores the trial id itself, such as pre7days, while typePremium
                            // below records the generic migii_hsk_trial.
                            homeFragment.preferenceHelper!!
                                .typeSkuTrail = (obj.user!!.premiumsExtra)!!.productId ?: ""
                            homeFragment.preferenceHelper!!.isPremium = true
                            homeFragment.preferenceHelper!!
                                .isPremiumAccount = true
                            homeFragment.preferenceHelper!!
                                .setPurchasedTimeExpired(timeExpired, "migii_hsk_trial")
                            homeFragment.preferenceHelper!!
                                .typePremium = "migii_hsk_trial"

                            var userObj: UserProfileObj? = null
                            try {
                                userObj = Gson().fromJson<UserProfileObj>(
                                    homeFragment.preferenceHelper!!
                                        .profileUserNewV2, UserProfileObj::class.java
                                )
                            } catch (ignored: JsonSyntaxException) {
                            }
                            if (userObj != null && userObj.premiumsExtra != null && !userObj.premiumsExtra!!.isEmpty()) {
                                var i = 0
                                for (premiumsExtra in userObj.premiumsExtra!!) {
                                    // Performs the same first-match replacement on any stored id
                                    // containing pre, as in the subscription group.
                                    if (premiumsExtra.productId != null && !premiumsExtra.productId!!
                                            .isEmpty() && premiumsExtra.productId!!
                                            .contains("pre")
                                    ) {
                                        (userObj.premiumsExtra!!)
                                            .set(i, obj.user!!.premiumsExtra!!)
                                        homeFragment.preferenceHelper!!
                                            .profileUserNewV2 = Gson().toJson(userObj)
                                        break
                                    }
                                    i++
                                }
                            }
                            homeFragment.viewModel.setEventUpgradePremium("ON_UPGRADE_PREMIUM")
                        }
                    }

                    // Any other or missing product id is treated as a custom SKU
                    else -> {
                        // Handles every unlisted or null productId; expiry is checked in the same
                        // inclusive way, and a null timeExpired skips the upgrade.
                        val timeExpired = (obj.user!!.premiumsExtra)!!.timeExpired
                        if (timeExpired != null && (homeFragment.preferenceHelper!!.timeStamp
                                    <=
                                    timeExpired)
                        ) {
                            homeFragment.preferenceHelper!!.isPremium = true
                            homeFragment.preferenceHelper!!
                                .isPremiumAccount = true
                            homeFragment.preferenceHelper!!
                                .typePremium = "sku_custom"
                            homeFragment.preferenceHelper!!
                                .setPurchasedTimeExpired(timeExpired, "sku_custom")
                            var userObj: UserProfileObj? = null
                            try {
                                userObj = Gson().fromJson<UserProfileObj>(
                                    homeFragment.preferenceHelper!!
                                        .profileUserNewV2, UserProfileObj::class.java
                                )
                            } catch (ignored: JsonSyntaxException) {
                            }
                            // No productId matching happens here: the first stored entry, index 0,
                            // is overwritten with the server entry whatever its id.
                            if (userObj != null && userObj.premiumsExtra != null && !userObj.premiumsExtra!!.isEmpty()) {
                                (userObj.premiumsExtra!!).set(0, obj.user!!.premiumsExtra!!)
                                homeFragment.preferenceHelper!!
                                    .profileUserNewV2 = Gson().toJson(userObj)
                            }
                            homeFragment.viewModel.setEventUpgradePremium("ON_UPGRADE_PREMIUM")
                        }
                    }
                }
            }
        }

        // Runs on every call, upgraded or not; the isAdded check keeps requireContext from
        // throwing once the fragment has been detached.
        if (homeFragment.isAdded()) {
            Toast.makeText(
                homeFragment.requireContext(),
                homeFragment.getString(R.string.thank_report),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
