/*
 * Applies the user's chosen sort and category to the fragment and reloads its data through
 * filterData.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import com.belmevex.migiihsk.viewmodel.enum_class.FilterEbook
import com.belmevex.migiihsk.viewmodel.enum_class.TypeEbook
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback

class EbookDoneFilterCallback(private val fragment: EbookFragment) : StringDoubleCallback {
    override fun execute(first: String?, second: String?) {
        // A null choice falls back to each enum's ALL value, so filterData always runs with both
        // filters set.
        fragment.filterArrange = first ?: FilterEbook.ALL.filter
        fragment.filterCategory = second ?: TypeEbook.ALL.type
        fragment.filterData()
    }
}
