/*
 * Single-method callback delivering a non-null android.os.Bundle to its receiver.
 */
package com.belmevex.migiihsk.viewmodel.listener

import android.os.Bundle

fun interface BundleCallback {
    fun execute(value: Bundle)
}
