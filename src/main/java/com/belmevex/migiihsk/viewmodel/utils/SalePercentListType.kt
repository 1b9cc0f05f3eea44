/*
 * Gson type token for a nullable ArrayList of SalePercentObject, so the generic element type
 * survives erasure at runtime.
 */
package com.belmevex.migiihsk.viewmodel.utils

import com.belmevex.migiihsk.model.premium.SalePercentObject
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class SalePercentListType : TypeToken<ArrayList<SalePercentObject>?>()
