/*
 * Gson type token that keeps the generic ArrayList<String> type despite erasure.
 */
package com.belmevex.migiihsk.view.fragment.exam

import com.google.gson.reflect.TypeToken

class CheckKindStringListType: TypeToken<ArrayList<String>>() { }
