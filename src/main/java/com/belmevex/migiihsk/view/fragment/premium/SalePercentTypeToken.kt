/*
 * Gson type token that lets JSON parse into an ArrayList of SalePercentObject.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.belmevex.migiihsk.model.premium.SalePercentObject
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class SalePercentTypeToken : TypeToken<ArrayList<SalePercentObject>>()
