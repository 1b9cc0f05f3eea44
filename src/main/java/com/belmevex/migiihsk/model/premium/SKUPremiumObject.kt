/*
 * Holds store product ids for the premium packages as compile-time string constants, grouped into
 * a basic line and a mia line. Most durations come as a plain id plus a _SALE id. The trial and
 * custom ids have no sale twin. Integer month constants sit beside the string ids.
 */
package com.belmevex.migiihsk.model.premium

class SKUPremiumObject {

    companion object{
        //cac goi co ban
        const val SKU_TRIAL = "migii_hsk_trial"

        /**
         * Each plain id in this group has a _SALE twin whose name carries the same duration.
         */
        const val SKU_MONTHS_3 = "migii_hsk_3months_auto"
        const val SKU_MONTHS_3_SALE = "migii_hsk_3months_auto_sale"
        const val SKU_MONTHS_6 = "migii_hsk_6months_auto"
        const val SKU_MONTHS_6_SALE = "migii_hsk_6months_auto_sale"
        const val SKU_MONTHS_12 = "migii_hsk_12months_auto"
        const val SKU_MONTHS_12_SALE = "migii_hsk_12months_auto_sale"
        const val SKU_PREFOREVER = "migii_hsk_lifetime_auto"
        const val SKU_PREFOREVER_SALE = "migii_hsk_lifetime_auto_sale"

        /**
         * A const val Int, so its value is inlined wherever it is used.
         */
        const val monthsSkuForever = 24

        //cac goi mia
        const val SKU_MIA_MONTHS_3 = "migii_hsk_mia_3months"
        const val SKU_MIA_MONTHS_3_SALE = "migii_hsk_mia_3months_sale"
        const val SKU_MIA_MONTHS_12 = "migii_hsk_mia_12months"
        const val SKU_MIA_MONTHS_12_SALE = "migii_hsk_mia_12months_sale"
        const val SKU_MIA_PREFOREVER = "migii_hsk_mia_lifetime"
        const val SKU_MIA_PREFOREVER_SALE = "migii_hsk_mia_lifetime_sale"

        const val monthsSkuMiaForever = 36
        const val monthsSkuMiaToken = 24

        /**
         * The token package also comes as a plain and a _SALE id.
         */
        const val SKU_MIA_TOKEN = "migii_hsk_mia_token"
        const val SKU_MIA_TOKEN_SALE = "migii_hsk_mia_token_sale"

        const val SKU_CUSTOM = "sku_custom"
    }
}
