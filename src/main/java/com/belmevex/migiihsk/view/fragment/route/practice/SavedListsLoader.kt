/*
 * Copies the saved question and vocabulary lists from the stored sync data into the fragment. It
 * then calls initUi and then setOnclick, so both lists are in place before either runs.
 */
package com.belmevex.migiihsk.view.fragment.route.practice

class SavedListsLoader(private val fragment: RoutePracticeQuestionFragment) {
    fun load() {
        fragment.listQuesSaved = fragment.preferenceHelper.dataSyncUser.listQuestion
        fragment.listVocabSaved = fragment.preferenceHelper.dataSyncUser.listVocab
        fragment.initUi()
        fragment.setOnclick()
    }
}
