/*
 * A Gson type token for an ArrayList of PracticeJSONObject.Question, so a JSON array deserializes
 * into typed questions.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

private class SendResultRouteTypeToken internal constructor() :
    TypeToken<ArrayList<PracticeJSONObject.Question>>()
