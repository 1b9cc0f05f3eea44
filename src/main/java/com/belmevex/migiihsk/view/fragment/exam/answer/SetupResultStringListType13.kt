package com.belmevex.migiihsk.view.fragment.exam.answer

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for ArrayList<String>; same type as SetupResultStringListType12.
 */
class SetupResultStringListType13 : TypeToken<ArrayList<String>>()
