/*
 * Takes a SKU id plus its purchase time, both as a Long and as text.
 */
package com.belmevex.migiihsk.model.premium

class DetailSku(skuId:String,purchaseTimeLong:Long,purchaseTimeText:String)
