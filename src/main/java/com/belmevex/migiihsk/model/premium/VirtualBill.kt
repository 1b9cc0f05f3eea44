/*
 * Holds a transaction code, a QR code URL and an optional price string.
 */
package com.belmevex.migiihsk.model.premium

class VirtualBill(var transaction_code:String,var qrcode_url:String,var price:String?)
