/*
 * Loads the saved question and vocab lists, then starts the timer, the UI and the click handlers.
 */
package com.belmevex.migiihsk.view.fragment.part

public fun QuestionsFragment.loadSavedAndSetup() {
    listQuesSaved = preferenceHelper.dataSyncUser.listQuestion
    listVocabSaved = preferenceHelper.dataSyncUser.listVocab

    startTimer()
    initUi()
    setOnclick()
}
