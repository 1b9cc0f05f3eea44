/*
 * After registration, starts the practice and exam history sync at position 0 and ignores the
 * string it receives.
 */
package com.belmevex.migiihsk.view.fragment.user

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class PostRegisterSyncCallback (private val fragment: RegisterSignInFragment) : StringCallback {
    override fun execute(string: String?) {
        fragment.syncHisPracticeAndExam(position = 0)
    }
}
