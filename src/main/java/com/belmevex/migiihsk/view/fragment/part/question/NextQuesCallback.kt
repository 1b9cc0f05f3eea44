package com.belmevex.migiihsk.view.fragment.part.question

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.StringCallback

/**
 * Reply to posting the answer to the community when moving on; only a failure is reported.
 */
class NextQuesCallback(private val owner: SeeImageAndMakeSentenceFragment) : StringCallback {
    override fun execute(value: String?) {
        if (!owner.isAdded) return
        if (value.isNullOrEmpty() || !value.contains("Success")) {
            Toast.makeText(owner.requireContext(), owner.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
        }
    }
}
