/*
 * Gives Gson the full element type for deserializing sale-percent JSON lists.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.model.premium.SalePercentObject
import com.google.gson.reflect.TypeToken

class SalePremiumListType : TypeToken<List<SalePercentObject>>()
