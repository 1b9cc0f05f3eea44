/*
 * Runs when the sentence task is completed. If the submit checkbox is ticked, it posts the answer
 * as a comment with the user profile and language. It always marks the fragment complete and asks
 * it to move on.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper

class CheckCompleteCallback(private val fragment: SeeImageAndMakeSentenceFragment): VoidCallback {

    override fun execute() {
        if(fragment.binding!!.checkboxSubmit.isChecked){
            val profile = fragment.preferenceHelper.getInfoUser(1)
            val lang = fragment.getString(R.string.language)
            // With no question or id nothing is posted, but the completion flag and navigation
            // below still run.
            fragment.questionObject?.id?.let {
                MigiiApiHelper().addCmtParentKindWriting(it, fragment.stringAnswer, lang, profile, CommentResultCallback(
                    fragment
                ))
            }
        }
        fragment.checkComplete = true

        fragment.nextFragmentCallback?.execute(fragment.posFragment, true)
    }
}
