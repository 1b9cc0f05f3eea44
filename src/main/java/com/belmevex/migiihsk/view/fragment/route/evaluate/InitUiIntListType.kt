/*
 * Gives Gson the full generic type of a nullable ArrayList of nullable Int values.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import com.google.gson.reflect.TypeToken

class InitUiIntListType : TypeToken<ArrayList<Int?>?>()
