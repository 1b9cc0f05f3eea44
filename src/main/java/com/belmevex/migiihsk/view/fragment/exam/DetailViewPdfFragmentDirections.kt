/*
 * Supplies the one navigation direction out of the PDF detail screen, an argument-free action to
 * the QR code introduction destination.
 */
package com.belmevex.migiihsk.view.fragment.exam

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.belmevex.migiihsk.R

class DetailViewPdfFragmentDirections private constructor() {
  companion object {
    fun actionDetailViewPdfFragmentToIntroduceQrCodeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_detailViewPdfFragment_to_introduceQrCodeFragment)
  }
}
