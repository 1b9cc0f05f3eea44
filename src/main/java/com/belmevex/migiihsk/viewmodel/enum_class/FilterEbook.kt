/*
 * Pairs each ebook filter with the string key held in filter.
 */
package com.belmevex.migiihsk.viewmodel.enum_class

enum class FilterEbook(val filter: String) {
    ALL("all"),
    PROGRESS("is_progress"),
    FAVOURITE("favourite"),
    NEWEST("newest"),
}
