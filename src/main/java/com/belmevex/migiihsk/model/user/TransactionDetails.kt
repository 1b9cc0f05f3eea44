/*
 * The setters fill in the parsed purchase data and the signature. getData returns the data, which
 * is null until setData has run. Neither field has Gson annotations at this level.
 */
package com.belmevex.migiihsk.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A store purchase to verify on the server: the purchase JSON as parsed data plus its signature.
 */
class TransactionDetails {
    /**
     * Private, so it is reached only through getData and setData.
     */
    private var purchaseData: Data? = null
    private var purchaseSignature: String? = null

    fun getData(): Data? = purchaseData

    fun setData(data: Data?) {
        purchaseData = data
    }

    /**
     * Stores the signature exactly as given, null included.
     */
    fun setSignature(signature: String?) {
        purchaseSignature = signature
    }

    /**
     * Keys as in the store's purchase JSON (Purchase.originalJson).
     */
    class Data {
        @SerializedName("productId")
        @Expose
        var productId: String? = null

        @SerializedName("purchaseToken")
        @Expose
        var purchaseToken: String? = null
    }
}
