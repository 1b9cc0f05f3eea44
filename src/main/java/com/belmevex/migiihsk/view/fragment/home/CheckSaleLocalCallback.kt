/*
 * Runs the home fragment's setUpBannerSale70 whenever this void callback fires, and does nothing
 * else.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class CheckSaleLocalCallback(
    private val fragment: HomeFragment
) : VoidCallback {
    override fun execute() {
        fragment.setUpBannerSale70()
    }

}
