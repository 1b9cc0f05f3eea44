/*
 * Callback through which AdsBanner reports an adaptive banner's pixel height.
 */
package com.belmevex.migiihsk.viewmodel.admod

interface BannerEvent {
    fun updateContentViewWithBanner(height: Int)
}
