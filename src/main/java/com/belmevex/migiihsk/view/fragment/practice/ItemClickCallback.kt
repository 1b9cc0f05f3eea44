/*
 * Creates a question fragment and shows it inside ReviewSaveFragment. execute moves to the UI
 * thread and serialises an ObjectData with flagFragment 1 to JSON. It then asks the host's
 * globalHelper to map formId to a kind number and picks the question fragment class for that
 * number, passing arg and the host's shared callbacks. The new fragment is stored in the host's
 * fragmentQuestion and swapped into frameQuestion. CloseQuestionDialogCallback later removes it
 * from there and clears that field, so both classes share that one field.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.model.part.ObjectData
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseCorrectMultiQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseImageFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenChooseTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenReadChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenSeeImageChooseAudioFragment
import com.belmevex.migiihsk.view.fragment.part.question.ListenSeeImageChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadChooseCorrectMultiQuestionFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndChooseBoxFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndFillTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceAndWriteParagraphFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseCorrectFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseTextFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceChooseTrueFalseFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadSentenceSortWordFragment
import com.belmevex.migiihsk.view.fragment.part.question.ReadTransplantFormIntoSentenceFragment
import com.belmevex.migiihsk.view.fragment.part.question.SeeImageAndMakeSentenceFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson

/**
 * Holds the host fragment whose fields it reads and writes, and the formId that selects the
 * question kind. It also holds arg, which goes unchanged as the first argument of every
 * newInstance call below.
 */
