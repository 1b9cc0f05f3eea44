/*
 * Gson type token for a List of nullable SalePercentObject.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.model.premium.SalePercentObject
import com.google.gson.reflect.TypeToken

class SalePercentListType : TypeToken<List<SalePercentObject?>>()
