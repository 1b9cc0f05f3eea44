/*
 * Gson type token that keeps the ArrayList<String> generic type past erasure.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class DataTrackingListTypeToken: TypeToken<ArrayList<String>>() {}