class ItemClickCallback(
    private val fragment: ReviewSaveFragment,
    private val formId: String,
    private val arg: String,
) : VoidCallback {

    /**
     * Returns nothing; its result is the change to the host: fragmentQuestion is set and, when it
     * is non-null, committed into frameQuestion. Calling it again swaps in a fresh instance in
     * place of the question already shown.
     */
    override fun execute() {
        // All work runs inside runOnUiThread, so binding access and the fragment transaction
        // happen on the main thread even if execute is called from another thread. requireActivity
        // throws IllegalStateException if the host is not attached to an activity when this runs.
        fragment.requireActivity().runOnUiThread {
            // Every branch gets the same ObjectData, built fresh on each call with only
            // flagFragment set to 1 and every other field left at its default.
            val objectData = ObjectData().apply {
                this.flagFragment = 1
            }
            // A new Gson is made on each call. Each newInstance takes the JSON string, not the
            // object, as its second argument, or as its third in the branches that put a 0 after
            // arg.
            val objectDataJson = Gson().toJson(objectData)
            // The kind number comes only from globalHelper.getTypeFragmentFormIdKind, and the when
            // below handles the values 1 through 18.
            val typeFragment = fragment.globalHelper.getTypeFragmentFormIdKind(
                formId
            )
            // There is no else branch. For a kind outside 1 to 18 no fragment is created and
            // fragmentQuestion keeps whatever value it had, so the null check below decides
            // whether anything is committed.
            when (typeFragment) {
                // Kinds 1 and 5 share one class, as do 4 and 6 below, and typeFragment itself is
                // passed in as an argument. This branch passes both the download listener and the
                // image callback.
                1, 5 -> {
                    fragment.fragmentQuestion = ListenSeeImageChooseTrueFalseFragment.newInstance(
                        arg,
                        objectDataJson,
                        false,
                        0,
                        0,
                        typeFragment,
                        fragment.nextFragmentCallback,
                        fragment.downloadFileListener,
                        null,
                        null,
                        null,
                        null,
                        fragment.imageStringCallback,
                        false,
                    )
                }

                // Kind 2 gets both the host's downloadFileListener and its imageStringCallback, as
                // kinds 1, 5, 4, 6 and 16 do.
                2 -> {
                    fragment.fragmentQuestion = ListenChooseImageFragment.newInstance(
                        arg,
                        objectDataJson,
                        false,
                        0,
                        0,
                        fragment.nextFragmentCallback,
                        fragment.downloadFileListener,
                        null,
                        null,
                        null,
                        null,
                        fragment.imageStringCallback,
                        false
                    )
                }

                // Kind 3, like kinds 9 and 13, gets downloadFileListener but no image callback.
                3 -> {
                    fragment.fragmentQuestion = ListenChooseTextFragment.newInstance(
                        arg,
                        objectDataJson,
                        false,
                        0,
                        0,
                        fragment.nextFragmentCallback,
                        fragment.downloadFileListener,
                        null,
                        null,
                        null,
                        null,
                        false
                    )
                }

                // Kinds 4 and 6 take an extra 0 right after arg, as kinds 7, 13, 15 and 17 do. In
                // these branches every later argument sits one place further along than in the
                // others.
                4, 6 -> {
                    fragment.fragmentQuestion = ListenSeeImageChooseAudioFragment.newInstance(
                        arg,
                        0,
                        objectDataJson,
                        false,
                        0,
                        0,
                        typeFragment,
                        fragment.nextFragmentCallback,
                        fragment.downloadFileListener,
                        null,
                        null,
                        null,
                        fragment.imageStringCallback,
                        false
                    )
                }

                // Kinds 7, 8, 10, 11, 12, 14, 15, 17 and 18 get only nextFragmentCallback from the
                // host's callbacks. Their other listener slots are null.
                7 -> {
                    fragment.fragmentQuestion = ReadSentenceChooseTextFragment.newInstance(
                        arg,
                        0,
                        objectDataJson,
                        false,
                        0,
                        0,
                        fragment.nextFragmentCallback,
                        null,
                        null,
                        null,
                    )
                }
                8 -> {
                    fragment.fragmentQuestion = ReadSentenceChooseTrueFalseFragment.newInstance(
                        arg,
                        objectDataJson,
                        false,
                        0,
                        0,
                        fragment.nextFragmentCallback,
                        null,
                        null,
                        null,
                        null,
                    )
                }

                9 -> {
                    fragment.fragmentQuestion = ListenReadChooseTrueFalseFragment.newInstance(
                        arg,
                        objectDataJson,
                        false,
                        0,
                        0,
                        fragment.nextFragmentCallback,
                        fragment.downloadFileListener,
                        null,
                        null,
                        null,
                        null,
                        false,
                    )
                }

                10 -> {
                    fragment.fragmentQuestion = ReadSentenceChooseCorrectFragment.newInstance(
                        arg,
                        objectDataJson,
                        false,
                        0,
                        0,
                        fragment.nextFragmentCallback,
                        null,
                        null,
                        null,
                        null,
                    )
                }

                11 -> {
                    fragment.fragmentQuestion = ReadTransplantFormIntoSentenceFragment.newInstance(
                        arg,
                        objectDataJson,
                        false,
                        0,
                        0,
                        fragment.nextFragmentCallback,
                        null,
                        null,
                        null,
                        null,
                    )
                }

                // Kind 12 puts a null before nextFragmentCallback, so the callback sits one place
                // later than in the other read branches. Keep this order when editing.
                12 -> {
                    fragment.fragmentQuestion = ReadSentenceAndFillTextFragment.newInstance(
                        arg,
                        objectDataJson,
                        false,
                        0,
                        0,
                        null,
                        fragment.nextFragmentCallback,
                        null,
                        null,
                        null,
                        null,
                    )
                }

                13 -> {
                    fragment.fragmentQuestion = ListenChooseCorrectMultiQuestionFragment.newInstance(
                        arg,
                        0,
                        objectDataJson,
                        false,
                        0,
                        0,
                        fragment.nextFragmentCallback,
                        fragment.downloadFileListener,
                        null,
                        null,
                        null,
                        null,
                        false,
                    )
                }

                14 -> {
                    fragment.fragmentQuestion = ReadSentenceSortWordFragment.newInstance(
                        arg,
                        objectDataJson,
                        false,
                        0,
                        0,
                        fragment.nextFragmentCallback,
                        null,
                        null,
                        null,
                        null,
                    )
                }

                15 -> {
                    fragment.fragmentQuestion = ReadChooseCorrectMultiQuestionFragment.newInstance(
                        arg,
                        0,
                        objectDataJson,
                        false,
                        0,
                        0,
                        fragment.nextFragmentCallback,
                        null,
                        null,
                        null,
                    )
                }

                // Kind 16 is the only branch that passes requestFragmentSignInCallback. It takes
                // two false flags and a null ahead of nextFragmentCallback.
                16 -> {
                    fragment.fragmentQuestion = SeeImageAndMakeSentenceFragment.newInstance(
                        arg,
                        objectDataJson,
                        false,
                        0,
                        0,
                        false,
                        false,
                        null,
                        fragment.nextFragmentCallback,
                        fragment.downloadFileListener,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        fragment.imageStringCallback,
                        fragment.requestFragmentSignInCallback
                    )
                }

                17 -> {
                    fragment.fragmentQuestion = ReadSentenceAndChooseBoxFragment.newInstance(
                        arg,
                        0,
                        objectDataJson,
                        false,
                        0,
                        0,
                        fragment.nextFragmentCallback,
                        null,
                        null,
                        null,
                    )
                }

                // Kind 18 takes false and null before nextFragmentCallback and fills its last
                // seven slots with null.
                18 -> {
                    fragment.fragmentQuestion = ReadSentenceAndWriteParagraphFragment.newInstance(
                        arg,
                        objectDataJson,
                        false,
                        0,
                        0,
                        false,
                        null,
                        fragment.nextFragmentCallback,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                }
            }
            // This check guards the !! below. Because it reads the shared field, it also passes
            // when no branch matched but an earlier question fragment is still stored.
            if (fragment.fragmentQuestion != null) {
                // replace removes whatever fragment sits in frameQuestion before adding the new
                // one, so the container holds one question at a time. commitAllowingStateLoss
                // avoids the exception a plain commit throws after the host has saved its state,
                // though the change may then not survive a restore. binding!! throws if the host's
                // view binding is null.
                fragment.childFragmentManager
                    .beginTransaction()
                    .replace(
                        fragment.binding!!.frameQuestion.id,
                        fragment.fragmentQuestion!!,
                    )
                    .commitAllowingStateLoss()
            }
        }
    }
}
