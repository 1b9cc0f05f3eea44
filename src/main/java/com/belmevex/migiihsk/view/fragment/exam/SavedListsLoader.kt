/*
 * Copies the saved question and vocabulary lists from the synced user data into the exam fragment,
 * then builds its UI and click handlers.
 */
package com.belmevex.migiihsk.view.fragment.exam

class SavedListsLoader{
    companion object{
        /**
         * The saved lists must load before initUI and setOnclick, which can read them.
         */
        fun ExamTestFragment.loadSavedLists(){
            listQuesSaved = preferenceHelper.dataSyncUser.listQuestion
            listVocabSaved = preferenceHelper.dataSyncUser.listVocab
            initUI()
            setOnclick()
        }
    }
}
