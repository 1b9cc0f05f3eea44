/*
 * Copies the stored question and vocabulary lists into the fragment, then shows the loading
 * placeholder, builds the UI and binds click handlers, in that order.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

class SavedListsLoader(private val fragment: PracticeEvaluateRouteFragment) {
    fun load() {
        fragment.listQuesSaved = fragment.preferenceHelper.dataSyncUser.listQuestion
        fragment.listVocabSaved = fragment.preferenceHelper.dataSyncUser.listVocab
        fragment.showHolderLoading()
        fragment.initUi()
        fragment.setOnclick()
    }
}
