/*
 * Implements StringCallback with an empty body, ignoring every string, including null.
 */
package com.belmevex.migiihsk.viewmodel.utils

import com.belmevex.migiihsk.viewmodel.listener.StringCallback

class UploadDataDeviceCallback: StringCallback {
    override fun execute(string: String?) {
    }
}
