/*
 * Produces argument-free NavDirections for one navigation action; the private constructor leaves
 * the companion function as the only way in.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

class EbookFragmentDirections private constructor() {
    companion object {
        fun actionEbookFragmentToDetailViewEbookFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_ebookFragment_to_detailViewEbookFragment)
    }
}
