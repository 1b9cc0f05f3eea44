/*
 * Reloads the saved question and vocabulary lists from preferences, then rebuilds the UI and its
 * click handlers.
 */
package com.belmevex.migiihsk.view.fragment.route.test_level

internal fun PracticeTestLevelRouteFragment.restoreSavedLists() {
    listQuesSaved = preferenceHelper.dataSyncUser.listQuestion
    listVocabSaved = preferenceHelper.dataSyncUser.listVocab
    initUi()
    setOnclick()
}
