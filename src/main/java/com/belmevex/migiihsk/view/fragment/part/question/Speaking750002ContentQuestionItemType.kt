/*
 * Gson type token that keeps the ArrayList<String> element type at runtime for deserialization.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.google.gson.reflect.TypeToken

class Speaking750002ContentQuestionItemType : TypeToken<ArrayList<String>>()
