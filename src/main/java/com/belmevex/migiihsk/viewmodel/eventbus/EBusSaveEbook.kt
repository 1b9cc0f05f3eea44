/*
 * Carries an ebook id, progress and page checkpoint under the single SAVE_EBOOK state.
 */
package com.belmevex.migiihsk.viewmodel.eventbus

class EBusSaveEbook(val stateChange: StateChange, var ebookId: Int, var progress: Int, var pageCheckpoint: Int) {
    enum class StateChange {
        SAVE_EBOOK
    }
}
