/*
 * Models a voucher list parsed by Gson. Each voucher has a discount number, a myVoucher string and
 * a package_key string. The list and every field stay null when their keys are absent.
 */
package com.belmevex.migiihsk.model.premium

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class VoucherObject {

    @SerializedName("vouchers")
    @Expose
    var vouchers: ArrayList<Voucher>? = null

    class Voucher{
        @SerializedName("discount")
        @Expose
        var discount: Int? = null

        @SerializedName("myVoucher")
        @Expose
        var myVoucher: String? = null

        @SerializedName("package_key")
        @Expose
        var packageKey: String? = null
    }
}
