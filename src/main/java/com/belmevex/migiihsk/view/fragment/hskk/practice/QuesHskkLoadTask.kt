/*
 * Loads the lesson type and the saved question and vocabulary lists into the fragment. After that
 * it builds the UI and wires clicks, in that order, so both steps see the loaded data.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import com.belmevex.migiihsk.viewmodel.database.hskk.practice.TypeLessonHskkDB

class QuesHskkLoadTask(private val fragment: QuesHskkFragment) {
    fun load() {
        fragment.typeLessonHskkDBItem =
            TypeLessonHskkDB.loadTypeLesson(fragment.requireContext(), fragment.idTypeLesson)
        fragment.listQuesSaved = fragment.preferenceHelper.dataSyncUser.listQuestion
        fragment.listVocabSaved = fragment.preferenceHelper.dataSyncUser.listVocab
        fragment.initUi()
        fragment.onClick()
    }
}
