package com.belmevex.migiihsk.view.fragment.exam.answer

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for ArrayList<String>, the written your-answer lists of the result setup.
 */
class SetupResultStringListType : TypeToken<ArrayList<String>>()
