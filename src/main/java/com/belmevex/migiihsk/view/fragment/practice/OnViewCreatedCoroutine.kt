/*
 * Creates a fresh speech helper, then builds the UI and wires click handlers.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper

internal fun ReviewSaveFragment.onViewCreatedCoroutine() {
    speakTextHelper = SpeakTextHelper()
    initUI()
    setOnClick()
}
