package com.belmevex.migiihsk.model.ebook

/**
 * One chip of the ebook filter sheet: filter is the label shown, type the value sent with the
 * query (a FilterEbook or TypeEbook value), isSelect whether the chip is chosen.
 */
class FilterEbookObject(val filter: String, val type: String, var isSelect: Boolean?)
