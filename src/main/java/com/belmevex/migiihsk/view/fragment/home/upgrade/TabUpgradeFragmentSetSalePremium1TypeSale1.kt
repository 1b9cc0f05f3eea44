package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.model.premium.SalePercentObject
import com.google.gson.reflect.TypeToken

/**
 * Keeps the generic type so Gson can parse a SalePercentObject list.
 */
class TabUpgradeFragmentSetSalePremium1TypeSale1 : TypeToken<List<SalePercentObject>>()
