/*
 * Handles the response to a ranking page request. It clears the loading flag and hides the
 * progress bar. It then appends a non-empty overallRanking to the fragment's list, or otherwise
 * marks the last page as reached. Error codes only show a toast and leave isLastPage untouched, so
 * they do not stop paging.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import android.view.View
import android.widget.Toast

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.recap_2024.mission.RankObject
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

import retrofit2.Response

class MissionPostLoadCallback(private val fragment: MissionFragment) : ObjectCallback<Response<RankObject>> {
    override fun execute(obj: Response<RankObject>?) {
        // Returns early when isSafe is false, leaving every flag and view as they were.
        if (!fragment.isSafe()) return

        fragment.isLoading = false
        fragment.binding?.progressBar2?.visibility = View.GONE

        // Both 200 and 201 count as success; a null response matches no branch and gets the
        // generic toast.
        if (obj?.code() == 200 || obj?.code() == 201) {
            if (obj.body() != null) {
                if (obj.body()?.overallRanking != null && !obj.body()?.overallRanking!!.isEmpty()) {
                    fragment.listDataRanking.addAll(obj.body()?.overallRanking!!)
                    // The adapter is handed the whole accumulated list, not just the new page.
                    fragment.adapterRank?.notifyAddMore(fragment.listDataRanking)
                } else {
                    //Khong con du lieu
                    fragment.isLastPage = true
                }
            } else {
                //Khong con du lieu
                fragment.isLastPage = true
            }
        } else if (obj?.code() == 400) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.something_wrong) + " " + obj.code(),
                Toast.LENGTH_SHORT
            ).show()

        } else if (obj?.code() == 500) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.server_error) + " " + obj.code(),
                Toast.LENGTH_SHORT
            ).show()

        } else {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.something_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
