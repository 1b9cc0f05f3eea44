/*
 * Builds the navigation action from invoicesSkuFragment to registerSignInFragment.
 */
package com.belmevex.migiihsk.view.fragment.premium

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

/**
 * The private constructor blocks instances; use the companion function.
 */
class InvoicesSkuFragmentDirections private constructor() {
    companion object {
        fun actionInvoicesSkuFragmentToRegisterSignInFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_invoicesSkuFragment_to_registerSignInFragment)
    }
}
