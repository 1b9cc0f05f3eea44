/*
 * Gson type token that lets JSON parse into an ArrayList of PremiumPackageObject.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.belmevex.migiihsk.model.premium.PremiumPackageObject
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class PremiumPackageTypeToken : TypeToken<ArrayList<PremiumPackageObject>>()
