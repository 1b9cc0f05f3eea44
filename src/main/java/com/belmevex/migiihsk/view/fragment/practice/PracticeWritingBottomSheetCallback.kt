/*
 * Opens the add-question bottom sheet for the fragment's current practice kind. Each of four known
 * idKind values picks its own title string. The body always formats one shared template, with the
 * recommended minimum line count in both placeholders. The fragment's isShowBottomSheet flag keeps
 * sheets from stacking: it is set before show and cleared here only when show fails, so clearing
 * it after the sheet closes happens outside this class. Any other idKind shows nothing.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.view.custom_view.dialog.BsAddCommentPracticeWritingFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Holds only the fragment and reads idKind, strings, the activity and childFragmentManager from it
 * at call time, so the fragment must be attached when execute runs.
 */
class PracticeWritingBottomSheetCallback(private val fragment: PracticeWritingFragment): VoidCallback {
    override fun execute() {
        // One value fills both placeholders of the body template, so both read 3.
        val stepRecommendMinLine = 3
        // Only this kind passes two callbacks; the other three kinds pass one callback and no
        // load-data listener.
        if (fragment.idKind == PracticeWritingFragment.ID_KIND_430002_EXAMPLE) {
            // The arguments are the kind, the first title, the formatted body, the host activity,
            // an AddQuestionSheetDismissCallback and a QuestionPostedReloadCallback, both bound to
            // the fragment.
            val bsAddPracticeWriting = BsAddCommentPracticeWritingFragment.newInstance(
                fragment.idKind,
                fragment.getString(R.string.titile_add_ques_writing_1),
                String.format(
                    fragment.getString(R.string.content_add_ques_writing),
                    stepRecommendMinLine,
                    stepRecommendMinLine
                ), fragment.requireActivity(), AddQuestionSheetDismissCallback(fragment), QuestionPostedReloadCallback(fragment)
            )
            // The fragment's flag is the guard that stops a second sheet while one is still marked
            // as showing.
            if (!bsAddPracticeWriting.isAdded && !fragment.isShowBottomSheet) {
                try {
                    // Set before show, so the flag is already true by the time the sheet is
                    // committed.
                    fragment.isShowBottomSheet = true
                    bsAddPracticeWriting.show(
                        fragment.childFragmentManager,
                        bsAddPracticeWriting.tag
                    )
                } catch (e: IllegalStateException) {
                    // DialogFragment.show commits a transaction, which throws
                    // IllegalStateException after the fragment manager has saved its state.
                    // Resetting the flag lets a later attempt pass the check again.
                    fragment.isShowBottomSheet = false
                }
            }
        } else if (fragment.idKind == PracticeWritingFragment.ID_KIND_530002_EXAMPLE) {
            // Same flow as the first kind, but with the second title and a null second callback.
            val bsAddPracticeWriting = BsAddCommentPracticeWritingFragment.newInstance(
                fragment.idKind,
                fragment.getString(R.string.titile_add_ques_writing_2),
                String.format(
                    fragment.getString(R.string.content_add_ques_writing),
                    stepRecommendMinLine,
                    stepRecommendMinLine
                ), fragment.requireActivity(), AddQuestionSheetDismissCallback(fragment), null
            )
            if (!bsAddPracticeWriting.isAdded && !fragment.isShowBottomSheet) {
                try {
                    fragment.isShowBottomSheet = true
                    bsAddPracticeWriting.show(
                        fragment.childFragmentManager,
                        bsAddPracticeWriting.tag
                    )
                } catch (e: IllegalStateException) {
                    fragment.isShowBottomSheet = false
                }
            }
        } else if (fragment.idKind == PracticeWritingFragment.ID_KIND_530003_EXAMPLE) {
            // Third title, same guard and single dismissal callback.
            val bsAddPracticeWriting = BsAddCommentPracticeWritingFragment.newInstance(
                fragment.idKind,
                fragment.getString(R.string.titile_add_ques_writing_3),
                String.format(
                    fragment.getString(R.string.content_add_ques_writing),
                    stepRecommendMinLine,
                    stepRecommendMinLine
                ), fragment.requireActivity(), AddQuestionSheetDismissCallback(fragment), null
            )
            if (!bsAddPracticeWriting.isAdded && !fragment.isShowBottomSheet) {
                try {
                    fragment.isShowBottomSheet = true
                    bsAddPracticeWriting.show(
                        fragment.childFragmentManager,
                        bsAddPracticeWriting.tag
                    )
                } catch (e: IllegalStateException) {
                    fragment.isShowBottomSheet = false
                }
            }
        } else if (fragment.idKind == PracticeWritingFragment.ID_KIND_630001_EXAMPLE) {
            // Fourth title. This is the last kind handled, and no else branch follows.
            val bsAddPracticeWriting = BsAddCommentPracticeWritingFragment.newInstance(
                fragment.idKind,
                fragment.getString(R.string.titile_add_ques_writing_4),
                String.format(
                    fragment.getString(R.string.content_add_ques_writing),
                    stepRecommendMinLine,
                    stepRecommendMinLine
                ), fragment.requireActivity(), AddQuestionSheetDismissCallback(fragment), null
            )
            if (!bsAddPracticeWriting.isAdded && !fragment.isShowBottomSheet) {
                try {
                    fragment.isShowBottomSheet = true
                    bsAddPracticeWriting.show(
                        fragment.childFragmentManager,
                        bsAddPracticeWriting.tag
                    )
                } catch (e: IllegalStateException) {
                    fragment.isShowBottomSheet = false
                }
            }
        }
    }
}
