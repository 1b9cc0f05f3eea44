/*
 * Pairs a sale percent with a display price string and the original price as a Long.
 */
package com.belmevex.migiihsk.model.premium

class SalePercentObject(var percent: Int,var price:String,var priceOrigin:Long)
