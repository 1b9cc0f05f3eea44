/*
 * In mia mode, reselects the 24-mia package, passing the negation of rdGoogle's checked state.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class MiaPackageCallback(private val fragment: InvoicesSkuFragment) : VoidCallback {
    override fun execute() {
        if (fragment.isMia) {
            // The !! throws if the fragment's view binding is gone.
            val binding = fragment.binding!!
            fragment.setPackageSelected("24-mia", !binding.rdGoogle.isChecked)
        }
    }
}
