/*
 * Processes the server answer to a gift claim. On 200 or 201 it rebuilds premiumsExtra in the
 * cached profile JSON from the response, saves the profile and shows a thank-you dialog leading to
 * Zalo. It then marks the gift as taken and raises the premium and Mia-score events. A 401 shows a
 * login toast, and a 409 marks the gift as taken and shows a once-only toast. A null response or
 * any other code does nothing.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.score_writing.GiftMiaModel
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.Response

class GiftMiaResponseCallback(private val fragment: HomeFragment) : ObjectCallback<Response<GiftMiaModel>> {
    override fun execute(obj: Response<GiftMiaModel>?) {
        if (obj != null && (obj.code() == 200 || obj.code() == 201)) {
            // If the stored profile is not valid JSON, the result is null and the list updates
            // below are skipped.
            val userProfileObj = try {
                Gson().fromJson(fragment.preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
            } catch (ignored: JsonSyntaxException) {
                null
            }
            // Clearing first makes the list hold only this response's entries instead of appending
            // to old ones.
            userProfileObj?.premiumsExtra?.clear()
            if (obj.body()?.data != null) {
                for (data in obj.body()?.data!!) {
                    // Each pass overwrites the preference, so the last item decides it, and null
                    // counts as false. For example, items with true then false leave isPremium
                    // false.
                    fragment.preferenceHelper.isPremium = data.isPremium ?: false
                    val premiumsExtra = UserProfileObj.PremiumsExtra()
                    premiumsExtra.productType = data.productType
                    premiumsExtra.isPremium = data.isPremium
                    premiumsExtra.productId = data.productId
                    premiumsExtra.purchaseDate = data.purchaseDate
                    premiumsExtra.timeExpired = data.timeExpired
                    premiumsExtra.miaTotal = data.miaTotal
                    userProfileObj?.premiumsExtra?.add(premiumsExtra)
                }
            }
            fragment.preferenceHelper.profileUserNewV2 = Gson().toJson(userProfileObj)

            fragment.globalHelper.showDialogGiftMiaZalo(
                fragment.requireActivity(),
                fragment.getString(R.string.wishing_you_a_top),
                fragment.getString(R.string.please_join_zalo),
                true,
                VisitZaloMiaAfterGiftCallback(fragment)
            )
            // Because the flag is keyed by getInfoUser(0), GiftMiaClickCallback shows the
            // already-participated dialog on the next tap.
            fragment.preferenceHelper.setGiftMia(true, fragment.preferenceHelper.getInfoUser(0))
            fragment.viewModel.setEventUpgradePremium("ON_UPGRADE_PREMIUM")
            fragment.viewModel.setEventMiaScore("ON_EVENT_MIA_SCORE")
        } else if (obj?.code() == 401) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.please_login), Toast.LENGTH_SHORT).show()
        } else if (obj?.code() == 409) {
            // A 409 is treated as a claim already made, so the flag is set and later taps skip the
            // claim dialog.
            fragment.preferenceHelper.setGiftMia(true, fragment.preferenceHelper.getInfoUser(0))
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.you_are_only_allowed), Toast.LENGTH_SHORT).show()
        }
    }
}
