/*
 * String callback that does nothing with the value it receives, null included.
 */
package com.belmevex.migiihsk.view.activity

import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback

internal class EmptyStringCallback : ObjectCallback<String> {
    override fun execute(value: String?) {}
}
