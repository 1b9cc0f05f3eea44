/*
 * Sets the home gift icon's visibility from a trial-time response, combined with the sign-in
 * state, the saved profile's extra premiums and the HSK level. Its branches are the same as
 * GiftMiaStatusCallback's. Every path writes the icon's visibility, and any case not covered by a
 * show rule hides it. Only HSK levels 4 to 6 reach a visible icon.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.view.View
import com.belmevex.migiihsk.model.score_writing.TimeTrialMiaModel
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.Response

class OnCreateGiftMiaCallback(private val homeFragment: HomeFragment) :
    ObjectCallback<Response<TimeTrialMiaModel>> {
    override fun execute(obj: Response<TimeTrialMiaModel>?) {
        // A null response, or any code other than 200 or 201, goes straight to hiding the icon.
        if ((obj != null && obj.code() == 200) || (obj != null && obj.code() == 201)) {
            // Absent values become 0; with an end time of 100 and a missing server time, 100 > 0
            // keeps the icon eligible.
            val timeEnd = obj.body()?.data?.endTime ?: 0
            val timeServer = obj.body()?.data?.serverTime ?: 0
            // The gift icon is only shown while the trial is still running on the server's clock
            if (timeEnd > timeServer) {
                if (homeFragment.preferenceHelper!!.statusSignIn > 0) {
                    // Unparseable JSON is caught and turned into null, which the next check treats
                    // like an empty premium list.
                    var obj = try {
                        Gson().fromJson(
                            homeFragment.preferenceHelper!!.profileUserNewV2,
                            UserProfileObj::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    // With no extra premiums, the icon shows only when the level is 4, 5 or 6.
                    if (!obj?.premiumsExtra.isNullOrEmpty()) {
                        obj?.premiumsExtra?.let {
                            // Items are applied in list order and each one overwrites the previous
                            // visibility, so the last item wins unless migii_hsk_mia_custom breaks
                            // out first. Other product ids containing migii_hsk_mia always hide
                            // the icon, and unrelated products follow the level rule.
                            for (item in it) {
                                val productId = item.productId ?: ""

                                if (productId.contains("migii_hsk_mia")) {
                                    if (item.productId == "migii_hsk_mia_custom") {
                                        if (homeFragment.preferenceHelper!!.levelHSK in 4..6) {
                                            homeFragment.binding!!.ivGiftMia.visibility =
                                                View.VISIBLE
                                        } else {
                                            homeFragment.binding!!.ivGiftMia.visibility =
                                                View.GONE
                                        }
                                        // Because of the break, items after the custom product
                                        // cannot change the result.
                                        break
                                    } else {
                                        homeFragment.binding!!.ivGiftMia.visibility =
                                            View.GONE
                                    }
                                } else {
                                    if (homeFragment.preferenceHelper!!.levelHSK in 4..6) {
                                        homeFragment.binding!!.ivGiftMia.visibility =
                                            View.VISIBLE
                                    } else {
                                        homeFragment.binding!!.ivGiftMia.visibility =
                                            View.GONE
                                    }
                                }
                            }
                        }
                    } else {
                        if (homeFragment.preferenceHelper!!.levelHSK in 4..6) {
                            homeFragment.binding!!.ivGiftMia.visibility = View.VISIBLE
                        } else {
                            homeFragment.binding!!.ivGiftMia.visibility = View.GONE
                        }
                    }
                } else {
                    homeFragment.binding!!.ivGiftMia.visibility = View.GONE
                }
            } else {
                homeFragment.binding!!.ivGiftMia.visibility = View.GONE
            }
        } else {
            homeFragment.binding!!.ivGiftMia.visibility = View.GONE
        }
    }
}
